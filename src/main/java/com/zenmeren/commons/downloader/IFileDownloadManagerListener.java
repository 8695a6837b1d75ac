package com.zenmeren.commons.downloader;

/**
 * What a FileDownloadManager reports. The calls arrive on the manager's worker thread.
 */
public interface IFileDownloadManagerListener {

	void downloadStarted(int numItems);

	void downloadProcessChanged(int numItemsDownloaded);

	/**
	 * The bytes of the current item downloaded so far, of its size (-1 when the server does not
	 * tell it).
	 */
	void downloadProgressChanged(long bytesDownloaded, long totalBytes);

	void downloadItemSuccess(FileDownloadItem downloadItem);

	void downloadItemError(FileDownloadItem downloadItem);

	/** Every item was downloaded. */
	void downloadFinished();

	void downloadFinishedWithNumErrors(int numErrors);

	void downloadStopped();

	void downloadError(String message);

}
