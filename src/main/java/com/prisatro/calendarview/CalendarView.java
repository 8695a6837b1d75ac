package com.prisatro.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A month calendar: a header with the month and buttons to the months before and after, the
 * names of the week days, and the grid of days (CalendarAdapter), which slides in when the month
 * changes. The adapter of the month shown is the one registered in CalendarService; a click on a
 * day and a change of month go to the listeners of CalendarService.
 */
public class CalendarView extends LinearLayout {

	private Calendar month;
	private Calendar selectedDay;
	private TextView currentMonthView;
	private ViewSwitcher switcher;
	private CalendarAdapter adapter;

	public CalendarView(Context context) {
		super(context);
		init(context);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.calendar, this, true);

		selectedDay = Calendar.getInstance();
		month = (Calendar) selectedDay.clone();
		month.set(Calendar.DAY_OF_MONTH, 1);

		currentMonthView = (TextView) findViewById(R.id.current_month);
		findViewById(R.id.previous_month).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeMonth(-1);
			}
		});
		findViewById(R.id.next_month).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeMonth(1);
			}
		});

		GridView daysGrid = (GridView) findViewById(R.id.calendar_days_grid);
		daysGrid.setAdapter(new ArrayAdapter<String>(context, R.layout.day_item, R.id.calendar_week_day,
				getResources().getStringArray(R.array.days_array)) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				view.setTextColor(CalendarService.getInstancia().getWeekDaysTextColor());
				return view;
			}
		});

		switcher = (ViewSwitcher) findViewById(R.id.calendar_switcher);
		// The switcher holds two grids: the month shown, and the one that slides in next
		for (int i = 0; i < switcher.getChildCount(); i++) {
			((GridView) switcher.getChildAt(i)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					onDayClicked(position);
				}
			});
		}
		showMonth((GridView) switcher.getCurrentView());
	}

	/**
	 * Gives the grid the adapter of the current month and makes it the one that
	 * CalendarService refreshes.
	 */
	private void showMonth(GridView grid) {
		adapter = new CalendarAdapter(getContext(), month, selectedDay);
		grid.setAdapter(adapter);
		CalendarService.getInstancia().setCalendarAdapter(adapter);
		currentMonthView.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));
	}

	private void changeMonth(int months) {
		month.add(Calendar.MONTH, months);
		boolean forward = months > 0;
		switcher.setInAnimation(getContext(), forward ? R.anim.in_from_right : R.anim.in_from_left);
		switcher.setOutAnimation(getContext(), forward ? R.anim.out_to_left : R.anim.out_to_right);
		// The grid that is not displayed (the host's ViewAnimator keeps its own displayed index)
		showMonth((GridView) switcher.getChildAt(1 - switcher.getDisplayedChild()));
		switcher.showNext();
		if (CalendarService.getInstancia().getMonthListener() != null) {
			CalendarService.getInstancia().getMonthListener().OnMonthChanged((Calendar) month.clone());
		}
	}

	private void onDayClicked(int position) {
		Calendar day = adapter.getItem(position);
		if (day == null) {
			return;
		}
		selectedDay = day;
		adapter.setSelectedDay(day);
		adapter.notifyDataSetChanged();
		if (CalendarService.getInstancia().getDateListener() != null) {
			CalendarService.getInstancia().getDateListener().OnDateClicked((Calendar) day.clone());
		}
	}

}
