package com.nordelio.games.common.store.data;

import android.os.Environment;

import com.nordelio.games.res.Const;

/**
 * Files of the stored tables on external storage, and the separators of their rows.
 */
public class TablePath {
	public static final String SEPARATOR_PATH = "/";
	/** Field separator in a row; used with String.split, so it must be a plain regex. */
	public static final String SEPARATOR_ITEM = ",";
	public static final String GAME_PATH = Environment.getExternalStorageDirectory().getPath() + SEPARATOR_PATH + Const.GAME_NAME;
	public static final String INFO_GAME_PATH = GAME_PATH + SEPARATOR_PATH + "GameInfo.txt";
	public static final String HIGHSCORE_PATH = GAME_PATH + SEPARATOR_PATH + "HighScore.txt";
}
