package com.zenmeren.mdf.sync.synchronizationmanager;

import com.zenmeren.commons.BaseApplication;
import com.zenmeren.commons.BaseApplicationCache;

/**
 * The application of a program that syncs its database: the last sync is kept in the
 * BaseApplicationCache, and the sync requests carry the app version of the current BaseApplication.
 */
public class SyncTestApplication extends BaseApplication {

	@Override
	public void init() {
		super.init();
		new BaseApplicationCache(this);
	}

	@Override
	protected int getXMLResourceId() {
		return 0;
	}

	@Override
	public Class getSessionMainActivityClass() {
		return null;
	}
}
