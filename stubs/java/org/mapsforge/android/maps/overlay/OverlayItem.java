// Stand-in for mapsforge 0.3's OverlayItem (map renderer, not served): a marker at a point.
package org.mapsforge.android.maps.overlay;

import android.graphics.drawable.Drawable;

import org.mapsforge.core.GeoPoint;

public class OverlayItem {

	public OverlayItem(GeoPoint point, String title, String snippet, Drawable marker) {
	}
}
