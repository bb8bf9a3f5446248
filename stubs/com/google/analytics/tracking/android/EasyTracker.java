package com.google.analytics.tracking.android;

import android.util.Log;

/**
 * Stand-in for Google Analytics v2's EasyTracker: each tracked view is written to the log.
 */
public class EasyTracker {

	private static final EasyTracker tracker = new EasyTracker();

	public static EasyTracker getTracker() {
		return tracker;
	}

	public void trackView(String view) {
		Log.i("EasyTracker", "trackView:" + view);
	}
}
