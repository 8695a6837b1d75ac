// Stand-in for mapsforge 0.3's OverlayWay (map renderer, not served): a line through its nodes.
package org.mapsforge.android.maps.overlay;

import org.mapsforge.core.GeoPoint;

public class OverlayWay {

	private GeoPoint[][] wayNodes;

	public void setWayNodes(GeoPoint[][] wayNodes) {
		this.wayNodes = wayNodes;
	}
}
