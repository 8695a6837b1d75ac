/*
 * Each construction stores itself in CURRENT; getCurrent returns the latest instance, or null
 * before one exists.
 */
package com.zenmeren.appturismo.model;

public class POIPOICategoryTable extends BasePOIPOICategoryTable {
	private static POIPOICategoryTable CURRENT = null;
	public static POIPOICategoryTable getCurrent() {
		return CURRENT;
	}
	public POIPOICategoryTable() {
		CURRENT = this; // PATRON SINGLETON
	}
}
