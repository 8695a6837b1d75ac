// Stand-in for the Parse SDK's ParseAnalytics: an app open is reported nowhere (no push back-end here).
package com.parse;

import android.content.Intent;

public class ParseAnalytics {

	public static void trackAppOpened(Intent intent) {
	}
}
