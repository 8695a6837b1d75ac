/*
 * Each construction stores itself in CURRENT; getCurrent returns the latest, or null.
 */
package com.zenmeren.appturismo.model;

public class POIAudioTable extends BasePOIAudioTable {
	private static POIAudioTable CURRENT = null;
	public static POIAudioTable getCurrent() {
		return CURRENT;
	}
	public POIAudioTable() {
		CURRENT = this; // PATRON SINGLETON
	}
}
