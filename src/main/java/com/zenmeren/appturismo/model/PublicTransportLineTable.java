/*
 * Each construction stores itself in CURRENT, so getCurrent returns the latest instance, or null
 * before one exists.
 */
package com.zenmeren.appturismo.model;

public class PublicTransportLineTable extends BasePublicTransportLineTable {
	private static PublicTransportLineTable CURRENT = null;
	public static PublicTransportLineTable getCurrent() {
		return CURRENT;
	}
	public PublicTransportLineTable() {
		CURRENT = this; // PATRON SINGLETON
	}
}
