// Stand-in for mapsforge 0.3's MapGenerator (map renderer, not served): what makes the map tiles.
package org.mapsforge.android.maps.mapgenerator;

public interface MapGenerator {
}
