// Stand-in for mapsforge 0.3's MapView (map renderer, not served): keeps its tile source, centre, zoom and overlays, and draws no map.
package org.mapsforge.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import org.mapsforge.android.maps.mapgenerator.MapGenerator;
import org.mapsforge.android.maps.overlay.Overlay;
import org.mapsforge.core.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {

	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private MapGenerator mapGenerator;
	private boolean builtInZoomControls;
	GeoPoint center;
	int zoomLevel;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMapGenerator(MapGenerator mapGenerator) {
		this.mapGenerator = mapGenerator;
	}

	public void setBuiltInZoomControls(boolean enabled) {
		builtInZoomControls = enabled;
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
