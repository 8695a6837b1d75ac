// Stand-in for the Parse SDK's entry point (the push back-end service can't be reached here): it keeps the keys and talks to no server.
package com.parse;

import android.content.Context;

public class Parse {

	private static Context applicationContext;
	private static String applicationId;
	private static String clientKey;

	public static void initialize(Context context, String appId, String key) {
		applicationContext = context.getApplicationContext();
		applicationId = appId;
		clientKey = key;
	}

	static Context getApplicationContext() {
		return applicationContext;
	}

	static boolean isInitialized() {
		return applicationId != null && clientKey != null;
	}
}
