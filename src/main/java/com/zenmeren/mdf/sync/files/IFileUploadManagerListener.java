package com.zenmeren.mdf.sync.files;

/**
 * Told the progress and outcome of a batch of uploads (FileUploadManager). The call that ends the
 * batch is uploadFinished or uploadFinishedWithNumErrors.
 */
public interface IFileUploadManagerListener {

	void uploadProcessChanged(int numItemsUploaded);

	void uploadProcessChanged(long bytesUploaded, long totalBytes);

	void uploadItemSuccess(FileUploadItem item);

	void uploadItemError(FileUploadItem item);

	void uploadFinished();

	void uploadFinishedWithNumErrors(int numErrors);

}
