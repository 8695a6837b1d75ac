// Stand-in for mapsforge 0.3's GeoPoint (not served): a point in degrees, kept in microdegrees as mapsforge does.
package org.mapsforge.core;

public class GeoPoint {

	public final int latitudeE6;
	public final int longitudeE6;

	public GeoPoint(double latitude, double longitude) {
		this.latitudeE6 = (int) Math.round(latitude * 1E6);
		this.longitudeE6 = (int) Math.round(longitude * 1E6);
	}
}
