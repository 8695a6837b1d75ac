/*
 * Checks the augmented-reality menu option against two device states. The setup starts the
 * MdfServer and the app, and SplashActivityTest.tapMenu picks the OPTION_RA entry and returns the
 * intent it started. When the package manager resolves a VIEW intent on the layer URI, that URI is
 * opened directly. Otherwise RAActivity is shown, and its icon leads to a market search, or to
 * nothing when no activity answers that search.
 */
package com.zenmeren.appturismo.realidadaumentada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.SplashActivityTest;
import com.zenmeren.appturismo.rutas.RutasListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stubs.mdfserver.MdfServer;

/**
 * Augmented reality from the side menu: the Layar app (played by Robolectric's package manager)
 * opens the app's layer; without it the promotion screen sends to the market's Layar search.
 */
@RunWith(RobolectricTestRunner.class)
public class RAActivityTest {

	private MdfServer server;
	private RutasListActivity routes;

	@Before
	public void startApp() throws Exception {
		server = MdfServer.start(SplashActivityTest.port(), new File("stubs/mdf-data"));
		routes = SplashActivityTest.start(new Intent(Intent.ACTION_MAIN));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void withLayarInstalledOpensTheAppsLayer() {
		ResolveInfo layar = new ResolveInfo();
		layar.activityInfo = new ActivityInfo();
		layar.activityInfo.packageName = "com.layar";
		layar.activityInfo.name = "com.layar.Main";
		// Registers a resolve info for exactly this intent, so a query for the layer URI finds an
		// activity while other intents still resolve to nothing.
		shadowOf(routes.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("layar://guiadelavila")), layar);

		Intent intent = SplashActivityTest.tapMenu(routes, "OPTION_RA");
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("layar://guiadelavila", intent.getDataString());
	}

	@Test
	public void withoutLayarThePromotionOpensTheMarketSearch() {
		Intent intent = SplashActivityTest.tapMenu(routes, "OPTION_RA");
		// The menu intent here targets RAActivity, so the activity can be built straight from it.
		RAActivity promotion = Robolectric.buildActivity(RAActivity.class, intent).setup().get();
		promotion.findViewById(R.id.layar_icon).performClick();
		assertEquals("market://search?q=pname:com.layar", shadowOf(promotion).getNextStartedActivity().getDataString());
	}

	@Test
	public void withoutAStoreAppThePromotionTapOpensNothing() {
		Intent intent = SplashActivityTest.tapMenu(routes, "OPTION_RA");
		RAActivity promotion = Robolectric.buildActivity(RAActivity.class, intent).setup().get();
		// Nothing on the device answers the market's search.
		shadowOf(promotion.getApplication()).checkActivities(true);
		promotion.findViewById(R.id.layar_icon).performClick();
		// Nothing is recorded, and the tap does not fail the test.
		assertNull(shadowOf(promotion).getNextStartedActivity());
	}
}
