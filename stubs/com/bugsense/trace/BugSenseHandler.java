package com.bugsense.trace;

import android.util.Log;

/**
 * Stand-in for BugSense crash reporting: the exception is written to the log.
 */
public class BugSenseHandler {

	public static void sendException(Exception e) {
		Log.e("BugSense", "sendException", e);
	}
}
