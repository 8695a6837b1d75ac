/*
 * Covers three things the routes list leads to after the app start. The first is a route's
 * osmdroid map. The second is the favourite star, which checks the download size and, once
 * accepted, runs RutaDownloaderService. The third is the error alert when the size check fails.
 * Each test starts the MdfServer through startWithServer, which also resets the cached device
 * position, and waits with idleUntil on overlays, dialogs or notifications rather than fixed
 * sleeps. Downloaded files are compared byte for byte with those under stubs/mdf-data.
 */
package com.zenmeren.appturismo.rutas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmeren.appturismo.AppTurismoApplicationCache;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.SplashActivityTest;
import com.zenmeren.appturismo.model.POICategory;
import com.zenmeren.appturismo.model.POICategoryTable;
import com.zenmeren.appturismo.model.Route;
import com.zenmeren.appturismo.model.RouteTable;
import com.zenmeren.appturismo.poi.POIDetailActivity;
import com.zenmeren.appturismo.util.FavoritosManager;
import com.zenmeren.commons.downloader.FileDownloadItem;
import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.utils.SizeUtils;
import com.zenmeren.mdf.MDFFileManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.PathOverlay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import stubs.mdfserver.MdfServer;

/**
 * The routes jobs from the start: a route's map, the favourite star with the size check and the
 * offline download, and a size check that fails.
 */
@RunWith(RobolectricTestRunner.class)
public class RutasListActivityTest {

	private MdfServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * Turns a false result from SplashActivityTest.idleUntil into a failure with the message
	 * "timed out".
	 */
	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		assertTrue("timed out", SplashActivityTest.idleUntil(done));
	}

	private RutasListActivity startWithServer() throws Exception {
		server = MdfServer.start(SplashActivityTest.port(), new File("stubs/mdf-data"));
		// No fix yet: the static cache outlives the app of an earlier test.
		AppTurismoApplicationCache.getInstance().setDeviceLocation(new com.google.android.maps.GeoPoint(-1, -1));
		// The launcher intent runs the full start, sync included, and returns the routes list it
		// ends on.
		return SplashActivityTest.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
	}

	private static RutasDetalleOSMActivity openFirstRoute(RutasListActivity routes) {
		ListView list = (ListView) routes.findViewById(R.id.rutas_list_listado);
		// Clicks the first row with its view and item id, then builds the detail from the intent
		// the list started.
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		return Robolectric.buildActivity(RutasDetalleOSMActivity.class, shadowOf(routes).getNextStartedActivity()).setup().get();
	}

	private static boolean noProgressShowing() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Only progress dialogs still showing count; dismissed ones stay in the shown-dialogs
			// list.
			if (dialog instanceof ProgressDialog && dialog.isShowing()) {
				return false;
			}
		}
		return true;
	}

	/** The dialog in front once no progress dialog shows, when it is an alert. */
	private static AlertDialog alertInFront() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// ProgressDialog is itself an AlertDialog, so it is excluded; null tells the caller to
		// keep waiting.
		return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && noProgressShowing() ? (AlertDialog) dialog : null;
	}

	@Test
	public void aRouteOpensOnItsMapWithTheTrackAndPoiMarkersWhoseBubbleOpensThePoi() throws Exception {
		RutasListActivity routes = startWithServer();
		Route route = (Route) RouteTable.getCurrent().findOneByPk(1L);
		// Map icons lost since the sync: the drawables flow fetches them again, and nothing else.
		POICategory museums = (POICategory) POICategoryTable.getCurrent().findOneByPk(2L);
		File mapIcon = MDFFileManager.getInstance().getFileForMDFUrl(museums.getIconMap());
		File selectedIcon = MDFFileManager.getInstance().getFileForMDFUrl(museums.getIconSelected());
		// Both icons must exist after the sync for both deletes to succeed.
		assertTrue(mapIcon.delete() && selectedIcon.delete());
		LocationManager gps = (LocationManager) routes.getSystemService(Context.LOCATION_SERVICE);
		// Enabled before the map opens, as the position part later feeds a fix through this
		// provider.
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

		RutasDetalleOSMActivity detail = openFirstRoute(routes);
		MapView map = (MapView) detail.findViewById(R.id.rutas_detalle_osm_mapa);
		// Three overlays and no progress dialog mark the map as loaded; the track is overlay 1 and
		// the markers are overlay 2.
		idleUntil(() -> map.getOverlays().size() == 3 && noProgressShowing());
		assertEquals(route.getName(), ((TextView) detail.findViewById(R.id.rutas_detalle_osm_title)).getText().toString());
		// The track drawn from the route's KML has five points.
		assertEquals(5, ((PathOverlay) map.getOverlays().get(1)).getNumberOfPoints());
		ItemizedIconOverlay<?> markers = (ItemizedIconOverlay<?>) map.getOverlays().get(2);
		assertEquals(3, markers.size());
		// The route's KML is stored locally exactly as served.
		assertArrayEquals(Files.readAllBytes(new File("stubs/mdf-data/files/route1.kml").toPath()), Files.readAllBytes(route.getKmlLocalFile().toPath()));
		// A tile for zoom 15 was cached in the osmdroid directory on external storage.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "osmdroid/tiles/MapQuest/15/16581/12238.jpg.tile").isFile());
		assertTrue(mapIcon.isFile());
		// Only the map icon was fetched again; the selected icon is still missing.
		assertFalse(selectedIcon.exists());

		// A tap on the first POI's marker opens its bubble; a tap on the bubble opens the POI.
		map.draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)));
		Point marker = map.getProjection().toPixels(markers.getItem(0).getPoint(), null);
		Point origin = map.getProjection().fromMapPixels(0, 0, null);
		long now = SystemClock.uptimeMillis();
		// Subtracting the projected origin turns the marker's map pixels into view coordinates;
		// the touch lands 5 px above the marker's point, and the ACTION_UP 50 ms later completes
		// the tap.
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, marker.x - origin.x, marker.y - origin.y - 5, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, marker.x - origin.x, marker.y - origin.y - 5, 0));
		// The bubble is a view inside the map, found by id after the tap.
		map.findViewById(R.id.rutas_bubble_map_txtContainer).performClick();
		Intent poi = shadowOf(detail).getNextStartedActivity();
		assertEquals(POIDetailActivity.class.getName(), poi.getComponent().getClassName());
		assertEquals(1L, poi.getLongExtra("POI_OID", -1));

		// Following my position: each fix redraws the route with my marker, in place of the last drawing.
		detail.findViewById(R.id.rutas_detalle_osm_myposition_button).performClick();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(41.388);
		fix.setLongitude(2.169);
		fix.setTime(System.currentTimeMillis());
		shadowOf(gps).simulateLocation(fix);
		// The last overlay must hold four items, the three POI markers plus the device's.
		idleUntil(() -> ((ItemizedIconOverlay<?>) map.getOverlays().get(map.getOverlays().size() - 1)).size() == 4 && noProgressShowing());
		// Still three overlays, so the new drawing replaced the old one rather than adding to it.
		assertEquals(3, map.getOverlays().size());
	}

	@Test
	public void theStarMakesTheRouteAFavouriteAndTheAcceptedDialogDownloadsItsFiles() throws Exception {
		RutasListActivity routes = startWithServer();
		Route route = (Route) RouteTable.getCurrent().findOneByPk(1L);
		long size = 0;
		HashSet<String> urls = new HashSet<String>();
		for (FileDownloadItem item : route.getPendingDownloadItems()) {
			// Each remote path counts once, because add returns false for a repeat, which adds 0.
			// The file name is what follows "/files/", seven characters, so a path ending in
			// /files/route-tiles.zip maps to stubs/mdf-data/files/route-tiles.zip.
			size += !urls.add(item.getRemotePath()) ? 0 : new File("stubs/mdf-data/files", item.getRemotePath().substring(item.getRemotePath().indexOf("/files/") + 7)).length();
		}

		ListView list = (ListView) routes.findViewById(R.id.rutas_list_listado);
		list.getChildAt(0).findViewById(R.id.rutas_list_item_fav).performClick();
		// The star marks the favourite at once, before the size alert appears.
		assertTrue(FavoritosManager.isFavorito(route));
		idleUntil(() -> alertInFront() != null);
		AlertDialog ask = alertInFront();
		// The alert's text is the translated format filled with the size summed above, as
		// SizeUtils prints it.
		assertEquals(String.format(I18nUtils.getTranslatedResourceForFormat(R.string.TR_TAMANYO_DESCARGA_ES_FORMAT_DESEA_CONTINUAR), SizeUtils.sizeToString(size)),
				shadowOf(ask).getMessage().toString());

		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The idle runs the positive button's work, which starts the download service.
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(routes).getNextStartedService();
		assertEquals(RutaDownloaderService.class.getName(), download.getComponent().getClassName());
		// Robolectric records the service start without running it, so the test creates the
		// service itself and hands it the intent with start id 1.
		Robolectric.buildIntentService(RutaDownloaderService.class, download).create().startCommand(0, 1);
		NotificationManager notifications = (NotificationManager) routes.getSystemService(Context.NOTIFICATION_SERVICE);
		String finished = I18nUtils.getTranslatedResource(R.string.TR_DESCARGA_FINALIZADA);
		// Waits until notification 100100 carries the translated download-finished text.
		idleUntil(() -> shadowOf(notifications).getNotification(100100) != null
				&& finished.equals(shadowOf(shadowOf(notifications).getNotification(100100)).getContentText()));
		// After the download no item of the route is pending, and the tile archive is stored where
		// MDFFileManager maps its URL.
		assertTrue(route.getPendingDownloadItems().isEmpty());
		assertArrayEquals(Files.readAllBytes(new File("stubs/mdf-data/files/route-tiles.zip").toPath()),
				Files.readAllBytes(MDFFileManager.getInstance().getFileForMDFUrl(server.getBaseUrl() + "/files/route-tiles.zip").toPath()));
	}

	@Test
	public void aSizeCheckThatFailsGivesTheErrorAndTheMapIsStillDrawn() throws Exception {
		RutasListActivity routes = startWithServer();
		Route route = (Route) RouteTable.getCurrent().findOneByPk(1L);
		// The KML is kept from an earlier visit; a map icon is missing, so the map asks for its size.
		Files.copy(new File("stubs/mdf-data/files/route1.kml").toPath(), route.getKmlLocalFile().toPath());
		POICategory museums = (POICategory) POICategoryTable.getCurrent().findOneByPk(2L);
		assertTrue(MDFFileManager.getInstance().getFileForMDFUrl(museums.getIconMap()).delete());
		// With the server down, the size request fails and the error alert shows.
		server.stop();

		ListView list = (ListView) routes.findViewById(R.id.rutas_list_listado);
		list.getChildAt(0).findViewById(R.id.rutas_list_item_fav).performClick();
		idleUntil(() -> alertInFront() != null);
		assertEquals(I18nUtils.getTranslatedResource(R.string.TR_ERROR_INESPERADO_AL_CALCULAR_EL_TAMANYO_DE_LA_DESCARGA),
				shadowOf(alertInFront()).getMessage().toString());

		RutasDetalleOSMActivity detail = openFirstRoute(routes);
		MapView map = (MapView) detail.findViewById(R.id.rutas_detalle_osm_mapa);
		// Three overlays even without the server, since the map draws from the kept KML.
		idleUntil(() -> map.getOverlays().size() == 3 && noProgressShowing());
	}
}
