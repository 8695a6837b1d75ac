/*
 * Shows points of interest from the local database, either as a list or as markers on a Google
 * map. The list can be narrowed to one menu category and its child categories, to a saved
 * per-category filter of those children, and to a name search. updatePOIList does the work: it
 * builds a Criteria query from categorySelected, the saved FiltroPOICategoria rows and
 * m_txtBusqueda, refills m_lPOI in place and then refreshes either the list adapter or the map
 * through actualizarMapa. The list, map and filter panels are three ViewGroups whose visibility is
 * switched, and m_bListisSelected remembers whether the list or the map comes back when the filter
 * panel closes. GPS updates are registered in onResume and removed in onPause, and each new fix
 * can trigger a fresh query.
 */
package com.zenmeren.appturismo.poi;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.AppTurismoApplicationCache;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.Appin2FragmentBaseActivity;
import com.zenmeren.appturismo.custom.Appin2SearchEditText;
import com.zenmeren.appturismo.model.FiltroPOICategoria;
import com.zenmeren.appturismo.model.FiltroPOICategoriaTable;
import com.zenmeren.appturismo.model.POI;
import com.zenmeren.appturismo.model.POICategory;
import com.zenmeren.appturismo.model.POICategoryTable;
import com.zenmeren.appturismo.model.POIPOICategoryTable;
import com.zenmeren.appturismo.model.POITable;
import com.zenmeren.appturismo.poi.adapters.POIAdapter;
import com.zenmeren.appturismo.poi.adapters.POIFiltroAdapter;
import com.zenmeren.appturismo.util.Appin2IntentClassHelper;
import com.zenmeren.appturismo.util.Appin2StaticResources;
import com.zenmeren.appturismo.util.DistanceUtils;
import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.GeoUtils;
import com.zenmeren.commons.utils.IGpsLocationUpdaterListener;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.mdf.criteria.Criteria;
import com.zenmeren.mdf.criteria.Criterion;
import com.zenmeren.mdf.criteria.CriterionOperator;
import com.zenmeren.mdf.utils.SQLUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.maps.GeoPoint;
import com.testflightapp.lib.TestFlight;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Also acts as the map's info window adapter: each POI marker carries its POI oid as its title,
 * and the popup is built from that oid.
 */
public class POIActivity extends Appin2FragmentBaseActivity implements GoogleMap.InfoWindowAdapter, IGpsLocationUpdaterListener{
	private GoogleMap m_gmMapa;
	private ListView m_lwPOI;
	/**
	 * This is the same instance handed to POIAdapter, so it is always changed in place with clear
	 * and addAll and never reassigned.
	 */
	private ArrayList<POI> m_lPOI;
	private POIAdapter adapter;
	private Appin2SearchEditText m_etBusqueda;
	private ImageButton m_btFiltro;
	private ImageButton m_btHeaderRight;
	private ViewGroup m_vgListView;
	private ViewGroup m_vgMapa;
	private ViewGroup m_vgFiltro;
	/**
	 * Null when the activity is started without CATEGORY_POI_OID. In that case the filter button
	 * is hidden, and filterList and expAdapter are never built.
	 */
	private POICategory categorySelected;
	private POIFiltroAdapter expAdapter;
	/**
	 * Null until the first Enter key or clear press; every use goes through StringUtils.isEmpty,
	 * so null and blank are treated alike.
	 */
	private String m_txtBusqueda;
	/**
	 * Records whether the list (true) or the map (false) should be shown when the filter panel is
	 * closed.
	 */
	private boolean m_bListisSelected;
	/**
	 * Direct children of categorySelected, ordered by position. Their selected flags are edited in
	 * memory and only saved when the filter panel closes.
	 */
	private ArrayList<POICategory> filterList;
	/**
	 * Device position as integer microdegrees; it can be null until the cache or GPS provides one.
	 */
	private GeoPoint m_gpCurrentPosition;
	private boolean m_bShowCurrentPosition = false;
	private TextView m_txtEmpty;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Assigned before super.onCreate so they already hold these values while the base activity
		// is being created.
		m_bAllowMenuLateral = true;
		m_sMenuOptionForActivity = "OPTION_POI";
		
		super.onCreate(savedInstanceState);
		this.addRelativeLayoutAsContent(R.layout.poi_activity, 0);
		// Pans the window instead of resizing it when the keyboard opens for the search field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		setHeaderTitle(Appin2StaticResources.getInstance().getMenuTitles().get("OPTION_POI").toUpperCase());
		hideHeaderComponents(false, false, false);
		
		m_btHeaderRight = getHeaderRightButton();
		m_btHeaderRight.setImageResource(R.drawable.ic_btn_poi_mapa);
		m_btHeaderRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeLayout();
			}
		});
		
		Bundle extra = getIntent().getExtras();
        if(extra != null){
            if (extra.containsKey("CATEGORY_POI_OID")){
                long oid = extra.getLong("CATEGORY_POI_OID");
                categorySelected = (POICategory) POICategoryTable.getCurrent().findOneByPk(oid);
            }
        }
		// Fetched before the branch because both branches use it, and updatePOIList later changes
		// its image.
		m_btFiltro = (ImageButton) findViewById(R.id.default_search_bar_filtro);
        if (categorySelected != null){
    		
            TrackerManager.getInstance().trackEvent("POI", "POI_MAIN_CATEGORY", StringUtils.getStringNullSafe(categorySelected.getName()));
            
            // Copies the category into the inherited m_categorySelected, which getMapCategory
            // receives when marker icons and info windows are chosen.
            m_categorySelected = categorySelected;
            
            setHeaderTitle(StringUtils.getStringNullSafe(categorySelected.getName()).toUpperCase());
    		// Toggles the filter panel. These listeners use views that are only assigned further
    		// down in onCreate; they work because clicks arrive after onCreate has finished.
    		m_btFiltro.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				if (m_vgFiltro.getVisibility() == View.VISIBLE) {
    					m_vgFiltro.setVisibility(View.GONE);
    	        		m_etBusqueda.setFocusable(true);
    	        		m_etBusqueda.setFocusableInTouchMode(true);
    	        		v.setSelected(false);
    	        		
    	        		if (m_bListisSelected) {
    	        			m_vgListView.setVisibility(View.VISIBLE);
    	        			TrackerManager.getInstance().trackScreen("POI_LIST");
    	        		} else {	
    	        			m_vgMapa.setVisibility(View.VISIBLE);
    	        			TrackerManager.getInstance().trackScreen("POI_MAPA");
    	        		}
    	        		
    	        		// Replaces the saved filter for this menu category: all its rows are
    	        		// deleted, then one row is written per checked child. For example,
    	        		// children A, B and C with A and C checked give two rows. With none
    	        		// checked no rows remain, and updatePOIList then skips the filter join and
    	        		// shows every POI of the category.
    	        		Criteria crit = new Criteria(FiltroPOICategoriaTable.getCurrent());
    	        		crit.addWhereEquals(FiltroPOICategoriaTable.getCurrent().columnMenuCategoryId, categorySelected.getOid());
    	        		FiltroPOICategoriaTable.getCurrent().hardDeleteWithCriteria(crit);
    	        		
    	        		for (POICategory poi : filterList) {
    	        			if (poi.isSelected()) {
    	        				FiltroPOICategoria item = new FiltroPOICategoria();
    	        				item.setPoiCategoryId(poi.getOid());
    	        				item.setMenuCategoryId(categorySelected.getOid());
    	        				item.save();
    	        			}
    	        		}
    	        		
    	        		updatePOIList();
    				} else {
    					m_vgFiltro.setVisibility(View.VISIBLE);
    	        		v.setSelected(true);
    	        		// The search field cannot take focus while the filter panel is open;
    	        		// tapping it shows the toast below instead.
    	        		m_etBusqueda.setFocusable(false);
    	        		m_etBusqueda.setFocusableInTouchMode(false);
    					m_vgListView.setVisibility(View.GONE);
    					m_vgMapa.setVisibility(View.GONE);
    					
    					TrackerManager.getInstance().trackScreen("POI_FILTRO");
    				}
    			}
    		});
        } else {
        	m_btFiltro.setVisibility(View.GONE);
        }
        
        
		m_etBusqueda = (Appin2SearchEditText) findViewById(R.id.default_search_bar_edittext);
		m_etBusqueda.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (m_vgFiltro.getVisibility() == View.VISIBLE) {
					Toast.makeText(POIActivity.this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_SEARCH_WHEN_FILTER), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		m_etBusqueda.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
		        // If the event is a key-up event on the "enter" button
		        if ((keyCode == KeyEvent.KEYCODE_ENTER) &&
		            (event.getAction() == KeyEvent.ACTION_UP)) {
		          	//Perform action on key press
		          	m_txtBusqueda = m_etBusqueda.getText().toString().trim();
                    if(!StringUtils.isEmpty(m_txtBusqueda)) {
                        TrackerManager.getInstance().trackEvent("POI", "POI_BUSCAR", m_txtBusqueda);
                    }
		          	updatePOIList();
		        }
		        return false;
			}
		});
		
		ImageView m_btDeleteText = (ImageView) findViewById(R.id.default_search_bar_close_icon);
		m_btDeleteText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing resets the stored text as well as the field, so the next query drops
				// the name condition.
				m_etBusqueda.deleteText();
				m_txtBusqueda = "";
				updatePOIList();
			}
		});

		m_vgListView = (ViewGroup) findViewById(R.id.poi_activity_listaContent);
		m_vgMapa = (ViewGroup) findViewById(R.id.poi_activity_mapaContent);
		m_vgFiltro = (ViewGroup) findViewById(R.id.poi_activity_filtroContent);
		// Starts in list mode with the filter panel hidden.
		m_vgFiltro.setVisibility(View.GONE);
		m_bListisSelected = true;
		
		m_lwPOI = (ListView) findViewById(R.id.poi_activity_list_listview);
		m_lPOI = new ArrayList<POI>();		
		adapter = new POIAdapter(this, m_lPOI);
		m_lwPOI.setAdapter(adapter);
		m_lwPOI.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position,long id) 
			{
				POIAdapter ca = (POIAdapter)m_lwPOI.getAdapter();
				if (ca != null)
				{
					POI poi = (POI)ca.getItem(position);
					
					if (poi != null)
					{
						TestFlight.passCheckpoint(String.format("POI accedido: %s", StringUtils.getStringNullSafe(poi.getName())));

						// position indexes m_lPOI directly, because that list backs the adapter.
						Appin2IntentClassHelper.launchDetallePOI(POIActivity.this, m_lPOI.get(position));
					}
				}
			};
		});
		m_txtEmpty = (TextView) findViewById(R.id.poi_activity_txtpoiVacio);
		// m_lPOI is still empty here, so the empty text shows until the first query in onResume.
		m_txtEmpty.setVisibility(m_lPOI.isEmpty()?ViewGroup.VISIBLE:ViewGroup.GONE);
		m_txtEmpty.setText(I18nUtils.getTranslatedResource(R.string.TR_POI_SEARCH_NOT_FOUND));
		
		m_gmMapa = ((SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.poi_activity_mapa)).getMap();
		// When no map object is returned, the map listeners and info window adapter are simply not
		// installed.
		if (m_gmMapa != null) {
			m_gmMapa.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
				
				@Override
				public void onInfoWindowClick(Marker marker) {
					try{
						// Only POI markers have a title (their oid); the user position marker has
						// none. A title that is not a number is ignored.
						if (marker.getTitle() != null){
							long oid = Long.valueOf(marker.getTitle());
							POI poi = (POI)POITable.getCurrent().findOneByPk(oid);
							Appin2IntentClassHelper.launchDetallePOI(POIActivity.this, poi);
						}
					} catch (NumberFormatException e) {}
				}
			});
			m_gmMapa.setInfoWindowAdapter(this);
		}
		
		// Starts from the cached device location so the position marker can be drawn before the
		// first GPS fix.
		m_gpCurrentPosition = AppTurismoApplicationCache.getInstance().getDeviceLocation();
		View m_imgCurrentPosition = findViewById(R.id.poi_activity_currentposition);
		m_imgCurrentPosition.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The map is redrawn only if it is showing; otherwise the next actualizarMapa call
				// picks up the new flag.
				m_bShowCurrentPosition = !m_bShowCurrentPosition;
				if (m_bShowCurrentPosition) {
					TrackerManager.getInstance().trackEvent("POI", "POI_MI_POSICION", "");
				}
				if (m_vgMapa.getVisibility() == View.VISIBLE) {
					actualizarMapa();
				}
			}
		});
						
		Button btDelAll = (Button) findViewById(R.id.poi_activity_filtro_btDeleteAll);
		btDelAll.setText(I18nUtils.getTranslatedResource(R.string.TR_FILTRO_BT_DEL_ALL));
		btDelAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Select all and deselect all only change in-memory flags; nothing is saved until
				// the filter panel is closed.
				for (POICategory category : filterList) {
					category.setSelected(false);
				}
				expAdapter.notifyDataSetChanged();
			}
		});
		Button btSelAll = (Button) findViewById(R.id.poi_activity_filtro_btSelectAll);
		btSelAll.setText(I18nUtils.getTranslatedResource(R.string.TR_FILTRO_BT_SEL_ALL));
		btSelAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				for (POICategory category : filterList) {
					category.setSelected(true);
				}
				expAdapter.notifyDataSetChanged();
			}
		});

		// The filter tree exists only for a chosen category. Checked states come from the
		// categories that already have a saved filter row for that menu category.
		if(categorySelected != null){
			ExpandableListView m_explwPOICat = (ExpandableListView) findViewById(R.id.poi_activity_filtro_expListView);
			
			Criteria critPOICat = new Criteria(POICategoryTable.getCurrent());
			if (categorySelected != null){
				critPOICat.addWhereEquals(POICategoryTable.getCurrent().columnParentId, categorySelected.getOid());
			}
			critPOICat.setOrderBy(POICategoryTable.getCurrent().columnPosition, true);
			
			filterList = POICategoryTable.getCurrent().findWithCriteria(critPOICat);
			
			Criteria critSelFilCat = new Criteria(POICategoryTable.getCurrent());
			critSelFilCat.addInnerJoin(POICategoryTable.getCurrent().getFilteredCategoriesRelationship());
			critSelFilCat.addWhereEquals(FiltroPOICategoriaTable.getCurrent().columnMenuCategoryId, categorySelected.getOid());
			ArrayList<POICategory> selectedFilterCategories = POICategoryTable.getCurrent().findWithCriteria(critSelFilCat);
			
			for (POICategory parent : filterList) {
				// contains compares with POICategory.equals, so a child is checked when an equal
				// category was returned by the join.
				parent.setSelected(selectedFilterCategories.contains(parent));
			}
			
			// A group click toggles that category's selection instead of expanding it. Returning
			// true consumes the click; if a NullPointerException is caught, false lets the list
			// handle the click normally.
			m_explwPOICat.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			    	boolean handled = false;
			    	try{
				    	POICategory category = filterList.get(groupPosition);
				        category.manageSelected();
				        expAdapter.notifyDataSetChanged();
				        handled = true;
			    	} catch (NullPointerException e) {
			    	}
			    	return handled;
			    }
			});
			
			// expAdapter is assigned only here, so the select-all and deselect-all buttons need a
			// category to have been chosen.
			expAdapter = new POIFiltroAdapter(this, filterList);
			m_explwPOICat.setAdapter(expAdapter);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Paired with the removal in onPause, so location callbacks arrive only while the screen
		// is in the foreground.
		AppTurismoApplication.getCurrent().getGpsLocationUpdater().addGpsListener(this);
		AppTurismoApplication.getCurrent().getGpsLocationUpdater().startUpdatesForLocation(100, 30);

		// Re-queries on every resume, so the data is reloaded each time the screen returns.
		updatePOIList();
		
		if (m_bListisSelected) {
			TrackerManager.getInstance().trackScreen("POI_LIST");
		} else {	
			TrackerManager.getInstance().trackScreen("POI_MAPA");
		}
	}

    @Override
    public void onPause() {
        super.onPause();

        AppTurismoApplication.getCurrent().getGpsLocationUpdater().removeGpsListener(this);
        AppTurismoApplication.getCurrent().getGpsLocationUpdater().stopUpdatesForLocation();
    }
	
	private void changeLayout() {
		// While the filter panel is open, this only flips the remembered mode and the icon;
		// closing the panel then shows that view. The icon always shows the mode the button will
		// switch to.
		if (m_vgFiltro.getVisibility() != View.VISIBLE) {
			//Cambiamos el layout entre mapa y lista y cambiamos la imagen del botón
			if (m_vgListView.getVisibility() == View.VISIBLE) {
				m_vgListView.setVisibility(View.GONE);
				m_vgMapa.setVisibility(View.VISIBLE);
				actualizarMapa();
				m_btHeaderRight.setImageResource(R.drawable.ic_btn_grid);
				m_bListisSelected = false;
				
				TrackerManager.getInstance().trackScreen("POI_MAPA");
			} else {
				m_vgListView.setVisibility(View.VISIBLE);
				m_vgMapa.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				m_btHeaderRight.setImageResource(R.drawable.ic_btn_poi_mapa);
				m_bListisSelected = true;
				
				TrackerManager.getInstance().trackScreen("POI_LIST");
			}
		} else {
			m_bListisSelected = !m_bListisSelected ? true : false;
			m_btHeaderRight.setImageResource(m_bListisSelected ? R.drawable.ic_btn_poi_mapa : R.drawable.ic_btn_grid);
		}
	}
	
	/**
	 * Rebuilds the map from scratch: it clears all markers, adds the optional position marker,
	 * then adds one marker per POI that has a location, and fits the camera to all of them with 40
	 * pixels of padding.
	 */
	private void actualizarMapa() {
		if (m_gmMapa!=null)
		{
			m_gmMapa.clear();
			
			int showedPoints = 0;
			LatLngBounds.Builder bld = new LatLngBounds.Builder();
			
			if(m_bShowCurrentPosition){
				if(m_gpCurrentPosition != null){
					// Microdegrees divided by 1E6 give degrees; for example 40416775 becomes
					// 40.416775.
					LatLng myPosition = new LatLng(m_gpCurrentPosition.getLatitudeE6() / 1E6, m_gpCurrentPosition.getLongitudeE6() / 1E6);
					MarkerOptions mymarker = new MarkerOptions();
					mymarker.position(myPosition);
					mymarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_myposition));
					m_gmMapa.addMarker(mymarker);
					
					bld.include(myPosition);
					++showedPoints;
				} else {
					Toast.makeText(this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_SIN_UBICACION), Toast.LENGTH_SHORT).show();
				}
			}
			
			for (POI poi: m_lPOI)
			{
				if (poi.getLocation() != null) {
					LatLng poiLatLng = new LatLng(poi.getLocationLatitude(), poi.getLocationLongitude());
					
					MarkerOptions markerPOI = new MarkerOptions();
			        markerPOI.position(poiLatLng);
			        // The oid is stored as decimal text so that getInfoWindow and the info window
			        // click can load the POI again.
			        markerPOI.title(poi.getOid().toString());
			        
			        // Uses the category's local map icon path when there is one; otherwise, and
			        // when there is no map category, it uses the default pin.
			        POICategory mapCategory = poi.getMapCategory(m_categorySelected);
			        if(mapCategory != null){
				        if(mapCategory.getIconMapLocalPath() != null){
				        	markerPOI.icon(BitmapDescriptorFactory.fromPath(mapCategory.getIconMapLocalPath()));
			        	} else {
				        	markerPOI.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_ruta_pinmap));
				        	// Result unused; the marker keeps the default pin
				        	mapCategory.getIconMapLocalFile();
			        	}
			        } else {
			        	markerPOI.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_ruta_pinmap));
			        }
			        m_gmMapa.addMarker(markerPOI);
			        
			        bld.include(poiLatLng);
			        ++showedPoints;
				}
			}
	        
	        // LatLngBounds.Builder.build throws when no point was included. So with no located
	        // POIs and the position hidden, the camera is left where it was.
	        if(showedPoints > 0){
				LatLngBounds bounds = bld.build();
				m_gmMapa.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 40));
	        }
		}
	}
	
	/**
	 * The query joins POI to its categories and keeps rows whose category is the chosen one or one
	 * of its children. For chosen category X with children Y and Z, the condition is oid = X OR
	 * oid IN (Y, Z). When saved filter rows exist, a further inner join keeps only categories that
	 * have a row for X.
	 */
	private void updatePOIList() {
		m_lPOI.clear();
		
		POITable poiTable = POITable.getCurrent();
		
		Criteria crit = new Criteria(poiTable);
		// The icon is reset to the plain filter image and switched to the active image only if a
		// saved filter or search text applies.
		m_btFiltro.setImageResource(R.drawable.ic_btn_filtro);
		if (categorySelected != null) {
			crit.addInnerJoin(poiTable.getPoipoiCategoriesRelationship());
			crit.addInnerJoin(POIPOICategoryTable.getCurrent().getPoiCategoryRelationship());
			
			ArrayList<POICategory> childrens = categorySelected.getPoiCategoryChuldren();
			
			Criterion criterion = new Criterion();
			criterion.setOperator(CriterionOperator.OR);
			criterion.addOperandEquals(POICategoryTable.getCurrent().columnOid, categorySelected.getOid());
			
			// With no children, the OR holds only the chosen category itself.
			if (!childrens.isEmpty()) {
				ArrayList<Long> childrensIds = new ArrayList<Long>();
				for (POICategory category : childrens) {
					childrensIds.add(category.getOid());
				}
				
				criterion.addOperandInListLong(POICategoryTable.getCurrent().columnOid, childrensIds);
			}
			
			crit.addWhere(criterion);
			
			Criteria criteriaFilter = new Criteria(FiltroPOICategoriaTable.getCurrent());
			criteriaFilter.addWhereEquals(FiltroPOICategoriaTable.getCurrent().columnMenuCategoryId, categorySelected.getOid());
			if (FiltroPOICategoriaTable.getCurrent().countWithCriteria(criteriaFilter) != 0) {
				m_btFiltro.setImageResource(R.drawable.ic_btn_filtro_on_selector);
				
				crit.addInnerJoin(POICategoryTable.getCurrent().getFilteredCategoriesRelationship());
				crit.addWhereEquals(FiltroPOICategoriaTable.getCurrent().columnMenuCategoryId, categorySelected.getOid());
			}
		}
		
		if(!StringUtils.isEmpty(m_txtBusqueda)) {
			m_btFiltro.setImageResource(R.drawable.ic_btn_filtro_on_selector);
			// Adds a condition on the qualified name column, built by SQLUtils from the search
			// text.
			crit.addWhere(SQLUtils.getQueryForEscapingStringAccents(poiTable.columnName.getSqlColumnNameWithTableName(), m_txtBusqueda)); 
		}
		
		crit.setOrderBy(poiTable.columnName, true);
		
		m_lPOI.addAll(poiTable.findWithCriteria(crit));

		//Se ordena según el orden natural de POI
		try {
			// The SQL already orders by name, and this then applies the POI natural order. An
			// exception thrown while comparing is printed, and the list is still used.
			Collections.sort(m_lPOI);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// When the list is hidden (map or filter panel showing), the map is redrawn instead.
		// changeLayout notifies the adapter when it switches back to the list.
		if (m_vgListView.getVisibility() == View.VISIBLE) {
			adapter.notifyDataSetChanged();
		} else {
			actualizarMapa();
		}
		
		m_txtEmpty.setVisibility(m_lPOI.isEmpty()?ViewGroup.VISIBLE:ViewGroup.GONE);
	}

	@Override
	public View getInfoContents(Marker marker) {
		// Returns null because getInfoWindow supplies the whole window. When that method also
		// returns null, the map draws its default window.
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		View infoMarker = null;
		// The position marker has no title and a non-numeric title fails to parse; both cases
		// return null.
		if (marker.getTitle() != null){
			long oid;
			try{
				oid = Long.valueOf(marker.getTitle());
			} catch (NumberFormatException e){
				return infoMarker;
			}
			// The POI is loaded again by primary key rather than taken from m_lPOI.
			POI poi = (POI)POITable.getCurrent().findOneByPk(oid);
			
			if (poi != null)
			{
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            infoMarker = inflater.inflate(R.layout.poi_activity_infomap, null);
	            
	            ImageView imgCategory = (ImageView) infoMarker.findViewById(R.id.poi_activity_infomap_imgCategory);
	            
				POICategory mapCategory = poi.getMapCategory(m_categorySelected);
				
				TextView poiName = (TextView) infoMarker.findViewById(R.id.poi_activity_infomap_poiName);
				poiName.setText(StringUtils.getStringNullSafe(poi.getName()));
				
				TextView poiDistance = (TextView) infoMarker.findViewById(R.id.poi_activity_infomap_poiDistance);
				if(poi.getDistance() != null){
					poiDistance.setText(DistanceUtils.distanceInKilometersToString(poi.getDistance()));
					poiDistance.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE rather than GONE keeps the distance row's space in the layout.
					poiDistance.setVisibility(View.INVISIBLE);
				}
				
				if(mapCategory != null){
			    	// The icon file must exist on disk; it is decoded on the spot each time the
			    	// window opens.
			    	if(mapCategory.getIconNormalLocalFile() != null && mapCategory.getIconNormalLocalFile().exists()){
			    		imgCategory.setImageBitmap(BitmapFactory.decodeFile(mapCategory.getIconNormalLocalFile().getAbsolutePath()));
			    		imgCategory.setVisibility(View.VISIBLE);
			    	} else {
			    		imgCategory.setVisibility(View.GONE);
			    	}
			    } else {
			    	imgCategory.setVisibility(View.GONE);
			    }
			}
		}
		return infoMarker;
	}

	@Override
	public void onNewLocationObtained(Location location) {
		// The fix is written to the application cache so later screens and later creations of this
		// one start from it.
		m_gpCurrentPosition = GeoUtils.toGeoPoint(location);
		AppTurismoApplicationCache.getInstance().setDeviceLocation(m_gpCurrentPosition);
		LogUtils.d("onNewLocation");
		// While the map is showing without the position marker, a new fix does not trigger a
		// query, so markers and camera stay as they are.
		if(m_vgMapa.getVisibility() != View.VISIBLE || m_bShowCurrentPosition) {
			updatePOIList();
		}
	}

	@Override
	public void onGpsProvidersDisabled() {
		// Only logged; the screen keeps its last known position.
		LogUtils.d("onGpsProvidersDisabled");
	}
	
	@Override
	public void onLocationNotFound() {
		// Only logged; m_gpCurrentPosition keeps any earlier value, and when it is null the map
		// shows the missing-location toast.
		LogUtils.d("onLocationNotFound");
	}
}
