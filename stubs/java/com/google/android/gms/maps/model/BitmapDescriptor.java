// Stand-in for Google Maps v2's BitmapDescriptor (Play Services, not served): names the image of a marker.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	final int resourceId;
	final String path;

	BitmapDescriptor(int resourceId, String path) {
		this.resourceId = resourceId;
		this.path = path;
	}
}
