/*
 * Describes the SQLite table of images for public transport lines to the framework: table and
 * column names, column definitions, and a many-to-one link to the line table. The constructor sets
 * the table's identity and sync mode, initColumns builds the columns and assigns the version, date
 * and status roles, and initRelationships ties the foreign key column to the line table's oid
 * column. The query methods turn cursor rows into PublicTransportLineImage objects. Column lookups
 * exclude rows with status "D", while the criteria lookups delegate row loading to the inherited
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

/**
 * Abstract, so callers work through PublicTransportLineImageTable, whose getCurrent() is used when
 * wiring the relationship.
 */
abstract public class BasePublicTransportLineImageTable extends BaseTable {

    /**
     * Each item has two names: the logical table name and the SQL table name used in the FROM
     * clause of the column lookups below.
     */
    public static final String PUBLICTRANSPORTLINEIMAGE_TABLE_NAME = "PublicTransportLineImage";
    public static final String PUBLICTRANSPORTLINEIMAGE_SQL_TABLE_NAME = "public_transport_line_image";
    /**
     * Columns come in pairs of SQL column name and object property name. For oid they differ ("id"
     * against "oid"), so SQL built by hand must use the SQL constant.
     */
    public static final String PUBLICTRANSPORTLINEIMAGE_SQL_COLUMN_OID = "id";
    public static final String PUBLICTRANSPORTLINEIMAGE_PROPERTY_OID = "oid";
    public static final String PUBLICTRANSPORTLINEIMAGE_SQL_COLUMN_IMAGE = "image";
    public static final String PUBLICTRANSPORTLINEIMAGE_PROPERTY_IMAGE = "image";
    public static final String PUBLICTRANSPORTLINEIMAGE_SQL_COLUMN_IMAGELOCALPATH = "imageLocalPath";
    public static final String PUBLICTRANSPORTLINEIMAGE_PROPERTY_IMAGELOCALPATH = "imageLocalPath";
    public static final String PUBLICTRANSPORTLINEIMAGE_SQL_COLUMN_USERALTA = "useralta";
    public static final String PUBLICTRANSPORTLINEIMAGE_PROPERTY_USERALTA = "useralta";
    public static final String PUBLICTRANSPORTLINEIMAGE_SQL_COLUMN_USERMOD = "usermod";
    public static final String PUBLICTRANSPORTLINEIMAGE_PROPERTY_USERMOD = "usermod";
    public static final String PUBLICTRANSPORTLINEIMAGE_SQL_COLUMN_USERBAJA = "userbaja";
    public static final String PUBLICTRANSPORTLINEIMAGE_PROPERTY_USERBAJA = "userbaja";
    public static final String PUBLICTRANSPORTLINEIMAGE_SQL_COLUMN_FECHAALTA = "fechaalta";
    public static final String PUBLICTRANSPORTLINEIMAGE_PROPERTY_FECHAALTA = "fechaalta";
    public static final String PUBLICTRANSPORTLINEIMAGE_SQL_COLUMN_FECHAMOD = "fechamod";
    public static final String PUBLICTRANSPORTLINEIMAGE_PROPERTY_FECHAMOD = "fechamod";
    public static final String PUBLICTRANSPORTLINEIMAGE_SQL_COLUMN_FECHABAJA = "fechabaja";
    public static final String PUBLICTRANSPORTLINEIMAGE_PROPERTY_FECHABAJA = "fechabaja";
    public static final String PUBLICTRANSPORTLINEIMAGE_SQL_COLUMN_STATUS = "status";
    public static final String PUBLICTRANSPORTLINEIMAGE_PROPERTY_STATUS = "status";
    public static final String PUBLICTRANSPORTLINEIMAGE_SQL_COLUMN_SIN_VERSION = "sin_version";
    public static final String PUBLICTRANSPORTLINEIMAGE_PROPERTY_SIN_VERSION = "sin_version";

    /**
     * Foreign key column holding the oid of the owning public transport line; initRelationships
     * links it to the line table's oid column.
     */
    public static final String PUBLICTRANSPORTLINEIMAGE_SQL_COLUMN_PUBLIC_TRANSPORT_LINE_ID = "public_transport_line_id";
    public static final String PUBLICTRANSPORTLINEIMAGE_PROPERTY_PUBLIC_TRANSPORT_LINE_ID = "public_transport_line_id";

    /**
     * Registered as the relationship's name; the same string is also passed as its inverse name.
     */
    public static final String PUBLICTRANSPORTLINEIMAGE_PUBLICTRANSPORTLINE_RELATIONSHIP_NAME = "publicTransportLine";



    /**
     * Public column handles, null until initColumns runs. Other tables reach into them directly,
     * as this class does with the line table's columnOid.
     */
    public DatabaseColumn columnOid;
    public DatabaseColumn columnPublicTransportLineId;
    public DatabaseColumn columnImage;
    public DatabaseColumn columnImageLocalPath;
    public DatabaseColumn columnUseralta;
    public DatabaseColumn columnUsermod;
    public DatabaseColumn columnUserbaja;
    public DatabaseColumn columnFechaalta;
    public DatabaseColumn columnFechamod;
    public DatabaseColumn columnFechabaja;
    public DatabaseColumn columnStatus;
    public DatabaseColumn columnSinVersion;

    /**
     * Set only by initRelationships; getPublicTransportLineRelationship returns null before that
     * call.
     */
    protected TableRelationship publicTransportLineRelationship;

    /**
     * Only names, label and sync mode are set here; columns and relationships are added later by
     * initColumns and initRelationships.
     */
    public BasePublicTransportLineImageTable() {
        name = PUBLICTRANSPORTLINEIMAGE_TABLE_NAME;
        sqlTableName = PUBLICTRANSPORTLINEIMAGE_SQL_TABLE_NAME;
        label = "Imagen de línea";
        // Marks the table with the framework's read sync mode.
        syncMode = TableSyncMode.TableSyncModeRead;
        
    }

    /**
     * Factory used by the cursor builders below, so every row they map becomes a fresh
     * PublicTransportLineImage.
     */
    @Override
    public PublicTransportLineImage createNewObject() {
        return new PublicTransportLineImage();
    }

    /**
     * Needs columnPublicTransportLineId and the line table's columnOid to be built already, so
     * initColumns must have run on both tables first. Otherwise null columns are added to the
     * relationship.
     */
    @Override
    public void initRelationships() {
        publicTransportLineRelationship = new TableRelationship();
        // This table is the foreign key (many) side and the line table the primary key (one) side,
        // which matches the ManyToOne type set below.
        publicTransportLineRelationship.setForeignKeyTable(PublicTransportLineImageTable.getCurrent());
        publicTransportLineRelationship.setPrimaryKeyTable(PublicTransportLineTable.getCurrent());
        publicTransportLineRelationship.setName(PUBLICTRANSPORTLINEIMAGE_PUBLICTRANSPORTLINE_RELATIONSHIP_NAME);
        publicTransportLineRelationship.setInverseName("publicTransportLine");
        publicTransportLineRelationship.setType(TableRelationshipType.ManyToOne);
        // No-action cascade, so this relationship carries no cascading behaviour to image rows.
        publicTransportLineRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        // Casts the owning database to BaseAppTurismoDatabase to reach the line table. A table
        // attached to any other database type fails here with a ClassCastException.
        publicTransportLineRelationship.addPrimaryKeyColumn(((BaseAppTurismoDatabase)database).publicTransportLineTable.columnOid);
        publicTransportLineRelationship.addForeignKeyColumn(columnPublicTransportLineId);

        // The relationship takes effect only once registered with addRelationship; building it
        // alone is not enough.
        addRelationship(publicTransportLineRelationship);
    }

    public TableRelationship getPublicTransportLineRelationship() {
        return publicTransportLineRelationship;
    }

    /**
     * Builds each column, registers it with addColumn, and finally assigns the bookkeeping roles.
     * Those role fields are only set at the end, after all columns exist.
     */
    @Override
    public void initColumns() {
        // Integer primary key, not nullable and autoincremented, so new rows get their id from
        // SQLite.
        columnOid = new DatabaseColumn();
        columnOid.setSqlName(PUBLICTRANSPORTLINEIMAGE_SQL_COLUMN_OID);
        columnOid.setPropertyName(PUBLICTRANSPORTLINEIMAGE_PROPERTY_OID);
        columnOid.setLabel("Oid");
        columnOid.setDbType(DatabaseColumnType.PKInteger);
        columnOid.setDbTypeString("PKINT");
        columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnOid.setPk(true);
        columnOid.setNullable(false);
        columnOid.setAutoincrement(true);
        addColumn(columnOid);


        // Uses the same PKInteger type as the line table's oid it points to, but is neither a key
        // nor required. Being nullable, an image row can exist with no line.
        columnPublicTransportLineId = new DatabaseColumn();
        columnPublicTransportLineId.setSqlName(PUBLICTRANSPORTLINEIMAGE_SQL_COLUMN_PUBLIC_TRANSPORT_LINE_ID);
        columnPublicTransportLineId.setPropertyName(PUBLICTRANSPORTLINEIMAGE_PROPERTY_PUBLIC_TRANSPORT_LINE_ID);
        columnPublicTransportLineId.setLabel("Línea");
        columnPublicTransportLineId.setDbType(DatabaseColumnType.PKInteger);
        columnPublicTransportLineId.setDbTypeString("PKINT");
        columnPublicTransportLineId.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnPublicTransportLineId.setPk(false);
        columnPublicTransportLineId.setAutoincrement(false);
        columnPublicTransportLineId.setNullable(true);
        columnPublicTransportLineId.setAutoincrement(false);
        addColumn(columnPublicTransportLineId);

        // Declared with the framework's Image type but stored as a SQLite varchar. Its auto file
        // sync is switched off below.
        columnImage = new DatabaseColumn();
        columnImage.setSqlName(PUBLICTRANSPORTLINEIMAGE_SQL_COLUMN_IMAGE);
        columnImage.setPropertyName(PUBLICTRANSPORTLINEIMAGE_PROPERTY_IMAGE);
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

        // Companion column for the image's local file path. It gets no label and no type string,
        // and is marked not to sync.
        columnImageLocalPath = new DatabaseColumn();
        columnImageLocalPath.setSqlName(PUBLICTRANSPORTLINEIMAGE_SQL_COLUMN_IMAGELOCALPATH);
        columnImageLocalPath.setPropertyName(PUBLICTRANSPORTLINEIMAGE_PROPERTY_IMAGELOCALPATH);
        columnImageLocalPath.setDbType(DatabaseColumnType.LocalFile);
        columnImageLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnImageLocalPath.setPk(false);
        columnImageLocalPath.setAutoincrement(false);
        columnImageLocalPath.setNullable(true);
        columnImageLocalPath.setSync(false);

        // Pairs the image column with its local path column. The link is made after both columns
        // are built, so both references are non-null.
        columnImage.setLocalFileColumn(columnImageLocalPath);

        // Registered only after the link is set, and placed after the image column in the order
        // columns are added.
        addColumn(columnImageLocalPath);

        // Single-character status column. The lookups below treat the value "D" as a row to skip,
        // and it is later assigned as the table's statusColumn.
        columnStatus = new DatabaseColumn();
        columnStatus.setSqlName(PUBLICTRANSPORTLINEIMAGE_SQL_COLUMN_STATUS);
        columnStatus.setPropertyName(PUBLICTRANSPORTLINEIMAGE_PROPERTY_STATUS);
        columnStatus.setLabel("Status");
        columnStatus.setDbType(DatabaseColumnType.Char);
        columnStatus.setDbTypeString("STATUS");
        columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        columnStatus.setPk(false);
        columnStatus.setAutoincrement(false);
        columnStatus.setNullable(true);
        columnStatus.setAutoincrement(false);
        addColumn(columnStatus);

        // The three user columns reuse the integer key type and differ only in their type strings:
        // USER_ALTA, USER_MOD and USER_BAJA.
        columnUseralta = new DatabaseColumn();
        columnUseralta.setSqlName(PUBLICTRANSPORTLINEIMAGE_SQL_COLUMN_USERALTA);
        columnUseralta.setPropertyName(PUBLICTRANSPORTLINEIMAGE_PROPERTY_USERALTA);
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
        columnUsermod.setSqlName(PUBLICTRANSPORTLINEIMAGE_SQL_COLUMN_USERMOD);
        columnUsermod.setPropertyName(PUBLICTRANSPORTLINEIMAGE_PROPERTY_USERMOD);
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
        columnUserbaja.setSqlName(PUBLICTRANSPORTLINEIMAGE_SQL_COLUMN_USERBAJA);
        columnUserbaja.setPropertyName(PUBLICTRANSPORTLINEIMAGE_PROPERTY_USERBAJA);
        columnUserbaja.setLabel("Userbaja");
        columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
        columnUserbaja.setDbTypeString("USER_BAJA");
        columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUserbaja.setPk(false);
        columnUserbaja.setAutoincrement(false);
        columnUserbaja.setNullable(true);
        columnUserbaja.setAutoincrement(false);
        addColumn(columnUserbaja);

        // The three date columns are plain integers in SQLite, tagged CREATION_DATE,
        // MODIFICATION_DATE and DELETION_DATE. They become the created, modified and deleted role
        // columns below.
        columnFechaalta = new DatabaseColumn();
        columnFechaalta.setSqlName(PUBLICTRANSPORTLINEIMAGE_SQL_COLUMN_FECHAALTA);
        columnFechaalta.setPropertyName(PUBLICTRANSPORTLINEIMAGE_PROPERTY_FECHAALTA);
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
        columnFechamod.setSqlName(PUBLICTRANSPORTLINEIMAGE_SQL_COLUMN_FECHAMOD);
        columnFechamod.setPropertyName(PUBLICTRANSPORTLINEIMAGE_PROPERTY_FECHAMOD);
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
        columnFechabaja.setSqlName(PUBLICTRANSPORTLINEIMAGE_SQL_COLUMN_FECHABAJA);
        columnFechabaja.setPropertyName(PUBLICTRANSPORTLINEIMAGE_PROPERTY_FECHABAJA);
        columnFechabaja.setLabel("Fechabaja");
        columnFechabaja.setDbType(DatabaseColumnType.Integer);
        columnFechabaja.setDbTypeString("DELETION_DATE");
        columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechabaja.setPk(false);
        columnFechabaja.setAutoincrement(false);
        columnFechabaja.setNullable(true);
        columnFechabaja.setAutoincrement(false);
        addColumn(columnFechabaja);

        // Integer column tagged VERSION, assigned below as the table's versionColumn.
        columnSinVersion = new DatabaseColumn();
        columnSinVersion.setSqlName(PUBLICTRANSPORTLINEIMAGE_SQL_COLUMN_SIN_VERSION);
        columnSinVersion.setPropertyName(PUBLICTRANSPORTLINEIMAGE_PROPERTY_SIN_VERSION);
        columnSinVersion.setLabel("Sin_version");
        columnSinVersion.setDbType(DatabaseColumnType.Integer);
        columnSinVersion.setDbTypeString("VERSION");
        columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnSinVersion.setPk(false);
        columnSinVersion.setAutoincrement(false);
        columnSinVersion.setNullable(true);
        columnSinVersion.setAutoincrement(false);
        addColumn(columnSinVersion);


        // Hands the inherited role fields the columns built above. This must come after the
        // columns are created, or the roles would point at null.
        versionColumn = columnSinVersion;
        createdAtColumn = columnFechaalta;
        modifiedAtColumn = columnFechamod;
        deletedAtColumn = columnFechabaja;
        statusColumn = columnStatus;
    }

    // Custom queries
    @Override
    public PublicTransportLineImage buildObjectFromNativeQueryCursor(Cursor c) {
        PublicTransportLineImage object = null;
        // Returns null when the cursor lacks the primary key column, so callers get no object for
        // rows selected without the id.
        if (!cursorHasPrimaryKeyAndAlias(c)) {
            return null;
        }

        object = createNewObject();
        fillObjectWithNativeQueryCursor(object, c);

        return object;
    }

    /**
     * Same as the method above, but reads columns under the given alias. This suits joins where
     * several tables' columns share one cursor.
     */
    @Override
    public PublicTransportLineImage buildObjectFromNativeQueryCursorAndAlias(Cursor c, String alias) {
        PublicTransportLineImage object = null;
        if (!cursorHasPrimaryKeyAndAlias(c, alias)) {
            return null;
        }

        object = createNewObject();
        fillObjectWithNativeQueryCursor(object, c, alias);

        return object;
    }

    /**
     * Returns the first non-deleted row whose column equals value in the table's order, or null
     * when none match. With columnPublicTransportLineId and 7, args becomes {"7"} and the WHERE
     * clause tests public_transport_line_id = ? against it.
     */
    public PublicTransportLineImage findOneWithColumn(DatabaseColumn column, Object value) {
        PublicTransportLineImage objectToReturn = null;
        // Rows whose status is "D" (deleted) are skipped
        String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart());
        String [] args = new String[1];
        // value must be non-null, since toString is called on it. The value is passed as a bound
        // string argument, not formatted into the SQL.
        args[0] = value.toString();
        Cursor c = database.executeSelect(sql, args);
        // Only the first row is read even if several match, and the finally block closes the
        // cursor on every path.
        try {
            if (c.moveToNext()) {
                objectToReturn = buildObjectFromNativeQueryCursor(c);
            }
        } finally {
            if (c != null)
                c.close();
        }

        return objectToReturn;
    }

    /**
     * Same query as findOneWithColumn, but collects every matching row in cursor order. Zero
     * matches give an empty list.
     */
    public ArrayList<PublicTransportLineImage> findWithColumn(DatabaseColumn column, Object value) {
        ArrayList<PublicTransportLineImage> objectsToReturn = new ArrayList<PublicTransportLineImage>();
        String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart());
        String [] args = new String[1];
        args[0] = value.toString();
        Cursor c = database.executeSelect(sql, args);
        try {
            // Each row goes through buildObjectFromNativeQueryCursor, so the SQL must select the
            // primary key column for an object to be built.
            while (c.moveToNext()) {
                objectsToReturn.add(buildObjectFromNativeQueryCursor(c));
            }
        }
        catch (Exception ex) {
            // On any exception the caller gets it rather than a partial or empty list. An empty
            // list means the query ran and matched nothing.
            throw new RuntimeException(ex);
        }
        finally {
            if (c != null)
                c.close();
        }

        return objectsToReturn;
    }

    /**
     * Runs the given SQL as-is, with no bound arguments and no status filter. The caller's SELECT
     * decides which rows come back and must include the primary key column.
     */
    public ArrayList<PublicTransportLineImage> findWithNativeSql(String sql) {
        ArrayList<PublicTransportLineImage> objectsToReturn = new ArrayList<PublicTransportLineImage>();
        Cursor c = database.executeSelect(sql);
        try {
            while (c.moveToNext()) {
                objectsToReturn.add(buildObjectFromNativeQueryCursor(c));
            }
        }
        catch (Exception ex) {
            // As in findWithColumn, a failure is thrown and not an empty list returned.
            throw new RuntimeException(ex);
        }
        finally {
            if (c != null)
                c.close();
        }

        return objectsToReturn;
    }


    /**
     * Fills a new list through the inherited fillArrayObjectsWithCriteria, so filtering and
     * ordering come entirely from the criteria.
     */
    public ArrayList<PublicTransportLineImage> findWithCriteria(Criteria criteria) {
        ArrayList<PublicTransportLineImage> objects = new ArrayList<PublicTransportLineImage>();
        fillArrayObjectsWithCriteria(criteria, objects);

        return objects;
    }

    /**
     * Returns a list built from the criteria and this table; the loading itself is left to
     * MDFCriteriaLazyArrayList.
     */
    public MDFCriteriaLazyArrayList<PublicTransportLineImage> findWithCriteriaLazy(Criteria criteria) {
        MDFCriteriaLazyArrayList<PublicTransportLineImage> results = new MDFCriteriaLazyArrayList<PublicTransportLineImage>(criteria, this);
        return results;
    }

    /**
     * A Criteria with no conditions added, run through the same fill path as findWithCriteria.
     */
    public ArrayList<PublicTransportLineImage> findAll() {
        ArrayList<PublicTransportLineImage> objects = new ArrayList<PublicTransportLineImage>();
        Criteria criteria = new Criteria(this);
        fillArrayObjectsWithCriteria(criteria, objects);

        return objects;
    }

    /**
     * Loads every match into a list before picking one, so a broad criteria still reads all its
     * rows.
     */
    public PublicTransportLineImage findOneWithCriteria(Criteria criteria) {
        ArrayList<PublicTransportLineImage> objects = new ArrayList<PublicTransportLineImage>();
        fillArrayObjectsWithCriteria(criteria, objects);

        // The first element in the criteria's order, or null when the list is empty.
        return objects.size() > 0 ? objects.get(0) : null;
    }
}
