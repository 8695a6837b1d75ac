/*
 * Describes the EventImage table for the mdf data layer on Android SQLite and reads EventImage
 * objects back from it. It holds paired property and SQL names, builds column definitions in
 * initColumns, links each image to its event in initRelationships, and offers finders that map
 * cursor rows to objects. initRelationships reads columnEventId and the event table's columnOid,
 * which stay null until initColumns has run on both tables, so column setup has to come first. The
 * column finders bind one value and skip rows whose status is D. The criteria finders hand their
 * work to the inherited fillArrayObjectsWithCriteria.
 */
package com.zenmeren.appturismo.model;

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
 * Abstract, so a concrete subclass is what gets used; the relationship code reaches that subclass
 * through EventImageTable.getCurrent().
 */
public abstract class BaseEventImageTable extends BaseTable {


    /**
     * Logical table name, which the constructor stores in name; the next constant is the SQLite
     * table name used in the finders' SQL.
     */
    public static final String EVENTIMAGE_TABLE_NAME = "EventImage";

    public static final String EVENTIMAGE_SQL_TABLE_NAME = "event_image";

    /**
     * Each property name is paired with its SQL column name. Only this pair differs: property oid
     * maps to SQL column id.
     */
    public static final String EVENTIMAGE_PROPERTY_OID = "oid";
    public static final String EVENTIMAGE_SQL_COLUMN_OID = "id";

    public static final String EVENTIMAGE_PROPERTY_EVENT_ID = "event_id";
    public static final String EVENTIMAGE_SQL_COLUMN_EVENT_ID = "event_id";
    public static final String EVENTIMAGE_PROPERTY_NAME = "name";
    public static final String EVENTIMAGE_SQL_COLUMN_NAME = "name";
    public static final String EVENTIMAGE_PROPERTY_IMAGE = "image";
    public static final String EVENTIMAGE_SQL_COLUMN_IMAGE = "image";
    public static final String EVENTIMAGE_PROPERTY_IMAGELOCALPATH = "imageLocalPath";
    public static final String EVENTIMAGE_SQL_COLUMN_IMAGELOCALPATH = "imageLocalPath";
    public static final String EVENTIMAGE_PROPERTY_STATUS = "status";
    public static final String EVENTIMAGE_SQL_COLUMN_STATUS = "status";
    public static final String EVENTIMAGE_PROPERTY_USERALTA = "useralta";
    public static final String EVENTIMAGE_SQL_COLUMN_USERALTA = "useralta";
    public static final String EVENTIMAGE_PROPERTY_USERMOD = "usermod";
    public static final String EVENTIMAGE_SQL_COLUMN_USERMOD = "usermod";
    public static final String EVENTIMAGE_PROPERTY_USERBAJA = "userbaja";
    public static final String EVENTIMAGE_SQL_COLUMN_USERBAJA = "userbaja";
    public static final String EVENTIMAGE_PROPERTY_FECHAALTA = "fechaalta";
    public static final String EVENTIMAGE_SQL_COLUMN_FECHAALTA = "fechaalta";
    public static final String EVENTIMAGE_PROPERTY_FECHAMOD = "fechamod";
    public static final String EVENTIMAGE_SQL_COLUMN_FECHAMOD = "fechamod";
    public static final String EVENTIMAGE_PROPERTY_FECHABAJA = "fechabaja";
    public static final String EVENTIMAGE_SQL_COLUMN_FECHABAJA = "fechabaja";
    public static final String EVENTIMAGE_PROPERTY_SIN_VERSION = "sin_version";
    public static final String EVENTIMAGE_SQL_COLUMN_SIN_VERSION = "sin_version";


    /**
     * Serves as both the relationship name and, through a separate literal at its inverse-name
     * call, the inverse name.
     */
    public static final String EVENTIMAGE_EVENT_RELATIONSHIP_NAME = "event";


    /**
     * The column fields are public and stay null until initColumns assigns them, so code that
     * reads them must run after it.
     */
    public DatabaseColumn columnOid;

    public DatabaseColumn columnEventId;
    public DatabaseColumn columnName;
    public DatabaseColumn columnImage;
    public DatabaseColumn columnImageLocalPath;
    public DatabaseColumn columnStatus;
    public DatabaseColumn columnUseralta;
    public DatabaseColumn columnUsermod;
    public DatabaseColumn columnUserbaja;
    public DatabaseColumn columnFechaalta;
    public DatabaseColumn columnFechamod;
    public DatabaseColumn columnFechabaja;
    public DatabaseColumn columnSinVersion;

    /**
     * Assigned only in initRelationships; getEventRelationship returns null before that call.
     */
    protected TableRelationship eventRelationship;

    
    /**
     * Sets only identifying metadata and the read sync mode; columns and relationships are added
     * later through initColumns and initRelationships.
     */
    public BaseEventImageTable(){
        super();
        this.name = EVENTIMAGE_TABLE_NAME;
        this.sqlTableName = EVENTIMAGE_SQL_TABLE_NAME;
        this.label = "Imagen";
        this.syncMode = TableSyncMode.TableSyncModeRead;
    }

    /**
     * Fresh, unfilled instance; both cursor builders call this before copying row values in.
     */
    public EventImage createNewObject(){
        return new EventImage();
    }

    @Override
    public void initRelationships(){
        // Rebuilt on each call and registered again through addRelationship, so this is meant to
        // run once per table instance.
        eventRelationship = new TableRelationship();
        eventRelationship.setForeignKeyTable(EventImageTable.getCurrent());
        // Many image rows point to one event row with no cascade; the event side is the
        // primary-key table.
        eventRelationship.setPrimaryKeyTable(com.zenmeren.appturismo.model.EventTable.getCurrent());
        eventRelationship.setName(EVENTIMAGE_EVENT_RELATIONSHIP_NAME);
        eventRelationship.setInverseName("event");
        eventRelationship.setType(TableRelationshipType.ManyToOne);
        eventRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        // The cast to BaseAppTurismoDatabase throws ClassCastException if database is any other
        // type. The event table's columnOid must already exist, or a null column is added.
        eventRelationship.addPrimaryKeyColumn(((BaseAppTurismoDatabase)database).eventTable.columnOid);
        // columnEventId is the foreign key. It is nullable, so an image row can exist without an
        // event.
        eventRelationship.addForeignKeyColumn(columnEventId);
        addRelationship(eventRelationship);
    }

    public TableRelationship getEventRelationship() {
        return eventRelationship;
    }


    /**
     * Columns are registered in the order of the addColumn calls. The last lines then assign the
     * inherited role fields for version, creation, modification, deletion and status.
     */
    public void initColumns(){
        columnOid = new DatabaseColumn();
        columnOid.setSqlName(EVENTIMAGE_SQL_COLUMN_OID);
        columnOid.setPropertyName(EVENTIMAGE_PROPERTY_OID);
        columnOid.setLabel("Oid");
        columnOid.setDbType(DatabaseColumnType.PKInteger);
        columnOid.setDbTypeString("PKINT");
        columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnOid.setPk(true);
        columnOid.setNullable(false);
        columnOid.setAutoincrement(true);
        addColumn(columnOid);

        // Uses the same PKInteger type as the key, but with pk false, so it only refers to an
        // event id and is not an identity.
        columnEventId = new DatabaseColumn();
        columnEventId.setSqlName(EVENTIMAGE_SQL_COLUMN_EVENT_ID);
        columnEventId.setPropertyName(EVENTIMAGE_PROPERTY_EVENT_ID);
        columnEventId.setLabel("Evento");
        columnEventId.setDbType(DatabaseColumnType.PKInteger);
        columnEventId.setDbTypeString("PKINT");
        columnEventId.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnEventId.setPk(false);
        columnEventId.setAutoincrement(false);
        columnEventId.setNullable(true);
        columnEventId.setAutoincrement(false);
        addColumn(columnEventId);

        columnName = new DatabaseColumn();
        columnName.setSqlName(EVENTIMAGE_SQL_COLUMN_NAME);
        columnName.setPropertyName(EVENTIMAGE_PROPERTY_NAME);
        columnName.setLabel("Nombre");
        columnName.setDbType(DatabaseColumnType.Varchar);
        columnName.setDbTypeString("VARCHAR");
        columnName.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnName.setPk(false);
        columnName.setAutoincrement(false);
        columnName.setNullable(true);
        columnName.setAutoincrement(false);
        addColumn(columnName);

        // Declared with the Image type but stored as a SQLite Varchar. Automatic file sync is
        // turned off after the column is added.
        columnImage = new DatabaseColumn();
        columnImage.setSqlName(EVENTIMAGE_SQL_COLUMN_IMAGE);
        columnImage.setPropertyName(EVENTIMAGE_PROPERTY_IMAGE);
        columnImage.setLabel("Imagen");
        columnImage.setDbType(DatabaseColumnType.Image);
        columnImage.setDbTypeString("IMAGE");
        columnImage.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnImage.setPk(false);
        columnImage.setAutoincrement(false);
        columnImage.setNullable(true);
        columnImage.setAutoincrement(false);
        addColumn(columnImage);
        columnImage.setAutoSyncFile(false);

        // Has no label or dbTypeString and is excluded from sync. It is tied to the image column
        // as its local file column before it is itself added.
        columnImageLocalPath = new DatabaseColumn();
        columnImageLocalPath.setSqlName(EVENTIMAGE_SQL_COLUMN_IMAGELOCALPATH);
        columnImageLocalPath.setPropertyName(EVENTIMAGE_PROPERTY_IMAGELOCALPATH);
        columnImageLocalPath.setDbType(DatabaseColumnType.LocalFile);
        columnImageLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnImageLocalPath.setPk(false);
        columnImageLocalPath.setAutoincrement(false);
        columnImageLocalPath.setNullable(true);
        columnImageLocalPath.setSync(false);
        columnImage.setLocalFileColumn(columnImageLocalPath);
        addColumn(columnImageLocalPath);

        columnStatus = new DatabaseColumn();
        columnStatus.setSqlName(EVENTIMAGE_SQL_COLUMN_STATUS);
        columnStatus.setPropertyName(EVENTIMAGE_PROPERTY_STATUS);
        columnStatus.setLabel("Status");
        columnStatus.setDbType(DatabaseColumnType.Char);
        // Pairs the Char type with a STATUS type string. The finders read this column through
        // getStatusColumn when excluding D rows.
        columnStatus.setDbTypeString("STATUS");
        columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        columnStatus.setPk(false);
        columnStatus.setAutoincrement(false);
        columnStatus.setNullable(true);
        columnStatus.setAutoincrement(false);
        addColumn(columnStatus);

        // The three user columns share the PKInteger type and differ only in their USER_ALTA,
        // USER_MOD and USER_BAJA type strings.
        columnUseralta = new DatabaseColumn();
        columnUseralta.setSqlName(EVENTIMAGE_SQL_COLUMN_USERALTA);
        columnUseralta.setPropertyName(EVENTIMAGE_PROPERTY_USERALTA);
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
        columnUsermod.setSqlName(EVENTIMAGE_SQL_COLUMN_USERMOD);
        columnUsermod.setPropertyName(EVENTIMAGE_PROPERTY_USERMOD);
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
        columnUserbaja.setSqlName(EVENTIMAGE_SQL_COLUMN_USERBAJA);
        columnUserbaja.setPropertyName(EVENTIMAGE_PROPERTY_USERBAJA);
        columnUserbaja.setLabel("Userbaja");
        columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
        columnUserbaja.setDbTypeString("USER_BAJA");
        columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUserbaja.setPk(false);
        columnUserbaja.setAutoincrement(false);
        columnUserbaja.setNullable(true);
        columnUserbaja.setAutoincrement(false);
        addColumn(columnUserbaja);

        // The three date columns are stored as SQLite integers and are told apart by their
        // CREATION_DATE, MODIFICATION_DATE and DELETION_DATE type strings.
        columnFechaalta = new DatabaseColumn();
        columnFechaalta.setSqlName(EVENTIMAGE_SQL_COLUMN_FECHAALTA);
        columnFechaalta.setPropertyName(EVENTIMAGE_PROPERTY_FECHAALTA);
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
        columnFechamod.setSqlName(EVENTIMAGE_SQL_COLUMN_FECHAMOD);
        columnFechamod.setPropertyName(EVENTIMAGE_PROPERTY_FECHAMOD);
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
        columnFechabaja.setSqlName(EVENTIMAGE_SQL_COLUMN_FECHABAJA);
        columnFechabaja.setPropertyName(EVENTIMAGE_PROPERTY_FECHABAJA);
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
        columnSinVersion.setSqlName(EVENTIMAGE_SQL_COLUMN_SIN_VERSION);
        columnSinVersion.setPropertyName(EVENTIMAGE_PROPERTY_SIN_VERSION);
        columnSinVersion.setLabel("Sin_version");
        columnSinVersion.setDbType(DatabaseColumnType.Integer);
        columnSinVersion.setDbTypeString("VERSION");
        columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnSinVersion.setPk(false);
        columnSinVersion.setAutoincrement(false);
        columnSinVersion.setNullable(true);
        columnSinVersion.setAutoincrement(false);
        addColumn(columnSinVersion);
        // The version column is assigned right after it is added; the other role fields follow in
        // the next lines.
        versionColumn = columnSinVersion;

        createdAtColumn = columnFechaalta;
        modifiedAtColumn = columnFechamod;
        deletedAtColumn = columnFechabaja;
        statusColumn = columnStatus;
    }

    /**
     * Reads only the cursor's current row and never moves it, so the caller positions it first.
     * Returns null when cursorHasPrimaryKeyAndAlias rejects the cursor.
     */
    public EventImage buildObjectFromNativeQueryCursor(android.database.Cursor cursor){

      
        EventImage obj = null;
        
        if(!cursorHasPrimaryKeyAndAlias(cursor))
            return null;

        obj = createNewObject();
        fillObjectWithNativeQueryCursor(obj, cursor);

        return obj;
    }

    /**
     * Same as the plain builder, but both the key check and the filling use the given alias to
     * pick this table's columns from a joined result.
     */
    public EventImage buildObjectFromNativeQueryCursorAndAlias(android.database.Cursor cursor, String alias){

      
        EventImage obj = null;
        
        if(!cursorHasPrimaryKeyAndAlias(cursor, alias))
            return null;

        obj = createNewObject();
        fillObjectWithNativeQueryCursor(obj, cursor, alias);

        return obj;
    }

    public EventImage findOneWithColumn(com.zenmeren.mdf.DatabaseColumn column, Object value) {
        // Table, column, status column and order-by text are written into the string; only the
        // searched value is bound as a parameter. For example, columnEventId with value 7 gives
        // SELECT * FROM event_image WHERE event_id = ? and binds the string 7.
        String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart());

        // value.toString() throws NullPointerException for a null value, so this cannot search for
        // SQL NULL.
        android.database.Cursor cursor = this.database.executeSelect(sql, new String[]{value.toString()});

        try {
            while (cursor.moveToNext()) {
                // Only the first row, in the order from getOrderByPart, is returned. It may still
                // be null if the cursor lacks the key column. Unlike findWithColumn, read errors
                // are not caught here and reach the caller unwrapped.
                return buildObjectFromNativeQueryCursor(cursor);
            }
        } finally {
            if(cursor != null)
                cursor.close();
        }

        return null;
    }

    /**
     * Same query as findOneWithColumn, but every matching row is kept. Returns an empty list when
     * nothing matches, and the list may hold nulls for rows whose cursor lacks the key.
     */
    public java.util.ArrayList<EventImage> findWithColumn(com.zenmeren.mdf.DatabaseColumn column, Object value) {
        String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart());

        android.database.Cursor cursor = this.database.executeSelect(sql, new String[]{value.toString()});

        java.util.ArrayList<EventImage> resultados = new java.util.ArrayList<EventImage>();
        try {
            while (cursor.moveToNext()) {
                resultados.add(buildObjectFromNativeQueryCursor(cursor));
            }
        } catch (Exception e){
            // Any failure while reading rows is wrapped in RuntimeException, and the cursor is
            // still closed by the finally block.
            throw new RuntimeException(e);
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return resultados;
    }

    /**
     * Runs the caller's SQL as given, with no bound arguments and no status filter. Each result
     * row must carry the key column, or a null is added to the list.
     */
    public java.util.ArrayList<EventImage> findWithNativeSql(String sql) {
        android.database.Cursor cursor = this.database.executeSelect(sql);

        java.util.ArrayList<EventImage> resultados = new java.util.ArrayList<EventImage>();
        try {
            while (cursor.moveToNext()) {
                resultados.add(buildObjectFromNativeQueryCursor(cursor));
            }
        } catch (Exception e){
            throw new RuntimeException(e);
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return resultados;
    }

    /**
     * Loads every match at once into a new list, which is empty when the criteria match nothing.
     */
    public ArrayList<EventImage> findWithCriteria(Criteria criteria){
        ArrayList<EventImage> list = new ArrayList<EventImage>();
        fillArrayObjectsWithCriteria(criteria, list);
        return list;
    }


    /**
     * Returns at once with only the criteria and this table stored in the list; rows are read
     * through that list type rather than here.
     */
    public MDFCriteriaLazyArrayList<EventImage> findWithCriteriaLazy(Criteria criteria){
        return new MDFCriteriaLazyArrayList<EventImage>(criteria, this);
    }

    public java.util.ArrayList<EventImage> findAll() {
        java.util.ArrayList<EventImage> list = new java.util.ArrayList<EventImage>();
        // A Criteria built from the table alone, with no conditions added, so this returns
        // whatever fillArrayObjectsWithCriteria yields for it.
        Criteria criteria = new Criteria(this);
        fillArrayObjectsWithCriteria(criteria, list);
        return list;
    }

    public EventImage findOneWithCriteria(Criteria criteria){
        java.util.ArrayList<EventImage> list = new java.util.ArrayList<EventImage>();
        fillArrayObjectsWithCriteria(criteria, list);
        // Every match is loaded before the first one is taken, so a broad criteria reads all its
        // rows. Returns null when the list is empty.
        return list.size() > 0 ? list.get(0) : null;
    }
}
