package com.nordelio.games.common;

/**
 * Port settings shared by the games.
 */
public class CommonPortConst {
	/** True when the tables go to SharedPreferences instead of files on external storage. */
	public static boolean isNoSDCard = false;
	public static final boolean enableSubLevelOption = false;
}
