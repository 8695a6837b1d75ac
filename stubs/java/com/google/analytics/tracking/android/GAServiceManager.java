// Stand-in for the Google Analytics SDK for Android v3 (com.google.analytics.tracking.android, not served): takes the dispatch period; there is no dispatcher.
package com.google.analytics.tracking.android;

public class GAServiceManager {

	private static GAServiceManager instance;

	private GAServiceManager() {
	}

	public static synchronized GAServiceManager getInstance() {
		if (instance == null) {
			instance = new GAServiceManager();
		}
		return instance;
	}

	/**
	 * Seconds between dispatches of the stored hits.
	 */
	public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
	}
}
