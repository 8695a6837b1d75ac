/*
 * Checks how the side menu's QR option handles scan results. The test starts the app, taps
 * OPTION_QR, and checks that the scanner was started. It then feeds three results back to the
 * routes screen with receiveResult: a cancelled scan, a code under the server's base URL, and a
 * code on another host. After each result it reads what the screen started, if anything.
 */
package com.zenmeren.appturismo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zenmeren.appturismo.poi.POIDetailActivity;
import com.zenmeren.appturismo.rutas.RutasListActivity;
import com.google.zxing.client.android.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stubs.mdfserver.MdfServer;

/**
 * The QR option of the side menu starts the scanner; its result opens the POI that a code of the
 * app's QR base names, any other code with ACTION_VIEW, and a cancelled scan nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

	private MdfServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void scanOpensThePoiOfTheAppsCodeOrViewsAnotherSite() throws Exception {
		server = MdfServer.start(SplashActivityTest.port(), new File("stubs/mdf-data"));
		RutasListActivity routes = SplashActivityTest.start(new Intent(Intent.ACTION_MAIN));
		Intent scan = SplashActivityTest.tapMenu(routes, "OPTION_QR");
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

		shadowOf(routes).receiveResult(scan, Activity.RESULT_CANCELED, new Intent());
		// tapMenu already took the scanner's intent off the queue, so null shows that the cancel
		// started nothing.
		assertNull(shadowOf(routes).getNextStartedActivity());

		// The server's base URL plus "/qr/poi/3" is a code of the app's QR base, naming POI 3.
		shadowOf(routes).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", server.getBaseUrl() + "/qr/poi/3"));
		Intent detail = shadowOf(routes).getNextStartedActivity();
		assertEquals(POIDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The trailing number of the code becomes the POI_OID long extra; -1 would mean the extra
		// is missing.
		assertEquals(3L, detail.getLongExtra("POI_OID", -1));

		// The same path on another host is not treated as the app's code and is handed to
		// ACTION_VIEW unchanged.
		shadowOf(routes).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "http://turisme.example/qr/poi/3"));
		Intent view = shadowOf(routes).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://turisme.example/qr/poi/3", view.getDataString());
	}
}
