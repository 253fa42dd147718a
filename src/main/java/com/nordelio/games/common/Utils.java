package com.nordelio.games.common;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.nordelio.games.common.ranking.HighScoreRecords;

import org.anddev.andengine.opengl.font.Font;

/**
 * Screen scaling, text wrapping and small checks the scenes share.
 */
public class Utils {

	public static float getWidth(float pWidth) {
		return pWidth * CommonConst.CAMERA_SCALE_WIDTH;
	}

	public static float getHeight(float pHeight) {
		return pHeight * CommonConst.CAMERA_SCALE_HEIGHT;
	}

	/**
	 * Breaks pText between words into lines ('\n') no wider than pWidth as pFont measures them. A
	 * single word wider than pWidth keeps a line of its own.
	 */
	public static String getSplitString(float pWidth, Font pFont, String pText) {
		StringBuilder result = new StringBuilder();
		String line = "";
		for (String word : pText.split(" ")) {
			String test = line.length() == 0 ? word : line + " " + word;
			if (line.length() > 0 && pFont.getStringWidth(test) > pWidth) {
				result.append(line).append('\n');
				line = word;
			} else {
				line = test;
			}
		}
		return result.append(line).toString();
	}

	/**
	 * The place (0-based) pScore would take in the local high scores, or -1. Unreadable records
	 * count as none.
	 */
	public static int checkInTop(Context pContext, int pScore) {
		HighScoreRecords records = new HighScoreRecords();
		try {
			records.load(pContext);
		} catch (Exception e) {
			Log.e("Utils", "load high scores error: " + e);
			records = new HighScoreRecords();
		}
		return records.checkInTop(pScore);
	}

	/**
	 * Sharing (a capture of the game) needs external storage.
	 */
	public static boolean checkEnableCapture() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
