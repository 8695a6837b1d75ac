package com.zenmeren.commons.tracker;

/**
 * A screen of the configuration: its code, and the canonical class name of the activity that
 * shows it (null for a screen the code tracks by its code).
 */
public class TrackerScreen {

	private String code;
	private String activityClassName;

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
}
