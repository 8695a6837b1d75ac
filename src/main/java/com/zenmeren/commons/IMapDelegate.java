package com.zenmeren.commons;

import android.location.Location;

/**
 * The points a map shows (BaseMapActivity).
 */
public interface IMapDelegate {

	public int getNumPuntos();

	/**
	 * Null for a point without a location: it is not shown.
	 */
	public Location getPuntoLocation(int i);

	/**
	 * When not null, the map centres here instead of on the points.
	 */
	public Location getCurrentLocation();
}
