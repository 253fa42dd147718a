package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;

import com.nordelio.games.common.ranking.HighScoreRecord;
import com.nordelio.games.common.ranking.HighScoreRecords;
import com.nordelio.games.common.scene.RankingScene;
import com.nordelio.games.scene.GameScene;
import com.nordelio.games.scene.MainMenuScene;
import com.nordelio.games.scene.RankScene;
import com.nordelio.games.server.RankingServer;

import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rank scene from the main menu and at the end of a game. */
public class RankingTest extends GameTestBase {

	private RankingScene ranking() {
		return field(scene().getChildScene(), "mRankingScene");
	}

	/** The names in the open tab's rows. */
	private String names() {
		ChangeableText[][] rows = field(ranking(), "mRows");
		StringBuilder sb = new StringBuilder();
		for (ChangeableText[] row : rows)
			sb.append(row[1].getText()).append(' ');
		return sb.toString().trim();
	}

	private void saveRecords(int pCount, int pScore) throws Exception {
		HighScoreRecords records = new HighScoreRecords();
		for (int i = 0; i < pCount; i++)
			records.add(new HighScoreRecord("P" + i, pScore - i));
		records.write(RuntimeEnvironment.getApplication());
	}

	/** A game whose clock runs out a few seconds after its only clear. */
	private void finishGame(int pScore) throws Exception {
		saveBoard(ONE_MOVE, pScore, 0, 1);
		resumeBoard();
		swipe(6, 2, 0, 1);
		run(8);
		assertTrue(game().getChildScene() instanceof RankScene);
	}

	@Test
	public void rankFromMenuShowsListsAndMenuCloses() throws Exception {
		saveRecords(7, 900);
		start();
		MainMenuScene menu = (MainMenuScene) scene();
		tap(field(menu, "spriteRank"));
		assertTrue(menu.getChildScene() instanceof RankScene);
		assertTrue(ranking().mLocalTitle.isVisible());
		assertEquals("P0 P1 P2 P3 P4", names());
		// A sideways swipe shows the next page.
		touch(0, 400, 300);
		touch(2, 200, 300);
		run(0.1);
		assertEquals("P5 P6", names());
		// Update sends the local records to the ranking server and shows its list.
		tap(181, 710);
		assertTrue(ranking().mGlobalTitle.isVisible());
		assertEquals(RankingServer.getInstance().getTop(1).get(0).mName, names().split(" ")[0]);
		// The tab button goes back to the local list.
		tap(63, 710);
		assertTrue(ranking().mLocalTitle.isVisible());
		tap(299, 710);
		assertNull(menu.getChildScene());
		tap(field(menu, "spriteRank"));
		key(KeyEvent.KEYCODE_MENU);
		assertNull(menu.getChildScene());
	}

	@Test
	public void topScoreAsksNameAndKeepsRecord() throws Exception {
		finishGame(200);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText("Ann");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(0.1);
		assertTrue(names().startsWith("Ann"));
		// Menu leaves for the main menu; the record is there after a restart.
		tap(299, 710);
		assertTrue(scene() instanceof MainMenuScene);
		restart();
		tap(field(scene(), "spriteRank"));
		assertTrue(names().startsWith("Ann"));
	}

	@Test
	public void scoreOutOfTopAsksNothingAndReplayStartsNewGame() throws Exception {
		saveRecords(30, 5000);
		finishGame(10);
		assertNull(ShadowAlertDialog.getLatestDialog());
		GameScene game = game();
		tap(417, 710);
		assertTrue(scene() instanceof GameScene);
		assertFalse(game == scene());
		assertFalse(game().isGameOver);
	}
}
