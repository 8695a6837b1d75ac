// Stand-in for mapsforge 0.3's ArrayWayOverlay (map renderer, not served): takes its lines and paints, draws nothing.
package org.mapsforge.android.maps.overlay;

import android.graphics.Paint;

public class ArrayWayOverlay extends Overlay {

	public ArrayWayOverlay(Paint defaultPaintFill, Paint defaultPaintOutline) {
	}

	public void addWay(OverlayWay way) {
	}
}
