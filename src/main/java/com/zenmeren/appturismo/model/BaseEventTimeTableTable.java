/*
 * Describes the event_timetable SQLite table for the mdf framework: its column metadata, two
 * many-to-one links, and finders that turn cursor rows into EventTimeTable objects. The
 * constructor sets the table names and read sync mode. initColumns builds every DatabaseColumn and
 * binds the version, timestamp and status columns. initRelationships then ties poi_id and event_id
 * to the POI and event tables' keys, so it needs those columns to exist already. Each finder here
 * builds its objects either through buildObjectFromNativeQueryCursor, which yields null for a row
 * without a primary key, or through the base class's criteria fill.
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

//##################################################
//#####################TABLA########################
//########EventTimeTable-EventTimeTable#############
//##################################################
public abstract class BaseEventTimeTableTable extends BaseTable {



	//######################SQL Consts###########################
	public static final String EVENTTIMETABLE_TABLE_NAME="EventTimeTable";
	/**
	 * The SQL name differs from the logical name above, and the constructor assigns both from
	 * repeated literals rather than from these constants, so a rename has to touch both places.
	 */
	public static final String EVENTTIMETABLE_SQL_TABLE_NAME="event_timetable";

	//######################Property Consts###########################
	public static final String EVENTTIMETABLE_PROPERTY_NAME="name";
	/**
	 * Each property constant has the same text as its SQL column constant below, except the
	 * primary key.
	 */
	public static final String EVENTTIMETABLE_PROPERTY_TEXT="text";
	public static final String EVENTTIMETABLE_PROPERTY_EVENT_ID="event_id";
	public static final String EVENTTIMETABLE_PROPERTY_START_DATE="start_date";
	public static final String EVENTTIMETABLE_PROPERTY_END_DATE="end_date";
	public static final String EVENTTIMETABLE_PROPERTY_DATE_STRING="date_string";
	public static final String EVENTTIMETABLE_PROPERTY_HOUR_STRING="hour_string";
	public static final String EVENTTIMETABLE_PROPERTY_POI_ID="poi_id";
	public static final String EVENTTIMETABLE_PROPERTY_ADDRESS="address";
	public static final String EVENTTIMETABLE_PROPERTY_LOCATION_LATITUDE="location_latitude";
	public static final String EVENTTIMETABLE_PROPERTY_LOCATION_LONGITUDE="location_longitude";
	public static final String EVENTTIMETABLE_PROPERTY_STATUS="status";
	public static final String EVENTTIMETABLE_PROPERTY_USERALTA="useralta";
	public static final String EVENTTIMETABLE_PROPERTY_USERMOD="usermod";
	public static final String EVENTTIMETABLE_PROPERTY_USERBAJA="userbaja";
	public static final String EVENTTIMETABLE_PROPERTY_FECHAALTA="fechaalta";
	public static final String EVENTTIMETABLE_PROPERTY_FECHAMOD="fechamod";
	public static final String EVENTTIMETABLE_PROPERTY_FECHABAJA="fechabaja";
	public static final String EVENTTIMETABLE_PROPERTY_SIN_VERSION="sin_version";
	/**
	 * Property 'oid' maps to SQL column 'id', the only pair whose property and column names
	 * differ.
	 */
	public static final String EVENTTIMETABLE_PROPERTY_OID="oid";

	//######################SQL Consts Column Names###########################
	public static final String EVENTTIMETABLE_SQL_COLUMN_NAME="name";
	public static final String EVENTTIMETABLE_SQL_COLUMN_TEXT="text";
	public static final String EVENTTIMETABLE_SQL_COLUMN_EVENT_ID="event_id";
	public static final String EVENTTIMETABLE_SQL_COLUMN_START_DATE="start_date";
	public static final String EVENTTIMETABLE_SQL_COLUMN_END_DATE="end_date";
	public static final String EVENTTIMETABLE_SQL_COLUMN_DATE_STRING="date_string";
	public static final String EVENTTIMETABLE_SQL_COLUMN_HOUR_STRING="hour_string";
	public static final String EVENTTIMETABLE_SQL_COLUMN_POI_ID="poi_id";
	public static final String EVENTTIMETABLE_SQL_COLUMN_ADDRESS="address";
	public static final String EVENTTIMETABLE_SQL_COLUMN_LOCATION_LATITUDE="location_latitude";
	public static final String EVENTTIMETABLE_SQL_COLUMN_LOCATION_LONGITUDE="location_longitude";
	public static final String EVENTTIMETABLE_SQL_COLUMN_STATUS="status";
	public static final String EVENTTIMETABLE_SQL_COLUMN_USERALTA="useralta";
	public static final String EVENTTIMETABLE_SQL_COLUMN_USERMOD="usermod";
	public static final String EVENTTIMETABLE_SQL_COLUMN_USERBAJA="userbaja";
	public static final String EVENTTIMETABLE_SQL_COLUMN_FECHAALTA="fechaalta";
	public static final String EVENTTIMETABLE_SQL_COLUMN_FECHAMOD="fechamod";
	public static final String EVENTTIMETABLE_SQL_COLUMN_FECHABAJA="fechabaja";
	public static final String EVENTTIMETABLE_SQL_COLUMN_SIN_VERSION="sin_version";
	/**
	 * WHERE clauses built from columnOid.getSqlName() therefore target 'id', not 'oid'.
	 */
	public static final String EVENTTIMETABLE_SQL_COLUMN_OID="id";

	//######################Relationships names###########################
	public static final String EVENTTIMETABLE_POI_RELATIONSHIP_NAME="poi";
	/**
	 * initRelationships passes the literals 'poi' and 'event' as both name and inverse name
	 * instead of these constants, so renaming one means editing both.
	 */
	public static final String EVENTTIMETABLE_EVENT_RELATIONSHIP_NAME="event";

	//#######################Relationships###########################
	protected TableRelationship poiRelationship;
	/**
	 * Returns null until initRelationships has run, because the field is only assigned there.
	 */
	public TableRelationship getPoiRelationship() {return poiRelationship;}

	protected TableRelationship eventRelationship;
	/**
	 * Also null until initRelationships assigns it.
	 */
	public TableRelationship getEventRelationship() {return eventRelationship;}

	//#######################Columns###########################
	public DatabaseColumn columnName;
	public DatabaseColumn columnText;
	public DatabaseColumn columnEventId;
	public DatabaseColumn columnStartDate;
	public DatabaseColumn columnEndDate;
	public DatabaseColumn columnDateString;
	public DatabaseColumn columnHourString;
	public DatabaseColumn columnPoiId;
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
	public DatabaseColumn columnOid;

	//Init properties
	public BaseEventTimeTableTable() {
		// Same literal as EVENTTIMETABLE_TABLE_NAME; sqlTableName below is what the finders splice
		// into their SQL text.
		name="EventTimeTable";
		sqlTableName="event_timetable";
		label="Horario evento";
		syncMode= TableSyncMode.TableSyncModeRead;
	}

	//factory
	public EventTimeTable createNewObject(){
		// Returns a fresh, unpopulated object on every call; the cursor builders fill it
		// afterwards.
		EventTimeTable newObject = new EventTimeTable();
		return newObject;
	}

	//Init relationships
	public void initRelationships() {
		//Init relationship
		poiRelationship = new TableRelationship();
		// The timetable side holds the foreign key, so many timetable rows can point at one POI
		// row.
		poiRelationship.setForeignKeyTable(EventTimeTableTable.getCurrent());
		poiRelationship.setPrimaryKeyTable(POITable.getCurrent());
		poiRelationship.setName("poi");
		poiRelationship.setInverseName("poi");
		poiRelationship.setType(TableRelationshipType.ManyToOne);
		poiRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		//Add column, notice that for TableRelationshipType.ManyToOne relationships, the column of this table will be the foreign key
		poiRelationship.addPrimaryKeyColumn(((BaseAppTurismoDatabase)database).pOITable.columnOid);
		// columnPoiId comes from this table's initColumns, so that method must run before this
		// one.
		poiRelationship.addForeignKeyColumn(columnPoiId);
		//Add the relationship to the table
		addRelationship(poiRelationship);
		//Init relationship
		eventRelationship = new TableRelationship();
		// Same shape as the POI link: event_id on this table refers to the event table's primary
		// key.
		eventRelationship.setForeignKeyTable(EventTimeTableTable.getCurrent());
		eventRelationship.setPrimaryKeyTable(EventTable.getCurrent());
		eventRelationship.setName("event");
		eventRelationship.setInverseName("event");
		eventRelationship.setType(TableRelationshipType.ManyToOne);
		eventRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		//Add column, notice that for TableRelationshipType.ManyToOne relationships, the column of this table will be the foreign key
		eventRelationship.addPrimaryKeyColumn(((BaseAppTurismoDatabase)database).eventTable.columnOid);
		eventRelationship.addForeignKeyColumn(columnEventId);
		//Add the relationship to the table
		addRelationship(eventRelationship);

	}

	//Init columns
	public void initColumns() {
		//Primary key column initialization
		columnOid = new DatabaseColumn();
		// The primary key is created and added first, under the SQL name 'id'.
		columnOid.setSqlName(EVENTTIMETABLE_SQL_COLUMN_OID);
		columnOid.setPropertyName(EVENTTIMETABLE_PROPERTY_OID);
		columnOid.setLabel("Oid");
		columnOid.setDbType(DatabaseColumnType.PKInteger);
		columnOid.setDbTypeString("PKINT");
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnOid.setPk(true);
		columnOid.setNullable(false);
		// This is the only column marked pk, non-nullable and autoincrement; every other column is
		// created nullable with pk false.
		columnOid.setAutoincrement(true);
		addColumn(columnOid);
		//Default database column initialization
		columnName = new DatabaseColumn();
		columnName.setSqlName(EVENTTIMETABLE_SQL_COLUMN_NAME);
		columnName.setPropertyName(EVENTTIMETABLE_PROPERTY_NAME);
		columnName.setLabel("Nombre");
		columnName.setDbType(DatabaseColumnType.Varchar);
		columnName.setDbTypeString("VARCHAR");
		columnName.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnName.setPk(false);
		columnName.setAutoincrement(false);
		columnName.setNullable(true);
		columnName.setAutoincrement(false);
		addColumn(columnName);
		//Default database column initialization
		columnText = new DatabaseColumn();
		columnText.setSqlName(EVENTTIMETABLE_SQL_COLUMN_TEXT);
		columnText.setPropertyName(EVENTTIMETABLE_PROPERTY_TEXT);
		columnText.setLabel("Descripción");
		columnText.setDbType(DatabaseColumnType.Text);
		columnText.setDbTypeString("TEXT");
		columnText.setSqliteType(SqliteDatabaseColumnType.Text);
		columnText.setPk(false);
		columnText.setAutoincrement(false);
		columnText.setNullable(true);
		columnText.setAutoincrement(false);
		addColumn(columnText);
		//Default database column initialization
		columnEventId = new DatabaseColumn();
		columnEventId.setSqlName(EVENTTIMETABLE_SQL_COLUMN_EVENT_ID);
		columnEventId.setPropertyName(EVENTTIMETABLE_PROPERTY_EVENT_ID);
		columnEventId.setLabel("Evento");
		// Although not a key here, event_id uses the PKInteger/PKINT type, the type of the event
		// table's own key, so the two sides of the link match.
		columnEventId.setDbType(DatabaseColumnType.PKInteger);
		columnEventId.setDbTypeString("PKINT");
		columnEventId.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnEventId.setPk(false);
		columnEventId.setAutoincrement(false);
		columnEventId.setNullable(true);
		columnEventId.setAutoincrement(false);
		addColumn(columnEventId);
		//Default database column initialization
		columnStartDate = new DatabaseColumn();
		columnStartDate.setSqlName(EVENTTIMETABLE_SQL_COLUMN_START_DATE);
		columnStartDate.setPropertyName(EVENTTIMETABLE_PROPERTY_START_DATE);
		columnStartDate.setLabel("Fecha inicio");
		// The column is declared as DateTime, but its SQLite storage type on the next lines is
		// Integer, so dates are kept as integers in the file.
		columnStartDate.setDbType(DatabaseColumnType.DateTime);
		columnStartDate.setDbTypeString("DATETIME");
		columnStartDate.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnStartDate.setPk(false);
		columnStartDate.setAutoincrement(false);
		columnStartDate.setNullable(true);
		columnStartDate.setAutoincrement(false);
		addColumn(columnStartDate);
		//Default database column initialization
		columnEndDate = new DatabaseColumn();
		columnEndDate.setSqlName(EVENTTIMETABLE_SQL_COLUMN_END_DATE);
		columnEndDate.setPropertyName(EVENTTIMETABLE_PROPERTY_END_DATE);
		columnEndDate.setLabel("Fecha fin");
		columnEndDate.setDbType(DatabaseColumnType.DateTime);
		columnEndDate.setDbTypeString("DATETIME");
		columnEndDate.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnEndDate.setPk(false);
		columnEndDate.setAutoincrement(false);
		columnEndDate.setNullable(true);
		columnEndDate.setAutoincrement(false);
		addColumn(columnEndDate);
		//Default database column initialization
		columnDateString = new DatabaseColumn();
		columnDateString.setSqlName(EVENTTIMETABLE_SQL_COLUMN_DATE_STRING);
		columnDateString.setPropertyName(EVENTTIMETABLE_PROPERTY_DATE_STRING);
		columnDateString.setLabel("Fecha formato texto");
		// The date and hour text columns are stored separately from start_date and end_date as
		// plain VARCHAR.
		columnDateString.setDbType(DatabaseColumnType.Varchar);
		columnDateString.setDbTypeString("VARCHAR");
		columnDateString.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnDateString.setPk(false);
		columnDateString.setAutoincrement(false);
		columnDateString.setNullable(true);
		columnDateString.setAutoincrement(false);
		addColumn(columnDateString);
		//Default database column initialization
		columnHourString = new DatabaseColumn();
		columnHourString.setSqlName(EVENTTIMETABLE_SQL_COLUMN_HOUR_STRING);
		columnHourString.setPropertyName(EVENTTIMETABLE_PROPERTY_HOUR_STRING);
		columnHourString.setLabel("Hora formato texto");
		columnHourString.setDbType(DatabaseColumnType.Varchar);
		columnHourString.setDbTypeString("VARCHAR");
		columnHourString.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnHourString.setPk(false);
		columnHourString.setAutoincrement(false);
		columnHourString.setNullable(true);
		columnHourString.setAutoincrement(false);
		addColumn(columnHourString);
		//Default database column initialization
		columnPoiId = new DatabaseColumn();
		columnPoiId.setSqlName(EVENTTIMETABLE_SQL_COLUMN_POI_ID);
		columnPoiId.setPropertyName(EVENTTIMETABLE_PROPERTY_POI_ID);
		columnPoiId.setLabel("Punto");
		// Typed like event_id so it matches POI's PKInteger primary key.
		columnPoiId.setDbType(DatabaseColumnType.PKInteger);
		columnPoiId.setDbTypeString("PKINT");
		columnPoiId.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnPoiId.setPk(false);
		columnPoiId.setAutoincrement(false);
		columnPoiId.setNullable(true);
		columnPoiId.setAutoincrement(false);
		addColumn(columnPoiId);
		//Default database column initialization
		columnAddress = new DatabaseColumn();
		columnAddress.setSqlName(EVENTTIMETABLE_SQL_COLUMN_ADDRESS);
		columnAddress.setPropertyName(EVENTTIMETABLE_PROPERTY_ADDRESS);
		columnAddress.setLabel("Dirección");
		columnAddress.setDbType(DatabaseColumnType.Text);
		columnAddress.setDbTypeString("TEXT");
		columnAddress.setSqliteType(SqliteDatabaseColumnType.Text);
		columnAddress.setPk(false);
		columnAddress.setAutoincrement(false);
		columnAddress.setNullable(true);
		columnAddress.setAutoincrement(false);
		addColumn(columnAddress);
		//Default database column initialization
		columnLocationLatitude = new DatabaseColumn();
		columnLocationLatitude.setSqlName(EVENTTIMETABLE_SQL_COLUMN_LOCATION_LATITUDE);
		columnLocationLatitude.setPropertyName(EVENTTIMETABLE_PROPERTY_LOCATION_LATITUDE);
		columnLocationLatitude.setLabel("Posición GPS");
		// Latitude and longitude share the label 'Posición GPS', so the label alone does not tell
		// the two coordinates apart.
		columnLocationLatitude.setDbType(DatabaseColumnType.Double);
		columnLocationLatitude.setDbTypeString("DOUBLE");
		columnLocationLatitude.setSqliteType(SqliteDatabaseColumnType.Double);
		columnLocationLatitude.setPk(false);
		columnLocationLatitude.setAutoincrement(false);
		columnLocationLatitude.setNullable(true);
		addColumn(columnLocationLatitude);
		//Default database column initialization
		columnLocationLongitude = new DatabaseColumn();
		columnLocationLongitude.setSqlName(EVENTTIMETABLE_SQL_COLUMN_LOCATION_LONGITUDE);
		columnLocationLongitude.setPropertyName(EVENTTIMETABLE_PROPERTY_LOCATION_LONGITUDE);
		columnLocationLongitude.setLabel("Posición GPS");
		columnLocationLongitude.setDbType(DatabaseColumnType.Double);
		columnLocationLongitude.setDbTypeString("DOUBLE");
		columnLocationLongitude.setSqliteType(SqliteDatabaseColumnType.Double);
		columnLocationLongitude.setPk(false);
		columnLocationLongitude.setAutoincrement(false);
		columnLocationLongitude.setNullable(true);
		addColumn(columnLocationLongitude);
		//Default database column initialization
		columnStatus = new DatabaseColumn();
		columnStatus.setSqlName(EVENTTIMETABLE_SQL_COLUMN_STATUS);
		columnStatus.setPropertyName(EVENTTIMETABLE_PROPERTY_STATUS);
		columnStatus.setLabel("Status");
		// The status column is a single Char with the type string STATUS. findOneWithColumn and
		// findWithColumn drop rows where it equals 'D'.
		columnStatus.setDbType(DatabaseColumnType.Char);
		columnStatus.setDbTypeString("STATUS");
		columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		columnStatus.setPk(false);
		columnStatus.setAutoincrement(false);
		columnStatus.setNullable(true);
		columnStatus.setAutoincrement(false);
		addColumn(columnStatus);
		//Default database column initialization
		columnUseralta = new DatabaseColumn();
		columnUseralta.setSqlName(EVENTTIMETABLE_SQL_COLUMN_USERALTA);
		columnUseralta.setPropertyName(EVENTTIMETABLE_PROPERTY_USERALTA);
		columnUseralta.setLabel("Useralta");
		// The user columns are PKInteger with the type strings USER_ALTA, USER_MOD and USER_BAJA.
		columnUseralta.setDbType(DatabaseColumnType.PKInteger);
		columnUseralta.setDbTypeString("USER_ALTA");
		columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUseralta.setPk(false);
		columnUseralta.setAutoincrement(false);
		columnUseralta.setNullable(true);
		columnUseralta.setAutoincrement(false);
		addColumn(columnUseralta);
		//Default database column initialization
		columnUsermod = new DatabaseColumn();
		columnUsermod.setSqlName(EVENTTIMETABLE_SQL_COLUMN_USERMOD);
		columnUsermod.setPropertyName(EVENTTIMETABLE_PROPERTY_USERMOD);
		columnUsermod.setLabel("Usermod");
		columnUsermod.setDbType(DatabaseColumnType.PKInteger);
		columnUsermod.setDbTypeString("USER_MOD");
		columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUsermod.setPk(false);
		columnUsermod.setAutoincrement(false);
		columnUsermod.setNullable(true);
		columnUsermod.setAutoincrement(false);
		addColumn(columnUsermod);
		//Default database column initialization
		columnUserbaja = new DatabaseColumn();
		columnUserbaja.setSqlName(EVENTTIMETABLE_SQL_COLUMN_USERBAJA);
		columnUserbaja.setPropertyName(EVENTTIMETABLE_PROPERTY_USERBAJA);
		columnUserbaja.setLabel("Userbaja");
		columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		columnUserbaja.setDbTypeString("USER_BAJA");
		columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUserbaja.setPk(false);
		columnUserbaja.setAutoincrement(false);
		columnUserbaja.setNullable(true);
		columnUserbaja.setAutoincrement(false);
		addColumn(columnUserbaja);
		//Default database column initialization
		columnFechaalta = new DatabaseColumn();
		columnFechaalta.setSqlName(EVENTTIMETABLE_SQL_COLUMN_FECHAALTA);
		columnFechaalta.setPropertyName(EVENTTIMETABLE_PROPERTY_FECHAALTA);
		columnFechaalta.setLabel("Fechaalta");
		// The three timestamp columns are plain Integer columns, marked by the type strings
		// CREATION_DATE, MODIFICATION_DATE and DELETION_DATE and bound to the base class below.
		columnFechaalta.setDbType(DatabaseColumnType.Integer);
		columnFechaalta.setDbTypeString("CREATION_DATE");
		columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechaalta.setPk(false);
		columnFechaalta.setAutoincrement(false);
		columnFechaalta.setNullable(true);
		columnFechaalta.setAutoincrement(false);
		addColumn(columnFechaalta);
		//Default database column initialization
		columnFechamod = new DatabaseColumn();
		columnFechamod.setSqlName(EVENTTIMETABLE_SQL_COLUMN_FECHAMOD);
		columnFechamod.setPropertyName(EVENTTIMETABLE_PROPERTY_FECHAMOD);
		columnFechamod.setLabel("Fechamod");
		columnFechamod.setDbType(DatabaseColumnType.Integer);
		columnFechamod.setDbTypeString("MODIFICATION_DATE");
		columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechamod.setPk(false);
		columnFechamod.setAutoincrement(false);
		columnFechamod.setNullable(true);
		columnFechamod.setAutoincrement(false);
		addColumn(columnFechamod);
		//Default database column initialization
		columnFechabaja = new DatabaseColumn();
		columnFechabaja.setSqlName(EVENTTIMETABLE_SQL_COLUMN_FECHABAJA);
		columnFechabaja.setPropertyName(EVENTTIMETABLE_PROPERTY_FECHABAJA);
		columnFechabaja.setLabel("Fechabaja");
		columnFechabaja.setDbType(DatabaseColumnType.Integer);
		columnFechabaja.setDbTypeString("DELETION_DATE");
		columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechabaja.setPk(false);
		columnFechabaja.setAutoincrement(false);
		columnFechabaja.setNullable(true);
		columnFechabaja.setAutoincrement(false);
		addColumn(columnFechabaja);
		//Default database column initialization
		columnSinVersion = new DatabaseColumn();
		columnSinVersion.setSqlName(EVENTTIMETABLE_SQL_COLUMN_SIN_VERSION);
		columnSinVersion.setPropertyName(EVENTTIMETABLE_PROPERTY_SIN_VERSION);
		columnSinVersion.setLabel("Sin_version");
		columnSinVersion.setDbType(DatabaseColumnType.Integer);
		// Type string VERSION; this column becomes versionColumn at the end of initColumns.
		columnSinVersion.setDbTypeString("VERSION");
		columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSinVersion.setPk(false);
		columnSinVersion.setAutoincrement(false);
		columnSinVersion.setNullable(true);
		columnSinVersion.setAutoincrement(false);
		addColumn(columnSinVersion);
		//  set automatic columns
		this.versionColumn = columnSinVersion;
		this.createdAtColumn = columnFechaalta;
		this.modifiedAtColumn = columnFechamod;
		this.deletedAtColumn = columnFechabaja;
		// The column finders filter on getStatusColumn(), so they need a status column to be set
		// before they run.
		this.statusColumn = columnStatus;

	}

	//Native Select. Build an object from the cursor
	public EventTimeTable buildObjectFromNativeQueryCursor(Cursor aCursor) {
		// Stays null when the cursor row carries no primary key.
		EventTimeTable aEventTimeTable = null;
		//Ensure that we have primary key
		if(!cursorHasPrimaryKeyAndAlias(aCursor)) {
			return aEventTimeTable;
		}
		//populate
		aEventTimeTable = createNewObject();
		// Fills the object from the cursor's current row; positioning the cursor is left to the
		// caller.
		fillObjectWithNativeQueryCursor(aEventTimeTable, aCursor);
		return aEventTimeTable;
	}

//Native Select. Build an object from the cursor
	public EventTimeTable buildObjectFromNativeQueryCursorAndAlias(Cursor aCursor, String alias) {
		EventTimeTable aEventTimeTable = null;
		//Ensure that we have primary key
		if(!cursorHasPrimaryKeyAndAlias(aCursor, alias)) {
			return aEventTimeTable;
		}
		//populate
		aEventTimeTable = createNewObject();
		fillObjectWithNativeQueryCursor(aEventTimeTable, aCursor, alias);
		return aEventTimeTable;
	}

/**
 * Example: columnEventId with 42 runs "SELECT * FROM event_timetable WHERE event_id = ? AND status
 * != 'D'" plus the order part, with args {"42"}. Only the value is bound; the names are spliced
 * into the text. A null aValue throws NullPointerException before the query runs.
 */
public EventTimeTable findOneWithColumn(DatabaseColumn aColumn, Object aValue) {
		EventTimeTable aEventTimeTable = null;
		// In SQL a NULL status makes status != 'D' unknown, so rows with a null status never
		// match, even though the column is nullable.
		Cursor aCursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, aColumn.getSqlName(), this.getStatusColumn().getSqlName(), "D", getOrderByPart()),new String[]{aValue.toString()} );
		try {
			// The loop breaks after the first row. The result is therefore the first match in
			// getOrderByPart order, or null if nothing matches.
			while(aCursor.moveToNext()) {
			aEventTimeTable = buildObjectFromNativeQueryCursor(aCursor);
				break;
			}
		} finally 
			{if(aCursor != null) {aCursor.close();}}
		return aEventTimeTable;
	}

	/**
	 * Runs the same query as findOneWithColumn, including the 'D' and NULL status exclusion, but
	 * keeps every row in cursor order.
	 */
	public ArrayList<EventTimeTable> findWithColumn(DatabaseColumn aColumn, Object aValue) {
		ArrayList<EventTimeTable> objects = new ArrayList<EventTimeTable>();
		Cursor aCursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, aColumn.getSqlName(), this.getStatusColumn().getSqlName(), "D", getOrderByPart()),new String[]{aValue.toString()} );
		try {
		while(aCursor.moveToNext()) {
			// A row without a primary key adds a null element here instead of being skipped.
			objects.add(buildObjectFromNativeQueryCursor(aCursor));
		}
		} catch (Exception e) {
			// Every exception, checked or not, is rethrown wrapped in a RuntimeException after the
			// finally closes the cursor.
			throw new RuntimeException(e);
		}
		finally {if(aCursor != null) {aCursor.close();}}
		return objects;
	}

	/**
	 * The caller's SQL runs verbatim, with no bound parameters and no status filter. Every
	 * returned row goes through the primary-key check, so a select without the key column yields
	 * null elements.
	 */
	public ArrayList<EventTimeTable> findWithNativeSql(String sql){
		ArrayList<EventTimeTable> objects = new ArrayList<EventTimeTable>();
		Cursor aCursor = database.executeSelect(sql);
		try {
		while(aCursor.moveToNext()) {
			objects.add(buildObjectFromNativeQueryCursor(aCursor));
		}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		finally {if(aCursor != null) {aCursor.close();}}
		return objects;
	}

	public ArrayList<EventTimeTable> findWithCriteria(Criteria criteria) {
		ArrayList<EventTimeTable> objects = new ArrayList<EventTimeTable>();
		// Matching is delegated to the base class's fillArrayObjectsWithCriteria; when no row
		// matches, the list stays empty rather than null.
		fillArrayObjectsWithCriteria(criteria, objects);
		return objects;
	}

	public MDFCriteriaLazyArrayList<EventTimeTable> findWithCriteriaLazy(Criteria criteria) {
		// Hands the criteria and this table to MDFCriteriaLazyArrayList instead of filling a list
		// here the way findWithCriteria does.
		MDFCriteriaLazyArrayList<EventTimeTable> objects = new MDFCriteriaLazyArrayList<>(criteria,this);
		return objects;
	}

	public ArrayList<EventTimeTable> findAll() {
		ArrayList<EventTimeTable> objects = new ArrayList<EventTimeTable>();
		//create criteria
		Criteria criteria = new Criteria(this);
		fillArrayObjectsWithCriteria(criteria, objects);
		return objects;
	}

	public EventTimeTable findOneWithCriteria(Criteria criteria) {
		EventTimeTable aEventTimeTable = null;
		//find all values matching criteria
		ArrayList<EventTimeTable> objects = new ArrayList<EventTimeTable>();
		// Every matching row is built before the first one is kept, so the cost grows with the
		// full match count, not with one row.
		fillArrayObjectsWithCriteria(criteria, objects);
		//Check if we have found any object
		if(objects.size() > 0) {
			aEventTimeTable = objects.get(0);
		}
		return aEventTimeTable;
	}



	
}
