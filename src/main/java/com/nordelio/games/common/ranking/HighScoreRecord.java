package com.nordelio.games.common.ranking;

/**
 * One ranking entry: the player's name and score.
 */
public class HighScoreRecord {
	public String mName = "";
	public int mScore = 0;

	public HighScoreRecord() {
	}

	public HighScoreRecord(String pName, int pScore) {
		mName = pName;
		mScore = pScore;
	}
}
