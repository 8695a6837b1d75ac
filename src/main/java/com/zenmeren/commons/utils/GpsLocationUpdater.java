package com.zenmeren.commons.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the device's location through the GPS and network providers of the platform
 * LocationManager, and tells its listeners on the main thread.
 */
public class GpsLocationUpdater implements LocationListener {

	/** Without any location this long after starting, the listeners hear onLocationNotFound. */
	private static final long LOCATION_TIMEOUT = 30 * 1000;

	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };

	private LocationManager locationManager;
	private Handler handler = new Handler(Looper.getMainLooper());
	private CopyOnWriteArrayList<IGpsLocationUpdaterListener> listeners = new CopyOnWriteArrayList<IGpsLocationUpdaterListener>();
	private ArrayList<String> activeProviders = new ArrayList<String>();
	private Location lastLocation;
	private boolean locationFound;

	private Runnable locationTimeout = new Runnable() {
		@Override
		public void run() {
			if (!locationFound) {
				for (IGpsLocationUpdaterListener listener : listeners) {
					listener.onLocationNotFound();
				}
			}
		}
	};

	public GpsLocationUpdater(Context context) {
		super();
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void addGpsListener(IGpsLocationUpdaterListener listener) {
		listeners.addIfAbsent(listener);
	}

	public void removeGpsListener(IGpsLocationUpdaterListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Starts (or restarts) the updates of every enabled provider, as LocationManager takes them.
	 * The newest location that a provider already knows is told at once.
	 *
	 * @param minTime the least time between updates, in milliseconds
	 * @param minDistance the least distance between updates, in metres
	 */
	public void startUpdatesForLocation(int minTime, int minDistance) {
		stopUpdatesForLocation();
		locationFound = false;
		Location lastKnown = null;
		try {
			for (String provider : PROVIDERS) {
				if (locationManager != null && locationManager.isProviderEnabled(provider)) {
					locationManager.requestLocationUpdates(provider, minTime, minDistance, this, Looper.getMainLooper());
					activeProviders.add(provider);
					Location known = locationManager.getLastKnownLocation(provider);
					if (known != null && (lastKnown == null || known.getTime() > lastKnown.getTime())) {
						lastKnown = known;
					}
				}
			}
		} catch (SecurityException e) {
			// The app may not use the location
			LogUtils.e(e);
			stopUpdatesForLocation();
		}
		if (activeProviders.isEmpty()) {
			notifyProvidersDisabled();
			return;
		}
		handler.postDelayed(locationTimeout, LOCATION_TIMEOUT);
		if (lastKnown != null) {
			final Location known = lastKnown;
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (!activeProviders.isEmpty()) {
						onLocationChanged(known);
					}
				}
			});
		}
	}

	public void stopUpdatesForLocation() {
		handler.removeCallbacks(locationTimeout);
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
		activeProviders.clear();
	}

	/**
	 * @return the last location obtained, or null before the first one.
	 */
	public GeoPoint getLocationPoint() {
		Location location = lastLocation;
		return location != null ? GeoUtils.toGeoPoint(location) : null;
	}

	// LocationListener ------------------------------------------------------------------

	@Override
	public void onLocationChanged(Location location) {
		lastLocation = location;
		locationFound = true;
		handler.removeCallbacks(locationTimeout);
		for (IGpsLocationUpdaterListener listener : listeners) {
			listener.onNewLocationObtained(location);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		activeProviders.remove(provider);
		if (activeProviders.isEmpty()) {
			stopUpdatesForLocation();
			notifyProvidersDisabled();
		}
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	private void notifyProvidersDisabled() {
		for (IGpsLocationUpdaterListener listener : listeners) {
			listener.onGpsProvidersDisabled();
		}
	}

}
