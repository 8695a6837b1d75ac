// Stand-in for Google Maps Android API v1 (com.google.android.maps, not served): something drawn over a MapView (the stand-in draws nothing).
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}
}
