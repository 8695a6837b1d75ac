package com.zenmeren.commons.utils;

import java.util.regex.Pattern;

public class StringUtils {

	// ============================================================================
	// Constants
	// ============================================================================
	private static final Pattern EMAIL_PATTERN = Pattern.compile(
			"^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9\\-]+(\\.[A-Za-z0-9\\-]+)*\\.[A-Za-z]{2,}$");

	/** Digits with an optional leading +, and spaces, dots, dashes or brackets between them. */
	private static final Pattern PHONE_PATTERN = Pattern.compile("^\\+?[0-9 .()\\-]+$");
	private static final int PHONE_MIN_DIGITS = 6;
	private static final int PHONE_MAX_DIGITS = 15;

	/** An optional http, https or ftp scheme, a dotted host name, an optional port and path. */
	private static final Pattern WEB_PATTERN = Pattern.compile(
			"^((https?|ftp)://)?([A-Za-z0-9](-*[A-Za-z0-9])*\\.)+[A-Za-z]{2,}(:[0-9]{1,5})?([/?#]\\S*)?$",
			Pattern.CASE_INSENSITIVE);

	// ============================================================================
	// Methods
	// ============================================================================

	/**
	 * @return the string, or "" when it is null.
	 */
	public static String getStringNullSafe(String value) {
		return value == null ? "" : value;
	}

	/**
	 * @return true when the string is null or has no characters.
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/**
	 * An address such as name@example.com.
	 */
	public static boolean isEmailValid(String value) {
		return value != null && EMAIL_PATTERN.matcher(value).matches();
	}

	/**
	 * A phone number such as +34 600 123 456 or (96) 123-45-67: 6 to 15 digits.
	 */
	public static boolean isValidPhoneNumber(String value) {
		if (value == null || !PHONE_PATTERN.matcher(value).matches()) {
			return false;
		}
		int digits = 0;
		for (int i = 0; i < value.length(); i++) {
			if (Character.isDigit(value.charAt(i))) {
				digits++;
			}
		}
		return digits >= PHONE_MIN_DIGITS && digits <= PHONE_MAX_DIGITS;
	}

	/**
	 * A web address, with or without its scheme: www.example.com, http://example.com/page?a=1.
	 */
	public static boolean isValidWeb(String value) {
		return value != null && WEB_PATTERN.matcher(value).matches();
	}

}
