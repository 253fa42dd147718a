package com.nordelio.games;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.dialog.ImageDialog;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.entity.MouseEntity;
import com.nordelio.games.info.GameResumeInfoTable;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.GameScene;

import java.io.File;
import java.time.Duration;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Drives the game as a player does: launches F2FGameActivity, lets its frames run on the main
 * looper, and sends touches and keys. The game's clock follows the looper's time because
 * com.nordelio.games is instrumented.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.nordelio.games")
public abstract class GameTestBase {
	/** A board with no line and no move: type (row + 2 * column) % 6. */
	protected static final String[] NO_MOVE = { "0240240", "1351351", "2402402", "3513513", "4024024",
			"5135135", "0240240" };
	/**
	 * NO_MOVE with two moves: swapping (6,2) and (6,3) makes 0 0 0 at the left of row 6; the other,
	 * (2,5) to the left, stays after that clear, so the board is not refilled.
	 */
	protected static final String[] ONE_MOVE = { "0240240", "1351251", "2402422", "3513513", "4024024",
			"5135135", "0040240" };

	protected ActivityController<F2FGameActivity> mController;
	protected F2FGameActivity mActivity;
	private float[][] mOdds;

	/** New pieces are all plain, so that what a test sees comes from its own board. */
	@Before
	public void plainNewPieces() {
		mountStorage(false);
		mOdds = new float[Const.levelInfo.length][];
		for (int i = 0; i < Const.levelInfo.length; i++) {
			mOdds[i] = Const.levelInfo[i].clone();
			for (int k = 2; k < 6; k++)
				Const.levelInfo[i][k] = 0;
		}
	}

	/** Restores the odds, and empties the tables' folder, which the next test would share. */
	@After
	public void restoreOdds() {
		for (int i = 0; i < mOdds.length; i++)
			Const.levelInfo[i] = mOdds[i];
		File[] files = new File(TablePath.GAME_PATH).listFiles();
		if (files != null)
			for (File file : files)
				file.delete();
	}

	protected void start() {
		mController = Robolectric.buildActivity(F2FGameActivity.class).setup();
		mActivity = mController.get();
		run(0.1);
	}

	protected void restart() {
		mController.pause().stop().destroy();
		start();
	}

	protected void run(double pSeconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	protected Scene scene() {
		return mActivity.getEngine().getScene();
	}

	protected GameScene game() {
		return (GameScene) scene();
	}

	protected <T> T field(Object pObject, String pName) {
		return ReflectionHelpers.getField(pObject, pName);
	}

	protected void touch(int pAction, float pX, float pY) {
		mActivity.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), pAction, pX, pY, 0));
	}

	/** A tap in the middle of the shape, then time for its pulse (0.8 s at most). */
	protected void tap(IShape pShape) {
		tap(pShape.getX() + pShape.getWidth() / 2, pShape.getY() + pShape.getHeight() / 2);
	}

	/** A finger's tap: down, a move on the spot, up. */
	protected void tap(float pX, float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		touch(MotionEvent.ACTION_MOVE, pX, pY);
		touch(MotionEvent.ACTION_UP, pX, pY);
		run(1);
	}

	protected void key(int pKeyCode) {
		mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, pKeyCode));
		run(0.1);
	}

	protected MouseEntity piece(int pRow, int pColumn) {
		MouseEntity[][] board = field(game(), "mSpriteMouses");
		return board[pRow][pColumn];
	}

	/** Swipes the piece at (row, column) onto its neighbour (row + dRow, column + dColumn). */
	protected void swipe(int pRow, int pColumn, int pDRow, int pDColumn) {
		IShape cell = piece(pRow, pColumn).pigSprite;
		float x = cell.getX() + 5, y = cell.getY() + 5;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, x + 40 * pDColumn, y + 40 * pDRow);
		touch(MotionEvent.ACTION_UP, x + 40 * pDColumn, y + 40 * pDRow);
	}

	protected String types() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < Const.MAP_HEIGHT; i++)
			for (int j = 0; j < Const.MAP_WIDTH; j++)
				sb.append(piece(i, j) == null ? "." : String.valueOf(piece(i, j).mType));
		return sb.toString();
	}

	protected boolean soundPlayed(Resource.SOUNDTURE pSound) {
		return mActivity.mResource.getSoundByKey(pSound.mKey).isPlaying();
	}

	/** Storage as on a device with (true) or without an SD card; the tables follow it. */
	protected void mountStorage(boolean pMounted) {
		ShadowEnvironment.setExternalStorageState(pMounted ? Environment.MEDIA_MOUNTED : Environment.MEDIA_REMOVED);
		CommonPortConst.isNoSDCard = !pMounted;
	}

	/**
	 * Saves a board for the main menu's Resume, as leaving a game does: rows of piece types, and
	 * statuses as stored (1 normal, 2 wild, 3 bomb, 4 cross, 5 same-type bomb) given per cell in
	 * pSpecial as "row,column,status".
	 */
	protected void saveBoard(String[] pRows, int pScore, int pLevel, int pTime, String... pSpecial) throws Exception {
		GameResumeInfoTable table = new GameResumeInfoTable();
		table.enableResume = 1;
		table.mCurrentScore = pScore;
		table.mCurrentLevel = pLevel;
		table.mCurrentRemainTime = pTime;
		for (int i = 0; i < Const.MAP_HEIGHT; i++) {
			for (int j = 0; j < Const.MAP_WIDTH; j++) {
				table.mSpriteMousesType[i][j] = pRows[i].charAt(j) - '0' + 1;
				table.mSpriteMousesStatus[i][j] = 1;
			}
		}
		for (String special : pSpecial) {
			String[] s = special.split(",");
			table.mSpriteMousesStatus[Integer.parseInt(s[0])][Integer.parseInt(s[1])] = Integer.parseInt(s[2]);
		}
		table.write(RuntimeEnvironment.getApplication());
	}

	/** Starts the game and resumes the saved board from the main menu, with the first touch made. */
	protected void resumeBoard() {
		start();
		tap(field(scene(), "spriteResume"));
		closeHelp();
	}

	/** The help shown on the first game closes with a tap. */
	protected void closeHelp() {
		if (game().getChildScene() instanceof ImageDialog)
			tap(240, 400);
	}
}
