// Stand-in for simpleKML's Point (not served).
package com.ekito.simpleKML.model;

public class Point extends Geometry {

	private Coordinate coordinates;

	public Coordinate getCoordinates() {
		return coordinates;
	}

	public void setCoordinates(Coordinate coordinates) {
		this.coordinates = coordinates;
	}
}
