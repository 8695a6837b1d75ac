// Stand-in for simpleKML's Geometry (not served).
package com.ekito.simpleKML.model;

public abstract class Geometry {
}
