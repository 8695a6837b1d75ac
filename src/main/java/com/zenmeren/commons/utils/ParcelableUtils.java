package com.zenmeren.commons.utils;

import android.os.Parcel;

import java.util.Date;

/**
 * Writes boxed values that may be null into a Parcel: a flag (1 = value follows, 0 = null), then
 * the value. Each decode reads back what its encode wrote.
 */
public class ParcelableUtils {

	private static boolean encodeNull(Parcel dest, Object value) {
		dest.writeInt(value == null ? 0 : 1);
		return value == null;
	}

	private static boolean decodeNull(Parcel in) {
		return in.readInt() == 0;
	}

	public static void encodeInteger(Parcel dest, Integer value) {
		if (!encodeNull(dest, value)) {
			dest.writeInt(value);
		}
	}

	public static Integer decodeInteger(Parcel in) {
		return decodeNull(in) ? null : Integer.valueOf(in.readInt());
	}

	public static void encodeLong(Parcel dest, Long value) {
		if (!encodeNull(dest, value)) {
			dest.writeLong(value);
		}
	}

	public static Long decodeLong(Parcel in) {
		return decodeNull(in) ? null : Long.valueOf(in.readLong());
	}

	public static void encodeFloat(Parcel dest, Float value) {
		if (!encodeNull(dest, value)) {
			dest.writeFloat(value);
		}
	}

	public static Float decodeFloat(Parcel in) {
		return decodeNull(in) ? null : Float.valueOf(in.readFloat());
	}

	public static void encodeDouble(Parcel dest, Double value) {
		if (!encodeNull(dest, value)) {
			dest.writeDouble(value);
		}
	}

	public static Double decodeDouble(Parcel in) {
		return decodeNull(in) ? null : Double.valueOf(in.readDouble());
	}

	public static void encodeDate(Parcel dest, Date value) {
		if (!encodeNull(dest, value)) {
			dest.writeLong(value.getTime());
		}
	}

	public static Date decodeDate(Parcel in) {
		return decodeNull(in) ? null : new Date(in.readLong());
	}

	public static void encodeBoolean(Parcel dest, Boolean value) {
		if (!encodeNull(dest, value)) {
			dest.writeInt(value ? 1 : 0);
		}
	}

	public static Boolean decodeBoolean(Parcel in) {
		return decodeNull(in) ? null : Boolean.valueOf(in.readInt() == 1);
	}

}
