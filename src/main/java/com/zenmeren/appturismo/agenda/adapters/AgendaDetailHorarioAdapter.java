/*
 * Lists an event's sessions with one row each showing date and time, plus a name for sessions that
 * have a parent, and a button that hands the session to the phone's calendar app. getView binds
 * rows through a cached holder and stores the row position on the button. The click handler reads
 * that position back, calls addEventToCalendar to build an ACTION_EDIT intent and records the
 * action with TrackerManager.
 */
package com.zenmeren.appturismo.agenda.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.eventinfo.EventInfoManager;
import com.zenmeren.appturismo.eventinfo.IEventInfo;
import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.StringUtils;

import java.util.ArrayList;

public class AgendaDetailHorarioAdapter extends BaseAdapter {

	private EventInfoManager mEventInfoFormatter;

	/**
	 * The caller's list itself, not a copy.
	 */
	private ArrayList<IEventInfo> m_alEventInfos;
	private Context m_Context;

	public AgendaDetailHorarioAdapter(Context c, ArrayList<IEventInfo> alEvents) {
		this.mEventInfoFormatter = new EventInfoManager();
		this.m_Context = c;
		this.m_alEventInfos = alEvents;
	}

	@Override
	public int getCount() {
		return m_alEventInfos.size();
	}

	@Override
	public IEventInfo getItem(int position) {
		return m_alEventInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return m_alEventInfos.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IEventInfo eventInfo = m_alEventInfos.get(position);

		AgendaContactHolder holder;

		if (convertView != null && convertView.getTag() instanceof AgendaContactHolder) {
			holder = (AgendaContactHolder) convertView.getTag();
		} else {
			final LayoutInflater inflater = (LayoutInflater) m_Context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.agenda_detail_horario_list_item, null);

			holder = new AgendaContactHolder();
			holder.txtDate = (TextView) convertView.findViewById(R.id.agenda_list_horario_item_calendar_text);
			holder.txtEventName = (TextView) convertView.findViewById(R.id.agenda_list_horario_item_name_text);
			holder.txtHorario = (TextView) convertView.findViewById(R.id.agenda_list_horario_item_clock_text);
			holder.ivAddToCalendar = (ImageView) convertView
					.findViewById(R.id.agenda_list_horario_item_add_to_phone_calendar);

			convertView.setTag(holder);
		}

		// Set on every bind so a recycled row's button points at its current position, not the one
		// it was inflated for.
		holder.ivAddToCalendar.setTag(position);

		// A root event shows no name. A child named like its parent shows blank text, so parent
		// "Concert" with child "Concert" gives an empty label, while child "Rehearsal" shows
		// "Rehearsal".
		if (eventInfo.getParentEventInfo() == null) {
			holder.txtEventName.setVisibility(View.GONE);
		} else {
			holder.txtEventName.setVisibility(View.VISIBLE);
			if (eventInfo.getParentEventInfo().getName() != null
					&& eventInfo.getParentEventInfo().getName().equals(eventInfo.getName())) {
				holder.txtEventName.setText("");
			} else {
				holder.txtEventName.setText(eventInfo.getName());
			}
		}
		holder.txtDate.setText(mEventInfoFormatter.formatEventInfoDate(eventInfo));
		holder.txtHorario.setText(mEventInfoFormatter.formatEventInfoTimeWithoutDate(eventInfo));
		holder.ivAddToCalendar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Position is read from the tag, not captured, so it matches the row's latest
				// bind.
				Integer position = (Integer) v.getTag();
				IEventInfo eventInfo = getItem(position);
				addEventToCalendar(eventInfo, v.getContext());
				TrackerManager.getInstance().trackEvent("EVENTOS",
						"EVENTO_ANYADIR_CAL", StringUtils.getStringNullSafe(eventInfo.getName()));
			}
		});

		return convertView;
	}

	public void addEventToCalendar(IEventInfo model, final Context c) {
		Intent intent = new Intent(Intent.ACTION_EDIT);
		intent.setType("vnd.android.cursor.item/event");
		intent.putExtra("beginTime", model.getStartDate().getTime());
		// Sent as a timed event, not all-day.
		intent.putExtra("allDay", false);
		intent.putExtra("rrule", "");
		// Without an end date the event ends when it starts, so a 20:00 session with no end is
		// sent as 20:00 to 20:00.
		if (model.getEndDate() != null) {
			intent.putExtra("endTime", model.getEndDate().getTime());
		} else {
			intent.putExtra("endTime", model.getStartDate().getTime());
		}
		intent.putExtra("title", model.getName());
		intent.putExtra("eventLocation", model.getAddress());
		c.startActivity(intent);
	}

	/**
	 * Views looked up once per inflated row and stored as the row's tag.
	 */
	static class AgendaContactHolder {
		TextView txtDate;
		TextView txtHorario;
		TextView txtEventName;
		ImageView ivAddToCalendar;
	}

}
