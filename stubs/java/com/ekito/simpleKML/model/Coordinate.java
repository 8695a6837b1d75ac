// Stand-in for simpleKML's Coordinate (not served): one KML point.
package com.ekito.simpleKML.model;

public class Coordinate {

	private final Double longitude;
	private final Double latitude;

	public Coordinate(Double longitude, Double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public Double getLatitude() {
		return latitude;
	}
}
