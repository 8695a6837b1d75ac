/*
 * Describes the poi_contact_info table to the mdf mapping layer and turns its rows into
 * POIContactInfo objects. The constructor sets the names and TableSyncModeRead. initColumns
 * creates the twelve column descriptors and maps the audit roles. initRelationships then links
 * poi_id and poi_contact_info_type_id to the oid columns of the POI and contact-type tables, so it
 * needs those columns to exist already. Finders either send SQL through database.executeSelect or
 * pass a Criteria to the inherited fill method, and cursor rows become objects through
 * buildObjectFromNativeQueryCursor.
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

public abstract class BasePOIContactInfoTable extends BaseTable {

    /**
     * Each column has an SQL name used in queries and a property name. The two match for every
     * column except oid, whose SQL column is id.
     */
    public static final String POICONTACTINFO_TABLE_NAME = "POIContactInfo";
    public static final String POICONTACTINFO_SQL_TABLE_NAME = "poi_contact_info";
    public static final String POICONTACTINFO_SQL_COLUMN_OID = "id";
    public static final String POICONTACTINFO_PROPERTY_OID= "oid";
    public static final String POICONTACTINFO_SQL_COLUMN_VALUE = "value";
    public static final String POICONTACTINFO_PROPERTY_VALUE= "value";
    public static final String POICONTACTINFO_SQL_COLUMN_POI_ID = "poi_id";
    public static final String POICONTACTINFO_PROPERTY_POI_ID= "poi_id";
    public static final String POICONTACTINFO_SQL_COLUMN_POI_CONTACT_INFO_TYPE_ID = "poi_contact_info_type_id";
    public static final String POICONTACTINFO_PROPERTY_POI_CONTACT_INFO_TYPE_ID= "poi_contact_info_type_id";
    public static final String POICONTACTINFO_SQL_COLUMN_STATUS = "status";
    public static final String POICONTACTINFO_PROPERTY_STATUS= "status";
    public static final String POICONTACTINFO_SQL_COLUMN_USERALTA = "useralta";
    public static final String POICONTACTINFO_PROPERTY_USERALTA= "useralta";
    public static final String POICONTACTINFO_SQL_COLUMN_USERMOD = "usermod";
    public static final String POICONTACTINFO_PROPERTY_USERMOD= "usermod";
    public static final String POICONTACTINFO_SQL_COLUMN_USERBAJA = "userbaja";
    public static final String POICONTACTINFO_PROPERTY_USERBAJA= "userbaja";
    public static final String POICONTACTINFO_SQL_COLUMN_FECHAALTA = "fechaalta";
    public static final String POICONTACTINFO_PROPERTY_FECHAALTA= "fechaalta";
    public static final String POICONTACTINFO_SQL_COLUMN_FECHAMOD = "fechamod";
    public static final String POICONTACTINFO_PROPERTY_FECHAMOD= "fechamod";
    public static final String POICONTACTINFO_SQL_COLUMN_FECHABAJA = "fechabaja";
    public static final String POICONTACTINFO_PROPERTY_FECHABAJA= "fechabaja";
    public static final String POICONTACTINFO_SQL_COLUMN_SIN_VERSION = "sin_version";
    public static final String POICONTACTINFO_PROPERTY_SIN_VERSION= "sin_version";
    /**
     * These match the names passed to setName in initRelationships.
     */
    public static final String POICONTACTINFO_POI_RELATIONSHIP_NAME= "poi";
    public static final String POICONTACTINFO_POICONTACTINFOTYPE_RELATIONSHIP_NAME= "poiContactInfoType";
    /**
     * Both stay null until initRelationships runs. The getters below return whatever is stored at
     * that moment.
     */
    protected TableRelationship poiRelationship;
    protected TableRelationship poiContactInfoTypeRelationship;

    /**
     * Each descriptor is null until initColumns assigns it. The relationships and the finders read
     * these fields.
     */
    public DatabaseColumn columnOid;
    public DatabaseColumn columnValue;
    public DatabaseColumn columnPoiId;
    public DatabaseColumn columnPoiContactInfoTypeId;
    public DatabaseColumn columnStatus;
    public DatabaseColumn columnUseralta;
    public DatabaseColumn columnUsermod;
    public DatabaseColumn columnUserbaja;
    public DatabaseColumn columnFechaalta;
    public DatabaseColumn columnFechamod;
    public DatabaseColumn columnFechabaja;
    public DatabaseColumn columnSinVersion;


    public BasePOIContactInfoTable() {
        super();
        name = POICONTACTINFO_TABLE_NAME;
        sqlTableName = POICONTACTINFO_SQL_TABLE_NAME;
        label = "Informaci\u00f3n de contacto";
        syncMode = TableSyncMode.TableSyncModeRead;

    }

    @Override
    public POIContactInfo createNewObject() {
        return new POIContactInfo();
    }

    @Override
    public void initRelationships() {

		poiRelationship = new TableRelationship();
		// This table is the foreign-key side and POI is the primary-key side. Many contact rows
		// can point to one POI.
		poiRelationship.setForeignKeyTable(POIContactInfoTable.getCurrent());
		poiRelationship.setPrimaryKeyTable(POITable.getCurrent());
		poiRelationship.setName("poi");
		poiRelationship.setInverseName("poi");
		poiRelationship.setType(TableRelationshipType.ManyToOne);
		poiRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		// The cast requires database to be a BaseAppTurismoDatabase, or it throws
		// ClassCastException. pOITable.columnOid must already be initialised, or a null key column
		// is registered.
		poiRelationship.addPrimaryKeyColumn(((BaseAppTurismoDatabase)database).pOITable.columnOid);
		// columnPoiId is assigned only in initColumns, so initColumns must run first for this link
		// to get a real column.
		poiRelationship.addForeignKeyColumn(columnPoiId);
        addRelationship(poiRelationship);

		poiContactInfoTypeRelationship = new TableRelationship();
		poiContactInfoTypeRelationship.setForeignKeyTable(POIContactInfoTable.getCurrent());
		poiContactInfoTypeRelationship.setPrimaryKeyTable(POIContactInfoTypeTable.getCurrent());
		poiContactInfoTypeRelationship.setName("poiContactInfoType");
		poiContactInfoTypeRelationship.setInverseName("poiContactInfoType");
		poiContactInfoTypeRelationship.setType(TableRelationshipType.ManyToOne);
		poiContactInfoTypeRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		// The same order rule applies here: the contact-type table's columnOid and this table's
		// columnPoiContactInfoTypeId must both exist before this point.
		poiContactInfoTypeRelationship.addPrimaryKeyColumn(((BaseAppTurismoDatabase)database).pOIContactInfoTypeTable.columnOid);
		poiContactInfoTypeRelationship.addForeignKeyColumn(columnPoiContactInfoTypeId);
        addRelationship(poiContactInfoTypeRelationship);

    }

    public TableRelationship getPoiRelationship() {
        return poiRelationship;
    }

    public TableRelationship getPoiContactInfoTypeRelationship() {
        return poiContactInfoTypeRelationship;
    }

    @Override
    public void initColumns() {

        // This is the only column marked as primary key, non-nullable and autoincrement. Every
        // other column accepts null.
        columnOid = new DatabaseColumn();
        columnOid.setSqlName(POICONTACTINFO_SQL_COLUMN_OID);
        columnOid.setPropertyName(POICONTACTINFO_PROPERTY_OID);
        columnOid.setLabel("Oid");
        columnOid.setDbType(DatabaseColumnType.PKInteger);
        columnOid.setDbTypeString("PKINT");
        columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnOid.setPk(true);
        columnOid.setNullable(false);
        columnOid.setAutoincrement(true);
        addColumn(columnOid);


        columnValue = new DatabaseColumn();
        columnValue.setSqlName(POICONTACTINFO_SQL_COLUMN_VALUE);
        columnValue.setPropertyName(POICONTACTINFO_PROPERTY_VALUE);
        columnValue.setLabel("Valor");
        columnValue.setDbType(DatabaseColumnType.Varchar);
        columnValue.setDbTypeString("VARCHAR");
        columnValue.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnValue.setPk(false);
        columnValue.setAutoincrement(false);
        columnValue.setNullable(true);
        columnValue.setAutoincrement(false);
        addColumn(columnValue);


        // It shares oid's PKInteger type but is not a key of this table. It stores the referenced
        // POI's id and is the foreign-key column of poiRelationship.
        columnPoiId = new DatabaseColumn();
        columnPoiId.setSqlName(POICONTACTINFO_SQL_COLUMN_POI_ID);
        columnPoiId.setPropertyName(POICONTACTINFO_PROPERTY_POI_ID);
        columnPoiId.setLabel("Punto");
        columnPoiId.setDbType(DatabaseColumnType.PKInteger);
        columnPoiId.setDbTypeString("PKINT");
        columnPoiId.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnPoiId.setPk(false);
        columnPoiId.setAutoincrement(false);
        columnPoiId.setNullable(true);
        columnPoiId.setAutoincrement(false);
        addColumn(columnPoiId);


        columnPoiContactInfoTypeId = new DatabaseColumn();
        columnPoiContactInfoTypeId.setSqlName(POICONTACTINFO_SQL_COLUMN_POI_CONTACT_INFO_TYPE_ID);
        columnPoiContactInfoTypeId.setPropertyName(POICONTACTINFO_PROPERTY_POI_CONTACT_INFO_TYPE_ID);
        columnPoiContactInfoTypeId.setLabel("Tipo");
        columnPoiContactInfoTypeId.setDbType(DatabaseColumnType.PKInteger);
        columnPoiContactInfoTypeId.setDbTypeString("PKINT");
        columnPoiContactInfoTypeId.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnPoiContactInfoTypeId.setPk(false);
        columnPoiContactInfoTypeId.setAutoincrement(false);
        columnPoiContactInfoTypeId.setNullable(true);
        columnPoiContactInfoTypeId.setAutoincrement(false);
        addColumn(columnPoiContactInfoTypeId);


        // The finders below exclude rows whose status equals 'D'. Because SQL's != gives NULL for
        // a NULL status, rows with no status are excluded too.
        columnStatus = new DatabaseColumn();
        columnStatus.setSqlName(POICONTACTINFO_SQL_COLUMN_STATUS);
        columnStatus.setPropertyName(POICONTACTINFO_PROPERTY_STATUS);
        columnStatus.setLabel("Status");
        columnStatus.setDbType(DatabaseColumnType.Char);
        columnStatus.setDbTypeString("STATUS");
        columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        columnStatus.setPk(false);
        columnStatus.setAutoincrement(false);
        columnStatus.setNullable(true);
        columnStatus.setAutoincrement(false);
        addColumn(columnStatus);


        columnUseralta = new DatabaseColumn();
        columnUseralta.setSqlName(POICONTACTINFO_SQL_COLUMN_USERALTA);
        columnUseralta.setPropertyName(POICONTACTINFO_PROPERTY_USERALTA);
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
        columnUsermod.setSqlName(POICONTACTINFO_SQL_COLUMN_USERMOD);
        columnUsermod.setPropertyName(POICONTACTINFO_PROPERTY_USERMOD);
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
        columnUserbaja.setSqlName(POICONTACTINFO_SQL_COLUMN_USERBAJA);
        columnUserbaja.setPropertyName(POICONTACTINFO_PROPERTY_USERBAJA);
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
        columnFechaalta.setSqlName(POICONTACTINFO_SQL_COLUMN_FECHAALTA);
        columnFechaalta.setPropertyName(POICONTACTINFO_PROPERTY_FECHAALTA);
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
        columnFechamod.setSqlName(POICONTACTINFO_SQL_COLUMN_FECHAMOD);
        columnFechamod.setPropertyName(POICONTACTINFO_PROPERTY_FECHAMOD);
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
        columnFechabaja.setSqlName(POICONTACTINFO_SQL_COLUMN_FECHABAJA);
        columnFechabaja.setPropertyName(POICONTACTINFO_PROPERTY_FECHABAJA);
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
        columnSinVersion.setSqlName(POICONTACTINFO_SQL_COLUMN_SIN_VERSION);
        columnSinVersion.setPropertyName(POICONTACTINFO_PROPERTY_SIN_VERSION);
        columnSinVersion.setLabel("Sin_version");
        columnSinVersion.setDbType(DatabaseColumnType.Integer);
        columnSinVersion.setDbTypeString("VERSION");
        columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnSinVersion.setPk(false);
        columnSinVersion.setAutoincrement(false);
        columnSinVersion.setNullable(true);
        columnSinVersion.setAutoincrement(false);
        addColumn(columnSinVersion);

        // Hands the audit and status columns to the inherited role fields, so base-class logic can
        // find them by role instead of by name.
        versionColumn = columnSinVersion;
        createdAtColumn = columnFechaalta;
        modifiedAtColumn = columnFechamod;
        deletedAtColumn = columnFechabaja;
        statusColumn = columnStatus;
    }



    @Override
    public POIContactInfo buildObjectFromNativeQueryCursor(Cursor cursor) {

        POIContactInfo object = null;


        // A row missing the key makes this method return null rather than a half-filled object.
        // Callers that collect rows therefore get null list elements.
        if (!cursorHasPrimaryKeyAndAlias(cursor)) {
            // We don't have all the primary keys available to build the object. Just avoid it.
            return null;
        }
        object = createNewObject();


        // The object is created first and then filled from the current cursor position. The cursor
        // is not advanced here.
        fillObjectWithNativeQueryCursor(object, cursor);

        return object;
    }

    @Override
    public POIContactInfo buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias) {

        POIContactInfo object = null;


        // Same as the method above, except columns are looked up under the given alias, as used
        // when several tables share one result set.
        if (!cursorHasPrimaryKeyAndAlias(cursor, alias)) {
            // We don't have all the primary keys available to build the object. Just avoid it.
            return null;
        }
        object = createNewObject();


        fillObjectWithNativeQueryCursor(object, cursor, alias);

        return object;
    }

        /**
         * Builds, for example with column columnPoiId and value 7, "SELECT * FROM poi_contact_info
         * WHERE poi_id = ? AND status != 'D' " followed by getOrderByPart(), and binds "7". The
         * value is bound as a string, and a null value throws NullPointerException at toString.
         * Exceptions are not wrapped here, unlike in findWithColumn.
         */
        public POIContactInfo findOneWithColumn(DatabaseColumn column, Object value) {

            // "D" marks deleted rows
            Cursor cursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart()), new String[]{ value.toString() });

            try {
                // The loop returns on the first row, so with several matches the order-by part
                // decides which one is returned. The finally block still closes the cursor on that
                // early return.
                while (cursor.moveToNext()) {

                    return buildObjectFromNativeQueryCursor(cursor);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // This is reached only when the query has no rows. A first row that lacks its key
            // returns null above instead.
            return null;
        }

        /**
         * Runs the same filtered, ordered query as findOneWithColumn but collects every row. An
         * empty result gives an empty list, not null.
         */
        public ArrayList<POIContactInfo> findWithColumn(DatabaseColumn column, Object value) {

            ArrayList<POIContactInfo> objects = new ArrayList<POIContactInfo>();

            Cursor cursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart()), new String[]{value.toString()});

            try {
                while (cursor.moveToNext()) {

                    // buildObjectFromNativeQueryCursor can return null, so the list may contain
                    // null entries.
                    objects.add(buildObjectFromNativeQueryCursor(cursor));
                }
            } catch (Exception e) {
                // Any exception while reading rows is rethrown as an unchecked RuntimeException.
                // The finally block still closes the cursor.
                throw new RuntimeException(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return objects;
        }

            /**
             * Runs the caller's SQL unchanged, with no status filter and no bound parameters. It
             * throws on an exception while reading, and rows without the primary key become
             * null elements.
             */
            public ArrayList<POIContactInfo> findWithNativeSql(String sql) {
                ArrayList<POIContactInfo> objects = new ArrayList<POIContactInfo>();

                // The string goes to executeSelect exactly as given, so the caller must supply a
                // complete query whose columns match this table.
                Cursor cursor = database.executeSelect(sql);

                try {
                    while (cursor.moveToNext()) {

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

            public ArrayList<POIContactInfo> findWithCriteria(Criteria criteria) {

                ArrayList<POIContactInfo> objects = new ArrayList<POIContactInfo>();

                // The inherited fill method runs the criteria and appends results to the fresh
                // list, so an empty match returns an empty list.
                fillArrayObjectsWithCriteria(criteria, objects);

                return objects;
            }

        public MDFCriteriaLazyArrayList<POIContactInfo> findWithCriteriaLazy(Criteria criteria) {


            // No query runs here. The returned list keeps the criteria and this table, and reading
            // rows is left to it.
            MDFCriteriaLazyArrayList<POIContactInfo> results = new MDFCriteriaLazyArrayList<POIContactInfo>(criteria, this);
            return results;

        }

    public ArrayList<POIContactInfo> findAll() {

        ArrayList<POIContactInfo> objects = new ArrayList<POIContactInfo>();

        // The criteria is built with no conditions added, so the only filtering is whatever
        // fillArrayObjectsWithCriteria itself applies.
        Criteria criteria = new Criteria(this);

        fillArrayObjectsWithCriteria(criteria, objects);

        return objects;
    }

        public POIContactInfo findOneWithCriteria(Criteria criteria) {


            ArrayList<POIContactInfo> objects = new ArrayList<POIContactInfo>();

            // Every matching row is loaded before the first one is taken. Setting a limit on the
            // criteria is the only way to avoid reading them all.
            fillArrayObjectsWithCriteria(criteria, objects);

            // Returns null when nothing matches. Otherwise it returns the first element in the
            // criteria's order, which may itself be null.
            return (objects.size() > 0) ? objects.get(0) : null;
        }
}
