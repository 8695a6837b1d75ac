package com.zenmeren.commons.i18n;

import java.util.Locale;

/**
 * The languages of the translations; the short name is the ISO 639-1 code used in
 * translations.xml, in the cache and for Locale.
 */
public enum Language {
	SPANISH("es"),
	ENGLISH("en"),
	CATALAN("ca");

	private final String shortName;

	private Language(String shortName) {
		this.shortName = shortName;
	}

	public String getShortName() {
		return shortName;
	}

	/**
	 * Null when no language has this short name (or it is null).
	 */
	public static Language findLanguageByShortName(String shortName) {
		for (Language language : values()) {
			if (language.shortName.equalsIgnoreCase(shortName)) {
				return language;
			}
		}
		return null;
	}

	/**
	 * The language of the device's default locale, or the given one when it is not among these.
	 */
	public static Language getCurrentDeviceLanguage(Language defaultLanguage) {
		Language language = findLanguageByShortName(Locale.getDefault().getLanguage());
		return language != null ? language : defaultLanguage;
	}
}
