/*
 * Shows one image centred on the camera with no background, and closes on the first touch-down
 * anywhere on the scene. Closing goes through the engine's current scene, which is cast to
 * F2FScene; it clears the child scene, then calls onImageDialogCancelBtn.
 */
package com.nordelio.games.common.scene.dialog;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.F2FScene;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Shows one image (the common help image when none is given) centred; a tap anywhere closes it.
 */
public class ImageDialog extends CameraScene {

	private F2FGameActivity mContext;

	public ImageDialog(int pLayerCount, Camera pCamera, TextureRegion pRegion, float pScale, F2FGameActivity pContext) {
		super(pLayerCount, pCamera);
		mContext = pContext;
		setBackgroundEnabled(false);
		TextureRegion region = pRegion != null ? pRegion : pContext.commonResource.mTRHelp;
		// Centring uses the region's unscaled size; a 200-px region on a 480-px camera starts at x
		// = 140.
		Sprite image = new Sprite((CommonConst.CAMERA_WIDTH - region.getWidth()) * 0.5f,
				(CommonConst.CAMERA_HEIGHT - region.getHeight()) * 0.5f, region);
		image.setScale(pScale);
		getTopLayer().addEntity(image);
		setOnSceneTouchListener(new IOnSceneTouchListener() {
			@Override
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					// The scene is looked up at touch time, not held, so the engine's current
					// scene must be an F2FScene when the tap comes.
					F2FScene scene = (F2FScene) mContext.getEngine().getScene();
					scene.clearChildScene();
					scene.onImageDialogCancelBtn();
				}
				return true;
			}
		});
	}
}
