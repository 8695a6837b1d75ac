// Stand-in for simpleKML's Kml (not served): the root of a read KML document.
package com.ekito.simpleKML.model;

public class Kml {

	private Feature feature;

	public Feature getFeature() {
		return feature;
	}

	public void setFeature(Feature feature) {
		this.feature = feature;
	}
}
