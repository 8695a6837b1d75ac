package com.zenmeren.mdf.criteria;

import java.util.ArrayList;

/**
 * A SQL statement and the values bound to its "?" placeholders, in order.
 */
public class SqlWithArgs {
	private String sql;
	private ArrayList<Object> args;

	public SqlWithArgs(String sql, ArrayList<Object> args) {
		this.sql = sql;
		this.args = args != null ? args : new ArrayList<Object>();
	}

	public String getSql() {
		return sql;
	}

	public ArrayList<Object> getArgs() {
		return args;
	}

	public Object[] getArgsArray() {
		return args.toArray();
	}

	/**
	 * The SQL with each placeholder replaced by its value as a literal, for logging. Placeholders
	 * inside quoted literals are left alone.
	 */
	public String getSqlWithParamsReplaced() {
		StringBuilder out = new StringBuilder();
		int argIndex = 0;
		boolean inQuotes = false;
		for (int i = 0; i < sql.length(); i++) {
			char ch = sql.charAt(i);
			if (ch == '\'') {
				inQuotes = !inQuotes;
				out.append(ch);
			} else if (ch == '?' && !inQuotes && argIndex < args.size()) {
				out.append(toLiteral(args.get(argIndex++)));
			} else {
				out.append(ch);
			}
		}
		return out.toString();
	}

	private static String toLiteral(Object value) {
		if (value == null) {
			return "NULL";
		} else if (value instanceof Number) {
			return value.toString();
		} else if (value instanceof Boolean) {
			return ((Boolean) value) ? "1" : "0";
		} else {
			return "'" + value.toString().replace("'", "''") + "'";
		}
	}

	@Override
	public String toString() {
		return getSqlWithParamsReplaced();
	}
}
