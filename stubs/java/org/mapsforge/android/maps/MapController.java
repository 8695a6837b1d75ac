// Stand-in for mapsforge 0.3's MapController (map renderer, not served): moves the stand-in MapView.
package org.mapsforge.android.maps;

import org.mapsforge.core.GeoPoint;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setZoom(int zoomLevel) {
		mapView.zoomLevel = zoomLevel;
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
	}
}
