// Stand-in for the Parse SDK's entry point (the push back-end service can't be reached here): it talks to no server.
package com.parse;

import android.content.Context;

public class Parse {

	public static void initialize(Context context, String appId, String clientKey) {
	}
}
