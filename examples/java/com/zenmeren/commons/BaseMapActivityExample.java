package com.zenmeren.commons;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Example: a map screen built on BaseMapActivity (Google Maps v1, here its stand-in in stubs/). It
 * fits the map to the points of its data source, then centres it on the device's position once a
 * fix arrives.
 * Run: mvn -B -ntp -Dbuild.dir=/tmp/build-x -Dtest=BaseMapActivityExample -Dsurefire.failIfNoSpecifiedTests=false verify
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCommonsApplication.class)
public class BaseMapActivityExample {

	/** A screen showing two points of a town on the map. */
	public static class PointsMapActivity extends BaseMapActivity implements IMapDelegate {
		private final double[][] points = { { 39.4699, -0.3763 }, { 39.4810, -0.3590 } };

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setMapView(new MapView(this, "example-key"));
			setContentView(getMapView());
			setMapDatasource(this);
		}

		public int getNumPuntos() {
			return points.length;
		}

		public Location getPuntoLocation(int i) {
			Location location = new Location("example");
			location.setLatitude(points[i][0]);
			location.setLongitude(points[i][1]);
			return location;
		}

		public Location getCurrentLocation() {
			return null;
		}
	}

	@Test
	public void fitThePointsThenFollowTheDevice() {
		PointsMapActivity activity = Robolectric.buildActivity(PointsMapActivity.class).setup().get();

		activity.adjustZoomAndCenter();
		System.out.println("Fitted to the points: centre " + activity.getMapView().getMapCenter()
				+ ", zoom " + activity.getMapView().getZoomLevel());

		LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		activity.gotoCurrentLocationWithLocationManagerAndCriteria(locationManager, new Criteria(), 16);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.4752);
		fix.setLongitude(-0.3720);
		shadowOf(locationManager).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("On the device's position: centre " + activity.getMapView().getMapCenter()
				+ ", zoom " + activity.getMapView().getZoomLevel());
	}
}
