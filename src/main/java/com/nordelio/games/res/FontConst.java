/*
 * Collects the font files, sizes, colors and a few timing and scale values used for text across
 * the game, on top of CommonFont. FontName holds the font file names, and each font constant below
 * points at one of them. Colors are Android packed ARGB ints taken from Color constants or built
 * with Color.argb, and sizes are a mix of int and float.
 */
package com.nordelio.games.res;

import android.graphics.Color;

import com.nordelio.games.common.res.CommonFont;

/**
 * 游戏字体设定
 * 
 *
 */
public class FontConst extends CommonFont {

	// ***********************************************************
	// 字库名字
	// ***********************************************************
	public static class FontName
	{
		/**
		 * These four are static but not final, so they are plain fields rather than compile-time
		 * constants; the final String constants below copy their value when FontConst is
		 * initialised, so reassigning FONT1 later only affects code that reads FontName.FONT1
		 * directly.
		 */
		public static String FONT1 = "AhnbergHand.ttf"; 
		public static String FONT2 = "CHOCDN.TTF";
		public static String FONT3 = "04B_03B.TTF";
		public static String FONT4 = "RITZYREM.TTF";
	}
	
	// ***********************************************************
	// 字体大小与颜色
	// ***********************************************************

	public static final int DEFAULT_FONT_SIZE = 28;
	/**
	 * Both defaults are opaque black; DIALOG_TITLE_OUT_COLOR, DIALOG_TIP_IN_COLOR and
	 * DIALOG_CONTENT_OUT_COLOR reuse DEFAULT_FONT_COLOR, so changing it changes those three as
	 * well.
	 */
	public static final int DEFAULT_FONT_COLOR = Color.BLACK;
	public static final int DEFAULT_FONT_COLOR2 = Color.BLACK;
	
	public static final String SUBLEVEL_FONT_LEVEL = FontName.FONT1;
	public static final int SUBLEVEL_SIZE_LEVEL = 20;
	public static final int SUBLEVEL_COLOR_LEVEL = Color.RED;
	
	public static final String SUBLEVEL_HIGHEST_SCORE_FONT_LEVEL = FontName.FONT1;
	public static final int SUBLEVEL_HIGHEST_SCORE_SIZE_LEVEL = 30;
	public static final int SUBLEVEL_HIGHEST_SCORE_COLOR_LEVEL = Color.RED;
	
	public static final String LEVEL1_FONT_MENU = FontName.FONT1;
	public static final int LEVEL1_SIZE_MENU = 30;
	public static final int LEVEL1_COLOR_MENU = Color.WHITE;

	public static final int LEVEL1_SIZE_DIALOG_TITLE = 45;
	public static final int LEVEL1_COLOR_DIALOG_TITLE = Color.WHITE;

	/**
	 * Unlike most values here these are floats, and nothing in this class gives their unit, so
	 * check the code that reads them before changing them.
	 */
	public static final float GAMEIN_CAPTION_TIME = 10f;
	public static final float GAMEIN_MENU_MOVETIME = 0.5f;
	public static final float GAMEIN_MENU_SCALE = 0.25f;

	public static final float SCORE_SIZE_CAPTION = 25f;
	public static final int SCORE_COLOR_CAPTION = Color.WHITE;

////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//其自定义
	/** 游戏默认字体 */
	public static final String DEFAULT_FONT_TYPE = FontName.FONT3;
	/** 游戏标题的字体 */
	public static final String GAMETITLE_FONT_TYPE = FontName.FONT2;
	/**
	 * Fully opaque (alpha 255), with red 168 and green and blue both at 30.
	 */
	public static final int GAMETITLE_FONT_COLOR = Color.argb(255, 168, 30, 30);
	public static final int GAMETITLE_FONT_SIZE = 65;
	
	public static final String RANK_FONT_TYPE = FontName.FONT4;
	/**
	 * Alpha 65 out of 255 makes this only about a quarter opaque, so rank text shows much of what
	 * lies beneath it.
	 */
	public static final int RANK_FONT_COLOR = Color.argb(65, 210, 227, 30);
	public static final int RANK_FONT_SIZE = 65;
	
	/** 关卡说明 */
	public static final String LEVEL_DESCRIB_FONT = FontName.FONT1;
	public static final int LEVEL_DESCRIB_COLOR = Color.RED;
	public static final int LEVEL_DESCRIB_SIZE = 48;
	
	/*
	 * Level 1 字体
	 */
	public static final String LEVEL1_FONT_CAPTION = FontName.FONT1;
	public static final int LEVEL1_SIZE_CAPTION = 25;
	public static final int LEVEL1_COLOR_CAPTION = Color.WHITE;
	
	public static final String LEVEL1_FONT_HUD = FontName.FONT1;
	public static final int LEVEL1_SIZE_HUD = 25;
	/**
	 * Fully opaque, with full red and green and blue both at 71.
	 */
	public static final int LEVEL1_COLOR_HUD = Color.argb(255, 255, 71, 71);

	/*
	 * 开始场景的字体大小和颜色
	 */
	// 标题字体大小和颜色
	public static final String START_FONT_TITLE = FontName.FONT1;
	public static final int START_SIZE_TITLE = 48;
	public static final int START_COLOR_TITLE = Color.WHITE;
	public static final int START_COLOR_OUT_TITLE = Color.MAGENTA;
	// about title
	public static final String START_FONT_ABOUT_TITLE = FontName.FONT1;
	public static final float START_SIZE_ABOUT_TITLE = 30f;
	public static final int START_COLOR_ABOUT_TITLE = Color.WHITE;
	// about
	public static final String START_FONT_ABOUT = FontName.FONT1;
	public static final float START_SIZE_ABOUT = 18f;
	public static final int START_COLOR_ABOUT = Color.WHITE;
	// play
	public static final String START_FONT_PLAY = FontName.FONT1;
	public static final float START_SIZE_PLAY = 40f;
	public static final int START_COLOR_PLAY = Color.WHITE;

	/** 对话框字体 */
	public static final String DIALOG_TITLE_FONT = FontName.FONT3;
	public static final int DIALOG_TITLE_SIZE = 40;
	public static final int DIALOG_TITLE_IN_COLOR = Color.YELLOW;
	public static final int DIALOG_TITLE_OUT_COLOR = DEFAULT_FONT_COLOR;
	
	public static final String DIALOG_TIP_FONT = FontName.FONT3;
	public static final int DIALOG_TIP_SIZE = 35;
	public static final int DIALOG_TIP_IN_COLOR = DEFAULT_FONT_COLOR;
	public static final int DIALOG_TIP_OUT_COLOR = Color.WHITE;
	
	public static final String DIALOG_CONTENT_FONT = FontName.FONT3;
	public static final int DIALOG_CONTENT_SIZE = 45;
	public static final int DIALOG_CONTENT_IN_COLOR = Color.WHITE;
	public static final int DIALOG_CONTENT_OUT_COLOR = DEFAULT_FONT_COLOR;

	public static final int SIZE_DIALOG_TITLE = 35;
	public static final int SIZE_DIALOG = 25;

	public static final int COLOR_DIALOG_TITLE = Color.WHITE;
	/**
	 * Fully opaque mid grey, with all three channels at 82.
	 */
	public static final int COLOR_DIALOG = Color.argb(255, 82, 82, 82);

	//排名成绩
	public static final String GAMEOVER_POINT_FONT = FontName.FONT3;
	public static final int GAMEOVER_POINT_SIZE = 55;
	public static final int GAMEOVER_POINT_COLOR = Color.WHITE;
	public static final int GAMEOVER_POINT_COLOR2 = Color.BLACK;
	
	public static final int COLOR_COLLISION_HINT = Color.RED;
	public static final int SIZE_COLLISION_HINT = 20;

	public static final int COLOR_X_SCORE_HINT = Color.WHITE;
	public static final int SIZE_X_SCORE_HINT = 100;
	
	public static final int GAME_HELP_COUNT = 1;
	public static final float GAME_PASSLEVEL_SCALE = 0.5f;
	public static final float GAME_STARTHINT_SCALE = 0.7f;
	
	public static final int HELP_SIZE_WIDTH = 256;
	public static final int HELP_SIZE_HEIGHT = 256;
}
