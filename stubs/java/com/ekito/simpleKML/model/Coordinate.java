// Stand-in for simpleKML's Coordinate (not served): one KML point.
package com.ekito.simpleKML.model;

public class Coordinate {

	private final Double longitude;
	private final Double latitude;
	private final Double altitude;

	public Coordinate(Double longitude, Double latitude, Double altitude) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.altitude = altitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public Double getLatitude() {
		return latitude;
	}
}
