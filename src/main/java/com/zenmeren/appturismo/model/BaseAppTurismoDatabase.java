/*
 * Builds the AppTurismo database by constructing one table object per model table, keeping each in
 * a public field and registering it with the base database, then setting up relationships once
 * every table is present. AppInfoTable's constructor stores itself as the static current table,
 * which each new AppInfo reads in its own constructor. AppInfo objects made before this database
 * exists therefore get a null table.
 */
package com.zenmeren.appturismo.model;

import com.zenmeren.mdf.BaseDatabase;

/**
 * Object representing AppTurismo database (the name of the database will be "AppTurismo"). For easier access to the model tables from other classes, it is recommendable to store a hard reference to each table on the database object.
 * 
 */
public abstract class BaseAppTurismoDatabase extends BaseDatabase {

    /**
     * Public handles to every table, each assigned once in the constructor, so other classes can
     * reach any table directly.
     */
    public AppInfoTable appInfoTable;
	public POITable pOITable;
	public POIVirtualTable pOIVirtualTable;
	public POICategoryTable pOICategoryTable;
	public POIPOICategoryTable pOIPOICategoryTable;
	public POIContactInfoTable pOIContactInfoTable;
	public POIContactInfoTypeTable pOIContactInfoTypeTable;
	public POIImageTable pOIImageTable;
	public POIVideoTable pOIVideoTable;
	public POIAudioTable pOIAudioTable;
	public EventTable eventTable;
	public EventTimeTableTable eventTimeTableTable;
	public EventImageTable eventImageTable;
	public EventVideoTable eventVideoTable;
	public RouteTable routeTable;
	public RoutePOITable routePOITable;
	public CameraOverlayImageTable cameraOverlayImageTable;
	public PublicTransportTypeTable publicTransportTypeTable;
	public PublicTransportLineTable publicTransportLineTable;
	public PublicTransportLineImageTable publicTransportLineImageTable;
	public ContactEntityTable contactEntityTable;
	public ContactEntityContactInfoTable contactEntityContactInfoTable;
	public ContactEntityContactInfoTypeTable contactEntityContactInfoTypeTable;
	public UserTable userTable;
	public FavouritePOITable favouritePOITable;
	public FavouriteRouteTable favouriteRouteTable;
	public FiltroPOICategoriaTable filtroPOICategoriaTable;

	public BaseAppTurismoDatabase() {
		super();

		// Sets the inherited database name before any table is added; the class comment gives this
		// as the name of the database.
		databaseName = "AppTurismo";
		
		// One MDFTable for each table in the database
		// -------------------------------------------------
		appInfoTable = new AppInfoTable();
		// Constructing AppInfoTable has already made it AppInfoTable.getCurrent(), so AppInfo
		// objects created from here on bind to this instance.
		this.addTable(appInfoTable);
		
		pOITable = new POITable();
		this.addTable(pOITable);
		
		// The virtual table is given the already built pOITable, so POITable must be constructed
		// first; it is registered with addVirtualTable rather than addTable.
		pOIVirtualTable = new POIVirtualTable(pOITable);
		this.addVirtualTable(pOIVirtualTable);
		
		pOICategoryTable = new POICategoryTable();
		this.addTable(pOICategoryTable);
		
		pOIPOICategoryTable = new POIPOICategoryTable();
		this.addTable(pOIPOICategoryTable);
		
		pOIContactInfoTable = new POIContactInfoTable();
		this.addTable(pOIContactInfoTable);
		
		pOIContactInfoTypeTable = new POIContactInfoTypeTable();
		this.addTable(pOIContactInfoTypeTable);
		
		pOIImageTable = new POIImageTable();
		this.addTable(pOIImageTable);
		
		pOIVideoTable = new POIVideoTable();
		this.addTable(pOIVideoTable);
		
		pOIAudioTable = new POIAudioTable();
		this.addTable(pOIAudioTable);
		
		eventTable = new EventTable();
		this.addTable(eventTable);
		
		eventTimeTableTable = new EventTimeTableTable();
		this.addTable(eventTimeTableTable);
		
		eventImageTable = new EventImageTable();
		this.addTable(eventImageTable);
		
		eventVideoTable = new EventVideoTable();
		this.addTable(eventVideoTable);
		
		routeTable = new RouteTable();
		this.addTable(routeTable);
		
		routePOITable = new RoutePOITable();
		this.addTable(routePOITable);
		
		cameraOverlayImageTable = new CameraOverlayImageTable();
		this.addTable(cameraOverlayImageTable);
		
		publicTransportTypeTable = new PublicTransportTypeTable();
		this.addTable(publicTransportTypeTable);
		
		publicTransportLineTable = new PublicTransportLineTable();
		this.addTable(publicTransportLineTable);
		
		publicTransportLineImageTable = new PublicTransportLineImageTable();
		this.addTable(publicTransportLineImageTable);
		
		contactEntityTable = new ContactEntityTable();
		this.addTable(contactEntityTable);
		
		contactEntityContactInfoTable = new ContactEntityContactInfoTable();
		this.addTable(contactEntityContactInfoTable);
		
		contactEntityContactInfoTypeTable = new ContactEntityContactInfoTypeTable();
		this.addTable(contactEntityContactInfoTypeTable);
		
		userTable = new UserTable();
		this.addTable(userTable);
		
		favouritePOITable = new FavouritePOITable();
		this.addTable(favouritePOITable);
		
		favouriteRouteTable = new FavouriteRouteTable();
		this.addTable(favouriteRouteTable);
		
		filtroPOICategoriaTable = new FiltroPOICategoriaTable();
		// Last table registered; initRelationships runs only after all tables, the virtual one
		// included, have been added, so any new table belongs above that call.
		this.addTable(filtroPOICategoriaTable);
		
		// Relations between the tables
		// -------------------------------------------------
		this.initRelationships();

	}
	
}
