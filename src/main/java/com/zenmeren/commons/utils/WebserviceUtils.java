package com.zenmeren.commons.utils;

/**
 * Numbers as the web services write them: a dot as the decimal separator, whatever the device's
 * locale. Malformed numbers throw NumberFormatException.
 */
public class WebserviceUtils {

	public static Float parseFloat(String value) {
		return Float.valueOf(value);
	}

	public static Double parseDouble(String value) {
		return Double.valueOf(value);
	}

}
