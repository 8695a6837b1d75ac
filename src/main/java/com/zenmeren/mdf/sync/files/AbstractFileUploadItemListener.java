package com.zenmeren.mdf.sync.files;

/**
 * An IFileUploadItemListener that ignores every call; subclasses override the ones they need.
 */
public abstract class AbstractFileUploadItemListener implements IFileUploadItemListener {

	@Override
	public void uploadItemStarted(FileUploadItem item) {
	}

	@Override
	public void uploadItemProcessChanged(FileUploadItem item, Long uploadedSize, Long totalSize) {
	}

	@Override
	public void uploadItemFinished(FileUploadItem item) {
	}

	@Override
	public void uploadItemFinishedWithError(FileUploadItem item, String error) {
	}

	@Override
	public void uploadItemFinishedWithChecksumError(FileUploadItem item) {
	}

}
