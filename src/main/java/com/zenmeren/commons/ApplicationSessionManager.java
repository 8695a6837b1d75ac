package com.zenmeren.commons;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

/**
 * The application's session: it starts when the first activity of the application becomes
 * visible (the application goes to the foreground) and stops when the last one stops being
 * visible (it goes to the background). Every activity of the process counts, the session screens
 * (BaseActivity, ApplicationSessionMapActivity) and the others alike; a screen recreated for a
 * configuration change neither stops nor starts it. While a session runs its key is kept in the
 * preferences; clearSessionKey at application start drops a key left by a process that ended
 * in the foreground, so that the first screen starts a new session.
 * The listeners set last (by the session screens) are the ones told.
 */
public class ApplicationSessionManager {

	public interface SessionStartedListener {
		public void onSessionStarted();
	}

	public interface SessionStoppedListener {
		public void onSessionStopped();
	}

	private static final String PREFERENCES_NAME = "com.zenmeren.commons.ApplicationSession";
	private static final String SESSION_KEY = "sessionKey";

	/** The application whose activities are counted, its preferences and its visible activities. */
	private static Application countedApplication;
	private static SharedPreferences preferences;
	private static int startedActivities;

	private static SessionStartedListener sessionStartedListener;
	private static SessionStoppedListener sessionStoppedListener;

	public ApplicationSessionManager(Context ctx) {
		countActivitiesOf(ctx instanceof Application ? (Application) ctx : (Application) ctx.getApplicationContext());
	}

	private static synchronized void countActivitiesOf(Application application) {
		if (countedApplication == application) {
			return;
		}
		countedApplication = application;
		preferences = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		startedActivities = 0;
		sessionStartedListener = null;
		sessionStoppedListener = null;
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityStarted(Activity activity) {
				startedActivities++;
				if (preferences.getString(SESSION_KEY, null) == null) {
					preferences.edit().putString(SESSION_KEY, UUID.randomUUID().toString()).commit();
					if (sessionStartedListener != null) {
						sessionStartedListener.onSessionStarted();
					}
				}
			}

			@Override
			public void onActivityStopped(Activity activity) {
				if (startedActivities > 0) {
					startedActivities--;
				}
				if (startedActivities == 0 && !activity.isChangingConfigurations()) {
					preferences.edit().remove(SESSION_KEY).commit();
					if (sessionStoppedListener != null) {
						sessionStoppedListener.onSessionStopped();
					}
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	/**
	 * Called at application start: no session can be running yet.
	 */
	public void clearSessionKey() {
		preferences.edit().remove(SESSION_KEY).commit();
	}

	public void setOnSessionStartedListener(SessionStartedListener listener) {
		sessionStartedListener = listener;
	}

	public void setOnSessionStoppedListener(SessionStoppedListener listener) {
		sessionStoppedListener = listener;
	}
}
