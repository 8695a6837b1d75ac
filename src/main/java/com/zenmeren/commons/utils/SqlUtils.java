package com.zenmeren.commons.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Writes a list of values as the body of an SQL IN (...): comma-separated, strings in single
 * quotes with their quotes doubled.
 */
public class SqlUtils {

	public static String convertListLongToEscapedString(ArrayList<Long> values) {
		return joinNumbers(values);
	}

	public static String convertArrayLongToEscapedString(Long[] values) {
		return joinNumbers(Arrays.asList(values));
	}

	public static String convertListIntegerToEscapedString(ArrayList<Integer> values) {
		return joinNumbers(values);
	}

	public static String convertArrayIntegerToEscapedString(Integer[] values) {
		return joinNumbers(Arrays.asList(values));
	}

	public static String convertListStringToEscapedString(ArrayList<String> values) {
		return joinStrings(values);
	}

	public static String convertArrayStringToEscapedString(String[] values) {
		return joinStrings(Arrays.asList(values));
	}

	private static String joinNumbers(List<? extends Number> values) {
		StringBuilder sb = new StringBuilder();
		for (Number value : values) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(value == null ? "NULL" : value.toString());
		}
		return sb.toString();
	}

	private static String joinStrings(List<String> values) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.size(); i++) {
			if (i > 0) {
				sb.append(',');
			}
			String value = values.get(i);
			if (value == null) {
				sb.append("NULL");
			} else {
				sb.append('\'').append(value.replace("'", "''")).append('\'');
			}
		}
		return sb.toString();
	}

}
