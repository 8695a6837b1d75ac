// Stand-in for the Parse SDK's ParseAnalytics: counts the app opens it is told of, reports them nowhere.
package com.parse;

import android.content.Intent;

public class ParseAnalytics {

	private static int appOpens;

	public static void trackAppOpened(Intent intent) {
		appOpens++;
	}

	static int getAppOpens() {
		return appOpens;
	}
}
