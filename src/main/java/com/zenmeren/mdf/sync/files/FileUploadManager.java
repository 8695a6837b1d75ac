/*
 * Uploads a batch of files in parallel and turns the per-file callbacks into batch-wide progress
 * and completion events. uploadItems seeds a byte counter for each item and hands each item to an
 * UploadFileCallable on a fixed pool, with this object as the item listener. Byte progress is
 * summed across items and compared with the total size of the local files, and each finish
 * callback adds the item to the success list or the error list. The finish that brings the two
 * lists up to the batch size raises the single batch-level finished event.
 */
package com.zenmeren.mdf.sync.files;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileUploadManager extends AbstractFileUploadItemListener {

	/**
	 * Set by uploadItems; while it is null, hasFinished reports true.
	 */
	private ArrayList<FileUploadItem> fileUploadedItems;
	private ArrayList<FileUploadItem> successUploadedItems = new ArrayList<FileUploadItem>();
	private ArrayList<FileUploadItem> errorUploadedItems = new ArrayList<FileUploadItem>();
	private ExecutorService pool;
	private int numConcurrentUploads = 5;
	private int numRetries = 3;
	private IFileUploadManagerListener listener;
	private String uploadServiceUrl;
	private Long totalBytesToUpload = 0l;
	private HashMap<FileUploadItem, Long> bytesUploadedPerFileUploadItem = new HashMap<FileUploadItem, Long>();
	private boolean checkRecordExistence = true;

	public FileUploadManager(String uploadServiceUrl, IFileUploadManagerListener listener) {
		this.uploadServiceUrl = uploadServiceUrl;
		this.listener = listener;
	}

	public void uploadItems(ArrayList<FileUploadItem> anUploadItems) {
		successUploadedItems.clear();
		errorUploadedItems.clear();
		this.fileUploadedItems = anUploadItems;
		// Each batch needs a new pool because the previous pool was shut down at the end of the
		// last call.
		pool = Executors.newFixedThreadPool(this.numConcurrentUploads);

		calculateBytesToUpload();

		for (FileUploadItem uploadItem : fileUploadedItems) {
			// Seeded with zero so that the sum in uploadItemProcessChanged can unbox a value for
			// items that have not reported any bytes yet.
			bytesUploadedPerFileUploadItem.put(uploadItem, 0l);
		}

		for (FileUploadItem uploadItem : fileUploadedItems) {
			UploadFileCallable uploadCallable = new UploadFileCallable(this.uploadServiceUrl, uploadItem, this, checkRecordExistence);
			pool.submit(uploadCallable);
		}
		// Queued uploads still run to completion and the threads exit afterwards; this method
		// returns without waiting for them.
		pool.shutdown();

	}

	private void calculateBytesToUpload() {
		totalBytesToUpload = 0l;
		for (FileUploadItem uploadItem : fileUploadedItems) {
			// File.length gives 0 for a missing file, so such an item adds nothing to the total.
			totalBytesToUpload += new File(uploadItem.getLocalFilePath()).length();
		}
	}

	@Override
	public synchronized void uploadItemFinished(FileUploadItem item) {
		successUploadedItems.add(item);
		manageFinishedUpload(item, true);
	}

	/**
	 * Called from worker threads for each chunk written. The counts cover the whole multipart
	 * body, so the sum can exceed totalBytesToUpload.
	 */
	@Override
	public void uploadItemProcessChanged(FileUploadItem item, Long uploadedSize, Long totalSize) {
		bytesUploadedPerFileUploadItem.put(item, uploadedSize);

		long bytesUploaded = 0;
		for (FileUploadItem uploadItem : fileUploadedItems) {
			bytesUploaded += bytesUploadedPerFileUploadItem.get(uploadItem);
		}

		if (listener != null) {
			listener.uploadProcessChanged(bytesUploaded, totalBytesToUpload);
		}
	}

	@Override
	public synchronized void uploadItemFinishedWithError(FileUploadItem item, String error) {
		errorUploadedItems.add(item);
		manageFinishedUpload(item, false);
	}

	@Override
	public synchronized void uploadItemFinishedWithChecksumError(FileUploadItem item) {
		errorUploadedItems.add(item);
		manageFinishedUpload(item, false);
	}

	/**
	 * With 3 items and 2 already recorded, the third finish makes hasFinished true. Only
	 * uploadFinished, or uploadFinishedWithNumErrors with the error count, is sent for it, and no
	 * per-item event.
	 */
	private synchronized void manageFinishedUpload(FileUploadItem item, boolean isSuccess) {
		if (hasFinished()) {
			if (listener != null) {
				if (errorUploadedItems.size() == 0) {
					listener.uploadFinished();
				} else {
					listener.uploadFinishedWithNumErrors(errorUploadedItems.size());
				}
			}
		} else {
			if (listener != null) {
				if (isSuccess) {
					listener.uploadItemSuccess(item);
					// This overload reports the number of finished successes rather than bytes.
					listener.uploadProcessChanged(successUploadedItems.size());
				} else {
					listener.uploadItemError(item);
				}
			}
		}
	}

	public boolean hasFinished() {
		return fileUploadedItems == null || successUploadedItems.size() + errorUploadedItems.size() == fileUploadedItems.size();

	}

	public ArrayList<FileUploadItem> getFileUploadedItems() {
		return fileUploadedItems;
	}

	public ArrayList<FileUploadItem> getErrorUploadedItems() {
		return errorUploadedItems;
	}

	public boolean isCheckRecordExistence() {
		return checkRecordExistence;
	}

	public void setCheckRecordExistence(boolean checkRecordExistence) {
		this.checkRecordExistence = checkRecordExistence;
	}

	public int getNumRetries() {
		return numRetries;
	}

	public void setNumRetries(int numRetries) {
		this.numRetries = numRetries;
	}

}
