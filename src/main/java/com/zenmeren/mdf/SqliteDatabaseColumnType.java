package com.zenmeren.mdf;

/**
 * SQL type written in the CREATE TABLE of a column (the constant's name in upper case).
 */
public enum SqliteDatabaseColumnType {
	Integer, Float, Double, Char, Varchar, Text;

	public String getSqlName() {
		return name().toUpperCase(java.util.Locale.US);
	}
}
