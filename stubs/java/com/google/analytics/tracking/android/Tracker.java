// Stand-in for the Google Analytics SDK for Android v3 (com.google.analytics.tracking.android, not served): a tracker that logs each hit instead of sending it.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

	private final String trackingId;
	private final Logger logger;
	private final Map<String, String> fields = new HashMap<String, String>();

	Tracker(String trackingId, Logger logger) {
		this.trackingId = trackingId;
		this.logger = logger;
	}

	/**
	 * A value kept for every later hit; null removes it.
	 */
	public void set(String key, String value) {
		if (value != null) {
			fields.put(key, value);
		} else {
			fields.remove(key);
		}
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(fields);
		hit.putAll(params);
		hit.put("&tid", trackingId);
		logger.verbose("hit " + hit);
	}
}
