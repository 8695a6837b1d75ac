package com.zenmeren.mdf.sync;

/**
 * Told the steps of a partial sync (DatabaseSyncManager.startPartialSync), on its worker thread.
 */
public interface IDatabasePartialSyncManagerListener {

	void partialDataSyncStarted();

	void partialDataSyncSuccess(int numChangesSent, int numChangesReceived);

	void partialDataSyncAuthError();

	void partialDataSyncError(String errorMessage);

}
