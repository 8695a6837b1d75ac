/*
 * Describes the SQLite link table poi_poi_category, which joins points of interest to categories,
 * and reads rows from it as POIPOICategory objects. initColumns builds the column definitions and
 * registers the audit and status roles. initRelationships then builds two many-to-one links, from
 * poi_id to the POI table and from poi_category_id to the POICategory table. Because
 * initRelationships reads columnPoiId, columnPoiCategoryId and the oid columns of the other two
 * tables, those column fields must already be built, or the relationships receive null columns.
 * The finders run SQL through database and turn each cursor row into an object with the build
 * methods.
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
 *  * Representa la tabla SQLITE: poi_poi_category
 */
public abstract class BasePOIPOICategoryTable extends BaseTable{

    /**
     * These are the property names on the object side. They match the SQL column names except for
     * oid, whose SQL column is "id".
     */
    public static final String POIPOICATEGORY_PROPERTY_OID = "oid";
    public static final String POIPOICATEGORY_PROPERTY_POI_ID = "poi_id";
    public static final String POIPOICATEGORY_PROPERTY_POI_CATEGORY_ID = "poi_category_id";
    public static final String POIPOICATEGORY_PROPERTY_STATUS = "status";
    public static final String POIPOICATEGORY_PROPERTY_USERALTA = "useralta";
    public static final String POIPOICATEGORY_PROPERTY_USERMOD = "usermod";
    public static final String POIPOICATEGORY_PROPERTY_USERBAJA = "userbaja";
    public static final String POIPOICATEGORY_PROPERTY_FECHAALTA = "fechaalta";
    public static final String POIPOICATEGORY_PROPERTY_FECHAMOD = "fechamod";
    public static final String POIPOICATEGORY_PROPERTY_FECHABAJA = "fechabaja";
    public static final String POIPOICATEGORY_PROPERTY_SIN_VERSION = "sin_version";

    /**
     * This is the physical SQLite name used in SQL text. POIPOICATEGORY_TABLE_NAME below is the
     * logical name assigned to name.
     */
    public static final String POIPOICATEGORY_SQL_TABLE_NAME = "poi_poi_category";
    public static final String POIPOICATEGORY_SQL_COLUMN_OID = "id";
    public static final String POIPOICATEGORY_SQL_COLUMN_POI_ID = "poi_id";
    public static final String POIPOICATEGORY_SQL_COLUMN_POI_CATEGORY_ID = "poi_category_id";
    public static final String POIPOICATEGORY_SQL_COLUMN_STATUS = "status";
    public static final String POIPOICATEGORY_SQL_COLUMN_USERALTA = "useralta";
    public static final String POIPOICATEGORY_SQL_COLUMN_USERMOD = "usermod";
    public static final String POIPOICATEGORY_SQL_COLUMN_USERBAJA = "userbaja";
    public static final String POIPOICATEGORY_SQL_COLUMN_FECHAALTA = "fechaalta";
    public static final String POIPOICATEGORY_SQL_COLUMN_FECHAMOD = "fechamod";
    public static final String POIPOICATEGORY_SQL_COLUMN_FECHABAJA = "fechabaja";
    public static final String POIPOICATEGORY_SQL_COLUMN_SIN_VERSION = "sin_version";

    public static final String POIPOICATEGORY_TABLE_NAME = "POIPOICategory";

    /**
     * initRelationships repeats these values as literals instead of using the constants, so
     * renaming a relationship means changing both places.
     */
    public static final String POIPOICATEGORY_POI_RELATIONSHIP_NAME = "poi";
    public static final String POIPOICATEGORY_POICATEGORY_RELATIONSHIP_NAME = "poiCategory";

    /**
     * Each column field is null until initColumns runs. initRelationships and the finders, through
     * getStatusColumn, depend on these fields.
     */
    public DatabaseColumn columnOid;
    public DatabaseColumn columnPoiId;
    public DatabaseColumn columnPoiCategoryId;
    public DatabaseColumn columnStatus;
    public DatabaseColumn columnUseralta;
    public DatabaseColumn columnUsermod;
    public DatabaseColumn columnUserbaja;
    public DatabaseColumn columnFechaalta;
    public DatabaseColumn columnFechamod;
    public DatabaseColumn columnFechabaja;
    public DatabaseColumn columnSinVersion;


    /**
     * These fields stay null until initRelationships runs, so the getters below return null before
     * that.
     */
    protected TableRelationship poiRelationship;
    protected TableRelationship poiCategoryRelationship;


    /**
     * Only metadata is set here; columns and relationships are built later by initColumns and
     * initRelationships. The sync mode is set to TableSyncModeRead.
     */
    public BasePOIPOICategoryTable(){
        name = POIPOICATEGORY_TABLE_NAME;
        sqlTableName = POIPOICATEGORY_SQL_TABLE_NAME;
        label = "Punto de interés en categoría";
        syncMode = TableSyncMode.TableSyncModeRead;
    }

    /**
     * The build methods use this factory to make the empty object that the cursor values are then
     * copied into.
     */
    public POIPOICategory createNewObject(){
        POIPOICategory object = new POIPOICategory();
        return object;
    }

    public void initRelationships(){
        // poi relationship
        poiRelationship = new TableRelationship();
        // Both relationships use the instance returned by POIPOICategoryTable.getCurrent() as the
        // foreign-key side, not this.
        poiRelationship.setForeignKeyTable(POIPOICategoryTable.getCurrent());
        poiRelationship.setPrimaryKeyTable(POITable.getCurrent());
        poiRelationship.setName("poi");
        poiRelationship.setInverseName("poi");
        poiRelationship.setType(TableRelationshipType.ManyToOne);
        poiRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        // The cast requires database to be a BaseAppTurismoDatabase; any other type throws
        // ClassCastException. Its pOITable must already have columnOid built.
        poiRelationship.addPrimaryKeyColumn(((BaseAppTurismoDatabase)database).pOITable.columnOid);
        poiRelationship.addForeignKeyColumn(columnPoiId);
        addRelationship(poiRelationship);
        // poiCategory relationship
        poiCategoryRelationship = new TableRelationship();
        poiCategoryRelationship.setForeignKeyTable(POIPOICategoryTable.getCurrent());
        poiCategoryRelationship.setPrimaryKeyTable(POICategoryTable.getCurrent());
        poiCategoryRelationship.setName("poiCategory");
        poiCategoryRelationship.setInverseName("poiCategory");
        poiCategoryRelationship.setType(TableRelationshipType.ManyToOne);
        poiCategoryRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        poiCategoryRelationship.addPrimaryKeyColumn(((BaseAppTurismoDatabase)database).pOICategoryTable.columnOid);
        poiCategoryRelationship.addForeignKeyColumn(columnPoiCategoryId);
        addRelationship(poiCategoryRelationship);

    }

    public TableRelationship getPoiRelationship() {
        return poiRelationship;
    }

    public TableRelationship getPoiCategoryRelationship() {
        return poiCategoryRelationship;
    }

    /**
     * Each column is built and passed to addColumn in turn. The audit and status columns are then
     * handed to the base class so that version, dates and soft-delete status can be handled
     * generically.
     */
    public void initColumns(){
        // oid column
        columnOid = new DatabaseColumn();
        columnOid.setSqlName(POIPOICATEGORY_SQL_COLUMN_OID);
        columnOid.setPropertyName(POIPOICATEGORY_PROPERTY_OID);
        columnOid.setLabel("Oid");
        columnOid.setDbType(DatabaseColumnType.PKInteger);
        columnOid.setDbTypeString("PKINT");
        columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnOid.setPk(true);
        columnOid.setNullable(false);
        columnOid.setAutoincrement(true);
        addColumn(columnOid);
        // poi_id column
        columnPoiId = new DatabaseColumn();
        columnPoiId.setSqlName(POIPOICATEGORY_SQL_COLUMN_POI_ID);
        columnPoiId.setPropertyName(POIPOICATEGORY_PROPERTY_POI_ID);
        columnPoiId.setLabel("Punto");
        columnPoiId.setDbType(DatabaseColumnType.PKInteger);
        columnPoiId.setDbTypeString("PKINT");
        columnPoiId.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnPoiId.setPk(false);
        columnPoiId.setAutoincrement(false);
        columnPoiId.setNullable(true);
        columnPoiId.setAutoincrement(false);
        addColumn(columnPoiId);
        // poi_category_id column
        columnPoiCategoryId = new DatabaseColumn();
        columnPoiCategoryId.setSqlName(POIPOICATEGORY_SQL_COLUMN_POI_CATEGORY_ID);
        columnPoiCategoryId.setPropertyName(POIPOICATEGORY_PROPERTY_POI_CATEGORY_ID);
        columnPoiCategoryId.setLabel("Categoría");
        columnPoiCategoryId.setDbType(DatabaseColumnType.PKInteger);
        columnPoiCategoryId.setDbTypeString("PKINT");
        columnPoiCategoryId.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnPoiCategoryId.setPk(false);
        columnPoiCategoryId.setAutoincrement(false);
        columnPoiCategoryId.setNullable(true);
        columnPoiCategoryId.setAutoincrement(false);
        addColumn(columnPoiCategoryId);
        // status column
        columnStatus = new DatabaseColumn();
        columnStatus.setSqlName(POIPOICATEGORY_SQL_COLUMN_STATUS);
        columnStatus.setPropertyName(POIPOICATEGORY_PROPERTY_STATUS);
        columnStatus.setLabel("Status");
        // This is a single-character status. The finders below exclude rows whose status is 'D'.
        columnStatus.setDbType(DatabaseColumnType.Char);
        columnStatus.setDbTypeString("STATUS");
        columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        columnStatus.setPk(false);
        columnStatus.setAutoincrement(false);
        columnStatus.setNullable(true);
        columnStatus.setAutoincrement(false);
        addColumn(columnStatus);
        // useralta column
        columnUseralta = new DatabaseColumn();
        columnUseralta.setSqlName(POIPOICATEGORY_SQL_COLUMN_USERALTA);
        columnUseralta.setPropertyName(POIPOICATEGORY_PROPERTY_USERALTA);
        columnUseralta.setLabel("Useralta");
        // The user columns are typed PKInteger and stored as SQLite integers. Each one differs
        // only in its type string (USER_ALTA, USER_MOD, USER_BAJA).
        columnUseralta.setDbType(DatabaseColumnType.PKInteger);
        columnUseralta.setDbTypeString("USER_ALTA");
        columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUseralta.setPk(false);
        columnUseralta.setAutoincrement(false);
        columnUseralta.setNullable(true);
        columnUseralta.setAutoincrement(false);
        addColumn(columnUseralta);
        // usermod column
        columnUsermod = new DatabaseColumn();
        columnUsermod.setSqlName(POIPOICATEGORY_SQL_COLUMN_USERMOD);
        columnUsermod.setPropertyName(POIPOICATEGORY_PROPERTY_USERMOD);
        columnUsermod.setLabel("Usermod");
        columnUsermod.setDbType(DatabaseColumnType.PKInteger);
        columnUsermod.setDbTypeString("USER_MOD");
        columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUsermod.setPk(false);
        columnUsermod.setAutoincrement(false);
        columnUsermod.setNullable(true);
        columnUsermod.setAutoincrement(false);
        addColumn(columnUsermod);
        // userbaja column
        columnUserbaja = new DatabaseColumn();
        columnUserbaja.setSqlName(POIPOICATEGORY_SQL_COLUMN_USERBAJA);
        columnUserbaja.setPropertyName(POIPOICATEGORY_PROPERTY_USERBAJA);
        columnUserbaja.setLabel("Userbaja");
        columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
        columnUserbaja.setDbTypeString("USER_BAJA");
        columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUserbaja.setPk(false);
        columnUserbaja.setAutoincrement(false);
        columnUserbaja.setNullable(true);
        columnUserbaja.setAutoincrement(false);
        addColumn(columnUserbaja);
        // fechaalta column
        columnFechaalta = new DatabaseColumn();
        columnFechaalta.setSqlName(POIPOICATEGORY_SQL_COLUMN_FECHAALTA);
        columnFechaalta.setPropertyName(POIPOICATEGORY_PROPERTY_FECHAALTA);
        columnFechaalta.setLabel("Fechaalta");
        // The date columns are stored as plain integers. The type strings CREATION_DATE,
        // MODIFICATION_DATE and DELETION_DATE tag their roles.
        columnFechaalta.setDbType(DatabaseColumnType.Integer);
        columnFechaalta.setDbTypeString("CREATION_DATE");
        columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechaalta.setPk(false);
        columnFechaalta.setAutoincrement(false);
        columnFechaalta.setNullable(true);
        columnFechaalta.setAutoincrement(false);
        addColumn(columnFechaalta);
        // fechamod column
        columnFechamod = new DatabaseColumn();
        columnFechamod.setSqlName(POIPOICATEGORY_SQL_COLUMN_FECHAMOD);
        columnFechamod.setPropertyName(POIPOICATEGORY_PROPERTY_FECHAMOD);
        columnFechamod.setLabel("Fechamod");
        columnFechamod.setDbType(DatabaseColumnType.Integer);
        columnFechamod.setDbTypeString("MODIFICATION_DATE");
        columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechamod.setPk(false);
        columnFechamod.setAutoincrement(false);
        columnFechamod.setNullable(true);
        columnFechamod.setAutoincrement(false);
        addColumn(columnFechamod);
        // fechabaja column
        columnFechabaja = new DatabaseColumn();
        columnFechabaja.setSqlName(POIPOICATEGORY_SQL_COLUMN_FECHABAJA);
        columnFechabaja.setPropertyName(POIPOICATEGORY_PROPERTY_FECHABAJA);
        columnFechabaja.setLabel("Fechabaja");
        columnFechabaja.setDbType(DatabaseColumnType.Integer);
        columnFechabaja.setDbTypeString("DELETION_DATE");
        columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechabaja.setPk(false);
        columnFechabaja.setAutoincrement(false);
        columnFechabaja.setNullable(true);
        columnFechabaja.setAutoincrement(false);
        addColumn(columnFechabaja);
        // sin_version column
        columnSinVersion = new DatabaseColumn();
        columnSinVersion.setSqlName(POIPOICATEGORY_SQL_COLUMN_SIN_VERSION);
        columnSinVersion.setPropertyName(POIPOICATEGORY_PROPERTY_SIN_VERSION);
        columnSinVersion.setLabel("Sin_version");
        columnSinVersion.setDbType(DatabaseColumnType.Integer);
        columnSinVersion.setDbTypeString("VERSION");
        columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnSinVersion.setPk(false);
        columnSinVersion.setAutoincrement(false);
        columnSinVersion.setNullable(true);
        columnSinVersion.setAutoincrement(false);
        addColumn(columnSinVersion);

        // These assignments give the base class its audit roles. getStatusColumn, used by both
        // column finders, returns the status column set here, so these must run after the columns
        // are built.
        versionColumn = columnSinVersion;
        createdAtColumn = columnFechaalta;
        modifiedAtColumn = columnFechamod;
        deletedAtColumn = columnFechabaja;
        statusColumn = columnStatus;

    }

    
    /**
     * Returns null instead of an object when the cursor lacks the primary key column, so callers
     * must handle null.
     */
    public POIPOICategory buildObjectFromNativeQueryCursor(Cursor cursor) {
        POIPOICategory object = null;

        if(!cursorHasPrimaryKeyAndAlias(cursor)) {
            return null;
        }

        object = createNewObject();
        fillObjectWithNativeQueryCursor(object, cursor);

        return object;
    }

    
    /**
     * Same as the method above, but reads columns under an alias prefix, so rows from joined
     * queries that hold several tables can be mapped.
     */
    public POIPOICategory buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias) {
        POIPOICategory object = null;

        if(!cursorHasPrimaryKeyAndAlias(cursor, alias)) {
            return null;
        }

        object = createNewObject();
        fillObjectWithNativeQueryCursor(object, cursor, alias);

        return object;
    }


    /**
     * Example: with columnPoiId and the value 5, the SQL becomes "SELECT * FROM poi_poi_category
     * WHERE poi_id = ? AND status != 'D'" followed by getOrderByPart(), with "5" bound to the
     * placeholder. value.toString() throws on a null value. Under SQL comparison rules, a row
     * whose status is NULL does not satisfy status != 'D' and so is not returned.
     */
    public POIPOICategory findOneWithColumn(DatabaseColumn column, Object value){
        Cursor cursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart()), new String[] {value.toString()});

        try{

        // Only the first row of the ordered result is used; with no rows the method returns null.
        if(!cursor.moveToNext()){
            return null;
        }
        return this.buildObjectFromNativeQueryCursor(cursor);

        }finally {
            // The finally block closes the cursor even after the early return with null.
            if(cursor != null)
                cursor.close();
        }
    }

    /**
     * Runs the same query as findOneWithColumn but collects every matching row. With no matches it
     * returns an empty list.
     */
    public ArrayList<POIPOICategory> findWithColumn(DatabaseColumn column, Object value){
        ArrayList<POIPOICategory> objects = new ArrayList<POIPOICategory>();
        Cursor cursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart()), new String[] {value.toString()});

        try{

        POIPOICategory object = null;
        while(cursor.moveToNext()){
            object = this.buildObjectFromNativeQueryCursor(cursor);
            // buildObjectFromNativeQueryCursor can return null, and that null is added to the list
            // as it is.
            objects.add(object);
        }

        } catch (Exception e) {
            // Any exception raised while reading the rows is rethrown wrapped in a
            // RuntimeException. The cursor is still closed by the finally block.
            throw new RuntimeException(e);
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return objects;
    }


    /**
     * The query is run exactly as given, with no status filter or ordering added. Each row must
     * carry the primary key column, or a null entry is added for it.
     */
    public ArrayList<POIPOICategory> findWithNativeSql(String query){
        ArrayList<POIPOICategory> objects = new ArrayList<POIPOICategory>();
        Cursor cursor = database.executeSelect(query);

        try{

        POIPOICategory object = null;
        while(cursor.moveToNext()){
            object = this.buildObjectFromNativeQueryCursor(cursor);
            objects.add(object);
        }

        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if(cursor != null)
                cursor.close();
        }

        return objects;
    }

    /**
     * The query is built and the list filled by the base class's fillArrayObjectsWithCriteria.
     */
    public ArrayList<POIPOICategory> findWithCriteria(Criteria criteria) {
        ArrayList<POIPOICategory> objects = new ArrayList<POIPOICategory>();
        fillArrayObjectsWithCriteria(criteria, objects);
        return objects;
    }

    
     /**
      * Nothing is queried here. The list keeps the criteria and this table so that rows can be
      * loaded later.
      */
     public MDFCriteriaLazyArrayList<POIPOICategory> findWithCriteriaLazy(Criteria criteria) {
         MDFCriteriaLazyArrayList<POIPOICategory> arrayList = new MDFCriteriaLazyArrayList<POIPOICategory>(criteria,this);
         return arrayList;
     }


    /**
     * Uses a new Criteria on this table with no conditions added, and lets the base class fill the
     * list.
     */
    public ArrayList<POIPOICategory> findAll() {
        ArrayList<POIPOICategory> objects = new ArrayList<POIPOICategory>();
        Criteria criteria = new Criteria(this);
        fillArrayObjectsWithCriteria(criteria, objects);
        return objects;
    }


    /**
     * Loads every match into a list and returns only the first one, or null when there are none.
     */
    public POIPOICategory findOneWithCriteria(Criteria criteria) {
        ArrayList<POIPOICategory> objects = new ArrayList<POIPOICategory>();
        fillArrayObjectsWithCriteria(criteria, objects);
        return objects.size() > 0 ? objects.get(0) : null;
    }



}
