/*
 * Describes the event_video SQLite table for the mapping layer: its names, its fourteen columns,
 * its many-to-one link to Event, and the queries that turn cursor rows into EventVideo objects.
 * The constructor sets the names and the sync mode. initColumns builds the DatabaseColumn objects
 * and assigns the version, created, modified, deleted and status roles. initRelationships then
 * uses columnEventId to wire the relationship, so the columns must be built first. The two
 * column-value finders build SQL from column names and skip rows with status D, while the criteria
 * finders hand the work to inherited fill methods.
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

public abstract class BaseEventVideoTable extends BaseTable {
    /**
     * Property names are the object-side keys and SQL names are the database identifiers; among
     * the columns they differ only for oid, whose SQL column is id.
     */
    public static final String EVENTVIDEO_TABLE_NAME = "EventVideo";
    public static final String EVENTVIDEO_SQL_TABLE_NAME = "event_video";
    public static final String EVENTVIDEO_PROPERTY_OID = "oid";
    public static final String EVENTVIDEO_SQL_COLUMN_OID = "id";
    public static final String EVENTVIDEO_PROPERTY_EVENT_ID = "event_id";
    public static final String EVENTVIDEO_SQL_COLUMN_EVENT_ID = "event_id";
    public static final String EVENTVIDEO_PROPERTY_TITLE = "title";
    public static final String EVENTVIDEO_SQL_COLUMN_TITLE = "title";
    public static final String EVENTVIDEO_PROPERTY_URL = "url";
    public static final String EVENTVIDEO_SQL_COLUMN_URL = "url";
    public static final String EVENTVIDEO_PROPERTY_FILE = "file";
    public static final String EVENTVIDEO_SQL_COLUMN_FILE = "file";
    public static final String EVENTVIDEO_PROPERTY_FILELOCALPATH = "fileLocalPath";
    public static final String EVENTVIDEO_SQL_COLUMN_FILELOCALPATH = "fileLocalPath";
    public static final String EVENTVIDEO_PROPERTY_STATUS = "status";
    public static final String EVENTVIDEO_SQL_COLUMN_STATUS = "status";
    public static final String EVENTVIDEO_PROPERTY_USERALTA = "useralta";
    public static final String EVENTVIDEO_SQL_COLUMN_USERALTA = "useralta";
    public static final String EVENTVIDEO_PROPERTY_USERMOD = "usermod";
    public static final String EVENTVIDEO_SQL_COLUMN_USERMOD = "usermod";
    public static final String EVENTVIDEO_PROPERTY_USERBAJA = "userbaja";
    public static final String EVENTVIDEO_SQL_COLUMN_USERBAJA = "userbaja";
    public static final String EVENTVIDEO_PROPERTY_FECHAALTA = "fechaalta";
    public static final String EVENTVIDEO_SQL_COLUMN_FECHAALTA = "fechaalta";
    public static final String EVENTVIDEO_PROPERTY_FECHAMOD = "fechamod";
    public static final String EVENTVIDEO_SQL_COLUMN_FECHAMOD = "fechamod";
    public static final String EVENTVIDEO_PROPERTY_FECHABAJA = "fechabaja";
    public static final String EVENTVIDEO_SQL_COLUMN_FECHABAJA = "fechabaja";
    public static final String EVENTVIDEO_PROPERTY_SIN_VERSION = "sin_version";
    public static final String EVENTVIDEO_SQL_COLUMN_SIN_VERSION = "sin_version";

    public static final String EVENTVIDEO_EVENT_RELATIONSHIP_NAME = "event";

    /**
     * These handles are public and are filled by initColumns; they stay null until it runs, and
     * BaseEventVideo uses them as keys into its value map.
     */
    public DatabaseColumn columnOid;
    public DatabaseColumn columnEventId;
    public DatabaseColumn columnTitle;
    public DatabaseColumn columnUrl;
    public DatabaseColumn columnFile;
    public DatabaseColumn columnFileLocalPath;
    public DatabaseColumn columnStatus;
    public DatabaseColumn columnUseralta;
    public DatabaseColumn columnUsermod;
    public DatabaseColumn columnUserbaja;
    public DatabaseColumn columnFechaalta;
    public DatabaseColumn columnFechamod;
    public DatabaseColumn columnFechabaja;
    public DatabaseColumn columnSinVersion;

    /**
     * Set by initRelationships and null before it runs.
     */
    protected TableRelationship eventRelationship;


    public BaseEventVideoTable() {
        super();
        this.name = EVENTVIDEO_TABLE_NAME;
        this.sqlTableName = EVENTVIDEO_SQL_TABLE_NAME;
        this.label = "Vídeo";
        this.syncMode = TableSyncMode.TableSyncModeRead;
    }

    /**
     * Factory used by both cursor builders, so every object they return is an EventVideo.
     */
    public EventVideo createNewObject() {
        return new EventVideo();
    }

    @Override
    public void initRelationships() {
        // The foreign key side is this table's columnEventId and the primary key side is the event
        // table's columnOid. columnEventId must already exist, so initColumns has to run before
        // this method. The cast assumes the database is a BaseAppTurismoDatabase whose eventTable
        // already has its columns built.
        eventRelationship = new TableRelationship();
        eventRelationship.setForeignKeyTable(EventVideoTable.getCurrent());
        eventRelationship.setPrimaryKeyTable(EventTable.getCurrent());
        eventRelationship.setName("event");
        eventRelationship.setInverseName("event");
        eventRelationship.setType(TableRelationshipType.ManyToOne);
        eventRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        eventRelationship.addPrimaryKeyColumn(((BaseAppTurismoDatabase) database).eventTable.columnOid);
        eventRelationship.addForeignKeyColumn(columnEventId);
        addRelationship(eventRelationship);
    }

    public TableRelationship getEventRelationship() {
        return eventRelationship;
    }

    @Override
    public void initColumns() {
        // The oid is the autoincrementing, non-null integer primary key, mapped to the SQL column
        // id.
        columnOid = new DatabaseColumn();
        columnOid.setSqlName(EVENTVIDEO_SQL_COLUMN_OID);
        columnOid.setPropertyName(EVENTVIDEO_PROPERTY_OID);
        columnOid.setLabel("Oid");
        columnOid.setDbType(DatabaseColumnType.PKInteger);
        columnOid.setDbTypeString("PKINT");
        columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnOid.setPk(true);
        columnOid.setNullable(false);
        columnOid.setAutoincrement(true);
        addColumn(columnOid);

        // The event id uses the same PKInteger type as the primary key, but it is nullable and is
        // not a key in this table; the relationship ties it to Event.
        columnEventId = new DatabaseColumn();
        columnEventId.setSqlName(EVENTVIDEO_SQL_COLUMN_EVENT_ID);
        columnEventId.setPropertyName(EVENTVIDEO_PROPERTY_EVENT_ID);
        columnEventId.setLabel("Evento");
        columnEventId.setDbType(DatabaseColumnType.PKInteger);
        columnEventId.setDbTypeString("PKINT");
        columnEventId.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnEventId.setPk(false);
        columnEventId.setAutoincrement(false);
        columnEventId.setNullable(true);
        columnEventId.setAutoincrement(false);
        addColumn(columnEventId);

        columnTitle = new DatabaseColumn();
        columnTitle.setSqlName(EVENTVIDEO_SQL_COLUMN_TITLE);
        columnTitle.setPropertyName(EVENTVIDEO_PROPERTY_TITLE);
        columnTitle.setLabel("Título");
        columnTitle.setDbType(DatabaseColumnType.Varchar);
        columnTitle.setDbTypeString("VARCHAR");
        columnTitle.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnTitle.setPk(false);
        columnTitle.setAutoincrement(false);
        columnTitle.setNullable(true);
        columnTitle.setAutoincrement(false);
        addColumn(columnTitle);

        columnUrl = new DatabaseColumn();
        columnUrl.setSqlName(EVENTVIDEO_SQL_COLUMN_URL);
        columnUrl.setPropertyName(EVENTVIDEO_PROPERTY_URL);
        columnUrl.setLabel("Youtube URL");
        columnUrl.setDbType(DatabaseColumnType.Varchar);
        columnUrl.setDbTypeString("VARCHAR");
        columnUrl.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnUrl.setPk(false);
        columnUrl.setAutoincrement(false);
        columnUrl.setNullable(true);
        columnUrl.setAutoincrement(false);
        addColumn(columnUrl);

        // The file column has FILE as its logical type but is stored as SQLite text, and its
        // automatic file sync is switched off once it has been added.
        columnFile = new DatabaseColumn();
        columnFile.setSqlName(EVENTVIDEO_SQL_COLUMN_FILE);
        columnFile.setPropertyName(EVENTVIDEO_PROPERTY_FILE);
        columnFile.setLabel("Fichero del vídeo");
        columnFile.setDbType(DatabaseColumnType.File);
        columnFile.setDbTypeString("FILE");
        columnFile.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnFile.setPk(false);
        columnFile.setAutoincrement(false);
        columnFile.setNullable(true);
        columnFile.setAutoincrement(false);
        addColumn(columnFile);

        columnFile.setAutoSyncFile(false);


        // This is the companion of columnFile and has no label or type string. setSync(false)
        // keeps it out of sync, and setLocalFileColumn pairs the two columns;
        // BaseEventVideo.getFileLocalFile reads this same pair.
        columnFileLocalPath = new DatabaseColumn();
        columnFileLocalPath.setSqlName(EVENTVIDEO_SQL_COLUMN_FILELOCALPATH);
        columnFileLocalPath.setPropertyName(EVENTVIDEO_PROPERTY_FILELOCALPATH);
        columnFileLocalPath.setDbType(DatabaseColumnType.LocalFile);
        columnFileLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnFileLocalPath.setPk(false);
        columnFileLocalPath.setAutoincrement(false);
        columnFileLocalPath.setNullable(true);
        columnFileLocalPath.setSync(false);

        columnFile.setLocalFileColumn(columnFileLocalPath);
        addColumn(columnFileLocalPath);

        // The status is stored as a CHAR; the column-value finders compare it against "D".
        columnStatus = new DatabaseColumn();
        columnStatus.setSqlName(EVENTVIDEO_SQL_COLUMN_STATUS);
        columnStatus.setPropertyName(EVENTVIDEO_PROPERTY_STATUS);
        columnStatus.setLabel("Status");
        columnStatus.setDbType(DatabaseColumnType.Char);
        columnStatus.setDbTypeString("STATUS");
        columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        columnStatus.setPk(false);
        columnStatus.setAutoincrement(false);
        columnStatus.setNullable(true);
        columnStatus.setAutoincrement(false);
        addColumn(columnStatus);

        // The three user columns are PKInteger columns whose values BaseEventVideo reads and
        // writes as Long.
        columnUseralta = new DatabaseColumn();
        columnUseralta.setSqlName(EVENTVIDEO_SQL_COLUMN_USERALTA);
        columnUseralta.setPropertyName(EVENTVIDEO_PROPERTY_USERALTA);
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
        columnUsermod.setSqlName(EVENTVIDEO_SQL_COLUMN_USERMOD);
        columnUsermod.setPropertyName(EVENTVIDEO_PROPERTY_USERMOD);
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
        columnUserbaja.setSqlName(EVENTVIDEO_SQL_COLUMN_USERBAJA);
        columnUserbaja.setPropertyName(EVENTVIDEO_PROPERTY_USERBAJA);
        columnUserbaja.setLabel("Userbaja");
        columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
        columnUserbaja.setDbTypeString("USER_BAJA");
        columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUserbaja.setPk(false);
        columnUserbaja.setAutoincrement(false);
        columnUserbaja.setNullable(true);
        columnUserbaja.setAutoincrement(false);
        addColumn(columnUserbaja);

        // The three date columns are plain integers, and BaseEventVideo exposes them as Integer.
        columnFechaalta = new DatabaseColumn();
        columnFechaalta.setSqlName(EVENTVIDEO_SQL_COLUMN_FECHAALTA);
        columnFechaalta.setPropertyName(EVENTVIDEO_PROPERTY_FECHAALTA);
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
        columnFechamod.setSqlName(EVENTVIDEO_SQL_COLUMN_FECHAMOD);
        columnFechamod.setPropertyName(EVENTVIDEO_PROPERTY_FECHAMOD);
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
        columnFechabaja.setSqlName(EVENTVIDEO_SQL_COLUMN_FECHABAJA);
        columnFechabaja.setPropertyName(EVENTVIDEO_PROPERTY_FECHABAJA);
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
        columnSinVersion.setSqlName(EVENTVIDEO_SQL_COLUMN_SIN_VERSION);
        columnSinVersion.setPropertyName(EVENTVIDEO_PROPERTY_SIN_VERSION);
        columnSinVersion.setLabel("Sin_version");
        columnSinVersion.setDbType(DatabaseColumnType.Integer);
        columnSinVersion.setDbTypeString("VERSION");
        columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnSinVersion.setPk(false);
        columnSinVersion.setAutoincrement(false);
        columnSinVersion.setNullable(true);
        columnSinVersion.setAutoincrement(false);
        addColumn(columnSinVersion);

        // Gives the inherited version, created, modified, deleted and status roles to the matching
        // columns; the finders' status filter takes its column name from getStatusColumn().
        this.versionColumn = columnSinVersion;
        this.createdAtColumn = columnFechaalta;
        this.modifiedAtColumn = columnFechamod;
        this.deletedAtColumn = columnFechabaja;
        this.statusColumn = columnStatus;
    }

    /**
     * Returns null instead of an object when cursorHasPrimaryKeyAndAlias finds no primary key in
     * the current row; the cursor is neither moved nor closed here.
     */
    public EventVideo buildObjectFromNativeQueryCursor(Cursor c) {
        EventVideo obj = null;
        if (cursorHasPrimaryKeyAndAlias(c)) {
            obj = createNewObject();
            fillObjectWithNativeQueryCursor(obj, c);
        }
        return obj;
    }

    /**
     * Same as the method above, but the primary key check and the column reads are matched against
     * the given alias.
     */
    public EventVideo buildObjectFromNativeQueryCursorAndAlias(Cursor c, String alias) {
        EventVideo obj = null;
        if (cursorHasPrimaryKeyAndAlias(c, alias)) {
            obj = createNewObject();
            fillObjectWithNativeQueryCursor(obj, c, alias);
        }
        return obj;
    }

    /**
     * value must be non-null because its toString() becomes the single bound parameter, while the
     * table and column names are written into the SQL text. Only the first row is built, so with
     * several matches the order part decides which one is returned. A first row without a primary
     * key yields null.
     */
    public EventVideo findOneWithColumn(DatabaseColumn column, Object value) {
        // Rows with status "D" are skipped
        Cursor c = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", this.getOrderByPart()), new String[]{value.toString()});
        try {
            if (c.moveToNext()) {
                return buildObjectFromNativeQueryCursor(c);
            }
        } finally {

            // The cursor is closed even when the first row is returned; exceptions here propagate
            // unwrapped, unlike in findWithColumn.
            if (c != null) {
                c.close();
            }

        }
        return null;
    }

    /**
     * Example: with columnEventId and the value 5, this selects every event_video row whose
     * event_id is 5 and whose status is not D, in the table's order, and builds one list entry per
     * row.
     */
    public ArrayList<EventVideo> findWithColumn(DatabaseColumn column, Object value) {
        ArrayList<EventVideo> objects = new ArrayList<EventVideo>();
        // Uses the same filter as findOneWithColumn. Any exception while reading is thrown
        // instead of returning a partial list. Entries
        // are null for rows where buildObjectFromNativeQueryCursor finds no primary key.
        Cursor c = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", this.getOrderByPart()), new String[]{value.toString()});
        try {
            while (c.moveToNext()) {
                objects.add(buildObjectFromNativeQueryCursor(c));
            }
        } catch (Exception e) {
            // Checked and unchecked failures alike are wrapped in a RuntimeException; the finally
            // block still closes the cursor.
            throw new RuntimeException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return objects;
    }

    public ArrayList<EventVideo> findWithNativeSql(String where) {
        ArrayList<EventVideo> objects = new ArrayList<EventVideo>();
        // The argument runs as the whole statement, not as a WHERE clause appended to one. It must
        // be a complete SELECT whose columns this table can map. On failure it throws, as
        // findWithColumn does.
        Cursor c = database.executeSelect(where);
        try {
            // Rows that lack this table's primary key become null entries, as in findWithColumn.
            while (c.moveToNext()) {
                objects.add(buildObjectFromNativeQueryCursor(c));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return objects;
    }

    public ArrayList<EventVideo> findWithCriteria(Criteria criteria) {
        ArrayList<EventVideo> objects = new ArrayList<EventVideo>();
        // The inherited fillArrayObjectsWithCriteria does the filling; the list is empty when it
        // adds nothing.
        fillArrayObjectsWithCriteria(criteria, objects);
        return objects;
    }

    public MDFCriteriaLazyArrayList<EventVideo> findWithCriteriaLazy(Criteria criteria) {
        // No query runs in this method; the list is built from the criteria and this table.
        MDFCriteriaLazyArrayList<EventVideo> list = new MDFCriteriaLazyArrayList<EventVideo>(criteria, this);
        return list;
    }

    public ArrayList<EventVideo> findAll() {
        ArrayList<EventVideo> objects = new ArrayList<EventVideo>();
        // The Criteria is built only from this table, and no conditions are added here.
        Criteria criteria = new Criteria(this);
        fillArrayObjectsWithCriteria(criteria, objects);
        return objects;
    }

    public EventVideo findOneWithCriteria(Criteria criteria) {
        ArrayList<EventVideo> objects = new ArrayList<EventVideo>();
        // Every object the criteria fill adds goes into the list first; only its first element is
        // returned, or null when the list is empty.
        fillArrayObjectsWithCriteria(criteria, objects);
        return objects.size() > 0 ? objects.get(0) : null;
    }

}
