/*
 * Feeds the agenda grid with cells showing an event's name, date, time and image. updateEvents
 * replaces the adapter's own list and notifies the grid. getView reuses a cached holder per cell,
 * formats date and time with EventInfoFormatter, and loads the event image through the
 * application's image loader or falls back to a default drawable.
 */
package com.zenmeren.appturismo.agenda.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.custom.Appin2TextView;
import com.zenmeren.appturismo.eventinfo.EventInfoFormatter;
import com.zenmeren.appturismo.eventinfo.IEventInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AgendaGridAdapter extends BaseAdapter {

	private Context m_Context;
	/**
	 * Owned by the adapter and refilled in place by updateEvents, so the caller's list is not
	 * kept.
	 */
	private ArrayList<IEventInfo> alEvents = new ArrayList<IEventInfo>();
	private EventInfoFormatter eventInfoFormatter;
	private ImageLoader ilImageLoader;

	public AgendaGridAdapter(Context c) {
		this.eventInfoFormatter = new EventInfoFormatter();
		m_Context = c;
		// Fetched once from the application, so all cells share one loader.
		ilImageLoader = AppTurismoApplication.getCurrent().getImageLoader();
	}

	/**
	 * Clearing before adding replaces rather than appends; an empty list empties the grid.
	 */
	public void updateEvents(ArrayList<IEventInfo> newEvents) {
		alEvents.clear();
		alEvents.addAll(newEvents);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return alEvents.size();
	}

	@Override
	public IEventInfo getItem(int position) {
		return alEvents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return alEvents.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		EventCalendarHolder holder;

		if (convertView != null && convertView.getTag() instanceof EventCalendarHolder) {
			holder = (EventCalendarHolder) convertView.getTag();
		} else {
			final LayoutInflater inflater = (LayoutInflater) m_Context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.agenda_grid_item, null);

			holder = new EventCalendarHolder();
			holder.tvName = (Appin2TextView) convertView.findViewById(R.id.agenda_grid_item_name);
			holder.tvDate = (Appin2TextView) convertView.findViewById(R.id.agenda_grid_item_calendar_text);
			holder.tvTimeTable = (Appin2TextView) convertView.findViewById(R.id.agenda_grid_item_clock_text);
			holder.ivImage = (ImageView) convertView.findViewById(R.id.agenda_grid_item_image);
			holder.ivClockItem = (ImageView) convertView.findViewById(R.id.agenda_grid_item_clock_icon);

			convertView.setTag(holder);
		}

		IEventInfo eventInfo = getItem(position);

		// A null event skips binding, leaving whatever a recycled cell showed before.
		if (eventInfo != null) {
			holder.tvName.setText(eventInfo.getName());
			holder.tvDate.setText(eventInfoFormatter.formatEventInfoDate(eventInfo));
			holder.tvTimeTable.setText(eventInfoFormatter.formatEventInfoTimeWithoutDate(eventInfo));
			// The else branch matters for recycling: without it a reused cell would keep the
			// previous event's picture.
			if (eventInfo.getEventImage() != null) {
				ilImageLoader.displayImage(eventInfo.getEventImage(), holder.ivImage);
			} else
				holder.ivImage.setImageResource(R.drawable.default_image_event);

		}

		return convertView;
	}

	private static class EventCalendarHolder {
		Appin2TextView tvName;
		Appin2TextView tvDate;
		Appin2TextView tvTimeTable;
		ImageView ivClockItem;
		ImageView ivImage;
	}
}
