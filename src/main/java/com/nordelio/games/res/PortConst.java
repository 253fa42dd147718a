/*
 * Per-build switches and identifiers on top of CommonPortConst. Every field is final except
 * enableNewExitGame, which code can change at runtime. LevelTitle is empty, and LevelInfo holds
 * one row containing the single value 1.
 */
package com.nordelio.games.res;

import com.nordelio.games.common.CommonPortConst;

/**
 * 常量配置
 * 
 *
 */
public class PortConst extends CommonPortConst {

	/* GoogleAnalytic 对应的字符串 */
	public static final String GoogleAnalytics = "YOUR_GOOGLE_ANALYTICS_ID";

	public static final String AdviewId = "YOUR_ADVIEW_ID";
	
	public static final boolean enableLevelOption = false;
	public static final boolean enableSDCard = true;
	public static final boolean enableOperatedBySensor = true;
	/**
	 * @Fields enableNewExitGame : 使用 新游戏退出界面 <br>
	 * 			true 的话就启动新游戏退出界面
	 */
	public static boolean enableNewExitGame = true;

	public static final int[] LevelTitle = new int[] {};
	
	public static final int[][] LevelInfo =

	new int[][] { 
		new int[] { 1 },
	};
}
