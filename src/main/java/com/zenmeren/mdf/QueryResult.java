package com.zenmeren.mdf;

/**
 * Outcome of a write statement: success, or an error with its message (which may be null).
 */
public class QueryResult {
	private final boolean success;
	private final String message;

	private QueryResult(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public static QueryResult createSuccessResult() {
		return new QueryResult(true, null);
	}

	public static QueryResult createErrorResultWithMessage(String message) {
		return new QueryResult(false, message);
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}
}
