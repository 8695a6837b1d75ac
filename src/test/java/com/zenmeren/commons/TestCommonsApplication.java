package com.zenmeren.commons;

/**
 * An application on commons alone, set up as the app's is (cache, then translations), that
 * counts the session calls. The tests of commons, sync and forms (and the examples) run on it: the
 * last sync and the language are kept in its BaseApplicationCache, and texts come through I18nUtils.
 */
public class TestCommonsApplication extends BaseApplication {

	int started;
	int stopped;

	@Override
	public void init() {
		super.init();
		new BaseApplicationCache(this);
		initTranslations();
	}

	@Override
	protected int getXMLResourceId() {
		return com.zenmeren.appturismo.R.xml.translations;
	}

	@Override
	public Class getSessionMainActivityClass() {
		return null;
	}

	@Override
	public void applicationStarted() {
		super.applicationStarted();
		started++;
	}

	@Override
	public void applicationStopped() {
		super.applicationStopped();
		stopped++;
	}
}
