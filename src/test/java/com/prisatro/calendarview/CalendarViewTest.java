/*
 * Builds a CalendarView inside a Robolectric activity, registers date and month listeners on the
 * CalendarService singleton and refreshes it with event days 10 and 3. It then checks the grid
 * adapter's layout and event marks, and that a day click and a next-month click reach the
 * listeners with the expected dates.
 */
package com.prisatro.calendarview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The agenda's month: days with events are marked, a day and a month change reach the listeners. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CalendarViewTest {

	@Test
	public void marksEventDaysAndTellsClickedDayAndMonth() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CalendarView calendar = new CalendarView(activity);
		activity.setContentView(calendar);
		// Anonymous listeners can only write through a final reference, so this array records what
		// they receive: slot 0 the clicked day, slot 1 the new month.
		final Calendar[] clicked = new Calendar[2];
		CalendarService.getInstancia().setDateListener(new IOnDateClicked() {
			public void OnDateClicked(Calendar date) {
				clicked[0] = date;
			}
		});
		CalendarService.getInstancia().setMonthListener(new IOnMonthChanged() {
			public void OnMonthChanged(Calendar date) {
				clicked[1] = date;
			}
		});
		// The event days are given out of order, so day 3 must be marked and day 4 must not.
		CalendarService.getInstancia().refreshCalendarAdapter(new ArrayList<Integer>(Arrays.asList(10, 3)));

		GridView grid = (GridView) calendar.findViewById(R.id.calendar_grid);
		CalendarAdapter adapter = (CalendarAdapter) grid.getAdapter();
		int firstDay = 0;
		while (adapter.getItem(firstDay) == null) {
			firstDay++;
		}
		// Monday first: the blanks before day 1 are its week day
		Calendar first = Calendar.getInstance();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// For example, a Sunday first gives (1+5)%7 = 6 blanks and a Monday first gives (2+5)%7 =
		// 0.
		assertEquals((first.get(Calendar.DAY_OF_WEEK) + 5) % 7, firstDay);
		View day3 = adapter.getView(firstDay + 2, null, grid);
		View day4 = adapter.getView(firstDay + 3, null, grid);
		assertEquals("3", ((TextView) day3.findViewById(R.id.date)).getText().toString());
		assertEquals(View.VISIBLE, day3.findViewById(R.id.date_event).getVisibility());
		assertEquals(View.INVISIBLE, day4.findViewById(R.id.date_event).getVisibility());

		grid.performItemClick(day3, firstDay + 2, firstDay + 2);
		assertEquals(3, clicked[0].get(Calendar.DAY_OF_MONTH));
		assertEquals(first.get(Calendar.MONTH), clicked[0].get(Calendar.MONTH));

		calendar.findViewById(R.id.next_month).performClick();
		// Moving the expected date forward a month lets the year check hold when December rolls
		// into January.
		first.add(Calendar.MONTH, 1);
		assertEquals(first.get(Calendar.MONTH), clicked[1].get(Calendar.MONTH));
		assertEquals(first.get(Calendar.YEAR), clicked[1].get(Calendar.YEAR));
	}

}
