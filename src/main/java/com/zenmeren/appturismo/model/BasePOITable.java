/*
 * Defines the schema and query layer for points of interest in a SQLite-backed table framework, on
 * top of BaseTable. Paired constants give each property name and its SQL column name. initColumns
 * builds the column metadata, and initRelationships links this table to its child tables through
 * columnOid. The finders run SQL or Criteria queries and turn cursor rows into POI objects through
 * createNewObject and the cursor fill helpers. initRelationships reads columnOid and the other
 * tables' columnPoiId fields, so it relies on initColumns having already run on this table and on
 * those tables.
 */
package com.zenmeren.appturismo.model;

import android.database.Cursor;

import com.zenmeren.mdf.BaseTable;
import com.zenmeren.mdf.CascadeType;
import com.zenmeren.mdf.DatabaseColumn;
import com.zenmeren.mdf.DatabaseColumnType;
import com.zenmeren.mdf.DatabaseVirtualColumn;
import com.zenmeren.mdf.SortColumn;
import com.zenmeren.mdf.SqliteDatabaseColumnType;
import com.zenmeren.mdf.TableRelationship;
import com.zenmeren.mdf.TableRelationshipType;
import com.zenmeren.mdf.TableSyncMode;
import com.zenmeren.mdf.collections.MDFCriteriaLazyArrayList;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Abstract, so instances come from a subclass. POITable.getCurrent() is used as the primary-key
 * side of every relationship declared below.
 */
public abstract class BasePOITable extends BaseTable
{
	/*BEGIN_TABLE_NAMES*/
	public static final String POI_TABLE_NAME = "POI";
	/**
	 * The logical name "POI" and the SQL name "poi" are kept apart; all the hand-built queries
	 * below use sqlTableName, not name.
	 */
	public static final String POI_SQL_TABLE_NAME = "poi";
	
	/**
	 * Each relationship name is passed to setName in initRelationships; every child side gets the
	 * inverse name "poi".
	 */
	public static final String POI_POICONTACTINFOS_RELATIONSHIP_NAME = "poiContactInfos";
	public static final String POI_POIIMAGES_RELATIONSHIP_NAME = "poiImages";
	public static final String POI_POIVIDEOS_RELATIONSHIP_NAME = "poiVideos";
	public static final String POI_POIAUDIOS_RELATIONSHIP_NAME = "poiAudios";
	public static final String POI_EVENTS_RELATIONSHIP_NAME = "events";
	public static final String POI_EVENTTIMETABLES_RELATIONSHIP_NAME = "eventTimeTables";
	public static final String POI_ROUTEPOIS_RELATIONSHIP_NAME = "routePOIs";
	public static final String POI_POIPOICATEGORIES_RELATIONSHIP_NAME = "poipoiCategories";
	public static final String POI_FAVOURITES_RELATIONSHIP_NAME = "favourites";
	
	/**
	 * The property "oid" maps to the SQL column "id". It is the only pair in this block whose two
	 * names differ, so SQL built by hand must use "id".
	 */
	public static final String POI_PROPERTY_OID = "oid";
	
	/**
	 * Used as the SQL name of columnOid, which is the primary-key column of every relationship
	 * declared here.
	 */
	public static final String POI_SQL_COLUMN_OID = "id";
	public static final String POI_PROPERTY_ICON = "icon";
	
	public static final String POI_SQL_COLUMN_ICON = "icon";
	public static final String POI_PROPERTY_ICONLOCALPATH = "iconLocalPath";
	
	public static final String POI_SQL_COLUMN_ICONLOCALPATH = "iconLocalPath";
	public static final String POI_PROPERTY_NAME = "name";
	
	public static final String POI_SQL_COLUMN_NAME = "name";
	public static final String POI_PROPERTY_TEXT = "text";
	
	public static final String POI_SQL_COLUMN_TEXT = "text";
	public static final String POI_PROPERTY_ADDRESS = "address";
	
	public static final String POI_SQL_COLUMN_ADDRESS = "address";
	/**
	 * The position is stored as two separate double columns, one for latitude and one for
	 * longitude, with no combined location column.
	 */
	public static final String POI_PROPERTY_LOCATION_LATITUDE = "location_latitude";
	
	public static final String POI_SQL_COLUMN_LOCATION_LATITUDE = "location_latitude";
	public static final String POI_PROPERTY_LOCATION_LONGITUDE = "location_longitude";
	
	public static final String POI_SQL_COLUMN_LOCATION_LONGITUDE = "location_longitude";
	public static final String POI_PROPERTY_STATUS = "status";
	
	public static final String POI_SQL_COLUMN_STATUS = "status";
	public static final String POI_PROPERTY_USERALTA = "useralta";
	
	public static final String POI_SQL_COLUMN_USERALTA = "useralta";
	public static final String POI_PROPERTY_USERMOD = "usermod";
	
	public static final String POI_SQL_COLUMN_USERMOD = "usermod";
	public static final String POI_PROPERTY_USERBAJA = "userbaja";
	
	public static final String POI_SQL_COLUMN_USERBAJA = "userbaja";
	/**
	 * The creation, modification and deletion columns (fechaalta, fechamod, fechabaja) are
	 * registered with the base table as its created, modified and deleted timestamps at the end of
	 * initColumns.
	 */
	public static final String POI_PROPERTY_FECHAALTA = "fechaalta";
	
	public static final String POI_SQL_COLUMN_FECHAALTA = "fechaalta";
	public static final String POI_PROPERTY_FECHAMOD = "fechamod";
	
	public static final String POI_SQL_COLUMN_FECHAMOD = "fechamod";
	public static final String POI_PROPERTY_FECHABAJA = "fechabaja";
	
	public static final String POI_SQL_COLUMN_FECHABAJA = "fechabaja";
	/**
	 * Backs columnSinVersion, which initColumns installs as the table's versionColumn.
	 */
	public static final String POI_PROPERTY_SIN_VERSION = "sin_version";
	
	public static final String POI_SQL_COLUMN_SIN_VERSION = "sin_version";
	/*END_TABLE_NAMES*/
	
	/*BEGIN_RELATIONSHIPS*/
	protected TableRelationship poiContactInfosRelationship;
	/**
	 * Each relationship field stays null until initRelationships assigns it, and its getter
	 * returns whatever is stored.
	 */
	protected TableRelationship poiImagesRelationship;
	protected TableRelationship poiVideosRelationship;
	protected TableRelationship poiAudiosRelationship;
	protected TableRelationship eventsRelationship;
	protected TableRelationship eventTimeTablesRelationship;
	protected TableRelationship routePOIsRelationship;
	protected TableRelationship poipoiCategoriesRelationship;
	protected TableRelationship favouritesRelationship;
	/*END_RELATIONSHIPS*/
	
	/*BEGIN_COLUMNS*/
	public DatabaseColumn columnOid;
	/**
	 * The column objects are public and stay null until initColumns runs. Code that reads them,
	 * such as initRelationships via columnOid, needs that call to have happened first.
	 */
	public DatabaseColumn columnIcon;
	public DatabaseColumn columnIconLocalPath;
	public DatabaseColumn columnName;
	public DatabaseColumn columnText;
	public DatabaseColumn columnAddress;
	public DatabaseColumn columnLocationLatitude;
	public DatabaseColumn columnLocationLongitude;
	public DatabaseColumn columnStatus;
	public DatabaseColumn columnUseralta;
	public DatabaseColumn columnUsermod;
	public DatabaseColumn columnUserbaja;
	public DatabaseColumn columnFechaalta;
	public DatabaseColumn columnFechamod;
	public DatabaseColumn columnFechabaja;
	public DatabaseColumn columnSinVersion;
	/*END_COLUMNS*/
	
	public BasePOITable()
	{
		super();
		this.name = POI_TABLE_NAME;
		this.sqlTableName = POI_SQL_TABLE_NAME;
		// A display label only; it has no part in SQL generation here.
		this.label = "Punto de interés";
		// The sync mode is fixed per instance in the constructor and is not changed anywhere else
		// in this class.
		this.syncMode = TableSyncMode.TableSyncModeRead;
	}
	
	/**
	 * Narrows the return type to POI, so the build methods below get a typed object to fill
	 * without casting.
	 */
	@Override
	public POI createNewObject() 
	{
		return new POI();
	}
	
	/**
	 * Declares nine named OneToMany relationships plus virtualObjectRelationship, each with
	 * CascadeTypeNoAction. Each one pairs this table's columnOid with a key column on the child
	 * table.
	 */
	@Override
	public void initRelationships()
	{
		/*BEGIN_RELATIONSHIPS_DECLARATION*/
		poiContactInfosRelationship = new TableRelationship();
		poiContactInfosRelationship.setForeignKeyTable(POIContactInfoTable.getCurrent());
		poiContactInfosRelationship.setPrimaryKeyTable(POITable.getCurrent());
		poiContactInfosRelationship.setName(POI_POICONTACTINFOS_RELATIONSHIP_NAME);
		poiContactInfosRelationship.setInverseName("poi");
		poiContactInfosRelationship.setType(TableRelationshipType.OneToMany);
		poiContactInfosRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		poiContactInfosRelationship.addPrimaryKeyColumn(columnOid);
		// The child's foreign-key column is reached through the shared database object, which is
		// cast to BaseAppTurismoDatabase. If database has any other type, this cast throws
		// ClassCastException.
		poiContactInfosRelationship.addForeignKeyColumn(((BaseAppTurismoDatabase)database).pOIContactInfoTable.columnPoiId);
		// The relationship is registered only after both key columns are set, so the base table
		// never holds a half-built entry.
		this.addRelationship(poiContactInfosRelationship);
		poiImagesRelationship = new TableRelationship();
		poiImagesRelationship.setForeignKeyTable(POIImageTable.getCurrent());
		poiImagesRelationship.setPrimaryKeyTable(POITable.getCurrent());
		poiImagesRelationship.setName(POI_POIIMAGES_RELATIONSHIP_NAME);
		poiImagesRelationship.setInverseName("poi");
		poiImagesRelationship.setType(TableRelationshipType.OneToMany);
		poiImagesRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		poiImagesRelationship.addPrimaryKeyColumn(columnOid);
		poiImagesRelationship.addForeignKeyColumn(((BaseAppTurismoDatabase)database).pOIImageTable.columnPoiId);
		this.addRelationship(poiImagesRelationship);
		poiVideosRelationship = new TableRelationship();
		poiVideosRelationship.setForeignKeyTable(POIVideoTable.getCurrent());
		poiVideosRelationship.setPrimaryKeyTable(POITable.getCurrent());
		poiVideosRelationship.setName(POI_POIVIDEOS_RELATIONSHIP_NAME);
		poiVideosRelationship.setInverseName("poi");
		poiVideosRelationship.setType(TableRelationshipType.OneToMany);
		poiVideosRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		poiVideosRelationship.addPrimaryKeyColumn(columnOid);
		poiVideosRelationship.addForeignKeyColumn(((BaseAppTurismoDatabase)database).pOIVideoTable.columnPoiId);
		this.addRelationship(poiVideosRelationship);
		poiAudiosRelationship = new TableRelationship();
		poiAudiosRelationship.setForeignKeyTable(POIAudioTable.getCurrent());
		poiAudiosRelationship.setPrimaryKeyTable(POITable.getCurrent());
		poiAudiosRelationship.setName(POI_POIAUDIOS_RELATIONSHIP_NAME);
		poiAudiosRelationship.setInverseName("poi");
		poiAudiosRelationship.setType(TableRelationshipType.OneToMany);
		poiAudiosRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		poiAudiosRelationship.addPrimaryKeyColumn(columnOid);
		poiAudiosRelationship.addForeignKeyColumn(((BaseAppTurismoDatabase)database).pOIAudioTable.columnPoiId);
		this.addRelationship(poiAudiosRelationship);
		eventsRelationship = new TableRelationship();
		eventsRelationship.setForeignKeyTable(EventTable.getCurrent());
		eventsRelationship.setPrimaryKeyTable(POITable.getCurrent());
		eventsRelationship.setName(POI_EVENTS_RELATIONSHIP_NAME);
		eventsRelationship.setInverseName("poi");
		eventsRelationship.setType(TableRelationshipType.OneToMany);
		eventsRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		eventsRelationship.addPrimaryKeyColumn(columnOid);
		eventsRelationship.addForeignKeyColumn(((BaseAppTurismoDatabase)database).eventTable.columnPoiId);
		this.addRelationship(eventsRelationship);
		eventTimeTablesRelationship = new TableRelationship();
		eventTimeTablesRelationship.setForeignKeyTable(EventTimeTableTable.getCurrent());
		eventTimeTablesRelationship.setPrimaryKeyTable(POITable.getCurrent());
		eventTimeTablesRelationship.setName(POI_EVENTTIMETABLES_RELATIONSHIP_NAME);
		eventTimeTablesRelationship.setInverseName("poi");
		eventTimeTablesRelationship.setType(TableRelationshipType.OneToMany);
		eventTimeTablesRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		eventTimeTablesRelationship.addPrimaryKeyColumn(columnOid);
		eventTimeTablesRelationship.addForeignKeyColumn(((BaseAppTurismoDatabase)database).eventTimeTableTable.columnPoiId);
		this.addRelationship(eventTimeTablesRelationship);
		routePOIsRelationship = new TableRelationship();
		routePOIsRelationship.setForeignKeyTable(RoutePOITable.getCurrent());
		routePOIsRelationship.setPrimaryKeyTable(POITable.getCurrent());
		routePOIsRelationship.setName(POI_ROUTEPOIS_RELATIONSHIP_NAME);
		routePOIsRelationship.setInverseName("poi");
		routePOIsRelationship.setType(TableRelationshipType.OneToMany);
		routePOIsRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		routePOIsRelationship.addPrimaryKeyColumn(columnOid);
		routePOIsRelationship.addForeignKeyColumn(((BaseAppTurismoDatabase)database).routePOITable.columnPoiId);
		this.addRelationship(routePOIsRelationship);
		poipoiCategoriesRelationship = new TableRelationship();
		poipoiCategoriesRelationship.setForeignKeyTable(POIPOICategoryTable.getCurrent());
		poipoiCategoriesRelationship.setPrimaryKeyTable(POITable.getCurrent());
		poipoiCategoriesRelationship.setName(POI_POIPOICATEGORIES_RELATIONSHIP_NAME);
		poipoiCategoriesRelationship.setInverseName("poi");
		poipoiCategoriesRelationship.setType(TableRelationshipType.OneToMany);
		poipoiCategoriesRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		poipoiCategoriesRelationship.addPrimaryKeyColumn(columnOid);
		// The POI-category link table is also keyed by columnPoiId, so categories reach a POI
		// through the intermediate table rather than directly.
		poipoiCategoriesRelationship.addForeignKeyColumn(((BaseAppTurismoDatabase)database).pOIPOICategoryTable.columnPoiId);
		this.addRelationship(poipoiCategoriesRelationship);
		favouritesRelationship = new TableRelationship();
		favouritesRelationship.setForeignKeyTable(FavouritePOITable.getCurrent());
		favouritesRelationship.setPrimaryKeyTable(POITable.getCurrent());
		favouritesRelationship.setName(POI_FAVOURITES_RELATIONSHIP_NAME);
		favouritesRelationship.setInverseName("poi");
		favouritesRelationship.setType(TableRelationshipType.OneToMany);
		favouritesRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		favouritesRelationship.addPrimaryKeyColumn(columnOid);
		favouritesRelationship.addForeignKeyColumn(((BaseAppTurismoDatabase)database).favouritePOITable.columnPoiId);
		this.addRelationship(favouritesRelationship);
		// virtualObjectRelationship is not declared in this class, so it is a field inherited from
		// BaseTable. Unlike the others, it has no getter here.
		virtualObjectRelationship = new TableRelationship();
		virtualObjectRelationship.setForeignKeyTable(POIVirtualTable.getCurrent());
		virtualObjectRelationship.setPrimaryKeyTable(POITable.getCurrent());
		virtualObjectRelationship.setName("virtualObject");
		virtualObjectRelationship.setInverseName("sourceObject");
		virtualObjectRelationship.setType(TableRelationshipType.OneToMany);
		virtualObjectRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		virtualObjectRelationship.addPrimaryKeyColumn(columnOid);
		// The foreign key is POIVirtualTable's own columnOid, not a poi id column, so a virtual
		// row is matched to a POI by sharing its id.
		virtualObjectRelationship.addForeignKeyColumn(POIVirtualTable.getCurrent().columnOid);
		// The two search methods near the end delegate to the same POIVirtualTable singleton that
		// is linked here.
		this.addRelationship(virtualObjectRelationship);
		/*END_RELATIONSHIPS_DECLARATION*/
	}
	
	/*BEGIN_RELATIONSHIP_GETTERS*/
	public TableRelationship getPoiContactInfosRelationship() { return poiContactInfosRelationship; }
	/**
	 * Returns null if called before initRelationships.
	 */
	public TableRelationship getPoiImagesRelationship() { return poiImagesRelationship; }
	public TableRelationship getPoiVideosRelationship() { return poiVideosRelationship; }
	public TableRelationship getPoiAudiosRelationship() { return poiAudiosRelationship; }
	public TableRelationship getEventsRelationship() { return eventsRelationship; }
	public TableRelationship getEventTimeTablesRelationship() { return eventTimeTablesRelationship; }
	public TableRelationship getRoutePOIsRelationship() { return routePOIsRelationship; }
	public TableRelationship getPoipoiCategoriesRelationship() { return poipoiCategoriesRelationship; }
	public TableRelationship getFavouritesRelationship() { return favouritesRelationship; }
	
	/*END_RELATIONSHIP_GETTERS*/
	
	@Override
	public void initColumns()
	{
		/*BEGIN_COLUMNS_DECLARATION*/
		columnOid = new DatabaseColumn();
		// The primary-key column is the only one marked pk, non-nullable and autoincrement; every
		// other column is nullable.
		columnOid.setSqlName(POI_SQL_COLUMN_OID);
		columnOid.setPropertyName(POI_PROPERTY_OID);
		columnOid.setLabel("Oid");
		columnOid.setDbType(DatabaseColumnType.PKInteger);
		columnOid.setDbTypeString("PKINT");
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnOid.setPk(true);
		columnOid.setNullable(false);
		columnOid.setAutoincrement(true);
		// Columns are added in the order oid, name, text, icon, iconLocalPath, address, latitude,
		// longitude, status, then the audit columns. This differs from the order in which the
		// fields are declared.
		this.addColumn(columnOid);
		
		columnName = new DatabaseColumn();
		columnName.setSqlName(POI_SQL_COLUMN_NAME);
		columnName.setPropertyName(POI_PROPERTY_NAME);
		columnName.setLabel("Título");
		columnName.setDbType(DatabaseColumnType.Varchar);
		columnName.setDbTypeString("VARCHAR");
		columnName.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnName.setPk(false);
		columnName.setAutoincrement(false);
		columnName.setNullable(true);
		columnName.setAutoincrement(false);
		this.addColumn(columnName);
		
		columnText = new DatabaseColumn();
		columnText.setSqlName(POI_SQL_COLUMN_TEXT);
		columnText.setPropertyName(POI_PROPERTY_TEXT);
		columnText.setLabel("Descripción");
		// The Html type is stored in SQLite as plain Text.
		columnText.setDbType(DatabaseColumnType.Html);
		columnText.setDbTypeString("HTML");
		columnText.setSqliteType(SqliteDatabaseColumnType.Text);
		columnText.setPk(false);
		columnText.setAutoincrement(false);
		columnText.setNullable(true);
		columnText.setAutoincrement(false);
		this.addColumn(columnText);
		
		columnIcon = new DatabaseColumn();
		columnIcon.setSqlName(POI_SQL_COLUMN_ICON);
		columnIcon.setPropertyName(POI_PROPERTY_ICON);
		columnIcon.setLabel("Icono");
		columnIcon.setDbType(DatabaseColumnType.Image);
		columnIcon.setDbTypeString("IMAGE");
		// Declared as an Image type but stored as a SQLite varchar.
		columnIcon.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnIcon.setPk(false);
		columnIcon.setAutoincrement(false);
		columnIcon.setNullable(true);
		columnIcon.setAutoincrement(false);
		this.addColumn(columnIcon);
		
		// The auto-sync-file flag is cleared after addColumn. Because it changes the same object
		// that was registered, the table sees the change.
		columnIcon.setAutoSyncFile(false);
		
		
		// Unlike the other columns, this one gets no label and no dbTypeString, only the LocalFile
		// type.
		columnIconLocalPath = new DatabaseColumn();
		columnIconLocalPath.setSqlName(POI_SQL_COLUMN_ICONLOCALPATH);
		columnIconLocalPath.setPropertyName(POI_PROPERTY_ICONLOCALPATH);
		columnIconLocalPath.setDbType(DatabaseColumnType.LocalFile);
		columnIconLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnIconLocalPath.setPk(false);
		columnIconLocalPath.setAutoincrement(false);
		columnIconLocalPath.setNullable(true);
		
		// The sync flag is cleared only for this column.
		columnIconLocalPath.setSync(false);
		
		
		// Links the icon column to the column that holds its local path. Both objects must exist
		// before the link is made, which is why this follows their construction.
		columnIcon.setLocalFileColumn(columnIconLocalPath);
		
		
		// Registered after the link is set, so it is added already paired with columnIcon.
		this.addColumn(columnIconLocalPath);
		
		columnAddress = new DatabaseColumn();
		columnAddress.setSqlName(POI_SQL_COLUMN_ADDRESS);
		columnAddress.setPropertyName(POI_PROPERTY_ADDRESS);
		columnAddress.setLabel("Dirección");
		columnAddress.setDbType(DatabaseColumnType.Text);
		columnAddress.setDbTypeString("TEXT");
		columnAddress.setSqliteType(SqliteDatabaseColumnType.Text);
		columnAddress.setPk(false);
		columnAddress.setAutoincrement(false);
		columnAddress.setNullable(true);
		columnAddress.setAutoincrement(false);
		this.addColumn(columnAddress);
		
		// Latitude and longitude share the label "Posición GPS", so only their SQL and property
		// names tell them apart.
		columnLocationLatitude = new DatabaseColumn();
		columnLocationLatitude.setSqlName(POI_SQL_COLUMN_LOCATION_LATITUDE);
		columnLocationLatitude.setPropertyName(POI_PROPERTY_LOCATION_LATITUDE);
		columnLocationLatitude.setLabel("Posición GPS");
		columnLocationLatitude.setDbType(DatabaseColumnType.Double);
		columnLocationLatitude.setDbTypeString("DOUBLE");
		columnLocationLatitude.setSqliteType(SqliteDatabaseColumnType.Double);
		columnLocationLatitude.setPk(false);
		columnLocationLatitude.setAutoincrement(false);
		columnLocationLatitude.setNullable(true);
		this.addColumn(columnLocationLatitude);
		
		columnLocationLongitude = new DatabaseColumn();
		columnLocationLongitude.setSqlName(POI_SQL_COLUMN_LOCATION_LONGITUDE);
		columnLocationLongitude.setPropertyName(POI_PROPERTY_LOCATION_LONGITUDE);
		columnLocationLongitude.setLabel("Posición GPS");
		columnLocationLongitude.setDbType(DatabaseColumnType.Double);
		columnLocationLongitude.setDbTypeString("DOUBLE");
		columnLocationLongitude.setSqliteType(SqliteDatabaseColumnType.Double);
		columnLocationLongitude.setPk(false);
		columnLocationLongitude.setAutoincrement(false);
		columnLocationLongitude.setNullable(true);
		this.addColumn(columnLocationLongitude);
		
		columnStatus = new DatabaseColumn();
		columnStatus.setSqlName(POI_SQL_COLUMN_STATUS);
		columnStatus.setPropertyName(POI_PROPERTY_STATUS);
		columnStatus.setLabel("Status");
		columnStatus.setDbType(DatabaseColumnType.Char);
		// The dbType is Char, but the dbTypeString is "STATUS", which marks its role rather than
		// its storage type.
		columnStatus.setDbTypeString("STATUS");
		columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		columnStatus.setPk(false);
		columnStatus.setAutoincrement(false);
		columnStatus.setNullable(true);
		columnStatus.setAutoincrement(false);
		this.addColumn(columnStatus);
		
		// useralta, usermod and userbaja share the same integer layout and are told apart only by
		// their dbTypeString values USER_ALTA, USER_MOD and USER_BAJA.
		columnUseralta = new DatabaseColumn();
		columnUseralta.setSqlName(POI_SQL_COLUMN_USERALTA);
		columnUseralta.setPropertyName(POI_PROPERTY_USERALTA);
		columnUseralta.setLabel("Useralta");
		columnUseralta.setDbType(DatabaseColumnType.PKInteger);
		columnUseralta.setDbTypeString("USER_ALTA");
		columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUseralta.setPk(false);
		columnUseralta.setAutoincrement(false);
		columnUseralta.setNullable(true);
		columnUseralta.setAutoincrement(false);
		this.addColumn(columnUseralta);
		
		columnUsermod = new DatabaseColumn();
		columnUsermod.setSqlName(POI_SQL_COLUMN_USERMOD);
		columnUsermod.setPropertyName(POI_PROPERTY_USERMOD);
		columnUsermod.setLabel("Usermod");
		columnUsermod.setDbType(DatabaseColumnType.PKInteger);
		columnUsermod.setDbTypeString("USER_MOD");
		columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUsermod.setPk(false);
		columnUsermod.setAutoincrement(false);
		columnUsermod.setNullable(true);
		columnUsermod.setAutoincrement(false);
		this.addColumn(columnUsermod);
		
		columnUserbaja = new DatabaseColumn();
		columnUserbaja.setSqlName(POI_SQL_COLUMN_USERBAJA);
		columnUserbaja.setPropertyName(POI_PROPERTY_USERBAJA);
		columnUserbaja.setLabel("Userbaja");
		columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		columnUserbaja.setDbTypeString("USER_BAJA");
		columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUserbaja.setPk(false);
		columnUserbaja.setAutoincrement(false);
		columnUserbaja.setNullable(true);
		columnUserbaja.setAutoincrement(false);
		this.addColumn(columnUserbaja);
		
		// The three date columns are stored as SQLite integers. Their dbTypeString values are
		// CREATION_DATE, MODIFICATION_DATE and DELETION_DATE.
		columnFechaalta = new DatabaseColumn();
		columnFechaalta.setSqlName(POI_SQL_COLUMN_FECHAALTA);
		columnFechaalta.setPropertyName(POI_PROPERTY_FECHAALTA);
		columnFechaalta.setLabel("Fechaalta");
		columnFechaalta.setDbType(DatabaseColumnType.Integer);
		columnFechaalta.setDbTypeString("CREATION_DATE");
		columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechaalta.setPk(false);
		columnFechaalta.setAutoincrement(false);
		columnFechaalta.setNullable(true);
		columnFechaalta.setAutoincrement(false);
		this.addColumn(columnFechaalta);
		
		columnFechamod = new DatabaseColumn();
		columnFechamod.setSqlName(POI_SQL_COLUMN_FECHAMOD);
		columnFechamod.setPropertyName(POI_PROPERTY_FECHAMOD);
		columnFechamod.setLabel("Fechamod");
		columnFechamod.setDbType(DatabaseColumnType.Integer);
		columnFechamod.setDbTypeString("MODIFICATION_DATE");
		columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechamod.setPk(false);
		columnFechamod.setAutoincrement(false);
		columnFechamod.setNullable(true);
		columnFechamod.setAutoincrement(false);
		this.addColumn(columnFechamod);
		
		columnFechabaja = new DatabaseColumn();
		columnFechabaja.setSqlName(POI_SQL_COLUMN_FECHABAJA);
		columnFechabaja.setPropertyName(POI_PROPERTY_FECHABAJA);
		columnFechabaja.setLabel("Fechabaja");
		columnFechabaja.setDbType(DatabaseColumnType.Integer);
		columnFechabaja.setDbTypeString("DELETION_DATE");
		columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechabaja.setPk(false);
		columnFechabaja.setAutoincrement(false);
		columnFechabaja.setNullable(true);
		columnFechabaja.setAutoincrement(false);
		this.addColumn(columnFechabaja);
		
		columnSinVersion = new DatabaseColumn();
		columnSinVersion.setSqlName(POI_SQL_COLUMN_SIN_VERSION);
		columnSinVersion.setPropertyName(POI_PROPERTY_SIN_VERSION);
		columnSinVersion.setLabel("Sin_version");
		columnSinVersion.setDbType(DatabaseColumnType.Integer);
		columnSinVersion.setDbTypeString("VERSION");
		columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSinVersion.setPk(false);
		columnSinVersion.setAutoincrement(false);
		columnSinVersion.setNullable(true);
		columnSinVersion.setAutoincrement(false);
		this.addColumn(columnSinVersion);
		
		// These assignments run after every column has been added, so each role points to a column
		// that is already registered.
		this.versionColumn = columnSinVersion;
		
        this.createdAtColumn = columnFechaalta;
        this.modifiedAtColumn = columnFechamod;
        this.deletedAtColumn = columnFechabaja;
        
		// The finders below filter on getStatusColumn().getSqlName(), so a status column must be
		// in place before any of them runs. After this line, only columnName is added to
		// sortColumns.
		this.statusColumn = columnStatus;
		
		/*END_COLUMNS_DECLARATION*/
		this.sortColumns.add(new SortColumn(columnName, true));
	}
	
	/**
	 * Returns null instead of a half-filled object when the cursor row lacks the primary key.
	 * findWithColumn and findWithNativeSql add the result without checking, so their lists can
	 * contain nulls.
	 */
	@Override
	public POI buildObjectFromNativeQueryCursor(Cursor cursor) 
	{
		POI returnValue = null;
		if (cursorHasPrimaryKeyAndAlias(cursor))
		{
			returnValue = createNewObject();
			fillObjectWithNativeQueryCursor(returnValue, cursor);
		}
		return returnValue;
	}
	
	/**
	 * Same as the method above, but the key check and the fill both read the columns under the
	 * given alias.
	 */
	@Override
	public POI buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias) 
	{
		POI returnValue = null;
		if (cursorHasPrimaryKeyAndAlias(cursor, alias))
		{
			returnValue = createNewObject();
			fillObjectWithNativeQueryCursor(returnValue, cursor, alias);
		}
		return returnValue;
	}
	
	/**
	 * Returns the first matching row that is not deleted, or null when no row matches. The first
	 * row can also give null when it lacks the key.
	 */
	public POI findOneWithColumn(DatabaseColumn column, Object value)
	{
		POI returnObject = null;
		// "D" marks deleted rows
		String sqlQuery = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart());
		// Only value is bound as a parameter, through toString(), so a null value throws
		// NullPointerException before any query runs. For example, with column=columnName, value
		// "Museo" and the status column named "status", the query is SELECT * FROM poi WHERE name
		// = ? AND status != 'D' followed by getOrderByPart(). Rows with a NULL status fail !=
		// under SQL three-valued logic and are left out too.
		Cursor cursor = database.executeSelect(sqlQuery, new String[]{value.toString()});
        try 
        {
            // The loop returns on its first pass, so it acts as a single if. The finally block
            // still closes the cursor after that return.
            while( cursor.moveToNext() ){
                returnObject = this.buildObjectFromNativeQueryCursor(cursor);
                return returnObject;
            }
            // There is no catch here, so a failure while reading the row propagates unwrapped,
            // unlike in findWithColumn.
            return null;
        }
        finally
        {
            if(cursor!=null) {
                cursor.close();
            }
        }
	}
	
	/**
	 * Runs the same status-filtered query as findOneWithColumn but collects every row, in the
	 * order given by getOrderByPart(). If nothing matches, it returns an empty list, never null.
	 */
	public ArrayList<POI> findWithColumn(DatabaseColumn column, Object value) 
	{
		ArrayList<POI> returnArray = new ArrayList<POI>();
		
		// The same NULL-status rule applies: rows whose status is NULL are not returned.
		String sqlQuery = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart()); 
		 Cursor cursor = database.executeSelect(sqlQuery, new String[]{value.toString()});
 
        try 
        {
        	POI newObject = null;
            while( cursor.moveToNext() ){
                newObject = this.buildObjectFromNativeQueryCursor(cursor);
                returnArray.add(newObject);
            }
        }
        catch(Exception ex)
        {
            // Any failure while reading rows is passed on, wrapped. A failure in executeSelect itself
            // is outside the try and propagates.
            throw new RuntimeException(ex);
        }
        finally
        {
            if(cursor!=null) {
                cursor.close();
            }
        }
        return returnArray;
    }
	
	/**
	 * Runs the caller's SQL exactly as written, with no bound parameters and no status filter
	 * added. Each row needs the POI primary key among its columns, or
	 * buildObjectFromNativeQueryCursor yields null for it.
	 */
	public ArrayList<POI> findWithNativeSql(String sqlQuery) 
	{
		ArrayList<POI> returnArray = new ArrayList<POI>();
		// executeSelect is outside the try, so its failures propagate unwrapped and no cursor is
		// closed for them.
		Cursor cursor = database.executeSelect(sqlQuery);
		
        try 
        {
        	POI newObject = null;
            while( cursor.moveToNext() ){
                newObject = this.buildObjectFromNativeQueryCursor(cursor);
                returnArray.add(newObject);
            }
        }
        catch(Exception ex)
        {
            // Failures while reading rows are wrapped in RuntimeException. The finally block still
            // closes the cursor first.
            throw new RuntimeException(ex);
        }
        finally
        {
            if(cursor!=null) {
                cursor.close();
            }
        }
        return returnArray;
    }
	
	/**
	 * Loads every match at once into a new list through the base class's
	 * fillArrayObjectsWithCriteria. If nothing matches, the list is empty.
	 */
	public ArrayList<POI> findWithCriteria(Criteria criteria) 
	{
		ArrayList<POI> returnArray = new ArrayList<POI>();
		fillArrayObjectsWithCriteria(criteria, returnArray);
        return returnArray;
    }
	
	/**
	 * Runs no query itself; it hands the criteria and this table to MDFCriteriaLazyArrayList,
	 * which does the loading.
	 */
	public MDFCriteriaLazyArrayList<POI> findWithCriteriaLazy(Criteria criteria) 
	{
		MDFCriteriaLazyArrayList<POI> returnArray = new MDFCriteriaLazyArrayList<POI>(criteria, this);
        return returnArray;
    }
	
	/**
	 * A Criteria built from this table alone, with nothing added to it, so the result is whatever
	 * that bare criteria selects through fillArrayObjectsWithCriteria.
	 */
	public ArrayList<POI> findAll() 
	{
		ArrayList<POI> returnArray = new ArrayList<POI>();
		Criteria criteria = new Criteria(this); 				
		fillArrayObjectsWithCriteria(criteria, returnArray);		
        return returnArray;
    }

	/**
	 * Delegates name search to the POIVirtualTable singleton, which is the table linked as
	 * virtualObjectRelationship.
	 */
	public ArrayList<POI> findAllThatMatchName(String name){
		POIVirtualTable virtualTable = POIVirtualTable.getCurrent();
		return virtualTable.findAllThatMatchName(name);
	}

	/**
	 * Each map entry pairs a virtual column with the text to search for. The map is passed on
	 * unchanged to POIVirtualTable.
	 */
	public ArrayList<POI> findAllThatMatch(HashMap<DatabaseVirtualColumn,String> searchColumnsValues){
		POIVirtualTable virtualTable = POIVirtualTable.getCurrent();
		return virtualTable.findAllThatMatch(searchColumnsValues);
	}
	
	/**
	 * Fetches all matches and then keeps the first, so the cost is that of the full query.
	 */
	public POI findOneWithCriteria(Criteria criteria)
	{
		ArrayList<POI> returnArray = new ArrayList<POI>();
		fillArrayObjectsWithCriteria(criteria, returnArray);		
        // Returns null for an empty result. Otherwise it returns the first element in the order
        // fillArrayObjectsWithCriteria produced.
        return returnArray.size() > 0 ? returnArray.get(0) : null;
	}
}
