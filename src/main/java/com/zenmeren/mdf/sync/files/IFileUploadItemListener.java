package com.zenmeren.mdf.sync.files;

/**
 * Told the progress and outcome of one file upload (UploadFileCallable), on the upload's thread.
 */
public interface IFileUploadItemListener {

	void uploadItemStarted(FileUploadItem item);

	void uploadItemProcessChanged(FileUploadItem item, Long uploadedSize, Long totalSize);

	void uploadItemFinished(FileUploadItem item);

	void uploadItemFinishedWithError(FileUploadItem item, String error);

	void uploadItemFinishedWithChecksumError(FileUploadItem item);

}
