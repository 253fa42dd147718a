package com.nordelio.games.common.ranking;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.OriginalDataProcess;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.res.Const;

import java.util.ArrayList;

/**
 * The local top list, best score first, at most MAX_COUNT records. Stored like StoreGameInfo:
 * a file when there is external storage, else AES text in SharedPreferences. One row per record:
 * score, then name.
 */
public class HighScoreRecords {
	/** 6 pages of 5 rows in the ranking scene. */
	public static final int MAX_COUNT = 30;
	public static final String PROP_PREFERENCES = "HighScores";

	private ArrayList<HighScoreRecord> mRecords = new ArrayList<HighScoreRecord>();

	public HighScoreRecords() {
	}

	/** Replaces the list with the stored one; with nothing stored it is left as it is. */
	public void load(Context pContext) throws Exception {
		String[] datas = null;
		if (!CommonPortConst.isNoSDCard)
			datas = Utils.readFile(TablePath.HIGHSCORE_PATH);
		else {
			String temp = pContext.getSharedPreferences(Const.GAME_NAME, Context.MODE_PRIVATE)
					.getString(PROP_PREFERENCES, "");
			if (!temp.equals(""))
				datas = OriginalDataProcess.AES1282Strings(temp);
		}
		if (datas == null)
			return;
		mRecords.clear();
		for (String row : datas) {
			// An empty list comes back from the preferences as one empty row.
			if (row.equals(""))
				continue;
			String[] fields = Utils.getSplitData(row, 2);
			mRecords.add(new HighScoreRecord(fields[1], Integer.parseInt(fields[0])));
		}
	}

	public void write(Context pContext) throws Exception {
		String[] datas = new String[mRecords.size()];
		for (int i = 0; i < datas.length; i++)
			datas[i] = mRecords.get(i).mScore + TablePath.SEPARATOR_ITEM + mRecords.get(i).mName;
		if (!CommonPortConst.isNoSDCard)
			Utils.writeFile(TablePath.HIGHSCORE_PATH, datas);
		else {
			SharedPreferences.Editor editor = pContext.getSharedPreferences(Const.GAME_NAME,
					Context.MODE_PRIVATE).edit();
			editor.putString(PROP_PREFERENCES, OriginalDataProcess.Strings2AES128(datas));
			editor.commit();
		}
	}

	/** The 0-based place the score would take (after equal scores), or -1 when it misses the list. */
	public int checkInTop(int pScore) {
		int place = 0;
		while (place < mRecords.size() && mRecords.get(place).mScore >= pScore)
			place++;
		return place < MAX_COUNT ? place : -1;
	}

	/** Inserts the record at its place and drops any beyond MAX_COUNT. */
	public void add(HighScoreRecord pRecord) {
		int place = checkInTop(pRecord.mScore);
		if (place < 0)
			return;
		mRecords.add(place, pRecord);
		if (mRecords.size() > MAX_COUNT)
			mRecords.remove(MAX_COUNT);
	}

	public int size() {
		return mRecords.size();
	}

	public HighScoreRecord get(int pIndex) {
		return mRecords.get(pIndex);
	}
}
