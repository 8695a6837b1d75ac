/*
 * Describes the poi_audio SQLite table for the MDF layer: property and SQL names, column
 * definitions, the many-to-one link to POI, and queries that turn cursor rows into POIAudio
 * objects. The constructor fixes the names and the sync mode. initColumns builds the columns and
 * hands the version, date and status columns to the base table, and initRelationships wires poi_id
 * to the POI key. Lookups by column build their own SQL that skips rows with status 'D', while
 * criteria lookups delegate to inherited code. Each cursor row goes through
 * buildObjectFromNativeQueryCursor, which yields null for rows lacking the key.
 */
package com.zenmeren.appturismo.model;

import android.database.Cursor;

import com.zenmeren.mdf.BaseTable;
import com.zenmeren.mdf.CascadeType;
import com.zenmeren.mdf.DatabaseColumn;
import com.zenmeren.mdf.DatabaseColumnType;
import com.zenmeren.mdf.SortColumn;
import com.zenmeren.mdf.SqliteDatabaseColumnType;
import com.zenmeren.mdf.TableRelationship;
import com.zenmeren.mdf.TableRelationshipType;
import com.zenmeren.mdf.TableSyncMode;
import com.zenmeren.mdf.collections.MDFCriteriaLazyArrayList;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;

/*
 * Clase que mapea la tabla POIAudio con el objeto
 */
public abstract class BasePOIAudioTable extends BaseTable {

    /**
     * Logical table name; the SQL name on the next line is the one that the column queries below
     * put into their statements through sqlTableName.
     */
    public static final String POIAUDIO_TABLE_NAME = "POIAudio"; //$NON-NLS-1$
    public static final String POIAUDIO_SQL_TABLE_NAME = "poi_audio"; //$NON-NLS-1$

    /**
     * Property names for each mapped field; they match the SQL names below except for oid, which
     * is stored in the SQL column id.
     */
    public static final String POIAUDIO_PROPERTY_OID = "oid"; //$NON-NLS-1$
    public static final String POIAUDIO_PROPERTY_POI_ID = "poi_id"; //$NON-NLS-1$
    public static final String POIAUDIO_PROPERTY_TITLE = "title"; //$NON-NLS-1$
    public static final String POIAUDIO_PROPERTY_URL = "url"; //$NON-NLS-1$
    public static final String POIAUDIO_PROPERTY_URLLOCALPATH = "urlLocalPath"; //$NON-NLS-1$
    public static final String POIAUDIO_PROPERTY_STATUS = "status"; //$NON-NLS-1$
    public static final String POIAUDIO_PROPERTY_USERALTA = "useralta"; //$NON-NLS-1$
    public static final String POIAUDIO_PROPERTY_USERMOD = "usermod"; //$NON-NLS-1$
    public static final String POIAUDIO_PROPERTY_USERBAJA = "userbaja"; //$NON-NLS-1$
    public static final String POIAUDIO_PROPERTY_FECHAALTA = "fechaalta"; //$NON-NLS-1$
    public static final String POIAUDIO_PROPERTY_FECHAMOD = "fechamod"; //$NON-NLS-1$
    public static final String POIAUDIO_PROPERTY_FECHABAJA = "fechabaja"; //$NON-NLS-1$
    public static final String POIAUDIO_PROPERTY_SIN_VERSION = "sin_version"; //$NON-NLS-1$

    /**
     * SQL column names; findOneWithColumn and findWithColumn splice these into their SQL text
     * through getSqlName.
     */
    public static final String POIAUDIO_SQL_COLUMN_OID = "id"; //$NON-NLS-1$
    public static final String POIAUDIO_SQL_COLUMN_POI_ID = "poi_id"; //$NON-NLS-1$
    public static final String POIAUDIO_SQL_COLUMN_TITLE = "title"; //$NON-NLS-1$
    public static final String POIAUDIO_SQL_COLUMN_URL = "url"; //$NON-NLS-1$
    public static final String POIAUDIO_SQL_COLUMN_URLLOCALPATH = "urlLocalPath"; //$NON-NLS-1$
    public static final String POIAUDIO_SQL_COLUMN_STATUS = "status"; //$NON-NLS-1$
    public static final String POIAUDIO_SQL_COLUMN_USERALTA = "useralta"; //$NON-NLS-1$
    public static final String POIAUDIO_SQL_COLUMN_USERMOD = "usermod"; //$NON-NLS-1$
    public static final String POIAUDIO_SQL_COLUMN_USERBAJA = "userbaja"; //$NON-NLS-1$
    public static final String POIAUDIO_SQL_COLUMN_FECHAALTA = "fechaalta"; //$NON-NLS-1$
    public static final String POIAUDIO_SQL_COLUMN_FECHAMOD = "fechamod"; //$NON-NLS-1$
    public static final String POIAUDIO_SQL_COLUMN_FECHABAJA = "fechabaja"; //$NON-NLS-1$
    public static final String POIAUDIO_SQL_COLUMN_SIN_VERSION = "sin_version"; //$NON-NLS-1$

    /**
     * Same string that BasePOIAudio passes to addChangedRelationshipField when setPoi records a
     * change, and also used as the inverse name.
     */
    public static final String POIAUDIO_POI_RELATIONSHIP_NAME = "poi"; //$NON-NLS-1$

    /**
     * Column definitions, null until initColumns runs; BasePOIAudio uses them as keys into its
     * value map.
     */
    public DatabaseColumn columnOid;
    public DatabaseColumn columnPoiId;
    public DatabaseColumn columnTitle;
    public DatabaseColumn columnUrl;
    public DatabaseColumn columnUrlLocalPath;
    public DatabaseColumn columnStatus;
    public DatabaseColumn columnUseralta;
    public DatabaseColumn columnUsermod;
    public DatabaseColumn columnUserbaja;
    public DatabaseColumn columnFechaalta;
    public DatabaseColumn columnFechamod;
    public DatabaseColumn columnFechabaja;
    public DatabaseColumn columnSinVersion;

    /**
     * Many-to-one link from poi_id to POI, built in initRelationships; BasePOIAudio caches the
     * related POI object on it.
     */
    protected TableRelationship poiRelationship;

    /**
     * Constructor por defecto
     */
    public BasePOIAudioTable() {
        // Only names, the display label and the sync mode are set here; columns and relationships
        // are built later by initColumns and initRelationships.
        name = POIAUDIO_TABLE_NAME;
        sqlTableName = POIAUDIO_SQL_TABLE_NAME;

        label = "Audio"; //$NON-NLS-1$

        this.syncMode = TableSyncMode.TableSyncModeRead;
    }

    @Override
    public POIAudio createNewObject() {
        // Factory used by both cursor builders below, so every object built from a row is a
        // POIAudio.
        return new POIAudio();
    }

    @Override
    public void initRelationships() {
        // Needs initColumns to have run first, since columnPoiId is null until then. The POI key
        // column is read from the database object, which the cast below requires to be a
        // BaseAppTurismoDatabase.
        poiRelationship = new TableRelationship();
        poiRelationship.setForeignKeyTable(POIAudioTable.getCurrent());
        poiRelationship.setPrimaryKeyTable(POITable.getCurrent());
        poiRelationship.setName(POIAUDIO_POI_RELATIONSHIP_NAME);
        poiRelationship.setInverseName("poi"); //$NON-NLS-1$
        poiRelationship.setType(TableRelationshipType.ManyToOne);
        // No cascade action is configured for this link.
        poiRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        // One key column on each side: the POI table's oid is matched against this table's poi_id.
        poiRelationship.addPrimaryKeyColumn(((BaseAppTurismoDatabase) database).pOITable.columnOid);
        poiRelationship.addForeignKeyColumn(columnPoiId);
        this.addRelationship(poiRelationship);
    }

    public TableRelationship getPoiRelationship() {
        return poiRelationship;
    }

    @Override
    public void initColumns() {
        // Primary key: maps property oid to SQL column id, non-null and marked autoincrement.
        columnOid = new DatabaseColumn();
        columnOid.setSqlName(POIAUDIO_SQL_COLUMN_OID);
        columnOid.setPropertyName(POIAUDIO_PROPERTY_OID);
        columnOid.setLabel("Oid"); //$NON-NLS-1$
        columnOid.setDbType(DatabaseColumnType.PKInteger);
        columnOid.setDbTypeString("PKINT"); //$NON-NLS-1$
        columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnOid.setPk(true);
        columnOid.setNullable(false);
        columnOid.setAutoincrement(true);
        this.addColumn(columnOid);

        // Foreign key to POI; it shares the PKInteger type with the primary key but is nullable,
        // so a row may have no POI.
        columnPoiId = new DatabaseColumn();
        columnPoiId.setSqlName(POIAUDIO_SQL_COLUMN_POI_ID);
        columnPoiId.setPropertyName(POIAUDIO_PROPERTY_POI_ID);
        columnPoiId.setLabel("Punto"); //$NON-NLS-1$
        columnPoiId.setDbType(DatabaseColumnType.PKInteger);
        columnPoiId.setDbTypeString("PKINT"); //$NON-NLS-1$
        columnPoiId.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnPoiId.setPk(false);
        columnPoiId.setAutoincrement(false);
        columnPoiId.setNullable(true);
        columnPoiId.setAutoincrement(false);
        this.addColumn(columnPoiId);

        columnTitle = new DatabaseColumn();
        columnTitle.setSqlName(POIAUDIO_SQL_COLUMN_TITLE);
        columnTitle.setPropertyName(POIAUDIO_PROPERTY_TITLE);
        columnTitle.setLabel("Título"); //$NON-NLS-1$
        columnTitle.setDbType(DatabaseColumnType.Varchar);
        columnTitle.setDbTypeString("VARCHAR"); //$NON-NLS-1$
        columnTitle.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnTitle.setPk(false);
        columnTitle.setAutoincrement(false);
        columnTitle.setNullable(true);
        columnTitle.setAutoincrement(false);
        this.addColumn(columnTitle);

        // Remote file column: typed File but stored as Varchar, with automatic file sync turned
        // off.
        columnUrl = new DatabaseColumn();
        columnUrl.setSqlName(POIAUDIO_SQL_COLUMN_URL);
        columnUrl.setPropertyName(POIAUDIO_PROPERTY_URL);
        columnUrl.setLabel("URL"); //$NON-NLS-1$
        columnUrl.setDbType(DatabaseColumnType.File);
        columnUrl.setDbTypeString("FILE"); //$NON-NLS-1$
        columnUrl.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnUrl.setPk(false);
        columnUrl.setAutoincrement(false);
        columnUrl.setNullable(true);
        columnUrl.setAutoincrement(false);
        this.addColumn(columnUrl);
        columnUrl.setAutoSyncFile(false);

        // Companion column for the local copy of url; it has no label or type string and is
        // excluded from sync.
        columnUrlLocalPath = new DatabaseColumn();
        columnUrlLocalPath.setSqlName(POIAUDIO_SQL_COLUMN_URLLOCALPATH);
        columnUrlLocalPath.setPropertyName(POIAUDIO_PROPERTY_URLLOCALPATH);
        columnUrlLocalPath.setDbType(DatabaseColumnType.LocalFile);
        columnUrlLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnUrlLocalPath.setPk(false);
        columnUrlLocalPath.setAutoincrement(false);
        columnUrlLocalPath.setNullable(true);
        columnUrlLocalPath.setSync(false);

        // Links url to its local path column; this must come after columnUrlLocalPath is created,
        // because that field is null before then.
        columnUrl.setLocalFileColumn(columnUrlLocalPath);

        this.addColumn(columnUrlLocalPath);

        // Status is a Char column; the column queries below treat the value 'D' as deleted and
        // leave those rows out.
        columnStatus = new DatabaseColumn();
        columnStatus.setSqlName(POIAUDIO_SQL_COLUMN_STATUS);
        columnStatus.setPropertyName(POIAUDIO_PROPERTY_STATUS);
        columnStatus.setLabel("Status"); //$NON-NLS-1$
        columnStatus.setDbType(DatabaseColumnType.Char);
        columnStatus.setDbTypeString("STATUS"); //$NON-NLS-1$
        columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        columnStatus.setPk(false);
        columnStatus.setAutoincrement(false);
        columnStatus.setNullable(true);
        columnStatus.setAutoincrement(false);
        this.addColumn(columnStatus);

        // Useralta, usermod and userbaja are PKInteger columns told apart by their type strings
        // USER_ALTA, USER_MOD and USER_BAJA.
        columnUseralta = new DatabaseColumn();
        columnUseralta.setSqlName(POIAUDIO_SQL_COLUMN_USERALTA);
        columnUseralta.setPropertyName(POIAUDIO_PROPERTY_USERALTA);
        columnUseralta.setLabel("Useralta"); //$NON-NLS-1$
        columnUseralta.setDbType(DatabaseColumnType.PKInteger);
        columnUseralta.setDbTypeString("USER_ALTA"); //$NON-NLS-1$
        columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUseralta.setPk(false);
        columnUseralta.setAutoincrement(false);
        columnUseralta.setNullable(true);
        columnUseralta.setAutoincrement(false);
        this.addColumn(columnUseralta);

        columnUsermod = new DatabaseColumn();
        columnUsermod.setSqlName(POIAUDIO_SQL_COLUMN_USERMOD);
        columnUsermod.setPropertyName(POIAUDIO_PROPERTY_USERMOD);
        columnUsermod.setLabel("Usermod"); //$NON-NLS-1$
        columnUsermod.setDbType(DatabaseColumnType.PKInteger);
        columnUsermod.setDbTypeString("USER_MOD"); //$NON-NLS-1$
        columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUsermod.setPk(false);
        columnUsermod.setAutoincrement(false);
        columnUsermod.setNullable(true);
        columnUsermod.setAutoincrement(false);
        this.addColumn(columnUsermod);

        columnUserbaja = new DatabaseColumn();
        columnUserbaja.setSqlName(POIAUDIO_SQL_COLUMN_USERBAJA);
        columnUserbaja.setPropertyName(POIAUDIO_PROPERTY_USERBAJA);
        columnUserbaja.setLabel("Userbaja"); //$NON-NLS-1$
        columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
        columnUserbaja.setDbTypeString("USER_BAJA"); //$NON-NLS-1$
        columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUserbaja.setPk(false);
        columnUserbaja.setAutoincrement(false);
        columnUserbaja.setNullable(true);
        columnUserbaja.setAutoincrement(false);
        this.addColumn(columnUserbaja);

        // The three date columns are plain Integer columns, tagged CREATION_DATE,
        // MODIFICATION_DATE and DELETION_DATE.
        columnFechaalta = new DatabaseColumn();
        columnFechaalta.setSqlName(POIAUDIO_SQL_COLUMN_FECHAALTA);
        columnFechaalta.setPropertyName(POIAUDIO_PROPERTY_FECHAALTA);
        columnFechaalta.setLabel("Fechaalta"); //$NON-NLS-1$
        columnFechaalta.setDbType(DatabaseColumnType.Integer);
        columnFechaalta.setDbTypeString("CREATION_DATE"); //$NON-NLS-1$
        columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechaalta.setPk(false);
        columnFechaalta.setAutoincrement(false);
        columnFechaalta.setNullable(true);
        columnFechaalta.setAutoincrement(false);
        this.addColumn(columnFechaalta);

        columnFechamod = new DatabaseColumn();
        columnFechamod.setSqlName(POIAUDIO_SQL_COLUMN_FECHAMOD);
        columnFechamod.setPropertyName(POIAUDIO_PROPERTY_FECHAMOD);
        columnFechamod.setLabel("Fechamod"); //$NON-NLS-1$
        columnFechamod.setDbType(DatabaseColumnType.Integer);
        columnFechamod.setDbTypeString("MODIFICATION_DATE"); //$NON-NLS-1$
        columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechamod.setPk(false);
        columnFechamod.setAutoincrement(false);
        columnFechamod.setNullable(true);
        columnFechamod.setAutoincrement(false);
        this.addColumn(columnFechamod);

        columnFechabaja = new DatabaseColumn();
        columnFechabaja.setSqlName(POIAUDIO_SQL_COLUMN_FECHABAJA);
        columnFechabaja.setPropertyName(POIAUDIO_PROPERTY_FECHABAJA);
        columnFechabaja.setLabel("Fechabaja"); //$NON-NLS-1$
        columnFechabaja.setDbType(DatabaseColumnType.Integer);
        columnFechabaja.setDbTypeString("DELETION_DATE"); //$NON-NLS-1$
        columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechabaja.setPk(false);
        columnFechabaja.setAutoincrement(false);
        columnFechabaja.setNullable(true);
        columnFechabaja.setAutoincrement(false);
        this.addColumn(columnFechabaja);

        // Tagged VERSION and then registered as the table's version column below.
        columnSinVersion = new DatabaseColumn();
        columnSinVersion.setSqlName(POIAUDIO_SQL_COLUMN_SIN_VERSION);
        columnSinVersion.setPropertyName(POIAUDIO_PROPERTY_SIN_VERSION);
        columnSinVersion.setLabel("Sin_version"); //$NON-NLS-1$
        columnSinVersion.setDbType(DatabaseColumnType.Integer);
        columnSinVersion.setDbTypeString("VERSION"); //$NON-NLS-1$
        columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnSinVersion.setPk(false);
        columnSinVersion.setAutoincrement(false);
        columnSinVersion.setNullable(true);
        columnSinVersion.setAutoincrement(false);
        this.addColumn(columnSinVersion);

        // Hands the special columns to the base table; this block must follow the creation of
        // every column it names, or it would store nulls.
        versionColumn = columnSinVersion;
        createdAtColumn = columnFechaalta;
        modifiedAtColumn = columnFechamod;
        deletedAtColumn = columnFechabaja;
        statusColumn = columnStatus;

        // Adds title as a sort column; the column queries below append getOrderByPart to their
        // SQL.
        sortColumns.add(new SortColumn(columnTitle, true));
    }

    @Override
    public POIAudio buildObjectFromNativeQueryCursor(Cursor cursor) {
        POIAudio object = null;

        // A row without the primary key yields null rather than an empty object, so callers that
        // collect rows may get null entries.
        if (cursorHasPrimaryKeyAndAlias(cursor)) {
            object = createNewObject();

            fillObjectWithNativeQueryCursor(object, cursor);
        }

        return object;
    }

    @Override
    public POIAudio buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias) {
        POIAudio object = null;

        // Same check as above, with the key looked up under the given alias before the row is
        // filled.
        if (cursorHasPrimaryKeyAndAlias(cursor, alias)) {
            object = createNewObject();

            fillObjectWithNativeQueryCursor(object, cursor, alias);
        }

        return object;
    }

    public POIAudio findOneWithColumn(DatabaseColumn column, Object value) {
        // Excluye los registros con estado 'D' (borrados)
        String sql = "SELECT * FROM " + sqlTableName + " WHERE " + column.getSqlName() + " = ? AND " + getStatusColumn().getSqlName() //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                + " != 'D' " + getOrderByPart(); //$NON-NLS-1$

        // Only the value is bound as a parameter; the column name is spliced into the text.
        // value.toString() means a null value throws before the query runs. Rows with a null
        // status also drop out, because in SQL the test NULL != 'D' is not true.
        Cursor cursor = database.executeSelect(sql, new String[] { value.toString() });

        try {
            // The loop body returns on the first row, so at most one object is built, and it is
            // null if that row lacks the primary key. The finally block also closes the cursor on
            // that early return.
            while(cursor.moveToNext()) {
                return buildObjectFromNativeQueryCursor(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Reached only when no row matched.
        return null;
    }

    public ArrayList<POIAudio> findWithColumn(DatabaseColumn column, Object value) {
        ArrayList<POIAudio> objects = new ArrayList<POIAudio>();

        // Excluye los registros con estado 'D' (borrados)
        String sql = "SELECT * FROM " + sqlTableName + " WHERE " + column.getSqlName() + " = ? AND " + getStatusColumn().getSqlName() //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                + " != 'D' " + getOrderByPart(); //$NON-NLS-1$

        Cursor cursor = database.executeSelect(sql, new String[] { value.toString() });

        try {
            // Every matching row is added, including null results for rows without the primary
            // key.
            while(cursor.moveToNext()) {
                objects.add(buildObjectFromNativeQueryCursor(cursor));
            }
        } catch (Exception e) {
            // Read errors are rethrown unchecked here, while findOneWithColumn lets them propagate
            // unwrapped.
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return objects;
    }

    /**
     * The statement runs exactly as given, with no status filter. Deleted rows come back unless
     * the query excludes them itself. An exception while reading is thrown, and rows without
     * the primary key add null entries.
     */
    public ArrayList<POIAudio> findWithNativeSql(String sql) {
        ArrayList<POIAudio> objects = new ArrayList<POIAudio>();

        // No arguments are bound, so every value must already be inside the SQL text.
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

    public ArrayList<POIAudio> findWithCriteria(Criteria criteria) {
        ArrayList<POIAudio> objects = new ArrayList<POIAudio>();

        // Matching and filling are done by inherited code; this method only supplies the list.
        fillArrayObjectsWithCriteria(criteria, objects);

        return objects;
    }

    public MDFCriteriaLazyArrayList<POIAudio> findWithCriteriaLazy(Criteria criteria) {
        // Returns a list tied to this criteria and this table; it is not filled at this point.
        return new MDFCriteriaLazyArrayList<POIAudio>(criteria, this);
    }

    public ArrayList<POIAudio> findAll() {
        ArrayList<POIAudio> objects = new ArrayList<POIAudio>();

        // A Criteria over this table with nothing added, so which rows come back depends only on
        // its default behaviour.
        Criteria criteria = new Criteria(this);
        fillArrayObjectsWithCriteria(criteria, objects);

        return objects;
    }

    public POIAudio findOneWithCriteria(Criteria criteria) {
        ArrayList<POIAudio> objects = new ArrayList<POIAudio>();

        fillArrayObjectsWithCriteria(criteria, objects);

        // All matches are loaded and only the first is kept; returns null when nothing matches.
        return objects.size() > 0 ? objects.get(0) : null;
    }

}
