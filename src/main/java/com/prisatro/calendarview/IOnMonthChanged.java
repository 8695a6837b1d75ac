/*
 * Callback interface that is handed a Calendar when the month changes.
 */
package com.prisatro.calendarview;

import java.util.Calendar;

public interface IOnMonthChanged {
	
	void OnMonthChanged(Calendar date);
}
