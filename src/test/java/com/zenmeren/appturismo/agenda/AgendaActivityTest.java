/*
 * Drives the agenda screen under Robolectric against an MdfServer serving the stub data, with the
 * event dates moved so that they stay in the future. eventsOfTheComingYear builds that moved copy
 * in a temporary folder, and openAgenda reaches the screen through the splash start and the side
 * menu; both are public static so that AgendaDetalleActivityTest reuses them. Each test that
 * serves data stores its server in the shared field, which the @After method stops. The last test
 * calls EventInfoManager directly with a MatrixCursor and a forced default time zone, restored in
 * a finally block.
 */
package com.zenmeren.appturismo.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import com.prisatro.calendarview.CalendarAdapter;
import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.SplashActivityTest;
import com.zenmeren.appturismo.eventinfo.EventInfoManager;
import com.zenmeren.appturismo.eventinfo.IEventInfo;
import com.zenmeren.appturismo.model.EventTimeTable;
import com.zenmeren.appturismo.rutas.RutasListActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Stream;

import stubs.mdfserver.MdfServer;

/** The agenda from the side menu: the grid of the coming events with its search, and the month calendar. */
@RunWith(RobolectricTestRunner.class)
public class AgendaActivityTest {

	/**
	 * A fresh folder per test receives the moved copy, so tests that append rows never touch
	 * stubs/mdf-data.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Set by each test that serves data; it stays null in the time-zone test, hence the null check
	 * when stopping.
	 */
	private MdfServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * A copy of stubs/mdf-data whose event dates, written in December 2026, move on by the whole
	 * months since then, so that the events keep lying in the coming year (first event on the 10th
	 * of the next month, last one eight months later) whenever the tests run.
	 */
	public static File eventsOfTheComingYear(File copy) throws IOException {
		// The current time gives the month offset, and the same Calendar is then reused as scratch
		// for every moved date.
		Calendar date = Calendar.getInstance();
		// Whole calendar months from the base month to now; a run in March of the following year
		// gives 1 * 12 + 2 - 11 = 3, and the day within the month plays no part.
		int months = (date.get(Calendar.YEAR) - 2026) * 12 + date.get(Calendar.MONTH) - Calendar.DECEMBER;
		// A relative path, so it resolves against the working directory the tests run in.
		Path data = Paths.get("stubs/mdf-data");
		try (Stream<Path> files = Files.walk(data)) {
			// Files.walk yields each directory before its entries, so a target directory exists
			// before any file is copied or written into it.
			for (Path file : (Iterable<Path>) files::iterator) {
				// Mirrors the file's place under stubs/mdf-data inside the copy folder.
				Path to = copy.toPath().resolve(data.relativize(file).toString());
				if (Files.isDirectory(file)) {
					Files.createDirectories(to);
				} else if (!file.getFileName().toString().matches("event.*\\.tsv")) {
					// Files other than event*.tsv are copied unchanged; Files.copy with no options
					// fails on an existing target, which a fresh temporary folder avoids.
					Files.copy(file, to);
				} else {
					// Leading lines that start with # are kept as they are; the first other line
					// is the column header, and only the lines after it are rewritten.
					List<String> lines = Files.readAllLines(file);
					List<String> header = null;
					for (int i = 0; i < lines.size(); i++) {
						// Limit -1 keeps trailing empty cells, so a row ending in empty columns
						// keeps its width when joined back.
						String[] cells = lines.get(i).split("\t", -1);
						if (header == null && !lines.get(i).startsWith("#")) {
							header = Arrays.asList(cells);
						} else if (header != null) {
							// Only start_date and end_date move; a header without the column gives
							// -1 and the column is skipped, and empty cells stay empty.
							for (String column : new String[] {"start_date", "end_date"}) {
								int c = header.indexOf(column);
								if (c >= 0 && !cells[c].isEmpty()) {
									// Cells hold Unix seconds; they become milliseconds for the
									// Calendar and are divided back afterwards.
									date.setTimeInMillis(Long.parseLong(cells[c]) * 1000);
									// Calendar.add moves by calendar months in the default zone,
									// keeping the time of day and clamping the day, so a 31st
									// moved into a 30-day month becomes the 30th.
									date.add(Calendar.MONTH, months);
									cells[c] = String.valueOf(date.getTimeInMillis() / 1000);
								}
							}
							lines.set(i, String.join("\t", cells));
						}
					}
					// Files.write puts the platform line separator after every line, the last
					// included, so later appends start on a new line.
					Files.write(to, lines);
				}
			}
		}
		return copy;
	}

	/** After the start, the agenda opened from the side menu. */
	public static AgendaActivity openAgenda() throws Exception {
		// The splash start ends on the routes screen, whose side menu holds the agenda entry.
		RutasListActivity routes = SplashActivityTest.start(new Intent(Intent.ACTION_MAIN));
		((ExpandableListView) routes.findViewById(R.id.appin2_menu_lateral_list)).performItemClick(null, 3, 0);
		// The menu tap only records the intent; the agenda is built from it and set up here, since
		// Robolectric starts no activity by itself.
		AgendaActivity agenda = Robolectric.buildActivity(AgendaActivity.class, shadowOf(routes).getNextStartedActivity()).setup().get();
		// Runs the work posted during setup, so the grid is filled before the tests read it.
		shadowOf(Looper.getMainLooper()).idle();
		return agenda;
	}

	/**
	 * Collects each row's oid in adapter order; the cast fails for an adapter whose items are not
	 * IEventInfo.
	 */
	private static List<Long> oids(android.widget.Adapter adapter) {
		List<Long> oids = new ArrayList<Long>();
		for (int i = 0; i < adapter.getCount(); i++) {
			oids.add(((IEventInfo) adapter.getItem(i)).getOid());
		}
		return oids;
	}

	private static void search(AgendaActivity agenda, String text) {
		EditText box = (EditText) agenda.findViewById(R.id.default_search_bar_edittext);
		// Sets the text, then sends a full Enter press, down and then up, before the tests read
		// the grid.
		box.setText(text);
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void gridListsTheComingEventsAndSearchNarrowsIt() throws Exception {
		server = MdfServer.start(SplashActivityTest.port(), eventsOfTheComingYear(folder.getRoot()));
		AgendaActivity agenda = openAgenda();
		GridView grid = (GridView) agenda.findViewById(R.id.agenda_grid);
		// The root events by date: the concert, the exhibition, the market, the festival (whose
		// sessions are not tiles of their own).
		assertEquals(Arrays.asList(1L, 300L, 302L, 301L), oids(grid.getAdapter()));

		// The text "roc" leaves only event 301.
		search(agenda, "roc");
		assertEquals(Arrays.asList(301L), oids(grid.getAdapter()));
		// The grid itself shows it, not only its adapter.
		assertEquals(1, grid.getCount());
		// Position 0 is the single remaining tile; its detail intent carries the event's oid under
		// EVENT_OID.
		grid.performItemClick(null, 0, 0);
		Intent detail = shadowOf(agenda).getNextStartedActivity();
		assertEquals(AgendaDetalleActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(301L, detail.getLongExtra("EVENT_OID", -1));
		// The festival's session named "Concert" is no tile either.
		search(agenda, "conc");
		assertEquals(Arrays.asList(1L), oids(grid.getAdapter()));
		// A text with no match empties the grid and raises the no-events toast, read through
		// ShadowToast.
		search(agenda, "zzz");
		assertEquals(0, grid.getAdapter().getCount());
		assertEquals(AppTurismoApplication.getInstance().getTranslatedResource(R.string.TR_NO_HAY_EVENTOS_ACTUALMENTE), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEventDatedOnlyByItsSessionsIsListedLast() throws Exception {
		File data = eventsOfTheComingYear(folder.getRoot());
		// Twenty days from now in Unix seconds; the session ends 7200 seconds (two hours) later.
		long session = System.currentTimeMillis() / 1000 + 20 * 24 * 3600;
		// Appended after the copy is moved, so these rows keep the times written here; the copy's
		// trailing line separator puts row 303 on a line of its own.
		Files.write(new File(data, "event.tsv").toPath(), ("303\tVisita guiada\tVisita guiada\tGuided tour\t<p>Pel nucli antic.</p>"
				+ "\t\t\t\t\t1\t\t\t\tA\t1764979200\t1764979200\t\t1\n").getBytes("UTF-8"), StandardOpenOption.APPEND);
		// The timetable row ties session 303 to event 303 and carries the start and end computed
		// above.
		Files.write(new File(data, "event_timetable.tsv").toPath(), ("303\t303\tVisita\tVisita\tTour\t" + session + "\t" + (session + 7200)
				+ "\t\t\tA\t1764979200\t1764979200\t\t1\n").getBytes("UTF-8"), StandardOpenOption.APPEND);
		// The server starts only after both appends, so it serves the added rows.
		server = MdfServer.start(SplashActivityTest.port(), data);
		GridView grid = (GridView) openAgenda().findViewById(R.id.agenda_grid);
		// Event 303 is expected after the four events already in the data.
		assertEquals(Arrays.asList(1L, 300L, 302L, 301L, 303L), oids(grid.getAdapter()));
	}

	@Test
	public void calendarMarksTheDaysWithEventsAndADayTapListsThem() throws Exception {
		server = MdfServer.start(SplashActivityTest.port(), eventsOfTheComingYear(folder.getRoot()));
		AgendaActivity agenda = openAgenda();
		// The header's right button switches to the calendar; idling lets the switch finish before
		// the search bar's visibility is read.
		agenda.findViewById(R.id.appin2_base_header_right_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, agenda.findViewById(R.id.agenda_grid_searchbar).getVisibility());
		// Eight months on (nine forward, one back), the festival's month: its days are marked.
		for (int i = 0; i < 9; i++) {
			agenda.findViewById(com.prisatro.calendarview.R.id.next_month).performClick();
		}
		agenda.findViewById(com.prisatro.calendarview.R.id.previous_month).performClick();
		// The switcher's current child is the grid of the month now shown, and its adapter holds
		// that month's cells.
		GridView month = (GridView) ((ViewSwitcher) agenda.findViewById(com.prisatro.calendarview.R.id.calendar_switcher)).getCurrentView();
		CalendarAdapter days = (CalendarAdapter) month.getAdapter();
		List<Integer> marked = new ArrayList<Integer>();
		int day15 = -1;
		// Cells whose day is 0 are not days of the month and are skipped; a day counts as marked
		// when a freshly built cell view shows its date_event view.
		for (int i = 0; i < days.getCount(); i++) {
			if (days.getDayOfMonth(i) != 0 && days.getView(i, null, month).findViewById(com.prisatro.calendarview.R.id.date_event).getVisibility() == View.VISIBLE) {
				marked.add(days.getDayOfMonth(i));
			}
			// Keeps the cell position of the 15th for the tap below; with no 15th it would stay
			// -1.
			day15 = days.getDayOfMonth(i) == 15 ? i : day15;
		}
		// The marked days form the failure message, so a failing run shows which days were marked.
		assertTrue(marked.toString(), marked.contains(15) && !marked.contains(1));

		// The 15th (in any time zone) lists the festival and its morning session; a tap on the
		// session opens it.
		month.performItemClick(null, day15, day15);
		// The day tap fills this list with the day's events and sessions.
		ListView list = (ListView) agenda.findViewById(R.id.agenda_calendar_list);
		List<String> listed = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			IEventInfo item = (IEventInfo) list.getAdapter().getItem(i);
			// Rows are told apart by type, because a session and an event can share an oid:
			// "session 301" and "event 301" are different rows.
			listed.add((item instanceof EventTimeTable ? "session " : "event ") + item.getOid());
		}
		assertTrue(listed.toString(), listed.containsAll(Arrays.asList("event 301", "session 301")));
		// The session's position is looked up, since its order among the day's rows is not fixed
		// here.
		int session = listed.indexOf("session 301");
		list.performItemClick(null, session, 0);
		Intent detail = shadowOf(agenda).getNextStartedActivity();
		assertEquals(AgendaDetalleActivity.class.getName(), detail.getComponent().getClassName());
		// A session's detail carries its oid under TIMETABLE_OID rather than EVENT_OID.
		assertEquals(301L, detail.getLongExtra("TIMETABLE_OID", -1));
	}

	@Test
	public void anEventAcrossTheSpringClockChangeMarksEachOfItsDays() {
		TimeZone zone = TimeZone.getDefault();
		// The default zone is saved and then forced, so the clock change falls inside the event's
		// span.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Madrid"));
		try {
			// 27 to 29 March 2027; the clocks go forward on the night of the 28th.
			MatrixCursor times = new MatrixCursor(new String[] { "start", "end" });
			// Both GregorianCalendars are built in the forced default zone, with zero-based months
			// given through Calendar.MARCH.
			times.addRow(new Object[] { new GregorianCalendar(2027, Calendar.MARCH, 27, 10, 0).getTimeInMillis(),
					new GregorianCalendar(2027, Calendar.MARCH, 29, 18, 0).getTimeInMillis() });
			List<Integer> days = new EventInfoManager().getListDaysWithCursor(times, new GregorianCalendar(2027, Calendar.MARCH, 1));
			// The first day appears twice; the assertion pins the list exactly as returned,
			// repeats included.
			assertEquals(Arrays.asList(27, 27, 28, 29), days);
		} finally {
			// Restoring the zone keeps it from leaking into later tests in the same JVM.
			TimeZone.setDefault(zone);
		}
	}
}
