/*
 * Round-trips the game's stored tables (level progress in StoreGameInfo, the resumable game in
 * GameResumeInfoTable and the high scores in HighScoreRecords) through either the file store or
 * the preferences store. The static flag CommonPortConst.isNoSDCard chooses the store, so each
 * store test sets it before calling checkTablesReadBack. resetStore puts it back to false after
 * every test, because the static value would otherwise leak into later tests. Other tests check
 * that truncated or malformed records throw, and that high scores stay in strictly falling order
 * and capped at MAX_COUNT.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.ranking.HighScoreRecord;
import com.nordelio.games.common.ranking.HighScoreRecords;
import com.nordelio.games.common.store.data.GameInformation;
import com.nordelio.games.common.store.data.StoreGameInfo;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.info.GameResumeInfoTable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored tables read back what was written, through the file and the preferences store. */
@RunWith(RobolectricTestRunner.class)
public class StoredTablesTest {
	private final Context mContext = RuntimeEnvironment.getApplication();

	@After
	public void resetStore() {
		CommonPortConst.isNoSDCard = false;
	}

	@Test
	public void tablesReadBackFromFiles() throws Exception {
		CommonPortConst.isNoSDCard = false;
		checkTablesReadBack();
	}

	@Test
	public void tablesReadBackFromPreferences() throws Exception {
		CommonPortConst.isNoSDCard = true;
		checkTablesReadBack();
	}

	/** From target 24 (Android 7) on, world-readable preferences throw a SecurityException. */
	@Test
	public void tablesReadBackFromPreferencesOnNewerTargets() throws Exception {
		// Raises the target on the application's own ApplicationInfo, so the preferences path runs
		// under the rules for target 24.
		mContext.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		CommonPortConst.isNoSDCard = true;
		checkTablesReadBack();
	}

	private void checkTablesReadBack() throws Exception {
		StoreGameInfo store = new StoreGameInfo();
		GameInformation info = store.getMGameInfo();
		info.setMLevelEntity(store.getMLevelEntity());
		info.setMInsideIndex(2);
		info.setMusicOn(false);
		info.setHelpShow(false);
		assertTrue(info.updateScoreByIndex(0, 0, 2, 350));
		// 350 lies between the 300 and 500 thresholds; the expected level string below shows the
		// star stored as 2.
		info.updateStarByIndex(0, 0, 2, info.getStarClassification(new int[] { 100, 300, 500 }, 350));
		info.updateEnableByIndex(0, 0, 3, true);
		store.write(mContext);
		StoreGameInfo readStore = new StoreGameInfo();
		readStore.load(mContext);
		// The expected strings fix the stored layout: inside index 2 in the info row, and six
		// numbers per level entry, e.g. 0,0,2,350,2,0 for score 350 with star 2, and a final 1 on
		// the enabled entry 0,0,3.
		assertEquals("0,0,2,0,0,0,0,0,0,0,0,0", readStore.getMGameInfo().toString());
		assertEquals("[0,0,2,350,2,0, 0,0,3,0,0,1]", readStore.getMLevelEntity().toString());

		GameResumeInfoTable resume = new GameResumeInfoTable();
		resume.enableResume = 1;
		resume.mCurrentScore = 420;
		resume.mCurrentLevel = 1;
		resume.mCurrentRemainTime = 17;
		resume.mGameStatus[3][4] = 2;
		resume.mSpriteMousesType[6][6] = 6;
		resume.mSpriteMousesStatus[0][1] = 5;
		resume.write(mContext);
		GameResumeInfoTable readResume = new GameResumeInfoTable();
		readResume.load(mContext);
		// Comparing whole serialized forms checks every field at once, including the arrays set
		// above.
		assertEquals(resume.serialize(), readResume.serialize());
		// Only the chosen store holds the record.
		assertEquals(CommonPortConst.isNoSDCard, !readResume.checkPreferences(mContext).equals(""));

		HighScoreRecords scores = new HighScoreRecords();
		scores.add(new HighScoreRecord("Ann", 300));
		// The comma in this name must come back unchanged through write and load.
		scores.add(new HighScoreRecord("Bo, Jr", 900));
		scores.write(mContext);
		HighScoreRecords readScores = new HighScoreRecords();
		readScores.load(mContext);
		assertEquals(2, readScores.size());
		// Load returns the records best first: 900 before 300, though 300 was added first.
		assertEquals("Bo, Jr", readScores.get(0).mName);
		assertEquals(300, readScores.get(1).mScore);
	}

	@Test
	public void corruptRecordsFail() throws Exception {
		String record = new GameResumeInfoTable().serialize();
		Utils.writeFile(GameResumeInfoTable.PROP_INFO_PATH,
				new String[] { record.substring(0, record.lastIndexOf(TablePath.SEPARATOR_ITEM)) });
		// Loading a record that lacks its last item throws ArrayIndexOutOfBoundsException.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> new GameResumeInfoTable().load(mContext));
		// A non-numeric first character fails number parsing.
		assertThrows(NumberFormatException.class, () -> new GameResumeInfoTable().deserialize("x" + record.substring(1)));
		Utils.writeFile(TablePath.INFO_GAME_PATH, new String[] { "0,0,1" });
		// A game-info line with only three fields is refused with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> new StoreGameInfo().load(mContext));
	}

	@Test
	public void highScoresStaySortedAndCapped() {
		HighScoreRecords records = new HighScoreRecords();
		for (int i = 1; i <= HighScoreRecords.MAX_COUNT + 5; i++)
			records.add(new HighScoreRecord("p" + i, (i % 7) * 100 + i));
		assertEquals(HighScoreRecords.MAX_COUNT, records.size());
		for (int i = 1; i < records.size(); i++)
			assertTrue(records.get(i - 1).mScore > records.get(i).mScore);
		int last = records.get(HighScoreRecords.MAX_COUNT - 1).mScore;
		// A score equal to the lowest kept one does not enter the list: -1.
		assertEquals(-1, records.checkInTop(last));
		// One point more takes the last place, MAX_COUNT - 1; beating the best gives place 0.
		assertEquals(HighScoreRecords.MAX_COUNT - 1, records.checkInTop(last + 1));
		assertEquals(0, records.checkInTop(records.get(0).mScore + 1));
	}
}
