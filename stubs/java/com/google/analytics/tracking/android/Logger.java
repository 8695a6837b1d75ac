// Stand-in for the Google Analytics SDK for Android v3 (com.google.analytics.tracking.android, not served): the SDK's log, written to logcat at the level set.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Logger {

	public enum LogLevel {
		VERBOSE, WARNING
	}

	private LogLevel logLevel = LogLevel.WARNING;

	public void setLogLevel(LogLevel level) {
		logLevel = level;
	}

	void verbose(String message) {
		if (logLevel == LogLevel.VERBOSE) {
			Log.v("GAV3", message);
		}
	}
}
