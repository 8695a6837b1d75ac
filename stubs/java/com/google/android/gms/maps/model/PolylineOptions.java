// Stand-in for Google Maps v2's PolylineOptions (Play Services, not served): a line, which the stand-in map does not draw.
package com.google.android.gms.maps.model;

public final class PolylineOptions {

	public PolylineOptions addAll(Iterable<LatLng> morePoints) {
		return this;
	}

	public PolylineOptions color(int color) {
		return this;
	}
}
