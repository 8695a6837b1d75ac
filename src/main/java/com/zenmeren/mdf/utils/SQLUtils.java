package com.zenmeren.mdf.utils;

import com.zenmeren.mdf.criteria.Criterion;

/**
 * SQL expressions that compare text without the accents of Spanish and Catalan. SQLite's UPPER
 * only knows ASCII, so accented letters of both cases are replaced first.
 */
public class SQLUtils {

	private static final String ACCENTED = "áàéèíïóòúüÁÀÉÈÍÏÓÒÚÜ";
	private static final String PLAIN = "aaeeiioouuAAEEIIOOUU";

	/**
	 * The expression wrapped in one REPLACE per accented letter, e.g. REPLACE(REPLACE(name,'á','a'),'à','a')...
	 */
	public static String escapeStringAccents(String sqlExpression) {
		String result = sqlExpression;
		for (int i = 0; i < ACCENTED.length(); i++) {
			result = String.format("REPLACE(%s,'%c','%c')", result, ACCENTED.charAt(i), PLAIN.charAt(i));
		}
		return result;
	}

	public static String escapeStringAccentsUppering(String sqlExpression) {
		return String.format("UPPER(%s)", escapeStringAccents(sqlExpression));
	}

	/**
	 * A condition true when the qualified column contains text, ignoring case and accents. The
	 * text is bound as a parameter and goes through the same transform as the column; its % and _
	 * are escaped, so they match only themselves.
	 */
	public static Criterion getQueryForEscapingStringAccents(String qualifiedColumn, String text) {
		Criterion criterion = new Criterion();
		criterion.addOperand(String.format("%s LIKE %s ESCAPE '\\'", escapeStringAccentsUppering(qualifiedColumn), escapeStringAccentsUppering("?")),
				"%" + escapeLikeWildcards(text) + "%");
		return criterion;
	}

	/**
	 * The text with \, % and _ escaped by \, so that a LIKE ... ESCAPE '\' matches them as themselves.
	 */
	public static String escapeLikeWildcards(String text) {
		return text.replaceAll("([\\\\%_])", "\\\\$1");
	}
}
