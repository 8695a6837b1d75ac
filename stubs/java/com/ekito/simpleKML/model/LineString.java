// Stand-in for simpleKML's LineString (not served).
package com.ekito.simpleKML.model;

public class LineString extends Geometry {

	private Coordinates coordinates;

	public Coordinates getCoordinates() {
		return coordinates;
	}

	public void setCoordinates(Coordinates coordinates) {
		this.coordinates = coordinates;
	}
}
