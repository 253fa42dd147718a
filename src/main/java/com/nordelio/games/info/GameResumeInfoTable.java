/*
 * Keeps one saved game snapshot: a resume flag, score, level, remaining time and three int grids
 * of Const.MAP_HEIGHT rows by Const.MAP_WIDTH columns. serialize flattens all of them into one
 * separator-joined string, and deserialize reads them back in the same order, so the two must
 * always change together. load and write move that string either through Utils file calls at
 * PROP_INFO_PATH or, when CommonPortConst.isNoSDCard is set, through SharedPreferences under
 * PROP_PERFERENCES via OriginalDataProcess. Callers create a table, call load, read or edit the
 * public fields, then call write.
 */
package com.nordelio.games.info;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.OriginalDataProcess;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.res.Const;

/**
 * 记录当前游戏进度等信息
 * 
 *
 */
public class GameResumeInfoTable {
	
	/**
	 * Built once at class load from TablePath constants; the field is not final, so reassigning it
	 * moves both load and write to the new path.
	 */
	public static String PROP_INFO_PATH = TablePath.GAME_PATH+TablePath.SEPARATOR_PATH+"ResumeInfo.txt";
	/**
	 * @Fields PROP_PERFERENCES : Preferences设置存储的键名
	 */
	public static String PROP_PERFERENCES = "F2FBubbleTurtleClear";
	
	// 是否可以继续游戏, 0 代表不可恢复, 1代表可以恢复
	public int enableResume = 0;
	
	// 当前分数
	public int mCurrentScore = 0;
	// 当前等级
	public int mCurrentLevel = 0;
	// 剩余时间
	public int mCurrentRemainTime = 0;
	
	//游戏当前状态
	public int[][] mGameStatus = new int[Const.MAP_HEIGHT][Const.MAP_WIDTH];
	// 格子类型
	public int[][] mSpriteMousesType = new int[Const.MAP_HEIGHT][Const.MAP_WIDTH];
	// 格子状态
	public int[][] mSpriteMousesStatus = new int[Const.MAP_HEIGHT][Const.MAP_WIDTH];
	
	public GameResumeInfoTable() {
	}
	
	
	public String checkPreferences(final Context mContext) {
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				Const.GAME_NAME, Context.MODE_PRIVATE);
		// Gives the empty string when nothing was stored, which load treats the same as a missing
		// save.
		return mSharedPreferences.getString(PROP_PERFERENCES, "");
	}
	
	/**
	 * @param mContext
	 * 			Activity的上下文层
	 * @throws Exception
	 * 			解析或读取文件错误
	 */
	public void load(final Context mContext) throws Exception{
		String[] data = null;
		if (!CommonPortConst.isNoSDCard) {
			// A failed read leaves data null, so every field keeps its current value, which is
			// zeros on a new table.
			try {
				// 读取存储在应用程序文件夹的档案
				data  = Utils.readFile(PROP_INFO_PATH);
			} catch (Exception e) {
				// 不理会异常，重新使用默认值
			}
		} else {
			String data_tmp = checkPreferences(mContext);
			if (data_tmp != null && ! data_tmp.equals("")) {
				data = OriginalDataProcess.AES1282Strings(data_tmp);
			}
		}
		// Only the first string is parsed; write always stores exactly one.
		if (data != null && data.length > 0) {
			try {
				// Fields are assigned one by one, so a short or bad record throws part-way and
				// leaves the earlier fields already overwritten.
				deserialize(data[0]);
			} catch (Exception e) {
				// 解析错误交给调用者处理
				throw e;
			}
		}
	}
	
	/**
	 * @param mContext
	 * 			Activity的上下文层
	 * @throws Exception
	 * 			序列化或写入文件错误
	 */
	public void write(final Context mContext) throws Exception {
		String[] data = new String[1];
		data[0] = serialize();
		if (!CommonPortConst.isNoSDCard) {
			Utils.writeFile(PROP_INFO_PATH, data);
		} else {
			SharedPreferences mSharedPreferences = mContext
					.getSharedPreferences(Const.GAME_NAME,
							Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			// 存储更新过的数据
			editor.putString(PROP_PERFERENCES,
					OriginalDataProcess.Strings2AES128(data));
			// commit writes synchronously, so the prefs update is finished before write returns.
			editor.commit();
		}
	}

	public void deserialize(String str) {
		// Expects 4 + 3 * MAP_HEIGHT * MAP_WIDTH items, e.g. a 2 by 3 map needs 22 with
		// mSpriteMousesType[0][0] at index 10; too few items throw ArrayIndexOutOfBoundsException,
		// and a non-number throws NumberFormatException.
		final String[] tmp = str.split(TablePath.SEPARATOR_ITEM);
		int loadIndex = 0;

		enableResume = Integer.parseInt(tmp[loadIndex++]);
		mCurrentScore = Integer.parseInt(tmp[loadIndex++]);
		mCurrentLevel = Integer.parseInt(tmp[loadIndex++]);
		mCurrentRemainTime = Integer.parseInt(tmp[loadIndex++]);
		
		for (int i = 0; i < Const.MAP_HEIGHT; ++i) {
			for (int j = 0; j < Const.MAP_WIDTH; ++j) {
				mGameStatus[i][j] = Integer.parseInt(tmp[loadIndex++]);
			}
		}
		for (int i = 0; i < Const.MAP_HEIGHT; ++i) {
			for (int j = 0; j < Const.MAP_WIDTH; ++j) {
				mSpriteMousesType[i][j] = Integer.parseInt(tmp[loadIndex++]);
			}
		}
		for (int i = 0; i < Const.MAP_HEIGHT; ++i) {
			for (int j = 0; j < Const.MAP_WIDTH; ++j) {
				mSpriteMousesStatus[i][j] = Integer.parseInt(tmp[loadIndex++]);
			}
		}
	}

	public String serialize() {
		StringBuffer sb = new StringBuffer();

		sb.append(enableResume).append(TablePath.SEPARATOR_ITEM);
		sb.append(mCurrentScore).append(TablePath.SEPARATOR_ITEM);
		sb.append(mCurrentLevel).append(TablePath.SEPARATOR_ITEM);
		sb.append(mCurrentRemainTime).append(TablePath.SEPARATOR_ITEM);
		
		for (int i = 0; i < Const.MAP_HEIGHT; ++i) {
			for (int j = 0; j < Const.MAP_WIDTH; ++j) {
				sb.append(mGameStatus[i][j]).append(TablePath.SEPARATOR_ITEM);
			}
		}
		for (int i = 0; i < Const.MAP_HEIGHT; ++i) {
			for (int j = 0; j < Const.MAP_WIDTH; ++j) {
				sb.append(mSpriteMousesType[i][j]).append(TablePath.SEPARATOR_ITEM);
			}
		}
		for (int i = 0; i < Const.MAP_HEIGHT; ++i) {
			for (int j = 0; j < Const.MAP_WIDTH; ++j) {
				// The very last cell gets no trailing separator, so the string ends on a number
				// and the item count matches what deserialize reads.
				if (i + 1 == Const.MAP_HEIGHT && j + 1 == Const.MAP_WIDTH) {
					sb.append(mSpriteMousesStatus[i][j]);
				} else {
					sb.append(mSpriteMousesStatus[i][j]).append(
							TablePath.SEPARATOR_ITEM);
				}
			}
		}
		return sb.toString();
	}
}
