package com.nordelio.games.res;

/**
 * Game constants: board size, level table, start layouts, scores and share points.
 */
public class Const {

	public static final String GAME_NAME = "BTClear";
	/** SharedPreferences key of the game-info table when there is no external storage. */
	public static final String GAMEINFO_PREFERENCES = "GameInfo";

	// Board size in cells; 7x7 fits the 480x800 camera.
	public static final int MAP_WIDTH = 7;
	public static final int MAP_HEIGHT = 7;
	// Cell size in px, set by GameScene from the camera width and the piece tile.
	public static int MAP_TILE_WIDTH;
	public static int MAP_TILE_HEIGHT;

	public enum STATUS { NORMAL, LAIZI, BOOM9_9, CROSS, SAMEBOOM, UNKNOWN }

	/**
	 * One row per level: {score threshold, seconds added per cleared cell, then the odds per 1000
	 * of a new piece being LAIZI, BOOM9_9, CROSS, SAMEBOOM}.
	 */
	public static final float[][] levelInfo = new float[][] {
		{ 0, 0.5f, 40, 30, 20, 10 },
		{ 300, 0.4f, 45, 35, 25, 12 },
		{ 800, 0.35f, 50, 40, 30, 15 },
		{ 1500, 0.3f, 55, 45, 35, 18 },
		{ 3000, 0.25f, 60, 50, 40, 20 },
		{ 5000, 0.2f, 70, 55, 45, 25 },
	};

	/** Start layouts, [row][column] piece types 0..5; -1 = a random type. */
	public static final int[][][] MAPINFO = new int[][][] {
		{
			{ -1, -1, -1, -1, -1, -1, -1 },
			{ -1, -1, -1, -1, -1, -1, -1 },
			{ -1, -1, -1, -1, -1, -1, -1 },
			{ -1, -1, -1, -1, -1, -1, -1 },
			{ -1, -1, -1, -1, -1, -1, -1 },
			{ -1, -1, -1, -1, -1, -1, -1 },
			{ -1, -1, -1, -1, -1, -1, -1 },
		},
	};

	/** Points per cleared cell. */
	public static final int[] Score = new int[] { 10 };

	// The last game's score and its place in the local top (-1: not in it), for RankScene.
	public static int LAST_ARENA_SCORE = 0;
	public static int LAST_ARENA_HIGHSCORE_NO = -1;

	/** A single clear of this many cells offers sharing. */
	public static final int SHARE_CLEAR_COUNT = 7;
	/** Crossing one of these scores offers sharing. */
	public static final int[] SharePoint = new int[] { 1000, 5000, 10000 };

	public static boolean ENABLE_BACKGROUND_MUSIC = true;
}
