package com.zenmeren.mdf.sync;

/**
 * Told the steps of a full sync by DatabaseSyncManager, and then of the file sync that follows a
 * data sync success (DatabaseSyncFilesManager). Calls come from the sync's worker threads.
 */
public interface IDatabaseSyncManagerListener {

	void dataSyncStarted();

	void dataSyncStopped();

	void sendingAck();

	void ackReceived();

	void dataSyncSuccess(int numChangesSent, int numChangesReceived);

	void dataSyncError(String errorMessage);

	void dataSyncAuthError();

	void fileSyncStarted(int numDownloads, int numUploads);

	void fileSyncDownloadStarted(int numDownloads);

	void fileSyncUploadStarted(int numUploads);

	void fileSyncDownloadFinished();

	void fileSyncUploadFinished();

	void fileSyncDownloadFinishedWithErrors(int numDownloadErrors);

	void fileSyncUploadFinishedWithErrors(int numUploadErrors);

	/**
	 * The whole file sync is over, after the download and upload outcomes.
	 */
	void fileSyncFinished();

	void fileSyncFinishedWithError(String errorMessage);

}
