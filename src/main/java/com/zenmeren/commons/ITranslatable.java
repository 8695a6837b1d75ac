package com.zenmeren.commons;

/**
 * Gives the text of a translation key in the current language.
 */
public interface ITranslatable {

	/**
	 * The key itself when there is no translation for it.
	 */
	public String getTranslatedResource(String key);

	/**
	 * The text of the string resource is the translation key.
	 */
	public String getTranslatedResource(int resourceId);
}
