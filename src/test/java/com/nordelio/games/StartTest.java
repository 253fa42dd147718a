/*
 * Checks the main menu right after launch: the bottom and top layer counts, the vertical order of
 * Play, Rank and Resume, the dimmed Resume tile when nothing is saved, and that the background
 * music is playing. It also prints a one-line summary of that state to the test output.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.MainMenuScene;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;

/** The README's start command: the launcher activity brings up the main menu. */
public class StartTest extends GameTestBase {

	@Test
	public void startShowsMainMenu() {
		start();
		MainMenuScene menu = (MainMenuScene) scene();
		AnimatedSprite resume = field(menu, "spriteResume");
		Sprite play = field(menu, "startGame"), rank = field(menu, "spriteRank");
		boolean music = mActivity.mResource.getMusicByKey(Resource.MUSICTURE.BACKGROUD_MUSIC.mKey).isPlaying();
		// The printout only reports the state; the asserts that follow do the checking.
		System.out.println("Main menu of " + mActivity.getClass().getSimpleName() + ": background, then "
				+ menu.getTopLayer().getEntityCount() + " sprites over it: title, Play at y " + play.getY()
				+ ", Rank at y " + rank.getY() + ", Resume at y " + resume.getY() + " (tile "
				+ resume.getCurrentTileIndex() + "), sound switch " + (CommonConst.GAME_MUSIC_ON ? "on" : "off")
				+ "; music " + (music ? "playing" : "off"));
		// The bottom layer holds just the background, as the printout text says.
		assertEquals(1, menu.getBottomLayer().getEntityCount());
		assertEquals(5, menu.getTopLayer().getEntityCount());
		// In AndEngine's screen coordinates y grows downward, so this order puts Play above Rank
		// and Rank above Resume.
		assertTrue(play.getY() < rank.getY() && rank.getY() < resume.getY());
		// Nothing saved: the Resume tile is the dimmed one.
		assertEquals(1, resume.getCurrentTileIndex());
		assertTrue(music);
	}
}
