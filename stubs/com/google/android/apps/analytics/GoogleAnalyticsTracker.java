// Stand-in for the analytics tracker: sends nothing, only keeps the page names it is given.
package com.google.android.apps.analytics;

import java.util.ArrayList;

public class GoogleAnalyticsTracker {

	private static final GoogleAnalyticsTracker sInstance = new GoogleAnalyticsTracker();

	private final ArrayList<String> mPages = new ArrayList<String>();

	public static GoogleAnalyticsTracker getInstance() {
		return sInstance;
	}

	public void trackPageView(String pPage) {
		mPages.add(pPage);
	}
}
