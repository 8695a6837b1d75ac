/*
 * Opens AgendaDetalleActivity the way a user reaches it, reusing AgendaActivityTest's moved data
 * and its side-menu helper, and checks the photo gallery, the info web view, the timetable with
 * its add-to-calendar button, and the place link. Each test serves a fresh moved copy from a
 * temporary folder, and the server kept in the field is stopped after each test. The second test
 * builds the detail of a session through Appin2IntentClassHelper and checks that its gallery is
 * that of the session's event.
 */
package com.zenmeren.appturismo.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.SplashActivityTest;
import com.zenmeren.appturismo.model.EventTimeTable;
import com.zenmeren.appturismo.model.EventTimeTableTable;
import com.zenmeren.appturismo.poi.GaleriaDetalleActivity;
import com.zenmeren.appturismo.poi.POIDetailActivity;
import com.zenmeren.appturismo.util.Appin2IntentClassHelper;
import com.zenmeren.genericviewflow.ViewFlow;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.mdfserver.MdfServer;

/** The detail of an event, opened from the agenda. */
@RunWith(RobolectricTestRunner.class)
public class AgendaDetalleActivityTest {

	/**
	 * Holds the moved copy of the data for one test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Null when a test fails before starting it, which the stop method allows for.
	 */
	private MdfServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/** The festival's detail, from its tile in the agenda grid. */
	private AgendaDetalleActivity openFestival() throws Exception {
		// Starts the server on the moved copy before the splash sync that openAgenda runs.
		server = MdfServer.start(SplashActivityTest.port(), AgendaActivityTest.eventsOfTheComingYear(folder.getRoot()));
		AgendaActivity agenda = AgendaActivityTest.openAgenda();
		((GridView) agenda.findViewById(R.id.agenda_grid)).performItemClick(null, 3, 0);
		// The grid tap, at the festival's position, only records an intent; the detail is built
		// from it and set up here.
		AgendaDetalleActivity detail = Robolectric.buildActivity(AgendaDetalleActivity.class, shadowOf(agenda).getNextStartedActivity()).setup().get();
		// Runs the work posted during setup so the photos, info and timetable are in place.
		shadowOf(Looper.getMainLooper()).idle();
		return detail;
	}

	@Test
	public void showsPhotosInfoAndTimetableWhoseButtonFillsTheCalendarAndLugarOpensThePoi() throws Exception {
		AgendaDetalleActivity detail = openFestival();
		ViewFlow photos = (ViewFlow) detail.findViewById(R.id.galeria_detalle_activity_viewflow);
		assertEquals(2, photos.getAdapter().getCount());
		// Taps the image of the second photo, position 1, which opens the full gallery for event
		// 301.
		photos.getAdapter().getView(1, null, photos).findViewById(R.id.pdai_imagen).performClick();
		Intent gallery = shadowOf(detail).getNextStartedActivity();
		assertEquals(GaleriaDetalleActivity.class.getName(), gallery.getComponent().getClassName());
		assertEquals(301L, gallery.getLongExtra("EVENT_OID", -1));
		// The gallery is built from the recorded intent to check that it opens on the tapped
		// photo.
		GaleriaDetalleActivity full = Robolectric.buildActivity(GaleriaDetalleActivity.class, gallery).setup().get();
		assertEquals(1, ((ViewFlow) full.findViewById(R.id.galeria_detalle_activity_viewflow)).getSelectedItemPosition());
		WebView info = (WebView) detail.findViewById(R.id.agenda_detail_activity_info);
		// The info is loaded as HTML through loadDataWithBaseURL, so the shadow's last such call
		// holds the description.
		assertTrue(shadowOf(info).getLastLoadDataWithBaseURL().data.contains("cercavila"));

		// The timetable: the three sessions; the first one's button fills the phone's calendar.
		detail.findViewById(R.id.agenda_detail_activity_horario).performClick();
		// The timetable button reveals the calendar content that holds the session list.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.agenda_detail_activity_calendario_content).getVisibility());
		ListView sessions = (ListView) detail.findViewById(R.id.agenda_detail_activity_contactList);
		assertEquals(3, sessions.getAdapter().getCount());
		// A row view built fresh from the adapter still wires the add-to-calendar button of
		// session 0.
		sessions.getAdapter().getView(0, null, sessions).findViewById(R.id.agenda_list_horario_item_add_to_phone_calendar).performClick();
		Intent calendar = shadowOf(detail).getNextStartedActivity();
		// Session 300 read from the app's table supplies the expected values, so they follow
		// whatever the moved data holds.
		EventTimeTable first = (EventTimeTable) EventTimeTableTable.getCurrent().findOneByPk(300L);
		// ACTION_EDIT with the event item type asks the phone's calendar app to open its event
		// editor.
		assertEquals(Intent.ACTION_EDIT, calendar.getAction());
		assertEquals("vnd.android.cursor.item/event", calendar.getType());
		// beginTime and endTime are epoch milliseconds, matching Date.getTime.
		assertEquals(first.getStartDate().getTime(), calendar.getLongExtra("beginTime", -1));
		assertEquals(first.getEndDate().getTime(), calendar.getLongExtra("endTime", -1));
		assertEquals(first.getName(), calendar.getStringExtra("title"));
		assertEquals("Plaça Major, 1", calendar.getStringExtra("eventLocation"));

		detail.findViewById(R.id.agenda_detail_activity_lugar).performClick();
		Intent poi = shadowOf(detail).getNextStartedActivity();
		assertEquals(POIDetailActivity.class.getName(), poi.getComponent().getClassName());
		// The place link opens POI 1, passing its oid under POI_OID.
		assertEquals(1L, poi.getLongExtra("POI_OID", -1));
	}

	@Test
	public void aSessionShowsTheGalleryOfItsEvent() throws Exception {
		server = MdfServer.start(SplashActivityTest.port(), AgendaActivityTest.eventsOfTheComingYear(folder.getRoot()));
		AgendaActivity agenda = AgendaActivityTest.openAgenda();
		// The launch is recorded on the agenda activity, from which the next started intent is
		// read.
		Appin2IntentClassHelper.launchDetalleEventInfo(agenda, (EventTimeTable) EventTimeTableTable.getCurrent().findOneByPk(300L));
		AgendaDetalleActivity session = Robolectric.buildActivity(AgendaDetalleActivity.class, shadowOf(agenda).getNextStartedActivity()).setup().get();
		ViewFlow photos = (ViewFlow) session.findViewById(R.id.galeria_detalle_activity_viewflow);
		assertEquals(2, photos.getAdapter().getCount());
		photos.getAdapter().getView(0, null, photos).findViewById(R.id.pdai_imagen).performClick();
		// The festival's (301), not the exhibition that shares the session's number.
		assertEquals(301L, shadowOf(session).getNextStartedActivity().getLongExtra("EVENT_OID", -1));
	}
}
