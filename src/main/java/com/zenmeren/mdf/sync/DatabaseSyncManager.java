/*
 * Runs a full or partial two-way data sync between a local database and a server on an Android
 * AsyncTask. startSync sets a shared syncing flag; the background task then reopens the database,
 * begins a transaction and disables foreign key checks. For databases that upload, it next fetches
 * the server timestamp and clamps local timestamps to it, then exchanges changes and sends an ack
 * when anything was sent. It ends by committing or rolling back and notifying the listener, and
 * file upload can follow a success. processInitialDownload imports a zipped sync XML separately,
 * in its own transaction.
 */
package com.zenmeren.mdf.sync;

import android.os.AsyncTask;
import android.os.Handler;

import com.zenmeren.commons.utils.HttpClientBuilderManager;
import com.zenmeren.commons.utils.Zipper;
import com.zenmeren.mdf.BaseDatabase;
import com.zenmeren.mdf.BaseTable;
import com.zenmeren.mdf.MDFFileManager;
import com.zenmeren.mdf.TableSyncMode;
import com.zenmeren.mdf.sync.ack.AckSyncResult;
import com.zenmeren.mdf.sync.ack.AckSyncWebService;
import com.zenmeren.mdf.sync.auth.AuthWebService;
import com.zenmeren.mdf.sync.datachanges.SyncChangesResult;
import com.zenmeren.mdf.sync.datachanges.SyncChangesResultType;
import com.zenmeren.mdf.sync.datachanges.SyncChangesServerChangesParser;
import com.zenmeren.mdf.sync.datachanges.SyncChangesServerChangesParserResult;
import com.zenmeren.mdf.sync.datachanges.SyncChangesWebService;
import com.zenmeren.mdf.sync.datachanges.SyncServerKeyChange;
import com.zenmeren.mdf.sync.datachanges.partialsync.PartialSyncChangesRequest;
import com.zenmeren.mdf.sync.datachanges.partialsync.PartialSyncChangesWebService;
import com.zenmeren.mdf.sync.files.DatabaseSyncFilesManager;
import com.zenmeren.mdf.sync.lastchange.LastChangeSyncWebService;
import com.zenmeren.mdf.sync.timestamp.TimestampSyncResult;
import com.zenmeren.mdf.sync.timestamp.TimestampSyncWebService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.client.HttpClient;

public class DatabaseSyncManager {
	
	private Handler handler;
	private BaseDatabase database;
	private HttpClient httpClient;
	private DatabaseSyncFilesManager databaseSyncFilesManager;
	private IDatabaseSyncManagerListener syncListener;
	private IDatabasePartialSyncManagerListener partialSyncListener;
	private TimestampSyncWebService timestampSyncWebService;
	private SyncChangesWebService syncChangesWebService;
	private PartialSyncChangesWebService partialSyncChangesWebService;
	private SyncAsyncTask syncAsyncTask;
	private AckSyncWebService ackWebService;
	private LastChangeSyncWebService lastChangeWebService;
	private Long serverTimestamp;
	private String syncServerBaseUrl;
	/**
	 * Written under the lock in startSync and cleared on the background thread by the result
	 * handlers; volatile so stopSync and other threads see the current value.
	 */
	private volatile boolean syncing;
	private boolean debug;
	private boolean syncFiles = true;
	private boolean modeTest = false;
	private AuthWebService authWebService;
	/**
	 * Period and position of a counter that wraps; only
	 * increaseNumCurrentChecksLocalChangesBeforeCheckingRemote changes the position by itself.
	 */
	private int numChecksLocalChangesBeforeCheckingRemote = 0;
	private int numCurrentChecksLocalChangesBeforeCheckingRemote = 0;
	
	public DatabaseSyncManager(Handler handler, BaseDatabase database, String syncServerBaseUrl) {
		this.handler = handler;
		this.database = database;
		this.syncServerBaseUrl = syncServerBaseUrl;
		initWebServices();
	}

	/**
	 * Every service shares one thread-safe HttpClient and gets the base URL with its own script
	 * path appended; the sync, partial-sync and ack calls ask for uncompressed responses.
	 */
	private void initWebServices() {
		this.httpClient = HttpClientBuilderManager.buildHttpClientThreadSafe();
		this.timestampSyncWebService = new TimestampSyncWebService(this.httpClient, String.format("%s/timestamp.php", this.syncServerBaseUrl));
		this.syncChangesWebService = new SyncChangesWebService(this.httpClient, String.format("%s/sync.php?compression=false", this.syncServerBaseUrl), this.database);
		this.partialSyncChangesWebService = new PartialSyncChangesWebService(this.httpClient, String.format("%s/partial-sync.php?compression=false", this.syncServerBaseUrl), this.database);
		this.ackWebService = new AckSyncWebService(this.httpClient, String.format("%s/ack.php?compression=false", this.syncServerBaseUrl), this.database);
		this.lastChangeWebService = new LastChangeSyncWebService(this.httpClient, String.format("%s/last-change-user.php", this.syncServerBaseUrl), database);
		this.authWebService = new AuthWebService(this.httpClient, String.format("%s/auth.php", this.syncServerBaseUrl));
		// Takes whatever listener is set at construction; manageSyncSuccess hands the files
		// manager the current listener before each file sync.
		this.databaseSyncFilesManager = new DatabaseSyncFilesManager(database, String.format("%s/upload.php", this.syncServerBaseUrl), this.syncListener);
	}

	/**
	 * Passes the flag to only the timestamp, sync and ack services; the partial-sync, last-change,
	 * auth and files services are not touched here.
	 */
	public void setDebug(boolean debug) {
		this.debug = debug;
		this.timestampSyncWebService.setDebug(this.debug);
		this.syncChangesWebService.setDebug(this.debug);
		this.ackWebService.setDebug(this.debug);
	}
	
	public boolean isDebug() {
		return this.debug;
	}
	
	public boolean isSyncFiles() {
		return syncFiles;
	}

	public void setSyncFiles(boolean syncFiles) {
		this.syncFiles = syncFiles;
	}

	/**
	 * Unzips the stream into the cache dir, then parses sync.xml, or sync-<culture>.xml when a
	 * culture is set (culture "es" gives "sync-es.xml"). lastSync is stored and committed only on
	 * SUCCESS; any other result rolls back. A missing XML file surfaces as a RuntimeException.
	 */
	public SyncChangesServerChangesParserResult processInitialDownload(InputStream initialDownloadZip) {
		File initialDownloadFileTmpDir = MDFFileManager.getInstance().getCacheDir();
		Zipper zipper = new Zipper();
		initialDownloadFileTmpDir.mkdirs();
		zipper.unzip(initialDownloadZip, initialDownloadFileTmpDir);
		
		String syncXMLFileName;
		if(this.database.getCulture() == null) {
			syncXMLFileName = "sync.xml";
		} else {
			syncXMLFileName = String.format("sync-%s.xml", this.database.getCulture());
		}
		File syncXMLFile = new File(initialDownloadFileTmpDir, syncXMLFileName);
	
		SyncChangesServerChangesParser parser = new SyncChangesServerChangesParser(this.database);
		try {
			InputStream syncXMLStream = new FileInputStream(syncXMLFile);
			try {
				this.database.beginTransaction();
				SyncChangesServerChangesParserResult result = parser.parseServerInfo(syncXMLStream);
				// Deletes the XML file before the commit or rollback, whatever the parse result.
				syncXMLFile.delete();
				if(result.getResultType() == SyncChangesServerChangesParserResult.ResultType.SUCCESS) {
					this.database.setLastSync(result.getLastSync());
					this.database.commit();
				} else {
					this.database.rollback();
				}
				return result;
			} finally {
				try {
					syncXMLStream.close();
				} catch (IOException e) {
				}
			}
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
	
	public void startSync(IDatabaseSyncManagerListener syncListener) {
		// Check and set under the lock, so concurrent calls start at most one task; a call made
		// while a sync runs returns without replacing the listener.
		synchronized(this) {
			if(syncing) return;
			this.syncListener = syncListener;
			syncing = true;
		}
		if(!modeTest) {
			// In normal mode the task is created and executed from the handler's thread. In test
			// mode it starts directly on the caller's thread.
			handler.post(new Runnable() {
				@Override
				public void run() {
					syncAsyncTask = new SyncAsyncTask();
					syncAsyncTask.execute((Void[]) null);
				}
			});
		} else {
			syncAsyncTask = new SyncAsyncTask();
			syncAsyncTask.execute((Void[]) null);
		}
	}
	
	public void startPartialSync(final PartialSyncChangesRequest request, final IDatabasePartialSyncManagerListener partialSyncListener) {
		// Cancels any running full sync first. Unlike startSync, it sets syncing without returning
		// early when the flag is already on.
		stopSync();
		this.partialSyncListener = partialSyncListener;
		synchronized(this) {
			syncing = true;
		}
		if(!modeTest) {
			handler.post(new Runnable() {
				private PartialSyncAsyncTask partialSyncAsyncTask;

				@Override
				public void run() {
					this.partialSyncAsyncTask = new PartialSyncAsyncTask();
					this.partialSyncAsyncTask.execute(request);
				}
			});
		} else {
			PartialSyncAsyncTask partialSyncAsyncTask = new PartialSyncAsyncTask();
			partialSyncAsyncTask.execute(request);
		}
	}
	
	public void stopSync() {
		if(syncing) {
			if(this.syncAsyncTask != null) {
				this.syncAsyncTask.cancel(true);
			}
			if(this.syncListener != null) {
				this.syncListener.dataSyncStopped();
			}	
		}
	}
	
	class SyncAsyncTask extends AsyncTask<Void, Integer, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			// Always returns true; the outcome reaches callers only through the listener.
			doStartSync();
			return true;
		}
	}
	
	class PartialSyncAsyncTask extends AsyncTask<PartialSyncChangesRequest, Integer, Boolean> {
		@Override
		protected Boolean doInBackground(PartialSyncChangesRequest... params) {
			doStartPartialSync(params[0]);
			return true;
		}
	}
	
	/**
	 * The transaction and disabled foreign key checks stay open across all the network calls, so
	 * every path out must pass through manageSyncSuccess, manageSyncError or manageSyncAuthError
	 * to re-enable checks and commit or roll back. Download-only databases skip the timestamp
	 * fetch and the clamping.
	 */
	private void doStartSync() {
		this.syncListener.dataSyncStarted();
		if(!modeTest) {
			this.database.reopen();
		}
		this.database.beginTransaction();
		this.database.disableForeignKeyChecks();
		if(this.database.isOnlyDownloadableDatabase()) {
			startExchangeChanges();
		} else {
			TimestampSyncResult syncResult = this.timestampSyncWebService.getTimestamp();
			if(syncResult.isSuccess()) {
				this.serverTimestamp = syncResult.getTimestamp();
				fixDatabaseWithServerTimestamp();
				startExchangeChanges();
			} else {
				manageSyncError("Error al recibir el timestamp: " + syncResult.getErrorMessage());
			}
		}
	}
	
	private void doStartPartialSync(final PartialSyncChangesRequest request) {
		this.partialSyncListener.partialDataSyncStarted();
		// Reopens even in test mode and opens no transaction here; syncing is cleared once one
		// listener callback has been made.
		this.database.reopen();
		SyncChangesResult result = this.partialSyncChangesWebService.syncChanges(request);
		if(result.getType() == SyncChangesResultType.SUCCESS) {
			if(this.partialSyncListener != null) {
				this.partialSyncListener.partialDataSyncSuccess(result.getNumChangesSent(), result.getNumChangesReceived());
			}
		} else if(result.getType() == SyncChangesResultType.AUTH_ERROR) {
			if(this.partialSyncListener != null) {
				this.partialSyncListener.partialDataSyncAuthError();
			}
		} else {
			if(this.partialSyncListener != null) {
				this.partialSyncListener.partialDataSyncError(result.getErrorMessage());
			}
		}
		this.syncing = false;
	}
	
	private void startExchangeChanges() {
		// When nothing was sent, commits straight away; otherwise the server must first
		// acknowledge the sync token. For example, 3 sent and 5 received leads to an ack, then a
		// success reported as (3, 5).
		SyncChangesResult result = this.syncChangesWebService.syncChanges();
		if(result.getType() == SyncChangesResultType.SUCCESS) {
			if(result.getNumChangesSent() == 0) {
				manageSyncSuccess(result.getLastSync(), result.getNumChangesSent(), result.getNumChangesReceived(), result.getKeyChanges());
			} else {
				sendAck(result.getLastSync(), result.getSyncToken(), result.getNumChangesSent(), result.getNumChangesReceived(), result.getKeyChanges());
			}
			
		} else if(result.getType() == SyncChangesResultType.AUTH_ERROR) {
			manageSyncAuthError();
		} else {
			manageSyncError("Error al realizar la sincronizaci\u00f3n de datos: " + result.getErrorMessage());
		}
	}
	
	/**
	 * A failed ack rolls back the whole transaction, including the changes just received.
	 */
	private void sendAck(Long newLastSync, String syncToken, int numChangesSent, int numChangesReceived, ArrayList<SyncServerKeyChange> keyChanges) {
		if(syncListener != null) {
			syncListener.sendingAck();
		}
		AckSyncResult result = this.ackWebService.sendAck(syncToken);
		if(result.isSuccess()) {
			if(syncListener != null) {
				syncListener.ackReceived();
			}
			manageSyncSuccess(newLastSync, numChangesSent, numChangesReceived, keyChanges);
		} else {
			manageSyncError("Error al realizar la sincronizaci\u00f3n de datos: " + result.getErrorMessage());
		}
	}
	
	// Pulls local timestamps that are ahead of the server clock back to just before the server timestamp
	private void fixDatabaseWithServerTimestamp() {
		// Skips tables in Read or None sync mode. For each other table, created, modified and
		// deleted times above the server timestamp become timestamp minus one: with a server value
		// of 1000, a local 1005 becomes 999, while 1000 stays as it is.
		for(BaseTable table : database.getTables()) {
			if(!table.getSyncMode().equals(TableSyncMode.TableSyncModeRead) && !table.getSyncMode().equals(TableSyncMode.TableSyncModeNone)) {
				this.database.executeUpdate(String.format("UPDATE %s SET %s = %d WHERE %s > %d", table.getSqlTableName(), table.getCreatedAtColumn().getSqlName(), serverTimestamp - 1, table.getCreatedAtColumn().getSqlName(), serverTimestamp));
				this.database.executeUpdate(String.format("UPDATE %s SET %s = %d WHERE %s > %d", table.getSqlTableName(), table.getModifiedAtColumn().getSqlName(), serverTimestamp - 1, table.getModifiedAtColumn().getSqlName(), serverTimestamp));
				this.database.executeUpdate(String.format("UPDATE %s SET %s = %d WHERE %s > %d", table.getSqlTableName(), table.getDeletedAtColumn().getSqlName(), serverTimestamp - 1, table.getDeletedAtColumn().getSqlName(), serverTimestamp));
			}
		}
	}
	
	/**
	 * syncing is cleared in finally even if rollback throws, and the listener is called only after
	 * the rollback succeeds.
	 */
	private void manageSyncError(String errorMessage) {
		try {
			this.database.enableForeignKeyChecks();
			this.database.rollback();
		} finally {
			this.syncing = false;
		}
		if(this.syncListener != null) {
			this.syncListener.dataSyncError(errorMessage);
		}
	}
	
	private void manageSyncAuthError() {
		try {
			this.database.enableForeignKeyChecks();
			this.database.rollback();
		} finally {
			this.syncing = false;
		}
		if(this.syncListener != null) {
			this.syncListener.dataSyncAuthError();
		}
	}
	
	/**
	 * Key changes are applied after foreign key checks are back on and before lastSync is stored
	 * and committed. The listener hears of success before file sync starts, and file sync runs
	 * only when syncFiles is set.
	 */
	private void manageSyncSuccess(Long newLastSync, int numChangesSent, int numChangesReceived, ArrayList<SyncServerKeyChange> keyChanges) {
		try {
			this.database.enableForeignKeyChecks();
			this.database.processKeyChanges(keyChanges);
			this.database.setLastSync(newLastSync);
			this.database.commit();
		} finally {
			this.syncing = false;
		}
		if(this.syncListener != null) {
			this.syncListener.dataSyncSuccess(numChangesSent, numChangesReceived);
		}
		
		if(this.syncFiles) {
			this.databaseSyncFilesManager.setSyncListener(this.syncListener);
			this.databaseSyncFilesManager.startFileSync();
		}
	}
	
	public LastChangeSyncWebService getLastChangeWebService() {
		return this.lastChangeWebService;
	}

	public TimestampSyncWebService getTimestampWebService() {
		return this.timestampSyncWebService;
	}
	
	public AuthWebService getAuthWebService() {
		return this.authWebService;
	}

	public BaseDatabase getDatabase() {
		return database;
	}

	public void setDatabase(BaseDatabase database) {
		this.database = database;
	}

	public PartialSyncChangesWebService getPartialSyncChangesWebService() {
		return partialSyncChangesWebService;
	}

	public boolean isModeTest() {
		return modeTest;
	}

	public void setModeTest(boolean modeTest) {
		this.modeTest = modeTest;
	}
	
	public int getNumChecksLocalChangesBeforeCheckingRemote() {
		return numChecksLocalChangesBeforeCheckingRemote;
	}

	public void setNumChecksLocalChangesBeforeCheckingRemote(
			int numChecksLocalChangesBeforeCheckingRemote) {
		this.numChecksLocalChangesBeforeCheckingRemote = numChecksLocalChangesBeforeCheckingRemote;
	}

	public int getNumCurrentChecksLocalChangesBeforeCheckingRemote() {
		return numCurrentChecksLocalChangesBeforeCheckingRemote;
	}

	public void setNumCurrentChecksLocalChangesBeforeCheckingRemote(
			int numCurrentChecksLocalChangesBeforeCheckingRemote) {
		this.numCurrentChecksLocalChangesBeforeCheckingRemote = numCurrentChecksLocalChangesBeforeCheckingRemote;
	}

	/**
	 * Cycles through 0 to n-1: with n = 3 the count goes 0, 1, 2, 0. A period of zero or less
	 * keeps it at 0 and avoids a division by zero.
	 */
	public void increaseNumCurrentChecksLocalChangesBeforeCheckingRemote() {
		if(this.numChecksLocalChangesBeforeCheckingRemote > 0) {
			this.numCurrentChecksLocalChangesBeforeCheckingRemote = (this.numCurrentChecksLocalChangesBeforeCheckingRemote + 1) % this.numChecksLocalChangesBeforeCheckingRemote;
		} else {
			this.numCurrentChecksLocalChangesBeforeCheckingRemote = 0;
		}
	}

	
}
