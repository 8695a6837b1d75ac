package com.zenmeren.commons.tracker;

import java.util.ArrayList;

/**
 * An event category of the configuration and its events.
 */
public class TrackerCategory {

	private String code;
	private final ArrayList<TrackerCategoryEvent> events = new ArrayList<TrackerCategoryEvent>();

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public ArrayList<TrackerCategoryEvent> getEvents() {
		return events;
	}

	/**
	 * The event then belongs to this category.
	 */
	public void addEvent(TrackerCategoryEvent event) {
		event.setCategory(this);
		events.add(event);
	}
}
