package com.zenmeren.commons.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	/**
	 * @param timestamp seconds since the epoch, as the web services send them.
	 */
	public static Date createDateFromTimestamp(long timestamp) {
		return new Date(timestamp * 1000L);
	}

	/**
	 * Each of these returns a new Calendar and leaves the one given untouched.
	 * @return the day at 00:00:00.000
	 */
	public static Calendar getStartOfDay(Calendar day) {
		Calendar c = (Calendar) day.clone();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	/**
	 * @return the day at 23:59:59.999
	 */
	public static Calendar getEndOfDay(Calendar day) {
		Calendar c = (Calendar) day.clone();
		c.set(Calendar.HOUR_OF_DAY, 23);
		c.set(Calendar.MINUTE, 59);
		c.set(Calendar.SECOND, 59);
		c.set(Calendar.MILLISECOND, 999);
		return c;
	}

	/**
	 * @return the first day of the month at 00:00:00.000
	 */
	public static Calendar getStartOfMonth(Calendar month) {
		Calendar c = getStartOfDay(month);
		c.set(Calendar.DAY_OF_MONTH, 1);
		return c;
	}

	/**
	 * @return the last day of the month at 23:59:59.999
	 */
	public static Calendar getEndOfMonth(Calendar month) {
		Calendar c = getEndOfDay(month);
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return c;
	}

}
