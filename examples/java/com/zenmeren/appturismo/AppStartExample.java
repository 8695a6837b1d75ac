/*
 * Runs the app's launch path under Robolectric and prints what its first screen shows. The base
 * URL's port is read from the application's manifest metadata so the local MDF server listens
 * where the app will call. The splash is built from a launcher intent and the main looper is
 * advanced until the splash finishes. The intent the splash started is then used to build
 * RutasListActivity, whose route adapter and expandable side-menu adapter are read directly and
 * printed.
 */
package com.zenmeren.appturismo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmeren.appturismo.activities.SplashActivity;
import com.zenmeren.appturismo.activities.adapters.MenuLateralAdapter;
import com.zenmeren.appturismo.custom.FakePOICategory;
import com.zenmeren.appturismo.model.POICategory;
import com.zenmeren.appturismo.model.Route;
import com.zenmeren.appturismo.rutas.RutasListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URI;
import java.time.Duration;

import stubs.mdfserver.MdfServer;

/**
 * The app's start, with Robolectric as the host: the stand-in MDF server of stubs/ serves
 * stubs/mdf-data on the port of the manifest's BASE_WEBSERVICES_URL; Android (Robolectric) has made
 * AppTurismoApplication from the manifest; the launcher intent opens SplashActivity; the looper
 * runs until the splash has opened the session's first screen, RutasListActivity, whose content is
 * printed: the title, the routes and the side menu.
 * <p>
 * mvn -B -ntp -Dbuild.dir=/tmp/build-x -Dtest=AppStartExample -Dsurefire.failIfNoSpecifiedTests=false verify
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartExample {

	@Test
	public void start() throws Exception {
		// GET_META_DATA is needed here, because without that flag ApplicationInfo.metaData is null
		// and the getString call would throw.
		String base = AppTurismoApplication.getInstance().getPackageManager().getApplicationInfo(
				AppTurismoApplication.getInstance().getPackageName(), android.content.pm.PackageManager.GET_META_DATA)
				.metaData.getString("BASE_WEBSERVICES_URL");
		// The URL must name its port explicitly, since URI.getPort returns -1 when it has none.
		MdfServer server = MdfServer.start(URI.create(base).getPort(), new File("stubs/mdf-data"));
		try {
			// The explicit class name makes the splash receive the same
			// ACTION_MAIN/CATEGORY_LAUNCHER intent a home screen would send.
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setClassName(AppTurismoApplication.getInstance(), SplashActivity.class.getName());
			// setup() runs create, start, post-create, resume and visible, so the splash's
			// start-up work is queued before the loop below.
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
			// At most 600 rounds, each advancing the looper clock 100 ms and sleeping 20 ms of
			// real time: about 60 s simulated and 12 s of wall time before giving up. The sleep
			// leaves time for background threads to post their results back.
			for (int i = 0; i < 600 && !splash.isFinishing(); i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(20);
			}
			// This returns the first intent the splash started; null means it stopped, or the loop
			// ran out, without opening a screen.
			Intent next = shadowOf(splash).getNextStartedActivity();
			if (next == null) {
				System.out.println("The splash opened no screen.");
				return;
			}
			// Robolectric does not launch a started activity by itself, so the captured intent is
			// replayed here, and idle() then runs what the new screen's creation posted.
			RutasListActivity screen = Robolectric.buildActivity(RutasListActivity.class, next).setup().get();
			shadowOf(Looper.getMainLooper()).idle();

			System.out.println("Screen: " + screen.getClass().getSimpleName());
			System.out.println("Title: " + ((TextView) screen.findViewById(R.id.appin2_base_header_title)).getText());
			ListView list = (ListView) screen.findViewById(R.id.rutas_list_listado);
			ListAdapter routes = list.getAdapter();
			System.out.println("Routes (" + routes.getCount() + "):");
			for (int i = 0; i < routes.getCount(); i++) {
				// Each adapter item is cast to Route.
				Route r = (Route) routes.getItem(i);
				System.out.println("  " + r.getName() + " - " + r.getDistance() + " km - " + r.getRoutePOIsAsStringList());
			}
			if (routes.getCount() == 0) {
				System.out.println("  " + ((TextView) screen.findViewById(R.id.rutas_list_empty_text)).getText());
			}
			// Groups are cast to FakePOICategory and children to POICategory, and each is printed
			// on its own indented line.
			MenuLateralAdapter menu = (MenuLateralAdapter) ((ExpandableListView) screen.findViewById(R.id.appin2_menu_lateral_list))
					.getExpandableListAdapter();
			System.out.println("Side menu:");
			for (int g = 0; g < menu.getGroupCount(); g++) {
				System.out.println("  " + ((FakePOICategory) menu.getGroup(g)).getName());
				for (int c = 0; c < menu.getChildrenCount(g); c++) {
					System.out.println("    " + ((POICategory) menu.getChild(g, c)).getName());
				}
			}
		} finally {
			// Being in finally, this also runs on the early return when no screen opened.
			server.stop();
		}
	}
}
