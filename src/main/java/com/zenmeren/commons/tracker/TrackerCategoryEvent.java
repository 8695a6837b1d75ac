package com.zenmeren.commons.tracker;

/**
 * An event (action) of a category: its code and, optionally, the canonical class name of the
 * activity it belongs to.
 */
public class TrackerCategoryEvent {

	private String code;
	private String activityClassName;
	private TrackerCategory category;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getActivityClassName() {
		return activityClassName;
	}

	public void setActivityClassName(String activityClassName) {
		this.activityClassName = activityClassName;
	}

	public TrackerCategory getCategory() {
		return category;
	}

	void setCategory(TrackerCategory category) {
		this.category = category;
	}
}
