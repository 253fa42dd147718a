package com.nordelio.games.common.store.data;

/**
 * One level row: level, sub-level, inside index, best score, stars and whether it is unlocked.
 */
public class LevelEntity {
	public int mLevel;
	public int mSubLevel;
	public int mInsideIndex;
	public int mScore;
	public int mStar;
	public boolean mEnable;

	public LevelEntity() {
	}

	/** Reads the 6 fields in toString's order; a non-number throws NumberFormatException. */
	public LevelEntity(String[] pData) {
		mLevel = Integer.parseInt(pData[0]);
		mSubLevel = Integer.parseInt(pData[1]);
		mInsideIndex = Integer.parseInt(pData[2]);
		mScore = Integer.parseInt(pData[3]);
		mStar = Integer.parseInt(pData[4]);
		mEnable = Integer.parseInt(pData[5]) == 1;
	}

	public String toString() {
		final String s = TablePath.SEPARATOR_ITEM;
		return mLevel + s + mSubLevel + s + mInsideIndex + s + mScore + s + mStar + s + (mEnable ? 1 : 0);
	}
}
