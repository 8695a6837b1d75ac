// Stand-in for mapsforge 0.3's GeoPoint (not served): a point in degrees, handed to the stand-in map, which draws nothing.
package org.mapsforge.core;

public class GeoPoint {

	public GeoPoint(double latitude, double longitude) {
	}
}
