/*
 * Describes the favouritepoi SQLite table for the mapping framework (names, sync mode, ten column
 * definitions and a many-to-one link from poi_id to the POI table's oid) and provides the finders
 * that turn query rows into FavouritePOI objects. The constructor sets identifiers; initColumns
 * must populate the column fields before initRelationships, which reads columnPoiId and the POI
 * table's oid column through the database object. Column-based finders build SQL that skips rows
 * whose status is 'D', native SQL runs unchanged, and criteria finders delegate to the inherited
 * fillArrayObjectsWithCriteria.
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

public abstract class BaseFavouritePOITable extends BaseTable {
    
    public static final String FAVOURITEPOI_TABLE_NAME = "FavouritePOI";

    /**
     * SQL names are lowercase; property and SQL column names match except for property oid, which
     * is stored in SQL column id.
     */
    public static final String FAVOURITEPOI_SQL_TABLE_NAME = "favouritepoi";

    
    /* PROPERTY CONSTANTS */
    
    public static final String FAVOURITEPOI_PROPERTY_OID = "oid";

    /* PROPERTY POI_ID */
    
    public static final String FAVOURITEPOI_PROPERTY_POI_ID = "poi_id";

    /* PROPERTY STATUS */
    
    public static final String FAVOURITEPOI_PROPERTY_STATUS = "status";

    /* PROPERTY USERALTA */
    
    public static final String FAVOURITEPOI_PROPERTY_USERALTA = "useralta";

    /* PROPERTY USERMOD */
    
    public static final String FAVOURITEPOI_PROPERTY_USERMOD = "usermod";

    /* PROPERTY USERBAJA */
    
    public static final String FAVOURITEPOI_PROPERTY_USERBAJA = "userbaja";

    /* PROPERTY FECHAALTA */
    
    public static final String FAVOURITEPOI_PROPERTY_FECHAALTA = "fechaalta";

    /* PROPERTY FECHAMOD */
    
    public static final String FAVOURITEPOI_PROPERTY_FECHAMOD = "fechamod";

    /* PROPERTY FECHABAJA */
    
    public static final String FAVOURITEPOI_PROPERTY_FECHABAJA = "fechabaja";

    /* PROPERTY SIN_VERSION */
    
    public static final String FAVOURITEPOI_PROPERTY_SIN_VERSION = "sin_version";

    
    /* SQL COLUMN CONSTANTS */
    
    public static final String FAVOURITEPOI_SQL_COLUMN_OID = "id";

    /* SQL COLUMN POI_ID */
    
    public static final String FAVOURITEPOI_SQL_COLUMN_POI_ID = "poi_id";

    /* SQL COLUMN STATUS */
    
    public static final String FAVOURITEPOI_SQL_COLUMN_STATUS = "status";

    /* SQL COLUMN USERALTA */
    
    public static final String FAVOURITEPOI_SQL_COLUMN_USERALTA = "useralta";

    /* SQL COLUMN USERMOD */
    
    public static final String FAVOURITEPOI_SQL_COLUMN_USERMOD = "usermod";

    /* SQL COLUMN USERBAJA */
    
    public static final String FAVOURITEPOI_SQL_COLUMN_USERBAJA = "userbaja";

    /* SQL COLUMN FECHAALTA */
    
    public static final String FAVOURITEPOI_SQL_COLUMN_FECHAALTA = "fechaalta";

    /* SQL COLUMN FECHAMOD */
    
    public static final String FAVOURITEPOI_SQL_COLUMN_FECHAMOD = "fechamod";

    /* SQL COLUMN FECHABAJA */
    
    public static final String FAVOURITEPOI_SQL_COLUMN_FECHABAJA = "fechabaja";

    /* SQL COLUMN SIN_VERSION */
    
    public static final String FAVOURITEPOI_SQL_COLUMN_SIN_VERSION = "sin_version";

    
    /**
     * Built in initRelationships and null before it runs; BaseFavouritePOI uses it as the key for
     * its cached POI.
     */
    protected TableRelationship poiRelationship;
    
    /* RELATIONSHIP NAMES */
    
    public static final String FAVOURITEPOI_POI_RELATIONSHIP_NAME = "poi";

    /**
     * Each column field stays null until initColumns runs, and the entity accessors use these same
     * instances as keys into their value map.
     */
    public DatabaseColumn columnOid;

    /**
     * Declared with the same PKInteger type as the primary key but nullable and not a key itself;
     * initRelationships joins it to POI's oid.
     */
    public DatabaseColumn columnPoiId;

    public DatabaseColumn columnStatus;

    public DatabaseColumn columnUseralta;

    public DatabaseColumn columnUsermod;

    public DatabaseColumn columnUserbaja;

    public DatabaseColumn columnFechaalta;

    public DatabaseColumn columnFechamod;

    public DatabaseColumn columnFechabaja;

    public DatabaseColumn columnSinVersion;

    
        
    public BaseFavouritePOITable() 
    {
        // The constructor only sets identifying fields; columns and relationships are filled by
        // initColumns and initRelationships.
        this.name = FAVOURITEPOI_TABLE_NAME;
        this.sqlTableName = FAVOURITEPOI_SQL_TABLE_NAME;
        this.label = FAVOURITEPOI_TABLE_NAME;
        this.syncMode = TableSyncMode.TableSyncModeNone;
    }

    @Override
    public FavouritePOI createNewObject() {
        // Returns the concrete subclass, which the cursor builders and the Parcelable creator rely
        // on.
        return new FavouritePOI();
    }
    
    @Override
    public void initColumns() {
        
        columnOid = new DatabaseColumn();
        columnOid.setSqlName(FAVOURITEPOI_SQL_COLUMN_OID);
        columnOid.setPropertyName(FAVOURITEPOI_PROPERTY_OID);
        columnOid.setLabel("Oid");
        // PKInteger together with pk, non-null and autoincrement makes this the row key that
        // getOid reads.
        columnOid.setDbType(DatabaseColumnType.PKInteger);
        columnOid.setDbTypeString("PKINT");
        columnOid.setSqliteType(SqliteDatabaseColumnType.Integer); 
        columnOid.setPk(true);
        columnOid.setNullable(false);
        columnOid.setAutoincrement(true);
        
        addColumn(columnOid);
        

        columnPoiId = new DatabaseColumn();
        columnPoiId.setSqlName(FAVOURITEPOI_SQL_COLUMN_POI_ID);
        columnPoiId.setPropertyName(FAVOURITEPOI_PROPERTY_POI_ID);
        columnPoiId.setLabel("Poi_id");
        columnPoiId.setDbType(DatabaseColumnType.PKInteger);
        columnPoiId.setDbTypeString("PKINT");
        columnPoiId.setSqliteType(SqliteDatabaseColumnType.Integer); 
        columnPoiId.setPk(false);
        columnPoiId.setAutoincrement(false);
        columnPoiId.setNullable(true);
        columnPoiId.setAutoincrement(false);
        
        addColumn(columnPoiId);
        

        columnStatus = new DatabaseColumn();
        columnStatus.setSqlName(FAVOURITEPOI_SQL_COLUMN_STATUS);
        columnStatus.setPropertyName(FAVOURITEPOI_PROPERTY_STATUS);
        columnStatus.setLabel("Status");
        columnStatus.setDbType(DatabaseColumnType.Char);
        // The type string STATUS tags this Char column, which is also registered as statusColumn
        // below and read by the finders through getStatusColumn.
        columnStatus.setDbTypeString("STATUS");
        columnStatus.setSqliteType(SqliteDatabaseColumnType.Char); 
        columnStatus.setPk(false);
        columnStatus.setAutoincrement(false);
        columnStatus.setNullable(true);
        columnStatus.setAutoincrement(false);
        
        addColumn(columnStatus);
        

        columnUseralta = new DatabaseColumn();
        columnUseralta.setSqlName(FAVOURITEPOI_SQL_COLUMN_USERALTA);
        columnUseralta.setPropertyName(FAVOURITEPOI_PROPERTY_USERALTA);
        columnUseralta.setLabel("Useralta");
        columnUseralta.setDbType(DatabaseColumnType.PKInteger);
        // The user columns reuse the PKInteger type but are plain nullable Long values, told apart
        // only by their USER_ALTA, USER_MOD and USER_BAJA type strings.
        columnUseralta.setDbTypeString("USER_ALTA");
        columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer); 
        columnUseralta.setPk(false);
        columnUseralta.setAutoincrement(false);
        columnUseralta.setNullable(true);
        columnUseralta.setAutoincrement(false);
        
        addColumn(columnUseralta);
        

        columnUsermod = new DatabaseColumn();
        columnUsermod.setSqlName(FAVOURITEPOI_SQL_COLUMN_USERMOD);
        columnUsermod.setPropertyName(FAVOURITEPOI_PROPERTY_USERMOD);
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
        columnUserbaja.setSqlName(FAVOURITEPOI_SQL_COLUMN_USERBAJA);
        columnUserbaja.setPropertyName(FAVOURITEPOI_PROPERTY_USERBAJA);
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
        columnFechaalta.setSqlName(FAVOURITEPOI_SQL_COLUMN_FECHAALTA);
        columnFechaalta.setPropertyName(FAVOURITEPOI_PROPERTY_FECHAALTA);
        columnFechaalta.setLabel("Fechaalta");
        columnFechaalta.setDbType(DatabaseColumnType.Integer);
        // The three date columns are stored as SQLite integers and mapped to Integer in the
        // entity, not to a date type.
        columnFechaalta.setDbTypeString("CREATION_DATE");
        columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer); 
        columnFechaalta.setPk(false);
        columnFechaalta.setAutoincrement(false);
        columnFechaalta.setNullable(true);
        columnFechaalta.setAutoincrement(false);
        
        addColumn(columnFechaalta);
        

        columnFechamod = new DatabaseColumn();
        columnFechamod.setSqlName(FAVOURITEPOI_SQL_COLUMN_FECHAMOD);
        columnFechamod.setPropertyName(FAVOURITEPOI_PROPERTY_FECHAMOD);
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
        columnFechabaja.setSqlName(FAVOURITEPOI_SQL_COLUMN_FECHABAJA);
        columnFechabaja.setPropertyName(FAVOURITEPOI_PROPERTY_FECHABAJA);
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
        columnSinVersion.setSqlName(FAVOURITEPOI_SQL_COLUMN_SIN_VERSION);
        columnSinVersion.setPropertyName(FAVOURITEPOI_PROPERTY_SIN_VERSION);
        columnSinVersion.setLabel("Sin_version");
        columnSinVersion.setDbType(DatabaseColumnType.Integer);
        columnSinVersion.setDbTypeString("VERSION");
        columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer); 
        columnSinVersion.setPk(false);
        columnSinVersion.setAutoincrement(false);
        columnSinVersion.setNullable(true);
        columnSinVersion.setAutoincrement(false);
        
        addColumn(columnSinVersion);
        
        
		// These give the base table its version, created, modified, deleted and status columns;
		// they must come after the columns are built, or the fields would hold null.
		this.versionColumn = columnSinVersion;
		this.createdAtColumn = columnFechaalta;
		this.modifiedAtColumn = columnFechamod;
		this.deletedAtColumn = columnFechabaja;
		this.statusColumn = columnStatus;
        
    }
    
    @Override
    public void initRelationships() {
    
        /* RELATIONSHIPS */
        
	    poiRelationship = new TableRelationship();
	    // The foreign side is this table's singleton and the primary side the POI singleton, both
	    // taken from getCurrent().
	    poiRelationship.setForeignKeyTable(FavouritePOITable.getCurrent());
	    poiRelationship.setPrimaryKeyTable(POITable.getCurrent());
	    poiRelationship.setName(FAVOURITEPOI_POI_RELATIONSHIP_NAME);
	    poiRelationship.setInverseName(FAVOURITEPOI_POI_RELATIONSHIP_NAME);
        // Many favourite rows may reference one POI row.
        poiRelationship.setType(TableRelationshipType.ManyToOne);
        poiRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
	    // Casts database to BaseAppTurismoDatabase to reach the POI table's columnOid, which is
	    // read at this moment, so the POI table's columns need to exist before this runs or a null
	    // column is added.
	    poiRelationship.addPrimaryKeyColumn(((BaseAppTurismoDatabase)database).pOITable.columnOid);
	    poiRelationship.addForeignKeyColumn(columnPoiId);
	    // Pairs POI oid with columnPoiId as the join key, then registers the relationship with
	    // this table.
	    addRelationship(poiRelationship);        
        
        
    }
    
    /* RELATIONSHIP GETTERS */

    public TableRelationship getPoiRelationship() {
		return poiRelationship;
    }
    

    @Override
    public FavouritePOI buildObjectFromNativeQueryCursor(Cursor c) {
        FavouritePOI obj = null;
        // Builds an object only when cursorHasPrimaryKeyAndAlias accepts the current row;
        // otherwise returns null.
        if (cursorHasPrimaryKeyAndAlias(c))
        {
                    obj = createNewObject();
                    fillObjectWithNativeQueryCursor(obj, c);
        }
        return obj;
    }
    
    @Override
    public FavouritePOI buildObjectFromNativeQueryCursorAndAlias(Cursor c, String anAlias) {
        FavouritePOI obj = null;
        // Same as the builder above but checks and reads the columns using anAlias.
        if (cursorHasPrimaryKeyAndAlias(c, anAlias))
        {
                    obj = createNewObject();
                    fillObjectWithNativeQueryCursor(obj, c, anAlias);
        }
        return obj;
    }
    
    /* BASIC FINDERS */
    
    public FavouritePOI findOneWithColumn(DatabaseColumn column, Object value) {
        Cursor cursor = null;
        // The cursor is closed in finally even when the first row returns early from inside the
        // loop.
        try { 
            // Rows with status "D" are excluded
            String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart());
            
            // Only value is bound, as value.toString(), so a null value throws before the query
            // runs; e.g. column poi_id and value 42, with status as the status column, give SELECT
            // * FROM favouritepoi WHERE poi_id = ? AND status != 'D' followed by getOrderByPart().
            // A row with NULL status also fails status != 'D' in SQL and is skipped.
            cursor = database.executeSelect(sql, new String[]{value.toString()});
            // The loop returns on its first row, so only the first match in getOrderByPart order
            // is built; no rows gives null.
            while (cursor.moveToNext()) {
               return buildObjectFromNativeQueryCursor(cursor);
            }    
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }  
    
    
    public ArrayList<FavouritePOI> findWithColumn(DatabaseColumn column, Object value) {
        ArrayList<FavouritePOI> objects = new ArrayList<FavouritePOI>();
        // Rows with status "D" are excluded
        String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart());
        // The cursor is opened outside the try block. Any exception while reading rows is
        // rethrown as an unchecked exception, and no match gives an empty list.
        Cursor cursor = database.executeSelect(sql, new String[]{value.toString()});
        try {
            while (cursor.moveToNext()) {
                // Each row goes through buildObjectFromNativeQueryCursor, so a row it rejects adds
                // a null entry to the list.
                objects.add(buildObjectFromNativeQueryCursor(cursor));
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        finally {
            if (cursor != null) cursor.close();
        }
        return objects;
    }
    
    public ArrayList<FavouritePOI> findWithNativeSql(String sql) {
        ArrayList<FavouritePOI> objects = new ArrayList<FavouritePOI>();
        // The SQL runs exactly as given, with no bound parameters and no status filter, so rows
        // with status 'D' appear unless the caller excludes them.
        Cursor cursor = database.executeSelect(sql);
        try {
            while (cursor.moveToNext()) {
                objects.add(buildObjectFromNativeQueryCursor(cursor));
            }
        } catch (Exception ex) {
            // Any failure while reading is rethrown unchecked; the cursor is still closed by
            // finally.
            throw new RuntimeException(ex);
        }
        finally {
            if (cursor != null) cursor.close();
        }
        return objects;
        
    }
    
    /* CRITERIA METHODS */
    
    public ArrayList<FavouritePOI> findWithCriteria(Criteria criteria) {
        ArrayList<FavouritePOI> objects = new ArrayList<FavouritePOI>();
        // All matches are loaded into the list before returning, unlike findWithCriteriaLazy.
        fillArrayObjectsWithCriteria(criteria, objects);
        return objects;
    }
    
    public MDFCriteriaLazyArrayList<FavouritePOI> findWithCriteriaLazy(Criteria criteria) {
        // Hands the criteria and this table to MDFCriteriaLazyArrayList instead of running the
        // query here.
        MDFCriteriaLazyArrayList<FavouritePOI> results = new MDFCriteriaLazyArrayList<FavouritePOI>(criteria, this);
        return results;
    }
    
    public ArrayList<FavouritePOI> findAll() {
        ArrayList<FavouritePOI> objects = new ArrayList<FavouritePOI>();
                        
		// A criteria holding only this table, with no conditions added, so the result is whatever
		// fillArrayObjectsWithCriteria returns for an unrestricted query.
		Criteria criteria = new Criteria(this);
        fillArrayObjectsWithCriteria(criteria, objects);
        
        return objects;
    }
    
    public FavouritePOI findOneWithCriteria(Criteria criteria) {
        ArrayList<FavouritePOI> objects = new ArrayList<FavouritePOI>();
        // Loads every match and keeps the first, so the criteria's own ordering decides which row
        // is returned; no match gives null.
        fillArrayObjectsWithCriteria(criteria, objects);
        return objects.size() > 0 ? objects.get(0) : null;
    }
    
    
}
