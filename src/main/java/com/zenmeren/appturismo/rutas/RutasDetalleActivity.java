/*
 * Shows the detail of one route. onCreate reads the route id from the launching intent, binds the
 * views and sets up a map covered by a URL tile overlay. Each onResume calls refreshData, which
 * reloads the route from RouteTable, fills the texts and favourite styling and, while no KML load
 * is running or done, shows a progress dialog and starts DownloadRouteTask. That task reads the
 * KML from the route's local file or, when the network is available, from its URL. Back on the UI
 * thread it draws the track polyline and the POI markers and fits the camera to them. Tapping the
 * summary toggles the favourite state, and a tap that makes the route favourite runs a download
 * flow that ends by starting RutaDownloaderService.
 */
package com.zenmeren.appturismo.rutas;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.Appin2FragmentBaseActivity;
import com.zenmeren.appturismo.custom.Appin2TextView;
import com.zenmeren.appturismo.model.POI;
import com.zenmeren.appturismo.model.Route;
import com.zenmeren.appturismo.model.RoutePOI;
import com.zenmeren.appturismo.model.RouteTable;
import com.zenmeren.appturismo.util.FavoritosManager;
import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.ekito.simpleKML.Serializer;
import com.ekito.simpleKML.model.Kml;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.UrlTileProvider;

import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Activity that allows to show the detail of a {@link Route}.
 * 
 */
public class RutasDetalleActivity extends Appin2FragmentBaseActivity {

	// Flags and status
	private ProgressDialog m_progressDialog;
	/**
	 * True once a KML load has been started, and set back to false only when that load fails, so
	 * the next onResume tries again.
	 */
	private boolean m_bPointsLoaded;

	// UI
	private Appin2TextView m_tvNombre;
	private Appin2TextView m_tvDescripcion;
	private Appin2TextView m_tvDistance;
	private Appin2TextView m_tvPOIs;
	private ImageView m_ivFavicon;
	private RelativeLayout m_rlDistanceContainer;
	private RelativeLayout m_rlResumenContainer;

	// Params
	private Long m_lRutaId;
	/**
	 * Reloaded from RouteTable on every refreshData call. It stays null when no id was passed or
	 * no row matches, and the favourite listener then does nothing.
	 */
	private Route m_Ruta;

	// Handler
	private Handler handler = new Handler();

	//Mapa
	private GoogleMap m_mapa;
	/**
	 * View of the map fragment; loadMapPoints waits for its first layout before moving the camera.
	 */
	private View m_mapView;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addRelativeLayoutAsContent(R.layout.rutas_detalle_activity, 0);
		hideHeaderComponents(true, true, false);

		// Init UI
		Bundle extras = getIntent().getExtras();
		// Without this extra, m_lRutaId stays null and refreshData leaves the views unfilled.
		if (extras != null && extras.containsKey("ROUTE_ID")) {
			m_lRutaId = extras.getLong("ROUTE_ID");
		}

		m_tvNombre = (Appin2TextView) findViewById(R.id.rutas_detalle_title);
		m_tvPOIs = (Appin2TextView) findViewById(R.id.rutas_detalle_points);
		m_tvDistance = (Appin2TextView) findViewById(R.id.rutas_detalle_distance_kilometers);
		m_tvDescripcion = (Appin2TextView) findViewById(R.id.rutas_detalle_descripcion);
		// Lets a long description scroll inside its own text view.
		m_tvDescripcion.setMovementMethod(new ScrollingMovementMethod());
		m_ivFavicon = (ImageView) findViewById(R.id.rutas_detalle_favicon);
		m_rlDistanceContainer = (RelativeLayout) findViewById(R.id.rutas_detalle_distance_container);
		m_rlResumenContainer = (RelativeLayout) findViewById(R.id.rutas_detalle_resumen_container);
		m_mapa = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.rutas_detalle_mapa)).getMap();
		m_mapa.getUiSettings().setZoomControlsEnabled(true);
		m_mapView = getSupportFragmentManager().findFragmentById(R.id.rutas_detalle_mapa).getView();

		//Map
		TileOverlayOptions opts = new TileOverlayOptions();
		// Tiles are 256x256 pixels. The template takes zoom first, then x and y, so z=3, x=4, y=2
		// ends in "/3/4/2.png".
		opts.tileProvider(new UrlTileProvider(256, 256) {
			@Override
			public URL getTileUrl(int x, int y, int z) {
				URL url = null;
				try {
					String s = "http://otile1.mqcdn.com/tiles/1.0.0/map/%d/%d/%d.png";
					url = new URL(String.format(s, z, x, y));
				} catch (MalformedURLException e) {
				}
				// Returns null when the URL is malformed, and UrlTileProvider then gives no tile
				// for that square.
				return url;
			}
		});
		m_mapa.addTileOverlay(opts);


		// Listener to manage favs
		m_rlResumenContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_Ruta != null) {
					// Toggles the favourite state. refreshData(true) then repaints the favourite
					// colour and icon without starting another KML load.
					FavoritosManager.manageRouteAsFavorito(m_Ruta);
					refreshData(true);

					// Launch download
					if (FavoritosManager.isFavorito(m_Ruta)) {
						RutasDownloadHelper helper = new RutasDownloadHelper(RutasDetalleActivity.this, handler, m_Ruta, new IRutasDownloadHelper() {
							@Override
							public void startDownloadRoute() {
								// The callbacks post to the handler, which was created with the
								// activity on the main thread. Starting the service and showing
								// the error dialog therefore run on the UI thread, whichever
								// thread the helper calls from.
								handler.post(new Runnable() {
									@Override
									public void run() {
										Intent downloadService = new Intent(RutasDetalleActivity.this, RutaDownloaderService.class);
										// The service gets the same "ROUTE_ID" extra key that this
										// activity reads in onCreate.
										downloadService.putExtra("ROUTE_ID", m_Ruta.getOid());
										startService(downloadService);
									}
								});
							}

							@Override
							public void errorDownloadingRoute(String errorMessage) {
								handler.post(new Runnable() {
									@Override
									public void run() {
										showErrorMessage(I18nUtils.getTranslatedResource(R.string.TR_ERROR_INESPERADO_AL_CALCULAR_EL_TAMANYO_DE_LA_DESCARGA));
									}
								});
							}

							@Override
							public void cancelDownloadRoute() {
								// Nothing to do here.
							}
						});
						helper.startFlow();
					}
				}
			}
		});

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume; the progress dialog and the KML load start again only until a
		// load has been started and has not failed.
		refreshData(m_bPointsLoaded);
	}

	/**
	 * Once the map view has been laid out, draws the KML track as a polyline and adds one marker
	 * for each route POI that has a POI. It then fits the camera to all those points. Nothing is
	 * registered if the view tree observer is no longer alive.
	 */
	private void loadMapPoints(final Kml kml) {
		m_mapa.setMapType(GoogleMap.MAP_TYPE_NONE); //Cambiar si se van a utilizar las tiles de google maps
		if (m_mapView.getViewTreeObserver().isAlive()) {

			/*
			* The Google Maps API has a lot of built-in support using the estimate dimensions of views, but there is
			* one catch.
			* Those estimates are not available until the very first layout has occurred. For that reason,
			* the following code registers a listener with the view tree observer so that we can update the camera
			* position once we can have reliable estimates of the view dimension.
			*/

			//MapView
			m_mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {

					// Collects every track point and POI coordinate; build() needs at least one
					// point to have been included.
					LatLngBounds.Builder bld = new LatLngBounds.Builder();
					MapaRutaOverlay mapaPuntosOverlay = new MapaRutaOverlay(RutasDetalleActivity.this, kml);
					mapaPuntosOverlay.processKML();
					PolylineOptions plo = new PolylineOptions().addAll(mapaPuntosOverlay.getListOfPoints()).color(getResources().getColor(R.color.verde_app));
					m_mapa.addPolyline(plo);

					for (LatLng ll : mapaPuntosOverlay.getListOfPoints()) {
						System.out.println(ll.latitude + ", " + ll.longitude);
						bld.include(ll);
					}

					//Puntos POI
					ArrayList<RoutePOI> puntosRuta = new ArrayList<RoutePOI>(m_Ruta.getRoutePOIs());
					// RoutePOIs without a POI are skipped and add neither a marker nor a bound.
					for (RoutePOI rp : puntosRuta) {
						POI punto = rp.getPoi();
						if (punto != null) {
							System.out.println("Añadiendo " + punto.getLocationLatitude() + " " + punto.getLocationLongitude());
							LatLng coordenadas = new LatLng(punto.getLocationLatitude(), punto.getLocationLongitude());
							MarkerOptions marcador = new MarkerOptions();
							marcador.position(coordenadas);
							marcador.title(punto.getName());
							marcador.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_ruta_pinmap));
							m_mapa.addMarker(marcador);
							bld.include(coordenadas);
						}
					}


					LatLngBounds bounds = bld.build();
					// 50 is the padding in pixels around the bounds. newLatLngBounds with padding
					// needs the map's real size, which is why this runs from the layout listener.
					m_mapa.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
					// Remove the listener to prevent being called again
					m_mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

				}
			});
		}

	}

	/**
	 * Loads the route data and the KML.
	 */
	private void refreshData(boolean bForced) {
		if (m_lRutaId != null) {
			m_Ruta = (Route) RouteTable.getCurrent().findOneByPk(m_lRutaId);
			if (m_Ruta != null) {
				m_tvNombre.setText(StringUtils.getStringNullSafe(m_Ruta.getName()));
				// A null distance is shown as an empty string.
				m_tvDistance.setText(StringUtils.getStringNullSafe(m_Ruta.getDistance() != null ? String.valueOf(m_Ruta
						.getDistance()) : ""));
				m_tvDescripcion.setText(StringUtils.getStringNullSafe(m_Ruta.getRouteDescription()));
				m_tvPOIs.setText(StringUtils.getStringNullSafe(m_Ruta.getRoutePOIsAsStringList()));
				// The header shows the route name in upper case.
				setHeaderTitle(StringUtils.getStringNullSafe(m_Ruta.getName()).toUpperCase());
				if (FavoritosManager.isFavorito(m_Ruta)) {
					m_rlDistanceContainer.setBackgroundColor(getResources().getColor(R.color.verde_app));
					m_ivFavicon.setImageResource(R.drawable.ic_favorito_on);
				} else {
					m_rlDistanceContainer.setBackgroundColor(getResources().getColor(R.color.ruta_distancia_bg_nofav));
					m_ivFavicon.setImageResource(R.drawable.ic_favorito_off);
				}

				// Load route points
				if (!bForced) {
					// The flag is set before the task starts, so a resume that happens while the
					// load runs does not start a second one.
					m_bPointsLoaded = true;
					m_progressDialog = ProgressDialog.show(this,
							I18nUtils.getTranslatedResource(R.string.TR_RUTAS_LOADING_POINTS_TIT),
							I18nUtils.getTranslatedResource(R.string.TR_RUTAS_LOADING_POINTS_MSG));
					new DownloadRouteTask(m_Ruta, this).execute();
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Dismisses any progress dialog still showing when the activity leaves the foreground; the
		// task itself keeps running.
		hideCurrentDialog();
	}

	/**
	 * Hides the current progress dialog
	 */
	private void hideCurrentDialog() {
		if (m_progressDialog != null) {
			m_progressDialog.dismiss();
		}
	}

	/**
	 * Shows an error dialog
	 * 
	 * @param message
	 */
	protected void showErrorMessage(String message) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(I18nUtils.getTranslatedResource(R.string.TR_ERROR));
		dialog.setMessage(message);
		dialog.setPositiveButton(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR), null);
		dialog.show();
	}

	/**
	 * AsyncTask that loads the KML in order to write it in the map.
	 * 
	 * 
	 */
	private class DownloadRouteTask extends AsyncTask<Void, Void, Object> {
		/**
		 * The route is set in the constructor, and kml is filled by doInBackground and read later
		 * by onPostExecute and loadRutaOverlay.
		 */
		private Route route;
		private Kml kml;
		/**
		 * Used for the network check and as the Toast context.
		 */
		private Activity parentActivity;

		/**
		 * Constructor.
		 * 
		 * @param rta: The route to be download.
		 * @param parentActivity
		 */
		public DownloadRouteTask(Route rta, Activity parentActivity) {
			this.route = rta;
			this.parentActivity = parentActivity;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected Object doInBackground(Void... params) {
			Boolean b;
			try {
				Serializer kmlSerializer = new Serializer();
				// A KML file already on disk is used first and needs no network.
				File file = route.getKmlLocalFile();
				if (file.exists()) {
					kml = kmlSerializer.read(file);
				} else {
					if (!NetworkUtils.isNetworkAvailable(parentActivity)) {
						// Without network the task returns FALSE before any connection is made,
						// and onPostExecute reports it as a KML error.
						return Boolean.FALSE;
					}
					URL aUrl = new URL(route.getKml());
					URLConnection conn = aUrl.openConnection();
					// The read timeout is 15000 ms. No connect timeout is set, so connecting uses
					// the connection's default.
					conn.setReadTimeout(15000);
					conn.connect();
					InputStream in = conn.getInputStream();
					try {
						kml = kmlSerializer.read(in);
					} finally {
						// Closes the stream even if parsing throws.
						in.close();
					}
				}
				// Boolean.valueOf returns the shared Boolean.TRUE or Boolean.FALSE instance, and
				// the identity check in onPostExecute relies on that.
				b = kml != null ? Boolean.valueOf(true) : Boolean.valueOf(false);
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, such as a malformed KML URL, a network failure or a parse error,
				// ends in FALSE.
				b = Boolean.FALSE;
			}
			return b;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void onPostExecute(final Object result) {
			// Runs on the UI thread; the progress dialog is dismissed before the map work is
			// queued.
			hideCurrentDialog();
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Comparing with == works because doInBackground only returns the shared
					// Boolean instances.
					if (result == Boolean.TRUE) {
						loadRutaOverlay();
						loadMapPoints(kml);
					} else {
						// Clearing the flag lets the next onResume start the load again.
						m_bPointsLoaded = false;
						Toast.makeText(parentActivity, I18nUtils.getTranslatedResource(R.string.TR_ERROR_KML), Toast.LENGTH_SHORT).show();
					}
				}
			});
		}

		/**
		 * Loads the overlay containing the routes points
		 */
		private void loadRutaOverlay() {

			// Does the same drawing as the listener in loadMapPoints but right away: a polyline
			// from the parsed KML, one marker for each route POI that has a POI, and a camera
			// fitted to them with 50 px padding.
			LatLngBounds.Builder bld = new LatLngBounds.Builder();
			MapaRutaOverlay mapaPuntosOverlay = new MapaRutaOverlay(RutasDetalleActivity.this, kml);
			mapaPuntosOverlay.processKML();
			PolylineOptions plo = new PolylineOptions().addAll(mapaPuntosOverlay.getListOfPoints()).color(getResources().getColor(R.color.verde_app));
			m_mapa.addPolyline(plo);

			for (LatLng ll : mapaPuntosOverlay.getListOfPoints()) {
				System.out.println(ll.latitude + ", " + ll.longitude);
				bld.include(ll);
			}

			//Puntos POI
			ArrayList<RoutePOI> puntosRuta = new ArrayList<RoutePOI>(m_Ruta.getRoutePOIs());
			for (RoutePOI rp : puntosRuta) {
				POI punto = rp.getPoi();
				if (punto != null) {
					System.out.println("Añadiendo " + punto.getLocationLatitude() + " " + punto.getLocationLongitude());
					LatLng coordenadas = new LatLng(punto.getLocationLatitude(), punto.getLocationLongitude());
					MarkerOptions marcador = new MarkerOptions();
					marcador.position(coordenadas);
					marcador.title(punto.getName());
					marcador.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_ruta_pinmap));
					m_mapa.addMarker(marcador);
					bld.include(coordenadas);
				}
			}


			LatLngBounds bounds = bld.build();
			m_mapa.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));

		}
	}
}
