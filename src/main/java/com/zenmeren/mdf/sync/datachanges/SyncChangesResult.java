package com.zenmeren.mdf.sync.datachanges;

import com.zenmeren.mdf.BaseDatabase;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

/**
 * What a data exchange did: the changes sent and received, the new lastSync (Unix seconds) and
 * the token to ack when changes were sent, or why it failed.
 */
public class SyncChangesResult {

	private SyncChangesResultType type;
	private int numChangesSent;
	private int numChangesReceived;
	private String errorMessage;
	private Long lastSync;
	private String syncToken;
	private ArrayList<SyncServerKeyChange> keyChanges = new ArrayList<SyncServerKeyChange>();

	private SyncChangesResult(SyncChangesResultType type) {
		this.type = type;
	}

	public static SyncChangesResult successResult(int numChangesSent, SyncChangesServerChangesParserResult serverChanges) {
		SyncChangesResult result = new SyncChangesResult(SyncChangesResultType.SUCCESS);
		result.numChangesSent = numChangesSent;
		result.numChangesReceived = serverChanges.getNumChangesReceived();
		result.lastSync = serverChanges.getLastSync();
		result.syncToken = serverChanges.getSyncToken();
		result.keyChanges = serverChanges.getKeyChanges();
		return result;
	}

	/**
	 * Applies a server changes document (the reply of sync.php or partial-sync.php) to the
	 * database: success with numChangesSent and what the document brought, an auth error, or why
	 * it failed.
	 */
	public static SyncChangesResult applyServerChanges(BaseDatabase database, byte[] reply, int numChangesSent) {
		SyncChangesServerChangesParserResult serverChanges = new SyncChangesServerChangesParser(database).parseServerInfo(new ByteArrayInputStream(reply));
		switch (serverChanges.getResultType()) {
		case SUCCESS:
			return successResult(numChangesSent, serverChanges);
		case AUTH_ERROR:
			return authErrorResult();
		default:
			return errorResultWithMessage(serverChanges.getErrorMessage());
		}
	}

	public static SyncChangesResult authErrorResult() {
		return new SyncChangesResult(SyncChangesResultType.AUTH_ERROR);
	}

	public static SyncChangesResult errorResultWithMessage(String errorMessage) {
		SyncChangesResult result = new SyncChangesResult(SyncChangesResultType.ERROR);
		result.errorMessage = errorMessage;
		return result;
	}

	public SyncChangesResultType getType() {
		return type;
	}

	public int getNumChangesSent() {
		return numChangesSent;
	}

	public int getNumChangesReceived() {
		return numChangesReceived;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public Long getLastSync() {
		return lastSync;
	}

	public String getSyncToken() {
		return syncToken;
	}

	public ArrayList<SyncServerKeyChange> getKeyChanges() {
		return keyChanges;
	}

}
