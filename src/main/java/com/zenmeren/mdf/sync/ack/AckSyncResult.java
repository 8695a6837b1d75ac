/*
 * Carries the outcome of an ack, built only through the two factories: success with a null
 * message, or failure with the given message. It cannot change after construction.
 */
package com.zenmeren.mdf.sync.ack;

/**
 * Whether the server accepted the ack of a sync that uploaded changes.
 */
public class AckSyncResult {

	private boolean success;
	private String errorMessage;

	private AckSyncResult(boolean success, String errorMessage) {
		this.success = success;
		this.errorMessage = errorMessage;
	}

	public static AckSyncResult successResult() {
		return new AckSyncResult(true, null);
	}

	public static AckSyncResult errorResultWithMessage(String errorMessage) {
		return new AckSyncResult(false, errorMessage);
	}

	public boolean isSuccess() {
		return success;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

}
