/*
 * Serves as the base Android Application, keeping a static reference to the running instance and
 * providing translated strings, language selection, connectivity and foreground checks, and
 * process shutdown. Translations are read from an XML resource chosen by the subclass into a
 * per-language table; initTranslations builds that table and must run before any
 * getTranslatedResource call. The current language comes from BaseApplicationCache when available,
 * otherwise from the device. Subclasses also supply the main activity class for a session.
 */
package com.zenmeren.commons;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenmeren.commons.i18n.Language;
import com.zenmeren.commons.utils.ForegroundCheckTask;

import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;

public abstract class BaseApplication extends Application implements ITranslatable {

	protected static final String LANGUAGE_KEY = "LANGUAGE";

	/**
	 * Set in onCreate before init runs, so getCurrent already works during initialization.
	 */
	protected static BaseApplication INSTANCE;

	private Hashtable<Language, Hashtable<String, String>> languages;

	private String applicationVersion;


	private Language language;

	protected SharedPreferences preferences;

	private int pid;

	/**
	 * Null until applicationStarted or applicationStopped is called; while null, foreground state
	 * is computed on demand.
	 */
	private Boolean applicationInForeground;

	@Override
	public void onCreate() {
		INSTANCE = this;
		init();
		super.onCreate();
	}

	protected abstract int getXMLResourceId();

	public static BaseApplication getCurrent() {
		return INSTANCE;
	}
	
	public void setCurrentApplication(BaseApplication application) {
		INSTANCE = application;
	}

	public void init() {
		// Limpiamos el sessionKey por si había una key antigua
		 ApplicationSessionManager sessionManager = new ApplicationSessionManager(this);
		sessionManager.clearSessionKey();

		// Cacheamos la versión de la aplicación para evitar el acceso al
		// packageManager
		getApplicationVersion();

		// Guardamos el PID de la aplicación
		pid = android.os.Process.myPid();
	}

	/**
	 * Expects resource-entry, then language-entry, then value, in that order: a value's text is
	 * stored under the most recently seen language and resource code. For example, resource-entry
	 * "ok", language-entry "en", value "OK" puts "ok" → "OK" in the English table. Any exception
	 * stops parsing and keeps the entries read so far.
	 */
	protected void initTranslations() {

		int xmlTranslationsResourceID = getXMLResourceId();

		languages = new Hashtable<Language, Hashtable<String, String>>();
		try {
			XmlPullParser xpp = getCurrent().getResources().getXml(xmlTranslationsResourceID);

			String resourceCode = null;
			Language language = null;

			while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (xpp.getEventType() == XmlPullParser.START_TAG) {
					if (xpp.getName().equals("resource-entry")) {
						// Only the first attribute is read, whatever its name.
						resourceCode = xpp.getAttributeValue(0);
					}

					if (xpp.getName().equals("language-entry")) {
						language = Language.findLanguageByShortName(xpp.getAttributeValue(0));
						if (!languages.containsKey(language)) {
							languages.put(language, new Hashtable<String, String>());
						}
					}

					if (xpp.getName().equals("value")) {
						// Advances to the element's text; an empty value element yields no TEXT
						// event and is skipped.
						xpp.next();
						if (xpp.getEventType() == XmlPullParser.TEXT) {
							String value = xpp.getText();
							languages.get(language).put(resourceCode, value);
						}
					}
				}
				xpp.next();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}

		this.language = getCachedLanguage();

		if (this.language == null) {
			// Default to the device language, falling back to Spanish
			this.language = Language.getCurrentDeviceLanguage(Language.SPANISH);
		}

	}

	public void setCurrentLanguage(Language language) {
		this.language = language;
		saveLanguageToCache(language);
	}

	private void saveLanguageToCache(Language aLanguage) {
		BaseApplicationCache.getCurrent().setLanguage(aLanguage);
	}
	
	private Language getCachedLanguage() {
		return (BaseApplicationCache.getCurrent() == null ? null : BaseApplicationCache.getCurrent().getLanguage());
	}

	public boolean hasNetworkConnection() {
		boolean hasConnection = false;
		boolean HaveConnectedWifi = false;
		boolean HaveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		// Only networks whose type name is WIFI or MOBILE, in any case, count toward a connection.
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					HaveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					HaveConnectedMobile = true;
		}
		hasConnection = HaveConnectedWifi || HaveConnectedMobile;

		return hasConnection;
	}

	public static SharedPreferences getSharedPreferences(Application application) throws PackageManager.NameNotFoundException {
		PackageManager manager = application.getPackageManager();
		// The preference file is named after the application's process name and opened in private
		// mode.
		return application.getSharedPreferences(manager.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).processName,
				Context.MODE_PRIVATE);
	}

	@Override
	public String getTranslatedResource(String resourceCode) {
		return getTranslatedResource(resourceCode, language);
	}

	/**
	 * Falls back to the resource code itself when the language or key is missing, then turns the
	 * two characters backslash and n into a real newline, so "A\nB" stored in XML becomes two
	 * lines.
	 */
	public String getTranslatedResource(String resourceCode, Language language) {
		String value = resourceCode;
		Hashtable<String, String> languageResources = languages.get(language);
		if (languageResources != null) {
			String aValue = languageResources.get(resourceCode);
			if (aValue != null) {
				value = aValue;
			}
		}
		return value.replace("\\n", "\n");
	}

	@Override
	public String getTranslatedResource(int resourceCode) {
		// The Android string resource's text serves as the key into the translation table.
		return getTranslatedResource(getString(resourceCode));
	}

	public String getApplicationVersion() {
		// Cached after the first successful lookup; if the package is not found it stays null and
		// is looked up again next call.
		if (applicationVersion == null) {
			try {
				applicationVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return applicationVersion;
	}

	public boolean isApplicationInForeground() {
		boolean inForeground;
		 
		try {
			// The on-demand check waits on get() for the task's result, and any failure counts as
			// not in foreground.
			inForeground = applicationInForeground != null ?
					applicationInForeground :
					new ForegroundCheckTask().execute(this).get();
		} catch (Exception e) {
			 e.printStackTrace();
			 inForeground = false;
		}
		
		return inForeground;
	}
	
	public void applicationStarted() {
		applicationInForeground = true;
	}

	public void applicationStopped() {
		applicationInForeground = false;
	}
	
	public Language getLanguage(){
		return language;
	}
	
	public void exitApplication() {
		// Kills the PID saved in init, then the current process.
		android.os.Process.sendSignal(pid, android.os.Process.SIGNAL_KILL);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public abstract Class getSessionMainActivityClass();
}
