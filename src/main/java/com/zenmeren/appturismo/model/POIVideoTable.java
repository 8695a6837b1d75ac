/*
 * Each construction stores itself in CURRENT; getCurrent returns the latest, or null.
 */
package com.zenmeren.appturismo.model;

public class POIVideoTable extends BasePOIVideoTable {
	private static POIVideoTable CURRENT = null;
	public static POIVideoTable getCurrent() {
		return CURRENT;
	}
	public POIVideoTable() {
		CURRENT = this; // PATRON SINGLETON
	}
}
