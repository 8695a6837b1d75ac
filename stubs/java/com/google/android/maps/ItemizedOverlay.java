// Stand-in for Google Maps Android API v1 (com.google.android.maps, not served): an overlay of marked points that a subclass supplies (createItem/size); nothing is drawn.
package com.google.android.maps;

import android.graphics.drawable.Drawable;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	public ItemizedOverlay(Drawable defaultMarker) {
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/**
	 * Called when the subclass's items change; the stand-in has nothing to redraw.
	 */
	protected final void populate() {
	}
}
