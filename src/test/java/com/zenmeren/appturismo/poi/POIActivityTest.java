/*
 * Drives the POI list of one category through Robolectric. The setup starts a local MdfServer over
 * stubs/mdf-data and runs the app start. It then taps the side menu's entry, builds POIActivity
 * from the intent that tap started, grants fine location and feeds it one GPS fix. The tests share
 * the pois field and the churches intent, and they read the list through list and listed, so every
 * check goes to the activity last opened. Reopening with open builds a new activity from the same
 * intent, which is how the filter test checks what is kept.
 */
package com.zenmeren.appturismo.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.SplashActivityTest;
import com.zenmeren.appturismo.model.POI;
import com.zenmeren.appturismo.model.POICategory;
import com.zenmeren.appturismo.rutas.RutasListActivity;
import com.zenmeren.appturismo.util.FavoritosManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.mdfserver.MdfServer;

/**
 * The POI list of a category (Churches: its own POI and those of its children Chapels and Hermitages),
 * opened from the side menu after the start and a sync from the stand-in server, with a GPS fix at
 * the hermitage.
 */
@RunWith(RobolectricTestRunner.class)
public class POIActivityTest {

	/**
	 * Started before the app so the start's sync has data to fetch, and stopped after each test.
	 */
	private MdfServer server;
	/**
	 * The intent the menu tap started, kept so open can build further activities from it.
	 */
	private Intent churches;
	/**
	 * Reassigned by open; list, listed and every view lookup read whichever activity it holds.
	 */
	private POIActivity pois;

	@Before
	public void openChurchesFromTheMenu() throws Exception {
		server = MdfServer.start(SplashActivityTest.port(), new File("stubs/mdf-data"));
		RutasListActivity routes = SplashActivityTest.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		ExpandableListView menu = (ExpandableListView) routes.findViewById(R.id.appin2_menu_lateral_list);
		// With group 0 collapsed and group 1 expanded, flat position 0 is group 0, position 1 is
		// group 1 and position 2 is group 1's first child, so the click at 2 picks that child.
		menu.expandGroup(1);
		menu.performItemClick(null, 2, 0);
		churches = shadowOf(routes).getNextStartedActivity();
		pois = open();
		// Permission and fix come after the activity is set up, and the idle runs the posted work
		// so the fix reaches the activity before any test reads the list.
		shadowOf(AppTurismoApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(41.3950);
		fix.setLongitude(2.1600);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) pois.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private POIActivity open() {
		// setup runs the activity through create, start and resume, and the idle lets the work it
		// posted on the main thread finish.
		POIActivity activity = Robolectric.buildActivity(POIActivity.class, churches).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private ListView list() {
		return (ListView) pois.findViewById(R.id.poi_activity_list_listview);
	}

	/** The oids of the listed POIs (their names follow the app's language). */
	private String listed() {
		List<Long> oids = new ArrayList<Long>();
		// Reads the adapter afresh on each pass, so the result follows the list after any search
		// or filter.
		for (int i = 0; i < list().getAdapter().getCount(); i++) {
			oids.add(((POI) list().getAdapter().getItem(i)).getOid());
		}
		return oids.toString();
	}

	@Test
	public void listsTheCategoryAndItsChildrenByDistanceWithAStarAndOpensARow() {
		assertEquals("[201, 200, 1]", listed());
		// The row's star makes the POI a favourite.
		list().getAdapter().getView(0, null, list()).findViewById(R.id.poi_activity_item_fav).performClick();
		// The check reads FavoritosManager for the POI at position 0, not the row's drawn state,
		// since the row getView built is never attached to the list.
		assertTrue(FavoritosManager.isFavorito((POI) list().getAdapter().getItem(0)));

		// Position 1 holds POI 200 in the order asserted above, so the detail intent must carry
		// 200 under POI_OID.
		list().performItemClick(null, 1, 0);
		Intent detail = shadowOf(pois).getNextStartedActivity();
		assertEquals(POIDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(200L, detail.getLongExtra("POI_OID", -1));
	}

	@Test
	public void searchesByNameOnEnterIgnoringAccents() {
		EditText search = (EditText) pois.findViewById(R.id.default_search_bar_edittext);
		// Every name of POI 201 holds "Turó".
		search.setText("turo");
		// Each query is followed by an Enter key release, since the search runs on that key event.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		// The lower-case, unaccented query still matches, so matching ignores both case and
		// accents.
		assertEquals("[201]", listed());

		search.setText("catedral");
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals("[]", listed());
		// With no match, the empty-list message is shown.
		assertEquals(View.VISIBLE, pois.findViewById(R.id.poi_activity_txtpoiVacio).getVisibility());
	}

	@Test
	public void aFilterOfOneSubcategoryShowsItsPoisAndIsKept() {
		View filter = pois.findViewById(R.id.default_search_bar_filtro);
		// The first tap opens the filter panel; the second one, after the choice, applies it.
		filter.performClick();
		ExpandableListView subcategories = (ExpandableListView) pois.findViewById(R.id.poi_activity_filtro_expListView);
		assertEquals(2, subcategories.getExpandableListAdapter().getGroupCount());
		// Clearing every choice first leaves only the clicked subcategory selected.
		pois.findViewById(R.id.poi_activity_filtro_btDeleteAll).performClick();
		// With every group collapsed, flat position 1 is group 1.
		subcategories.performItemClick(null, 1, 0);
		filter.performClick();
		assertEquals("[201]", listed());

		// A new activity built from the same intent must restore the filter, both in the list and
		// in which group is selected.
		pois = open();
		assertEquals("[201]", listed());
		ExpandableListView kept = (ExpandableListView) pois.findViewById(R.id.poi_activity_filtro_expListView);
		assertTrue(((POICategory) kept.getExpandableListAdapter().getGroup(1)).isSelected());
		assertEquals(false, ((POICategory) kept.getExpandableListAdapter().getGroup(0)).isSelected());
	}

	@Test
	public void theMapShowsAMarkerPerPoiWhoseInfoWindowOpensTheDetail() {
		// The header's right button switches between list and map; the second press at the end
		// brings the list back.
		pois.findViewById(R.id.appin2_base_header_right_button).performClick();
		assertEquals(View.VISIBLE, pois.findViewById(R.id.poi_activity_mapaContent).getVisibility());
		ViewGroup map = (ViewGroup) pois.getSupportFragmentManager().findFragmentById(R.id.poi_activity_mapa).getView();
		// One child view for each listed POI: three markers.
		assertEquals(3, map.getChildCount());

		// A tap on the first marker shows its info window; a tap on the window opens the POI.
		map.getChildAt(0).performClick();
		// The info window is added as a fourth child, after the three markers.
		assertEquals(4, map.getChildCount());
		map.getChildAt(3).performClick();
		Intent detail = shadowOf(pois).getNextStartedActivity();
		assertEquals(POIDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The first marker belongs to POI 201.
		assertEquals(201L, detail.getLongExtra("POI_OID", -1));

		// The own-position toggle adds and removes the device's marker.
		pois.findViewById(R.id.poi_activity_currentposition).performClick();
		assertEquals(4, map.getChildCount());
		pois.findViewById(R.id.poi_activity_currentposition).performClick();
		assertEquals(3, map.getChildCount());

		pois.findViewById(R.id.appin2_base_header_right_button).performClick();
		assertEquals(View.VISIBLE, list().getVisibility());
	}
}
