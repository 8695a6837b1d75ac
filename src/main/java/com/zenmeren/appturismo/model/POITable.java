/*
 * Each construction stores itself in CURRENT; getCurrent returns the latest, or null.
 */
package com.zenmeren.appturismo.model;

public class POITable extends BasePOITable {
	private static POITable CURRENT = null;
	public static POITable getCurrent() {
		return CURRENT;
	}
	public POITable() {
		CURRENT = this; // PATRON SINGLETON
	}
}
