package com.nordelio.games.common.scene;

import com.nordelio.games.common.activity.F2FGameActivity;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Base of the game's scenes and their own scene-touch listener. The hooks are called by the
 * activity, the menus and the dialogs; by default they do nothing.
 */
public class F2FScene extends Scene implements IOnSceneTouchListener {

	protected F2FGameActivity mContext;

	public F2FScene(int pLayerCount, F2FGameActivity pContext) {
		super(pLayerCount);
		mContext = pContext;
	}

	/**
	 * Touches that hit no touch area go to this scene's onSceneTouchEvent.
	 */
	public void enableSceneTouch() {
		setOnSceneTouchListener(this);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		return false;
	}

	/**
	 * BACK key: by default closes the activity.
	 */
	public void back() {
		mContext.finish();
	}

	public void loadScene() {
	}

	public void onMenuBtn() {
	}

	public void onReplayBtn() {
	}

	public void onNextLevelBtn() {
	}

	public void onImageDialogCancelBtn() {
	}

	public void onTextDialogOKBtn() {
	}

	public void onTextDialogCancelBtn() {
	}

	public void rePlayGame() {
	}

	public void clearContextMenu() {
	}

	public void enableHud() {
	}

	public void disableHud() {
	}

	public void showContextMenu() {
	}

	public void backToUpMenu() {
	}

	public void operSound(boolean pIsPlay) {
	}

	public void loadGameOverTips() {
	}

	public void showHelpDialog() {
	}

	public void setChildSceneClick(boolean pIsChildSceneClick) {
	}

	public ContextMenuScene getmContextMenuScene() {
		return null;
	}
}
