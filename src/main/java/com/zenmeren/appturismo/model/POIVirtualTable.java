/*
 * Passes a POITable to the base constructor, then stores each new instance in CURRENT; getCurrent
 * returns the latest one.
 */
package com.zenmeren.appturismo.model;

public class POIVirtualTable extends BasePOIVirtualTable {
	private static POIVirtualTable CURRENT = null;
	public static POIVirtualTable getCurrent() {
		return CURRENT;
	}
	public POIVirtualTable(POITable sourceTable) {
		super(sourceTable);
		CURRENT = this; // PATRON SINGLETON
	}
}
