/*
 * Builds a dialog layer drawn over a game scene: a tinted rectangle goes in the bottom layer, and
 * the frame, title, text and two button sprites go in the top layer, all at 0,0. Touching the
 * share sprite sends the caption, the text and shareUrl through an Android chooser. Touching the
 * close sprite removes this child scene from the GameScene and calls setChildSceneClick(true) on
 * it. The caption and text are kept as strings at construction, so changing mTextCaption later
 * does not change what is shared.
 */
package com.nordelio.games.common.scene.dialog;

import android.content.Intent;

import com.f2fgames.games.btclear.R;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * The share dialog over a game: a dimming rectangle, the frame, the caption and text, a share
 * button (an Android share intent) and a close button. The caller places the parts.
 */
public class Dialog4Share extends CameraScene {

	public Sprite mSpriteFrameBg, mSpriteShareButton, mSpriteShareClose;
	public Text mTextShare, mTextTitle;
	public ChangeableText mTextCaption;
	/** Added after the text in the shared message. */
	public String shareUrl = "";

	private GameScene mScene;
	private F2FGameActivity mContext;
	private String mCaption, mText;

	public Dialog4Share(GameScene pScene, Camera pCamera, F2FGameActivity pContext, TextureRegion pFrame,
			TextureRegion pClose, TextureRegion pButton, Font pTitleFont, Font pContentFont, String pCaption,
			String pText, int pLayerCount, float pAlpha, float pRX, float pRY, float pRW, float pRH,
			int pRed, int pGreen, int pBlue, int pCaptionCapacity) {
		super(pLayerCount, pCamera);
		mScene = pScene;
		mContext = pContext;
		mCaption = pCaption;
		mText = pText;
		// With the background off, the game stays visible underneath and the rectangle only tints
		// it.
		setBackgroundEnabled(false);

		Rectangle dim = new Rectangle(pRX, pRY, pRW, pRH);
		// Colour channels come in as 0..255 and are scaled to 0..1 (pRed 255 gives 1f); pAlpha is
		// used as given.
		dim.setColor(pRed / 255f, pGreen / 255f, pBlue / 255f, pAlpha);
		getBottomLayer().addEntity(dim);

		mSpriteFrameBg = new Sprite(0, 0, pFrame);
		mSpriteShareButton = new Sprite(0, 0, pButton) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only ACTION_DOWN acts, so the move and up events of the same tap do not open a
				// second chooser; every event is consumed by returning true.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					share();
				return true;
			}
		};
		mSpriteShareClose = new Sprite(0, 0, pClose) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					// Removes this dialog from the game scene, then reports the close through
					// setChildSceneClick(true).
					mScene.clearChildScene();
					mScene.setChildSceneClick(true);
				}
				return true;
			}
		};
		mTextShare = new Text(0, 0, pContentFont, pContext.getString(R.string.str_share_button));
		mTextTitle = new Text(0, 0, pTitleFont, pCaption);
		mTextCaption = new ChangeableText(0, 0, pContentFont, pText, pCaptionCapacity);

		getTopLayer().addEntity(mSpriteFrameBg);
		getTopLayer().addEntity(mSpriteShareButton);
		getTopLayer().addEntity(mSpriteShareClose);
		getTopLayer().addEntity(mTextShare);
		getTopLayer().addEntity(mTextTitle);
		getTopLayer().addEntity(mTextCaption);
		// Only the two buttons are registered, so touches on the frame or text do nothing.
		registerTouchArea(mSpriteShareButton);
		registerTouchArea(mSpriteShareClose);
	}

	private void share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, mCaption);
		// The text and URL are joined by a space, so with shareUrl left at "" the message ends in
		// a trailing space.
		intent.putExtra(Intent.EXTRA_TEXT, mText + " " + shareUrl);
		// The caption serves both as the mail-style subject and as the chooser's title.
		mContext.startActivity(Intent.createChooser(intent, mCaption));
	}
}
