package com.zenmeren.commons.utils;

import android.location.Location;

/**
 * What a GpsLocationUpdater reports, on the main thread.
 */
public interface IGpsLocationUpdaterListener {

	void onNewLocationObtained(Location location);

	/** No location provider is enabled (or the app may not use them). */
	void onGpsProvidersDisabled();

	/** The updates started, but no location came in time. */
	void onLocationNotFound();

}
