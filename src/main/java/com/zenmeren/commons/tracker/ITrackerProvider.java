package com.zenmeren.commons.tracker;

/**
 * An analytics service that TrackerManager forwards the tracking calls to.
 */
public interface ITrackerProvider {

	public void trackEvent(String category, String action, String label, Long value);

	public void trackScreen(String screenName, String pageTitle);

	public void setUserId(String userId);

	public void setDimension(Integer id, String value);

	public void setMetric(Integer id, String value);

	public String getTrackerName();

	public void setTrackerName(String name);
}
