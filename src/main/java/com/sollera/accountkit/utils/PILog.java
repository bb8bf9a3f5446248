package com.sollera.accountkit.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Logs to logcat. init switches it off for an app that isn't debuggable.
 */
public class PILog {

	private static boolean enabled = true;

	public static void init(Context context) {
		enabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static void logcat(String tag, String msg) {
		if (enabled) {
			Log.d(tag, msg);
		}
	}
}
