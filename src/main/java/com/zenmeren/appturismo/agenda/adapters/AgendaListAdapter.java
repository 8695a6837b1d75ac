/*
 * Feeds a list with the events of one day, each row showing the event name and its time, with the
 * date added when EventInfoManager decides it is needed. The constructor loads the first day, and
 * setDay or refreshAdapter swaps in another day's events and notifies the list.
 */
package com.zenmeren.appturismo.agenda.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.custom.Appin2TextView;
import com.zenmeren.appturismo.eventinfo.EventInfoManager;
import com.zenmeren.appturismo.eventinfo.IEventInfo;

import java.util.ArrayList;
import java.util.Calendar;

public class AgendaListAdapter extends BaseAdapter {

	private Context m_Context;
	private EventInfoManager m_EventInfoManager;

	/**
	 * Refilled in place on each day change and never reassigned.
	 */
	private ArrayList<IEventInfo> m_alDayEvents = new ArrayList<IEventInfo>();

	public AgendaListAdapter(Context c, Calendar currentDay) {
		m_Context = c;
		m_EventInfoManager = new EventInfoManager();

		// Loading in the constructor means getCount is correct before the list first asks.
		refreshAdapter(currentDay);
	}

	@Override
	public int getCount() {
		return m_alDayEvents.size();
	}

	@Override
	public IEventInfo getItem(int position) {
		return m_alDayEvents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return m_alDayEvents.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		EventListHolder holder;

		if (convertView != null && convertView.getTag() instanceof EventListHolder) {
			holder = (EventListHolder) convertView.getTag();
		} else {
			final LayoutInflater inflater = (LayoutInflater) m_Context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.agenda_list_item, null);

			holder = new EventListHolder();
			holder.tvName = (Appin2TextView) convertView.findViewById(R.id.agenda_list_item_event_text);
			holder.tvTimeTable = (Appin2TextView) convertView.findViewById(R.id.agenda_list_item_clock_text);

			convertView.setTag(holder);
		}

		IEventInfo eventInfo = getItem(position);

		// A null event leaves a recycled row's old text in place.
		if (eventInfo != null) {
			holder.tvName.setText(eventInfo.getName());
			holder.tvTimeTable.setText(m_EventInfoManager.formatEventInfoTimeWithDateIfNeeded(eventInfo));
		}

		return convertView;
	}

	private class EventListHolder {
		Appin2TextView tvName;
		Appin2TextView tvTimeTable;
	}

	// Refresh mediante cambio de día:
	public void refreshAdapter(Calendar pDay) {
		// Clear, fill, then notify, so the list redraws with only the new day's events.
		m_alDayEvents.clear();
		m_alDayEvents.addAll(m_EventInfoManager.getAllEventInfosForDay(pDay));
		notifyDataSetChanged();
	}

	public void setDay(Calendar pDay) {
		refreshAdapter(pDay);
	}

}
