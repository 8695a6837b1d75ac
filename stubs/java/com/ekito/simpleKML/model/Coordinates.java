// Stand-in for simpleKML's Coordinates (not served): the points of a line.
package com.ekito.simpleKML.model;

import java.util.List;

public class Coordinates {

	private final List<Coordinate> list;

	public Coordinates(List<Coordinate> list) {
		this.list = list;
	}

	public List<Coordinate> getList() {
		return list;
	}
}
