// Stand-in for Google Maps Android API v1 (com.google.android.maps, not served): the "my location" overlay; it gets no fix, so no first-fix runnable runs.
package com.google.android.maps;

import android.content.Context;

public class MyLocationOverlay extends Overlay {

	public MyLocationOverlay(Context context, MapView mapView) {
	}

	public void disableMyLocation() {
	}

	/**
	 * False: there is no fix, so the runnable does not run.
	 */
	public boolean runOnFirstFix(Runnable runnable) {
		return false;
	}
}
