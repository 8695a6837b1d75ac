/*
 * Acts as a shared hub: one lazily created instance holds the date and month listeners and the
 * calendar adapter, while the four text colors live in static fields shared by every instance.
 * Callers register listeners and an adapter, then push event days through refreshCalendarAdapter
 * to redraw the grid.
 */
package com.prisatro.calendarview;

import android.graphics.Color;

import java.util.ArrayList;

public class CalendarService 
{
	private IOnDateClicked dateListener;
	private IOnMonthChanged monthListener;
	/**
	 * Static, so a color set here applies to every instance; any constructor call resets all four
	 * colors to black, so colors set before the first getInstancia call are lost.
	 */
	private static int weekDaysTextColor;
	private static int daysTextColor;
	private static int selectedDaysTextColor;
	private static int todayTextColor;
	private CalendarAdapter adapter;
	
	private static CalendarService instance;
	
	public static CalendarService getInstancia() {
		if(instance == null)
		{
			instance = new CalendarService();
		}
		
		return instance;
	}
	
	public CalendarService()
	{
		weekDaysTextColor = Color.BLACK;
		daysTextColor = Color.BLACK;
		selectedDaysTextColor = Color.BLACK;
		todayTextColor = Color.BLACK;
	}
	
	public void setDateListener(IOnDateClicked listener)
	{
		this.dateListener = listener;
	}
	
	public IOnDateClicked getDateListener()
	{
		return this.dateListener;
	}
	
	public void setMonthListener(IOnMonthChanged listener)
	{
		this.monthListener = listener;
	}
	
	public IOnMonthChanged getMonthListener()
	{
		return this.monthListener;
	}
	
	public void setCalendarAdapter(CalendarAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	/**
	 * Does nothing until setCalendarAdapter has run; otherwise hands the days to the adapter and
	 * asks it to redraw.
	 */
	public void refreshCalendarAdapter(ArrayList<Integer> daysWithEvents)
	{
		if(this.adapter != null)
		{
			this.adapter.setEventDays(daysWithEvents);
			this.adapter.notifyDataSetChanged();
		}
	}
	
	public static void setWeekDaysTextColor(int color)
	{
		weekDaysTextColor = color;
	}
	
	public int getWeekDaysTextColor()
	{
		return weekDaysTextColor;
	}

	public static int getSelectedDaysTextColor() {
		return selectedDaysTextColor;
	}

	public static void setSelectedDaysTextColor(int selectedDaysTextColor) {
		CalendarService.selectedDaysTextColor = selectedDaysTextColor;
	}

	public static int getDaysTextColor() {
		return daysTextColor;
	}

	public static void setDaysTextColor(int daysTextColor) {
		CalendarService.daysTextColor = daysTextColor;
	}

	public static int getTodayTextColor() {
		return todayTextColor;
	}

	public static void setTodayTextColor(int todayTextColor) {
		CalendarService.todayTextColor = todayTextColor;
	}	
}
