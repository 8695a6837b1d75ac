// Stand-in for Google Maps Android API v1 (com.google.android.maps, not served): keeps the centre and zoom level that the code sets.
package com.google.android.maps;

public class MapController {

	private static final int MIN_ZOOM = 1;
	private static final int MAX_ZOOM = 21;

	GeoPoint center = new GeoPoint(0, 0);
	int zoom = MIN_ZOOM;

	MapController() {
	}

	public void setCenter(GeoPoint point) {
		center = point;
	}

	/**
	 * Returns the new zoom level, kept within 1..21.
	 */
	public int setZoom(int zoomLevel) {
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoomLevel));
		return zoom;
	}

	/**
	 * The closest zoom level at which the spans fit: at level z the map is 360 / 2^(z-1) degrees
	 * wide.
	 */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		int span = Math.max(Math.abs(latSpanE6), Math.abs(lonSpanE6));
		int level = MAX_ZOOM;
		while (level > MIN_ZOOM && 360000000L >> (level - 1) < span) {
			level--;
		}
		zoom = level;
	}
}
