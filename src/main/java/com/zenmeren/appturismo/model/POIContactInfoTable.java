/*
 * Each construction stores itself in CURRENT, so getCurrent returns the latest, or null before one
 * exists.
 */
package com.zenmeren.appturismo.model;

public class POIContactInfoTable extends BasePOIContactInfoTable {
	private static POIContactInfoTable CURRENT = null;
	public static POIContactInfoTable getCurrent() {
		return CURRENT;
	}
	public POIContactInfoTable() {
		CURRENT = this; // PATRON SINGLETON
	}
}
