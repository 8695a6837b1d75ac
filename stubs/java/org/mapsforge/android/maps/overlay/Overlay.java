// Stand-in for mapsforge 0.3's Overlay (map renderer, not served): something drawn over the map.
package org.mapsforge.android.maps.overlay;

public abstract class Overlay {
}
