/*
 * Each construction stores itself in CURRENT; getCurrent returns the latest instance, or null
 * before one exists.
 */
package com.zenmeren.appturismo.model;

public class FavouriteRouteTable extends BaseFavouriteRouteTable {
	private static FavouriteRouteTable CURRENT = null;
	public static FavouriteRouteTable getCurrent() {
		return CURRENT;
	}
	public FavouriteRouteTable() {
		CURRENT = this; // PATRON SINGLETON
	}
}
