// Stand-in for mapsforge 0.3's OverlayWay (map renderer, not served): a line through its nodes.
package org.mapsforge.android.maps.overlay;

import org.mapsforge.core.GeoPoint;

public class OverlayWay {

	public void setWayNodes(GeoPoint[][] wayNodes) {
	}
}
