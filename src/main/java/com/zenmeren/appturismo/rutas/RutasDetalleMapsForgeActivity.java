/*
 * Shows one route's details and its path on an offline-capable Mapsforge map. onCreate reads the
 * ROUTE_ID extra, binds the views and sets up the map. Every onResume, and every tap on the
 * summary, calls refreshData, which reloads the route, fills the texts and favorite styling, shows
 * a progress dialog and starts a DownloadRouteTask. That task reads the KML from the local file or
 * the network in the background, then on the main thread draws the path as a way overlay and the
 * route's POIs as markers. Tapping the summary hands the route to FavoritosManager; when the route
 * ends up a favorite, RutasDownloadHelper offers to download it through RutaDownloaderService.
 */
package com.zenmeren.appturismo.rutas;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.Appin2BaseMapActivity;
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
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.mapsforge.android.maps.MapView;
import org.mapsforge.android.maps.mapgenerator.tiledownloader.MapnikTileDownloader;
import org.mapsforge.android.maps.overlay.ArrayItemizedOverlay;
import org.mapsforge.android.maps.overlay.ArrayWayOverlay;
import org.mapsforge.android.maps.overlay.OverlayItem;
import org.mapsforge.android.maps.overlay.OverlayWay;
import org.mapsforge.core.GeoPoint;

public class RutasDetalleMapsForgeActivity extends Appin2BaseMapActivity {

	private RelativeLayout m_rlResumenContainer;
	private MapView m_mapa;
	private Appin2TextView m_tvNombre;
	private Appin2TextView m_tvPOIs;
	private Appin2TextView m_tvDistance;
	private Appin2TextView m_tvDescripcion;

	private ProgressDialog m_progressDialog;
	/**
	 * Stays null when the intent has no ROUTE_ID extra, and then refreshData does nothing.
	 */
	private Long m_lRutaId;
	private Route m_Ruta;
	private View m_mapView;
	private ImageView m_ivFavicon;
	private RelativeLayout m_rlDistanceContainer;
	/**
	 * Created with the activity, so it is bound to the main thread; the task and the download
	 * helper post UI work through it.
	 */
	private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Inicialización
		super.onCreate(savedInstanceState);

		addRelativeLayoutAsContent(R.layout.rutas_detalle_mapsforge_activity, 0);

		hideHeaderComponents(true, true, false);

		Bundle extras = getIntent().getExtras();
		// Without the key the screen keeps only the empty layout and the starting map.
		if (extras != null && extras.containsKey("ROUTE_ID")){
			m_lRutaId = extras.getLong("ROUTE_ID");
		}

		m_tvNombre = (Appin2TextView)findViewById(R.id.rutas_detalle_mapsforge_title);
		m_tvPOIs = (Appin2TextView)findViewById(R.id.rutas_detalle_mapsforge_points);
		m_tvDistance = (Appin2TextView)findViewById(R.id.rutas_detalle_mapsforge_distance_kilometers);
		m_tvDescripcion = (Appin2TextView)findViewById(R.id.rutas_detalle_mapsforge_descripcion);
		// Lets a long description scroll inside its own view.
		m_tvDescripcion.setMovementMethod(new ScrollingMovementMethod());
		m_ivFavicon = (ImageView) findViewById(R.id.rutas_detalle_mapsforge_favicon);
		m_rlDistanceContainer = (RelativeLayout) findViewById(R.id.rutas_detalle_mapsforge_distance_container);

		m_rlResumenContainer = (RelativeLayout) findViewById(R.id.rutas_detalle_mapsforge_resumen_container);

		m_mapa = (MapView) findViewById(R.id.rutas_detalle_mapsforge_mapa);

		// Map tiles are fetched over the network by MapnikTileDownloader. The zoom level and
		// center below are the starting view set before any route is loaded.
		m_mapa.setMapGenerator(new MapnikTileDownloader());
		m_mapa.setBuiltInZoomControls(true);
		m_mapa.getController().setZoom(12);
		m_mapa.getController().setCenter(new GeoPoint(39.8524, -0.1523));

		// MANEJADORES DE EVENTOS
		m_rlResumenContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// m_Ruta is null until refreshData finds the route, so taps before that are
				// ignored.
				if (m_Ruta != null) {
					FavoritosManager.manageRouteAsFavorito(m_Ruta);
					// Repaints the favorite styling right away; this also starts a new KML load.
					refreshData();

					// Only a route that is now a favorite is offered for download.
					if (FavoritosManager.isFavorito(m_Ruta)) {
						// El usuario ha elegido guardarlo como favorito, le ofrecemos la opcion de descargarlo también
						RutasDownloadHelper downloadHelper = new RutasDownloadHelper(RutasDetalleMapsForgeActivity.this, handler, m_Ruta, new IRutasDownloadHelper() {
							@Override
							public void startDownloadRoute() {
								// Starts the background download service with the same "ROUTE_ID"
								// key this screen reads.
								handler.post(new Runnable() {
									@Override
									public void run() {
										// Descargamos la ruta en segundo plano.
										Intent i = new Intent(RutasDetalleMapsForgeActivity.this, RutaDownloaderService.class);
										i.putExtra("ROUTE_ID", m_Ruta.getOid());
										startService(i);									
									}
								});

							}

							@Override
							public void cancelDownloadRoute() {
								// El usuario ha decidido no continuar
							}

							@Override
							public void errorDownloadingRoute(String errorMessage) {
								// Posted so the alert is built on the handler's thread, whatever
								// thread reports the error.
								handler.post(new Runnable() {
									@Override
									public void run() {
										showErrorMessage(I18nUtils.getTranslatedResource(R.string.TR_ERROR_INESPERADO_AL_CALCULAR_EL_TAMANYO_DE_LA_DESCARGA));
									}
								});
							}
						});

						downloadHelper.startFlow();
					}
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshData();
	}

	private void refreshData() {
		if (m_lRutaId != null) {
			// Reloaded on every call, so the favorite state and texts reflect any change made
			// elsewhere.
			m_Ruta = (Route) RouteTable.getCurrent().findOneByPk(m_lRutaId);
			if (m_Ruta != null) {
				m_tvNombre.setText(StringUtils.getStringNullSafe(m_Ruta.getName()));
				// A null distance shows as an empty string, not "null".
				m_tvDistance.setText(StringUtils.getStringNullSafe((m_Ruta.getDistance() != null) ? String.valueOf(m_Ruta.getDistance()) : ""));
				m_tvDescripcion.setText(StringUtils.getStringNullSafe(m_Ruta.getRouteDescription()));
				m_tvPOIs.setText(StringUtils.getStringNullSafe(m_Ruta.getRoutePOIsAsStringList()));
				setHeaderTitle(StringUtils.getStringNullSafe(m_Ruta.getName()).toUpperCase());

				if (FavoritosManager.isFavorito(m_Ruta)) {
					m_rlDistanceContainer.setBackgroundColor(getResources().getColor(R.color.verde_app));
					m_ivFavicon.setImageResource(R.drawable.ic_favorito_on);
				} else {
					m_rlDistanceContainer.setBackgroundColor(getResources().getColor(R.color.ruta_distancia_bg_nofav));
					m_ivFavicon.setImageResource(R.drawable.ic_favorito_off);
				}

				// Closed in onPostExecute, or in onPause if the screen leaves first.
				m_progressDialog = ProgressDialog.show(this, I18nUtils.getTranslatedResource(R.string.TR_RUTAS_LOADING_POINTS_TIT), I18nUtils.getTranslatedResource(R.string.TR_RUTAS_LOADING_POINTS_MSG));

				// A new task is started on each call; each one clears and redraws the overlays
				// when it ends.
				new DownloadRouteTask(m_Ruta, this).execute();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Closes the loading dialog so it does not outlive the paused screen.
		hideCurrentDialog();
	}

	private void hideCurrentDialog() {
		if (this.m_progressDialog != null) {
			this.m_progressDialog.dismiss();
		}
	}

	// PARA CALCULAR EL CAMINO
	private class DownloadRouteTask extends AsyncTask<Void, Void, Object> {
		/**
		 * kml is written in doInBackground and read later in loadRutaOverlay, after the task has
		 * finished.
		 */
		private Route route;
		private Activity parentActivity;
		private Kml kml;

		public DownloadRouteTask(Route route, Activity parentActivity) {
			super();

			this.route = route;
			this.parentActivity = parentActivity;
		}

		@Override
		protected Object doInBackground(Void... arg0) {
			// Stays false on any exception, so a parse or network failure ends in the error toast.
			Boolean loaded = false;

			try {
				Serializer kmlSerializer = new Serializer();
				File kmlLocalFile = route.getKmlLocalFile();
				// A local copy is preferred; the network is used only when no local file exists.
				if (kmlLocalFile.exists()) {
					// load from local
					kml = kmlSerializer.read(kmlLocalFile);
				} else {
					// Download KML file, only if a network connection is available
					if (!NetworkUtils.isNetworkAvailable(parentActivity)) {
						// No local file and no network gives false, which shows the KML error
						// toast.
						return false;
					}
					// load using the url
					URL aUrl = new URL(route.getKml());
					URLConnection conn = aUrl.openConnection();
					// 15000 ms, so a stalled read fails after 15 seconds and lands in the catch
					// below.
					conn.setReadTimeout(15000);
					conn.connect();

					InputStream is = conn.getInputStream();
					try {
						kml = kmlSerializer.read(is);
					} finally {
						// Closes the stream even when parsing throws.
						is.close();
					}
				}

				// Boxing turns true and false into the shared Boolean.TRUE and Boolean.FALSE,
				// which is why onPostExecute can compare by identity.
				loaded = (kml != null) ? true : false;

			} catch (Exception e) {
				e.printStackTrace();
			}


			return loaded;
		}

		@Override
		protected void onPostExecute(final Object result) {
			// El proceso de carga ha finalizado
			hideCurrentDialog();

			// Posting defers the drawing to a later pass of the main looper.
			handler.post(new Runnable() {
				public void run() {
					if (result == Boolean.TRUE) {
						// Preparing the overlay
						loadRutaOverlay();
					} else {
						// PINTAR EL ERROR	
						Toast.makeText(parentActivity, I18nUtils.getTranslatedResource(R.string.TR_ERROR_KML), Toast.LENGTH_SHORT).show();
					}
				}
			});
		}

		private void loadRutaOverlay() {
			LatLngBounds.Builder bld = new LatLngBounds.Builder();
			// Each resume loads the route again, so the last drawing is taken off first.
			m_mapa.getOverlays().clear();

			// Ruta usando las coordenadas de los ways.

			MapaRutaOverlay mapaPuntosOverlay = new MapaRutaOverlay(RutasDetalleMapsForgeActivity.this, kml);
			// The waypoints are read from this same overlay only after processKML has run on it.
			mapaPuntosOverlay.processKML();

			Paint wayDefaultPaintFill = new Paint();
			wayDefaultPaintFill.setColor(getResources().getColor(R.color.verde_app));

			// One paint is used both for the fill and for the outline of the path.
			ArrayWayOverlay wayOverlay = new ArrayWayOverlay(wayDefaultPaintFill,
					wayDefaultPaintFill);

			ArrayList<GeoPoint> waypoints = new ArrayList<GeoPoint>();
			for(LatLng ll : mapaPuntosOverlay.getListOfPoints()){
				System.out.println(ll.latitude + ", " + ll.longitude);
				waypoints.add(new GeoPoint(ll.latitude, ll.longitude));
			}

			OverlayWay way1;
			way1 = new OverlayWay();
			// Builds a GeoPoint[1][n] with a single row holding every waypoint in order; with 3
			// points, puntos[0][0..2] are filled. With no points the row is empty.
			int dimensions[] = { 1, waypoints.size() };
			GeoPoint[][] puntos = (GeoPoint[][]) Array.newInstance(
					GeoPoint.class, dimensions);
			for (int i = 0; i < waypoints.size(); i++) {
				puntos[0][i] = waypoints.get(i);
			}

			way1.setWayNodes(puntos);

			wayOverlay.addWay(way1);

			m_mapa.getOverlays().add(wayOverlay);

			// Ruta usando las coordenadas de los pois.

			Drawable defaultDrawable = getResources().getDrawable(R.drawable.ic_ruta_pinmap);
			// Every POI marker uses the same pin drawable.
			ArrayItemizedOverlay itemizedOverlay = new ArrayItemizedOverlay(defaultDrawable);

			// Se recorre una copia de la lista de POIs de la ruta
			for(RoutePOI poi2 : new ArrayList<RoutePOI>(m_Ruta.getRoutePOIs())) {
				POI punto = poi2.getPoi();
				if(punto != null) {
					System.out.println("Añadiendo " + punto.getLocationLatitude() + " " + punto.getLocationLongitude());
					LatLng coordenadas = new LatLng(punto.getLocationLatitude(), punto.getLocationLongitude());
					GeoPoint geoPoint = new GeoPoint(punto.getLocationLatitude(), punto.getLocationLongitude());

					// The marker's title is the POI name and its text is the address.
					OverlayItem item = new OverlayItem(geoPoint, punto.getName(), punto.getAddress(), defaultDrawable);
					itemizedOverlay.addItem(item);
					bld.include(coordenadas);
				}
			}		

			m_mapa.getOverlays().add(itemizedOverlay);

			// Forces a redraw so the new overlays appear.
			m_mapa.invalidate();
		}
	}
	// FIN PARA CALCULAR EL CAMINO

	protected void showErrorMessage(String message) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(I18nUtils.getTranslatedResource(R.string.TR_ERROR));
		dialog.setMessage(message);
		dialog.setPositiveButton(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR), null);
		dialog.show();
	}

}
