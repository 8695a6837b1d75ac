// Stand-in for Google Maps v2's GoogleMap (Play Services map renderer, not served): takes the markers, lines, tile overlays and
// camera moves that the app gives it, and draws nothing.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;

public final class GoogleMap {

	public static final int MAP_TYPE_NONE = 0;

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	private final UiSettings uiSettings = new UiSettings();

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMapType(int type) {
	}

	public Marker addMarker(MarkerOptions options) {
		return new Marker(options);
	}

	public void addPolyline(PolylineOptions options) {
	}

	public void addTileOverlay(TileOverlayOptions options) {
	}

	public void clear() {
	}

	public void moveCamera(CameraUpdate update) {
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
	}
}
