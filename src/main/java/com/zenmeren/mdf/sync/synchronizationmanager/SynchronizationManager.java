package com.zenmeren.mdf.sync.synchronizationmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.mdf.BaseDatabase;
import com.zenmeren.mdf.sync.DatabaseSyncManager;
import com.zenmeren.mdf.sync.IDatabaseSyncManagerListener;
import com.zenmeren.mdf.sync.datachanges.SyncChangesServerChangesParserResult;
import com.zenmeren.mdf.sync.lastchange.ILastChangeListener;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Keeps a database up to date with its MDF server. An update (startUpdate) asks the server for
 * its last change and runs a sync (DatabaseSyncManager) when the server has data newer than the
 * last sync, or there are local changes to send; otherwise the data is up to date. Periodic
 * updates run on the given handler every updateFrequency seconds. Listeners hear each step with
 * this manager as first argument; after an update that changed data (or any, with
 * postAlwaysNotification) a local broadcast SYNC_BROADCAST_INTENT carries a
 * SynchronizationNotification NOTIFICATION_UPDATE_DID_FINISH in SYNC_BROADCAST_EXTRA.
 */
public class SynchronizationManager implements IDatabaseSyncManagerListener, ILastChangeListener {

	public static final String SYNC_BROADCAST_INTENT = "SYNC_BROADCAST_INTENT";
	public static final String SYNC_BROADCAST_EXTRA = "SYNC_BROADCAST_EXTRA";

	/**
	 * Where initialLoad looks for an initial package in the app's assets (this app ships none): a
	 * zip of sync-&lt;culture&gt;.xml (or sync.xml), each a server changes document, and any files
	 * that the data names.
	 */
	public static final String INITIAL_LOAD_ASSET = "mdf/initial.zip";

	private static final int DEFAULT_UPDATE_FREQUENCY = 3600;

	private Context context;
	private BaseDatabase database;
	private Handler handler;
	private DatabaseSyncManager databaseSyncManager;
	private ArrayList<ISynchronizationManagerListener> listeners = new ArrayList<ISynchronizationManagerListener>();
	private boolean postAlwaysNotification = true;
	private volatile int updateFrequency = DEFAULT_UPDATE_FREQUENCY;
	private volatile boolean periodicUpdatesStarted;
	private volatile int numChangesOfCurrentSync;

	private Runnable periodicUpdateRunnable = new Runnable() {
		@Override
		public void run() {
			handler.postDelayed(this, updateFrequency * 1000L);
			periodicUpdate();
		}
	};

	public SynchronizationManager(Context context, BaseDatabase database, String baseMdfUrl, Handler handler) {
		this.context = context;
		this.database = database;
		this.handler = handler;
		this.databaseSyncManager = new DatabaseSyncManager(handler, database, baseMdfUrl);
	}

	public void setPostAlwaysNotification(boolean postAlwaysNotification) {
		this.postAlwaysNotification = postAlwaysNotification;
	}

	/**
	 * Null until the first sync (or initial load) has been committed.
	 */
	public Long getDatabaseLastSync() {
		return database.getLastSync();
	}

	/**
	 * Loads the initial package of the assets (INITIAL_LOAD_ASSET) into the database, on the
	 * caller's thread. False when there is none or it could not be loaded: the data must then
	 * come from a sync.
	 */
	public boolean initialLoad() {
		InputStream is = null;
		try {
			is = context.getAssets().open(INITIAL_LOAD_ASSET);
			return databaseSyncManager.processInitialDownload(is).getResultType() == SyncChangesServerChangesParserResult.ResultType.SUCCESS;
		} catch (Exception e) {
			LogUtils.d("Sin carga inicial: " + e);
			return false;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					LogUtils.e(e);
				}
			}
		}
	}

	public void addISynchronizationManagerListener(ISynchronizationManagerListener listener) {
		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public void removeISynchronizationManagerListener(ISynchronizationManagerListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * A copy, so that listeners may add or remove themselves while they are told.
	 */
	private ArrayList<ISynchronizationManagerListener> getListeners() {
		synchronized (listeners) {
			return new ArrayList<ISynchronizationManagerListener>(listeners);
		}
	}

	/**
	 * Asks the server for its last change (on a thread of its own) and syncs if needed.
	 */
	public void startUpdate() {
		for (ISynchronizationManagerListener listener : getListeners()) {
			listener.didStartSynchronization(this);
		}
		databaseSyncManager.getLastChangeWebService().getLastChangeAsync(this, database.getCulture());
	}

	/**
	 * Runs an update now and then every updateFrequency seconds, on the handler.
	 */
	public void startPeriodicUpdates() {
		periodicUpdatesStarted = true;
		handler.removeCallbacks(periodicUpdateRunnable);
		handler.post(periodicUpdateRunnable);
	}

	public void stopPeriodicUpdates() {
		periodicUpdatesStarted = false;
		handler.removeCallbacks(periodicUpdateRunnable);
	}

	/**
	 * Seconds between periodic updates; running periodic updates wait that long from now for the
	 * next one.
	 */
	public void setUpdateFrequency(int updateFrequency) {
		this.updateFrequency = updateFrequency;
		if (periodicUpdatesStarted) {
			handler.removeCallbacks(periodicUpdateRunnable);
			handler.postDelayed(periodicUpdateRunnable, updateFrequency * 1000L);
		}
	}

	/**
	 * With numChecksLocalChangesBeforeCheckingRemote N above 0, one tick in N asks the server and
	 * the others only sync when there are local changes to send.
	 */
	private void periodicUpdate() {
		boolean checkRemote = databaseSyncManager.getNumChecksLocalChangesBeforeCheckingRemote() <= 0
				|| databaseSyncManager.getNumCurrentChecksLocalChangesBeforeCheckingRemote() == 0;
		databaseSyncManager.increaseNumCurrentChecksLocalChangesBeforeCheckingRemote();
		if (checkRemote) {
			startUpdate();
		} else if (hasLocalChanges()) {
			for (ISynchronizationManagerListener listener : getListeners()) {
				listener.didStartSynchronization(this);
			}
			databaseSyncManager.startSync(this);
		} else {
			for (ISynchronizationManagerListener listener : getListeners()) {
				listener.dataSyncNotDoneBecauseNoLocalChanges(this);
			}
		}
	}

	/**
	 * Whether a row of an uploaded table changed after the last sync.
	 */
	private boolean hasLocalChanges() {
		Long lastSync = database.getLastSync();
		Long lastLocalChange = database.getLastLocalSyncChange();
		return lastLocalChange != null && (lastSync == null || lastLocalChange > lastSync);
	}

	private void updateFinished() {
		if (postAlwaysNotification || numChangesOfCurrentSync > 0) {
			Intent intent = new Intent(SYNC_BROADCAST_INTENT);
			intent.putExtra(SYNC_BROADCAST_EXTRA, new SynchronizationNotification(SynchronizationNotification.NOTIFICATION_UPDATE_DID_FINISH));
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

	// ILastChangeListener

	@Override
	public void lastChangeObtainedWithCurrentTimestamp(Long lastChange, Long currentTimestamp) {
		Long lastSync = database.getLastSync();
		if (lastSync == null || lastChange > lastSync || hasLocalChanges()) {
			databaseSyncManager.startSync(this);
		} else {
			numChangesOfCurrentSync = 0;
			for (ISynchronizationManagerListener listener : getListeners()) {
				listener.dataIsUpToDate(this);
			}
			updateFinished();
		}
	}

	@Override
	public void errorObtainingLastChange(String errorMessage) {
		for (ISynchronizationManagerListener listener : getListeners()) {
			listener.failRetrieveSyncTimestamp(this, errorMessage);
		}
	}

	@Override
	public void authErrorObtainingLastChange() {
		for (ISynchronizationManagerListener listener : getListeners()) {
			listener.dataSyncAuthError(this);
		}
	}

	// IDatabaseSyncManagerListener

	@Override
	public void dataSyncStarted() {
		LogUtils.d("SynchronizationManager - dataSyncStarted");
	}

	@Override
	public void dataSyncStopped() {
		for (ISynchronizationManagerListener listener : getListeners()) {
			listener.dataSyncError(this, "Sincronizaci\u00f3n detenida");
		}
	}

	@Override
	public void sendingAck() {
		LogUtils.d("SynchronizationManager - sendingAck");
	}

	@Override
	public void ackReceived() {
		LogUtils.d("SynchronizationManager - ackReceived");
	}

	@Override
	public void dataSyncSuccess(int numChangesSent, int numChangesReceived) {
		numChangesOfCurrentSync = numChangesSent + numChangesReceived;
		for (ISynchronizationManagerListener listener : getListeners()) {
			listener.dataSynSuccess(this, numChangesSent, numChangesReceived);
		}
		if (!databaseSyncManager.isSyncFiles()) {
			for (ISynchronizationManagerListener listener : getListeners()) {
				listener.didFinishSinchronization(this);
			}
			updateFinished();
		}
	}

	@Override
	public void dataSyncError(String errorMessage) {
		for (ISynchronizationManagerListener listener : getListeners()) {
			listener.dataSyncError(this, errorMessage);
		}
	}

	@Override
	public void dataSyncAuthError() {
		for (ISynchronizationManagerListener listener : getListeners()) {
			listener.dataSyncAuthError(this);
		}
	}

	@Override
	public void fileSyncStarted(int numDownloads, int numUploads) {
		for (ISynchronizationManagerListener listener : getListeners()) {
			listener.fileSyncStarted(this, numDownloads, numUploads);
		}
	}

	@Override
	public void fileSyncDownloadStarted(int numDownloads) {
		for (ISynchronizationManagerListener listener : getListeners()) {
			listener.fileSyncDownloadStarted(this, numDownloads);
		}
	}

	@Override
	public void fileSyncUploadStarted(int numUploads) {
		for (ISynchronizationManagerListener listener : getListeners()) {
			listener.fileSyncUploadStarted(this, numUploads);
		}
	}

	@Override
	public void fileSyncDownloadFinished() {
		for (ISynchronizationManagerListener listener : getListeners()) {
			listener.didFileSyncDownloadFinished(this);
		}
	}

	@Override
	public void fileSyncUploadFinished() {
		for (ISynchronizationManagerListener listener : getListeners()) {
			listener.didFileSyncUploadFinished(this);
		}
	}

	@Override
	public void fileSyncDownloadFinishedWithErrors(int numDownloadErrors) {
		for (ISynchronizationManagerListener listener : getListeners()) {
			listener.fileSyncDownloadFinishedWithErrors(this, numDownloadErrors);
		}
	}

	@Override
	public void fileSyncUploadFinishedWithErrors(int numUploadErrors) {
		for (ISynchronizationManagerListener listener : getListeners()) {
			listener.fileSyncUploadFinishedWithErrors(this, numUploadErrors);
		}
	}

	@Override
	public void fileSyncFinished() {
		for (ISynchronizationManagerListener listener : getListeners()) {
			listener.didFinishSinchronization(this);
		}
		updateFinished();
	}

	@Override
	public void fileSyncFinishedWithError(String errorMessage) {
		for (ISynchronizationManagerListener listener : getListeners()) {
			listener.fileSyncFinishedWithError(this, errorMessage);
		}
		updateFinished();
	}

}
