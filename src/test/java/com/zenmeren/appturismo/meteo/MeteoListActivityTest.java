/*
 * Checks the weather screen on the stub data: a listing of three forecasts with tomorrow's row
 * formatted in the app's language, and an error toast with no adapter when the server is down.
 * Each test starts the server before and stops it after. openWeather can stop it after the splash
 * start and the menu tap but before the screen is built, so that only the screen's own fetch
 * fails.
 */
package com.zenmeren.appturismo.meteo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.SplashActivityTest;
import com.zenmeren.appturismo.activities.adapters.MenuLateralAdapter;
import com.zenmeren.appturismo.custom.FakePOICategory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import stubs.mdfserver.MdfServer;

/**
 * The weather screen, opened from the side menu after the start: the forecasts of the stand-in
 * server's weather service, from today on.
 */
@RunWith(RobolectricTestRunner.class)
public class MeteoListActivityTest {

	private MdfServer server;

	@Before
	public void startServer() throws Exception {
		server = MdfServer.start(SplashActivityTest.port(), new File("stubs/mdf-data"));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private MeteoListActivity openWeather(boolean serverDown) throws Exception {
		// The splash start syncs with the server, so it runs before any early stop.
		Intent intent = SplashActivityTest.tapMenu(SplashActivityTest.start(new Intent(Intent.ACTION_MAIN)), "OPTION_TIEMPO");
		if (serverDown) {
			// Stopping here leaves the splash sync done but fails the fetch the screen makes.
			server.stop();
		}
		return Robolectric.buildActivity(MeteoListActivity.class, intent).setup().get();
	}

	@Test
	public void listsTheServersForecastsFromToday() throws Exception {
		MeteoListActivity weather = openWeather(false);
		ListView list = (ListView) weather.findViewById(R.id.meteo_list);
		// The adapter appears only when the fetch completes, so the main looper is idled until
		// then.
		SplashActivityTest.idleUntil(() -> list.getAdapter() != null);

		assertEquals(3, list.getAdapter().getCount());
		// Row 1 is tomorrow's forecast, row 0 being today's.
		android.view.View row = list.getAdapter().getView(1, null, list);
		// The locale is built from the app's current language, so the expected day and month names
		// match the screen's.
		Locale locale = new Locale(AppTurismoApplication.getCurrent().getCurrentLanguage().getShortName());
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		// Formats tomorrow as the row does and upper-cases it; the expectation is computed at
		// assertion time.
		assertEquals(new SimpleDateFormat("EEE,dd MMM yyyy", locale).format(tomorrow.getTime()).toUpperCase(), ((TextView) row.findViewById(R.id.meteo_fecha)).getText().toString());
		assertEquals("15", ((TextView) row.findViewById(R.id.meteo_temp)).getText().toString());
		assertEquals("8", ((TextView) row.findViewById(R.id.meteo_humedad)).getText().toString());
	}

	@Test
	public void serverDownShowsTheErrorAndNoList() throws Exception {
		MeteoListActivity weather = openWeather(true);
		// Waits until the failed fetch raises its toast.
		SplashActivityTest.idleUntil(() -> ShadowToast.getLatestToast() != null);

		assertEquals(AppTurismoApplication.getInstance().getTranslatedResource(R.string.TR_OBTENIENDO_METEO_INFO_ERROR), ShadowToast.getTextOfLatestToast());
		// A null adapter shows that no list was ever set.
		assertNull(((ListView) weather.findViewById(R.id.meteo_list)).getAdapter());
	}
}
