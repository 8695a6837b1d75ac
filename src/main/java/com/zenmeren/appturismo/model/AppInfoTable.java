/*
 * Holds the AppInfo table, keeps the last built instance for new AppInfo rows, and reads settings
 * from the first stored row.
 */
package com.zenmeren.appturismo.model;

import java.util.ArrayList;

public class AppInfoTable extends BaseAppInfoTable {

	private static AppInfoTable CURRENT;
	
	public static AppInfoTable getCurrent() {
		return CURRENT;
	}
	
	public AppInfoTable() {
		super();
		CURRENT = this;
	}
	
	public AppInfo getApplicationInfo() {
		ArrayList<AppInfo> infos = new ArrayList<AppInfo>();
		infos.addAll(findAll());
		return infos.size()>0? infos.get(0) : new AppInfo();
	}
	
	public int getApplicationInfoTimeBetweenSynchronizations() {
		AppInfo info = getApplicationInfo();
		Long frecuencia = info.getUpdateFrequency();
		// No row, or a null UpdateFrequency, gives 60*60 = 3600.
		return frecuencia!=null? frecuencia.intValue() : (60*60);
	}
	
	
}
