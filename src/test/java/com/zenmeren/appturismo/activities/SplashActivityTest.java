package com.zenmeren.appturismo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.adapters.MenuLateralAdapter;
import com.zenmeren.appturismo.custom.FakePOICategory;
import com.zenmeren.appturismo.model.POICategory;
import com.zenmeren.appturismo.model.Route;
import com.zenmeren.appturismo.favoritos.FavoritosListActivity;
import com.zenmeren.appturismo.poi.POIActivity;
import com.zenmeren.appturismo.poi.POIDetailActivity;
import com.zenmeren.appturismo.rutas.RutasListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.mdfserver.MdfServer;

/**
 * The start as Android does it: the launcher opens SplashActivity, which loads the data from the
 * stand-in MDF server (the port of the manifest's BASE_WEBSERVICES_URL) and opens the routes list
 * with the side menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/** The port that the manifest's BASE_WEBSERVICES_URL names (the server's setting). */
	public static int port() throws Exception {
		AppTurismoApplication app = AppTurismoApplication.getInstance();
		return java.net.URI.create(app.getPackageManager().getApplicationInfo(app.getPackageName(),
				android.content.pm.PackageManager.GET_META_DATA).metaData.getString("BASE_WEBSERVICES_URL")).getPort();
	}

	private MdfServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * Runs the main looper (and the clock, for the app's delays) while the app's worker threads
	 * answer, until the condition holds or a minute of the clock has gone; answers the condition.
	 */
	public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		return done.getAsBoolean();
	}

	/** Runs the main looper until the splash has finished. */
	public static Intent runSplash(SplashActivity splash) throws InterruptedException {
		idleUntil(splash::isFinishing);
		return shadowOf(splash).getNextStartedActivity();
	}

	/** Taps a side-menu option of the screen and answers the intent that it started. */
	public static Intent tapMenu(Activity screen, String option) {
		ExpandableListView menu = (ExpandableListView) screen.findViewById(R.id.appin2_menu_lateral_list);
		MenuLateralAdapter adapter = (MenuLateralAdapter) menu.getExpandableListAdapter();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			if (option.equals(((FakePOICategory) adapter.getGroup(i)).getOption())) {
				menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(i)), 0);
			}
		}
		return shadowOf(screen).getNextStartedActivity();
	}

	public static RutasListActivity start(Intent intent) throws Exception {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
		Intent next = runSplash(splash.get());
		assertNotNull("the splash opened no screen", next);
		assertEquals(RutasListActivity.class.getName(), next.getComponent().getClassName());
		RutasListActivity routes = Robolectric.buildActivity(RutasListActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return routes;
	}

	@Test
	public void launcherStartShowsTheSyncedRoutesAndMenu() throws Exception {
		server = MdfServer.start(port(), new File("stubs/mdf-data"));
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		RutasListActivity routes = start(launcher);
		AppTurismoApplication app = AppTurismoApplication.getInstance();

		assertEquals(app.getTranslatedResource(R.string.TR_MENU_TITLE_RUTAS).toUpperCase(),
				((TextView) routes.findViewById(R.id.appin2_base_header_title)).getText().toString());
		// The one route of the server's data.
		ListView list = (ListView) routes.findViewById(R.id.rutas_list_listado);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(Long.valueOf(1), ((Route) list.getAdapter().getItem(0)).getOid());

		// The side menu: routes, the top-level category that has children (1, with 3 and 4; 2 has
		// none), then the fixed options, titled from the translations.
		ExpandableListView menu = (ExpandableListView) routes.findViewById(R.id.appin2_menu_lateral_list);
		MenuLateralAdapter adapter = (MenuLateralAdapter) menu.getExpandableListAdapter();
		List<String> options = new ArrayList<String>();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			FakePOICategory group = (FakePOICategory) adapter.getGroup(i);
			options.add(group.isRealCategory() ? "category" : group.getOption());
		}
		assertEquals("[OPTION_RUTAS, category, OPTION_FAVORITOS, OPTION_AGENDA, OPTION_POSTAL, OPTION_TIEMPO, OPTION_QR, "
				+ "OPTION_RA, OPTION_TRANSPORTE, OPTION_DATOS_INTERES, OPTION_CONFIGURACION]", options.toString());
		assertEquals(2, adapter.getChildrenCount(1));
		assertEquals(Long.valueOf(3), ((POICategory) adapter.getChild(1, 0)).getOid());
		assertEquals(app.getTranslatedResource(R.string.TR_MENU_TITLE_AGENDA), ((FakePOICategory) adapter.getGroup(3)).getName());

		// A tap on an option opens its screen; on a subcategory, the POI list of that category.
		shadowOf(routes).clearNextStartedActivities();
		menu.performItemClick(null, 2, 0);
		assertEquals(FavoritosListActivity.class.getName(), shadowOf(routes).getNextStartedActivity().getComponent().getClassName());
		menu.expandGroup(1);
		menu.performItemClick(null, 3, 0);
		Intent poiList = shadowOf(routes).getNextStartedActivity();
		assertEquals(POIActivity.class.getName(), poiList.getComponent().getClassName());
		assertEquals(4L, poiList.getLongExtra("CATEGORY_POI_OID", -1));

		// That screen (on the fragment base activity) has the header and the same side menu.
		POIActivity pois = Robolectric.buildActivity(POIActivity.class, poiList).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(adapter, ((ExpandableListView) pois.findViewById(R.id.appin2_menu_lateral_list)).getExpandableListAdapter());
	}

	@Test
	public void startWithTheServerDownShowsTheErrorAndFinishes() throws Exception {
		// Nothing listens on the manifest's port.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
		SplashActivity splash = controller.get();
		idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull("no error dialog", dialog);
		assertEquals(AppTurismoApplication.getInstance().getTranslatedResource(R.string.TR_ERROR_UPDATING),
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
	}

	/** Opens the app from a link with its schema and answers the intent of the routes screen. */
	private Intent openLink(String path) throws Exception {
		server = MdfServer.start(port(), new File("stubs/mdf-data"));
		String schema = AppTurismoApplication.getInstance().getString(R.string.app_schema);
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(schema + "://" + path));
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, link).setup();
		Intent next = runSplash(splash.get());
		assertEquals(RutasListActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void deepLinkToAPoiReachesTheRoutesScreenWithItsId() throws Exception {
		Intent next = openLink("poi/1");
		assertEquals(1L, next.getLongExtra("POI_OID", -1));
		// The routes screen opens the POI's detail at once.
		RutasListActivity routes = Robolectric.buildActivity(RutasListActivity.class, next).setup().get();
		Intent detail = shadowOf(routes).getNextStartedActivity();
		assertEquals(POIDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1L, detail.getLongExtra("POI_OID", -1));
	}

	@Test
	public void deepLinkWithoutAnIdStillOpensTheApp() throws Exception {
		Intent next = openLink("poi");
		assertFalse(next.hasExtra("POI_OID"));
		assertEquals(AppTurismoApplication.getInstance().getTranslatedResource(R.string.TR_ERROR_ESCANEAR_CODIGO_INCORRECTO),
				ShadowToast.getTextOfLatestToast());
	}
}
