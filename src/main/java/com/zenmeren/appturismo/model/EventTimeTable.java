/*
 * Timetable entry for an event that falls back to its parent event for missing data. Address,
 * name, location, POI and description return the entry's own value when it is not null, otherwise
 * the event's value, and null when there is no event. Image, images and videos come only from the
 * event. As an IEventInfo it has no children, reports its event as its parent, and lists itself as
 * its only timetable entry.
 */
package com.zenmeren.appturismo.model;

import com.zenmeren.appturismo.eventinfo.IEventInfo;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * La clase <code>EventTimeTable</code>
 *
 * Representa a un EventTimeTable
 *
 * @see           BaseEventTimeTable
 */
public class EventTimeTable  extends BaseEventTimeTable implements IEventInfo {
	/**
	 * Constructor vacío
	 */
	public EventTimeTable() {
		super( );
	}

	@Override
	public String getEventImage() {
		if (getEvent() != null)
			return getEvent().getEventImage();
		return null;
	}

	@Override
	public String getAddress() {
		if (super.getAddress() != null)
			return super.getAddress();
		if (getEvent() != null)
			return getEvent().getAddress();

		return null;
	}

	@Override
	public String getName() {
		if (super.getName() != null)
			return super.getName();

		if (getEvent() != null)
			return getEvent().getName();

		return null;
	}

	@Override
	public ArrayList getChildrenEventInfos() {
		return null;
	}

	@Override
	public IEventInfo getParentEventInfo() {
		return getEvent();
	}

	@Override
	public LatLng getLocation() {
		if (super.getLocation() != null)
			return super.getLocation();

		if (getEvent() != null)
			return getEvent().getLocation();

		return null;
	}

	@Override
	public ArrayList<EventImage> getEventImages() {
		if (getEvent() != null)
			return getEvent().getEventImages();
		return null;
	}

	@Override
	public POI getPoi() {
		if (super.getPoi() != null)
			return super.getPoi();
		if (getEvent() != null)
			return getEvent().getPoi();

		return null;
	}

	@Override
	public ArrayList<EventVideo> getEventVideos() {
		if (getEvent() != null)
			return getEvent().getEventVideos();
		return null;
	}

	@Override
	public ArrayList<IEventInfo> getAllTimetableEventInfos() {
		ArrayList<IEventInfo> alTimetableEventInfos = new ArrayList<IEventInfo>();
		alTimetableEventInfos.add(this);

		return alTimetableEventInfos;
	}

	@Override
	public String getEventDescription() {
		if (super.getText() != null)
			return super.getText();

		if (getEvent() != null)
			return getEvent().getText();

		return null;
	}
}
