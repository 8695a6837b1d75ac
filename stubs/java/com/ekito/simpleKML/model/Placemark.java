// Stand-in for simpleKML's Placemark (not served): a feature with geometries.
package com.ekito.simpleKML.model;

import java.util.List;

public class Placemark extends Feature {

	private List<Geometry> geometryList;

	public List<Geometry> getGeometryList() {
		return geometryList;
	}

	public void setGeometryList(List<Geometry> geometryList) {
		this.geometryList = geometryList;
	}
}
