// Stand-in for mapsforge 0.3's MapnikTileDownloader (map renderer, not served): names the OpenStreetMap tile source; downloads nothing.
package org.mapsforge.android.maps.mapgenerator.tiledownloader;

import org.mapsforge.android.maps.mapgenerator.MapGenerator;

public class MapnikTileDownloader implements MapGenerator {
}
