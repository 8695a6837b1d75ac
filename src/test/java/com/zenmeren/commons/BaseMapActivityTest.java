/*
 * Starts the example PointsMapActivity and asks it for the current location through
 * gotoCurrentLocationWithLocationManagerAndCriteria. The shadow LocationManager then shows whether
 * location listeners are registered. The test checks that the wait ends in two ways: by cancelling
 * the progress dialog that the request shows, and by destroying the screen while a request is
 * still pending.
 */
package com.zenmeren.commons;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.Looper;

import com.zenmeren.commons.BaseMapActivityExample.PointsMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A map screen waiting for the device's position, as the example's screen does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCommonsApplication.class)
public class BaseMapActivityTest {

	@Test
	public void theWaitForAFixEndsWhenItsDialogIsCancelledOrTheScreenCloses() {
		ActivityController<PointsMapActivity> controller = Robolectric.buildActivity(PointsMapActivity.class).setup();
		LocationManager locationManager = (LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE);
		controller.get().gotoCurrentLocationWithLocationManagerAndCriteria(locationManager, new Criteria(), 16);
		// The request registers at least one update listener on the LocationManager.
		assertFalse(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
		((ProgressDialog) ShadowDialog.getLatestDialog()).cancel();
		// The cancel is handled through the main looper, so it is idled before the listeners are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());

		controller.get().gotoCurrentLocationWithLocationManagerAndCriteria(locationManager, new Criteria(), 16);
		// This second request is left pending on purpose; the lifecycle teardown alone must
		// unregister its listener.
		controller.pause().stop().destroy();
		assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
	}
}
