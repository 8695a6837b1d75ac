/*
 * Checks that analytics reach the Google Analytics tracker by reading the SDK's log. The test
 * starts the MDF server on the manifest's port, sets the tracker's logger to verbose, and runs the
 * launcher start through the splash to the routes list. It then checks the "GAV3" log tag for two
 * hits: a screen view named RUTAS when the list opens, and a favourites event after the first
 * route's favourite button is tapped. The hit helper reads the log again each time it is called,
 * so each assertion sees every message logged so far.
 */
package com.zenmeren.analytics;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.SplashActivityTest;
import com.zenmeren.appturismo.notificaciones.NotificacionesReceiverTest;
import com.zenmeren.appturismo.rutas.RutasListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import stubs.mdfserver.MdfServer;

/**
 * The app's analytics (assets/analytics/analytics.xml, read at start) reach the Google Analytics
 * tracker, whose hits the SDK's verbose log shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

	private MdfServer server;

	@After
	public void stopServer() {
		NotificacionesReceiverTest.stop(server);
	}

	/**
	 * True only when a single GAV3 message contains every given fragment, so fragments spread
	 * across different hits never add up to a match; with no fields any message matches, and with
	 * no GAV3 messages the answer is false.
	 */
	private static boolean hit(String... fields) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAV3")) {
			boolean all = true;
			for (String field : fields) {
				all &= item.msg.contains(field);
			}
			if (all) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aScreenViewAndAFavouriteReachTheTrackerUnderTheirConfiguredNames() throws Exception {
		server = MdfServer.start(SplashActivityTest.port(), new File("stubs/mdf-data"));
		// Set before the start so that the screen view sent while the routes screen opens is
		// already logged at verbose level.
		GoogleAnalytics.getInstance(AppTurismoApplication.getInstance()).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
		RutasListActivity routes = SplashActivityTest.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		assertTrue(hit("&t=appview", "&cd=RUTAS", "&tid=UA-00000000-0"));

		ListView list = (ListView) routes.findViewById(R.id.rutas_list_listado);
		// getView with a null convertView builds a new row for the first route, and the click goes
		// to that row's favourite button.
		list.getAdapter().getView(0, null, list).findViewById(R.id.rutas_list_item_fav).performClick();
		assertTrue(hit("&t=event", "&ec=FAVORITOS", "&ea=FAVORITOS_RUTA_ON"));
	}
}
