// Stand-in for Google Maps Android API v1 (com.google.android.maps, not served): the "my location" overlay; it gets no fix, so it keeps the first-fix runnables unrun.
package com.google.android.maps;

import android.content.Context;

import java.util.ArrayList;

public class MyLocationOverlay extends Overlay {

	private final ArrayList<Runnable> firstFixRunnables = new ArrayList<Runnable>();

	public MyLocationOverlay(Context context, MapView mapView) {
	}

	public void disableMyLocation() {
	}

	/**
	 * False: there is no fix yet, the runnable waits for the first one.
	 */
	public boolean runOnFirstFix(Runnable runnable) {
		firstFixRunnables.add(runnable);
		return false;
	}
}
