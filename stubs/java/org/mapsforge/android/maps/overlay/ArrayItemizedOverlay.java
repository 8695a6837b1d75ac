// Stand-in for mapsforge 0.3's ArrayItemizedOverlay (map renderer, not served): takes its markers, draws nothing.
package org.mapsforge.android.maps.overlay;

import android.graphics.drawable.Drawable;

public class ArrayItemizedOverlay extends Overlay {

	public ArrayItemizedOverlay(Drawable defaultMarker) {
	}

	public void addItem(OverlayItem item) {
	}
}
