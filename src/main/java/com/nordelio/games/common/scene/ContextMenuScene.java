package com.nordelio.games.common.scene;

import com.f2fgames.games.btclear.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * The in-game menu, shown over the game: resume, replay, back to the main menu.
 */
public class ContextMenuScene extends CameraScene {

	private static final int ITEM_RESUME = 0, ITEM_REPLAY = 1, ITEM_BACK = 2;

	private F2FGameActivity mContext;
	private Text[] mItems;
	/** One item acts per showing. */
	private boolean isButtonClick = false;

	public ContextMenuScene(Camera pCamera, F2FGameActivity pContext) {
		super(1, pCamera);
		mContext = pContext;
		setBackgroundEnabled(false);
		Rectangle dim = new Rectangle(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT);
		dim.setColor(0, 0, 0, 0.5f);
		getTopLayer().addEntity(dim);
		loadScene(true);
	}

	/**
	 * Builds the items when pRebuild, else only makes them ready for another showing.
	 */
	public void loadScene(boolean pRebuild) {
		if (pRebuild) {
			if (mItems != null) {
				for (Text item : mItems) {
					getTopLayer().removeEntity(item);
					unregisterTouchArea(item);
				}
			}
			mItems = new Text[] { createItem(ITEM_RESUME, R.string.str_menu_resume, 280),
					createItem(ITEM_REPLAY, R.string.str_menu_replay, 370),
					createItem(ITEM_BACK, R.string.str_menu_back, 460) };
		}
		isButtonClick = false;
	}

	private Text createItem(final int pItem, int pStringId, float pY) {
		Text item = new Text(0, pY, mContext.commonResource.getBaseFontByKey(CommonResource.FONT.DIALOG_TITLE.mKey),
				mContext.getString(pStringId)) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && !isButtonClick) {
					isButtonClick = true;
					onItem(pItem);
				}
				return true;
			}
		};
		item.setPosition((CommonConst.CAMERA_WIDTH - item.getWidth()) * 0.5f, pY);
		getTopLayer().addEntity(item);
		registerTouchArea(item);
		return item;
	}

	private void onItem(int pItem) {
		F2FScene scene = (F2FScene) mContext.getEngine().getScene();
		// The rest of this touch goes to the game scene, which must not take it as a swipe.
		scene.setChildSceneClick(true);
		if (pItem == ITEM_RESUME) {
			scene.clearContextMenu();
		} else if (pItem == ITEM_REPLAY) {
			scene.clearChildScene();
			scene.rePlayGame();
		} else {
			scene.clearChildScene();
			scene.backToUpMenu();
		}
	}

	/**
	 * Closes the menu; back in the game the HUD is shown again.
	 */
	public void clearContextMenu(F2FGameActivity.Status pStatus) {
		F2FScene scene = (F2FScene) mContext.getEngine().getScene();
		scene.clearChildScene();
		if (pStatus == F2FGameActivity.Status.GAME)
			scene.enableHud();
	}
}
