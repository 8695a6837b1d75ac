package com.zenmeren.commons.utils;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import com.google.android.maps.GeoPoint;

import java.util.Locale;

public class GeoUtils {

	private static final String DIRECTIONS_URL = "http://maps.google.com/maps?";

	/**
	 * Degrees to a GeoPoint in microdegrees (truncated, e.g. 39.4699123 gives 39469912).
	 */
	public static GeoPoint toGeoPoint(double latitude, double longitude) {
		return new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
	}

	public static GeoPoint toGeoPoint(Location location) {
		return toGeoPoint(location.getLatitude(), location.getLongitude());
	}

	/**
	 * @return the distance between the two points over the earth's surface, in kilometres.
	 */
	public static double getDistance(GeoPoint from, GeoPoint to) {
		float[] results = new float[1];
		Location.distanceBetween(from.getLatitudeE6() / 1E6, from.getLongitudeE6() / 1E6,
				to.getLatitudeE6() / 1E6, to.getLongitudeE6() / 1E6, results);
		return results[0] / 1000.0;
	}

	/**
	 * Opens the directions ("cómo llegar") from one point to the other in the maps application or
	 * the browser. With no starting point the directions start from where the device is.
	 */
	public static void comoLlegarIntent(Activity activity, GeoPoint from, GeoPoint to) {
		StringBuilder url = new StringBuilder(DIRECTIONS_URL);
		if (from != null) {
			url.append("saddr=").append(toDegrees(from)).append('&');
		}
		url.append("daddr=").append(toDegrees(to));
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())));
	}

	private static String toDegrees(GeoPoint point) {
		return String.format(Locale.US, "%.6f,%.6f", point.getLatitudeE6() / 1E6, point.getLongitudeE6() / 1E6);
	}

}
