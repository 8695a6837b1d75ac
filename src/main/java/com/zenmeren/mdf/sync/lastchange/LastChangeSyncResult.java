/*
 * Carries one outcome of a last-change request. Each static factory passes its type to the private
 * constructor and fills only the fields that type uses, so a reader checks getType before the
 * other getters.
 */
package com.zenmeren.mdf.sync.lastchange;

/**
 * The server's newest change visible to this user and culture, and its clock, both in Unix
 * seconds; or why they could not be had.
 */
public class LastChangeSyncResult {

	private LastChangeSyncResultType type;
	/**
	 * Boxed so that non-success results leave this and currentTimestamp null; unboxing them
	 * without first checking getType throws NullPointerException.
	 */
	private Long lastChange;
	private Long currentTimestamp;
	private String errorMessage;

	private LastChangeSyncResult(LastChangeSyncResultType type) {
		this.type = type;
	}

	public static LastChangeSyncResult successResultWithLastChangeAndCurrentTiemstamp(long lastChange, long currentTimestamp) {
		LastChangeSyncResult result = new LastChangeSyncResult(LastChangeSyncResultType.SUCCESS);
		result.lastChange = lastChange;
		result.currentTimestamp = currentTimestamp;
		return result;
	}

	public static LastChangeSyncResult authErrorResult() {
		return new LastChangeSyncResult(LastChangeSyncResultType.AUTH_ERROR);
	}

	/**
	 * The message is stored as given, null included; AUTH_ERROR results carry none.
	 */
	public static LastChangeSyncResult errorResultWithMessage(String errorMessage) {
		LastChangeSyncResult result = new LastChangeSyncResult(LastChangeSyncResultType.ERROR);
		result.errorMessage = errorMessage;
		return result;
	}

	public LastChangeSyncResultType getType() {
		return type;
	}

	public Long getLastChange() {
		return lastChange;
	}

	public Long getCurrentTimestamp() {
		return currentTimestamp;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

}
