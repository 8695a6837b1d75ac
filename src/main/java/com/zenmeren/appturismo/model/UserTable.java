/*
 * Each construction stores itself in CURRENT; getCurrent returns the latest, or null.
 */
package com.zenmeren.appturismo.model;

public class UserTable extends BaseUserTable {
	private static UserTable CURRENT = null;
	public static UserTable getCurrent() {
		return CURRENT;
	}
	public UserTable() {
		CURRENT = this; // PATRON SINGLETON
	}
}
