/*
 * Keeps the app's persistent values (the database-created flag, the initial-data-loaded flag, the
 * time of the last synchronization attempt and the last device location) through the key-based
 * getters and savers inherited from BaseApplicationCache. One instance is shared by all callers
 * and is built lazily from the current application context.
 */
package com.zenmeren.appturismo;

import android.content.Context;

import com.zenmeren.commons.BaseApplicationCache;
import com.google.android.maps.GeoPoint;

public class AppTurismoApplicationCache extends BaseApplicationCache {

	/**
	 * PROPERTIES
	 */
	
	// DATABASE CREATED
	private static final String KEY_DATABASE_CREATED = "DATABASE_CREATED";
	
	// INITIAL DATA LOADED
	private static final String KEY_INITIAL_DATA_LOADED = "INITIAL_DATA_LOADED";

	// LAST SYNCHRONIZATION TRY
	private static final String KEY_LAST_SYNCHRONIZATION_TRY = "LAST_SYNCHRONIZATION_TRY";
	
	// DEVICE LOCATION
	private static final String KEY_DEVICE_LOCATION_LATITUDE_E6 = "DEVICE_LOCATION_LATITUDE_E6";
	
	private static final String KEY_DEVICE_LOCATION_LONGITUDE_E6 = "DEVICE_LOCATION_LONGITUDE_E6";
	
	/**
	 * HOLDERS
	 */
	
	private static AppTurismoApplicationCache _instance = null;
	
	/**
	 * CONSTRUCTOR
	 */
	
	private AppTurismoApplicationCache(Context ctx) {
		super(ctx);
	}
	
	/**
	 * METHODS
	 */
	
	public static AppTurismoApplicationCache getInstance() {
		// Built on the first call only, so later calls return the same instance bound to the
		// context taken at that moment.
		if (_instance == null) {
			_instance = new AppTurismoApplicationCache(AppTurismoApplication.getCurrent());
		}
		return _instance;
	}
	
	// DATABASE CREATED
	
	public boolean isDatabaseCreated() {
		// Both boolean flags read as false until something has been saved under their key.
		return getBoolean(KEY_DATABASE_CREATED, false);
	}
	
	public void setIsDatabaseCreated(boolean value) {
		saveBoolean(KEY_DATABASE_CREATED, value);
	}
	
	// INITIAL DATA LOADED
	
	public boolean isInitialDataLoaded() {
		return getBoolean(KEY_INITIAL_DATA_LOADED, false);
	}
	
	public void setIsInitialDataLoaded(boolean value) {
		saveBoolean(KEY_INITIAL_DATA_LOADED, value);
	}
	
	// LAST SYNCHRONIZATION TRY
	
	public Long getLastSynchronizationTry() {
		return getLong(KEY_LAST_SYNCHRONIZATION_TRY);
	}
	
	public void setLastSynchronizationTry(Long lastUpdate) {
		saveLong(KEY_LAST_SYNCHRONIZATION_TRY, lastUpdate);
	}
	
	// DEVICE LOCATION
	
	public GeoPoint getDeviceLocation() {
		// Coordinates are stored as integer microdegrees, so latitude 40.4 is kept as 40400000; if
		// either stored value is -1, no location is returned (null).
		int latitude = getInt(KEY_DEVICE_LOCATION_LATITUDE_E6);
		int longitude = getInt(AppTurismoApplicationCache.KEY_DEVICE_LOCATION_LONGITUDE_E6);
		return latitude != -1 && longitude != -1 ? new GeoPoint(latitude, longitude) : null;
	}
	
	public void setDeviceLocation(GeoPoint location) {
		// Latitude and longitude are written under separate keys, and the location passed in must
		// be non-null.
		saveInt(KEY_DEVICE_LOCATION_LATITUDE_E6, location.getLatitudeE6());
		saveInt(KEY_DEVICE_LOCATION_LONGITUDE_E6, location.getLongitudeE6());
	}
}
