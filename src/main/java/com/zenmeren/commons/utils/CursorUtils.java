/*
 * Reads cursor columns as boxed values, so an SQL NULL comes back as null instead of the primitive
 * default 0.
 */
package com.zenmeren.commons.utils;

import android.database.Cursor;

import java.util.Date;

public class CursorUtils {
	public static Integer getInteger(Cursor cursor, int index) {
		if (cursor.isNull(index)) return null;
		return cursor.getInt(index);
	}

	/**
	 * Only 1 maps to true. Any other number, such as 2, maps to false.
	 */
	public static Boolean getBoolean(Cursor cursor, int index) {
		if (cursor.isNull(index)) return null;
		return (cursor.getInt(index) == 1 ? true : false);
	}

	public static String getString(Cursor cursor, int index) {
		if (cursor.isNull(index)) return null;
		return cursor.getString(index);
	}

	public static Long getLong(Cursor cursor, int index) {
		if (cursor.isNull(index)) return null;
		return cursor.getLong(index);
	}
	
	public static Float getFloat(Cursor cursor, int index) {
		if (cursor.isNull(index)) return null;
		return cursor.getFloat(index);
	}
	
	/**
	 * Treats the column as milliseconds since the epoch.
	 */
	public static Date getDate(Cursor cursor, int index) {
		if (cursor.isNull(index)) return null;
		return new Date(getLong(cursor, index));
	}

}
