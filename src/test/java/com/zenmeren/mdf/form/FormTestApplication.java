package com.zenmeren.mdf.form;

import com.zenmeren.commons.BaseApplication;

/**
 * The application of a program that uses the forms: Form and its widgets take their messages
 * through I18nUtils, which reads them from the current BaseApplication (here with the app's
 * translations; a message without a translation is the text of its string resource).
 */
public class FormTestApplication extends BaseApplication {

	@Override
	public void onCreate() {
		super.onCreate();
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
}
