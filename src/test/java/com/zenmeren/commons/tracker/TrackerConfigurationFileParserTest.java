/*
 * Passes the app's analytics/analytics.xml asset to the TrackerManager singleton's
 * configureWithFile, then reads the result back through getConfiguration. It checks the GA code,
 * the frequency, screens looked up by code, and events looked up with or without their category.
 * The configuration lives in the singleton, so it is only read after configureWithFile has run.
 */
package com.zenmeren.commons.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's assets/analytics/analytics.xml becomes the TrackerManager's configuration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TrackerConfigurationFileParserTest {

	@Test
	public void readsTheAppsAnalyticsFile() throws Exception {
		TrackerManager.getInstance().configureWithFile(
				RuntimeEnvironment.getApplication().getAssets().open("analytics/analytics.xml"));
		TrackerConfiguration configuration = TrackerManager.getInstance().getConfiguration();

		assertEquals("UA-00000000-0", configuration.getGaCode());
		assertEquals(Integer.valueOf(30), configuration.getFrequency());
		// A screen entry can name the activity class it belongs to.
		assertEquals("com.zenmeren.appturismo.rutas.RutasListActivity",
				configuration.screenWithCode("RUTAS").getActivityClassName());
		// A screen can exist without an activity class: the lookup returns the screen, but its
		// class name is null.
		assertNull(configuration.screenWithCode("POI_MAPA").getActivityClassName());
		// Each event knows its category, which TrackerManager sends with it.
		assertEquals("FAVORITOS", configuration.eventWithCategoryCodeAndEventCode("FAVORITOS", "FAVORITOS_RUTA_ON")
				.getCategory().getCode());
		// An event found by its code alone still carries its category.
		assertEquals("POSTAL", configuration.eventWithCode("SHARE_POSTAL").getCategory().getCode());
	}
}
