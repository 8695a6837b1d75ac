/*
 * Holds the result of a server-clock request: the two factories set success together with either
 * the timestamp or the error message, and leave the other null.
 */
package com.zenmeren.mdf.sync.timestamp;

/**
 * The server clock in Unix seconds, or why it could not be had.
 */
public class TimestampSyncResult {

	private boolean success;
	/**
	 * Null when success is false, so callers check isSuccess before unboxing.
	 */
	private Long timestamp;
	private String errorMessage;

	private TimestampSyncResult(boolean success, Long timestamp, String errorMessage) {
		this.success = success;
		this.timestamp = timestamp;
		this.errorMessage = errorMessage;
	}

	public static TimestampSyncResult successResultWithTimestamp(long timestamp) {
		// The long is boxed here, so on success the field is never null.
		return new TimestampSyncResult(true, timestamp, null);
	}

	public static TimestampSyncResult errorResultWithMessage(String errorMessage) {
		return new TimestampSyncResult(false, null, errorMessage);
	}

	public boolean isSuccess() {
		return success;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

}
