/*
 * Describes the favouriteroute table and reads its rows as FavouriteRoute objects. The constants
 * pair each SQL column name with a property name, and initColumns turns each pair into a
 * DatabaseColumn field. initRelationships links route_id to the route table's key. The finders
 * either run SQL directly or go through Criteria, turning cursor rows into objects. columnRouteId
 * is only assigned in initColumns, so initColumns must run before initRelationships, or the
 * relationship gets a null foreign key column.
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

public abstract class BaseFavouriteRouteTable extends BaseTable {
	/**
	 * SQL names are used in queries and property names on objects. They match except for the
	 * primary key, whose column is "id" while its property is "oid".
	 */
	public static final String FAVOURITEROUTE_SQL_COLUMN_OID = "id";
	public static final String FAVOURITEROUTE_SQL_COLUMN_ROUTE_ID = "route_id";
	public static final String FAVOURITEROUTE_SQL_COLUMN_STATUS = "status";
	public static final String FAVOURITEROUTE_SQL_COLUMN_USERALTA = "useralta";
	public static final String FAVOURITEROUTE_SQL_COLUMN_USERMOD = "usermod";
	public static final String FAVOURITEROUTE_SQL_COLUMN_USERBAJA = "userbaja";
	public static final String FAVOURITEROUTE_SQL_COLUMN_FECHAALTA = "fechaalta";
	public static final String FAVOURITEROUTE_SQL_COLUMN_FECHAMOD = "fechamod";
	public static final String FAVOURITEROUTE_SQL_COLUMN_FECHABAJA = "fechabaja";
	public static final String FAVOURITEROUTE_SQL_COLUMN_SIN_VERSION = "sin_version";
	public static final String FAVOURITEROUTE_PROPERTY_OID = "oid";
	public static final String FAVOURITEROUTE_PROPERTY_ROUTE_ID = "route_id";
	public static final String FAVOURITEROUTE_PROPERTY_STATUS = "status";
	public static final String FAVOURITEROUTE_PROPERTY_USERALTA = "useralta";
	public static final String FAVOURITEROUTE_PROPERTY_USERMOD = "usermod";
	public static final String FAVOURITEROUTE_PROPERTY_USERBAJA = "userbaja";
	public static final String FAVOURITEROUTE_PROPERTY_FECHAALTA = "fechaalta";
	public static final String FAVOURITEROUTE_PROPERTY_FECHAMOD = "fechamod";
	public static final String FAVOURITEROUTE_PROPERTY_FECHABAJA = "fechabaja";
	public static final String FAVOURITEROUTE_PROPERTY_SIN_VERSION = "sin_version";
	
	/**
	 * sqlTableName, the lowercase name, is what the native queries below put after FROM. The
	 * mixed-case name is kept separately as the table's name.
	 */
	public static final String FAVOURITEROUTE_SQL_TABLE_NAME = "favouriteroute";
	public static final String FAVOURITEROUTE_TABLE_NAME = "FavouriteRoute";
	
	public static final String FAVOURITEROUTE_ROUTE_RELATIONSHIP_NAME = "route";
	
	/**
	 * Each column field stays null until initColumns assigns it. FavouriteRoute objects read and
	 * write their values through these column instances.
	 */
	public DatabaseColumn columnOid;
	public DatabaseColumn columnRouteId;
	public DatabaseColumn columnStatus;
	public DatabaseColumn columnUseralta;
	public DatabaseColumn columnUsermod;
	public DatabaseColumn columnUserbaja;
	public DatabaseColumn columnFechaalta;
	public DatabaseColumn columnFechamod;
	public DatabaseColumn columnFechabaja;
	public DatabaseColumn columnSinVersion;

	/**
	 * Stays null until initRelationships runs. It is protected so the entity class in this package
	 * can read and set the cached Route through it.
	 */
	protected TableRelationship routeRelationship;

	public BaseFavouriteRouteTable() { 
		super();
		
		name = FAVOURITEROUTE_TABLE_NAME;
		sqlTableName = FAVOURITEROUTE_SQL_TABLE_NAME;
		label = "FavouriteRoute";
		syncMode = TableSyncMode.TableSyncModeNone;
		
	}

	public FavouriteRoute createNewObject() {
		return new FavouriteRoute();
	}
	
    /**
     * Declares a many-to-one link from this table's current instance to the route table's current
     * instance, with no cascade action. It pairs route.oid (primary key side) with this table's
     * route_id (foreign key side). The cast requires database to be a BaseAppTurismoDatabase,
     * otherwise a ClassCastException is thrown here.
     */
    public void initRelationships() {
		routeRelationship = new TableRelationship();
		routeRelationship.setForeignKeyTable(FavouriteRouteTable.getCurrent());
		routeRelationship.setPrimaryKeyTable(RouteTable.getCurrent());
		routeRelationship.setName("route");
		routeRelationship.setInverseName("route");
		routeRelationship.setType(TableRelationshipType.ManyToOne);
		routeRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		routeRelationship.addPrimaryKeyColumn(((BaseAppTurismoDatabase)database).routeTable.columnOid);
		routeRelationship.addForeignKeyColumn(columnRouteId);
		
		addRelationship(routeRelationship);
	}
	
	public TableRelationship getRouteRelationship() {
	    return routeRelationship;
	}
	
    @Override
    public void initColumns() {
    	// The only primary key column: not nullable and autoincremented, so new rows can be
    	// inserted without an oid.
    	columnOid = new DatabaseColumn();
		columnOid.setSqlName(FAVOURITEROUTE_SQL_COLUMN_OID);
		columnOid.setPropertyName(FAVOURITEROUTE_PROPERTY_OID);
		columnOid.setLabel("Oid");
		columnOid.setDbType(DatabaseColumnType.PKInteger);
		columnOid.setDbTypeString("PKINT");
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnOid.setPk(true);
		columnOid.setNullable(false);
		columnOid.setAutoincrement(true);
		addColumn(columnOid);
    
    	// route_id shares the key's PKInteger type so it can hold a route oid. It is not a key and
    	// is nullable, so a row may carry no route at all.
    	columnRouteId = new DatabaseColumn();
		columnRouteId.setSqlName(FAVOURITEROUTE_SQL_COLUMN_ROUTE_ID);
		columnRouteId.setPropertyName(FAVOURITEROUTE_PROPERTY_ROUTE_ID);
		columnRouteId.setLabel("Route_id");
		columnRouteId.setDbType(DatabaseColumnType.PKInteger);
		columnRouteId.setDbTypeString("PKINT");
		columnRouteId.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnRouteId.setPk(false);
		columnRouteId.setAutoincrement(false);
		columnRouteId.setNullable(true);
		columnRouteId.setAutoincrement(false);
		addColumn(columnRouteId);
    
    	// Char status column. It is registered below as statusColumn, and the column finders
    	// exclude rows whose value is "D".
    	columnStatus = new DatabaseColumn();
		columnStatus.setSqlName(FAVOURITEROUTE_SQL_COLUMN_STATUS);
		columnStatus.setPropertyName(FAVOURITEROUTE_PROPERTY_STATUS);
		columnStatus.setLabel("Status");
		columnStatus.setDbType(DatabaseColumnType.Char);
		columnStatus.setDbTypeString("STATUS");
		columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		columnStatus.setPk(false);
		columnStatus.setAutoincrement(false);
		columnStatus.setNullable(true);
		columnStatus.setAutoincrement(false);
		addColumn(columnStatus);
    
    	// The three user columns store ids as PKInteger, while their type strings give each one
    	// its role.
    	columnUseralta = new DatabaseColumn();
		columnUseralta.setSqlName(FAVOURITEROUTE_SQL_COLUMN_USERALTA);
		columnUseralta.setPropertyName(FAVOURITEROUTE_PROPERTY_USERALTA);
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
		columnUsermod.setSqlName(FAVOURITEROUTE_SQL_COLUMN_USERMOD);
		columnUsermod.setPropertyName(FAVOURITEROUTE_PROPERTY_USERMOD);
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
		columnUserbaja.setSqlName(FAVOURITEROUTE_SQL_COLUMN_USERBAJA);
		columnUserbaja.setPropertyName(FAVOURITEROUTE_PROPERTY_USERBAJA);
		columnUserbaja.setLabel("Userbaja");
		columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		columnUserbaja.setDbTypeString("USER_BAJA");
		columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUserbaja.setPk(false);
		columnUserbaja.setAutoincrement(false);
		columnUserbaja.setNullable(true);
		columnUserbaja.setAutoincrement(false);
		addColumn(columnUserbaja);
    
    	// The three date columns are plain Integer columns, so dates are held as whole numbers
    	// rather than text.
    	columnFechaalta = new DatabaseColumn();
		columnFechaalta.setSqlName(FAVOURITEROUTE_SQL_COLUMN_FECHAALTA);
		columnFechaalta.setPropertyName(FAVOURITEROUTE_PROPERTY_FECHAALTA);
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
		columnFechamod.setSqlName(FAVOURITEROUTE_SQL_COLUMN_FECHAMOD);
		columnFechamod.setPropertyName(FAVOURITEROUTE_PROPERTY_FECHAMOD);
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
		columnFechabaja.setSqlName(FAVOURITEROUTE_SQL_COLUMN_FECHABAJA);
		columnFechabaja.setPropertyName(FAVOURITEROUTE_PROPERTY_FECHABAJA);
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
		columnSinVersion.setSqlName(FAVOURITEROUTE_SQL_COLUMN_SIN_VERSION);
		columnSinVersion.setPropertyName(FAVOURITEROUTE_PROPERTY_SIN_VERSION);
		columnSinVersion.setLabel("Sin_version");
		columnSinVersion.setDbType(DatabaseColumnType.Integer);
		columnSinVersion.setDbTypeString("VERSION");
		columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSinVersion.setPk(false);
		columnSinVersion.setAutoincrement(false);
		columnSinVersion.setNullable(true);
		columnSinVersion.setAutoincrement(false);
		addColumn(columnSinVersion);
    
    
        // Gives the inherited version, created, modified, deleted and status roles to these
        // columns. The finders below build their status filter from getStatusColumn() rather than
        // naming the column directly.
        versionColumn = columnSinVersion;
        createdAtColumn = columnFechaalta;
        modifiedAtColumn = columnFechamod;
        deletedAtColumn = columnFechabaja;
        statusColumn = columnStatus;
    }
	
	/**
	 * Returns null when cursorHasPrimaryKeyAndAlias rejects the row, otherwise a new object filled
	 * from it. Callers that add results straight into a list can therefore end up holding null
	 * entries.
	 */
	public FavouriteRoute buildObjectFromNativeQueryCursor(Cursor cursor) { 
		FavouriteRoute object = null;
		
		if (!cursorHasPrimaryKeyAndAlias(cursor)) {
			return object;
		} else {
			object = createNewObject();
			fillObjectWithNativeQueryCursor(object, cursor);
			return object;
		}
	}
	
	/**
	 * Same as the method above, but checks and reads the row's columns under the given table
	 * alias, for cursors whose columns are qualified by that alias.
	 */
	public FavouriteRoute buildObjectFromNativeQueryCursorAndAlias(Cursor cursor,String cursorTableAlias) { 
		FavouriteRoute object = null;
		
		if (!cursorHasPrimaryKeyAndAlias(cursor,cursorTableAlias)) {
			return object;
		} else {
			object = createNewObject();
			fillObjectWithNativeQueryCursor(object, cursor,cursorTableAlias);
			return object;
		}
	}
		
	/**
	 * For column route_id and value 5, this runs "SELECT * FROM favouriteroute WHERE route_id = ?
	 * AND status != 'D'" plus the order-by part, binding "5". In SQL, NULL != 'D' is not true, so
	 * rows with a null status are excluded too. A null columnValue throws at toString before any
	 * query runs. Only the first row is built, and the finally block closes the cursor even after
	 * the return.
	 */
	public FavouriteRoute findOneWithColumn(DatabaseColumn column, Object columnValue) {
			String nativeQuery = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",sqlTableName,column.getSqlName(),getStatusColumn().getSqlName(),"D",getOrderByPart());
			
		    Cursor cursor = database.executeSelect(nativeQuery, new String[]{columnValue.toString()});
		    try
		    {
			    if (cursor.moveToNext()) {
				    return buildObjectFromNativeQueryCursor(cursor);
			    } else {
			        return null;
			    }
		    } finally {
		    	if (cursor != null) cursor.close();
		    }
	}
	
	/**
	 * Runs the same filtered query as findOneWithColumn but builds every row, in the order
	 * getOrderByPart sets.
	 */
	public ArrayList<FavouriteRoute> findWithColumn(DatabaseColumn column, Object columnValue) {		
		String nativeQuery = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",sqlTableName,column.getSqlName(),getStatusColumn().getSqlName(),"D",getOrderByPart());
		
		Cursor cursor = database.executeSelect(nativeQuery, new String[]{columnValue.toString()});
		ArrayList<FavouriteRoute> foundObjects = new ArrayList<FavouriteRoute>();
		
		try
		{
			FavouriteRoute next;
			while (cursor.moveToNext()) {
			    next = buildObjectFromNativeQueryCursor(cursor);
			    foundObjects.add(next);
			}
			return foundObjects;
    	}
		catch (Exception e)
		{
			// Any failure while building rows is thrown instead of returning a partial list. No
			// matching rows gives an empty list.
			throw new RuntimeException(e);
		}
		finally
		{
			if (cursor != null) cursor.close();
		}
	}
	
	/**
	 * Runs the text as given, with no bound arguments and no status filter. Throws on
	 * failure and returns an empty list when nothing matches.
	 */
	public ArrayList<FavouriteRoute> findWithNativeSql(String nativeSql) {		
		// buildObjectFromNativeQueryCursor checks each row for a primary key, so the SQL should
		// select the table's columns, for example with SELECT *.
		Cursor cursor = database.executeSelect(nativeSql);
		ArrayList<FavouriteRoute> foundObjects = new ArrayList<FavouriteRoute>();
		
		try {
			FavouriteRoute next;
			while (cursor.moveToNext()) {
			    next = buildObjectFromNativeQueryCursor(cursor);
			    foundObjects.add(next);
			}
			return foundObjects;
    	} catch (Exception e) {
    		throw new RuntimeException(e);
    	} finally {
    		if (cursor != null) cursor.close();
    	}
	}
	
	/**
	 * Loads all matches at once into a new list, leaving query building and row mapping to
	 * fillArrayObjectsWithCriteria.
	 */
	public ArrayList<FavouriteRoute> findWithCriteria(Criteria criteria) {
		ArrayList<FavouriteRoute> foundObjects = new ArrayList<FavouriteRoute>();	
		fillArrayObjectsWithCriteria(criteria, foundObjects);
		return foundObjects;		
	}
	
	/**
	 * Only wraps the criteria and this table; no query runs here. Loading is left to
	 * MDFCriteriaLazyArrayList.
	 */
	public MDFCriteriaLazyArrayList<FavouriteRoute> findWithCriteriaLazy(Criteria criteria)
	{		
		MDFCriteriaLazyArrayList<FavouriteRoute> foundObjects = new MDFCriteriaLazyArrayList<FavouriteRoute>(criteria,this);		
		return foundObjects;
	}
	
	
	/**
	 * A Criteria built from this table alone adds no conditions of its own. Any filtering then
	 * comes only from what fillArrayObjectsWithCriteria applies.
	 */
	public ArrayList<FavouriteRoute> findAll() {
		ArrayList<FavouriteRoute> foundObjects = new ArrayList<FavouriteRoute>();	
		
		Criteria criteria = new Criteria(this);			
		fillArrayObjectsWithCriteria(criteria, foundObjects);
		
		return foundObjects;
	}
	
	/**
	 * Loads every match and keeps only the first. A criteria that matches many rows still builds
	 * all of them, and with no match the result is null.
	 */
	public FavouriteRoute findOneWithCriteria(Criteria criteria) {
		ArrayList<FavouriteRoute> foundObjects = new ArrayList<FavouriteRoute>();	
		fillArrayObjectsWithCriteria(criteria, foundObjects);
		if (foundObjects.size() > 0) {
			return foundObjects.get(0);
		}
		return null;	
	}
	
}
