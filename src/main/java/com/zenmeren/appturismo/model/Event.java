package com.zenmeren.appturismo.model;

import com.zenmeren.appturismo.eventinfo.EventInfoUtils;
import com.zenmeren.appturismo.eventinfo.IEventInfo;

import java.util.ArrayList;
import java.util.Date;

/**
 * La clase <code>Event</code>
 *
 * Representa a un Event
 *
 * @see           BaseEvent
 */
public class Event  extends BaseEvent implements IEventInfo {

	/**
	 * Built on the first getAllTimetableEventInfos() call and never rebuilt. Later timetable or
	 * clock changes are not reflected.
	 */
	private ArrayList<IEventInfo> m_alTimetableEventInfos = null;
	/**
	 * Constructor vacío
	 */
	public Event( ){
		super( );
	}

	@Override
	public String getEventImage() {
		// Uses only the first image; returns null when there are none.
		if (getEventImages() != null && getEventImages().size() > 0)
			return getEventImages().get(0).getImage();

		return null;
	}

	@Override
	public ArrayList getChildrenEventInfos() {
		return getEventTimeTables();
	}

	@Override
	public IEventInfo getParentEventInfo() {
		return null;
	}

	@Override
	public ArrayList<IEventInfo> getAllTimetableEventInfos() {
		if (m_alTimetableEventInfos == null) {
			m_alTimetableEventInfos = new ArrayList<IEventInfo> ();

			//Si tiene timetables añadir solo los que no se lleguen a cumplir
			if (getEventTimeTables().size() > 0) {
				Date dateActual = new Date();
				for (EventTimeTable eventTimeTable: getEventTimeTables()) {
					// Timetables with no start date are kept. A start exactly equal to now still
					// counts as upcoming.
					if (eventTimeTable.getStartDate() == null || !dateActual.after(eventTimeTable.getStartDate()))
						m_alTimetableEventInfos.add(eventTimeTable);
				}
			}
			else {
				//Si no tiene timetables, añadir el evento tantas veces como días entre ambas fechas
				if (getStartDate() != null && getEndDate() != null) {
					// Checked before before() so that a start and end on the same day yield one
					// entry, not per-day copies.
					if (EventInfoUtils.isSameDay(getStartDate(), getEndDate())) //Si es mismo día añadir este evento solo
						m_alTimetableEventInfos.add(this);
					else if (getStartDate().before(getEndDate())) { // start date < endDate
						ArrayList<Date> dates = EventInfoUtils.getDatesBetween(getStartDate(), getEndDate());
						Date dateActual = new Date();
						for (Date date: dates)
							if (!dateActual.after(date)) {
								EventTimeTable event = new EventTimeTable();
								event.setEvent(this);
								event.setStartDate(date);

								m_alTimetableEventInfos.add(event);
							}
					}
					else	//poner el evento solo
						m_alTimetableEventInfos.add(this);
				}
				else
					m_alTimetableEventInfos.add(this);
			}
		}

		return m_alTimetableEventInfos;
	}

	@Override
	public String getEventDescription() {
		return getText();
	}
}
