/*
 * Shows a high-score overlay on a camera by building a RankingScene helper that lays out local and
 * global score views across two layers, then adds a menu button and, only when the owning scene is
 * a GameScene, a replay button. An update handler calls the helper's update every frame. Button
 * taps and ranking touches are ignored until the first draw has finished. A tap plays a
 * grow-and-shrink animation; when it ends, closeBtn dismisses the overlay for GameScene owners and
 * calls the owner's menu or replay callback.
 */
package com.nordelio.games.scene;

import com.f2fgames.games.btclear.R;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.ranking.HighScoreRecord;
import com.nordelio.games.common.ranking.HighScoreRecords;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.scene.RankingScene;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class RankScene extends CameraScene {
	/**
	 * Layer count given to both the CameraScene and the ranking helper; both buttons and their
	 * labels go on the top layer.
	 */
	public static final int LAYERNUM = 2;

	private AnimatedSprite menu;
	private AnimatedSprite replay;

	private Text menuText;
	private Text replayText;

	public enum BtnType {
		MENU_BTN, REPLAY_BTN
	}

	private F2FGameActivity mContext;
	/**
	 * Shared guard for both buttons, set on a tap and cleared only after closeBtn returns, so taps
	 * during the 0.8 second animation are dropped.
	 */
	private boolean isButtonClick = false;
	/**
	 * Set once by onDrawFinsh and never cleared; until then taps and ranking touches are ignored.
	 */
	private boolean isFirstDrawFinish = false;
	/**
	 * Copied into the helper inside loadRankScne, so it must be set before that call.
	 */
	private boolean isGetNameFromInput = false;

	private F2FScene mScene;
	private RankingScene mRankingScene;

	public RankScene(final F2FGameActivity pContext, final Camera camera,
			final F2FScene pScene, boolean pisGetNameFromInput) {
		super(LAYERNUM, camera);
		// Assigned before loadRankScne runs because that method reads it.
		isGetNameFromInput = pisGetNameFromInput;
		mContext = pContext;
		mScene = pScene;
		// The helper must exist before the update handler below calls it each frame.
		loadRankScne();
		initButton();
		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// Relies on mRankingScene having been created in loadRankScne during construction.
				mRankingScene.update();
			}
		});
		// With the background off, this scene does not paint over the scene beneath it.
		this.setBackgroundEnabled(false);
	}

	private void initButton() {
		final TiledTextureRegion mTRButton = this.mContext.mResource
				.getTiledTextureRegionByKey(Resource.TILEDTURE.RANK_BUTTON.mKey);
		final Font font = this.mContext.commonResource
				.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey);

		// Each button is sized to one tile of the tiled region.
		float width = mTRButton.getTileWidth();
		float height = mTRButton.getTileHeight();

		menu = new AnimatedSprite(244f, 680f, width, height,
				mTRButton.clone()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (isFirstDrawFinish && !isButtonClick) {
					isButtonClick = true;
					// Scales 1 to 1.2 then back to 1, 0.4 s each; the listener runs after both
					// steps, so closeBtn fires 0.8 s after the tap.
					menu.addShapeModifier(new SequenceShapeModifier(
							new IShapeModifier.IShapeModifierListener() {
								@Override
								public void onModifierFinished(
										IModifier<IShape> pModifier,
										IShape pItem) {
									closeBtn(BtnType.MENU_BTN);
									isButtonClick = false;
								}
							}, new ScaleModifier(0.4f, 1f, 1.2f),
							new ScaleModifier(0.4f, 1.2f, 1f)));
					menuText.addShapeModifier(new SequenceShapeModifier(
							new ScaleModifier(0.4f, 1f, 1.2f),
							new ScaleModifier(0.4f, 1.2f, 1f)));
				}
				// Returns true even when the tap is ignored, so the touch is always reported as
				// handled.
				return true;
			}
		};
		getTopLayer().addEntity(menu);
		registerTouchArea(menu);

		menuText = new Text(0f, 0f, font, mContext.getResources().getString(
				R.string.str_rank_button_menu));
		getTopLayer().addEntity(menuText);
		// Centres the label on the button: for a 100-wide button at x 244 and a 60-wide label, x =
		// 244 + (100 - 60) * 0.5 = 264.
		menuText.setPosition(menu.getX() + (menu.getWidth() - menuText
				.getWidth()) * 0.5f, menu.getY()
				+ (menu.getHeight() - menuText.getHeight()) * 0.5f);

		// For any other owner, replay and replayText stay null and only the menu button is shown.
		if (mScene instanceof GameScene) {
			replay = new AnimatedSprite(362f, 680f, width, height,
					mTRButton.clone()) {
				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (isFirstDrawFinish && !isButtonClick) {
						isButtonClick = true;
						replay.addShapeModifier(new SequenceShapeModifier(
								new IShapeModifier.IShapeModifierListener() {
									@Override
									public void onModifierFinished(
											IModifier<IShape> pModifier,
											IShape pItem) {
										closeBtn(BtnType.REPLAY_BTN);
										isButtonClick = false;
									}
								}, new ScaleModifier(0.4f, 1f, 1.2f),
								new ScaleModifier(0.4f, 1.2f, 1f)));
						replayText.addShapeModifier(new SequenceShapeModifier(
								new ScaleModifier(0.4f, 1f, 1.2f),
								new ScaleModifier(0.4f, 1.2f, 1f)));
					}
					return true;
				}
			};
			getTopLayer().addEntity(replay);
			registerTouchArea(replay);

			replayText = new Text(0f, 0f, font, mContext.getResources()
					.getString(R.string.str_rank_button_replay));
			replayText.setPosition(replay.getX()
					+ (replay.getWidth() - replayText.getWidth()) * 0.5f,
					replay.getY()
							+ (replay.getHeight() - replayText.getHeight())
							* 0.5f);
			getTopLayer().addEntity(replayText);
		}
	}

	@Override
	public void onDrawFinsh() {
		if (!isFirstDrawFinish) {
			isFirstDrawFinish = true;
		}
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (isFirstDrawFinish) {
			// The helper gets touches only after the first draw; super still dispatches to the
			// button touch areas either way.
			mRankingScene.onSceneTouchEvent(pSceneTouchEvent);
		}
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}

	private void loadRankScne() {
		final Font mTitleFont = this.mContext.commonResource
				.getBaseFontByKey(CommonResource.FONT.DIALOG_TITLE.mKey);
		final Font mContentFont = this.mContext.commonResource
				.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey);
		String localTitle = mContext.getResources().getString(
				R.string.str_rankinglist_local_title);
		String globalTitle = mContext.getResources().getString(
				R.string.str_rankinglist_global_title);

		final TextureRegion mTRLocalBg = this.mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.RANK_LOCAL_BG.mKey);
		final TextureRegion mTRGlobalBg = this.mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.RANK_GLOBAL_BG.mKey);
		final TextureRegion mTRFrameOut = this.mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.RANK_OUT_BG.mKey);

		final TiledTextureRegion mTRButton = this.mContext.mResource
				.getTiledTextureRegionByKey(Resource.TILEDTURE.RANK_BUTTON.mKey);

		// The load calls below each place one part of the helper's view; its fields such as
		// mLocalTitle are used right after loading.
		this.mRankingScene = new RankingScene(this.mContext, this, 0, 1,
				mTitleFont, mContentFont, localTitle, globalTitle, mTRLocalBg,
				mTRGlobalBg, mTRFrameOut, mTRButton, LAYERNUM);
		// Set to five records per page before any list is loaded.
		this.mRankingScene.mCount4PerPage = 5;
		this.mRankingScene.isGetNameFromInput = isGetNameFromInput;

		float px = 0f;
		float py = 0f;
		float distanceY = 70f;

		this.mRankingScene.loadBackGroundInside(px, py);
		this.mRankingScene.loadBackGroundOutSide(px, py);

		// Local and global variants are given the same positions, each converted through
		// Utils.getWidth or getHeight.
		px = Utils.getWidth(20.0f);
		py = Utils.getHeight(125.0f);
		this.mRankingScene.loadRecordTitle(px, py, new HighScoreRecord());

		py = Utils.getHeight(25.0f);
		this.mRankingScene.loadLocalTitle(px, py, true);
		this.mRankingScene.loadGlobalTitle(px, py, true);
		// Both titles get the same green tint after loading, since the fields are only used once
		// their load call has run.
		this.mRankingScene.mLocalTitle.setColor(0.2431f, 0.3882f, 0.1882f);
		this.mRankingScene.mGlobalTitle.setColor(0.2431f, 0.3882f, 0.1882f);

		px = Utils.getWidth(8.0f);
		py = Utils.getHeight(680.0f);
		this.mRankingScene.loadLocalButton(px, py);
		this.mRankingScene.loadGlobalButton(px, py);
		px = Utils.getWidth(126.0f);
		this.mRankingScene.loadUpdateButton(px, py);

		px = Utils.getWidth(25.0f);
		py = Utils.getHeight(540.0f);
		this.mRankingScene
				.loadLocalLastRecord(px, py, new HighScoreRecord());
		this.mRankingScene.loadGlobalLastRecord(px, py,
				new HighScoreRecord());
		// Last-record hints and values are set to white once both last records are loaded.
		this.mRankingScene.mTextLocalLastHint.setColor(1.0f, 1.0f, 1.0f);
		this.mRankingScene.mTextGlobalLastHint.setColor(1.0f, 1.0f, 1.0f);
		this.mRankingScene.mLocalLastRecord.setColor(1.0f, 1.0f, 1.0f);
		this.mRankingScene.mGlobalLastRecord.setColor(1.0f, 1.0f, 1.0f);

		px = Utils.getWidth(25.0f);
		py = Utils.getHeight(180.0f);
		// The list starts at the converted y of 180; the row spacing of 70 is passed as is, unlike
		// the positions, along with a count of 6 and empty record sets.
		this.mRankingScene.loadRankingList(px, py, distanceY, 6,
				new HighScoreRecords(), new HighScoreRecords());
	}

	public void closeBtn(final BtnType pbtnType) {
		if (mScene instanceof GameScene) {
			// Clears the child scene of the engine's current scene to dismiss the overlay before
			// the owner's callback runs.
			mContext.getEngine().getScene().clearChildScene();
		}
		switch (pbtnType) {
		case MENU_BTN:
			mScene.onMenuBtn();
			break;
		case REPLAY_BTN:
			mScene.onReplayBtn();
			break;
		// Unreachable with the two current enum values.
		default:
			break;
		}
	}
}
