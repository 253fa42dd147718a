/*
 * Drives the game through its menus with helpers from GameTestBase and checks which scene is shown
 * after each step. play starts the game and taps startGame to reach a running GameScene. menuItem
 * opens the in-game ContextMenuScene with MENU and taps one of its items by index. The tests cover
 * resume, replay and back from that menu, resuming a left game from the main menu after a restart,
 * and refusing Resume when nothing is saved. They also check that the sound switch survives a
 * restart and that BACK goes from the game to the main menu, then finishes the activity.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.scene.ContextMenuScene;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.GameScene;
import com.nordelio.games.scene.MainMenuScene;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;

/** The in-game menu, leaving and resuming, the sound switch, BACK. */
public class MenuFlowTest extends GameTestBase {

	private void play() {
		start();
		tap(field(scene(), "startGame"));
		closeHelp();
	}

	/** Opens the in-game menu with MENU and taps one of its items: 0 resume, 1 replay, 2 back. */
	private void menuItem(int pItem) {
		key(KeyEvent.KEYCODE_MENU);
		// The cast expects MENU to have put a ContextMenuScene as the game's child; any other
		// child fails here with ClassCastException.
		ContextMenuScene menu = (ContextMenuScene) game().getChildScene();
		// pItem indexes mItems directly, so an index outside the array throws
		// ArrayIndexOutOfBoundsException.
		tap(((Text[]) field(menu, "mItems"))[pItem]);
	}

	@Test
	public void inGameMenuResumesReplaysAndLeaves() {
		play();
		GameScene game = game();
		// Resume must keep the very same GameScene instance and leave it with no child scene.
		menuItem(0);
		assertSame(game, scene());
		assertNull(game.getChildScene());
		menuItem(1);
		assertTrue(scene() instanceof GameScene);
		// Replay is checked by identity, not type alone, since a fresh GameScene is as much a
		// GameScene as the old one.
		assertNotSame(game, scene());
		menuItem(2);
		assertTrue(scene() instanceof MainMenuScene);
	}

	@Test
	public void leftGameResumesFromMainMenu() throws Exception {
		saveBoard(ONE_MOVE, 250, 0, 30);
		resumeBoard();
		swipe(6, 2, 0, 1);
		run(2);
		// Board, score and remaining time are captured at the moment of leaving, for comparison
		// after the restart.
		String board = types();
		int score = field(game(), "mScore");
		float time = field(game(), "remainTime");
		menuItem(2);
		AnimatedSprite resume = field(scene(), "spriteResume");
		// Tile 0 is the live Resume tile; StartTest expects tile 1, the dimmed one, when nothing
		// is saved.
		assertEquals(0, resume.getCurrentTileIndex());
		restart();
		tap(field(scene(), "spriteResume"));
		assertEquals(board, types());
		assertEquals(score, (int) field(game(), "mScore"));
		// Both times are cut to int before comparing, so only whole seconds must match; for
		// example, 27.4 and 27.9 both pass as 27.
		assertEquals((int) time, (int) (float) field(game(), "remainTime"));
	}

	@Test
	public void resumeWithNothingSavedIsRefused() {
		start();
		MainMenuScene menu = (MainMenuScene) scene();
		tap(field(menu, "spriteResume"));
		assertSame(menu, scene());
		// A refused Resume still plays the forbidden-button sound.
		assertTrue(soundPlayed(Resource.SOUNDTURE.SOUND_BUTTON_FORBIDDEN));
		// The refusal leaves the other buttons free.
		tap(field(menu, "startGame"));
		assertTrue(scene() instanceof GameScene);
	}

	@Test
	public void soundSwitchIsKeptOverRestart() {
		start();
		AnimatedSprite sound = field(((MainMenuScene) scene()).getMainMenuButtons(), "mSpriteSound");
		// One tap turns the switch off: the static flag goes false, the sprite shows tile 1 and
		// the background music stops.
		tap(sound);
		assertFalse(CommonConst.GAME_MUSIC_ON);
		assertEquals(1, sound.getCurrentTileIndex());
		assertFalse(mActivity.mResource.getMusicByKey(Resource.MUSICTURE.BACKGROUD_MUSIC.mKey).isPlaying());
		// The flag and the stopped music must both hold across a restart.
		restart();
		assertFalse(CommonConst.GAME_MUSIC_ON);
		assertFalse(mActivity.mResource.getMusicByKey(Resource.MUSICTURE.BACKGROUD_MUSIC.mKey).isPlaying());
		tap(field(((MainMenuScene) scene()).getMainMenuButtons(), "mSpriteSound"));
		assertTrue(CommonConst.GAME_MUSIC_ON);
		assertTrue(mActivity.mResource.getMusicByKey(Resource.MUSICTURE.BACKGROUD_MUSIC.mKey).isPlaying());
	}

	@Test
	public void backLeavesGameThenClosesActivity() {
		play();
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(scene() instanceof MainMenuScene);
		// The first BACK only leaves the game; the second, from the main menu, finishes the
		// activity.
		assertFalse(mActivity.isFinishing());
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(mActivity.isFinishing());
	}
}
