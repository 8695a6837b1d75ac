// Stand-in for the Parse SDK's PushService (old API with setDefaultPushCallback; no push back-end here): no push arrives.
package com.parse;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

	public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
