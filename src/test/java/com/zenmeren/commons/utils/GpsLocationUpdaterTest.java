/*
 * Drives GpsLocationUpdater through the shadow LocationManager: providers are enabled or disabled,
 * positions are simulated, and main-looper time is advanced. The shared listener appends each
 * callback as a string to heard, so one assertion checks both the events and their order. Updates
 * are started with startUpdatesForLocation(100, 30) and ended with stopUpdatesForLocation.
 */
package com.zenmeren.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The screens follow the device's position while they are in front. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GpsLocationUpdaterTest {

	/**
	 * JUnit creates a new test instance for each test, so each test starts with an empty list.
	 */
	private final List<String> heard = new ArrayList<String>();
	private final IGpsLocationUpdaterListener listener = new IGpsLocationUpdaterListener() {
		public void onNewLocationObtained(Location location) { heard.add("fix " + location.getLatitude()); }
		public void onGpsProvidersDisabled() { heard.add("disabled"); }
		public void onLocationNotFound() { heard.add("not found"); }
	};

	@Test
	public void fixesReachTheListenerUntilStopped() {
		Application app = RuntimeEnvironment.getApplication();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		GpsLocationUpdater updater = new GpsLocationUpdater(app);
		updater.addGpsListener(listener);
		updater.startUpdatesForLocation(100, 30);
		// Before any position is received, there is no location point.
		assertNull(updater.getLocationPoint());

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.4699);
		fix.setLongitude(-0.3763);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(fix);
		// The position is delivered through the main looper, so it is idled before the listener is
		// checked.
		ShadowLooper.idleMainLooper();
		assertEquals("[fix 39.4699]", heard.toString());
		// The point is stored in micro-degrees: 39.4699 × 1,000,000 = 39469900.
		assertEquals(39469900, updater.getLocationPoint().getLatitudeE6());

		updater.stopUpdatesForLocation();
		fix.setLatitude(40.0);
		shadowOf(lm).simulateLocation(fix);
		// After stopping, neither a new position nor 60 seconds of looper time adds anything to
		// the list.
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertEquals("[fix 39.4699]", heard.toString());
	}

	@Test
	public void noFixInTimeAndNoProviderAreTold() {
		Application app = RuntimeEnvironment.getApplication();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		GpsLocationUpdater updater = new GpsLocationUpdater(app);
		updater.addGpsListener(listener);
		updater.startUpdatesForLocation(100, 30);
		// With no simulated position, 31 seconds of looper time produces a single "not found".
		ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
		assertEquals("[not found]", heard.toString());

		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		updater.startUpdatesForLocation(100, 30);
		// With GPS disabled, starting again reports "disabled" at once, without any looper time.
		assertEquals("[not found, disabled]", heard.toString());
	}

}
