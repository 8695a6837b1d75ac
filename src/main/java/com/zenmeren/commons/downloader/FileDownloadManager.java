/*
 * Each list is copied when it is handed in and queued on a single daemon worker. The worker
 * downloads each item in turn: it requests the remote path, streams the body into the temp file
 * while reporting byte progress, checks the length, then renames the temp file over the local
 * file. Per-item success or failure is counted, and one of the two finished callbacks closes the
 * list.
 */
package com.zenmeren.commons.downloader;

import com.zenmeren.commons.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Downloads items one after another on a worker thread of its own: each from its remote path
 * into its temporary file, which then replaces its local file. Everything is reported to the
 * listener from that worker thread. Lists given while a download runs wait for it to end.
 */
public class FileDownloadManager {

	private static final int CONNECT_TIMEOUT = 15 * 1000;
	private static final int READ_TIMEOUT = 30 * 1000;
	private static final int BUFFER_SIZE = 8192;

	private IFileDownloadManagerListener listener;

	private final ThreadPoolExecutor executor;

	public FileDownloadManager(IFileDownloadManagerListener listener) {
		super();
		this.listener = listener;
		// One worker, which ends when it has been idle for a while
		this.executor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "FileDownloadManager");
				t.setDaemon(true);
				return t;
			}
		});
		// Lets the one core thread exit after 10 idle seconds; the factory makes a new daemon
		// thread for the next list.
		this.executor.allowCoreThreadTimeOut(true);
	}

	public void addDownloadItemsAndStartDownload(ArrayList<FileDownloadItem> downloadItems) {
		// The copy keeps later changes to the caller's list from reaching the queued download.
		final ArrayList<FileDownloadItem> items = new ArrayList<FileDownloadItem>(downloadItems);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				downloadItems(items);
			}
		});
	}

	private void downloadItems(ArrayList<FileDownloadItem> items) {
		try {
			listener.downloadStarted(items.size());
			int numErrors = 0;
			int numItemsDownloaded = 0;
			for (FileDownloadItem item : items) {
				if (downloadItem(item)) {
					listener.downloadItemSuccess(item);
				} else {
					numErrors++;
					listener.downloadItemError(item);
				}
				// Counts items attempted, failed ones included: three items with one failure still
				// report 1, 2 and 3.
				numItemsDownloaded++;
				listener.downloadProcessChanged(numItemsDownloaded);
			}
			if (numErrors == 0) {
				listener.downloadFinished();
			} else {
				listener.downloadFinishedWithNumErrors(numErrors);
			}
		} catch (RuntimeException e) {
			// A RuntimeException skips the remaining items and both finished callbacks.
			LogUtils.e(e);
			listener.downloadError(e.getMessage());
		}
	}

	/**
	 * @return true when the item's local file now holds what the server sent.
	 */
	private boolean downloadItem(FileDownloadItem item) {
		File tempFile = item.getTempFile();
		File localFile = item.getLocalFile();
		// Stays null when openConnection throws, so the finally block skips disconnect.
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(item.getRemotePath()).openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setInstanceFollowRedirects(true);
			int status = connection.getResponseCode();
			// Any code but 200 counts as a failure before the temp file is touched.
			if (status != HttpURLConnection.HTTP_OK) {
				LogUtils.d("FileDownloadManager: " + item.getRemotePath() + " answered " + status);
				return false;
			}
			// -1 when the server gives no length.
			long totalBytes = connection.getContentLength();
			mkParentDirs(tempFile);
			InputStream is = connection.getInputStream();
			OutputStream os = new FileOutputStream(tempFile);
			long bytesDownloaded = 0;
			// Progress is told about once for each percent, and at the end
			long reportStep = Math.max(BUFFER_SIZE, totalBytes / 100);
			long bytesReported = 0;
			try {
				byte[] buffer = new byte[BUFFER_SIZE];
				int read;
				while ((read = is.read(buffer)) != -1) {
					os.write(buffer, 0, read);
					bytesDownloaded += read;
					// The equality sends the last report when the size is known; with an unknown
					// size the final bytes may go unreported.
					if (bytesDownloaded - bytesReported >= reportStep || bytesDownloaded == totalBytes) {
						bytesReported = bytesDownloaded;
						listener.downloadProgressChanged(bytesDownloaded, totalBytes);
					}
				}
			} finally {
				os.close();
				is.close();
			}
			// Only checked when the size is known; a short body becomes a failure through the
			// catch below.
			if (totalBytes >= 0 && bytesDownloaded != totalBytes) {
				throw new IOException("Incomplete download: " + bytesDownloaded + " of " + totalBytes + " bytes");
			}
			mkParentDirs(localFile);
			// The old file is removed first because File.renameTo may fail when the target exists.
			if (localFile.exists() && !localFile.delete()) {
				throw new IOException("Cannot replace " + localFile);
			}
			if (!tempFile.renameTo(localFile)) {
				throw new IOException("Cannot rename " + tempFile + " to " + localFile);
			}
			return true;
		} catch (IOException e) {
			LogUtils.e(e);
			// Drops any partial temp file so a failed item leaves only the previous local file.
			tempFile.delete();
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static void mkParentDirs(File file) {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			// Its result is ignored; a directory that could not be made shows up as a
			// FileNotFoundException from FileOutputStream.
			parent.mkdirs();
		}
	}

}
