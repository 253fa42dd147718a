package com.nordelio.games.common.store.data;

import java.util.ArrayList;

/**
 * The game-info row (12 fields): level, sub-level and inside indices, the music and help flags,
 * then 7 fields this game does not use, written back as read. The per-level calls work on the
 * level rows that StoreGameInfo saves (handed over with setMLevelEntity).
 */
public class GameInformation {
	private int mLevelIndex = 0;
	private int mSubLevelIndex = 0;
	private int mInsideIndex = 0;
	private boolean mMusicOn = true;
	private boolean mHelpShow = true;
	private String[] mSpare = new String[] { "0", "0", "0", "0", "0", "0", "0" };
	private ArrayList<LevelEntity> mLevelEntity = new ArrayList<LevelEntity>();

	public GameInformation() {
	}

	/** Reads the 12 fields in toString's order; a non-number throws NumberFormatException. */
	public GameInformation(String[] pData) {
		mLevelIndex = Integer.parseInt(pData[0]);
		mSubLevelIndex = Integer.parseInt(pData[1]);
		mInsideIndex = Integer.parseInt(pData[2]);
		mMusicOn = Integer.parseInt(pData[3]) == 1;
		mHelpShow = Integer.parseInt(pData[4]) == 1;
		System.arraycopy(pData, 5, mSpare, 0, mSpare.length);
	}

	public String toString() {
		final String s = TablePath.SEPARATOR_ITEM;
		StringBuffer sb = new StringBuffer();
		sb.append(mLevelIndex).append(s).append(mSubLevelIndex).append(s).append(mInsideIndex).append(s)
				.append(mMusicOn ? 1 : 0).append(s).append(mHelpShow ? 1 : 0);
		for (String spare : mSpare)
			sb.append(s).append(spare);
		return sb.toString();
	}

	/** The row of the given level, added (locked, no score) when there is none yet. */
	private LevelEntity getLevel(int pLevel, int pSubLevel, int pInsideIndex) {
		for (LevelEntity e : mLevelEntity) {
			if (e.mLevel == pLevel && e.mSubLevel == pSubLevel && e.mInsideIndex == pInsideIndex)
				return e;
		}
		LevelEntity e = new LevelEntity();
		e.mLevel = pLevel;
		e.mSubLevel = pSubLevel;
		e.mInsideIndex = pInsideIndex;
		mLevelEntity.add(e);
		return e;
	}

	/** Keeps the score if it beats the level's best; returns whether it did. */
	public boolean updateScoreByIndex(int pLevel, int pSubLevel, int pInsideIndex, int pScore) {
		LevelEntity e = getLevel(pLevel, pSubLevel, pInsideIndex);
		if (pScore <= e.mScore)
			return false;
		e.mScore = pScore;
		return true;
	}

	/** Stars earned: how many of the star thresholds the score reaches. */
	public int getStarClassification(int[] pStarLevel, int pScore) {
		int star = 0;
		for (int level : pStarLevel) {
			if (pScore >= level)
				star++;
		}
		return star;
	}

	public void updateStarByIndex(int pLevel, int pSubLevel, int pInsideIndex, int pStar) {
		getLevel(pLevel, pSubLevel, pInsideIndex).mStar = pStar;
	}

	public void updateEnableByIndex(int pLevel, int pSubLevel, int pInsideIndex, boolean pEnable) {
		getLevel(pLevel, pSubLevel, pInsideIndex).mEnable = pEnable;
	}

	public void setMLevelEntity(ArrayList<LevelEntity> pLevelEntity) {
		mLevelEntity = pLevelEntity;
	}

	public int getMLevelIndex() {
		return mLevelIndex;
	}

	public int getMSubLevelIndex() {
		return mSubLevelIndex;
	}

	public int getMInsideIndex() {
		return mInsideIndex;
	}

	public void setMInsideIndex(int pInsideIndex) {
		mInsideIndex = pInsideIndex;
	}

	public boolean isMusicOn() {
		return mMusicOn;
	}

	public void setMusicOn(boolean pMusicOn) {
		mMusicOn = pMusicOn;
	}

	public boolean isHelpShow() {
		return mHelpShow;
	}

	public void setHelpShow(boolean pHelpShow) {
		mHelpShow = pHelpShow;
	}
}
