package com.nordelio.games.common.activity;

import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.store.data.GameInformation;
import com.nordelio.games.common.store.data.StoreGameInfo;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.GameScene;
import com.nordelio.games.scene.MainMenuScene;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The launcher activity: loads the stored settings and the resources, opens the main menu and
 * switches between the menu and the game.
 */
public class F2FGameActivity extends BaseGameActivity {

	public enum Status {
		MAINMENU, GAME, SUBLEVEL_OPTION
	}

	public Resource mResource;
	public CommonResource commonResource;

	private StoreGameInfo mStoreGameInfo = new StoreGameInfo();
	private Status mStatus = Status.MAINMENU;
	/** Kept while a game runs, so returning to GAME shows the same board. */
	private GameScene mGameScene;

	@Override
	public Engine onLoadEngine() {
		// The tables are files when there is external storage, else preferences.
		CommonPortConst.isNoSDCard = !(PortConst.enableSDCard
				&& Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()));
		try {
			mStoreGameInfo.load(this);
		} catch (Exception e) {
			Log.e("F2FGameActivity", "load game info error: " + e);
		}
		// The level rows live in the store, so the info's per-level updates are saved with it.
		getMGameInfo().setMLevelEntity(mStoreGameInfo.getMLevelEntity());
		CommonConst.GAME_MUSIC_ON = getMGameInfo().isMusicOn();
		CommonConst.GAME_HELP_SHOW = getMGameInfo().isHelpShow();
		return new Engine(new Camera(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT));
	}

	@Override
	public void onLoadResources() {
		commonResource = new CommonResource(mEngine, this);
		commonResource.load();
		mResource = new Resource(mEngine, this);
		mResource.loadCommonResource();
		mResource.loadMainMenuResource();
		// loadGameResource loads the rank textures again (see Resource.loadRankScene).
		mResource.unloadRankScene();
		mResource.loadGameResource();
	}

	@Override
	public Scene onLoadScene() {
		mStatus = Status.MAINMENU;
		return new MainMenuScene(this);
	}

	@Override
	public void onLoadComplete() {
		if (CommonConst.GAME_MUSIC_ON)
			mResource.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
	}

	public GameInformation getMGameInfo() {
		return mStoreGameInfo.getMGameInfo();
	}

	/**
	 * Stores the music and help flags with the game info; a failure is only logged.
	 */
	public void setGameInfo() {
		getMGameInfo().setMusicOn(CommonConst.GAME_MUSIC_ON);
		getMGameInfo().setHelpShow(CommonConst.GAME_HELP_SHOW);
		try {
			mStoreGameInfo.write(this);
		} catch (Exception e) {
			Log.e("F2FGameActivity", "write game info error: " + e);
		}
	}

	/**
	 * MAINMENU opens a new main menu; GAME the kept game scene, or a new one (with the help
	 * dialog on the very first game).
	 */
	public void setStatus(Status pStatus) {
		mStatus = pStatus;
		if (pStatus == Status.MAINMENU) {
			mEngine.setScene(new MainMenuScene(this));
		} else if (pStatus == Status.GAME) {
			if (mGameScene == null) {
				mGameScene = new GameScene(this);
				if (CommonConst.GAME_HELP_SHOW) {
					mGameScene.loadHelpPreferences();
					if (mGameScene.isFirstPlayGame)
						mGameScene.showHelpDialog();
				}
			}
			mEngine.setScene(mGameScene);
		}
	}

	public void startNextLevel() {
		mStatus = Status.GAME;
		mGameScene = new GameScene(this);
		mEngine.setScene(mGameScene);
	}

	public void resetGameScene() {
		mGameScene = null;
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		F2FScene scene = (F2FScene) mEngine.getScene();
		if (pKeyCode == KeyEvent.KEYCODE_BACK) {
			scene.back();
			return true;
		} else if (pKeyCode == KeyEvent.KEYCODE_MENU) {
			if (mStatus == Status.GAME)
				scene.showContextMenu();
			else
				scene.onMenuBtn();
			return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}
}
