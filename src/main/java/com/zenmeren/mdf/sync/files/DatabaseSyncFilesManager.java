/*
 * Runs the file phase as a chain of calls that hand on from one to the next. startFileSync gathers
 * the download and upload lists, then either starts a FileDownloadManager or calls
 * downloadsFinished directly. downloadsFinished in turn starts a FileUploadManager or calls
 * uploadsFinished directly. Download callbacks come on other threads and write each downloaded
 * file's path into every record waiting for it. The finished flag is read and set under this
 * object's lock: the first of uploadsFinished and finishWithError ends the run, and after that
 * downloadsFinished does nothing.
 */
package com.zenmeren.mdf.sync.files;

import com.zenmeren.commons.downloader.FileDownloadItem;
import com.zenmeren.commons.downloader.FileDownloadManager;
import com.zenmeren.commons.downloader.IFileDownloadManagerListener;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.mdf.BaseDatabase;
import com.zenmeren.mdf.BaseTable;
import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.DatabaseColumn;
import com.zenmeren.mdf.MDFFileManager;
import com.zenmeren.mdf.sync.IDatabaseSyncManagerListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The file part of a sync, run after each data sync success. First it downloads the files that
 * the auto-sync file columns of downloaded tables name (by absolute URL) and that are not here
 * yet, into MDFFileManager's file for the URL, and records the path in the column's local file
 * column; then it uploads the local files of uploaded tables that have no remote path yet.
 * The listener always hears the end of both parts and of the whole, even with nothing to do.
 */
public class DatabaseSyncFilesManager implements IFileDownloadManagerListener, IFileUploadManagerListener {

	/**
	 * Status value of soft-deleted rows; both lookups skip rows with it, so deleted records
	 * neither fetch nor send files.
	 */
	private static final String STATUS_DELETED = "D";

	private BaseDatabase database;
	private String uploadServiceUrl;
	private IDatabaseSyncManagerListener syncListener;
	// Every record and column waiting for the file of each download, as several may name one URL.
	private HashMap<FileDownloadItem, ArrayList<DownloadTarget>> downloadTargets = new HashMap<FileDownloadItem, ArrayList<DownloadTarget>>();
	/**
	 * Filled by startFileSync before any download starts and read by downloadsFinished to begin
	 * the upload phase.
	 */
	private ArrayList<FileUploadItem> uploadItems;
	/**
	 * True once uploadsFinished or finishWithError has ended the run; any later end call returns
	 * at once.
	 */
	private boolean finished;

	public DatabaseSyncFilesManager(BaseDatabase database, String uploadServiceUrl, IDatabaseSyncManagerListener syncListener) {
		this.database = database;
		this.uploadServiceUrl = uploadServiceUrl;
		this.syncListener = syncListener;
	}

	public void setSyncListener(IDatabaseSyncManagerListener syncListener) {
		this.syncListener = syncListener;
	}

	/**
	 * Starts on the caller's thread; the downloads and uploads go on in their own threads.
	 */
	public void startFileSync() {
		ArrayList<FileDownloadItem> downloadItems;
		// Reset under the lock because downloadItemSuccess reads downloadTargets under the same
		// lock from download threads.
		synchronized (this) {
			finished = false;
			downloadTargets.clear();
		}
		try {
			// Both lists are built before any listener call, so a failing query ends the run with
			// fileSyncFinishedWithError and no fileSyncStarted.
			downloadItems = collectDownloadItems();
			uploadItems = collectUploadItems();
		} catch (Exception e) {
			LogUtils.e(e);
			finishWithError("Error al buscar los ficheros a sincronizar: " + e);
			return;
		}
		if (syncListener != null) {
			syncListener.fileSyncStarted(downloadItems.size(), uploadItems.size());
			syncListener.fileSyncDownloadStarted(downloadItems.size());
		}
		// With nothing to download, the upload phase starts at once on the caller's thread, and
		// the listener still hears fileSyncDownloadFinished.
		if (downloadItems.isEmpty()) {
			downloadsFinished(0);
		} else {
			new FileDownloadManager(this).addDownloadItemsAndStartDownload(downloadItems);
		}
	}

	private ArrayList<FileDownloadItem> collectDownloadItems() {
		// Keyed by URL in first-seen order, so records naming the same URL share one download
		// item.
		LinkedHashMap<String, FileDownloadItem> itemsByUrl = new LinkedHashMap<String, FileDownloadItem>();
		for (BaseTable table : database.getTables()) {
			if (!table.shouldBeDownloadedInSync()) {
				continue;
			}
			for (DatabaseColumn column : table.getColumnsFilesToSync()) {
				if (!column.isAutoSyncFile()) {
					continue;
				}
				// Picks rows that are not deleted and have a non-empty remote value; a column's
				// where fragment is ANDed on in parentheses.
				String sql = String.format("SELECT * FROM %s WHERE %s IS NOT NULL AND %s != '' AND %s != ?", table.getSqlTableName(),
						column.getSqlName(), column.getSqlName(), table.getStatusColumn().getSqlName());
				if (column.getAutoSyncFileWhereSync() != null) {
					sql += " AND (" + column.getAutoSyncFileWhereSync() + ")";
				}
				for (BaseTableObject record : table.findObjectsWithNativeQuery(sql, new Object[] { STATUS_DELETED })) {
					String url = record.getStringValue(column);
					DatabaseColumn localColumn = column.getLocalFileColumn();
					String localPath = localColumn != null ? record.getStringValue(localColumn) : null;
					// A record is skipped only if its local path still names an existing file; a
					// path whose file has gone counts as none.
					if (localPath != null && new File(localPath).exists()) {
						continue;
					}
					File localFile = MDFFileManager.getInstance().getFileForMDFUrl(url);
					// The file is already on disk, so the path is written now and no download is
					// queued.
					if (localFile.exists()) {
						// Already here (the initial package, or another record's download).
						saveLocalPath(new DownloadTarget(record, column), localFile);
						continue;
					}
					FileDownloadItem item = itemsByUrl.get(url);
					if (item == null) {
						// The item gets the final file plus a temporary path beside it, e.g.
						// photo.jpg and photo.jpg_downloadtmp.
						item = new FileDownloadItem(url, localFile, new File(localFile.getPath() + "_downloadtmp"));
						itemsByUrl.put(url, item);
						// The target list is created together with the item, so the get below
						// never returns null.
						downloadTargets.put(item, new ArrayList<DownloadTarget>());
					}
					downloadTargets.get(item).add(new DownloadTarget(record, column));
				}
			}
		}
		return new ArrayList<FileDownloadItem>(itemsByUrl.values());
	}

	private ArrayList<FileUploadItem> collectUploadItems() {
		ArrayList<FileUploadItem> items = new ArrayList<FileUploadItem>();
		for (BaseTable table : database.getTables()) {
			if (!table.shouldBeUploadedInSync()) {
				continue;
			}
			for (DatabaseColumn column : table.getColumnsFilesToSync()) {
				DatabaseColumn localColumn = column.getLocalFileColumn();
				if (localColumn == null) {
					continue;
				}
				// Picks rows that are not deleted, have a local file, and have a NULL or empty
				// remote column, i.e. files not uploaded yet. Unlike the download lookup, it does
				// not require an auto-sync column.
				String sql = String.format("SELECT * FROM %s WHERE %s IS NOT NULL AND (%s IS NULL OR %s = '') AND %s != ?", table.getSqlTableName(),
						localColumn.getSqlName(), column.getSqlName(), column.getSqlName(), table.getStatusColumn().getSqlName());
				for (BaseTableObject record : table.findObjectsWithNativeQuery(sql, new Object[] { STATUS_DELETED })) {
					items.add(new FileUploadItem(record, column, record.getStringValue(localColumn)));
				}
			}
		}
		return items;
	}

	/**
	 * Writes only the local file column, as other columns of the same row may be saved from other
	 * copies of it.
	 */
	private void saveLocalPath(DownloadTarget target, File localFile) {
		DatabaseColumn localColumn = target.column.getLocalFileColumn();
		if (localColumn != null) {
			BaseTable table = target.record.getTable();
			// Only the first primary key column goes into the WHERE clause.
			DatabaseColumn pkColumn = table.getPrimaryKeysColumns().get(0);
			// Updates the in-memory record and the row alike, so the record object agrees with the
			// database.
			target.record.setStringValue(localColumn, localFile.getAbsolutePath());
			database.executeUpdate(String.format("UPDATE %s SET %s = ? WHERE %s = ?", table.getSqlTableName(), localColumn.getSqlName(), pkColumn.getSqlName()),
					localFile.getAbsolutePath(), target.record.getValue(pkColumn));
		}
	}

	private void downloadsFinished(int numErrors) {
		// Only checked, not set: after a stop or error the upload phase must not start.
		synchronized (this) {
			if (finished) {
				return;
			}
		}
		if (syncListener != null) {
			if (numErrors == 0) {
				syncListener.fileSyncDownloadFinished();
			} else {
				syncListener.fileSyncDownloadFinishedWithErrors(numErrors);
			}
			// Reported even when uploadItems is empty, just before uploadsFinished(0).
			syncListener.fileSyncUploadStarted(uploadItems.size());
		}
		if (uploadItems.isEmpty()) {
			uploadsFinished(0);
		} else {
			new FileUploadManager(uploadServiceUrl, this).uploadItems(uploadItems);
		}
	}

	private void uploadsFinished(int numErrors) {
		// Check and set happen together under the lock, so only one of two threads ending the run
		// reports the end.
		synchronized (this) {
			if (finished) {
				return;
			}
			finished = true;
		}
		if (syncListener != null) {
			if (numErrors == 0) {
				syncListener.fileSyncUploadFinished();
			} else {
				syncListener.fileSyncUploadFinishedWithErrors(numErrors);
			}
			syncListener.fileSyncFinished();
		}
	}

	/**
	 * Reached from a failing lookup in startFileSync, or from downloadStopped and downloadError
	 * once downloads have begun.
	 */
	private void finishWithError(String errorMessage) {
		synchronized (this) {
			if (finished) {
				return;
			}
			finished = true;
		}
		if (syncListener != null) {
			syncListener.fileSyncFinishedWithError(errorMessage);
		}
	}

	// IFileDownloadManagerListener

	@Override
	public void downloadStarted(int numItems) {
	}

	@Override
	public void downloadProcessChanged(int numItemsDownloaded) {
	}

	@Override
	public void downloadProgressChanged(long bytesDownloaded, long totalBytes) {
	}

	@Override
	public void downloadItemSuccess(FileDownloadItem item) {
		ArrayList<DownloadTarget> targets;
		synchronized (this) {
			// Null for an item that is not in the map; then no path is written.
			targets = downloadTargets.get(item);
		}
		if (targets != null) {
			for (DownloadTarget target : targets) {
				saveLocalPath(target, item.getLocalFile());
			}
		}
	}

	@Override
	public void downloadItemError(FileDownloadItem item) {
		// A failed item is only logged here; the error count arrives later through
		// downloadFinishedWithNumErrors.
		LogUtils.d("Error al descargar " + item.getRemotePath());
	}

	@Override
	public void downloadFinished() {
		downloadsFinished(0);
	}

	@Override
	public void downloadFinishedWithNumErrors(int numErrors) {
		downloadsFinished(numErrors);
	}

	@Override
	public void downloadStopped() {
		// A stopped download ends the whole run, so no uploads are attempted.
		finishWithError("Descarga de ficheros detenida");
	}

	@Override
	public void downloadError(String errorMessage) {
		finishWithError(errorMessage);
	}

	// IFileUploadManagerListener

	@Override
	public void uploadProcessChanged(int numItemsUploaded) {
	}

	@Override
	public void uploadProcessChanged(long bytesUploaded, long totalBytes) {
	}

	@Override
	public void uploadItemSuccess(FileUploadItem item) {
	}

	@Override
	public void uploadItemError(FileUploadItem item) {
	}

	@Override
	public void uploadFinished() {
		// Upload callbacks for single items do nothing here; only these two batch-end calls move
		// the run to its end.
		uploadsFinished(0);
	}

	@Override
	public void uploadFinishedWithNumErrors(int numErrors) {
		uploadsFinished(numErrors);
	}

	/**
	 * One record and remote file column waiting for a download; the path goes into that column's
	 * local file column.
	 */
	private static class DownloadTarget {
		private BaseTableObject record;
		private DatabaseColumn column;

		DownloadTarget(BaseTableObject record, DatabaseColumn column) {
			this.record = record;
			this.column = column;
		}
	}

}
