/*
 * Stores the tracking setup (a code string, a frequency, event categories, screens and two lists
 * of social names) and finds entries in it. Each lookup walks its lists in order and returns the
 * first match, or null when nothing matches. Activities are matched by comparing the activity's
 * canonical class name with the class name stored on an event or screen. The setters replace a
 * list by reference, so a list given to a setter is the same list later lookups scan.
 */
package com.zenmeren.commons.tracker;

import android.app.Activity;

import java.util.ArrayList;

public class TrackerConfiguration {
	private String gaCode;
	private Integer frequency;
	/**
	 * Each category owns its own list of events, and the event lookups search these lists in
	 * order.
	 */
	private ArrayList<TrackerCategory> categories = new ArrayList<TrackerCategory>();
	private ArrayList<TrackerScreen> screens = new ArrayList<TrackerScreen>();
	private ArrayList<String> socialNetworks = new ArrayList<String>();
	private ArrayList<String> socialActions = new ArrayList<String>();
	
	
	public TrackerConfiguration(){
	}

	
	/**
	 * Returns the first event, in category order and then event order, whose stored class name
	 * equals the activity's canonical name. A subclass of a configured activity therefore does not
	 * match.
	 */
	public TrackerCategoryEvent eventForActivity(Activity activity){
		String strActivityClassName = activity.getClass().getCanonicalName();
		
		for (TrackerCategory category : categories) {
			for (TrackerCategoryEvent eventTmp : category.getEvents()) {
				if (strActivityClassName.equals(eventTmp.getActivityClassName())){
					return eventTmp;
				}
			}
		}
		return null;
	}
	
	/**
	 * Does not stop at the first category with a matching code. If two categories share a code,
	 * the events of both are searched in turn. A null categoryCode matches no category.
	 */
	public TrackerCategoryEvent eventWithCategoryCodeAndEventCode(String categoryCode, String eventCode){
		for (TrackerCategory category : categories) {
			if (category.getCode().equals(categoryCode)){
				for (TrackerCategoryEvent eventTmp : category.getEvents()) {
					if (eventTmp.getCode().equals(eventCode)){
						return eventTmp;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Ignores the category. When two categories hold the same event code, the event in the earlier
	 * category wins.
	 */
	public TrackerCategoryEvent eventWithCode(String eventCode){
		for (TrackerCategory category : categories) {
			for (TrackerCategoryEvent eventTmp : category.getEvents()) {
				if (eventTmp.getCode().equals(eventCode)){
					return eventTmp;
				}
			}
		}
		return null;
	}
	
	/**
	 * Same class-name rule as eventForActivity, applied to the flat screen list. Returns null when
	 * no screen maps to the activity.
	 */
	public TrackerScreen screenForActivity(Activity activity){
		String strActivityClassName = activity.getClass().getCanonicalName();
		TrackerScreen screen = null;
		
		for (TrackerScreen screenTmp : screens) {
			if (strActivityClassName.equals(screenTmp.getActivityClassName())){
				screen = screenTmp;
				break;
			}
		}
		return screen;
	}
	
	/**
	 * Each screen in the list needs a non-null code, because the comparison is called on the
	 * screen's code.
	 */
	public TrackerScreen screenWithCode(String screenCode){
		TrackerScreen screen = null;
		
		for (TrackerScreen screenTmp : screens) {
			if (screenTmp.getCode().equals(screenCode)){
				screen = screenTmp;
				break;
			}
		}
		return screen;
	}

	/**
	 * @return the gaCode
	 */
	public String getGaCode() {
		return gaCode;
	}
	/**
	 * @param gaCode the gaCode to set
	 */
	public void setGaCode(String gaCode) {
		this.gaCode = gaCode;
	}
	/**
	 * @return the frequency
	 */
	public Integer getFrequency() {
		return frequency;
	}
	/**
	 * @param frequency the frequency to set
	 */
	public void setFrequency(Integer frequency) {
		this.frequency = frequency;
	}
	/**
	 * @return the categories
	 */
	public ArrayList<TrackerCategory> getCategories() {
		return categories;
	}
	/**
	 * @param categories the categories to set
	 */
	public void setCategories(ArrayList<TrackerCategory> categories) {
		this.categories = categories;
	}

	/**
	 * @return the screens
	 */
	public ArrayList<TrackerScreen> getScreens() {
		return screens;
	}

	/**
	 * @param screens the screens to set
	 */
	public void setScreens(ArrayList<TrackerScreen> screens) {
		this.screens = screens;
	}

	public ArrayList<String> getSocialNetworks() {
		return socialNetworks;
	}

	public void setSocialNetworks(ArrayList<String> socialNetworks) {
		this.socialNetworks = socialNetworks;
	}

	public ArrayList<String> getSocialActions() {
		return socialActions;
	}

	public void setSocialActions(ArrayList<String> socialActions) {
		this.socialActions = socialActions;
	}
}
