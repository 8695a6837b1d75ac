/*
 * Walks the favourites flow on the unmodified stub data: it stars the first route on the routes
 * screen and the first POI of a category list, then opens the favourites screen from the same side
 * menu. It checks each list's item and detail intent, the toggle between routes and POIs, the
 * empty messages after unstarring, and that the routes list stops changing once shown. The routes
 * screen from the splash start stays alive throughout, and its menu taps start the later screens.
 */
package com.zenmeren.appturismo.favoritos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.SplashActivityTest;
import com.zenmeren.appturismo.model.POI;
import com.zenmeren.appturismo.model.Route;
import com.zenmeren.appturismo.poi.POIActivity;
import com.zenmeren.appturismo.poi.POIDetailActivity;
import com.zenmeren.appturismo.rutas.RutasDetalleOSMActivity;
import com.zenmeren.appturismo.rutas.RutasListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import stubs.mdfserver.MdfServer;

/** The favourites screen from the side menu, with a route and a POI starred in their own lists. */
@RunWith(RobolectricTestRunner.class)
public class FavoritosListActivityTest {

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

	/** Lets the screen draw, then taps the star of the list's first row. */
	private static void tapFirstStar(ListView list, int starId) {
		// Advancing the clock 100 ms runs delayed layout so the list has child views;
		// getChildAt(0) is the first visible row and is null before layout.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		list.getChildAt(0).findViewById(starId).performClick();
		// Runs the work the star tap posts before the caller reads the lists.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void starredRouteAndPoiShowUnderTheirTogglesAndUnstarringRemoves() throws Exception {
		server = MdfServer.start(SplashActivityTest.port(), new File("stubs/mdf-data"));
		RutasListActivity routes = SplashActivityTest.start(new Intent(Intent.ACTION_MAIN));
		tapFirstStar((ListView) routes.findViewById(R.id.rutas_list_listado), R.id.rutas_list_item_fav);
		// The POI list of category 4 (the castle), from the side menu.
		ExpandableListView menu = (ExpandableListView) routes.findViewById(R.id.appin2_menu_lateral_list);
		// Flat positions count the children of expanded groups, so both menu taps here rely on
		// group 1 staying expanded.
		menu.expandGroup(1);
		menu.performItemClick(null, 3, 0);
		// The menu tap records the POI list's intent on the routes screen, from which it is built.
		POIActivity pois = Robolectric.buildActivity(POIActivity.class, shadowOf(routes).getNextStartedActivity()).setup().get();
		tapFirstStar((ListView) pois.findViewById(R.id.poi_activity_list_listview), R.id.poi_activity_item_fav);

		menu.performItemClick(null, 4, 0);
		FavoritosListActivity favoritos = Robolectric.buildActivity(FavoritosListActivity.class,
				shadowOf(routes).getNextStartedActivity()).setup().get();
		// Lets the favourites lists load before their adapters are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		ListView rutas = (ListView) favoritos.findViewById(R.id.favoritos_list_rutas);
		ListView puntos = (ListView) favoritos.findViewById(R.id.favoritos_list_pois);
		assertEquals(1, rutas.getAdapter().getCount());
		// getOid answers a Long, hence the boxed expected value.
		assertEquals(Long.valueOf(1), ((Route) rutas.getAdapter().getItem(0)).getOid());
		rutas.performItemClick(null, 0, 0);
		Intent detail = shadowOf(favoritos).getNextStartedActivity();
		assertEquals(RutasDetalleOSMActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1L, detail.getLongExtra("ROUTE_ID", -1));

		favoritos.findViewById(R.id.favoritos_list_selpoisbtn).performClick();
		// The POI toggle hides the routes list while the POI list shows.
		assertEquals(View.GONE, rutas.getVisibility());
		assertEquals(1, puntos.getAdapter().getCount());
		assertEquals(Long.valueOf(2), ((POI) puntos.getAdapter().getItem(0)).getOid());
		puntos.performItemClick(null, 0, 0);
		detail = shadowOf(favoritos).getNextStartedActivity();
		assertEquals(POIDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2L, detail.getLongExtra("POI_OID", -1));
		// Unstarring inside the favourites list removes the row at once and shows the no-POIs
		// message.
		tapFirstStar(puntos, R.id.poi_activity_item_fav);
		assertEquals(0, puntos.getAdapter().getCount());
		TextView message = (TextView) favoritos.findViewById(R.id.favoritos_list_msg);
		assertEquals(AppTurismoApplication.getInstance().getTranslatedResource(R.string.TR_FAV_NO_POIS), message.getText().toString());

		// Back on the routes, the list settles; unstarring the route empties it.
		final int[] changes = {0};
		// Counts change notifications from the routes adapter to catch a list that keeps
		// refreshing.
		rutas.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});
		favoritos.findViewById(R.id.favoritos_list_selrutasbtn).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Changes during the first 100 ms are allowed; none may follow in the next second, so a
		// repeating refresh fails the check below.
		int afterFirstFrame = changes[0];
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(afterFirstFrame, changes[0]);
		// Unstarring the only route empties the list and swaps the message to the no-routes text.
		tapFirstStar(rutas, R.id.rutas_list_item_fav);
		assertEquals(0, rutas.getAdapter().getCount());
		assertEquals(AppTurismoApplication.getInstance().getTranslatedResource(R.string.TR_FAV_NO_ROUTES), message.getText().toString());
	}
}
