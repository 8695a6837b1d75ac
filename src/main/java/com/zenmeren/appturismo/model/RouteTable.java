/*
 * Each construction stores itself in CURRENT; getCurrent returns the latest, or null.
 */
package com.zenmeren.appturismo.model;

public class RouteTable extends BaseRouteTable {
	private static RouteTable CURRENT = null;
	public static RouteTable getCurrent() {
		return CURRENT;
	}
	public RouteTable() {
		CURRENT = this; // PATRON SINGLETON
	}
}
