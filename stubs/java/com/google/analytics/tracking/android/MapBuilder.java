// Stand-in for the Google Analytics SDK for Android v3 (com.google.analytics.tracking.android, not served): builds a hit's parameters, as Tracker.send takes them.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

	private final Map<String, String> map = new HashMap<String, String>();

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		return new MapBuilder().set("&t", "event").set("&ec", category).set("&ea", action).set("&el", label)
				.set("&ev", value != null ? value.toString() : null);
	}

	public static MapBuilder createAppView() {
		return new MapBuilder().set("&t", "appview");
	}

	/**
	 * A null value removes the parameter.
	 */
	public MapBuilder set(String paramName, String paramValue) {
		if (paramValue != null) {
			map.put(paramName, paramValue);
		} else {
			map.remove(paramName);
		}
		return this;
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(map);
	}
}
