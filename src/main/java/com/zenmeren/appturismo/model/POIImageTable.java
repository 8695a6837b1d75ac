/*
 * Each construction stores itself in CURRENT; getCurrent returns the latest, or null.
 */
package com.zenmeren.appturismo.model;

public class POIImageTable extends BasePOIImageTable {
	private static POIImageTable CURRENT = null;
	public static POIImageTable getCurrent() {
		return CURRENT;
	}
	public POIImageTable() {
		CURRENT = this; // PATRON SINGLETON
	}
}
