// Stand-in for Google Maps v2's Polyline (Play Services, not served).
package com.google.android.gms.maps.model;

public final class Polyline {

	private final PolylineOptions options;

	public Polyline(PolylineOptions options) {
		this.options = options;
	}
}
