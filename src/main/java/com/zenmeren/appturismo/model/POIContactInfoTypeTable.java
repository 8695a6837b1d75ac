/*
 * Each construction stores itself in CURRENT, so getCurrent returns the latest instance, or null
 * before one exists.
 */
package com.zenmeren.appturismo.model;

public class POIContactInfoTypeTable extends BasePOIContactInfoTypeTable {
	private static POIContactInfoTypeTable CURRENT = null;
	public static POIContactInfoTypeTable getCurrent() {
		return CURRENT;
	}
	public POIContactInfoTypeTable() {
		CURRENT = this; // PATRON SINGLETON
	}
}
