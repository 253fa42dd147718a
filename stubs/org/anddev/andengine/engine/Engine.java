// Stand-in for AndEngine's Engine: draws nothing; runs the scene's frames and touches, holds the managers.
package org.anddev.andengine.engine;

import android.content.Context;
import android.os.Vibrator;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private Scene mScene;
	private Vibrator mVibrator;

	/**
	 * Takes the camera directly, where AndEngine's Engine takes EngineOptions.
	 */
	public Engine(final Camera pCamera) {
		mCamera = pCamera;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public MusicManager getMusicManager() {
		return mMusicManager;
	}

	public SoundManager getSoundManager() {
		return mSoundManager;
	}

	public boolean enableVibrator(final Context pContext) {
		mVibrator = (Vibrator) pContext.getSystemService(Context.VIBRATOR_SERVICE);
		return mVibrator != null;
	}

	public void vibrate(final long pMilliseconds) {
		// Without enableVibrator first, mVibrator is null and this throws NullPointerException,
		// where AndEngine throws IllegalStateException.
		mVibrator.vibrate(pMilliseconds);
	}

	/** One frame: the scene's update, then (in place of drawing) onDrawFinsh on the scene and each shown child. */
	public void onUpdate(final float pSecondsElapsed) {
		mScene.onUpdate(pSecondsElapsed);
		for (Scene scene = mScene; scene != null; scene = scene.getChildScene()) {
			scene.onDrawFinsh();
		}
	}

	public void onTouch(final TouchEvent pTouchEvent) {
		mScene.onSceneTouchEvent(pTouchEvent);
	}
}
