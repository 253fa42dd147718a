/*
 * Builds the menu's sound switch on one layer of a scene and keeps music playback, the shared
 * CommonConst.GAME_MUSIC_ON flag and the stored game info in step. createButtons needs the
 * activity's commonResource already loaded, since it takes the tiled sound region from there. Each
 * touch-down on the sprite runs switchSound, which flips the flag, starts or pauses the background
 * music, redraws the tile and writes the settings through the activity.
 */
package com.nordelio.games.common;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * The menu's common buttons: the sound switch in the top right corner (tile 0 sound on, 1 off).
 */
public class MainMenuButtons {

	private F2FGameActivity mContext;
	private F2FScene mScene;
	private int mLayerIndex;
	private boolean isAnimationEnable = false;
	private AnimatedSprite mSpriteSound;

	public MainMenuButtons(F2FGameActivity pContext, F2FScene pScene, int pLayerIndex) {
		mContext = pContext;
		mScene = pScene;
		mLayerIndex = pLayerIndex;
	}

	/**
	 * Whether a button pulses when pressed.
	 */
	public void setAnimationEnable(boolean pEnable) {
		isAnimationEnable = pEnable;
	}

	public void createButtons() {
		TiledTextureRegion region = mContext.commonResource.mTRSound;
		// The switch sits 10 px from the top and right edges: with the 480-wide camera and a tile
		// w wide, x = 470 - w.
		mSpriteSound = new AnimatedSprite(CommonConst.CAMERA_WIDTH - region.getTileWidth() - 10, 10,
				region.getTileWidth(), region.getTileHeight(), region.clone()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only ACTION_DOWN toggles, so one press switches once; returning true for every
				// action keeps the rest of the touch from going elsewhere.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					switchSound();
				return true;
			}
		};
		// The starting tile follows the flag loaded from storage, so the switch shows the stored
		// choice.
		mSpriteSound.setCurrentTileIndex(CommonConst.GAME_MUSIC_ON ? 0 : 1);
		mScene.getLayer(mLayerIndex).addEntity(mSpriteSound);
		mScene.getLayer(mLayerIndex).registerTouchArea(mSpriteSound);
	}

	/**
	 * Turns music and sounds off or on and stores the choice.
	 */
	private void switchSound() {
		CommonConst.GAME_MUSIC_ON = !CommonConst.GAME_MUSIC_ON;
		if (CommonConst.GAME_MUSIC_ON) {
			mContext.mResource.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
			mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
		} else {
			mContext.mResource.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
		}
		mSpriteSound.setCurrentTileIndex(CommonConst.GAME_MUSIC_ON ? 0 : 1);
		// When enabled, the sprite grows to 1.2x over 0.2 s and shrinks back over 0.2 s.
		if (isAnimationEnable)
			mSpriteSound.addShapeModifier(new SequenceShapeModifier(new ScaleModifier(0.2f, 1.0f, 1.2f),
					new ScaleModifier(0.2f, 1.2f, 1.0f)));
		// Writes both flags from CommonConst; a write failure is only logged, so the new setting
		// still holds for this run.
		mContext.setGameInfo();
	}
}
