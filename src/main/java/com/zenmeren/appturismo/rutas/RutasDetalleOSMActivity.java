/*
 * Shows one route, picked by the ROUTE_ID extra, as a header with its name, distance, POI list,
 * description and favourite state above an osmdroid map that draws the route line and its points.
 * onCreate wires the views and buttons and sets a flag so that the first onResume calls
 * refreshData with a map reload. refreshData reads the Route from RouteTable and, when asked,
 * starts DownloadRouteTask. That task loads or fetches the KML into the shared kml field and
 * fetches and unpacks an offline tile archive off the UI thread, then hands over to a drawables
 * download flow whose outcomes lead to loadRutaOverlay, which rebuilds the overlays and fits the
 * view. GPS updates run from onResume to onPause, are cached in AppTurismoApplicationCache, and
 * recentre the map while the my-position toggle is on.
 */
package com.zenmeren.appturismo.rutas;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmeren.appturismo.AppTurismoAppFontManager;
import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.AppTurismoApplicationCache;
import com.zenmeren.appturismo.IOnRouteDrawablesDownloadListener;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.Appin2BaseActivity;
import com.zenmeren.appturismo.custom.Appin2TextView;
import com.zenmeren.appturismo.model.AppInfo;
import com.zenmeren.appturismo.model.AppInfoTable;
import com.zenmeren.appturismo.model.POI;
import com.zenmeren.appturismo.model.POICategory;
import com.zenmeren.appturismo.model.Route;
import com.zenmeren.appturismo.model.RoutePOI;
import com.zenmeren.appturismo.model.RoutePOITable;
import com.zenmeren.appturismo.model.RouteTable;
import com.zenmeren.appturismo.util.FavoritosManager;
import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.ErrorAlertManager;
import com.zenmeren.commons.utils.GeoUtils;
import com.zenmeren.commons.utils.IGpsLocationUpdaterListener;
import com.zenmeren.commons.utils.IOUtils;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.commons.utils.Zipper;
import com.zenmeren.mdf.MDFFileManager;
import com.zenmeren.mdf.criteria.Criteria;
import com.ekito.simpleKML.Serializer;
import com.ekito.simpleKML.model.Kml;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;

import org.osmdroid.ResourceProxy;
import org.osmdroid.bonuspack.overlays.ItemizedOverlayWithBubble;
import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.tileprovider.MapTileProviderBasic;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.OverlayItem;
import org.osmdroid.views.overlay.PathOverlay;
import org.osmdroid.views.overlay.TilesOverlay;

/**
 * Gets GPS callbacks through IGpsLocationUpdaterListener while resumed, and the end of the route
 * drawables download through IOnRouteDrawablesDownloadListener; both paths can rebuild the map.
 */
public class RutasDetalleOSMActivity extends Appin2BaseActivity implements IGpsLocationUpdaterListener, IOnRouteDrawablesDownloadListener  {

    /**
     * Passed to both the MapView and the tile provider in configureLocalTilesOverlay, so tiles
     * missing from the local cache may be fetched over the network.
     */
    private static final boolean USE_DATA_CONNECTION = true;
    
    
    /**
     * Overlay index 0 holds the local tiles overlay added in onCreate; loadRutaOverlay clears
     * every overlay after it.
     */
    private MapView m_mapa;
    private View m_mapView;
    /**
     * Primary key from the ROUTE_ID extra; it stays null when the extra is absent, and then
     * refreshData fills nothing and no map load starts.
     */
    private Long m_lRutaId;
    /**
     * Read again from RouteTable on every refreshData call, so the click handlers and
     * loadRutaOverlay see the latest favourite state.
     */
    private Route m_Ruta;
    /**
     * Loading dialog opened by refreshData; hideCurrentDialog dismisses it but keeps the
     * reference.
     */
    private ProgressDialog m_progressDialog;

    private Appin2TextView m_tvNombre;
    private Appin2TextView m_tvPOIs;
    private Appin2TextView m_tvDescripcion;
    private ImageButton m_btnExpandButton;
    private Appin2TextView m_tvDistance;
    /**
     * Created along with the activity on the main thread; background callbacks post their UI work
     * through it.
     */
    private Handler handler = new Handler();
    private ImageView m_ivFavicon;

    /**
     * Set from the first KML line point, or else from the first POI, and only while it is still
     * null; overlay reloads do not clear it.
     */
    private GeoPoint mfirstPointOfRoute = null;

    /**
     * Points used for fitting the zoom: loadRutaOverlay clears this list and refills it with the
     * KML line points followed by the route POIs. Switching the my-position toggle off also zooms
     * to it.
     */
    private ArrayList<GeoPoint> m_waypoints = new ArrayList<GeoPoint>();

    /**
     * Parsed route KML: DownloadRouteTask writes it on a background thread, and loadRutaOverlay
     * reads it on the main thread after the task finishes.
     */
    private Kml kml;

    private RelativeLayout m_rlDistanceContainer;

    private RelativeLayout m_rlResumenContainer;

    private ImageButton mBtnMyPosition;

    /**
     * True while the map should follow the device; the my-position button toggles it, and it is
     * checked when a fix arrives and when the overlays are fitted.
     */
    private boolean m_bCenterOnMyPosition=false;

    /**
     * Toggled by the header's right button, which changes the description's layout weight.
     */
    private boolean m_bMapExpanded=false;

    /**
     * Set at the end of onCreate and cleared by the first onResume, so only the first resume after
     * creation reloads the KML and the map; later resumes refresh the text only.
     */
    private boolean m_bRefreshMap=false;

    /****
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout having been added as content.
        addRelativeLayoutAsContent(R.layout.rutas_detalle_osm_activity, 0);
        hideHeaderComponents(true, false, false);


        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            if (extras.containsKey("ROUTE_ID"))
            {
                this.m_lRutaId = extras.getLong("ROUTE_ID");
            }
        }

        // The base header's right button becomes the expand toggle, and its image is set before
        // any click so that it matches the collapsed start state.
        m_btnExpandButton = this.getHeaderRightButton();
        refreshExpandButton();
        m_btnExpandButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                m_bMapExpanded = !m_bMapExpanded;
                // With weight 0 the description keeps only its own measured size in its
                // LinearLayout parent; weight 1 gives back its share of the spare space.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)m_tvDescripcion.getLayoutParams();
                if (m_bMapExpanded) 
                {
                    params.weight = 0f;
                    m_tvDescripcion.setLayoutParams(params);
                }
                else
                {
                    params.weight = 1.0f;
                    m_tvDescripcion.setLayoutParams(params);
                }
                refreshExpandButton();
            }
        });
        m_tvNombre = (Appin2TextView) findViewById(R.id.rutas_detalle_osm_title);
        m_tvPOIs = (Appin2TextView) findViewById(R.id.rutas_detalle_osm_points);
        m_tvDistance = (Appin2TextView) this.findViewById(R.id.rutas_detalle_osm_distance_kilometers);
        // The distance and its unit label share the same typeface from the font manager singleton.
        m_tvDistance.setTypeface(AppTurismoAppFontManager.getInstance().getFjallaOneRegular());
        TextView km = (TextView) this.findViewById(R.id.rutas_detalle_osm_distance_unit);
        km.setTypeface(AppTurismoAppFontManager.getInstance().getFjallaOneRegular());

        m_tvDescripcion = (Appin2TextView) findViewById(R.id.rutas_detalle_osm_descripcion);
        // Lets a long description scroll inside its own TextView.
        m_tvDescripcion.setMovementMethod(new ScrollingMovementMethod());
        m_ivFavicon = (ImageView) this.findViewById(R.id.rutas_detalle_osm_favicon);
        m_rlDistanceContainer = (RelativeLayout) findViewById(R.id.rutas_detalle_osm_distance_container);
        m_rlResumenContainer = (RelativeLayout) findViewById(R.id.rutas_detalle_osm_resumen_container);



        m_mapa = (MapView) findViewById(R.id.rutas_detalle_osm_mapa);

        m_mapa.setMultiTouchControls(true);

        // Only a starting level; loadRutaOverlay later fits the view to the route.
        m_mapa.getController().setZoom(15);
        m_mapa.setUseDataConnection(USE_DATA_CONNECTION);
        
        // Called before any other overlay is added, so the tiles overlay takes index 0 in the
        // overlay list, which loadRutaOverlay relies on when it clears the rest.
        configureLocalTilesOverlay();
        // The map's own tile source draws underneath all overlays, and the custom TilesOverlay
        // draws above it.
        m_mapa.setTileSource(TileSourceFactory.DEFAULT_TILE_SOURCE);


        mBtnMyPosition = (ImageButton) findViewById(R.id.rutas_detalle_osm_myposition_button);
        refreshMyPositionButton();
        mBtnMyPosition.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Switching on centres on the cached device location; switching off fits the view
                // to the route waypoints again, but only if loadRutaOverlay has already filled
                // them.
                m_bCenterOnMyPosition = !m_bCenterOnMyPosition;
                if (m_bCenterOnMyPosition)
                {
                    centerOnMyPosition();
                }
                else
                {
                    if (m_waypoints.size()>0)
                    {
                        // fromGeoPoints gives the smallest box around the waypoints; centring on
                        // it and then zooming to its span shows the whole route.
                        BoundingBoxE6 bb = BoundingBoxE6.fromGeoPoints(m_waypoints);
                        m_mapa.getController().setCenter(bb.getCenter());
                        m_mapa.getController().zoomToSpan(bb);
                    }
                }
                refreshMyPositionButton();
            }
        });

        // Tapping the summary hands the route to FavoritosManager and then refreshes the header
        // colours and icon without reloading the map.
        m_rlResumenContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (m_Ruta != null)
                {
                    FavoritosManager.manageRouteAsFavorito(m_Ruta);
                    refreshData(false);
                    // The download flow starts only when the route is a favourite after the call;
                    // if the route is no longer a favourite, nothing starts.
                    if (FavoritosManager.isFavorito(m_Ruta))
                    {
                        IRutasDownloadHelper downloadListener = new IRutasDownloadHelper()
                        {
                            @Override
                            public void startDownloadRoute()
                            {
                                handler.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        // The route id goes to RutaDownloaderService under
                                        // ROUTE_ID, the same key this activity reads from its own
                                        // intent.
                                        Intent downloaderIntent = new Intent(RutasDetalleOSMActivity.this, RutaDownloaderService.class);
                                        downloaderIntent.putExtra("ROUTE_ID", m_Ruta.getOid());
                                        startService(downloaderIntent);
                                    }
                                });
                            }

                            @Override
                            public void errorDownloadingRoute(String message)
                            {
                                handler.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        showErrorMessage(I18nUtils.getTranslatedResource(R.string.TR_ERROR_INESPERADO_AL_CALCULAR_EL_TAMANYO_DE_LA_DESCARGA));
                                    }
                                });
                            }

                            // Nothing is undone on cancel, so the route stays a favourite even
                            // though its download did not run.
                            @Override
                            public void cancelDownloadRoute()
                            {

                            }
                        };
                        RutasDownloadHelper helper = new RutasDownloadHelper(RutasDetalleOSMActivity.this, handler, m_Ruta, downloadListener);
                        helper.startFlow();
                    }
                    
                }
            }
        });

        // Consumed by the first onResume, which then loads the KML and builds the map.
        m_bRefreshMap = true;
        
        
    }

    /**
     * Centres on the location cached in AppTurismoApplicationCache rather than on a fresh fix. It
     * converts the cached E6 coordinates to an osmdroid GeoPoint, centres there, animates to it
     * and zooms in one level while keeping that point fixed. Errors from the map controller are
     * printed and swallowed. When no location is cached, it only shows a toast.
     */
    private void centerOnMyPosition()
    {
        com.google.android.maps.GeoPoint location = AppTurismoApplicationCache.getInstance().getDeviceLocation();
        if (location != null)
        {
            // E6 values are microdegrees: for example, 40416775 is 40.416775 degrees.
            GeoPoint  geoCurrentPosition = new GeoPoint(location.getLatitudeE6(), location.getLongitudeE6());
            if (geoCurrentPosition != null)
            {
                try{
                    m_mapa.getController().setCenter(geoCurrentPosition);
                    m_mapa.getController().animateTo(geoCurrentPosition);
                    m_mapa.getController().zoomInFixing(geoCurrentPosition);
                }catch(Exception e){e.printStackTrace();}
            }
        }
        else
        {
            Toast.makeText(RutasDetalleOSMActivity.this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_SIN_UBICACION), Toast.LENGTH_SHORT).show();
        }

    }
    
    /**
     * Unpacks the offline tile archive named by the current AppInfo into osmdroid/tiles on
     * external storage, then renames the .jpg tiles inside the tile source's folder. Only the
     * download branch of downloadTiles calls it, so an archive that is already on disk is not
     * unpacked again. I/O errors are printed and swallowed.
     */
    private void writeTilesToDisk()
    {
        File osmDroidDir = new File(Environment.getExternalStorageDirectory(),"osmdroid");
        File tilesDir = new File(osmDroidDir,"tiles");
        // This folder name must equal the tile source name given in configureLocalTilesOverlay,
        // because osmdroid stores tiles under a folder named after the source.
        File tileDir = new File(tilesDir,"MapQuest");
        
        try {
            // An empty Criteria; findOneWithCriteria supplies the AppInfo row that holds the path
            // of the tile archive.
            AppInfo appInfo = AppInfoTable.getCurrent().findOneWithCriteria(new Criteria(AppInfoTable.getCurrent()));
            File archive = appInfo.getAndroidTilesFileLocalFile();
            InputStream is = new FileInputStream(archive);
            
            tileDir.mkdirs();
            Zipper zipper = new Zipper();
            // An archive that fails to unzip is deleted, so the next load downloads and unzips it
            // again.
            if (!zipper.unzip(is, tilesDir)) {
                archive.delete();
            }
            // osmdroid's filesystem cache adds .tile to the relative name, so tiles unpacked as
            // .jpg are renamed to .jpg.tile so that the provider finds them.
            renameExtensions(tileDir, ".jpg", ".jpg.tile");
            
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        
    }
    
    /**
     * Adds a TilesOverlay above the map's base tile source. The overlay is backed by its own
     * MapTileProviderBasic with a custom XYTileSource and uses the same data connection setting as
     * the map. The source name chosen here is the folder under osmdroid/tiles where
     * writeTilesToDisk puts the unpacked tiles, so the provider can find them there.
     */
    private void configureLocalTilesOverlay()
    {
        final MapTileProviderBasic mProvider = new MapTileProviderBasic(this.getApplicationContext());
        mProvider.setUseDataConnection(USE_DATA_CONNECTION);
        
        // Zoom levels 1 to 20, 256-pixel tiles and a .jpg ending; MyXYTileSource.getTileURLString
        // combines the single base URL with the tile coordinates.
        XYTileSource mCustomTileSource = new MyXYTileSource(
                "MapQuest",
                null,
                1,
                20,
                256,
                ".jpg",
                new String[] { "http://mt3.google.com/vt/v=w2.97"});
        
        mProvider.setTileSource(mCustomTileSource);
        final TilesOverlay mTilesOverlay = new TilesOverlay(mProvider, this.getBaseContext());
        m_mapa.getOverlays().add(mTilesOverlay);
        
        
    }
    
    /**
     * Keeps the parent's on-disk naming but builds download URLs with the tile coordinates as
     * query parameters instead of path segments.
     */
    class MyXYTileSource extends XYTileSource
    {
        
    public MyXYTileSource(String aName, ResourceProxy.string aResourceId, int aZoomMinLevel, int aZoomMaxLevel, int aTileSizePixels, String aImageFilenameEnding, String[] aBaseUrl)
    {
        super(aName, aResourceId, aZoomMinLevel, aZoomMaxLevel, aTileSizePixels, aImageFilenameEnding, aBaseUrl);
    }
        
    @Override
    public String getTileRelativeFilenameString(MapTile tile)
    {
        // Left as the parent's name, so the disk layout stays source name, zoom, x and y followed
        // by the ending.
        String result = super.getTileRelativeFilenameString(tile);
        return result;
    }
    
    @Override
    public String getTileURLString(MapTile aTile)
    {
        // The parent's URL is computed and thrown away. The returned URL appends x, y and zoom as
        // parameters: for example, tile x=3, y=5 at zoom 10 gives the base URL followed by
        // &x=3&y=5&z=10.
        super.getTileURLString(aTile);
        return getBaseUrl()+"&x="+aTile.getX()+"&y="+aTile.getY()+"&z="+aTile.getZoomLevel();
        
    }
    }

    /**
     * Walks the tree depth-first and renames every file ending in extensionOriginal. When the
     * target name already exists, the source file is deleted instead, so the tile renamed earlier
     * is kept. For example, 10/3/5.jpg becomes 10/3/5.jpg.tile, or is removed when 10/3/5.jpg.tile
     * is already there.
     */
    private void renameExtensions(File tileDir, String extensionOriginal, String extensionFinal) {
        for(File file : tileDir.listFiles()) {
            if (file.isDirectory()) {
                renameExtensions(file, extensionOriginal, extensionFinal);
            } else if (file.getName().endsWith(extensionOriginal)) {
                File destFile = new File(file.getParentFile(), file.getName().replace(extensionOriginal, extensionFinal));
                if (!destFile.exists()) {
                    file.renameTo(destFile);
                } else {
                    file.delete();
                }
            }
        }
 
    }

    @Override
    public void onResume()
    {
        // Registers the GPS listener and starts updates only for the resumed period; onPause
        // undoes both.
        super.onResume();
        AppTurismoApplication.getInstance().getGpsLocationUpdater().addGpsListener(this);
        AppTurismoApplication.getInstance().getGpsLocationUpdater().startUpdatesForLocation(100, 30);
        // refreshData runs on every resume so that changes such as the favourite state show up,
        // but the map reloads only when m_bRefreshMap is set.
        refreshData(m_bRefreshMap);
        m_bRefreshMap=false;
    }

    /**
     * Shows the selected icon while following the device and the unselected one otherwise; it runs
     * after every toggle.
     */
    private void refreshMyPositionButton()
    {
        if (m_bCenterOnMyPosition)
        {
            mBtnMyPosition.setImageResource(R.drawable.ic_map_mypos_sel);
        }
        else
        {
            mBtnMyPosition.setImageResource(R.drawable.ic_map_mypos_unsel);
        }
    }

    /**
     * Shows the shrink icon while expanded and the expand icon otherwise.
     */
    private void refreshExpandButton()
    {
        if (m_bMapExpanded)
        {
            m_btnExpandButton.setImageResource(R.drawable.ic_rutas_shrink_map_selector);
        }
        else
        {
            m_btnExpandButton.setImageResource(R.drawable.ic_rutas_expand_map_selector);
        }
    }

    /**
     * Reads the route again by primary key and refills the name, distance, description, POI list,
     * header title and favourite colours, tracking a view event each time. With bRefreshMap it
     * replaces any open dialog with a cancelable loading dialog and starts a new
     * DownloadRouteTask, whose outcome later rebuilds the map overlays. Nothing happens when there
     * is no route id or no matching row.
     */
    private void refreshData(boolean bRefreshMap)
    {
        if (this.m_lRutaId != null)
        {
            m_Ruta = (Route) RouteTable.getCurrent().findOneByPk(m_lRutaId);
            if (m_Ruta != null)
            {
                m_tvNombre.setText(StringUtils.getStringNullSafe(m_Ruta.getName()));
                // A null distance becomes an empty text instead of the word null.
                m_tvDistance.setText(StringUtils.getStringNullSafe((m_Ruta.getDistance() != null) ? String.valueOf(m_Ruta.getDistance()) : ""));
                m_tvDescripcion.setText(StringUtils.getStringNullSafe(m_Ruta.getRouteDescription()));
                m_tvPOIs.setText(StringUtils.getStringNullSafe(m_Ruta.getRoutePOIsAsStringList()));
                setHeaderTitle(StringUtils.getStringNullSafe(m_Ruta.getName()).toUpperCase());

                if (FavoritosManager.isFavorito(m_Ruta))
                {
                    m_rlDistanceContainer.setBackgroundColor(getResources().getColor(R.color.verde_app));
                    m_ivFavicon.setImageResource(R.drawable.ic_favorito_on);
                }
                else
                {
                    m_rlDistanceContainer.setBackgroundColor(getResources().getColor(R.color.ruta_distancia_bg_nofav));
                    m_ivFavicon.setImageResource(R.drawable.ic_favorito_off);
                }
                TrackerManager.getInstance().trackEvent("RUTAS", "RUTAS_VER", StringUtils.getStringNullSafe(m_Ruta.getName()));

                if (bRefreshMap)
                {
                    // Any dialog still showing is dismissed before the new one takes over the
                    // reference.
                    hideCurrentDialog();
                    m_progressDialog = ProgressDialog.show(RutasDetalleOSMActivity.this, I18nUtils.getTranslatedResource(R.string.TR_RUTAS_LOADING_POINTS_TIT), I18nUtils.getTranslatedResource(R.string.TR_RUTAS_LOADING_POINTS_MSG));
                    // Cancelling only closes the dialog; the task keeps running and may still
                    // build the map.
                    m_progressDialog.setCancelable(true);
                    final DownloadRouteTask task = new DownloadRouteTask(m_Ruta,RutasDetalleOSMActivity.this);
                    task.execute();
                }
            }
        }
    }


    /**
     * Loads the route KML and the offline tile archive in the background, then, on the main
     * thread, either hands over to the drawables download flow or shows the KML error. The result
     * is true when the KML loaded and false otherwise; problems with the tiles never make it
     * false.
     */
    private class DownloadRouteTask extends AsyncTask<Void, Void, Object> {

        private Route route;
        private Activity parentActivity;

        public DownloadRouteTask(Route route, Activity activity) {
            this.route = route;
            parentActivity = activity;
        }

        @Override
        protected Object doInBackground(Void... params) {
            // Any route failure, whether a false return or an exception, returns false before the
            // tiles are tried.
            try {
                if (!downloadRoute()) {
                    return false;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                return false;
            }
            try {
                downloadTiles();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }

        /**
         * Uses the cached KML file when it exists. Otherwise, with a network, it downloads the
         * route's KML URL with a 15-second read timeout, writes it to the local file and parses
         * that file. Without a network it returns false. The return value reports whether the
         * shared kml field is set.
         */
        private boolean downloadRoute() throws Exception {
            Serializer kmlSerializer = new Serializer();
            File file = route.getKmlLocalFile();
            if (file.exists())
            {   
                // A parse error on a cached file propagates to doInBackground, which then reports
                // failure.
                kml = kmlSerializer.read(file);
            }
            else
            {
                boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(parentActivity);
                if (isNetworkAvailable)
                {
                    URL aUrl = new URL(route.getKml());
                    URLConnection conn = aUrl.openConnection();
                    conn.setReadTimeout(15 * 1000);
                    conn.connect();
                    // The whole body is buffered before the file is created, so a download that
                    // fails midway leaves no partial file.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    InputStream in = conn.getInputStream();
                    try {
                        IOUtils.copyStream(in, baos);
                    } finally {
                        in.close();
                    }
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        fos.write(baos.toByteArray());
                    } finally {
                        fos.close();
                    }
                    try
                    {
                        kml = kmlSerializer.read(file);
                    }
                    catch (Exception e)
                    {
                        // Deleting a download that cannot be parsed makes the next load fetch it
                        // again instead of reusing a bad cached copy.
                        file.delete();
                    }

                }
                else
                {
                    return false;
                }
            }
            return kml != null;
        }

        /**
         * Makes sure the offline tile archive named by the current AppInfo is on disk. With no
         * local path it returns false. If the file already exists, or there is no network, it
         * returns whether the file exists without downloading. Otherwise it downloads and saves
         * the archive and unpacks it through writeTilesToDisk; because that method deletes the
         * archive when unzipping fails, the final exists check reflects the failure. On a second
         * visit, the archive is found and the method returns true at once.
         */
        private boolean downloadTiles() throws Exception
        {
            AppInfo appInfo = AppInfoTable.getCurrent().findOneWithCriteria(new Criteria(AppInfoTable.getCurrent()));
            File file = appInfo.getAndroidTilesFileLocalFile();
            if (file == null)
            {
                return false;
            }
            if (file.exists() || !NetworkUtils.isNetworkAvailable(parentActivity))
            {
                return file.exists();
            }
            URL aUrl = new URL(appInfo.getAndroidTilesFile());
            URLConnection conn = aUrl.openConnection();
            conn.setReadTimeout(15 * 1000);
            conn.connect();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            InputStream in = conn.getInputStream();
            try {
                IOUtils.copyStream(in, baos);
            } finally {
                in.close();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
            } finally {
                fos.close();
            }
            writeTilesToDisk();
            return file.exists();
        }

        @Override
        protected void onPostExecute(final Object result) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // An identity comparison that matches because Java autoboxes the literal true
                    // returned by doInBackground to the cached Boolean.TRUE.
                    if (result == Boolean.TRUE) {

                        // The progress dialog stays up on this path. loadRutaOverlay dismisses it,
                        // either directly on cancel or a size error, or later through
                        // onDrawablesDownloaded once the drawables service finishes.
                        RutasDrawablesDownloadHelper drawablesDownloadHelper = new RutasDrawablesDownloadHelper(RutasDetalleOSMActivity.this, handler, m_Ruta, new IRutasDownloadHelper()
                            {
                                @Override
                                public void startDownloadRoute()
                                {
                                    handler.post(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {

                                            // The activity is given to the service as the listener
                                            // that receives its completion through
                                            // onDrawablesDownloaded.
                                            System.out.println("Start drawables download object");
                                            RutaDrawablesDownloaderService rdds = new RutaDrawablesDownloaderService(m_Ruta, RutasDetalleOSMActivity.this);
                                            rdds.execute();
                                        }
                                    });
                                }

                                @Override
                                public void errorDownloadingRoute(String message)
                                {
                                    handler.post(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            // A failed size calculation is only logged; the map is
                                            // still built, with icon files that are missing
                                            // replaced by the default pin.
                                            Log.d("RouteDrawablesDownload", I18nUtils.getTranslatedResource(R.string.TR_ERROR_INESPERADO_AL_CALCULAR_EL_TAMANYO_DE_LA_DESCARGA));
                                            loadRutaOverlay();
                                        }
                                    });
                                }

                                @Override
                                public void cancelDownloadRoute()
                                {
                                    // Cancelling the drawables download still draws the map, with
                                    // default pins where icon files are missing.
                                    loadRutaOverlay();
                                }
                            }
                        );
                        drawablesDownloadHelper.startFlow();
                    } else {
                        // On a KML failure, the loading dialog is closed before the error dialog
                        // appears.
                        hideCurrentDialog();
                        ErrorAlertManager.showErrorDialog(parentActivity,
                                I18nUtils.getTranslatedResource(R.string.TR_ERROR_KML_CON_INDICACIONES),
                                I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
                    }
                }
            });

        }

    }

    @Override
    public void onPause()
    {
        // Stops GPS updates and removes the listener so that no fix reaches a paused activity, and
        // closes the loading dialog; a task that is still running can finish and build the map
        // later.
        super.onPause();
        AppTurismoApplication.getInstance().getGpsLocationUpdater().removeGpsListener(this);
        AppTurismoApplication.getInstance().getGpsLocationUpdater().stopUpdatesForLocation();
        hideCurrentDialog();
    }






    /**
     * Dismisses the dialog if one was ever shown; because the reference is kept, later calls
     * dismiss the same dialog again.
     */
    private void hideCurrentDialog()
    {
        if (m_progressDialog!=null)
        {
            m_progressDialog.dismiss();
        }
    }



    /**
     * Rebuilds the map from kml and m_Ruta: a green path through the KML line points, a marker for
     * each route POI, markers for KML point placemarks that no RoutePOI links to, and a
     * my-position marker when a location is cached. The line points and POIs fill m_waypoints,
     * while the bounds builder also takes the unlinked placemarks. It ends by closing the loading
     * dialog.
     */
    private void loadRutaOverlay()
    {

        LatLngBounds.Builder bld = new LatLngBounds.Builder();

        MapaRutaOverlay mapaPuntosOverlay = new MapaRutaOverlay(this, kml);
        mapaPuntosOverlay.processKML();

        
        // Stroke width 7 in the app green; setting the Paint means this width and style are the
        // ones drawn.
        PathOverlay roadOverlay = new PathOverlay(this.getResources().getColor(R.color.verde_app), this);

        Paint roadPaint = new Paint();
        roadPaint.setStyle(Paint.Style.STROKE);
        roadPaint.setColor(this.getResources().getColor(R.color.verde_app));
        roadPaint.setStrokeWidth(7);
        roadOverlay.setPaint(roadPaint);

        // Cleared first so that repeated loads, such as one per GPS fix while following, do not
        // pile up points.
        m_waypoints.clear();
        for (LatLng ll: mapaPuntosOverlay.getListOfPoints())
        {
            if (mfirstPointOfRoute == null)
            {
                mfirstPointOfRoute = new GeoPoint(ll.latitude, ll.longitude);
            }
            m_waypoints.add(new GeoPoint(ll.latitude, ll.longitude));
            roadOverlay.addPoint(new GeoPoint(ll.latitude, ll.longitude));

            bld.include(ll);

        }
        


        Drawable defaultDrawable = null;
        // The pin is decoded and scaled to exactly 40x40 pixels; if decoding returns null, the
        // unscaled drawable resource is used instead.
        Bitmap bdefault = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ruta_pinmap);
        if (bdefault != null)
        {
            Bitmap bitmapResized = android.graphics.Bitmap.createScaledBitmap(bdefault, 40, 40, false);
            defaultDrawable = new android.graphics.drawable.BitmapDrawable(getResources(), bitmapResized);
        }
        if (defaultDrawable == null)
        {
            defaultDrawable = getResources().getDrawable(R.drawable.ic_ruta_pinmap);
        }

        ArrayList<CustomExtendedOverlayItem> items = new ArrayList<CustomExtendedOverlayItem>();

        ArrayList<RoutePOI> puntosRuta = new ArrayList<RoutePOI>(m_Ruta.getRoutePOIs());
        ArrayList<GeoPoint> geosEnRuta = new ArrayList<GeoPoint>();
        // Entries without a POI are skipped entirely: they get no marker, no waypoint and no
        // bounds point.
        for (RoutePOI rp : puntosRuta)
        {
            POI punto = rp.getPoi();
            if (punto != null)
            {
                if (mfirstPointOfRoute == null)
                {
                    mfirstPointOfRoute = new GeoPoint(punto.getLocationLatitude(), punto.getLocationLongitude());
                }
                LatLng coordenadas= new LatLng(punto.getLocationLatitude(), punto.getLocationLongitude());

                CustomExtendedOverlayItem poiMarker = new CustomExtendedOverlayItem(punto.getName(), punto.getAddress(), new GeoPoint(punto.getLocationLatitude(), punto.getLocationLongitude()), this);
                Drawable marker = null;
                // This check only decides between the default pin and the map icon of the POI's
                // most recent category.
                if (StringUtils.isEmpty(punto.getIcon()))
                {
                    marker = defaultDrawable;
                    poiMarker.setMarker(marker);
                }
                else
                {
                    // Use the map icon of the most recent category when it is available locally
                    ArrayList<POICategory> categories = new ArrayList<POICategory>(punto.getCategoriesMostRecentFirst());

                    if (categories.size() > 0)
                    {
                        // The MDF URL is mapped to a local file, and only a file that already
                        // exists is used; otherwise the marker falls back to the default pin.
                        File file = MDFFileManager.getInstance().getFileForMDFUrl(StringUtils.getStringNullSafe(categories.get(0).getIconMap()));
                        if (file.exists())
                        {
                            BitmapDrawable bd = new BitmapDrawable(file.getAbsolutePath());

                            Bitmap bitmap = bd.getBitmap();
                            if (bitmap != null)
                            {
                                Log.d("isorri", StringUtils.getStringNullSafe(punto.getName()) + " size:" + bitmap.getWidth() + "x" + bitmap.getHeight());
                            }

                            poiMarker.setMarker(bd);
                        }
                        else
                        {
                            poiMarker.setMarker(defaultDrawable);
                        }
                    }
                    else
                    {
                        poiMarker.setMarker(defaultDrawable);
                    }
                }


                poiMarker.setMarkerHotspot(OverlayItem.HotspotPlace.BOTTOM_CENTER);
                // Keeps the RoutePOI on the marker so that the bubble layer can reach the full
                // point.
                poiMarker.setRelatedObject(rp);
                items.add(poiMarker);

                geosEnRuta.add(new GeoPoint(punto.getLocationLatitude(),punto.getLocationLongitude()));
                m_waypoints.add(new GeoPoint(punto.getLocationLatitude(), punto.getLocationLongitude()));
                bld.include(coordenadas);
            }
        }

        Criteria crit = new Criteria(RoutePOITable.getCurrent());
        crit.addWhereEquals(RoutePOITable.getCurrent().columnRouteId, m_Ruta.getOid());
        // Placemark ids already linked to this route through RoutePOI rows; those placemarks were
        // drawn as POIs above and are skipped below so that no marker is duplicated.
        ArrayList<String> placemarkNames = new ArrayList<String>(RoutePOITable.getCurrent().findAllValuesOfColumnWithCriteriaAsStringList(RoutePOITable.getCurrent().columnPlacemarkId, crit));

        for (MapaRutaOverlay.PointGeometryPlacemark pMark : mapaPuntosOverlay.getPointPlacemarks())
        {
            if (!placemarkNames.contains(pMark.getId()))
            {
                CustomExtendedOverlayItem poiMarker = new CustomExtendedOverlayItem(pMark.getName(), pMark.getDescription(), pMark.getGeoPoint(), this);
                poiMarker.setMarker(defaultDrawable);
                poiMarker.setMarkerHotspot(OverlayItem.HotspotPlace.RIGHT_CENTER);
                items.add(poiMarker);
                // Converts E6 back to degrees, for example 40416775 / 1E6 = 40.416775. These
                // points widen the bounds but are not added to m_waypoints.
                bld.include(new LatLng((double) pMark.getGeoPoint().getLatitudeE6() / 1E6, (double) pMark.getGeoPoint().getLongitudeE6() / 1E6));
            }
        }



        // The my-position marker goes into neither the bounds nor m_waypoints, so fitting the view
        // ignores it.
        if (AppTurismoApplicationCache.getInstance().getDeviceLocation() != null)
        {
            GeoPoint myposition = new GeoPoint(AppTurismoApplicationCache.getInstance().getDeviceLocation().getLatitudeE6(), AppTurismoApplicationCache.getInstance().getDeviceLocation().getLongitudeE6());
            CustomExtendedOverlayItem poiMarker = new CustomExtendedOverlayItem(I18nUtils.getTranslatedResource(R.string.TR_MY_POSITION), "", myposition, this);
            Drawable marker = this.getResources().getDrawable(R.drawable.ic_marker_myposition);
            poiMarker.setMarker(marker);
            poiMarker.setMarkerHotspot(OverlayItem.HotspotPlace.BOTTOM_CENTER);
            items.add(poiMarker);
        }



        // Tapping a marker opens a bubble built from the rutas_bubble_map layout through
        // CustomInfoWindow.
        final ItemizedOverlayWithBubble<CustomExtendedOverlayItem> poisOverlay = new ItemizedOverlayWithBubble<CustomExtendedOverlayItem>(this, items, m_mapa, new CustomInfoWindow(this, R.layout.rutas_bubble_map, m_mapa));
        m_mapa.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Any touch on the map first closes the open bubble.
                poisOverlay.hideBubble();

                return false;//return false so that the default callback is not ignored
            }
        });

        // The road and POI overlays replace those of the last call. They go after the tiles
        // overlay added in onCreate, so they draw on top of it.
        m_mapa.getOverlays().subList(1, m_mapa.getOverlays().size()).clear();
        m_mapa.getOverlays().add(roadOverlay);
        m_mapa.getOverlays().add(poisOverlay);
        try
        {
            // build() throws IllegalStateException when nothing was included, for example when the
            // KML has no points and there are no POIs; the outer catch then leaves the view as it
            // is.
            LatLngBounds bounds = bld.build();
            if (!this.m_bCenterOnMyPosition)
            {
                // Midpoint of the bounds: a south-west corner of 40.0,-3.8 and a north-east corner
                // of 40.2,-3.6 give a centre of 40.1,-3.7.
                GeoPoint auxCenter = new GeoPoint(
                    1.0 * (bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                    1.0 * (bounds.southwest.longitude + bounds.northeast.longitude) / 2);


                m_mapa.getController().setCenter(auxCenter);


                // The zoom comes from m_waypoints, which leaves out unlinked placemarks, while the
                // centre above includes them.
                m_mapa.getController().zoomToSpan(BoundingBoxE6.fromGeoPoints(m_waypoints));

            }
            else
            {
                // While following, the route is not fitted; the map animates to the cached
                // location and zooms in one level.
                if (m_bCenterOnMyPosition && AppTurismoApplicationCache.getInstance().getDeviceLocation() != null)
                {

                    try
                    {
                        GeoPoint geoCurrentPosition = new GeoPoint(AppTurismoApplicationCache.getInstance().getDeviceLocation().getLatitudeE6(), AppTurismoApplicationCache.getInstance().getDeviceLocation().getLongitudeE6());
                        m_mapa.getController().animateTo(geoCurrentPosition);
                        m_mapa.getController().zoomInFixing(geoCurrentPosition);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Forces a redraw so that the new overlays appear.
        m_mapa.invalidate();

        
        // Closes the loading dialog opened by refreshData, on every path through this method.
        hideCurrentDialog();
    }

    @Override
    public void onNewLocationObtained(Location location) {
        Log.d("AppTurismo", "onNewLocationObtained");        
        AppTurismoApplicationCache.getInstance().setDeviceLocation(GeoUtils.toGeoPoint(location));
        if (m_bCenterOnMyPosition)
        {
            centerOnMyPosition();
            refreshData(true);
        }
    }


    @Override
    public void onGpsProvidersDisabled()
    {
        // Only logged; the map keeps using the last cached location.
        Log.d("AppTurismo", "onGpsProvidersDisabled");        
    }

    @Override
    public void onLocationNotFound() {
        // Only logged; no toast is shown here.
        Log.d("AppTurismo", "onLocationNotFound");        
    }

    @Override
    public void onDrawablesDownloaded(boolean success)
    {
        handler.post(new Runnable()
        {
            @Override
            public void run() {
                loadRutaOverlay();
            }
        });
    }

    /**
     * Shows an error dialog (as the other route detail screens do).
     */
    protected void showErrorMessage(String message)
    {
        // The title and button text come from I18nUtils; the null click listener means the button
        // only closes the dialog.
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
        dialog.setTitle(I18nUtils.getTranslatedResource(R.string.TR_ERROR));
        dialog.setMessage(message);
        dialog.setPositiveButton(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR), null);
        dialog.show();
    }
}
