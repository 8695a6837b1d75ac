// Stand-in for Google Maps v2's CameraUpdate (Play Services, not served): a camera move, which the stand-in map does not draw.
package com.google.android.gms.maps;

public final class CameraUpdate {

	CameraUpdate() {
	}
}
