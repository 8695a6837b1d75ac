package com.zenmeren.commons.i18n;

import com.zenmeren.commons.BaseApplication;

/**
 * Translations of the current application, in its current language.
 */
public class I18nUtils {

	/**
	 * The text of the string resource is the translation key; a key without a translation is
	 * returned as it is.
	 */
	public static String getTranslatedResource(int resourceId) {
		return BaseApplication.getCurrent().getTranslatedResource(resourceId);
	}

	/**
	 * A translation meant for String.format. The translations are shared with the iOS app, whose
	 * placeholders are %@ (an object) and %i / %ld / %lu (integers): they become %s and %d.
	 * Example: "%i rutas, %1$@" gives "%d rutas, %1$s".
	 */
	public static String getTranslatedResourceForFormat(int resourceId) {
		return getTranslatedResource(resourceId).replaceAll("%(\\d+\\$)?@", "%$1s")
				.replaceAll("%(\\d+\\$)?(ld|lu|i|u)", "%$1d");
	}
}
