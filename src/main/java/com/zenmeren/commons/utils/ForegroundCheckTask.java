/*
 * Checks on a background thread whether the top activity of the most recent task belongs to this
 * app's package. The caller passes a Context to execute, and the result arrives as a Boolean.
 */
package com.zenmeren.commons.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

public class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {
	
	@Override
    protected Boolean doInBackground(Context... params) {
		// Uses only the first argument, so at least one Context must be passed.
		final Context context = params[0].getApplicationContext();
		return isAppOnForeground(context);
	}
	
	private boolean isAppOnForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		
		// Asks for at most one task, and the next line reads it at index 0, so that list must not
		// be empty.
		List<RunningTaskInfo> appProcesses = activityManager.getRunningTasks(1);
		RunningTaskInfo foregroundTaskInfo = appProcesses.get(0);
		String foregroundTaskPackageName = foregroundTaskInfo.topActivity.getPackageName();
		return Boolean.TRUE.equals(foregroundTaskPackageName.equals(context.getPackageName()));
	}

}
