package com.zenmeren.mdf;

/**
 * Logical type of a column: decides how a value is read from a cursor, bound in SQL, parceled and
 * serialised for sync.
 */
public enum DatabaseColumnType {
	PKInteger, Integer, Long, Float, Double, Real, Boolean, Char, Varchar, Text, Html, Password,
	Email, Phone, Url, Color, Dictionary, Location, Date, DateTime, Time, Blob, Image, File, Audio,
	LocalFile
}
