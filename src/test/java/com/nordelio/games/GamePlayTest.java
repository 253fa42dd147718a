/*
 * Robolectric tests that play whole games through GameTestBase. Boards are saved and then resumed
 * from the menu, pieces are swiped, and looper time is advanced with run. Results are read by
 * reflection from private GameScene fields. Tests that load several boards destroy the controller
 * before the next start.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.scene.dialog.Dialog4Share;
import com.nordelio.games.common.scene.dialog.ImageDialog;
import com.nordelio.games.entity.MouseEntity;
import com.nordelio.games.info.GameResumeInfoTable;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.GameScene;
import com.nordelio.games.scene.RankScene;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;

/** A game from Play or Resume, driven by swipes and time. */
public class GamePlayTest extends GameTestBase {

	/**
	 * Reads the private field by name through reflection, so renaming it in GameScene breaks the
	 * test only when it runs.
	 */
	private int score() {
		return field(game(), "mScore");
	}

	private float remainTime() {
		return field(game(), "remainTime");
	}

	@Test
	public void playStartsFullBoardWithHelpOnFirstGameOnly() throws Exception {
		// The saved game (score 500) must be ignored and wiped by Play.
		saveBoard(ONE_MOVE, 500, 1, 20);
		start();
		tap(field(scene(), "startGame"));
		GameScene game = game();
		assertFalse(types().contains("."));
		// Play clears the saved game.
		GameResumeInfoTable saved = new GameResumeInfoTable();
		saved.load(mActivity);
		assertEquals(0, saved.enableResume);
		assertEquals(0, score());
		// The help dialog holds the game until a tap closes it.
		assertTrue(game.getChildScene() instanceof ImageDialog);
		// While the help dialog is open, a second passes and isRemainTimeFirst stays true: the
		// clock is held.
		run(1);
		assertTrue((Boolean) field(game, "isRemainTimeFirst"));
		tap(240, 400);
		assertNull(game.getChildScene());
		assertFalse((Boolean) field(game, "isRemainTimeFirst"));
		// In a second game the help is not shown again.
		restart();
		tap(field(scene(), "startGame"));
		assertNull(game().getChildScene());
	}

	@Test
	public void swipeClearsLineAndScoresOrSwapsBack() throws Exception {
		saveBoard(ONE_MOVE, 0, 0, 40);
		resumeBoard();
		String before = types();
		// 0 and 2 make no line: they swap and swap back, with the wrong sound.
		swipe(0, 0, 0, 1);
		run(0.1);
		assertEquals(2, piece(0, 0).mType);
		run(1);
		assertEquals(before, types());
		assertTrue(soundPlayed(Resource.SOUNDTURE.SOUND_WRONG));
		assertEquals(0, score());
		// 0 0 4 0 -> 0 0 0 4: three cells clear for 3 x 10.
		swipe(6, 2, 0, 1);
		run(0.3);
		ChangeableText popup = ((ChangeableText[]) field(game(), "mGetScoreList"))[0];
		assertTrue(popup.isVisible());
		assertEquals("+ 30", popup.getText());
		assertTrue(soundPlayed(Resource.SOUNDTURE.SOUND_CLEAR));
		// Each cleared column gets one new piece, which drops in from one row above.
		float[] drops = firstDrops();
		// Each drop is between half a tile and a full tile above the cell, meaning one row above.
		for (int j = 0; j < 3; j++)
			assertTrue(drops[j] > Const.MAP_TILE_HEIGHT / 2f && drops[j] <= Const.MAP_TILE_HEIGHT);
		run(1);
		// At least 30, since refills can cascade into further clears.
		assertTrue(score() >= 30);
		assertFalse(types().contains("."));
		assertNotEquals(before, types());
	}

	/** The status of a clear's reward piece: the swap (5,3)-(6,3) clears 4, 5, 6 or 7 cells. */
	@Test
	public void bigClearsLeaveSpecialPieces() throws Exception {
		String[][] boards = {
			{ "0240240", "1351351", "2402402", "3513513", "4024024", "2115135", "0241240" },
			{ "0240240", "1351351", "2402402", "3513511", "4021021", "3132135", "0220220" },
			{ "0240240", "1351351", "2402402", "3133513", "4023024", "5135335", "0243240" },
			{ "0240240", "1351351", "2402402", "3513513", "4023024", "5335335", "0243240" } };
		// In board order these are the rewards for clears of 4, 5, 6 and 7 cells.
		Const.STATUS[] rewards = { Const.STATUS.LAIZI, Const.STATUS.BOOM9_9, Const.STATUS.CROSS, Const.STATUS.SAMEBOOM };
		for (int k = 0; k < boards.length; k++) {
			saveBoard(boards[k], 0, 0, 40);
			resumeBoard();
			swipe(5, 3, 1, 0);
			run(0.3);
			int found = 0;
			for (int i = 0; i < Const.MAP_HEIGHT; i++)
				for (int j = 0; j < Const.MAP_WIDTH; j++)
					if (piece(i, j) != null && piece(i, j).mStatus == rewards[k])
						found++;
			// Exactly one piece has the reward status; the status name is the failure message.
			assertEquals(rewards[k].name(), 1, found);
			mController.pause().stop().destroy();
		}
	}

	/** A special piece (6,1) in the line 0 0 0 of ONE_MOVE: 3x3, row and column, all of its type. */
	@Test
	public void specialPiecesClearTheirArea() throws Exception {
		// Row-major marks, 49 per board: the bomb at (6,1) marks rows 5–6, columns 0–2 (clipped at
		// the edge); the cross marks column 1 and row 6; the same-type bomb marks every 0.
		String[] expected = { "...................................XXX....XXX....",
			".X......X......X......X......X......X.....XXXXXXX",
			"X..X..X.........X............X..X.........XXX...X" };
		String[] board = ONE_MOVE.clone();
		for (int k = 0; k < 3; k++) {
			// Gives (6,1) the stored statuses 3, 4 and 5 in turn.
			saveBoard(board, 0, 0, 40, "6,1," + (k + 3));
			resumeBoard();
			swipe(6, 2, 0, 1);
			run(0.3);
			assertEquals(expected[k], marks());
			mController.pause().stop().destroy();
		}
		// A wild piece (type 3) completes 0 0 _ as the third 0.
		board[6] = "0043240";
		saveBoard(board, 0, 0, 40, "6,3,2");
		resumeBoard();
		// The row becomes 0 0 3 4 2 4 0, and the wild 3 at column 2 completes the line.
		swipe(6, 3, 0, -1);
		run(0.3);
		assertEquals("..........................................XXX....", marks());
	}

	/**
	 * How far above its cell the first new piece of row 0 is seen, per column, watching frame by
	 * frame for a second; 0 where none comes in from above.
	 */
	private float[] firstDrops() {
		float[][][] cells = field(game(), "mPosition");
		float[] drops = new float[Const.MAP_WIDTH];
		// There are 60 steps of 1/60 s. A piece seen at rest gives 0, so its column keeps being
		// watched.
		for (int step = 0; step < 60; step++) {
			run(1 / 60.0);
			for (int j = 0; j < Const.MAP_WIDTH; j++)
				if (drops[j] == 0 && piece(0, j) != null)
					drops[j] = Math.max(0, cells[0][j][1] - piece(0, j).pigSprite.getY());
		}
		return drops;
	}

	/**
	 * Lists the cells flagged beClear in the same row-major order as types().
	 */
	private String marks() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < Const.MAP_HEIGHT; i++)
			for (int j = 0; j < Const.MAP_WIDTH; j++)
				sb.append(piece(i, j) != null && piece(i, j).beClear ? 'X' : '.');
		return sb.toString();
	}

	@Test
	public void clockStartsAtFirstClearAndEndsTheGame() throws Exception {
		saveBoard(ONE_MOVE, 0, 0, 5);
		resumeBoard();
		// With no clear yet, three seconds pass and the 5 s clock is untouched.
		run(3);
		assertEquals(5f, remainTime(), 0f);
		swipe(6, 2, 0, 1);
		run(0.5);
		// 0.5 s a cleared cell.
		assertTrue(remainTime() >= 6.5f);
		run(40);
		assertTrue(game().isGameOver);
		assertTrue(game().getChildScene() instanceof RankScene);
		assertTrue(soundPlayed(Resource.SOUNDTURE.GAMEOVER_SOUND));
		assertEquals(200, shadowOf((Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		GameResumeInfoTable saved = new GameResumeInfoTable();
		saved.load(mActivity);
		// Game over also clears the saved resume.
		assertEquals(0, saved.enableResume);
	}

	@Test
	public void levelThresholdShowsBannerAndRefillsClock() throws Exception {
		saveBoard(ONE_MOVE, 290, 0, 10);
		resumeBoard();
		// 290 + 30 = 320 reaches levelInfo[1][0] = 300, so the level becomes 1.
		swipe(6, 2, 0, 1);
		run(0.5);
		assertEquals(1, (int) field(game(), "gameLevel"));
		assertTrue(((Sprite) field(game(), "mLevelUpText")).isVisible());
		// The clock is refilled to about 40 s, although 10 s were saved.
		assertEquals(40f, remainTime(), 1f);
		run(3);
		assertFalse(((Sprite) field(game(), "mLevelUpText")).isVisible());
	}

	@Test
	public void idleBoardPulsesHintCells() {
		start();
		tap(field(scene(), "startGame"));
		closeHelp();
		// After nine idle seconds, the hint cells are sampled for eight more.
		run(9);
		int[][] tip = field(game(), "TipOFClear");
		float scale = 1;
		for (int step = 0; step < 80; step++) {
			run(0.1);
			for (int[] cell : tip)
				scale = Math.max(scale, piece(cell[0], cell[1]).pigSprite.getScaleX());
		}
		assertTrue(scale > 1.1f);
	}

	@Test
	public void boardWithoutMoveIsRefilled() {
		// The outer array is copied and restored in finally, because MAPINFO is static and shared
		// by later tests.
		int[][][] layouts = Const.MAPINFO.clone();
		try {
			for (int k = 0; k < Const.MAPINFO.length; k++) {
				Const.MAPINFO[k] = new int[Const.MAP_HEIGHT][Const.MAP_WIDTH];
				for (int i = 0; i < Const.MAP_HEIGHT; i++)
					for (int j = 0; j < Const.MAP_WIDTH; j++)
						Const.MAPINFO[k][i][j] = NO_MOVE[i].charAt(j) - '0';
			}
			start();
			tap(field(scene(), "startGame"));
			assertEquals(String.join("", NO_MOVE), types());
			// A touch with no move on a board with no move gets it refilled.
			touch(MotionEvent.ACTION_DOWN, 240, 400);
			touch(MotionEvent.ACTION_UP, 240, 400);
			// The new board drops in whole: every column from a board's height above.
			float[] drops = firstDrops();
			for (float drop : drops)
				assertEquals(drops[0], drop, 0.01f);
			// Every column falls the same distance, over half the board's height, so the board
			// drops in whole.
			assertTrue(drops[0] > Const.MAP_HEIGHT * Const.MAP_TILE_HEIGHT / 2f);
			assertNotEquals(String.join("", NO_MOVE), types());
		} finally {
			System.arraycopy(layouts, 0, Const.MAPINFO, 0, layouts.length);
		}
	}

	@Test
	public void sharePointOpensShareDialog() throws Exception {
		mountStorage(true);
		// 980 + 30 crosses SharePoint 1000.
		saveBoard(ONE_MOVE, 980, 2, 40);
		resumeBoard();
		swipe(6, 2, 0, 1);
		run(0.5);
		Dialog4Share share = (Dialog4Share) game().getChildScene();
		tap(share.mSpriteShareButton);
		Intent chooser = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text ends with shareUrl, after the text and a space.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(share.shareUrl));
		tap(share.mSpriteShareClose);
		// The test checks only that the dialog is gone, not what scene follows.
		assertNotSame(share, game().getChildScene());
	}
}
