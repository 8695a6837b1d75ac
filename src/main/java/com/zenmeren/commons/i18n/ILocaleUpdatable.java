package com.zenmeren.commons.i18n;

/**
 * A screen that sets its texts again when the language may have changed (on create and on resume).
 */
public interface ILocaleUpdatable {

	public void refreshLanguage();
}
