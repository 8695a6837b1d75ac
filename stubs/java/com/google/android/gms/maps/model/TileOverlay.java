// Stand-in for Google Maps v2's TileOverlay (Play Services, not served).
package com.google.android.gms.maps.model;

public final class TileOverlay {

	private final TileOverlayOptions options;

	public TileOverlay(TileOverlayOptions options) {
		this.options = options;
	}
}
