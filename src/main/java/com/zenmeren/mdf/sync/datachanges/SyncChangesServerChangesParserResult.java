/*
 * Holds what one parse of a server changes document produced. SyncChangesServerChangesParser
 * creates it on reaching the response element and adds key changes while reading. parseServerInfo
 * sets numChangesReceived once parsing ends. The setters are package-private, so only code in this
 * package can write these fields.
 */
package com.zenmeren.mdf.sync.datachanges;

import java.util.ArrayList;

/**
 * What SyncChangesServerChangesParser read and applied from a server changes document.
 */
public class SyncChangesServerChangesParserResult {

	public enum ResultType {
		SUCCESS,
		AUTH_ERROR,
		ERROR
	}

	private ResultType resultType;
	private String errorMessage;
	/**
	 * Set only on SUCCESS; it stays null on AUTH_ERROR and ERROR.
	 */
	private Long lastSync;
	private String syncToken;
	private int numChangesReceived;
	private ArrayList<SyncServerKeyChange> keyChanges = new ArrayList<SyncServerKeyChange>();

	/**
	 * errorMessage is null on SUCCESS and may also be null on an error whose response had no
	 * message attribute.
	 */
	SyncChangesServerChangesParserResult(ResultType resultType, String errorMessage) {
		this.resultType = resultType;
		this.errorMessage = errorMessage;
	}

	public ResultType getResultType() {
		return resultType;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public Long getLastSync() {
		return lastSync;
	}

	void setLastSync(Long lastSync) {
		this.lastSync = lastSync;
	}

	public String getSyncToken() {
		return syncToken;
	}

	void setSyncToken(String syncToken) {
		this.syncToken = syncToken;
	}

	public int getNumChangesReceived() {
		return numChangesReceived;
	}

	void setNumChangesReceived(int numChangesReceived) {
		this.numChangesReceived = numChangesReceived;
	}

	public ArrayList<SyncServerKeyChange> getKeyChanges() {
		return keyChanges;
	}

}
