// Stand-in for Google Maps v2's UrlTileProvider (Play Services, not served): the subclass names each tile's URL; the stand-in map
// asks for no tiles.
package com.google.android.gms.maps.model;

import java.net.URL;

public abstract class UrlTileProvider implements TileProvider {

	public UrlTileProvider(int width, int height) {
	}

	public abstract URL getTileUrl(int x, int y, int zoom);
}
