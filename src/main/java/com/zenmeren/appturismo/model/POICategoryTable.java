/*
 * Each construction stores itself in CURRENT; getCurrent returns the latest, or null before.
 */
package com.zenmeren.appturismo.model;

public class POICategoryTable extends BasePOICategoryTable {
	private static POICategoryTable CURRENT = null;
	public static POICategoryTable getCurrent() {
		return CURRENT;
	}
	public POICategoryTable() {
		CURRENT = this; // PATRON SINGLETON
	}
}
