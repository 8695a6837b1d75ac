// Stand-in for the Parse SDK's PushService (old API with setDefaultPushCallback): it keeps the activity that a push opens; no push arrives here.
package com.parse;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

	private static Class<? extends Activity> defaultPushCallback;

	public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
		defaultPushCallback = cls;
	}

	static Class<? extends Activity> getDefaultPushCallback() {
		return defaultPushCallback;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
