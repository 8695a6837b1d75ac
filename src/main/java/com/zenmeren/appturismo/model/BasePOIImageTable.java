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
 * Table definition for POIImage rows kept in the SQLite table poi_image, with its columns, its
 * many-to-one link to POI and its finders. Property names match SQL names except the key: property
 * oid maps to column id.
 */
public abstract class  BasePOIImageTable extends BaseTable {


	// Table Data
	public static final String POIIMAGE_TABLE_NAME = "POIImage";
	public static final String POIIMAGE_SQL_TABLE_NAME = "poi_image";
	// Columns Names
	public static final String POIIMAGE_PROPERTY_OID = "oid";
	public static final String POIIMAGE_PROPERTY_POI_ID = "poi_id";
	public static final String POIIMAGE_PROPERTY_NAME = "name";
	public static final String POIIMAGE_PROPERTY_IMAGE = "image";
	public static final String POIIMAGE_PROPERTY_IMAGELOCALPATH = "imageLocalPath";
	public static final String POIIMAGE_PROPERTY_STATUS = "status";
	public static final String POIIMAGE_PROPERTY_USERALTA = "useralta";
	public static final String POIIMAGE_PROPERTY_USERMOD = "usermod";
	public static final String POIIMAGE_PROPERTY_USERBAJA = "userbaja";
	public static final String POIIMAGE_PROPERTY_FECHAALTA = "fechaalta";
	public static final String POIIMAGE_PROPERTY_FECHAMOD = "fechamod";
	public static final String POIIMAGE_PROPERTY_FECHABAJA = "fechabaja";
	public static final String POIIMAGE_PROPERTY_SIN_VERSION = "sin_version";
	// Columns Sql Names
	public static final String POIIMAGE_SQL_COLUMN_OID = "id";
	public static final String POIIMAGE_SQL_COLUMN_POI_ID = "poi_id";
	public static final String POIIMAGE_SQL_COLUMN_NAME = "name";
	public static final String POIIMAGE_SQL_COLUMN_IMAGE = "image";
	public static final String POIIMAGE_SQL_COLUMN_IMAGELOCALPATH = "imageLocalPath";
	public static final String POIIMAGE_SQL_COLUMN_STATUS = "status";
	public static final String POIIMAGE_SQL_COLUMN_USERALTA = "useralta";
	public static final String POIIMAGE_SQL_COLUMN_USERMOD = "usermod";
	public static final String POIIMAGE_SQL_COLUMN_USERBAJA = "userbaja";
	public static final String POIIMAGE_SQL_COLUMN_FECHAALTA = "fechaalta";
	public static final String POIIMAGE_SQL_COLUMN_FECHAMOD = "fechamod";
	public static final String POIIMAGE_SQL_COLUMN_FECHABAJA = "fechabaja";
	public static final String POIIMAGE_SQL_COLUMN_SIN_VERSION = "sin_version";
	// Fields
	public DatabaseColumn columnOid;
	public DatabaseColumn columnPoiId;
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

	// Relationships
	public static final String POIIMAGE_POI_RELATIONSHIP_NAME = "poi";
	protected TableRelationship poiRelationship;

	// Constructors
	public BasePOIImageTable() {
		super();
		this.name = POIIMAGE_TABLE_NAME;
		this.sqlTableName = POIIMAGE_SQL_TABLE_NAME;
		this.label = "Imagen";
		this.syncMode = TableSyncMode.TableSyncModeRead;
	}
	
	@Override
	public POIImage createNewObject() {
		return new POIImage();
	}


	@Override
	public void initRelationships() {
		poiRelationship = new TableRelationship();
		poiRelationship.setForeignKeyTable(POIImageTable.getCurrent());
		poiRelationship.setPrimaryKeyTable(POITable.getCurrent());
		poiRelationship.setName(POIIMAGE_POI_RELATIONSHIP_NAME);
		poiRelationship.setInverseName(POIIMAGE_POI_RELATIONSHIP_NAME);
		// Many images point at one POI through poi_id. No cascade is configured for this link.
		poiRelationship.setType(TableRelationshipType.ManyToOne);
		poiRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		// Reads columnOid of the POI table and this table's columnPoiId, so initColumns must
		// already have run on both tables, or null is passed as a key column. The cast requires
		// database to be a BaseAppTurismoDatabase.
		poiRelationship.addPrimaryKeyColumn(((BaseAppTurismoDatabase)database).pOITable.columnOid);
		poiRelationship.addForeignKeyColumn(this.columnPoiId);
		addRelationship(poiRelationship);
	}
	
	public TableRelationship getPoiRelationship() {
		return this.poiRelationship;
	}
	
	@Override
	public void initColumns() {
		
		columnOid = new DatabaseColumn();
		columnOid.setSqlName(POIIMAGE_SQL_COLUMN_OID);
		columnOid.setPropertyName(POIIMAGE_PROPERTY_OID);
		columnOid.setLabel("Oid");
		columnOid.setDbType(DatabaseColumnType.PKInteger);
		columnOid.setDbTypeString("PKINT");
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnOid.setPk(true);
		columnOid.setNullable(false);
		columnOid.setAutoincrement(true);
		addColumn(columnOid);
    	
		columnPoiId = new DatabaseColumn();
		columnPoiId.setSqlName(POIIMAGE_SQL_COLUMN_POI_ID);
		columnPoiId.setPropertyName(POIIMAGE_PROPERTY_POI_ID);
		columnPoiId.setLabel("Punto");
		// Typed PKInteger like columnOid, but neither key nor required; it is the foreign-key
		// column of poiRelationship, so an image may have no POI.
		columnPoiId.setDbType(DatabaseColumnType.PKInteger);
		columnPoiId.setDbTypeString("PKINT");
		columnPoiId.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnPoiId.setPk(false);
		columnPoiId.setAutoincrement(false);
		columnPoiId.setNullable(true);
		columnPoiId.setAutoincrement(false);
		addColumn(columnPoiId);
    	
		columnName = new DatabaseColumn();
		columnName.setSqlName(POIIMAGE_SQL_COLUMN_NAME);
		columnName.setPropertyName(POIIMAGE_PROPERTY_NAME);
		columnName.setLabel("Nombre");
		columnName.setDbType(DatabaseColumnType.Varchar);
		columnName.setDbTypeString("VARCHAR");
		columnName.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnName.setPk(false);
		columnName.setAutoincrement(false);
		columnName.setNullable(true);
		columnName.setAutoincrement(false);
		addColumn(columnName);
    	
		columnImage = new DatabaseColumn();
		columnImage.setSqlName(POIIMAGE_SQL_COLUMN_IMAGE);
		columnImage.setPropertyName(POIIMAGE_PROPERTY_IMAGE);
		columnImage.setLabel("Imagen");
		columnImage.setDbType(DatabaseColumnType.Image);
		columnImage.setDbTypeString("IMAGE");
		// Framework type is Image, but the value is stored as a varchar in SQLite.
		columnImage.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnImage.setPk(false);
		columnImage.setAutoincrement(false);
		columnImage.setNullable(true);
		columnImage.setAutoincrement(false);
		addColumn(columnImage);
		// Set after addColumn; automatic file sync is turned off for the image column.
		columnImage.setAutoSyncFile(false);
    	
		// Companion column for the image's local file; it has no label or type string and is
		// marked not to sync.
		columnImageLocalPath = new DatabaseColumn();
		columnImageLocalPath.setSqlName(POIIMAGE_SQL_COLUMN_IMAGELOCALPATH);
		columnImageLocalPath.setPropertyName(POIIMAGE_PROPERTY_IMAGELOCALPATH);
		columnImageLocalPath.setDbType(DatabaseColumnType.LocalFile);
		columnImageLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnImageLocalPath.setPk(false);
		columnImageLocalPath.setAutoincrement(false);
		columnImageLocalPath.setNullable(true);
		columnImageLocalPath.setSync(false);
		// Ties the image column to its local-path column before that column is added.
		columnImage.setLocalFileColumn(columnImageLocalPath);
		addColumn(columnImageLocalPath);
    	
		columnStatus = new DatabaseColumn();
		columnStatus.setSqlName(POIIMAGE_SQL_COLUMN_STATUS);
		columnStatus.setPropertyName(POIIMAGE_PROPERTY_STATUS);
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
		columnUseralta.setSqlName(POIIMAGE_SQL_COLUMN_USERALTA);
		columnUseralta.setPropertyName(POIIMAGE_PROPERTY_USERALTA);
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
		columnUsermod.setSqlName(POIIMAGE_SQL_COLUMN_USERMOD);
		columnUsermod.setPropertyName(POIIMAGE_PROPERTY_USERMOD);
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
		columnUserbaja.setSqlName(POIIMAGE_SQL_COLUMN_USERBAJA);
		columnUserbaja.setPropertyName(POIIMAGE_PROPERTY_USERBAJA);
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
		columnFechaalta.setSqlName(POIIMAGE_SQL_COLUMN_FECHAALTA);
		columnFechaalta.setPropertyName(POIIMAGE_PROPERTY_FECHAALTA);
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
		columnFechamod.setSqlName(POIIMAGE_SQL_COLUMN_FECHAMOD);
		columnFechamod.setPropertyName(POIIMAGE_PROPERTY_FECHAMOD);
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
		columnFechabaja.setSqlName(POIIMAGE_SQL_COLUMN_FECHABAJA);
		columnFechabaja.setPropertyName(POIIMAGE_PROPERTY_FECHABAJA);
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
		columnSinVersion.setSqlName(POIIMAGE_SQL_COLUMN_SIN_VERSION);
		columnSinVersion.setPropertyName(POIIMAGE_PROPERTY_SIN_VERSION);
		columnSinVersion.setLabel("Sin_version");
		columnSinVersion.setDbType(DatabaseColumnType.Integer);
		columnSinVersion.setDbTypeString("VERSION");
		columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSinVersion.setPk(false);
		columnSinVersion.setAutoincrement(false);
		columnSinVersion.setNullable(true);
		columnSinVersion.setAutoincrement(false);
		addColumn(columnSinVersion);
    	
    	
		// These role assignments must come after the columns are built; placed earlier they would
		// hold null.
		versionColumn = columnSinVersion;
		createdAtColumn = columnFechaalta;
		modifiedAtColumn = columnFechamod;
		deletedAtColumn = columnFechabaja;
		statusColumn = columnStatus;
		
		
	}
   
    
    /**
     * Build an object not saved in database from Cursor
     * @param rawQueryCursor	Cursor retrieved after executin query
     * @return 					A empty objet with values for the object in cursor, or null
     */
	@Override
	public POIImage buildObjectFromNativeQueryCursor(Cursor rawQueryCursor) {
		POIImage obj = null;
		// Returns null when the cursor fails the primary-key check, so callers collecting results
		// may receive nulls.
		if ( !cursorHasPrimaryKeyAndAlias(rawQueryCursor) )
    		return null;
		obj = createNewObject();
		fillObjectWithNativeQueryCursor(obj, rawQueryCursor);
		return obj;
	}

    /**
     * Extract an object's values from the Cursor. Useful when Query has been configured with an alias
     * @param rawQueryCursor	Cursor retrieved after executin query
     * @param alias				Alias configured in the query
     * @return					A empty object with values for the  object in cursor, or null
     */
    @Override
    public POIImage buildObjectFromNativeQueryCursorAndAlias(Cursor rawQueryCursor, String alias) {
    	POIImage obj = null;
		// Same as buildObjectFromNativeQueryCursor, but the key column is looked up under the
		// given alias.
		if ( !cursorHasPrimaryKeyAndAlias(rawQueryCursor, alias) )
    		return null;
		obj = createNewObject();
		fillObjectWithNativeQueryCursor(obj, rawQueryCursor, alias);
		return obj;
	}

	//***********************
	// FIND METHODS
	//***********************
    
    /**
     * Returns the first {@link POIImage} in table that has the given {@link DatabaseColumn} to value
     * @param column	The {@link DatabaseColumn} to search in
     * @param value		The searched value
     * @return			The first {@link POIImage} that fulfills the search, or <code>null</code> if none has been found
     */
    public POIImage findOneWithColumn(DatabaseColumn column, Object value) {
    	// Only value is bound as a parameter; the column name, status column and order-by part are
    	// formatted into the SQL text. value must not be null, since toString() is called on it.
    	// Rows whose status is 'D' are skipped, and so are rows with a NULL status, because NULL
    	// != 'D' is not true in SQL.
    	Cursor query = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart()), new String[]{value.toString()});
		try {
			// The loop returns on its first row, so the result is the first row in the order from
			// getOrderByPart(). An empty result falls through to null. There is no catch here, so
			// query errors reach the caller, as in findWithColumn.
			while (query.moveToNext()) {
				POIImage b = buildObjectFromNativeQueryCursor(query);
				return b;
			}
			return null;
		} finally {
			// Runs on the early return and on an exception alike, so the cursor is always closed
			// once it was opened.
			if (query != null)
				query.close();
		}
    }
    
    /**
     * Returns all {@link POIImage} in table that has the given {@link DatabaseColumn} to value
     * @param column	The {@link DatabaseColumn} to search in
     * @param value		The searched value
     * @return			An {@link ArrayList} with all {@link POIImage} that fulfill the search
     */
    public ArrayList<POIImage> findWithColumn(DatabaseColumn column, Object value) {
    	ArrayList<POIImage> objects = new ArrayList<POIImage>();
    	// Same query as findOneWithColumn: value must not be null, and rows with status 'D' or a
    	// NULL status are left out.
    	Cursor query = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart()), new String[]{value.toString()});
		try {
			while (query.moveToNext()) {
				// A row that fails the primary-key check in buildObjectFromNativeQueryCursor gives
				// null, and that null is still added to the list.
				POIImage obj = buildObjectFromNativeQueryCursor(query);
				objects.add(obj);
			}
		} catch (Exception e) {
			// A failure while reading rows is passed on to the caller, while no match yields an
			// empty list.
			throw new RuntimeException(e);
		} finally {
			if (query != null)
				query.close();
		}
		return objects;
    }
    
    
    
    /**
     * Returns all {@link POIImage} in table that fulfill the Sql
     * @param sql	Sql to search
     * @return		An {@link ArrayList} with all {@link POIImage} that fulfill the search
     */
    public ArrayList<POIImage> findWithNativeSql(String sql) {
    	ArrayList<POIImage> objects = new ArrayList<POIImage>();
    	// The SQL runs exactly as passed, with no parameters and no status filter, so rows with
    	// status 'D' come back unless the query itself excludes them.
    	Cursor query = database.executeSelect(sql);
		try {
			while (query.moveToNext()) {
				POIImage obj = buildObjectFromNativeQueryCursor(query);
				objects.add(obj);
			}
		} catch (Exception e) {
			// As in findWithColumn, a read failure is passed on rather than returning a partial list.
			throw new RuntimeException(e);
		} finally {
			if (query != null)
				query.close();
		}
		return objects;
    }
    
    
    //******************
    // ArrayList
    //******************
    
    /**
     * Returns all {@link POIImage} in table that fulfill the given {@link Criteria}
     * @param criteria	The {@link Criteria} to be used
     * @return		An {@link ArrayList} with all {@link POIImage} that fulfill the search
     */
    public ArrayList<POIImage> findWithCriteria(Criteria criteria) {
    	ArrayList<POIImage> objects = new ArrayList<POIImage>();
    	// Loads all matching rows into the list before returning.
    	fillArrayObjectsWithCriteria(criteria, objects);
		return objects;
    }
    
    //******************
    // CriteriaLazyArrayList
    //******************
    
    /** Returns all {@link POIImage} in table that fulfill the given {@link Criteria} using a {@link MDFCriteriaLazyArrayList }
      * @param criteria	The {@link Criteria} to be used
      * @return     An {@link MDFCriteriaLazyArrayList } with all {@link POIImage} that fulfill the search
      */
    public MDFCriteriaLazyArrayList<POIImage> findWithCriteriaLazy(Criteria criteria) {
       // The list is given the criteria and this table; rows are read through it rather than in
       // this method.
       MDFCriteriaLazyArrayList<POIImage> results = new MDFCriteriaLazyArrayList<POIImage>(criteria,this);
       return results;
    }
    
    
    /**
     * Returns all {@link POIImage} in table
     * @return		An {@link ArrayList} with all {@link POIImage} that fulfill the search
     */
    public ArrayList<POIImage> findAll() {
    	ArrayList<POIImage> objects = new ArrayList<POIImage>();
    	// A criteria with no conditions added, built on this table.
    	Criteria criteria = new Criteria(this);
    	fillArrayObjectsWithCriteria(criteria, objects);
		return objects;
    }

    //******************
    // ONE
    //******************

    /**
     * Returns the first {@link POIImage} in table that fulfills the given {@link Criteria}, or <code>null</code> if none has been found
     * @param criteria	The {@link Criteria} to be used
     * @return	The {@link POIImage} found, or <code>null</code> if none has been found
     */
    public POIImage findOneWithCriteria(Criteria criteria) {
    	ArrayList<POIImage> objects = new ArrayList<POIImage>();
    	fillArrayObjectsWithCriteria(criteria, objects);
    	// Every match is loaded before the first is taken, so a broad criteria reads all rows;
    	// which row is first depends on the criteria's ordering.
    	return objects.size() > 0 ? objects.get(0) : null;
	}



}
