/*
 * Each construction stores itself in CURRENT; getCurrent returns the latest, or null.
 */
package com.zenmeren.appturismo.model;

public class RoutePOITable extends BaseRoutePOITable {
	private static RoutePOITable CURRENT = null;
	public static RoutePOITable getCurrent() {
		return CURRENT;
	}
	public RoutePOITable() {
		CURRENT = this; // PATRON SINGLETON
	}
}
