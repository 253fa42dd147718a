package com.nordelio.games.common;

/**
 * Camera size and scale, and the global game switches.
 */
public class CommonConst {
	public static final int CAMERA_WIDTH = 480;
	public static final int CAMERA_HEIGHT = 800;
	public static final float CAMERA_SCALE_WIDTH = 1;
	public static final float CAMERA_SCALE_HEIGHT = 1;
	/** Scale of small fonts and margins. */
	public static final float RALE_SAMALL_VALUE = 1;
	/** Stars a level can earn. */
	public static final int STAR_NUM = 3;
	// Saved in GameInformation: help shown on the first game, music and sounds on.
	public static boolean GAME_HELP_SHOW = true;
	public static boolean GAME_MUSIC_ON = true;
}
