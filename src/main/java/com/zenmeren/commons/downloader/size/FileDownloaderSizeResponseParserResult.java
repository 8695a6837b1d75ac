/*
 * A mutable holder of a parse outcome. errorResultWithMessage builds a failure; a success is built
 * by setting the flag and filling the map from getSizesMap.
 */
package com.zenmeren.commons.downloader.size;

import java.util.HashMap;
import java.util.Map;

/**
 * What FileDownloaderSizeResponseParser read: success or an error message, and the size of each
 * url.
 */
public class FileDownloaderSizeResponseParserResult {

	private boolean success;
	private String errorMessage;
	/**
	 * Created with the object and never replaced, so getSizesMap never returns null.
	 */
	private Map<String, Long> sizesMap = new HashMap<String, Long>();

	/**
	 * The map of an error result stays empty.
	 */
	public static FileDownloaderSizeResponseParserResult errorResultWithMessage(String message) {
		FileDownloaderSizeResponseParserResult result = new FileDownloaderSizeResponseParserResult();
		result.setSuccess(false);
		result.setErrorMessage(message);
		return result;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public Map<String, Long> getSizesMap() {
		return sizesMap;
	}

}
