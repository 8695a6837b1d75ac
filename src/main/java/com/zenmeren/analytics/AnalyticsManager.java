package com.zenmeren.analytics;

import android.content.Context;

import com.zenmeren.commons.tracker.ITrackerProvider;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

public class AnalyticsManager implements ITrackerProvider {

	private Context cxt;

	private Tracker tracker;
	private String trackerName;

	public AnalyticsManager(Context context, String code) {
		cxt = context;

		tracker = GoogleAnalytics.getInstance(context).getTracker(code);

	}

	public void enableLog() {
		GoogleAnalytics ga = GoogleAnalytics.getInstance(cxt);
		ga.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
	}

	public void setFrequency(int seconds) {
		// The dispatch period lives in the shared service manager, so it applies to every tracker,
		// not only this one.
		GAServiceManager.getInstance().setLocalDispatchPeriod(seconds);
	}

	/**
	 * Sends an event; the value is not forwarded to the tracker.
	 */
	@Override
	public void trackEvent(String category, String event, String screenName, Long value) {

		tracker.send(MapBuilder.createEvent(category, event, screenName, null).build());
	}

	@Override
	public void trackScreen(String screenName, String pageTitle) {
		// "&cd" is the screen name field; the page title is not sent
		tracker.send(MapBuilder.createAppView().set("&cd", screenName).build());
	}

	@Override
	public void setUserId(String userId) {
		tracker.set("&uid", userId);
	}

	@Override
	public void setDimension(Integer id, String value) {
		// The id is formatted into the key, so id 3 gives "&cd3" and a null id gives
		// "&cdnull". The value stays on the tracker for later hits.
		tracker.set(String.format("&cd%s", id), value);
	}

	@Override
	public void setMetric(Integer id, String value) {
		tracker.set(String.format("&cm%s", id), value);
	}

	public ITrackerProvider getTrackerProvider() {
		return this;
	}

	@Override
	public String getTrackerName() {
		// Stays null until setTrackerName is called.
		return trackerName;
	}

	@Override
	public void setTrackerName(String name) {
		trackerName = name;
	}

}
