package com.zenmeren.commons.downloader;

import java.io.File;

/**
 * A file to download: from remotePath into tempFile, which becomes localFile once complete.
 */
public class FileDownloadItem {

	private String remotePath;
	private File localFile;
	private File tempFile;

	public FileDownloadItem(String remotePath, File localFile, File tempFile) {
		super();
		this.remotePath = remotePath;
		this.localFile = localFile;
		this.tempFile = tempFile;
	}

	public String getRemotePath() {
		return remotePath;
	}

	public File getLocalFile() {
		return localFile;
	}

	public File getTempFile() {
		return tempFile;
	}

}
