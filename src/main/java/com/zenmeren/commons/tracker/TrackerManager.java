/*
 * Shares one instance across the process that holds a tracking configuration and a list of tracker
 * providers. Each track or set call is passed to every registered provider, in the order the
 * providers were added. The configuration comes from configureWithFile or setConfiguration. It
 * must be set before trackScreenWithActivity runs, because that method looks up the screen through
 * it.
 */
package com.zenmeren.commons.tracker;

import android.app.Activity;

import java.io.InputStream;
import java.util.ArrayList;

public class TrackerManager {

	private static TrackerManager _INSTANCE;
	private TrackerConfiguration configuration;
	private ArrayList<ITrackerProvider> m_alTrackerProviders;
	
	private TrackerManager(){
		_INSTANCE = this;
		
		m_alTrackerProviders = new ArrayList<ITrackerProvider>();
	}
	
	/**
	 * Creates the instance lazily on the first call and returns that same object after that.
	 */
	public static final TrackerManager getInstance() {
		if (_INSTANCE == null)
			_INSTANCE = new TrackerManager();
		
		return _INSTANCE;
	}

	/**
	 * Returns the first provider whose name equals the given one. The given name must not be null,
	 * because the comparison is called on it.
	 */
	public ITrackerProvider getTrackerWithName(String name) {
		for (ITrackerProvider tracker : m_alTrackerProviders){
			if (name.equals(tracker.getTrackerName())){
				return tracker;
			}
		}
		
		return null;
	}
	
	/**
	 * Does not check for duplicates. A provider added twice receives every call twice.
	 */
	public void addTrackerProvider(ITrackerProvider trackerProvider){
		m_alTrackerProviders.add(trackerProvider);
	}

	/**
	 * Removes only the first occurrence of the provider.
	 */
	public void removeTrackerProvider(ITrackerProvider trackerProvider){
		if (m_alTrackerProviders.contains(trackerProvider)){
			m_alTrackerProviders.remove(trackerProvider);
		}
	}
	
	/**
	 * Replaces any earlier configuration with whatever the parser returns.
	 */
	public void configureWithFile(InputStream configFile) {
		TrackerConfigurationFileParser parser = new TrackerConfigurationFileParser();
		configuration = parser.parseConfiguration(configFile);
	}

	/**
	 * @return the configuration
	 */
	public TrackerConfiguration getConfiguration() {
		return configuration;
	}

	/**
	 * @param configuration the configuration to set
	 */
	public void setConfiguration(TrackerConfiguration configuration) {
		this.configuration = configuration;
	}
	
	/**
	 * Sends a null page name, the same as calling the two-argument form with null.
	 */
	public void trackScreen(String screenCode)
	{
		for (ITrackerProvider tracker : m_alTrackerProviders){
			tracker.trackScreen(screenCode, null);
		}
	}
	
	public void trackScreen(String screenCode, String pageName)
	{
		for (ITrackerProvider tracker : m_alTrackerProviders){
			tracker.trackScreen(screenCode, pageName);
		}
	}

	public void trackEvent(TrackerCategoryEvent event, String label) {
		trackEvent(event, label, null);
	}

	/**
	 * An event without a category is dropped without notice. Otherwise the category code is sent
	 * as the category and the event code as the action.
	 */
	public void trackEvent(TrackerCategoryEvent event, String label, Long value) {
		if(event != null && event.getCategory() != null) {
			for (ITrackerProvider tracker : m_alTrackerProviders){
				tracker.trackEvent(event.getCategory().getCode(), event.getCode(), label, value);
			}
		}		
	}
	
	public void trackEvent(String category, String action, String label) {
		for (ITrackerProvider tracker : m_alTrackerProviders){
			tracker.trackEvent(category, action, label, null);
		}
	}
	
	public void trackEventWithValue(String category, String action, String label, Long value) {
		for (ITrackerProvider tracker : m_alTrackerProviders){
			tracker.trackEvent(category, action, label, value);
		}
	}
	
	/**
	 * Sends nothing when the activity has no configured screen.
	 */
	public void trackScreenWithActivity(Activity activity) {
		TrackerScreen screen = configuration.screenForActivity(activity);
		if (screen != null)
		{
			for (ITrackerProvider tracker : m_alTrackerProviders){
				tracker.trackScreen(screen.getCode(), null);
			}
		}
	}

	public void setUserId(String userId)
	{
		for (ITrackerProvider tracker : m_alTrackerProviders){
			tracker.setUserId(userId);
		}
	}

	public void setDimension(Integer dimensionId, String dimensionValue)
	{
		for (ITrackerProvider tracker : m_alTrackerProviders){
			tracker.setDimension(dimensionId, dimensionValue);
		}
	}

	public void setMetric(Integer metricId, String metricValue)
	{
		for (ITrackerProvider tracker : m_alTrackerProviders){
			tracker.setMetric(metricId, metricValue);
		}
	}
}
