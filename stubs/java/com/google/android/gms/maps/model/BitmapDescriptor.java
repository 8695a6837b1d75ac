// Stand-in for Google Maps v2's BitmapDescriptor (Play Services, not served): the image of a marker, which the stand-in map does not draw.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	BitmapDescriptor() {
	}
}
