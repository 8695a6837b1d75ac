// Stand-in for Google Maps v2's TileOverlayOptions (Play Services, not served).
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {

	private TileProvider tileProvider;

	public TileOverlayOptions tileProvider(TileProvider tileProvider) {
		this.tileProvider = tileProvider;
		return this;
	}

	public TileProvider getTileProvider() {
		return tileProvider;
	}
}
