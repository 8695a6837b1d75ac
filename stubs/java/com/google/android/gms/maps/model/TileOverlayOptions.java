// Stand-in for Google Maps v2's TileOverlayOptions (Play Services, not served): a tile layer, which the stand-in map does not draw.
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {

	public TileOverlayOptions tileProvider(TileProvider tileProvider) {
		return this;
	}
}
