package com.zenmeren.mdf;

import android.content.Context;

import com.zenmeren.commons.BaseApplication;

import java.io.File;

/**
 * Where the files that the data names by URL (images, audio, routes, the initial package) are
 * kept, and the local file of each URL.
 */
public class MDFFileManager {

	public enum MDFFileManagerCacheType {
		/** The app's folder on external storage (the internal one when there is none). */
		SDCARD_DATA_DIR,
		/** The app's internal files folder. */
		INTERNAL_DATA_DIR
	}

	private static final String CACHE_DIR_NAME = "mdf";

	/** Set before the first getInstance(). */
	public static MDFFileManagerCacheType cacheType = MDFFileManagerCacheType.SDCARD_DATA_DIR;

	private static MDFFileManager instance;

	private IMDFileManagerFileNameGenerator fileNameGenerator = new MDFMD5FileNameGenerator();

	public static synchronized MDFFileManager getInstance() {
		if (instance == null) {
			instance = new MDFFileManager();
		}
		return instance;
	}

	/**
	 * Created if missing; never null.
	 */
	public File getCacheDir() {
		Context context = BaseApplication.getCurrent();
		File base = null;
		if (cacheType == MDFFileManagerCacheType.SDCARD_DATA_DIR) {
			base = context.getExternalFilesDir(null);
		}
		if (base == null) {
			base = context.getFilesDir();
		}
		File dir = new File(base, CACHE_DIR_NAME);
		dir.mkdirs();
		return dir;
	}

	public void setFileNameGenerator(IMDFileManagerFileNameGenerator fileNameGenerator) {
		this.fileNameGenerator = fileNameGenerator;
	}

	public String getFileNameForMDFUrl(String url) {
		return fileNameGenerator.getFileNameForUrl(url);
	}

	public File getFileForMDFUrl(String url) {
		return new File(getCacheDir(), getFileNameForMDFUrl(url));
	}
}
