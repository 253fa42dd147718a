// Stand-in for the game's online ranking server: a plain in-process list, no network. It keeps the
// records sent to it and answers its top list, best score first.
package com.nordelio.games.server;

import java.util.ArrayList;
import java.util.List;

public class RankingServer {
	/** One record held by the server. */
	public static class Entry {
		public final String mName;
		public final int mScore;

		Entry(String pName, int pScore) {
			mName = pName;
			mScore = pScore;
		}
	}

	private static RankingServer sInstance;
	/** Kept in score order, best first. */
	private final ArrayList<Entry> mEntries = new ArrayList<Entry>();

	public static synchronized RankingServer getInstance() {
		if (sInstance == null)
			sInstance = new RankingServer();
		return sInstance;
	}

	/** Keeps the record, once: the same name and score sent again is not doubled. */
	public synchronized void submit(String pName, int pScore) {
		int place = 0;
		for (Entry e : mEntries) {
			if (e.mScore == pScore && e.mName.equals(pName))
				return;
			if (e.mScore >= pScore)
				place++;
		}
		mEntries.add(place, new Entry(pName, pScore));
	}

	/** The best pCount records (fewer when it holds fewer), highest score first. */
	public synchronized List<Entry> getTop(int pCount) {
		return new ArrayList<Entry>(mEntries.subList(0, Math.min(pCount, mEntries.size())));
	}
}
