/*
 * Android application object that sets up process-wide services at startup and hands them to the
 * rest of the app through static accessors and getters. onCreate reads the server base URL from
 * manifest meta-data and picks the UI language. It then opens the local SQLite database with its
 * synchronization manager, and builds the web service clients, analytics trackers and image loader
 * in that order. initAppData loads the first data package; if that fails, it runs a server sync
 * and blocks on a CountDownLatch until one of the ISynchronizationManagerListener callbacks
 * releases it. A local broadcast receiver and the applicationStarted/applicationStopped hooks keep
 * the sync interval and periodic updates in step with app state.
 */
package com.zenmeren.appturismo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import com.zenmeren.analytics.AnalyticsManager;
import com.zenmeren.appturismo.activities.ActivitiyNotificationBroadcastMessageReceiver;
import com.zenmeren.appturismo.activities.adapters.MenuLateralAdapter;
import com.zenmeren.appturismo.model.AppInfoTable;
import com.zenmeren.appturismo.model.AppTurismoDatabase;
import com.zenmeren.appturismo.notificaciones.IManualSynchronizationListener;
import com.zenmeren.appturismo.notificaciones.ManualSynchronizationHelper;
import com.zenmeren.appturismo.rutas.RutasListActivity;
import com.zenmeren.appturismo.webservices.forecast.ForecastsService;
import com.zenmeren.commons.BaseApplication;
import com.zenmeren.commons.IApplicationContextListener;
import com.zenmeren.commons.IApplicationUpdaterListener;
import com.zenmeren.commons.downloader.size.FileDownloaderSizeService;
import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.i18n.Language;
import com.zenmeren.commons.tracker.TrackerConfiguration;
import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.GpsLocationUpdater;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.mdf.ImageLoaderFileNameGenerator;
import com.zenmeren.mdf.MDFFileManager;
import com.zenmeren.mdf.sync.datachanges.SyncConflict;
import com.zenmeren.mdf.sync.synchronizationmanager.ISynchronizationManagerListener;
import com.zenmeren.mdf.sync.synchronizationmanager.SynchronizationManager;
import com.zenmeren.mdf.sync.synchronizationmanager.SynchronizationNotification;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.parse.Parse;
import com.parse.ParseInstallation;
import com.parse.PushService;
import com.testflightapp.lib.TestFlight;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

public class AppTurismoApplication extends BaseApplication 
	implements IApplicationContextListener, ISynchronizationManagerListener {

	/**
	 * Casts whatever BaseApplication keeps as current; onCreate stores this instance through
	 * setCurrentApplication before any other setup.
	 */
	public static AppTurismoApplication getCurrent() {
		return (AppTurismoApplication) BaseApplication.getCurrent();
	} 
	
	
	/**
	 * Handed to the base class through getXMLResourceId.
	 */
	private static int RESOURCE_ID = R.xml.translations;
	/**
	 * Resolved against getFilesDir() by getAppDatabaseFile, so the database sits in the app's
	 * private files directory.
	 */
	private static final String APP_DATABASE_FILE_PATH = "appturismo.sqlite";

	private AppTurismoDatabase database;
	private SynchronizationManager mSynchronizationManager;
	private String baseWebServiceUrl;
	private String baseMDFServerUrl;
	/**
	 * Created during field initialization, so it is bound to the looper of the thread that
	 * constructs the Application (the main thread); the sync manager and every posted runnable
	 * here use it.
	 */
	private Handler handler = new Handler();
	private boolean isEmulator;
	/**
	 * Set by initAppData and told the result of the initial load, infoUpdated on success or
	 * errorUpdatingInfo on failure.
	 */
	private IApplicationUpdaterListener initialApplicationUpdaterListener;
	private String appSchemaIntent;
	private Language currentLanguage;
	/**
	 * Maps a locale language code to a Language; filled in onCreate just before initLanguage reads
	 * it.
	 */
	private HashMap<String, Language> languagesHash = new HashMap<String, Language>();
	private GpsLocationUpdater gpsLocationUpdater;
	private Activity m_activityCurrent;
	private MenuLateralAdapter m_menuLateralAdapter;
	private ForecastsService m_forecastService;
	private FileDownloaderSizeService m_calculateSizeService;
	/**
	 * Created with count 1 only when the bundled initial package fails to load; the sync callbacks
	 * count it down to release the thread waiting in loadInitialDataIfNeeded.
	 */
	private CountDownLatch m_CDSignal;
	/**
	 * Starts true and changes only through setFirstTime.
	 */
	private boolean m_bFirstTime = true;
	private ImageLoader imageLoader;
	
	public void onCreate() {
		super.onCreate();
		setCurrentApplication(this);
		TestFlight.takeOff(this, "YOUR_TESTFLIGHT_APP_TOKEN");
		Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
		// A tapped push notification opens the session main activity, the same class used by
		// getIntentStartApp.
		PushService.setDefaultPushCallback(this, getSessionMainActivityClass());
		ParseInstallation.getCurrentInstallation().saveInBackground();
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String networkOperator = tm.getNetworkOperatorName();
		// The emulator reports the operator name "Android", so a case-insensitive match flags it;
		// any other operator name, including an empty one, gives false.
		isEmulator = "Android".equalsIgnoreCase(networkOperator);
		LogUtils.LOG_ENABLED = true ;
		LogUtils.LOG_TAG = "AppTurismo";
		
		try {
			// Both base URLs are read from the single BASE_WEBSERVICES_URL meta-data entry, so the
			// MDF server and the web services share one base.
			ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			this.baseMDFServerUrl = bundle.getString("BASE_WEBSERVICES_URL");
			this.baseWebServiceUrl = bundle.getString("BASE_WEBSERVICES_URL");
			this.appSchemaIntent = getString(R.string.app_schema);
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
		
		this.languagesHash.clear();
		this.languagesHash.put("es", Language.SPANISH);
		this.languagesHash.put("en", Language.ENGLISH);
		this.languagesHash.put("ca", Language.CATALAN);
		
		// Order matters: initLanguage stores a language in the cache that initDatabase reads for
		// the database culture, and initWebservices appends paths to the URL read above.
		initLanguage();
		initTranslations();
		initDatabase();
		initWebservices();
		initAnalytics();
		initImageLoader();
		
		gpsLocationUpdater = new GpsLocationUpdater(this);
	}
	
	private void initImageLoader() {
		MDFFileManager.cacheType = MDFFileManager.MDFFileManagerCacheType.SDCARD_DATA_DIR;
		// One generator instance goes to both MDFFileManager and the disc cache, so both map a
		// given image URL to the same file name in the same directory.
		ImageLoaderFileNameGenerator fileNameGenerator = new ImageLoaderFileNameGenerator();
		File cacheDir = MDFFileManager.getInstance().getCacheDir();
		MDFFileManager.getInstance().setFileNameGenerator(fileNameGenerator);
		UnlimitedDiscCache discCache = new UnlimitedDiscCache(cacheDir, fileNameGenerator);
		imageLoader = ImageLoader.getInstance();
		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888. IN_SAMPLE_POWER_OF_2
		// decodes with power-of-two subsampling: a 2000 px image for a 400 px view is decoded at
		// factor 4, giving 500 px, since factor 8 would drop below 400.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
												.bitmapConfig(Bitmap.Config.RGB_565)
												.cacheInMemory()
												.cacheOnDisc()
												.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
												.build();
		// The weak memory cache lets the garbage collector reclaim bitmaps under memory pressure,
		// while the unlimited disc cache never evicts files; at most five images load at once.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
												.memoryCache(new WeakMemoryCache())
												.discCache(discCache)
												.threadPoolSize(5)
												.defaultDisplayImageOptions(defaultOptions)
												.build();
		imageLoader.init(config);

	}
	
	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	/**
	 * This one-argument overload does nothing; the two-argument overload below performs the
	 * initial load.
	 */
	public void initAppData(Context context) {
		
		
	}
	
	/**
	 * Endpoints are the base URL plus a fixed path, for example a base B gives B/weather-data and
	 * B/calculate-download-size.
	 */
	private void initWebservices() {
		m_forecastService = new ForecastsService();
		m_forecastService.setServiceUrl(this.baseWebServiceUrl+"/weather-data");
		m_forecastService.setBaseUrl(this.baseWebServiceUrl+"/weather-data");
		m_calculateSizeService = new FileDownloaderSizeService(this.baseWebServiceUrl+"/calculate-download-size");
	}
	
	/**
	 * Precedence is the cached language, then the device locale's language code looked up in
	 * languagesHash, then Catalan. For example, a device set to "fr" finds no entry and gets
	 * Catalan. The choice is written back to the cache, so later launches skip the locale check.
	 */
	public void initLanguage() {
		Language lang =  AppTurismoApplicationCache.getInstance().getLanguage();
		if (lang==null) {
			Locale locale = Locale.getDefault();
			lang = this.languagesHash.get(locale.getLanguage());
			if (lang==null) {
				lang = Language.CATALAN;
			}
			AppTurismoApplicationCache.getInstance().setLanguage(lang);
		}
		this.currentLanguage = lang;
		setNewCurrentLanguage(lang);
	}
	
	public Language getCurrentLanguage() {
		return currentLanguage;
	}
	
	/**
	 * Also replaces the JVM default Locale with the language's short name, so later
	 * Locale.getDefault() calls return the chosen language rather than the device one.
	 */
	public void setNewCurrentLanguage(Language lang) {
		setCurrentLanguage(lang);
		Locale.setDefault(new Locale(lang.getShortName()));
		this.currentLanguage = lang;
	}
	
	
	/**
	 * Loads the tracker setup from the analytics/analytics.xml asset. A GA provider is added only
	 * when the configuration exists and has a non-empty GA code; a missing or unreadable asset
	 * becomes a RuntimeException that stops startup.
	 */
	private void initAnalytics() {
		try {
			TrackerManager.getInstance().configureWithFile(getAssets().open("analytics/analytics.xml"));
			TrackerConfiguration trackConfiguration = TrackerManager.getInstance().getConfiguration();
			
			if (trackConfiguration!=null && !StringUtils.isEmpty(trackConfiguration.getGaCode())) {
				AnalyticsManager gaManager = new AnalyticsManager(this, trackConfiguration.getGaCode());
				gaManager.setFrequency(trackConfiguration.getFrequency());
				TrackerManager.getInstance().addTrackerProvider(gaManager.getTrackerProvider());
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	
	private void initDatabase() {
		database = new AppTurismoDatabase();
		// When the cache says no database was ever created, or the file has gone, the last-sync
		// records are cleared and the file deleted. The flag is set before opening, and
		// openOrCreateWithPath then creates a fresh file.
		if (!isDatabaseCreated() || !getAppDatabaseFile().exists()) {
			database.clearLastSyncs();
			File databaseFile = getAppDatabaseFile();
			databaseFile.delete();
			setIsDatabaseCreated(true);
		}
		database.openOrCreateWithPath(getAppDatabaseFile());
		// The language is normally already cached by initLanguage; "es" is used only if it is
		// absent.
		Language language = AppTurismoApplicationCache.getInstance().getLanguage();
		if (language!=null) {
			database.setCulture(language.getShortName());
		} else {
			database.setCulture("es");
		}
		

		
		// Synchro
		mSynchronizationManager = new SynchronizationManager(this, database, this.baseMDFServerUrl, handler);
		mSynchronizationManager.setPostAlwaysNotification(false);
		
		
		// Reads the sync interval from AppInfoTable; manageDataSyncSuccess calls this again after
		// finished syncs, so the interval is re-read each time.
		configureSynchronizationManagerWithAppInfo();
		//init Synchronization menager success receiver
		//activities should update information if they need it.
		LocalBroadcastManager.getInstance(INSTANCE).registerReceiver(mSynchronizationReceiver, 
				new IntentFilter("SYNC_BROADCAST_INTENT"));
		
	}
	
	public GpsLocationUpdater getGpsLocationUpdater() {
		return gpsLocationUpdater;
	}

	public String getAppSchemaIntent() {
		return appSchemaIntent;
	}
	
	private boolean isInitialDataLoaded() {
		return AppTurismoApplicationCache.getInstance().isInitialDataLoaded();
	}
	
	/**
	 * Set true by applicationStopped; applicationStarted resumes periodic updates only when it is
	 * true.
	 */
	private boolean mStoppedPeriodicUpdates;
	private void setIsInitialDataLoaded(boolean value) {
		AppTurismoApplicationCache.getInstance().setIsInitialDataLoaded(value);
	}

	/**
	 * Same cast as getCurrent, but through the INSTANCE field.
	 */
	public static AppTurismoApplication getInstance() {
		return (AppTurismoApplication)INSTANCE; 
	}
	
	private boolean isDatabaseCreated() {
		return AppTurismoApplicationCache.getInstance().isDatabaseCreated();
	}
	
	private void setIsDatabaseCreated(boolean value) {
		AppTurismoApplicationCache.getInstance().setIsDatabaseCreated(value);
	}
	
	private File getAppDatabaseFile() {
		File f = new File(getFilesDir(), APP_DATABASE_FILE_PATH);
		return f;
	}
	
	private BroadcastReceiver mSynchronizationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle extras = intent.getExtras();
			SynchronizationNotification notification = null;
			// Only an intent carrying a SynchronizationNotification under SYNC_BROADCAST_EXTRA
			// with type NOTIFICATION_UPDATE_DID_FINISH triggers any work; other intents are
			// ignored.
			if (extras != null && extras.containsKey("SYNC_BROADCAST_EXTRA")) {
				notification = (SynchronizationNotification)extras.get("SYNC_BROADCAST_EXTRA");
				if ("NOTIFICATION_UPDATE_DID_FINISH".equals(notification.getType()))
					manageDataSyncSuccess(true);
			}
		}
	};

    public AppTurismoDatabase getAppDatabase() {
        return this.database;
    }

    @Override
    protected int getXMLResourceId() {
        return RESOURCE_ID;
    }

    public SynchronizationManager getSynchronizationManager() {
        return this.mSynchronizationManager;
    }

    public void setCurrentActivity(Activity activity) {
        m_activityCurrent = activity;
    }
    public Activity getCurrenActivity() {
        return m_activityCurrent;
    }

    public void setMenuLateralAdapter(MenuLateralAdapter adapter) {
        m_menuLateralAdapter = adapter;
    }

    public MenuLateralAdapter getMenuLateralAdapter() {
        return m_menuLateralAdapter;
    }

    //region Service

    public ForecastsService getForecastService() {
        return m_forecastService;
    }

    public FileDownloaderSizeService getFileDownloaderSizeService() {
        return m_calculateSizeService;
    }

    //endregion

    public void init() {
		// Touching the cache singleton makes sure it exists before the translations are loaded
		// again.
		super.init();
		AppTurismoApplicationCache.getInstance();
		initTranslations();
	}

	public boolean isEmulator() {
		return isEmulator;
	}

	public void setEmulator(boolean isEmulator) {
		this.isEmulator = isEmulator;
	}

	public Intent getIntentStartApp() {
		// With FLAG_ACTIVITY_CLEAR_TOP, if the main activity is already in the task, the
		// activities above it are finished instead of a second copy being stacked.
		Intent mainIntent = new Intent(this, getSessionMainActivityClass());
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return mainIntent;
	}
	
	@Override
	public void onApplicationContextLoadError() {
	}

	@Override
	public void onApplicationContextLoadFinished() {
	}

	@Override
	public void onApplicationContextSaveError() {
	}

	@Override
	public void onApplicationContextSaveFinished() {
	}
	
	/**
	 * Returns the manifest versionName, or null if the package lookup fails.
	 */
	@Override
	public String getApplicationVersion() {
		PackageManager manager = getPackageManager();

		String version = null;
		try {
			PackageInfo info = manager.getPackageInfo(
			    getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}

	public String getDeviceModel() {
		return Build.MODEL;
	}

	public String getDeviceVersion() {
		return Build.VERSION.RELEASE;
	}

	public String getDeviceName() {
		return null;
	}
	
	public void initAppData(Context context, IApplicationUpdaterListener updaterListener) {
		// The listener is stored before the load starts, because the asynchronous sync callbacks
		// read this field to report the outcome.
		initialApplicationUpdaterListener = updaterListener;
		loadInitialDataIfNeeded(context);
	}
	
	/**
	 * Three outcomes: an earlier sync means the listener is told at once; a loaded bundled package
	 * sets the initial-data flag and tells the listener; otherwise the app registers as sync
	 * listener, posts startUpdate to the handler and blocks the caller on the latch. The wait ends
	 * when correctInitialDataLoaded or failedToLoadInitialData counts down; an interrupt ends it
	 * early with only a stack trace.
	 */
	private void loadInitialDataIfNeeded(Context context) {
		//synchronization manager
		if (mSynchronizationManager.getDatabaseLastSync() == null) {
			//we load initial package
			if (mSynchronizationManager.initialLoad()) {
				System.out.println("Application, carga de paquete inicial OK");
				setIsInitialDataLoaded(true);
				if (initialApplicationUpdaterListener!=null) {
					initialApplicationUpdaterListener.infoUpdated();
				}
			} else {
				m_CDSignal = new CountDownLatch(1);
				mSynchronizationManager.addISynchronizationManagerListener((AppTurismoApplication)INSTANCE);
				handler.post(new Runnable() {
					public void run() {
						mSynchronizationManager.startUpdate();
					}
				});
				try {
					m_CDSignal.await();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
		} else {
			if (initialApplicationUpdaterListener!=null) {
				initialApplicationUpdaterListener.infoUpdated();
			}		
		}
	}
	
	
	/**
	 * Set the initial data loaded as true because we are sure that it is already loaded (we have correctly synced the app with the server, so there should be data on the local DB)
	 */
	private void correctInitialDataLoaded() {
		// Unregistering first stops later periodic syncs from reaching this path. countDown
		// releases loadInitialDataIfNeeded; an extra countDown at zero has no effect.
		mSynchronizationManager.removeISynchronizationManagerListener((AppTurismoApplication)INSTANCE);
		this.setIsInitialDataLoaded(true);
		manageDataSyncSuccess(true);
		if (m_CDSignal!=null) {
			m_CDSignal.countDown();
		}
		if (initialApplicationUpdaterListener!=null) {
			initialApplicationUpdaterListener.infoUpdated();
		}		
	}

	/**
	 * Failure path: unregisters, releases the latch and calls errorUpdatingInfo, leaving the
	 * initial-data flag unchanged.
	 */
	private void failedToLoadInitialData() {
		mSynchronizationManager.removeISynchronizationManagerListener((AppTurismoApplication)INSTANCE);
		if (m_CDSignal!=null) {
			m_CDSignal.countDown();
		}
		if (initialApplicationUpdaterListener!=null) {
			initialApplicationUpdaterListener.errorUpdatingInfo();
		}
	}

	/**
	 * This callback, didFileSyncDownloadFinished, didFinishSinchronization, dataSynSuccess,
	 * dataSyncFinishedWithConflicts, fileSyncDownloadFinishedWithErrors and
	 * fileSyncFinishedWithError all take the success path. Only failRetrieveSyncTimestamp and
	 * dataSyncError take the failure path; the rest only log or do nothing.
	 */
	@Override
	public void dataIsUpToDate(SynchronizationManager manager) {
		LogUtils.d("AppTurismo Application - dataIsUpToDate");
		correctInitialDataLoaded();
	}

	@Override
	public void didStartSynchronization(SynchronizationManager manager) {
		LogUtils.d("AppTurismo Application - didStartSynchronization");
		
	}

	@Override
	public void didFileSyncDownloadFinished(SynchronizationManager manager) {
		LogUtils.d("AppTurismo Application - didFileSyncDownloadFinished");
		correctInitialDataLoaded();
	}

	@Override
	public void didFileSyncUploadFinished(SynchronizationManager manager) {
		LogUtils.d("AppTurismo Application - didFileSyncUploadFinished");
	}

	@Override
	public void didFinishSinchronization(SynchronizationManager manager) {
		LogUtils.d("AppTurismo Application - didFinishSynchronization");
		correctInitialDataLoaded();
	}

	@Override
	public void failRetrieveSyncTimestamp(SynchronizationManager manager,
			String message) {
		// The message argument is not logged here, unlike in dataSyncError.
		LogUtils.d("AppTurismo Application - failRetrieveSyncTimestamp");
		failedToLoadInitialData();
	}

	@Override
	public void dataSynSuccess(SynchronizationManager manager,
			int numChangesSent, int numChangesReceived) {
		// %s formats the ints as decimals, for example "3 changes sent / 5 changes received".
		LogUtils.d(String.format("AppTurismo Application - dataSyncSuccess || %s changes sent / %s changes received", numChangesSent,numChangesReceived));
		correctInitialDataLoaded();
		
	}

	@Override
	public void dataSyncError(SynchronizationManager manager, String message) {
		LogUtils.d("AppTurismo Application - dataSyncError " + message);
		failedToLoadInitialData();
	}

	@Override
	public void dataSyncFinishedWithConflicts(SynchronizationManager manager, ArrayList<SyncConflict> conflicts) {
		LogUtils.d("AppTurismo Application - dataSyncFinishedWithConflicts");
		correctInitialDataLoaded();
	}

	@Override
	public void fileSyncStarted(SynchronizationManager manager, int numDownloads, int numUploads) {
		LogUtils.d("AppTurismo Application - fileSyncStarted");
	}

	@Override
	public void fileSyncDownloadStarted(SynchronizationManager manager, int numDownloads) {
		LogUtils.d("AppTurismo Application - fileSyncDonwloadStarted");
	}

	@Override
	public void fileSyncUploadStarted(SynchronizationManager manager, int numUploads) {
		LogUtils.d("AppTurismo Application - fileSyncUploadStarted");
	}

	/**
	 * File download errors still take the success path, so the initial-data flag is set even if
	 * some files failed.
	 */
	@Override
	public void fileSyncDownloadFinishedWithErrors(SynchronizationManager manager, int numDownloadErrors) {
		LogUtils.d("AppTurismo Application - fileSyncDownloadedFinishedWithErrors");
		correctInitialDataLoaded();
	}



	@Override
	public void fileSyncUploadFinishedWithErrors(SynchronizationManager manager, int numUploadErrors) {
		LogUtils.d("AppTurismo Application - fileSyncUploadFinishedWithErrors");
	}

	/**
	 * A file sync error also counts as success for the initial load, and the error text is
	 * appended to the log line.
	 */
	@Override
	public void fileSyncFinishedWithError(SynchronizationManager manager, String errorMessage) {
		LogUtils.d("AppTurismo Application - fileSyncFinishedWithError" + errorMessage);
		correctInitialDataLoaded();
	}

	/**
	 * Used for the push callback, getIntentStartApp and the activity check in
	 * manageNotificationInOnCreate.
	 */
	@Override
	public Class getSessionMainActivityClass() {
		return RutasListActivity.class;
	}
	
	public void applicationStarted() {
		super.applicationStarted();
		// The null check covers calls made before initDatabase has built the manager.
		if (mSynchronizationManager == null) {
			LogUtils.d("En applicationStarted. Sin mSynchronizationManager");
			return;
		}
		// Periodic updates are restarted only if applicationStopped halted them earlier; otherwise
		// only a log line is written.
		if (this.mStoppedPeriodicUpdates) {
			mSynchronizationManager.startPeriodicUpdates();
		} else {
			LogUtils.d("En applicationStarted. No se ha hab\u00eda parado las periodic updates");
		}
	}
	
	public void applicationStopped() {
		super.applicationStopped();
		if (mSynchronizationManager == null) {
			LogUtils.d("En applicationStopped. Sin mSynchronizationManager");
			return;
		}
		LogUtils.d("En applicationStopped. Parando periodic updates");
		// Records the stop so the next applicationStarted resumes periodic updates.
		mStoppedPeriodicUpdates = true;
		mSynchronizationManager.stopPeriodicUpdates();
	}

	@Override
	public void dataSyncNotDoneBecauseNoLocalChanges(SynchronizationManager synchronizationManager) {
		
	}



	/**
	 * withChanges is ignored; every call just re-reads the sync interval.
	 */
	public void manageDataSyncSuccess(boolean withChanges) {
		configureSynchronizationManagerWithAppInfo();
	}

	public void configureSynchronizationManagerWithAppInfo() {
		this.mSynchronizationManager.setUpdateFrequency(
				AppInfoTable.getCurrent().getApplicationInfoTimeBetweenSynchronizations());
	}
	
	/**
	 * Acts only when the activity is the session main activity and the intent has
	 * EXTRA_NOTIFICATION_TYPE. A dialog shows the notification title and message; on accept a
	 * progress dialog appears and a manual sync runs. Either outcome hides the progress, opens the
	 * target through doOpenIfExists and clears the intent extras.
	 */
	public void manageNotificationInOnCreate(final Activity activity, final Intent intent) {
		Class<?> sessionClass = getInstance().getSessionMainActivityClass();
		// at the moment we launch this activity only with
		// EXTRA_NOTIFICATION_TYPE intent
		if (activity.getClass().equals(sessionClass)
				&& intent.hasExtra("EXTRA_NOTIFICATION_TYPE")) {

			final ActivitiyNotificationBroadcastMessageReceiver notificationMessageReceiver = new ActivitiyNotificationBroadcastMessageReceiver(activity, new Handler());
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_info)
					.setTitle(intent.getStringExtra("EXTRA_NOTIFICATION_TITLE"))
					.setMessage(intent.getStringExtra("EXTRA_NOTIFICATION_MESSAGE"))
					.setNeutralButton(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR), 
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							notificationMessageReceiver
									.showProgressDialog(
											I18nUtils.getTranslatedResource(R.string.TR_LOADING_SPLASH_MSG),
											activity);

							new ManualSynchronizationHelper(handler, 
									new IManualSynchronizationListener() {
										
										@Override
										public void manualSynchronizationFinishedWithError() {
											// Posting to the handler moves the dialog and
											// navigation work onto the handler's looper thread,
											// whatever thread reports the sync result.
											handler.post(new Runnable() {
												public void run() {
													notificationMessageReceiver.hideProgressDialog();
													notificationMessageReceiver.doOpenIfExists(activity, intent);
													// With the extras gone,
													// hasExtra("EXTRA_NOTIFICATION_TYPE") is false, so
													// running manageNotificationInOnCreate again with
													// the same intent shows no second dialog.
													clearIntentExtras(intent);
												}
											});

										}
										
										@Override
										public void manualSynchronizationFinished() {
											handler.post(new Runnable() {
												public void run() {
													notificationMessageReceiver.hideProgressDialog();
													notificationMessageReceiver.doOpenIfExists(activity, intent);
													clearIntentExtras(intent);
												}
											});
										}

									}).sync();
						}
					});
			dialog.show();

		}
	}


	private void clearIntentExtras(Intent intent) {
		// Removes every key present in the extras; an intent without extras is left untouched.
		if (intent.getExtras()!=null) {
			for(String key: intent.getExtras().keySet()) {
				intent.removeExtra(key);
			}
		}
	}
	
	@Override
	public void dataSyncAuthError(SynchronizationManager manager) {
		
	}

	public boolean isFirstTime() {
		return m_bFirstTime;
	}

	/**
	 * Only this setter changes the flag that isFirstTime reports; nothing in this class calls it.
	 */
	public void setFirstTime(boolean m_bFirstTime) {
		this.m_bFirstTime = m_bFirstTime;
	}

}
