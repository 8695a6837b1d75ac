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

/**
 * Schema for the poi_video table: its columns, the many-to-one link to POI, and typed finders
 * returning POIVideo. POIVideoTable's getCurrent instance is used when the relationship is built.
 */
public abstract class BasePOIVideoTable extends BaseTable {

	/*begin_generated_1*/
	public DatabaseColumn columnOid;
	
/**
	 * The name of the property of the column in the object
	 */
	public static final String POIVIDEO_PROPERTY_OID = "oid";
	
	/*end_generated_1*/
	
	/*begin_generated_2*/
	public static final String POIVIDEO_TABLE_NAME = "POIVideo";
	
	/**
	 * The name of the SQL column
	 */
	public static final String POIVIDEO_SQL_COLUMN_OID = "id";
	
	/*end_generated_2*/
	
	/*begin_generated_3*/
	public DatabaseColumn columnPoiId;
	
/**
	 * The name of the property of the column in the object
	 */
	public static final String POIVIDEO_PROPERTY_POI_ID = "poi_id";
	
	/*end_generated_3*/
	
	/*begin_generated_4*/
	public static final String POIVIDEO_SQL_TABLE_NAME = "poi_video";
	
	/**
	 * The name of the SQL column
	 */
	public static final String POIVIDEO_SQL_COLUMN_POI_ID = "poi_id";
	
	/*end_generated_4*/
	
	/*begin_generated_5*/
	public DatabaseColumn columnTitle;
	
/**
	 * The name of the property of the column in the object
	 */
	public static final String POIVIDEO_PROPERTY_TITLE = "title";
	
	/*end_generated_5*/
	
	/*begin_generated_6*/
	/**
	 * The name of the SQL column
	 */
	public static final String POIVIDEO_SQL_COLUMN_TITLE = "title";
	
	/*end_generated_6*/
	
	/*begin_generated_7*/
	public DatabaseColumn columnUrl;
	
/**
	 * The name of the property of the column in the object
	 */
	public static final String POIVIDEO_PROPERTY_URL = "url";
	
	/*end_generated_7*/
	
	/*begin_generated_8*/
	/**
	 * The name of the SQL column
	 */
	public static final String POIVIDEO_SQL_COLUMN_URL = "url";
	
	/*end_generated_8*/
	
	/*begin_generated_9*/
	public DatabaseColumn columnFile;
	
/**
	 * The name of the property of the column in the object
	 */
	public static final String POIVIDEO_PROPERTY_FILE = "file";
	
	/*end_generated_9*/
	
	/*begin_generated_10*/
	/**
	 * The name of the SQL column
	 */
	public static final String POIVIDEO_SQL_COLUMN_FILE = "file";
	
	/*end_generated_10*/
	
	/*begin_generated_11*/
	public DatabaseColumn columnFileLocalPath;
	
/**
	 * The name of the property of the column in the object
	 */
	public static final String POIVIDEO_PROPERTY_FILELOCALPATH = "fileLocalPath";
	
	/*end_generated_11*/
	
	/*begin_generated_12*/
	/**
	 * The name of the SQL column
	 */
	public static final String POIVIDEO_SQL_COLUMN_FILELOCALPATH = "fileLocalPath";
	
	/*end_generated_12*/
	
	/*begin_generated_13*/
	public DatabaseColumn columnStatus;
	
/**
	 * The name of the property of the column in the object
	 */
	public static final String POIVIDEO_PROPERTY_STATUS = "status";
	
	/*end_generated_13*/
	
	/*begin_generated_14*/
	/**
	 * The name of the SQL column
	 */
	public static final String POIVIDEO_SQL_COLUMN_STATUS = "status";
	
	/*end_generated_14*/
	
	/*begin_generated_15*/
	public DatabaseColumn columnUseralta;
	
/**
	 * The name of the property of the column in the object
	 */
	public static final String POIVIDEO_PROPERTY_USERALTA = "useralta";
	
	/*end_generated_15*/
	
	/*begin_generated_16*/
	/**
	 * The name of the SQL column
	 */
	public static final String POIVIDEO_SQL_COLUMN_USERALTA = "useralta";
	
	/*end_generated_16*/
	
	/*begin_generated_17*/
	public DatabaseColumn columnUsermod;
	
/**
	 * The name of the property of the column in the object
	 */
	public static final String POIVIDEO_PROPERTY_USERMOD = "usermod";
	
	/*end_generated_17*/
	
	/*begin_generated_18*/
	/**
	 * The name of the SQL column
	 */
	public static final String POIVIDEO_SQL_COLUMN_USERMOD = "usermod";
	
	/*end_generated_18*/
	
	/*begin_generated_19*/
	public DatabaseColumn columnUserbaja;
	
/**
	 * The name of the property of the column in the object
	 */
	public static final String POIVIDEO_PROPERTY_USERBAJA = "userbaja";
	
	/*end_generated_19*/
	
	/*begin_generated_20*/
	/**
	 * The name of the SQL column
	 */
	public static final String POIVIDEO_SQL_COLUMN_USERBAJA = "userbaja";
	
	/*end_generated_20*/
	
	/*begin_generated_21*/
	public DatabaseColumn columnFechaalta;
	
/**
	 * The name of the property of the column in the object
	 */
	public static final String POIVIDEO_PROPERTY_FECHAALTA = "fechaalta";
	
	/*end_generated_21*/
	
	/*begin_generated_22*/
	/**
	 * The name of the SQL column
	 */
	public static final String POIVIDEO_SQL_COLUMN_FECHAALTA = "fechaalta";
	
	/*end_generated_22*/
	
	/*begin_generated_23*/
	public DatabaseColumn columnFechamod;
	
/**
	 * The name of the property of the column in the object
	 */
	public static final String POIVIDEO_PROPERTY_FECHAMOD = "fechamod";
	
	/*end_generated_23*/
	
	/*begin_generated_24*/
	/**
	 * The name of the SQL column
	 */
	public static final String POIVIDEO_SQL_COLUMN_FECHAMOD = "fechamod";
	
	/*end_generated_24*/
	
	/*begin_generated_25*/
	public DatabaseColumn columnFechabaja;
	
/**
	 * The name of the property of the column in the object
	 */
	public static final String POIVIDEO_PROPERTY_FECHABAJA = "fechabaja";
	
	/*end_generated_25*/
	
	/*begin_generated_26*/
	/**
	 * The name of the SQL column
	 */
	public static final String POIVIDEO_SQL_COLUMN_FECHABAJA = "fechabaja";
	
	/*end_generated_26*/
	
	/*begin_generated_27*/
	public DatabaseColumn columnSinVersion;
	
/**
	 * The name of the property of the column in the object
	 */
	public static final String POIVIDEO_PROPERTY_SIN_VERSION = "sin_version";
	
	/*end_generated_27*/
	
	/*begin_generated_28*/
	/**
	 * The name of the SQL column
	 */
	public static final String POIVIDEO_SQL_COLUMN_SIN_VERSION = "sin_version";
	
	/*end_generated_28*/
	
	/*begin_generated_29*/
	public static final String POIVIDEO_POI_RELATIONSHIP_NAME= "poi";
	protected TableRelationship poiRelationship;
	public TableRelationship getPoiRelationship() {
		return poiRelationship;
	}
	/*end_generated_29*/
	
	public BasePOIVideoTable() {
		super();
		// name is the logical table name, while sqlTableName is the SQLite table every query in
		// this class reads.
		this.name = POIVIDEO_TABLE_NAME;
		this.sqlTableName = POIVIDEO_SQL_TABLE_NAME;
		
		this.label = "V\u00eddeo";
		
		// Rows of this table are synced in read mode only.
		this.syncMode = TableSyncMode.TableSyncModeRead;
	}
	
	/*begin_generated_6*/
	
    @Override
    public POIVideo createNewObject() {
        return new POIVideo();
    }
	
	/*end_generated_6*/
	
	@Override
	public void initRelationships() {
		/*begin_generated_7*/
		poiRelationship = new TableRelationship();
		
		// The foreign-key side is this table and the primary-key side is the POI table. Both come
		// from getCurrent, so those instances must exist before relationships are initialised.
		poiRelationship.setForeignKeyTable(POIVideoTable.getCurrent());
		poiRelationship.setPrimaryKeyTable(POITable.getCurrent());
		
		poiRelationship.setName(POIVIDEO_POI_RELATIONSHIP_NAME);
		// The inverse has the same name, "poi", as the forward link.
		poiRelationship.setInverseName("poi");
		
		// Many videos point to one POI. Deleting a POI takes no action on its videos.
		poiRelationship.setType(TableRelationshipType.ManyToOne);
		poiRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		
		// Needs this.database to be a BaseAppTurismoDatabase, or the cast throws
		// ClassCastException. Both tables' columns must already exist, so initColumns has to run
		// before this method or null columns get linked.
		poiRelationship.addPrimaryKeyColumn(((BaseAppTurismoDatabase)this.database).pOITable.columnOid);
		poiRelationship.addForeignKeyColumn(this.columnPoiId);
		
		
		
		
		addRelationship(poiRelationship);
		
		/*end_generated_7*/
		
	}
	
	/**
	 * Builds every column in a fixed order. The role fields at the end and the relationship in
	 * initRelationships point at these instances, so renaming or dropping one means changing those
	 * too.
	 */
	@Override
	public void initColumns() {
		columnOid = new DatabaseColumn();
		columnOid.setSqlName(POIVIDEO_SQL_COLUMN_OID);
		columnOid.setPropertyName(POIVIDEO_PROPERTY_OID);
		columnOid.setLabel("Oid");
		columnOid.setDbType(DatabaseColumnType.PKInteger);
		columnOid.setDbTypeString("PKINT");
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		
		// The only primary key: it is non-null and autoincremented, mapping property oid to SQL
		// column id.
		columnOid.setPk(true);
		columnOid.setNullable(false);
		columnOid.setAutoincrement(true);
		
		
		
		this.addColumn(columnOid);
		
		columnPoiId = new DatabaseColumn();
		columnPoiId.setSqlName(POIVIDEO_SQL_COLUMN_POI_ID);
		columnPoiId.setPropertyName(POIVIDEO_PROPERTY_POI_ID);
		columnPoiId.setLabel("Punto");
		// Holds the id of the linked POI, so it shares the PKInteger type of the POI key without
		// being a key itself. It is nullable, so a video may have no POI.
		columnPoiId.setDbType(DatabaseColumnType.PKInteger);
		columnPoiId.setDbTypeString("PKINT");
		columnPoiId.setSqliteType(SqliteDatabaseColumnType.Integer);
		
		columnPoiId.setPk(false);
		columnPoiId.setAutoincrement(false);
		columnPoiId.setNullable(true);
		columnPoiId.setAutoincrement(false);
		
		
		this.addColumn(columnPoiId);
		
		
		columnTitle = new DatabaseColumn();
		columnTitle.setSqlName(POIVIDEO_SQL_COLUMN_TITLE);
		columnTitle.setPropertyName(POIVIDEO_PROPERTY_TITLE);
		columnTitle.setLabel("T\u00edtulo");
		columnTitle.setDbType(DatabaseColumnType.Varchar);
		columnTitle.setDbTypeString("VARCHAR");
		columnTitle.setSqliteType(SqliteDatabaseColumnType.Varchar);
		
		columnTitle.setPk(false);
		columnTitle.setAutoincrement(false);
		columnTitle.setNullable(true);
		columnTitle.setAutoincrement(false);
		
		
		this.addColumn(columnTitle);
		
		columnUrl = new DatabaseColumn();
		columnUrl.setSqlName(POIVIDEO_SQL_COLUMN_URL);
		columnUrl.setPropertyName(POIVIDEO_PROPERTY_URL);
		columnUrl.setLabel("Youtube URL");
		columnUrl.setDbType(DatabaseColumnType.Varchar);
		columnUrl.setDbTypeString("VARCHAR");
		columnUrl.setSqliteType(SqliteDatabaseColumnType.Varchar);
		
		columnUrl.setPk(false);
		columnUrl.setAutoincrement(false);
		columnUrl.setNullable(true);
		columnUrl.setAutoincrement(false);
		
		
		this.addColumn(columnUrl);
		
		columnFile = new DatabaseColumn();
		columnFile.setSqlName(POIVIDEO_SQL_COLUMN_FILE);
		columnFile.setPropertyName(POIVIDEO_PROPERTY_FILE);
		columnFile.setLabel("Fichero del v\u00eddeo");
		columnFile.setDbType(DatabaseColumnType.File);
		columnFile.setDbTypeString("FILE");
		// The FILE type is stored as text in SQLite.
		columnFile.setSqliteType(SqliteDatabaseColumnType.Varchar);
		
		columnFile.setPk(false);
		columnFile.setAutoincrement(false);
		columnFile.setNullable(true);
		columnFile.setAutoincrement(false);
		
		
		this.addColumn(columnFile);
		
		
		// The remote file of this column is not synced automatically.
		columnFile.setAutoSyncFile(false);
		
		
		columnFileLocalPath = new DatabaseColumn();
		columnFileLocalPath.setSqlName(POIVIDEO_SQL_COLUMN_FILELOCALPATH);
		columnFileLocalPath.setPropertyName(POIVIDEO_PROPERTY_FILELOCALPATH);
		// This column lives only on the device: it has no label or type string, and setSync(false)
		// keeps it out of sync. setLocalFileColumn then ties it to columnFile as that column's
		// local-file column.
		columnFileLocalPath.setDbType(DatabaseColumnType.LocalFile);
		columnFileLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
		
		columnFileLocalPath.setPk(false);
		columnFileLocalPath.setAutoincrement(false);
		columnFileLocalPath.setNullable(true);
		columnFileLocalPath.setSync(false);
		
		columnFile.setLocalFileColumn(columnFileLocalPath);
		
		this.addColumn(columnFileLocalPath);
		
		columnStatus = new DatabaseColumn();
		columnStatus.setSqlName(POIVIDEO_SQL_COLUMN_STATUS);
		columnStatus.setPropertyName(POIVIDEO_PROPERTY_STATUS);
		columnStatus.setLabel("Status");
		// Single-character status. The finders below skip rows whose status is 'D'.
		columnStatus.setDbType(DatabaseColumnType.Char);
		columnStatus.setDbTypeString("STATUS");
		columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		
		columnStatus.setPk(false);
		columnStatus.setAutoincrement(false);
		columnStatus.setNullable(true);
		columnStatus.setAutoincrement(false);
		
		
		this.addColumn(columnStatus);
		
		columnUseralta = new DatabaseColumn();
		columnUseralta.setSqlName(POIVIDEO_SQL_COLUMN_USERALTA);
		columnUseralta.setPropertyName(POIVIDEO_PROPERTY_USERALTA);
		columnUseralta.setLabel("Useralta");
		columnUseralta.setDbType(DatabaseColumnType.PKInteger);
		// The user columns are integers told apart only by their type strings USER_ALTA, USER_MOD
		// and USER_BAJA.
		columnUseralta.setDbTypeString("USER_ALTA");
		columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
		
		columnUseralta.setPk(false);
		columnUseralta.setAutoincrement(false);
		columnUseralta.setNullable(true);
		columnUseralta.setAutoincrement(false);
		
		
		this.addColumn(columnUseralta);
		
		columnUsermod = new DatabaseColumn();
		columnUsermod.setSqlName(POIVIDEO_SQL_COLUMN_USERMOD);
		columnUsermod.setPropertyName(POIVIDEO_PROPERTY_USERMOD);
		columnUsermod.setLabel("Usermod");
		columnUsermod.setDbType(DatabaseColumnType.PKInteger);
		columnUsermod.setDbTypeString("USER_MOD");
		columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
		
		columnUsermod.setPk(false);
		columnUsermod.setAutoincrement(false);
		columnUsermod.setNullable(true);
		columnUsermod.setAutoincrement(false);
		
		
		this.addColumn(columnUsermod);
		
		columnUserbaja = new DatabaseColumn();
		columnUserbaja.setSqlName(POIVIDEO_SQL_COLUMN_USERBAJA);
		columnUserbaja.setPropertyName(POIVIDEO_PROPERTY_USERBAJA);
		columnUserbaja.setLabel("Userbaja");
		columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		columnUserbaja.setDbTypeString("USER_BAJA");
		columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		
		columnUserbaja.setPk(false);
		columnUserbaja.setAutoincrement(false);
		columnUserbaja.setNullable(true);
		columnUserbaja.setAutoincrement(false);
		
		
		this.addColumn(columnUserbaja);
		
		columnFechaalta = new DatabaseColumn();
		columnFechaalta.setSqlName(POIVIDEO_SQL_COLUMN_FECHAALTA);
		columnFechaalta.setPropertyName(POIVIDEO_PROPERTY_FECHAALTA);
		columnFechaalta.setLabel("Fechaalta");
		columnFechaalta.setDbType(DatabaseColumnType.Integer);
		// Date columns are stored as integers, marked by creation, modification and deletion type
		// strings.
		columnFechaalta.setDbTypeString("CREATION_DATE");
		columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
		
		columnFechaalta.setPk(false);
		columnFechaalta.setAutoincrement(false);
		columnFechaalta.setNullable(true);
		columnFechaalta.setAutoincrement(false);
		
		
		this.addColumn(columnFechaalta);
		
		columnFechamod = new DatabaseColumn();
		columnFechamod.setSqlName(POIVIDEO_SQL_COLUMN_FECHAMOD);
		columnFechamod.setPropertyName(POIVIDEO_PROPERTY_FECHAMOD);
		columnFechamod.setLabel("Fechamod");
		columnFechamod.setDbType(DatabaseColumnType.Integer);
		columnFechamod.setDbTypeString("MODIFICATION_DATE");
		columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
		
		columnFechamod.setPk(false);
		columnFechamod.setAutoincrement(false);
		columnFechamod.setNullable(true);
		columnFechamod.setAutoincrement(false);
		
		
		this.addColumn(columnFechamod);
		
		columnFechabaja = new DatabaseColumn();
		columnFechabaja.setSqlName(POIVIDEO_SQL_COLUMN_FECHABAJA);
		columnFechabaja.setPropertyName(POIVIDEO_PROPERTY_FECHABAJA);
		columnFechabaja.setLabel("Fechabaja");
		columnFechabaja.setDbType(DatabaseColumnType.Integer);
		columnFechabaja.setDbTypeString("DELETION_DATE");
		columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		
		columnFechabaja.setPk(false);
		columnFechabaja.setAutoincrement(false);
		columnFechabaja.setNullable(true);
		columnFechabaja.setAutoincrement(false);
		
		
		this.addColumn(columnFechabaja);
		
		columnSinVersion = new DatabaseColumn();
		columnSinVersion.setSqlName(POIVIDEO_SQL_COLUMN_SIN_VERSION);
		columnSinVersion.setPropertyName(POIVIDEO_PROPERTY_SIN_VERSION);
		columnSinVersion.setLabel("Sin_version");
		columnSinVersion.setDbType(DatabaseColumnType.Integer);
		columnSinVersion.setDbTypeString("VERSION");
		columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		
		columnSinVersion.setPk(false);
		columnSinVersion.setAutoincrement(false);
		columnSinVersion.setNullable(true);
		columnSinVersion.setAutoincrement(false);
		
		
		this.addColumn(columnSinVersion);
		
		
		// Gives the base table its version, created, modified, deleted and status columns by role.
		this.versionColumn = columnSinVersion;
		this.createdAtColumn = columnFechaalta;
		this.modifiedAtColumn = columnFechamod;
		this.deletedAtColumn = columnFechabaja;
		this.statusColumn = columnStatus;
		
		// Title is the only default sort column.
		this.sortColumns.add(new SortColumn(columnTitle, true));
		
	}
	

    /**
     * Returns null, not an empty object, when the cursor row lacks the primary key, so callers
     * must check for null.
     */
    @Override
    public POIVideo buildObjectFromNativeQueryCursor(Cursor c) {
        POIVideo object = null;
        if (!cursorHasPrimaryKeyAndAlias(c)) { return null; }
        else {
        object = createNewObject();
        fillObjectWithNativeQueryCursor(object, c);
        }
        return object;
        }

        /**
         * Same as the method above, but the key is looked up under the given alias.
         */
        @Override
        public POIVideo buildObjectFromNativeQueryCursorAndAlias(Cursor c, String alias) {
        POIVideo object = null;
        if (!cursorHasPrimaryKeyAndAlias(c, alias)) { return null; }
        else {
        object = createNewObject();
        fillObjectWithNativeQueryCursor(object, c, alias); }
        return object;
        }

	
	/*begin_generated_14*/
	
    public POIVideo findOneWithColumn(DatabaseColumn column, Object value) {
        // Returns the first row whose column equals value, skipping status 'D' and following the
        // default order, or null when nothing matches. Table and column names are formatted into
        // the SQL, while value is bound as a parameter through toString, so a null value throws.
        // In SQL, status != 'D' is not true for a NULL status, so rows with no status are left out
        // as well.
        POIVideo object = null;
        Cursor c = this.database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", getOrderByPart()), new String[]{value.toString()});
        try {
        while (c.moveToNext()) {
        object = buildObjectFromNativeQueryCursor(c);
        // Only the first row is read. If that row lacks the primary key, the result is still null.
        break;
        }
        }
        finally {
        // The cursor is closed on every path, including exceptions.
        if (c != null) { c.close(); }
        }
        return object;
        }
		
	/*end_generated_14*/
	
	
	/*begin_generated_15*/
	
    public ArrayList<POIVideo> findWithColumn(DatabaseColumn column, Object value) {
        // Uses the same filter and order as findOneWithColumn but returns every match. No rows
        // gives an empty list and any exception is rethrown with its cause. A row lacking the primary key adds a
        // null entry.
        ArrayList<POIVideo> objectList = new ArrayList<POIVideo>();
        POIVideo object = null;
        Cursor c = this.database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", getOrderByPart()), new String[]{value.toString()});
        try {
        while (c.moveToNext()) {
        object = buildObjectFromNativeQueryCursor(c);
        objectList.add(object);
        }
        } catch(Exception e){ throw new RuntimeException(e);
        }finally {
        if (c != null) { c.close(); }
        }
        return objectList;
        }
		
	/*end_generated_15*/
	
	
	/*begin_generated_16*/
	
    public ArrayList<POIVideo> findWithNativeSql(String sql) {
        // Runs sql exactly as given, with no status filter or ordering added. Each row must carry
        // this table's primary key, or a null entry is added. An exception is rethrown with its
        // cause rather than returning a partial list.
        ArrayList<POIVideo> objectList = new ArrayList<POIVideo>();
        POIVideo object = null;
        Cursor c = this.database.executeSelect(sql);
        try {
        while (c.moveToNext()) {
        object = buildObjectFromNativeQueryCursor(c);
        objectList.add(object);
        }
        } catch(Exception e){ throw new RuntimeException(e);
        }finally {
        if (c != null) { c.close(); }
        }
        return objectList;
        }
		
	/*end_generated_16*/
	
	
	/*begin_generated_17*/
	
    public ArrayList<POIVideo> findWithCriteria(Criteria criteria) {
        ArrayList<POIVideo> objectList = new ArrayList<POIVideo>();
        // Filtering and ordering come from the criteria. The returned list is never null here.
        this.fillArrayObjectsWithCriteria(criteria, objectList);
        return objectList;
        }
		
	/*end_generated_17*/

    public MDFCriteriaLazyArrayList<POIVideo> findWithCriteriaLazy(Criteria criteria) {
        // No query runs in this method; the list is only given the criteria and this table.
        MDFCriteriaLazyArrayList<POIVideo> objectList = new MDFCriteriaLazyArrayList<POIVideo>(criteria, this);
        return objectList;
    }
	
	/*begin_generated_18*/
	
    public ArrayList<POIVideo> findAll() {
        ArrayList<POIVideo> objectList = new ArrayList<POIVideo>();
        // An empty criteria on this table, so no condition is added here.
        Criteria criteria = new Criteria(this);
        this.fillArrayObjectsWithCriteria(criteria, objectList);
        return objectList;
        }
		
	/*end_generated_18*/
	

    public POIVideo findOneWithCriteria(Criteria criteria) {
        ArrayList<POIVideo> objectList = new ArrayList<POIVideo>();
        this.fillArrayObjectsWithCriteria(criteria, objectList);
        // All matches are loaded but only the first is returned, or null when there are none.
        return objectList.size() > 0 ? objectList.get(0) : null;
    }


	
}
