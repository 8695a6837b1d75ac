// Stand-in for mapsforge 0.3's MapController (map renderer, not served): takes the zoom and centre that the code sets; the stand-in MapView draws no map.
package org.mapsforge.android.maps;

import org.mapsforge.core.GeoPoint;

public class MapController {

	MapController() {
	}

	public void setZoom(int zoomLevel) {
	}

	public void setCenter(GeoPoint point) {
	}
}
