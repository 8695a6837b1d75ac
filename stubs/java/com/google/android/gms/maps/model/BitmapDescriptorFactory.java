// Stand-in for Google Maps v2's BitmapDescriptorFactory (Play Services, not served).
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor();
	}

	public static BitmapDescriptor fromPath(String absolutePath) {
		return new BitmapDescriptor();
	}
}
