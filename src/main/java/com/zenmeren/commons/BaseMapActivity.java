/*
 * Base map screen that hooks locale refresh, shared activity setup and application session start
 * and stop callbacks into the map activity lifecycle, and adds helpers that move the map.
 * adjustZoomAndCenter reads points from the datasource delegate and either fits them or centers on
 * the delegate's current location. gotoCurrentLocationWithLocationManagerAndCriteria waits for one
 * usable fix behind a progress dialog, while followUserLocation recenters on every fix; both write
 * userLocation and move mapView, so mapView must be set before either is called. onPause turns off
 * the overlay's location and onDestroy removes both kinds of listener.
 */
package com.zenmeren.commons;

import java.util.List;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.zenmeren.commons.i18n.ILocaleUpdatable;
import com.zenmeren.commons.utils.GeoUtils;
import com.zenmeren.commons.utils.LogUtils;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;

/**
 * @see com.zenmeren.commons.BaseActivity
 *
 */
public class BaseMapActivity extends ApplicationSessionMapActivity implements
	ITranslatable {

	/**
	 * Assigned in onCreate; both translation methods read it, so they rely on onCreate having run.
	 */
	protected BaseApplication baseApplication;
	protected boolean activityVisible;
	/**
	 * Kept so the one-shot listener can dismiss it and a repeated request can tell that it is
	 * already showing.
	 */
	private ProgressDialog obteniendoPosicionDialog;
	/**
	 * Dialog id passed to showDialog when no location provider is enabled.
	 */
	private static final int DIALOGO_CONFIGURAR_LOCATION_SERVICE = 1001;
	/**
	 * Zoom applied when adjustZoomAndCenter centers on the datasource's current location.
	 */
	private int defaultZoom = 17;
	protected MapView mapView;

	protected MyLocationOverlay myLocationOverlay;
	/**
	 * Last accepted fix, written by either location listener or by setUserLocation.
	 */
	private Location userLocation;
	/**
	 * Held so a later call or onDestroy can unregister it.
	 */
	private LocationListener followUserLocationListener;
	private LocationListener currentLocationListener;

	private IMapDelegate mapDatasource;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		baseApplication = (BaseApplication) getApplication();

		// Locale-aware subclasses refresh their text here and again in onResume, so a language
		// change made while the screen was paused shows on return.
		if (this instanceof ILocaleUpdatable) {
			((ILocaleUpdatable) this).refreshLanguage();
		}

		BaseActivity.postOnCreate(this);

		// Session callbacks only forward to the application singleton.
		setOnSessionStartedListener(new ApplicationSessionManager.SessionStartedListener() {
			@Override
			public void onSessionStarted() {
				BaseApplication.getCurrent().applicationStarted();
			}
		});

		setOnSessionStoppedListener(new ApplicationSessionManager.SessionStoppedListener() {
			@Override
			public void onSessionStopped() {
				BaseApplication.getCurrent().applicationStopped();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();

		if (this instanceof ILocaleUpdatable) {
			((ILocaleUpdatable) this).refreshLanguage();
		}

		BaseActivity.postOnResume(this);
	}

	@Override
	public String getTranslatedResource(String key) {
		return baseApplication.getTranslatedResource(key);
	}

	@Override
	public String getTranslatedResource(int id) {
		// The id is first resolved to this activity's string, and that text is then used as the
		// key for the application's translation.
		return baseApplication.getTranslatedResource(getString(id));
	}

	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * Starts an activity within the BaseTabGroupActivity holding the given
	 * one, or as a normal activity if there is none.<br>
	 * 
	 * @param currentActivity
	 * @param childIntent
	 */
	public static void startActivityInTabGroupIfPresent(final Activity currentActivity,
			final Intent childIntent) {
		// Inside a tab group the child is started as a tab child, so it stays within the group
		// rather than replacing it.
		BaseTabGroupActivity tabActivity = getTabGroupActivity(currentActivity);
		if (tabActivity != null) {
			tabActivity.startChildActivity(childIntent);
		} else {
			currentActivity.startActivity(childIntent);
		}
	}

	public static Activity getActivityForDialog(Activity activity) {
		BaseTabGroupActivity tabGroup = getTabGroupActivity(activity);
		// Dialogs are shown with the tab group as context when there is one, falling back to the
		// activity itself.
		return tabGroup != null ? tabGroup : activity;
	}

	/**
	 * Return the BaseTabGroupActivity that is holding this one.<br>
	 * May return null if the activity is not held by a
	 * BaseTabGroupActivity.<br>
	 * 
	 * @param activity
	 * @return the holding BaseTabGroupActivity, or null
	 */
	public static BaseTabGroupActivity getTabGroupActivity(Activity activity) {
		// Walks up the getParent chain recursively: a tab inside a group returns that group, and
		// an activity with no group anywhere above it returns null.
		if (activity instanceof BaseTabGroupActivity) {
			return (BaseTabGroupActivity) activity;
		}
		if (activity.getParent() != null) {
			activity = activity.getParent();
			return getTabGroupActivity(activity);
		}
		return null;
	}

	public IMapDelegate getMapDatasource() {
		return mapDatasource;
	}

	public void setMapDatasource(IMapDelegate mapDatasource) {
		this.mapDatasource = mapDatasource;
	}

	public MapView getMapView() {
		return mapView;
	}

	public void setMapView(MapView mapView) {
		this.mapView = mapView;
	}

	protected void addMyLocationOverlay() {
		// mapView must already be set; the first-fix runnable is empty, and location is not
		// enabled here, only disabled in onPause.
		myLocationOverlay = new MyLocationOverlay(this, mapView);
		myLocationOverlay.runOnFirstFix(new Runnable() {
			public void run() {
			}
		});
		mapView.getOverlays().add(myLocationOverlay);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (myLocationOverlay != null) {
			myLocationOverlay.disableMyLocation();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Following, and a wait for the current location, end with the screen.
		LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		disableFollowUserLocation(locationManager);
		if (currentLocationListener != null) {
			locationManager.removeUpdates(currentLocationListener);
		}
	}

	protected void adjustZoomAndCenter() {

		// Bounds start at the extremes so the first point replaces them; if no point has a
		// location, minlat stays above maxlat and the fit below is skipped.
		double minlat = Double.MAX_VALUE;
		double minlng = Double.MAX_VALUE;
		double maxlat = -Double.MAX_VALUE;
		double maxlng = -Double.MAX_VALUE;

		if (mapDatasource != null) {

			for (int i = 0; i < mapDatasource.getNumPuntos(); i++) {

				Location puntoLocation = mapDatasource.getPuntoLocation(i);
				if (puntoLocation != null) {
					minlat = Math.min(minlat, puntoLocation.getLatitude());
					maxlat = Math.max(maxlat, puntoLocation.getLatitude());
					minlng = Math.min(minlng, puntoLocation.getLongitude());
					maxlng = Math.max(maxlng, puntoLocation.getLongitude());
				}
			}

			// Midpoint of the bounds, for example latitudes 40.0 and 40.2 give 40.1.
			double latitude = minlat + ((maxlat - minlat) / 2);
			double longitude = minlng + ((maxlng - minlng) / 2);

			LogUtils.d(minlat + " " + minlng + " " + maxlat + " " + maxlng);
			LogUtils.d(latitude + " " + longitude);

			// A current location takes precedence: the map centers there at defaultZoom instead of
			// fitting the points.
			if (mapDatasource.getCurrentLocation() != null) {
				mapView.getController().setCenter(
						GeoUtils.toGeoPoint(mapDatasource.getCurrentLocation()
								.getLatitude(), mapDatasource
								.getCurrentLocation().getLongitude()));
				mapView.getController().setZoom(defaultZoom);
			} else {
				if (mapView != null && mapView.getController() != null
						&& minlat <= maxlat) {
					mapView.getController().setCenter(
							GeoUtils.toGeoPoint(latitude, longitude));
					// Spans are in microdegrees, so a latitude span of 0.2 degrees becomes 200000.
					mapView.getController().zoomToSpan(
							(int) (Math.abs(maxlat - minlat) * 1E6),
							(int) (Math.abs(maxlng - minlng) * 1E6));
				}
			}
		}

	}

	public void gotoCurrentLocationWithLocationManagerAndCriteria(
			final LocationManager locationManager, Criteria criteria,
			final int zoom) {

		LocationListener locationListener = new LocationListener() {
			public void onLocationChanged(Location location) {
				// Fixes with a latitude or longitude of exactly 0 are ignored, and the listener
				// stays registered until a fix passes this check, the dialog is cancelled or the
				// screen is destroyed.
				if (location.getLatitude() != 0
						&& location.getLongitude() != 0) {

					// Closes the waiting dialog as soon as an accepted fix arrives.
					if (obteniendoPosicionDialog != null
							&& obteniendoPosicionDialog.isShowing()) {
						obteniendoPosicionDialog.dismiss();
					}

					userLocation = location;
					GeoPoint currentPoint = GeoUtils.toGeoPoint(location
							.getLatitude(), location.getLongitude());
					mapView.getController().setCenter(currentPoint);
					mapView.getController().setZoom(zoom);

					// The listener removes itself, so only the first accepted fix moves the map.
					locationManager.removeUpdates(this);
				}
			}

			public void onProviderDisabled(String provider) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onStatusChanged(String provider, int status,
					Bundle extras) {
			}
		};

		// Stored so the dialog's cancel listener and onDestroy can unregister it.
		currentLocationListener = locationListener;
		List<String> allProviders = locationManager.getAllProviders();
		// Every provider is asked, enabled or not, with zero minimum time and distance, so
		// whichever provider reports first wins.
		for (String provider : allProviders) {
			locationManager.requestLocationUpdates(provider, 0, 0,
					locationListener);
		}

		// Only enabled providers count here; with none, the configuration dialog is shown instead
		// of the progress one, and the listener stays registered.
		List<String> providers = locationManager.getProviders(true);
		if (providers.size() == 0) {
			this.showDialog(DIALOGO_CONFIGURAR_LOCATION_SERVICE);
		} else {
			this.mostrarDialogoObtenerPosicion();
		}

	}

	private void mostrarDialogoObtenerPosicion() {

		// Shows the dialog only when it is not already showing, so repeated requests don't stack
		// dialogs.
		if (obteniendoPosicionDialog == null
				|| !obteniendoPosicionDialog.isShowing()) {
			// Indeterminate progress, shown on the tab group when there is one.
			obteniendoPosicionDialog = ProgressDialog.show(
					getActivityForDialog(this), null,
					getTranslatedResource(R.string.obteniendo_posicion_actual),
					true);
			// Cancelling closes the dialog and stops waiting for a fix.
			obteniendoPosicionDialog.setCancelable(true);
			obteniendoPosicionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(currentLocationListener);
				}
			});
		}
	}

	public Location getUserLocation() {
		return userLocation;
	}

	public void setUserLocation(Location userLocation) {
		this.userLocation = userLocation;
	}

	public int getDefaultZoom() {
		return defaultZoom;
	}

	public void setDefaultZoom(int defaultZoom) {
		this.defaultZoom = defaultZoom;
	}

	public void followUserLocation(final LocationManager locationManager,
			Criteria criteria) {
		// A new call first removes the previous call's listener.
		disableFollowUserLocation(locationManager);
		followUserLocationListener = new LocationListener() {
			public void onLocationChanged(Location location) {
				// Same zero filter as the one-shot listener, but the map is only recentered and
				// the zoom is left as it is.
				if (location.getLatitude() != 0
						&& location.getLongitude() != 0) {

					userLocation = location;
					GeoPoint currentPoint = GeoUtils.toGeoPoint(location
							.getLatitude(), location.getLongitude());
					mapView.getController().setCenter(currentPoint);
				}
			}

			public void onProviderDisabled(String provider) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onStatusChanged(String provider, int status,
					Bundle extras) {
			}
		};

		// Registered on every provider with zero minimum time and distance, and never removed by
		// itself, so following continues until disableFollowUserLocation or onDestroy.
		List<String> allProviders = locationManager.getAllProviders();
		for (String provider : allProviders) {
			locationManager.requestLocationUpdates(provider, 0, 0,
					followUserLocationListener);
		}
	}

	public void disableFollowUserLocation(final LocationManager locationManager) {
		// Does nothing when following was never started.
		if (this.followUserLocationListener != null) {
			locationManager.removeUpdates(this.followUserLocationListener);
		}
	}

}
