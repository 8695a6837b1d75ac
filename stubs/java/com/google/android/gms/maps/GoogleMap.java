// Stand-in for Google Maps v2's GoogleMap (Play Services map renderer, not served): takes the markers, lines, tile overlays and
// camera moves that the app gives it and draws no map. Its view holds one plain view per marker; a tap on a marker shows its
// info window (the adapter's view, or the title) and a tap on that window calls the info-window click listener, as on a device.
package com.google.android.gms.maps;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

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
	private FrameLayout view;
	private InfoWindowAdapter infoWindowAdapter;
	private OnInfoWindowClickListener onInfoWindowClickListener;

	View createView(Context context) {
		view = new FrameLayout(context);
		return view;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMapType(int type) {
	}

	public Marker addMarker(MarkerOptions options) {
		final Marker marker = new Marker(options);
		if (view != null) {
			View markerView = new View(view.getContext());
			markerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showInfoWindow(marker);
				}
			});
			view.addView(markerView);
		}
		return marker;
	}

	private void showInfoWindow(final Marker marker) {
		View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
		if (window == null && infoWindowAdapter != null) {
			window = infoWindowAdapter.getInfoContents(marker);
		}
		if (window == null && marker.getTitle() != null) {
			window = new TextView(view.getContext());
			((TextView) window).setText(marker.getTitle());
		}
		if (window != null) {
			window.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onInfoWindowClickListener != null) {
						onInfoWindowClickListener.onInfoWindowClick(marker);
					}
				}
			});
			view.addView(window);
		}
	}

	public void addPolyline(PolylineOptions options) {
	}

	public void addTileOverlay(TileOverlayOptions options) {
	}

	public void clear() {
		if (view != null) {
			view.removeAllViews();
		}
	}

	public void moveCamera(CameraUpdate update) {
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}
}
