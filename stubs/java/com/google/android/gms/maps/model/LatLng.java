// Stand-in for Google Maps v2's LatLng (Play Services, not served): a real latitude/longitude pair, as the app computes with it.
package com.google.android.gms.maps.model;

public final class LatLng {

	public final double latitude;
	public final double longitude;

	/** As in Maps v2: the latitude is clamped to [-90, 90] and the longitude wrapped into [-180, 180). */
	public LatLng(double latitude, double longitude) {
		this.longitude = (-180.0 <= longitude && longitude < 180.0) ? longitude : ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
		this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
	}
}
