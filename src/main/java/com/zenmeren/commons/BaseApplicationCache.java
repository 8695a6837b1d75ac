package com.zenmeren.commons;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.zenmeren.commons.i18n.Language;
import com.zenmeren.commons.utils.IOUtils;
import com.zenmeren.commons.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The application's persistent values: each key is kept in the application's SharedPreferences,
 * and each file (saveFile/loadFile) in a folder of the application's files dir. The last instance
 * made is the current one.
 */
public class BaseApplicationCache {

	private static final String FILES_DIR = "BaseApplicationCache";

	private static BaseApplicationCache current;

	private final SharedPreferences preferences;

	private final File filesDir;

	public BaseApplicationCache(Context ctx) {
		Application application = ctx instanceof Application ? (Application) ctx : (Application) ctx.getApplicationContext();
		SharedPreferences prefs;
		try {
			prefs = BaseApplication.getSharedPreferences(application);
		} catch (Exception e) {
			LogUtils.e(e);
			prefs = application.getSharedPreferences(application.getPackageName(), Context.MODE_PRIVATE);
		}
		preferences = prefs;
		filesDir = new File(application.getFilesDir(), FILES_DIR);
		current = this;
	}

	/**
	 * Null until a cache has been made.
	 */
	public static BaseApplicationCache getCurrent() {
		return current;
	}

	/**
	 * An editor for writing several keys at once (saveLong/removeKey with an editor); the caller
	 * commits it.
	 */
	public SharedPreferences.Editor edit() {
		return preferences.edit();
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public void saveBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	/**
	 * -1 when the key is not stored.
	 */
	public int getInt(String key) {
		return preferences.getInt(key, -1);
	}

	public void saveInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	/**
	 * Null when the key is not stored (e.g. a table never synchronized).
	 */
	public Long getLong(String key) {
		return preferences.contains(key) ? preferences.getLong(key, 0) : null;
	}

	/**
	 * A null value removes the key.
	 */
	public void saveLong(String key, Long value) {
		SharedPreferences.Editor editor = preferences.edit();
		saveLong(editor, key, value);
		editor.commit();
	}

	/**
	 * Writes into the given editor without committing it. A null value removes the key.
	 */
	public void saveLong(SharedPreferences.Editor editor, String key, Long value) {
		if (value == null) {
			editor.remove(key);
		} else {
			editor.putLong(key, value);
		}
	}

	/**
	 * Null when the key is not stored.
	 */
	public String getString(String key) {
		return preferences.getString(key, null);
	}

	public void saveString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public void removeKey(String key) {
		preferences.edit().remove(key).commit();
	}

	/**
	 * Writes into the given editor without committing it.
	 */
	public void removeKey(SharedPreferences.Editor editor, String key) {
		editor.remove(key);
	}

	public void saveFile(String key, byte[] data) throws IOException {
		if (!filesDir.isDirectory() && !filesDir.mkdirs()) {
			throw new IOException("Cannot create " + filesDir);
		}
		FileOutputStream out = new FileOutputStream(fileForKey(key));
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	/**
	 * Null when no file was saved under the key.
	 */
	public byte[] loadFile(String key) throws IOException {
		File file = fileForKey(key);
		return file.isFile() ? IOUtils.readFile(file) : null;
	}

	private File fileForKey(String key) {
		// Keys are ids chosen by the code ("DATA_" + service id); anything but letters, digits,
		// '.', '-' and '_' is replaced so a key can't leave the folder.
		return new File(filesDir, key.replaceAll("[^A-Za-z0-9._-]", "_"));
	}

	/**
	 * Null when no language has been chosen.
	 */
	public Language getLanguage() {
		return Language.findLanguageByShortName(getString(BaseApplication.LANGUAGE_KEY));
	}

	public void setLanguage(Language language) {
		saveString(BaseApplication.LANGUAGE_KEY, language != null ? language.getShortName() : null);
	}
}
