package com.zenmeren.mdf.sync.synchronizationmanager;

import com.zenmeren.mdf.sync.datachanges.SyncConflict;

import java.util.ArrayList;

/**
 * Told the steps of the updates that a SynchronizationManager runs, on the threads that run them.
 * An update ends in dataIsUpToDate, failRetrieveSyncTimestamp, dataSyncError, dataSyncAuthError
 * or, after dataSynSuccess, the file sync: didFileSyncDownloadFinished (or its error),
 * didFileSyncUploadFinished (or its error) and didFinishSinchronization (or
 * fileSyncFinishedWithError).
 */
public interface ISynchronizationManagerListener {

	void didStartSynchronization(SynchronizationManager synchronizationManager);

	void dataIsUpToDate(SynchronizationManager synchronizationManager);

	void dataSyncNotDoneBecauseNoLocalChanges(SynchronizationManager synchronizationManager);

	void failRetrieveSyncTimestamp(SynchronizationManager synchronizationManager, String errorMessage);

	void dataSynSuccess(SynchronizationManager synchronizationManager, int numChangesSent, int numChangesReceived);

	void dataSyncError(SynchronizationManager synchronizationManager, String errorMessage);

	void dataSyncAuthError(SynchronizationManager synchronizationManager);

	void dataSyncFinishedWithConflicts(SynchronizationManager synchronizationManager, ArrayList<SyncConflict> conflicts);

	void fileSyncStarted(SynchronizationManager synchronizationManager, int numDownloads, int numUploads);

	void fileSyncDownloadStarted(SynchronizationManager synchronizationManager, int numDownloads);

	void fileSyncUploadStarted(SynchronizationManager synchronizationManager, int numUploads);

	void didFileSyncDownloadFinished(SynchronizationManager synchronizationManager);

	void didFileSyncUploadFinished(SynchronizationManager synchronizationManager);

	void fileSyncDownloadFinishedWithErrors(SynchronizationManager synchronizationManager, int numDownloadErrors);

	void fileSyncUploadFinishedWithErrors(SynchronizationManager synchronizationManager, int numUploadErrors);

	void fileSyncFinishedWithError(SynchronizationManager synchronizationManager, String errorMessage);

	void didFinishSinchronization(SynchronizationManager synchronizationManager);

}
