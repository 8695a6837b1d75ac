/*
 * Builds an ApplicationSessionManager in onCreate, so this map screen counts toward the
 * application's session, and passes the two listener setters through to it.
 */
package com.zenmeren.commons;

import android.os.Bundle;

import com.google.android.maps.MapActivity;

/**
 * A map screen that takes part in the application's session (see ApplicationSessionManager).
 */
public abstract class ApplicationSessionMapActivity extends MapActivity {

	private ApplicationSessionManager sessionManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The manager exists only from here on, so either setter called before onCreate would
		// dereference a null field.
		sessionManager = new ApplicationSessionManager(this);
	}

	public void setOnSessionStartedListener(ApplicationSessionManager.SessionStartedListener listener) {
		sessionManager.setOnSessionStartedListener(listener);
	}

	public void setOnSessionStoppedListener(ApplicationSessionManager.SessionStoppedListener listener) {
		sessionManager.setOnSessionStoppedListener(listener);
	}
}
