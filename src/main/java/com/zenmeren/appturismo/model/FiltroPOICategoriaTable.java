/*
 * Each construction stores itself in CURRENT, so getCurrent returns the latest instance, or null
 * before one exists.
 */
package com.zenmeren.appturismo.model;

public class FiltroPOICategoriaTable extends BaseFiltroPOICategoriaTable {
	private static FiltroPOICategoriaTable CURRENT = null;
	public static FiltroPOICategoriaTable getCurrent() {
		return CURRENT;
	}
	public FiltroPOICategoriaTable() {
		CURRENT = this; // PATRON SINGLETON
	}
}
