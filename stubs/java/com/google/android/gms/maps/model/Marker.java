// Stand-in for Google Maps v2's Marker (Play Services, not served): a marker added to the stand-in map.
package com.google.android.gms.maps.model;

public final class Marker {

	private final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public String getTitle() {
		return options.getTitle();
	}
}
