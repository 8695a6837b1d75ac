package com.zenmeren.commons.utils;

import android.util.Log;

public class LogUtils {

	/** Debug messages are written only when this is true; errors are always written. */
	public static boolean LOG_ENABLED = false;
	public static String LOG_TAG = "Zenmeren";

	public static void d(String message) {
		if (LOG_ENABLED) {
			Log.d(LOG_TAG, String.valueOf(message));
		}
	}

	public static void e(String message) {
		Log.e(LOG_TAG, String.valueOf(message));
	}

	public static void e(Throwable t) {
		Log.e(LOG_TAG, String.valueOf(t != null ? t.getMessage() : null), t);
	}

}
