// Stand-in for the Parse SDK's PushService (old API with setDefaultPushCallback; no push back-end here): no push arrives.
package com.parse;

import android.app.Activity;
import android.content.Context;

public class PushService {

	public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
	}
}
