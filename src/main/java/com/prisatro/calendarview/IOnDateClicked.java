/*
 * Callback interface that is handed a Calendar for the clicked date.
 */
package com.prisatro.calendarview;

import java.util.Calendar;

public interface IOnDateClicked 
{
	void OnDateClicked(Calendar date);
}
