/*
 * Describes the RoutePOI table to the MDF persistence layer and queries it. The constants pair
 * each SQL column name with its property name, initColumns turns them into DatabaseColumn
 * descriptors, and initRelationships links route_id and poi_id to the oid columns of the route and
 * POI tables. initRelationships reads columnRouteId, columnPoiId and the database's routeTable and
 * pOITable, so initColumns must run first and those tables' columns must already exist. The query
 * helpers read rows with status other than 'D' or rows picked by a Criteria, turn each cursor row
 * into a RoutePOI through buildObjectFromNativeQueryCursor, and close every cursor they open.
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
 * Abstract base for the RoutePOI table; the relationships name RoutePOITable.getCurrent() as their
 * foreign-key table, so that subclass's current instance is the one they point at.
 */
abstract public class BaseRoutePOITable extends BaseTable{

	
	
	/**
	 * The primary key lives in SQL column "id" but is exposed as property "oid"; every other
	 * column uses the same string for both its SQL name and its property name.
	 */
	public static final String ROUTEPOI_TABLE_NAME = "RoutePOI";
	public static final String ROUTEPOI_SQL_TABLE_NAME = "routepoi";
	public static final String ROUTEPOI_SQL_COLUMN_OID = "id";
	public static final String ROUTEPOI_PROPERTY_OID = "oid";
	public static final String ROUTEPOI_SQL_COLUMN_ROUTE_ID = "route_id";
	public static final String ROUTEPOI_PROPERTY_ROUTE_ID = "route_id";
	public static final String ROUTEPOI_SQL_COLUMN_PLACEMARK_ID = "placemark_id";
	public static final String ROUTEPOI_PROPERTY_PLACEMARK_ID = "placemark_id";
	public static final String ROUTEPOI_SQL_COLUMN_PLACEMARK_NAME = "placemark_name";
	public static final String ROUTEPOI_PROPERTY_PLACEMARK_NAME = "placemark_name";
	public static final String ROUTEPOI_SQL_COLUMN_POI_ID = "poi_id";
	public static final String ROUTEPOI_PROPERTY_POI_ID = "poi_id";
	public static final String ROUTEPOI_SQL_COLUMN_STATUS = "status";
	public static final String ROUTEPOI_PROPERTY_STATUS = "status";
	public static final String ROUTEPOI_SQL_COLUMN_USERALTA = "useralta";
	public static final String ROUTEPOI_PROPERTY_USERALTA = "useralta";
	public static final String ROUTEPOI_SQL_COLUMN_USERMOD = "usermod";
	public static final String ROUTEPOI_PROPERTY_USERMOD = "usermod";
	public static final String ROUTEPOI_SQL_COLUMN_USERBAJA = "userbaja";
	public static final String ROUTEPOI_PROPERTY_USERBAJA = "userbaja";
	public static final String ROUTEPOI_SQL_COLUMN_FECHAALTA = "fechaalta";
	public static final String ROUTEPOI_PROPERTY_FECHAALTA = "fechaalta";
	public static final String ROUTEPOI_SQL_COLUMN_FECHAMOD = "fechamod";
	public static final String ROUTEPOI_PROPERTY_FECHAMOD = "fechamod";
	public static final String ROUTEPOI_SQL_COLUMN_FECHABAJA = "fechabaja";
	public static final String ROUTEPOI_PROPERTY_FECHABAJA = "fechabaja";
	public static final String ROUTEPOI_SQL_COLUMN_SIN_VERSION = "sin_version";
	public static final String ROUTEPOI_PROPERTY_SIN_VERSION = "sin_version";
	/**
	 * Each relationship uses one string as both its name and its inverse name.
	 */
	public static final String ROUTEPOI_POI_RELATIONSHIP_NAME = "poi";
	public static final String ROUTEPOI_ROUTE_RELATIONSHIP_NAME = "route";
	

	
	/**
	 * Column descriptors stay null until initColumns assigns them; query helpers and
	 * initRelationships read them afterwards.
	 */
	public DatabaseColumn columnOid;
	public DatabaseColumn columnRouteId;
	public DatabaseColumn columnPlacemarkId;
	public DatabaseColumn columnPlacemarkName;
	public DatabaseColumn columnPoiId;
	public DatabaseColumn columnStatus;
	public DatabaseColumn columnUseralta;
	public DatabaseColumn columnUsermod;
	public DatabaseColumn columnUserbaja;
	public DatabaseColumn columnFechaalta;
	public DatabaseColumn columnFechamod;
	public DatabaseColumn columnFechabaja;
	public DatabaseColumn columnSinVersion;
	
	/**
	 * Null until initRelationships runs.
	 */
	protected TableRelationship poiRelationship;
	protected TableRelationship routeRelationship;
	

	/**
	 * Factory used by both cursor builders, so each row read produces its own new RoutePOI.
	 */
	public RoutePOI createNewObject(){
		return new RoutePOI();
	}
	
	/**
	 * Sets only the table's identity, display label and sync mode; it creates no columns or
	 * relationships, which come from initColumns and initRelationships.
	 */
	public BaseRoutePOITable(){
		super();
		name = ROUTEPOI_TABLE_NAME;
		sqlTableName = ROUTEPOI_SQL_TABLE_NAME;
		
		label = "Punto de ruta";
		syncMode = TableSyncMode.TableSyncModeRead;
	}
	/**
	 * Builds two many-to-one links with no cascade: route_id points to the route table's oid, and
	 * poi_id points to the POI table's oid. If initColumns has not run, null foreign-key columns
	 * get registered here.
	 */
	public void initRelationships(){
	routeRelationship = new TableRelationship();
	routeRelationship.setForeignKeyTable(RoutePOITable.getCurrent());
	routeRelationship.setPrimaryKeyTable(RouteTable.getCurrent());
	routeRelationship.setName(ROUTEPOI_ROUTE_RELATIONSHIP_NAME);
	routeRelationship.setInverseName(ROUTEPOI_ROUTE_RELATIONSHIP_NAME);
	routeRelationship.setType(TableRelationshipType.ManyToOne);
	routeRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
	// The cast throws ClassCastException unless database is a BaseAppTurismoDatabase, and
	// routeTable must already have its columnOid built.
	routeRelationship.addPrimaryKeyColumn(((BaseAppTurismoDatabase) database).routeTable.columnOid);
	routeRelationship.addForeignKeyColumn(columnRouteId);
	addRelationship(routeRelationship);
	
	poiRelationship = new TableRelationship();
	poiRelationship.setForeignKeyTable(RoutePOITable.getCurrent());
	poiRelationship.setPrimaryKeyTable(POITable.getCurrent());
	poiRelationship.setName(ROUTEPOI_POI_RELATIONSHIP_NAME);
	poiRelationship.setInverseName(ROUTEPOI_POI_RELATIONSHIP_NAME);
	poiRelationship.setType(TableRelationshipType.ManyToOne);
	poiRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
	// Same requirement as the route link: pOITable's columns must already be initialized.
	poiRelationship.addPrimaryKeyColumn(((BaseAppTurismoDatabase) database).pOITable.columnOid);
	poiRelationship.addForeignKeyColumn(columnPoiId);
	addRelationship(poiRelationship);
	}
	
	public TableRelationship getRouteRelationship(){
		return routeRelationship;
	}
	public TableRelationship getPoiRelationship(){
		return poiRelationship;
	}
	/**
	 * Registers thirteen columns in a fixed order, then assigns the version, audit-date and status
	 * roles. Only oid is the primary key: it is autoincrementing and not nullable. Every other
	 * column is nullable.
	 */
	public void initColumns(){
	columnOid = new DatabaseColumn();
	columnOid.setSqlName(ROUTEPOI_SQL_COLUMN_OID);
	columnOid.setPropertyName(ROUTEPOI_PROPERTY_OID);
	columnOid.setLabel("Oid");
	columnOid.setDbType(DatabaseColumnType.PKInteger);
	columnOid.setDbTypeString("PKINT");
	columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
	columnOid.setPk(true);
	columnOid.setNullable(false);
	columnOid.setAutoincrement(true);
	addColumn(columnOid);
	
	columnRouteId = new DatabaseColumn();
	columnRouteId.setSqlName(ROUTEPOI_SQL_COLUMN_ROUTE_ID);
	columnRouteId.setPropertyName(ROUTEPOI_PROPERTY_ROUTE_ID);
	columnRouteId.setLabel("Ruta");
	// The foreign key uses the same PKInteger type as the oid it references in the route table.
	columnRouteId.setDbType(DatabaseColumnType.PKInteger);
	columnRouteId.setDbTypeString("PKINT");
	columnRouteId.setSqliteType(SqliteDatabaseColumnType.Integer);
	columnRouteId.setPk(false);
	columnRouteId.setAutoincrement(false);
	columnRouteId.setNullable(true);
	columnRouteId.setAutoincrement(false);
	addColumn(columnRouteId);
	
	columnPlacemarkId = new DatabaseColumn();
	columnPlacemarkId.setSqlName(ROUTEPOI_SQL_COLUMN_PLACEMARK_ID);
	columnPlacemarkId.setPropertyName(ROUTEPOI_PROPERTY_PLACEMARK_ID);
	columnPlacemarkId.setLabel("Punto KML");
	columnPlacemarkId.setDbType(DatabaseColumnType.Varchar);
	columnPlacemarkId.setDbTypeString("VARCHAR");
	columnPlacemarkId.setSqliteType(SqliteDatabaseColumnType.Varchar);
	columnPlacemarkId.setPk(false);
	columnPlacemarkId.setAutoincrement(false);
	columnPlacemarkId.setNullable(true);
	columnPlacemarkId.setAutoincrement(false);
	addColumn(columnPlacemarkId);
	
	columnPlacemarkName = new DatabaseColumn();
	columnPlacemarkName.setSqlName(ROUTEPOI_SQL_COLUMN_PLACEMARK_NAME);
	columnPlacemarkName.setPropertyName(ROUTEPOI_PROPERTY_PLACEMARK_NAME);
	columnPlacemarkName.setLabel("Nombre punto");
	columnPlacemarkName.setDbType(DatabaseColumnType.Varchar);
	columnPlacemarkName.setDbTypeString("VARCHAR");
	columnPlacemarkName.setSqliteType(SqliteDatabaseColumnType.Varchar);
	columnPlacemarkName.setPk(false);
	columnPlacemarkName.setAutoincrement(false);
	columnPlacemarkName.setNullable(true);
	columnPlacemarkName.setAutoincrement(false);
	addColumn(columnPlacemarkName);
	
	columnPoiId = new DatabaseColumn();
	columnPoiId.setSqlName(ROUTEPOI_SQL_COLUMN_POI_ID);
	columnPoiId.setPropertyName(ROUTEPOI_PROPERTY_POI_ID);
	columnPoiId.setLabel("Punto");
	columnPoiId.setDbType(DatabaseColumnType.PKInteger);
	columnPoiId.setDbTypeString("PKINT");
	columnPoiId.setSqliteType(SqliteDatabaseColumnType.Integer);
	columnPoiId.setPk(false);
	columnPoiId.setAutoincrement(false);
	columnPoiId.setNullable(true);
	columnPoiId.setAutoincrement(false);
	addColumn(columnPoiId);
	
	columnStatus = new DatabaseColumn();
	columnStatus.setSqlName(ROUTEPOI_SQL_COLUMN_STATUS);
	columnStatus.setPropertyName(ROUTEPOI_PROPERTY_STATUS);
	columnStatus.setLabel("Status");
	columnStatus.setDbType(DatabaseColumnType.Char);
	// Status is a char column. findOneWithColumn and findWithColumn skip rows whose status equals
	// 'D'.
	columnStatus.setDbTypeString("STATUS");
	columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
	columnStatus.setPk(false);
	columnStatus.setAutoincrement(false);
	columnStatus.setNullable(true);
	columnStatus.setAutoincrement(false);
	addColumn(columnStatus);
	
	columnUseralta = new DatabaseColumn();
	columnUseralta.setSqlName(ROUTEPOI_SQL_COLUMN_USERALTA);
	columnUseralta.setPropertyName(ROUTEPOI_PROPERTY_USERALTA);
	columnUseralta.setLabel("Useralta");
	columnUseralta.setDbType(DatabaseColumnType.PKInteger);
	// The three user audit columns are PKInteger integers, each with its own type string
	// (USER_ALTA, USER_MOD, USER_BAJA).
	columnUseralta.setDbTypeString("USER_ALTA");
	columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
	columnUseralta.setPk(false);
	columnUseralta.setAutoincrement(false);
	columnUseralta.setNullable(true);
	columnUseralta.setAutoincrement(false);
	addColumn(columnUseralta);
	
	columnUsermod = new DatabaseColumn();
	columnUsermod.setSqlName(ROUTEPOI_SQL_COLUMN_USERMOD);
	columnUsermod.setPropertyName(ROUTEPOI_PROPERTY_USERMOD);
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
	columnUserbaja.setSqlName(ROUTEPOI_SQL_COLUMN_USERBAJA);
	columnUserbaja.setPropertyName(ROUTEPOI_PROPERTY_USERBAJA);
	columnUserbaja.setLabel("Userbaja");
	columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
	columnUserbaja.setDbTypeString("USER_BAJA");
	columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
	columnUserbaja.setPk(false);
	columnUserbaja.setAutoincrement(false);
	columnUserbaja.setNullable(true);
	columnUserbaja.setAutoincrement(false);
	addColumn(columnUserbaja);
	
	columnFechaalta = new DatabaseColumn();
	columnFechaalta.setSqlName(ROUTEPOI_SQL_COLUMN_FECHAALTA);
	columnFechaalta.setPropertyName(ROUTEPOI_PROPERTY_FECHAALTA);
	columnFechaalta.setLabel("Fechaalta");
	// The three date columns are stored as SQLite integers, tagged CREATION_DATE,
	// MODIFICATION_DATE and DELETION_DATE.
	columnFechaalta.setDbType(DatabaseColumnType.Integer);
	columnFechaalta.setDbTypeString("CREATION_DATE");
	columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
	columnFechaalta.setPk(false);
	columnFechaalta.setAutoincrement(false);
	columnFechaalta.setNullable(true);
	columnFechaalta.setAutoincrement(false);
	addColumn(columnFechaalta);
	
	columnFechamod = new DatabaseColumn();
	columnFechamod.setSqlName(ROUTEPOI_SQL_COLUMN_FECHAMOD);
	columnFechamod.setPropertyName(ROUTEPOI_PROPERTY_FECHAMOD);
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
	columnFechabaja.setSqlName(ROUTEPOI_SQL_COLUMN_FECHABAJA);
	columnFechabaja.setPropertyName(ROUTEPOI_PROPERTY_FECHABAJA);
	columnFechabaja.setLabel("Fechabaja");
	columnFechabaja.setDbType(DatabaseColumnType.Integer);
	columnFechabaja.setDbTypeString("DELETION_DATE");
	columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
	columnFechabaja.setPk(false);
	columnFechabaja.setAutoincrement(false);
	columnFechabaja.setNullable(true);
	columnFechabaja.setAutoincrement(false);
	addColumn(columnFechabaja);
	
	columnSinVersion = new DatabaseColumn();
	columnSinVersion.setSqlName(ROUTEPOI_SQL_COLUMN_SIN_VERSION);
	columnSinVersion.setPropertyName(ROUTEPOI_PROPERTY_SIN_VERSION);
	columnSinVersion.setLabel("Sin_version");
	columnSinVersion.setDbType(DatabaseColumnType.Integer);
	columnSinVersion.setDbTypeString("VERSION");
	columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
	columnSinVersion.setPk(false);
	columnSinVersion.setAutoincrement(false);
	columnSinVersion.setNullable(true);
	columnSinVersion.setAutoincrement(false);
	addColumn(columnSinVersion);
	
	// These assignments hand the base class its version, timestamp and status columns.
	// findOneWithColumn and findWithColumn get the status column through getStatusColumn() to
	// build their filter, so this must run before they are used.
	this.versionColumn = columnSinVersion;
	this.createdAtColumn = columnFechaalta;
	this.modifiedAtColumn = columnFechamod;
	this.deletedAtColumn = columnFechabaja;
	this.statusColumn = columnStatus;

	}

	/**
	 * Returns null when the cursor lacks the primary key, so lists built from this method may hold
	 * null entries.
	 */
	public RoutePOI buildObjectFromNativeQueryCursor(Cursor c) {
		if (!cursorHasPrimaryKeyAndAlias(c)) {
			return null;
		}
		RoutePOI o = createNewObject();

		fillObjectWithNativeQueryCursor(o, c);

		return o;
	}
	/**
	 * Same as the alias-less builder, but the key check and the column reads use the given alias,
	 * for cursors whose columns carry that prefix.
	 */
	public RoutePOI buildObjectFromNativeQueryCursorAndAlias(Cursor c, String alias) {
		if (!cursorHasPrimaryKeyAndAlias(c,alias)) {
			return null;
		}
		RoutePOI o = createNewObject();

		fillObjectWithNativeQueryCursor(o, c, alias);

		return o;
	}

	/**
	 * For column route_id and value 5, the SQL is "SELECT * FROM routepoi WHERE route_id = ? AND
	 * status != 'D' " followed by the order-by part, with "5" as the argument. Only the first row
	 * is built; no match returns null. Exceptions are not wrapped here, unlike findWithColumn.
	 */
	public RoutePOI findOneWithColumn(DatabaseColumn column, Object value) {
		String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
				this.sqlTableName,column.getSqlName(),this.getStatusColumn().getSqlName(),"D",this.getOrderByPart());
		// The value is bound as a string parameter through toString(), so a null value throws
		// before the query runs.
		Cursor c = database.executeSelect(sql,new String[]{value.toString()});
		try {
			if (c.moveToNext()) {
				RoutePOI o = this.buildObjectFromNativeQueryCursor(c);
				return o;
			}
			return null;
		} finally {
			if (c != null)
				c.close();
		}

	}

	/**
	 * Runs the same query as findOneWithColumn but collects every matching row in cursor order. An
	 * empty result gives an empty list, never null.
	 */
	public ArrayList<RoutePOI> findWithColumn(DatabaseColumn column, Object value) {
		ArrayList<RoutePOI> objs = new ArrayList<RoutePOI>();
		String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
				this.sqlTableName,column.getSqlName(),this.getStatusColumn().getSqlName(),"D",this.getOrderByPart());
		Cursor c = database.executeSelect(sql,new String[]{value.toString()});
		try {
			while (c.moveToNext()) {
				RoutePOI o = this.buildObjectFromNativeQueryCursor(c);
				objs.add(o);
			}
			return objs;
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			if (c != null)
				c.close();
		}
	}

	/**
	 * The string goes to executeSelect as the whole statement, so the caller supplies the full
	 * SELECT and no status filter is added.
	 */
	public ArrayList<RoutePOI> findWithNativeSql(String sqlWhere) {
		ArrayList<RoutePOI> objs = new ArrayList<RoutePOI>();
		Cursor c = database.executeSelect(sqlWhere);
		try {
			while (c.moveToNext()) {
				RoutePOI o = buildObjectFromNativeQueryCursor(c);
				objs.add(o);
			}
			return objs;
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			if (c != null)
				c.close();
		}
	}

	/**
	 * Collects every row the criteria selects through fillArrayObjectsWithCriteria; a match-free
	 * criteria gives an empty list.
	 */
	public ArrayList<RoutePOI> findWithCriteria(Criteria criteria) {
		ArrayList<RoutePOI> objs = new ArrayList<RoutePOI>();
		this.fillArrayObjectsWithCriteria(criteria, objs);
		return objs;
	}

	/**
	 * No query runs here; the list just keeps the criteria and this table for later loading.
	 */
	public MDFCriteriaLazyArrayList<RoutePOI> findWithCriteriaLazy(Criteria criteria){
		MDFCriteriaLazyArrayList<RoutePOI> objs = new MDFCriteriaLazyArrayList<RoutePOI>(criteria,this);
		return objs;
	}

	public ArrayList<RoutePOI> findAll() {
		ArrayList<RoutePOI> objs = new ArrayList<RoutePOI>();
		// A Criteria holding only this table, with no conditions added before it is run.
		Criteria criteria = new Criteria(this);
		this.fillArrayObjectsWithCriteria(criteria, objs);

		return objs;
	}

	/**
	 * Loads every match into a list and returns the first, or null when the list is empty; it does
	 * not limit the query to one row.
	 */
	public RoutePOI findOneWithCriteria(Criteria criteria) {
		ArrayList<RoutePOI> objs = new ArrayList<RoutePOI>();
		this.fillArrayObjectsWithCriteria(criteria, objs);

		return objs.size() > 0 ? objs.get(0) : null;
	}
	 
}
