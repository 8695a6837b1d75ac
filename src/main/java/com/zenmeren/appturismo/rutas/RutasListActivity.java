/*
 * Shows the list of routes and also handles launches from QR scans and forced restarts. onCreate
 * acts on the launch extras first, then builds the list and the empty-list text. onResume
 * registers this activity with the application's shared GPS updater and reloads the list; onPause
 * unregisters it and stops updates, so location work runs only while the screen is in front. Each
 * new fix is stored in the application cache. The adapter calls back onRouteDownloadRequested,
 * which passes the route's oid to RutaDownloaderService.
 */
package com.zenmeren.appturismo.rutas;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.AppTurismoApplicationCache;
import com.zenmeren.appturismo.IOnRouteDownloadRequested;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.Appin2BaseActivity;
import com.zenmeren.appturismo.activities.SplashActivity;
import com.zenmeren.appturismo.custom.Appin2TextView;
import com.zenmeren.appturismo.model.Event;
import com.zenmeren.appturismo.model.EventTable;
import com.zenmeren.appturismo.model.POI;
import com.zenmeren.appturismo.model.POITable;
import com.zenmeren.appturismo.model.Route;
import com.zenmeren.appturismo.rutas.adapters.RutasListAdapter;
import com.zenmeren.appturismo.util.Appin2IntentClassHelper;
import com.zenmeren.appturismo.util.Appin2StaticResources;
import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.GeoUtils;
import com.zenmeren.commons.utils.IGpsLocationUpdaterListener;
import com.zenmeren.commons.utils.StringUtils;
import com.testflightapp.lib.TestFlight;

public class RutasListActivity extends Appin2BaseActivity implements IGpsLocationUpdaterListener, IOnRouteDownloadRequested {

	private ListView m_lvRutas;
	private Appin2TextView m_tvEmptyList;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.m_bAllowMenuLateral = true;
		this.m_sMenuOptionForActivity = "OPTION_RUTAS";
		super.onCreate(savedInstanceState);
		this.addRelativeLayoutAsContent(R.layout.rutas_list_activity, 0);

		//---Coming from QR?
		Bundle extras = getIntent().getExtras();
		// Only one extra is acted on. EXTRA_FORCE_CLOSE wins over POI_OID, which wins over
		// EVENT_OID. A notification's ids are opened by manageNotificationInOnCreate, after its
		// dialog and sync.
		if (extras != null && !extras.containsKey("EXTRA_NOTIFICATION_TYPE")) {
			if(extras.containsKey("EXTRA_FORCE_CLOSE")){
				boolean close = extras.getBoolean("EXTRA_FORCE_CLOSE", false);
				if(close){
					//---Navigate to splash
					Intent mainIntent = new Intent(this, SplashActivity.class);
					// An RTC alarm opens SplashActivity one second from now, and then the activity
					// finishes and the application exits, so the app comes back up after the exit.
					// mainIntent has no flags set, so the PendingIntent gets only FLAG_IMMUTABLE,
					// with request code 0.
					AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
					mgr.set(AlarmManager.RTC, System.currentTimeMillis()+1000, PendingIntent.getActivity(this, 0, mainIntent, mainIntent.getFlags() | PendingIntent.FLAG_IMMUTABLE)) ; //1 second
					this.finish();
					AppTurismoApplication.getInstance().exitApplication();
				}
			}else if(extras.containsKey("POI_OID")){
				// The key is known to be present, so this is the scanned POI's primary key.
				Long poiID = extras.getLong("POI_OID");
				//launch detail activity showing corresponding POI
				POI poi = (POI) POITable.getCurrent().findOneByPk(poiID);
				// A null result means the local POI table has no row for that id, so a toast is
				// shown instead of the detail screen.
				if (poi != null) {
					Appin2IntentClassHelper.launchDetallePOI(this, poi);
					// The scan is tracked under the item's name, with null names handled by
					// getStringNullSafe.
					TrackerManager.getInstance().trackEvent("QR_SCAN", "QR_SCAN_POI", StringUtils.getStringNullSafe(poi.getName()));
				} else {
					Toast.makeText(this, getTranslatedResource(R.string.TR_POI_NO_DISPONIBLE), Toast.LENGTH_LONG).show();
				}
			}else if(extras.containsKey("EVENT_OID")){
				Long eventID = extras.getLong("EVENT_OID");
				// Same flow as the POI branch, but against the event table and the event detail
				// screen.
				Event event = (Event) EventTable.getCurrent().findOneByPk(eventID);
				if (event != null) {
					Appin2IntentClassHelper.launchDetalleEvent(this, event);
					TrackerManager.getInstance().trackEvent("QR_SCAN", "QR_SCAN_EVENT", StringUtils.getStringNullSafe(event.getName()));
				} else {
					Toast.makeText(this, getTranslatedResource(R.string.TR_EVENTO_NO_DISPONIBLE), Toast.LENGTH_LONG).show();
				}
			}
		}

		this.hideHeaderComponents(false, true, false);
		this.setHeaderTitle(StringUtils.getStringNullSafe(Appin2StaticResources.getInstance().getMenuTitles().get("OPTION_RUTAS")).toUpperCase());

		m_lvRutas = (ListView) this.findViewById(R.id.rutas_list_listado);
		this.m_lvRutas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter is read at click time because refreshData creates it lazily in
				// onResume, so it can be null before the first resume.
				RutasListAdapter adapter = (RutasListAdapter) m_lvRutas.getAdapter();
				if( adapter != null) {
					final Route ruta = (Route) adapter.getItem( position);
					if(ruta != null) {
						TestFlight.passCheckpoint(String.format("Ruta accedida: %s", StringUtils.getStringNullSafe(ruta.getName())));
						Appin2IntentClassHelper.launchDetalleRuta(RutasListActivity.this, ruta);
					}
				}
			}
		});
		m_tvEmptyList = (Appin2TextView) this.findViewById(R.id.rutas_list_empty_text);
		this.m_tvEmptyList.setText(I18nUtils.getTranslatedResource(R.string.TR_RUTAS_EMPTY_ADAPTER));
	}

	@Override
	public void onResume() {
		super.onResume();
		// The listener is added before updates start, and both are undone in onPause.
		AppTurismoApplication.getInstance()
				.getGpsLocationUpdater().addGpsListener(this);
		AppTurismoApplication.getInstance()
				.getGpsLocationUpdater().startUpdatesForLocation(100, 30);
		//---Refresh adapter data
		refreshData();
	}

	@Override
	public void onPause() {
		super.onPause();
		AppTurismoApplication.getInstance()
				.getGpsLocationUpdater().removeGpsListener(this);
		AppTurismoApplication.getInstance()
				.getGpsLocationUpdater().stopUpdatesForLocation();
	}

	/**
	 * Creates the adapter only once and reuses it afterwards. Each call reloads every route from
	 * RouteTable, so changes made on other screens show up when the user returns.
	 */
	private void refreshData(){
		RutasListAdapter adapter = (RutasListAdapter) m_lvRutas.getAdapter();
		if(adapter == null){
			adapter = new RutasListAdapter(this, this);
			m_lvRutas.setAdapter(adapter);
		}
		adapter.populateAdapter();
		adapter.notifyDataSetChanged();
		// Show/Hide Empty List indicator
		if (adapter.isEmpty()) {
			m_tvEmptyList.setVisibility(View.VISIBLE);
			m_lvRutas.setVisibility(View.GONE);
		} else {
			m_tvEmptyList.setVisibility(View.GONE);
			m_lvRutas.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onNewLocationObtained(Location location) {
		Log.d("AppTurismo", "onNewLocationObtained");
		// The fix is converted to a geo point and stored application-wide. This activity only
		// writes the value and never reads it.
		AppTurismoApplicationCache.getInstance().setDeviceLocation(GeoUtils.toGeoPoint(location));
	}

	@Override
	public void onGpsProvidersDisabled() {
		Log.d("AppTurismo", "onGpsProvidersDisabled");
	}

	@Override
	public void onLocationNotFound() {
		Log.d("AppTurismo", "onLocationNotFound");
	}

	@Override
	public void onRouteDownloadRequested(Route ruta) {
		// A null route is ignored. Otherwise the download runs in RutaDownloaderService, keyed by
		// the route oid under ROUTE_ID.
		if (ruta != null) {
			Intent intent = new Intent(this, RutaDownloaderService.class);
			intent.putExtra("ROUTE_ID", ruta.getOid());
			startService(intent);
		}
	}

	@Override
	public void onRouteDownloadFinished(boolean success) {
	}

}
