/*
 * Each construction stores itself in CURRENT, so getCurrent returns the latest instance, or null
 * before one exists.
 */
package com.zenmeren.appturismo.model;

public class PublicTransportTypeTable extends BasePublicTransportTypeTable {
	private static PublicTransportTypeTable CURRENT = null;
	public static PublicTransportTypeTable getCurrent() {
		return CURRENT;
	}
	public PublicTransportTypeTable() {
		CURRENT = this; // PATRON SINGLETON
	}
}
