package com.zenmeren.commons.utils;

import java.util.Locale;

public class SizeUtils {

	private static final String[] UNITS = { "B", "KB", "MB", "GB", "TB" };

	/**
	 * @return the size in the largest unit of 1024 that keeps it at 1 or more: "512 B", "3.2 MB".
	 */
	public static String sizeToString(long bytes) {
		if (bytes < 1024) {
			return bytes + " " + UNITS[0];
		}
		double value = bytes;
		int unit = 0;
		while (value >= 1024 && unit < UNITS.length - 1) {
			value /= 1024;
			unit++;
		}
		return String.format(Locale.getDefault(), "%.1f %s", value, UNITS[unit]);
	}

}
