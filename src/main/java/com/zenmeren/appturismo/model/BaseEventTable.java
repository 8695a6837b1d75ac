/*
 * Describes the SQLite "event" table to the mdf framework: column metadata, four relationships to
 * the image, video, time-table and POI tables, and typed query helpers that turn cursor rows into
 * Event objects. The constructor sets the table names and read sync mode, initColumns builds every
 * DatabaseColumn, and initRelationships wires the relationships using those columns.
 * initRelationships reads columnOid and columnPoiId, so initColumns has to run first or null
 * columns would be attached. The finder methods share the inherited database field and build each
 * row through createNewObject plus the cursor-filling helpers.
 */
package com.zenmeren.appturismo.model;

import android.database.Cursor;

import com.zenmeren.mdf.BaseTable;
import com.zenmeren.mdf.CascadeType;
import com.zenmeren.mdf.DatabaseColumn;
import com.zenmeren.mdf.DatabaseColumnType;
import com.zenmeren.mdf.SqliteDatabaseColumnType;
import com.zenmeren.mdf.TableRelationship;
import com.zenmeren.mdf.TableRelationshipType;
import com.zenmeren.mdf.TableSyncMode;
import com.zenmeren.mdf.collections.MDFCriteriaLazyArrayList;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;

/**
 * Abstract base for the event table; createNewObject always yields Event, and initRelationships
 * refers to this table through EventTable.getCurrent() rather than this.
 */
public abstract class BaseEventTable extends BaseTable {

    /**
     * The logical name is stored in name and the SQL name in sqlTableName by the constructor; the
     * SQL name is what the finder queries put after FROM.
     */
    public static final String EVENT_TABLE_NAME = "Event";
    public static final String EVENT_SQL_TABLE_NAME = "event";
    /**
     * Property names match SQL column names one for one, with a single exception: the oid property
     * maps to the SQL column "id".
     */
    public static final String EVENT_PROPERTY_DATE_STRING = "date_string";
    public static final String EVENT_PROPERTY_USERALTA = "useralta";
    public static final String EVENT_PROPERTY_FECHAMOD = "fechamod";
    public static final String EVENT_PROPERTY_OID = "oid";
    public static final String EVENT_PROPERTY_NAME = "name";
    public static final String EVENT_PROPERTY_USERBAJA = "userbaja";
    public static final String EVENT_PROPERTY_FECHAALTA = "fechaalta";
    public static final String EVENT_PROPERTY_POI_ID = "poi_id";
    public static final String EVENT_PROPERTY_SIN_VERSION = "sin_version";
    public static final String EVENT_PROPERTY_FECHABAJA = "fechabaja";
    public static final String EVENT_PROPERTY_TEXT = "text";
    public static final String EVENT_PROPERTY_HOUR_STRING = "hour_string";
    public static final String EVENT_PROPERTY_LOCATION_LONGITUDE = "location_longitude";
    public static final String EVENT_PROPERTY_USERMOD = "usermod";
    public static final String EVENT_PROPERTY_START_DATE = "start_date";
    public static final String EVENT_PROPERTY_ADDRESS = "address";
    public static final String EVENT_PROPERTY_END_DATE = "end_date";
    public static final String EVENT_PROPERTY_LOCATION_LATITUDE = "location_latitude";
    public static final String EVENT_PROPERTY_STATUS = "status";
    public static final String EVENT_SQL_COLUMN_DATE_STRING = "date_string";
    public static final String EVENT_SQL_COLUMN_USERALTA = "useralta";
    public static final String EVENT_SQL_COLUMN_FECHAMOD = "fechamod";
    /**
     * The only property/column pair whose names differ, so SQL written by hand must use "id", not
     * "oid".
     */
    public static final String EVENT_SQL_COLUMN_OID = "id";
    public static final String EVENT_SQL_COLUMN_NAME = "name";
    public static final String EVENT_SQL_COLUMN_USERBAJA = "userbaja";
    public static final String EVENT_SQL_COLUMN_FECHAALTA = "fechaalta";
    public static final String EVENT_SQL_COLUMN_POI_ID = "poi_id";
    public static final String EVENT_SQL_COLUMN_SIN_VERSION = "sin_version";
    public static final String EVENT_SQL_COLUMN_FECHABAJA = "fechabaja";
    public static final String EVENT_SQL_COLUMN_TEXT = "text";
    public static final String EVENT_SQL_COLUMN_HOUR_STRING = "hour_string";
    public static final String EVENT_SQL_COLUMN_LOCATION_LONGITUDE = "location_longitude";
    public static final String EVENT_SQL_COLUMN_USERMOD = "usermod";
    public static final String EVENT_SQL_COLUMN_START_DATE = "start_date";
    public static final String EVENT_SQL_COLUMN_ADDRESS = "address";
    public static final String EVENT_SQL_COLUMN_END_DATE = "end_date";
    public static final String EVENT_SQL_COLUMN_LOCATION_LATITUDE = "location_latitude";
    public static final String EVENT_SQL_COLUMN_STATUS = "status";

    /**
     * Forward names of the four relationships; the three child relationships all use the literal
     * "event" as their inverse name, while the POI one reuses its own name.
     */
    public static final String EVENT_EVENTIMAGES_RELATIONSHIP_NAME = "eventImages";
    public static final String EVENT_EVENTVIDEOS_RELATIONSHIP_NAME = "eventVideos";
    public static final String EVENT_EVENTTIMETABLES_RELATIONSHIP_NAME = "eventTimeTables";
    public static final String EVENT_POI_RELATIONSHIP_NAME = "poi";

    /**
     * Set only by initRelationships and null before it runs; the getters below return these fields
     * as they are.
     */
    protected TableRelationship eventImagesRelationship;
    protected TableRelationship eventVideosRelationship;
    protected TableRelationship eventTimeTablesRelationship;
    protected TableRelationship poiRelationship;

    /**
     * Public so other tables can reference them when building their own relationships; each is
     * assigned in initColumns and null until then.
     */
    public DatabaseColumn columnDateString;
    public DatabaseColumn columnUseralta;
    public DatabaseColumn columnFechamod;
    public DatabaseColumn columnOid;
    public DatabaseColumn columnName;
    public DatabaseColumn columnUserbaja;
    public DatabaseColumn columnFechaalta;
    public DatabaseColumn columnPoiId;
    public DatabaseColumn columnSinVersion;
    public DatabaseColumn columnFechabaja;
    public DatabaseColumn columnText;
    public DatabaseColumn columnHourString;
    public DatabaseColumn columnLocationLongitude;
    public DatabaseColumn columnUsermod;
    public DatabaseColumn columnStartDate;
    public DatabaseColumn columnAddress;
    public DatabaseColumn columnEndDate;
    public DatabaseColumn columnLocationLatitude;
    public DatabaseColumn columnStatus;



	/**
	 * Only names, the display label and the sync mode are set here; columns and relationships come
	 * from the separate init methods.
	 */
	public BaseEventTable() {
		super();
        name = EVENT_TABLE_NAME;
        sqlTableName = EVENT_SQL_TABLE_NAME;
        label = "Evento";
    // The table is marked read-only for sync, in contrast to any table configured with a writing
    // mode.
    syncMode=TableSyncMode.TableSyncModeRead;
    }

	@Override
	public Event createNewObject() {
		return new Event();
	}

	@Override
	public void initRelationships() {
		eventImagesRelationship = new TableRelationship();

		eventImagesRelationship.setForeignKeyTable(EventImageTable.getCurrent());
		eventImagesRelationship.setPrimaryKeyTable(EventTable.getCurrent());
		eventImagesRelationship.setName(EVENT_EVENTIMAGES_RELATIONSHIP_NAME);
		eventImagesRelationship.setInverseName("event");
		eventImagesRelationship.setType(TableRelationshipType.OneToMany);
		eventImagesRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);

		// On the one-to-many side, this table's id is the primary key and the child table's event
		// id column holds the reference; the videos and time-tables relationships repeat this
		// pattern.
		eventImagesRelationship.addPrimaryKeyColumn(columnOid);
		eventImagesRelationship.addForeignKeyColumn(((BaseAppTurismoDatabase)database).eventImageTable.columnEventId);

		addRelationship(eventImagesRelationship);

		eventVideosRelationship = new TableRelationship();

		eventVideosRelationship.setForeignKeyTable(EventVideoTable.getCurrent());
		eventVideosRelationship.setPrimaryKeyTable(EventTable.getCurrent());
		eventVideosRelationship.setName(EVENT_EVENTVIDEOS_RELATIONSHIP_NAME);
		eventVideosRelationship.setInverseName("event");
		eventVideosRelationship.setType(TableRelationshipType.OneToMany);
		eventVideosRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);

		eventVideosRelationship.addPrimaryKeyColumn(columnOid);
		eventVideosRelationship.addForeignKeyColumn(((BaseAppTurismoDatabase)database).eventVideoTable.columnEventId);

		addRelationship(eventVideosRelationship);

		eventTimeTablesRelationship = new TableRelationship();

		eventTimeTablesRelationship.setForeignKeyTable(EventTimeTableTable.getCurrent());
		eventTimeTablesRelationship.setPrimaryKeyTable(EventTable.getCurrent());
		eventTimeTablesRelationship.setName(EVENT_EVENTTIMETABLES_RELATIONSHIP_NAME);
		eventTimeTablesRelationship.setInverseName("event");
		eventTimeTablesRelationship.setType(TableRelationshipType.OneToMany);
		eventTimeTablesRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);

		eventTimeTablesRelationship.addPrimaryKeyColumn(columnOid);
		eventTimeTablesRelationship.addForeignKeyColumn(((BaseAppTurismoDatabase)database).eventTimeTableTable.columnEventId);

		addRelationship(eventTimeTablesRelationship);

		poiRelationship = new TableRelationship();

		// Unlike the three above, the event table is the foreign-key side here and the POI table
		// is the primary-key side, so the relationship is ManyToOne.
		poiRelationship.setForeignKeyTable(EventTable.getCurrent());
		poiRelationship.setPrimaryKeyTable(POITable.getCurrent());
		poiRelationship.setName(EVENT_POI_RELATIONSHIP_NAME);
		poiRelationship.setInverseName(EVENT_POI_RELATIONSHIP_NAME);
		poiRelationship.setType(TableRelationshipType.ManyToOne);
		poiRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);

		// Pairs the POI table's oid column with this table's poi_id column; swapping these two
		// calls would invert which side holds the reference.
		poiRelationship.addPrimaryKeyColumn(((BaseAppTurismoDatabase)database).pOITable.columnOid);
		poiRelationship.addForeignKeyColumn(columnPoiId);

		addRelationship(poiRelationship);

	}

	/**
	 * Returns null if called before initRelationships.
	 */
	public TableRelationship getEventImagesRelationship() {
		return eventImagesRelationship;
	}

	public TableRelationship getEventVideosRelationship() {
		return eventVideosRelationship;
	}

	public TableRelationship getEventTimeTablesRelationship() {
		return eventTimeTablesRelationship;
	}

	public TableRelationship getPoiRelationship() {
		return poiRelationship;
	}

	@Override
	public void initColumns() {
		columnOid = new DatabaseColumn();
		columnOid.setSqlName(EVENT_SQL_COLUMN_OID);
		columnOid.setPropertyName(EVENT_PROPERTY_OID);
		columnOid.setLabel("Oid");
		// The only primary key: an autoincrementing, non-null integer stored in SQL column "id".
		columnOid.setDbType(DatabaseColumnType.PKInteger);
		columnOid.setDbTypeString("PKINT");
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnOid.setPk(true);
		columnOid.setNullable(false);
		columnOid.setAutoincrement(true);
		addColumn(columnOid);
	
		columnName = new DatabaseColumn();
		columnName.setSqlName(EVENT_SQL_COLUMN_NAME);
		columnName.setPropertyName(EVENT_PROPERTY_NAME);
		columnName.setLabel("Nombre");
		columnName.setDbType(DatabaseColumnType.Varchar);
		columnName.setDbTypeString("VARCHAR");
		columnName.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnName.setPk(false);
		columnName.setAutoincrement(false);
		columnName.setNullable(true);
		columnName.setAutoincrement(false);
		addColumn(columnName);
	
		columnText = new DatabaseColumn();
		columnText.setSqlName(EVENT_SQL_COLUMN_TEXT);
		columnText.setPropertyName(EVENT_PROPERTY_TEXT);
		columnText.setLabel("Descripción");
		// The Html framework type is stored as plain SQLite Text, so the markup is kept as a
		// string.
		columnText.setDbType(DatabaseColumnType.Html);
		columnText.setDbTypeString("HTML");
		columnText.setSqliteType(SqliteDatabaseColumnType.Text);
		columnText.setPk(false);
		columnText.setAutoincrement(false);
		columnText.setNullable(true);
		columnText.setAutoincrement(false);
		addColumn(columnText);
	
		columnStartDate = new DatabaseColumn();
		columnStartDate.setSqlName(EVENT_SQL_COLUMN_START_DATE);
		columnStartDate.setPropertyName(EVENT_PROPERTY_START_DATE);
		columnStartDate.setLabel("Fecha inicio");
		// Start and end dates use the DateTime framework type but SQLite Integer storage, so they
		// sit in the database as numbers, not date strings.
		columnStartDate.setDbType(DatabaseColumnType.DateTime);
		columnStartDate.setDbTypeString("DATETIME");
		columnStartDate.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnStartDate.setPk(false);
		columnStartDate.setAutoincrement(false);
		columnStartDate.setNullable(true);
		columnStartDate.setAutoincrement(false);
		addColumn(columnStartDate);
	
		columnEndDate = new DatabaseColumn();
		columnEndDate.setSqlName(EVENT_SQL_COLUMN_END_DATE);
		columnEndDate.setPropertyName(EVENT_PROPERTY_END_DATE);
		columnEndDate.setLabel("Fecha fin");
		columnEndDate.setDbType(DatabaseColumnType.DateTime);
		columnEndDate.setDbTypeString("DATETIME");
		columnEndDate.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnEndDate.setPk(false);
		columnEndDate.setAutoincrement(false);
		columnEndDate.setNullable(true);
		columnEndDate.setAutoincrement(false);
		addColumn(columnEndDate);
	
		// Text forms of the date and hour are kept in their own VARCHAR columns, separate from the
		// numeric start and end dates.
		columnDateString = new DatabaseColumn();
		columnDateString.setSqlName(EVENT_SQL_COLUMN_DATE_STRING);
		columnDateString.setPropertyName(EVENT_PROPERTY_DATE_STRING);
		columnDateString.setLabel("Fecha formato texto");
		columnDateString.setDbType(DatabaseColumnType.Varchar);
		columnDateString.setDbTypeString("VARCHAR");
		columnDateString.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnDateString.setPk(false);
		columnDateString.setAutoincrement(false);
		columnDateString.setNullable(true);
		columnDateString.setAutoincrement(false);
		addColumn(columnDateString);
	
		columnHourString = new DatabaseColumn();
		columnHourString.setSqlName(EVENT_SQL_COLUMN_HOUR_STRING);
		columnHourString.setPropertyName(EVENT_PROPERTY_HOUR_STRING);
		columnHourString.setLabel("Hora formato texto");
		columnHourString.setDbType(DatabaseColumnType.Varchar);
		columnHourString.setDbTypeString("VARCHAR");
		columnHourString.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnHourString.setPk(false);
		columnHourString.setAutoincrement(false);
		columnHourString.setNullable(true);
		columnHourString.setAutoincrement(false);
		addColumn(columnHourString);
	
		// Typed PKInteger like the id, but with pk false and nullable true: it holds the
		// referenced POI's id and serves as the foreign-key column of poiRelationship, and an
		// event may have no POI.
		columnPoiId = new DatabaseColumn();
		columnPoiId.setSqlName(EVENT_SQL_COLUMN_POI_ID);
		columnPoiId.setPropertyName(EVENT_PROPERTY_POI_ID);
		columnPoiId.setLabel("Punto");
		columnPoiId.setDbType(DatabaseColumnType.PKInteger);
		columnPoiId.setDbTypeString("PKINT");
		columnPoiId.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnPoiId.setPk(false);
		columnPoiId.setAutoincrement(false);
		columnPoiId.setNullable(true);
		columnPoiId.setAutoincrement(false);
		addColumn(columnPoiId);
	
		columnAddress = new DatabaseColumn();
		columnAddress.setSqlName(EVENT_SQL_COLUMN_ADDRESS);
		columnAddress.setPropertyName(EVENT_PROPERTY_ADDRESS);
		columnAddress.setLabel("Dirección");
		columnAddress.setDbType(DatabaseColumnType.Text);
		columnAddress.setDbTypeString("TEXT");
		columnAddress.setSqliteType(SqliteDatabaseColumnType.Text);
		columnAddress.setPk(false);
		columnAddress.setAutoincrement(false);
		columnAddress.setNullable(true);
		columnAddress.setAutoincrement(false);
		addColumn(columnAddress);
	
		// Latitude and longitude share the label "Posición GPS" and are both nullable doubles, so
		// a position may be missing or only half set.
		columnLocationLatitude = new DatabaseColumn();
		columnLocationLatitude.setSqlName(EVENT_SQL_COLUMN_LOCATION_LATITUDE);
		columnLocationLatitude.setPropertyName(EVENT_PROPERTY_LOCATION_LATITUDE);
		columnLocationLatitude.setLabel("Posición GPS");
		columnLocationLatitude.setDbType(DatabaseColumnType.Double);
		columnLocationLatitude.setDbTypeString("DOUBLE");
		columnLocationLatitude.setSqliteType(SqliteDatabaseColumnType.Double);
		columnLocationLatitude.setPk(false);
		columnLocationLatitude.setAutoincrement(false);
		columnLocationLatitude.setNullable(true);
				addColumn(columnLocationLatitude);
	
		columnLocationLongitude = new DatabaseColumn();
		columnLocationLongitude.setSqlName(EVENT_SQL_COLUMN_LOCATION_LONGITUDE);
		columnLocationLongitude.setPropertyName(EVENT_PROPERTY_LOCATION_LONGITUDE);
		columnLocationLongitude.setLabel("Posición GPS");
		columnLocationLongitude.setDbType(DatabaseColumnType.Double);
		columnLocationLongitude.setDbTypeString("DOUBLE");
		columnLocationLongitude.setSqliteType(SqliteDatabaseColumnType.Double);
		columnLocationLongitude.setPk(false);
		columnLocationLongitude.setAutoincrement(false);
		columnLocationLongitude.setNullable(true);
				addColumn(columnLocationLongitude);
	
		columnStatus = new DatabaseColumn();
		columnStatus.setSqlName(EVENT_SQL_COLUMN_STATUS);
		columnStatus.setPropertyName(EVENT_PROPERTY_STATUS);
		columnStatus.setLabel("Status");
		columnStatus.setDbType(DatabaseColumnType.Char);
		// The type string "STATUS" marks this Char column as the status column, which the finders
		// compare against 'D'.
		columnStatus.setDbTypeString("STATUS");
		columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		columnStatus.setPk(false);
		columnStatus.setAutoincrement(false);
		columnStatus.setNullable(true);
		columnStatus.setAutoincrement(false);
		addColumn(columnStatus);
	
		// Three user audit columns share the PKInteger type and SQLite Integer storage and differ
		// only by the type strings USER_ALTA, USER_MOD and USER_BAJA.
		columnUseralta = new DatabaseColumn();
		columnUseralta.setSqlName(EVENT_SQL_COLUMN_USERALTA);
		columnUseralta.setPropertyName(EVENT_PROPERTY_USERALTA);
		columnUseralta.setLabel("Useralta");
		columnUseralta.setDbType(DatabaseColumnType.PKInteger);
		columnUseralta.setDbTypeString("USER_ALTA");
		columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUseralta.setPk(false);
		columnUseralta.setAutoincrement(false);
		columnUseralta.setNullable(true);
		columnUseralta.setAutoincrement(false);
		addColumn(columnUseralta);
	
		columnUsermod = new DatabaseColumn();
		columnUsermod.setSqlName(EVENT_SQL_COLUMN_USERMOD);
		columnUsermod.setPropertyName(EVENT_PROPERTY_USERMOD);
		columnUsermod.setLabel("Usermod");
		columnUsermod.setDbType(DatabaseColumnType.PKInteger);
		columnUsermod.setDbTypeString("USER_MOD");
		columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUsermod.setPk(false);
		columnUsermod.setAutoincrement(false);
		columnUsermod.setNullable(true);
		columnUsermod.setAutoincrement(false);
		addColumn(columnUsermod);
	
		columnUserbaja = new DatabaseColumn();
		columnUserbaja.setSqlName(EVENT_SQL_COLUMN_USERBAJA);
		columnUserbaja.setPropertyName(EVENT_PROPERTY_USERBAJA);
		columnUserbaja.setLabel("Userbaja");
		columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		columnUserbaja.setDbTypeString("USER_BAJA");
		columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUserbaja.setPk(false);
		columnUserbaja.setAutoincrement(false);
		columnUserbaja.setNullable(true);
		columnUserbaja.setAutoincrement(false);
		addColumn(columnUserbaja);
	
		// Creation, modification and deletion times are plain Integer columns tagged
		// CREATION_DATE, MODIFICATION_DATE and DELETION_DATE, matching the role fields assigned at
		// the end.
		columnFechaalta = new DatabaseColumn();
		columnFechaalta.setSqlName(EVENT_SQL_COLUMN_FECHAALTA);
		columnFechaalta.setPropertyName(EVENT_PROPERTY_FECHAALTA);
		columnFechaalta.setLabel("Fechaalta");
		columnFechaalta.setDbType(DatabaseColumnType.Integer);
		columnFechaalta.setDbTypeString("CREATION_DATE");
		columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechaalta.setPk(false);
		columnFechaalta.setAutoincrement(false);
		columnFechaalta.setNullable(true);
		columnFechaalta.setAutoincrement(false);
		addColumn(columnFechaalta);
	
		columnFechamod = new DatabaseColumn();
		columnFechamod.setSqlName(EVENT_SQL_COLUMN_FECHAMOD);
		columnFechamod.setPropertyName(EVENT_PROPERTY_FECHAMOD);
		columnFechamod.setLabel("Fechamod");
		columnFechamod.setDbType(DatabaseColumnType.Integer);
		columnFechamod.setDbTypeString("MODIFICATION_DATE");
		columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechamod.setPk(false);
		columnFechamod.setAutoincrement(false);
		columnFechamod.setNullable(true);
		columnFechamod.setAutoincrement(false);
		addColumn(columnFechamod);
	
		columnFechabaja = new DatabaseColumn();
		columnFechabaja.setSqlName(EVENT_SQL_COLUMN_FECHABAJA);
		columnFechabaja.setPropertyName(EVENT_PROPERTY_FECHABAJA);
		columnFechabaja.setLabel("Fechabaja");
		columnFechabaja.setDbType(DatabaseColumnType.Integer);
		columnFechabaja.setDbTypeString("DELETION_DATE");
		columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechabaja.setPk(false);
		columnFechabaja.setAutoincrement(false);
		columnFechabaja.setNullable(true);
		columnFechabaja.setAutoincrement(false);
		addColumn(columnFechabaja);
	
		// Integer column tagged VERSION; it becomes the table's versionColumn below.
		columnSinVersion = new DatabaseColumn();
		columnSinVersion.setSqlName(EVENT_SQL_COLUMN_SIN_VERSION);
		columnSinVersion.setPropertyName(EVENT_PROPERTY_SIN_VERSION);
		columnSinVersion.setLabel("Sin_version");
		columnSinVersion.setDbType(DatabaseColumnType.Integer);
		columnSinVersion.setDbTypeString("VERSION");
		columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSinVersion.setPk(false);
		columnSinVersion.setAutoincrement(false);
		columnSinVersion.setNullable(true);
		columnSinVersion.setAutoincrement(false);
		addColumn(columnSinVersion);
	
		// Hands the base table the columns that play the version, created, modified, deleted and
		// status roles; these must come after the columns are created, or the role fields would be
		// set to null.
		this.versionColumn = columnSinVersion;
		this.createdAtColumn = columnFechaalta;
		this.modifiedAtColumn = columnFechamod;
		this.deletedAtColumn = columnFechabaja;
		this.statusColumn = columnStatus;
    }
    
    
    @Override
    public Event buildObjectFromNativeQueryCursor(Cursor cursor) {
        
        if (!cursorHasPrimaryKeyAndAlias(cursor)) {
            return null;
        }
        
        Event object = createNewObject();
            
        fillObjectWithNativeQueryCursor(object, cursor);
            
        return object;
    }

    @Override
    public Event buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias) {
        
        if (!cursorHasPrimaryKeyAndAlias(cursor, alias)) {
            return null;
        }
        
        Event object = createNewObject();
            
        fillObjectWithNativeQueryCursor(object, cursor, alias);
            
        return object;
    }
    
    
    /**
     * Returns the first matching row in getOrderByPart() order, or null when none match. Only the
     * value is bound as a parameter; the column name is put into the SQL text. A null value throws
     * NullPointerException at value.toString(). Exceptions while reading are not wrapped, unlike
     * in findWithColumn.
     */
    public Event findOneWithColumn(DatabaseColumn column, Object value) {
        
        // For columnName and value "Feria" this runs "SELECT * FROM event WHERE name = ? AND
        // status != 'D'" plus the order-by part, with "Feria" bound. Under SQL rules NULL != 'D'
        // is not true, so rows whose status is NULL are left out as well as rows whose status is
        // 'D'.
        Cursor cursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart()), new String[] { value.toString() });
        
        try {
            
            // The loop body returns on its first pass, so it acts as an if: only the first row is
            // read, and the finally block still closes the cursor.
            while(cursor.moveToNext()) {
                return this.buildObjectFromNativeQueryCursor(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        
        return null;
    }
    
    
    /**
     * Throws when reading the rows throws. No match gives an empty list. The same 'D' and NULL status
     * filtering as findOneWithColumn applies.
     */
    public ArrayList<Event> findWithColumn(DatabaseColumn column, Object value) {
        // A new list is built per call, so callers own it and no results are shared between calls.
        ArrayList<Event> objects = new ArrayList<Event>();
        
        // Same SQL and binding as findOneWithColumn, but every matching row is read, in the order
        // given by getOrderByPart().
        Cursor cursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart()), new String[] { value.toString() });
        
        try {
            
            while(cursor.moveToNext()) {
                objects.add(buildObjectFromNativeQueryCursor(cursor));
            }
        } catch (Exception e) {
            // Any exception, checked or not, is rethrown wrapped in a RuntimeException, so callers
            // see that type instead of the original.
            throw new RuntimeException(e);
        } finally {
            // The cursor is closed whether the loop completes or throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        
        return objects;
    }
    
    
    /**
     * The SQL runs exactly as given, with no status filter. Rows are built with the unaliased
     * builder, so the select must return this table's columns under their own names. Any exception
     * while reading is thrown.
     */
    public ArrayList<Event> findWithNativeSql(String sql) {
        ArrayList<Event> objects = new ArrayList<Event>();
        
        // The string goes to executeSelect unchanged with no bound arguments, so any values must
        // already be in the SQL text.
        Cursor cursor = database.executeSelect(sql);
        
        try {
            
            while(cursor.moveToNext()) {
                objects.add(buildObjectFromNativeQueryCursor(cursor));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        
        return objects;
    }
    
    /**
     * Matching and loading are delegated to the inherited fillArrayObjectsWithCriteria, which
     * fills the supplied list; this method only allocates and returns it.
     */
    public ArrayList<Event> findWithCriteria(Criteria criteria) {
        ArrayList<Event> objects = new ArrayList<Event>();
        fillArrayObjectsWithCriteria(criteria, objects);
        return objects;
    }
    
    /**
     * Nothing is queried here: the criteria and this table are passed to MDFCriteriaLazyArrayList,
     * and that list decides when rows are read. The suppression covers the generic construction of
     * the list.
     */
    public MDFCriteriaLazyArrayList<Event> findWithCriteriaLazy(Criteria criteria) {
        @SuppressWarnings("unchecked")
        MDFCriteriaLazyArrayList<Event> results =
                new MDFCriteriaLazyArrayList<Event>(criteria, this);

        return results;

    }
    
    /**
     * Uses a Criteria bound to this table with no conditions added here, so what it returns
     * depends on the Criteria defaults and the base filling method.
     */
    public ArrayList<Event> findAll() {
        ArrayList<Event> objects = new ArrayList<Event>();
        
        Criteria criteria = new Criteria(this);
        
        fillArrayObjectsWithCriteria(criteria, objects);
        
        return objects;
    }
    
    /**
     * Fills a full list with every match and then takes the first element, so all matching rows
     * are loaded even though only one is returned; an empty result gives null.
     */
    public Event findOneWithCriteria(Criteria criteria) {
        ArrayList<Event> objects = new ArrayList<Event>();
        
        fillArrayObjectsWithCriteria(criteria, objects);
        
        if(objects.size() > 0) {
            return objects.get(0);
        }
        
        return null;
    }
    
}
