package com.zenmeren.commons.utils;

import static org.junit.Assert.assertEquals;

import com.google.android.maps.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The distance from the device to a point of interest, which the lists show and sort by. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GeoUtilsTest {

	@Test
	public void distanceIsInKilometres() {
		GeoPoint plazaAyuntamiento = GeoUtils.toGeoPoint(39.469907, -0.376288);
		GeoPoint torresSerranos = GeoUtils.toGeoPoint(39.479064, -0.375856);

		assertEquals(1.018, GeoUtils.getDistance(plazaAyuntamiento, torresSerranos), 0.01);
	}

}
