/*
 * Receives the result of a size calculation: either the total with each item's size, or an error
 * message with the items.
 */
package com.zenmeren.commons.downloader.size;

import com.zenmeren.commons.downloader.FileDownloadItem;

import java.util.ArrayList;
import java.util.HashMap;

public interface IFileDownloaderSizeServiceListener {

	void successCalculatingSizes(FileDownloaderSizeService service, long totalSize, HashMap<FileDownloadItem, Long> sizes);

	void errorCalculatingSizes(FileDownloaderSizeService service, String message, ArrayList<FileDownloadItem> downloadItems);

}
