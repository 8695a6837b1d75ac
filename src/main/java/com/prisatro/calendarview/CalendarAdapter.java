package com.prisatro.calendarview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

/**
 * The cells of one month, a week to a row from Monday on: blanks before the first day and after
 * the last, then one cell for each day. Days with events show their mark; today and the selected
 * day have backgrounds of their own. Item = the day's Calendar, or null for a blank.
 */
public class CalendarAdapter extends BaseAdapter {

	private static final int DAYS_IN_WEEK = 7;

	private Context context;
	private Calendar month;
	private Calendar selectedDay;
	private HashSet<Integer> eventDays = new HashSet<Integer>();

	public CalendarAdapter(Context context, Calendar month, Calendar selectedDay) {
		super();
		this.context = context;
		this.month = (Calendar) month.clone();
		this.month.set(Calendar.DAY_OF_MONTH, 1);
		this.selectedDay = selectedDay;
	}

	/**
	 * @param days the days of this month that have events
	 */
	public void setEventDays(ArrayList<Integer> days) {
		eventDays = days != null ? new HashSet<Integer>(days) : new HashSet<Integer>();
	}

	public void setSelectedDay(Calendar day) {
		selectedDay = day;
	}

	/** Blank cells before day 1: Monday = 0 ... Sunday = 6. */
	private int getLeadingBlanks() {
		return (month.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + DAYS_IN_WEEK) % DAYS_IN_WEEK;
	}

	private int getDaysInMonth() {
		return month.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * @return the day of the month of the cell, or 0 for a blank.
	 */
	public int getDayOfMonth(int position) {
		int day = position - getLeadingBlanks() + 1;
		return day >= 1 && day <= getDaysInMonth() ? day : 0;
	}

	@Override
	public int getCount() {
		int cells = getLeadingBlanks() + getDaysInMonth();
		return (cells + DAYS_IN_WEEK - 1) / DAYS_IN_WEEK * DAYS_IN_WEEK;
	}

	@Override
	public Calendar getItem(int position) {
		int day = getDayOfMonth(position);
		if (day == 0) {
			return null;
		}
		Calendar c = (Calendar) month.clone();
		c.set(Calendar.DAY_OF_MONTH, day);
		return c;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return getDayOfMonth(position) != 0;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.calendar_item, parent, false);
		}
		TextView dateView = (TextView) view.findViewById(R.id.date);
		View eventView = view.findViewById(R.id.date_event);
		int day = getDayOfMonth(position);
		if (day == 0) {
			dateView.setText("");
			view.setBackgroundResource(0);
			eventView.setVisibility(View.INVISIBLE);
			return view;
		}
		dateView.setText(String.valueOf(day));
		eventView.setVisibility(eventDays.contains(day) ? View.VISIBLE : View.INVISIBLE);
		if (isSameDay(day, selectedDay)) {
			view.setBackgroundResource(R.drawable.bg_cal_selected);
			dateView.setTextColor(CalendarService.getSelectedDaysTextColor());
		} else if (isSameDay(day, Calendar.getInstance())) {
			view.setBackgroundResource(R.drawable.bg_cal_today);
			dateView.setTextColor(CalendarService.getTodayTextColor());
		} else {
			view.setBackgroundResource(R.drawable.bg_cal_normal);
			dateView.setTextColor(CalendarService.getDaysTextColor());
		}
		return view;
	}

	private boolean isSameDay(int day, Calendar other) {
		return other != null
				&& other.get(Calendar.YEAR) == month.get(Calendar.YEAR)
				&& other.get(Calendar.MONTH) == month.get(Calendar.MONTH)
				&& other.get(Calendar.DAY_OF_MONTH) == day;
	}

}
