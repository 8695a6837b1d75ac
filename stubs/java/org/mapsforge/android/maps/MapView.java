// Stand-in for mapsforge 0.3's MapView (map renderer, not served): a view that takes its tile source, centre, zoom and overlays, and draws no map.
package org.mapsforge.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import org.mapsforge.android.maps.mapgenerator.MapGenerator;
import org.mapsforge.android.maps.overlay.Overlay;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {

	private final MapController controller = new MapController();
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMapGenerator(MapGenerator mapGenerator) {
	}

	public void setBuiltInZoomControls(boolean enabled) {
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}
}
