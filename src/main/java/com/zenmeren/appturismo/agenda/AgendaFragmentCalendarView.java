/*
 * Shows a month calendar and, below it, the events of the selected day, and opens
 * AgendaDetalleActivity when a row is tapped. It registers itself with the CalendarService
 * singleton for date and month callbacks. A date tap stores the day and reloads the list, while a
 * month change reloads the marked days. onResume repeats both refreshes for the stored day, and
 * the list adapter is created on the first refresh and reused afterwards.
 */
package com.zenmeren.appturismo.agenda;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.agenda.adapters.AgendaListAdapter;
import com.zenmeren.appturismo.eventinfo.EventInfoManager;
import com.zenmeren.appturismo.model.Event;
import com.zenmeren.appturismo.model.EventTimeTable;
import com.zenmeren.commons.i18n.I18nUtils;
import com.prisatro.calendarview.CalendarService;
import com.prisatro.calendarview.IOnDateClicked;
import com.prisatro.calendarview.IOnMonthChanged;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class AgendaFragmentCalendarView extends Fragment implements IOnDateClicked,
		IOnMonthChanged {

	private AgendaListAdapter m_adapter;
	private ListView m_lvEventList;
	private Calendar m_Calendar;
	private TextView m_tvNoEvents;

	/**
	 * Integers returned by EventInfoManager for the shown month and passed to the calendar
	 * adapter.
	 */
	ArrayList<Integer> m_alDiasConEventos = new ArrayList<Integer>();
	private EventInfoManager m_EventInfoManager = new EventInfoManager();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.agenda_calendar_fragment,
				container, false);

		CalendarService.getInstancia().setDateListener(this);
		CalendarService.getInstancia().setMonthListener(this);
		m_Calendar = new GregorianCalendar();
		m_lvEventList = (ListView) view.findViewById(R.id.agenda_calendar_list);
		// When the view is recreated, the existing adapter is reattached to the new ListView,
		// keeping the last selected day.
		if (m_adapter != null) {
			m_lvEventList.setAdapter(m_adapter);
		}
		m_lvEventList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,long id) {
				Intent intent = new Intent(getActivity(), AgendaDetalleActivity.class);
				
				// The extra key depends on the row type and matches the keys AgendaDetalleActivity
				// checks. A row of any other type would start it with neither key.
				if(m_adapter.getItem(position) instanceof Event){
				    intent.putExtra("EVENT_OID", m_adapter.getItem(position).getOid());
				}else if(m_adapter.getItem(position) instanceof EventTimeTable){
					intent.putExtra("TIMETABLE_OID", m_adapter.getItem(position).getOid());
				}
				startActivity(intent);
			}
		});
		m_tvNoEvents = (TextView) view.findViewById(R.id.agenda_calendar_list_text);
		m_tvNoEvents.setText(I18nUtils.getTranslatedResource(R.string.TR_NO_EVENTS));
		
		
		return view;
	}

	@Override
	public void OnDateClicked(Calendar d) {
		m_Calendar = d;
		refreshData(d);
	}

	@Override
	public void OnMonthChanged(Calendar d) {
		refreshMonthCalendar(d);
	}

	@Override
	public void onResume() {
		// m_Calendar starts as the current date from onCreateView, so the first resume shows
		// today's events and the current month's marks.
		refreshData(m_Calendar);
		refreshMonthCalendar(m_Calendar);
		super.onResume();
	}

	private void refreshMonthCalendar(Calendar d) {
		m_alDiasConEventos.clear();
		m_alDiasConEventos = m_EventInfoManager
				.getNumOfDaysWithEventInfosInMonth(d);

		CalendarService.getInstancia().refreshCalendarAdapter(
				m_alDiasConEventos);

	}

	private void refreshData(Calendar d) {
		if (m_adapter == null) {
			m_adapter = new AgendaListAdapter(getActivity(), d);
			m_adapter.setDay(d);
			m_lvEventList.setAdapter(m_adapter);
		} else {
			m_adapter.setDay(d);
			m_adapter.notifyDataSetChanged();
		}
		
		// When there are rows, the no-events text is set to INVISIBLE rather than GONE, so it
		// keeps its layout space.
		int vis = (m_adapter.getCount() != 0) ? View.INVISIBLE : View.VISIBLE;
		m_tvNoEvents.setVisibility(vis);
	}

}
