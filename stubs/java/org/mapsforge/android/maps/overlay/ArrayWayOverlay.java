// Stand-in for mapsforge 0.3's ArrayWayOverlay (map renderer, not served): keeps its lines and paints, draws nothing.
package org.mapsforge.android.maps.overlay;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class ArrayWayOverlay extends Overlay {

	private final Paint defaultPaintFill;
	private final Paint defaultPaintOutline;
	private final List<OverlayWay> ways = new ArrayList<OverlayWay>();

	public ArrayWayOverlay(Paint defaultPaintFill, Paint defaultPaintOutline) {
		this.defaultPaintFill = defaultPaintFill;
		this.defaultPaintOutline = defaultPaintOutline;
	}

	public void addWay(OverlayWay way) {
		ways.add(way);
	}
}
