/*
 * Each construction stores itself in CURRENT, so getCurrent returns the latest instance, or null
 * until one has been built.
 */
package com.zenmeren.appturismo.model;

public class PublicTransportLineImageTable extends BasePublicTransportLineImageTable {
	private static PublicTransportLineImageTable CURRENT = null;
	public static PublicTransportLineImageTable getCurrent() {
		return CURRENT;
	}
	public PublicTransportLineImageTable() {
		CURRENT = this; // PATRON SINGLETON
	}
}
