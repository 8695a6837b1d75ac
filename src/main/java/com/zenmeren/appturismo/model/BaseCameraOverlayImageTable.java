/*
 * Defines the camera_overlay_image table for the mdf mapping layer and turns its rows into
 * CameraOverlayImage objects. The constructor sets the table's names, label and read sync mode.
 * initColumns builds and registers the column descriptors, marks which ones hold the version, the
 * creation, modification and deletion dates and the status, and adds a sort on the title column.
 * The column finders write their own SELECT, which drops rows whose status is 'D' and appends
 * getOrderByPart(). The criteria finders pass the work to the inherited
 * fillArrayObjectsWithCriteria. Each cursor row becomes an object through
 * buildObjectFromNativeQueryCursor, which starts from createNewObject.
 */
package com.zenmeren.appturismo.model;

import android.database.Cursor;

import com.zenmeren.mdf.BaseTable;
import com.zenmeren.mdf.DatabaseColumn;
import com.zenmeren.mdf.DatabaseColumnType;
import com.zenmeren.mdf.SortColumn;
import com.zenmeren.mdf.SqliteDatabaseColumnType;
import com.zenmeren.mdf.TableSyncMode;
import com.zenmeren.mdf.collections.MDFCriteriaLazyArrayList;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;

/**
 * Abstract, so a concrete subclass is needed to get an instance. Every finder here returns
 * CameraOverlayImage objects.
 */
public abstract class BaseCameraOverlayImageTable extends BaseTable{

	/**
	 * Sets the logical name used in code, the SQLite table name, a display label and the sync
	 * mode. The static constants below repeat the first two strings, so a rename must change both
	 * places.
	 */
	public BaseCameraOverlayImageTable () {
		super();
		
		this.name = "CameraOverlayImage";
		this.sqlTableName = "camera_overlay_image";
		this.label = "Imagen m\u00e1scara";
		this.syncMode = TableSyncMode.TableSyncModeRead;
	}
	
	public static final String CAMERAOVERLAYIMAGE_TABLE_NAME = "CameraOverlayImage";
	public static final String CAMERAOVERLAYIMAGE_SQL_TABLE_NAME = "camera_overlay_image";
	
	// Oid PK
	public static final String CAMERAOVERLAYIMAGE_PROPERTY_OID = "oid";
	/**
	 * The key column is the only one whose property name ("oid") differs from its SQL name ("id"),
	 * so SQL that is written by hand must use "id".
	 */
	public static final String CAMERAOVERLAYIMAGE_SQL_COLUMN_OID = "id";
	public DatabaseColumn columnOid;

	// Title Optional
	public static final String CAMERAOVERLAYIMAGE_PROPERTY_TITLE = "title";
	public static final String CAMERAOVERLAYIMAGE_SQL_COLUMN_TITLE = "title";
	public DatabaseColumn columnTitle;

	// Image Optional
	public static final String CAMERAOVERLAYIMAGE_PROPERTY_IMAGE = "image";
	public static final String CAMERAOVERLAYIMAGE_SQL_COLUMN_IMAGE = "image";
	public DatabaseColumn columnImage;
	
	// ImageLocalPath Optional
	public static final String CAMERAOVERLAYIMAGE_PROPERTY_IMAGELOCALPATH = "imageLocalPath";
	public static final String CAMERAOVERLAYIMAGE_SQL_COLUMN_IMAGELOCALPATH = "imageLocalPath";
	public DatabaseColumn columnImageLocalPath;

	// Status Optional
	public static final String CAMERAOVERLAYIMAGE_PROPERTY_STATUS = "status";
	public static final String CAMERAOVERLAYIMAGE_SQL_COLUMN_STATUS = "status";
	public DatabaseColumn columnStatus;

	// Useralta Optional
	public static final String CAMERAOVERLAYIMAGE_PROPERTY_USERALTA = "useralta";
	public static final String CAMERAOVERLAYIMAGE_SQL_COLUMN_USERALTA = "useralta";
	public DatabaseColumn columnUseralta;

	// Usermod Optional
	public static final String CAMERAOVERLAYIMAGE_PROPERTY_USERMOD = "usermod";
	public static final String CAMERAOVERLAYIMAGE_SQL_COLUMN_USERMOD = "usermod";
	public DatabaseColumn columnUsermod;

	// Userbaja Optional
	public static final String CAMERAOVERLAYIMAGE_PROPERTY_USERBAJA = "userbaja";
	public static final String CAMERAOVERLAYIMAGE_SQL_COLUMN_USERBAJA = "userbaja";
	public DatabaseColumn columnUserbaja;

	// Fechaalta Optional
	public static final String CAMERAOVERLAYIMAGE_PROPERTY_FECHAALTA = "fechaalta";
	public static final String CAMERAOVERLAYIMAGE_SQL_COLUMN_FECHAALTA = "fechaalta";
	public DatabaseColumn columnFechaalta;

	// Fechamod Optional
	public static final String CAMERAOVERLAYIMAGE_PROPERTY_FECHAMOD = "fechamod";
	public static final String CAMERAOVERLAYIMAGE_SQL_COLUMN_FECHAMOD = "fechamod";
	public DatabaseColumn columnFechamod;

	// Fechabaja Optional
	public static final String CAMERAOVERLAYIMAGE_PROPERTY_FECHABAJA = "fechabaja";
	public static final String CAMERAOVERLAYIMAGE_SQL_COLUMN_FECHABAJA = "fechabaja";
	public DatabaseColumn columnFechabaja;
	
	// Sin_version Optional
	public static final String CAMERAOVERLAYIMAGE_PROPERTY_SIN_VERSION = "sin_version";
	public static final String CAMERAOVERLAYIMAGE_SQL_COLUMN_SIN_VERSION = "sin_version";
	public DatabaseColumn columnSinVersion;
	
	/**
	 * Left empty because this table declares no relationships to other tables.
	 */
	public void initRelationships() {
	}
	
	/**
	 * Each column is created, configured and then passed to addColumn. The role fields (version,
	 * dates, status) are assigned only after every column has been added.
	 */
	@Override
	public void initColumns () {

		// init columns
		
		// Oid PK
		columnOid = new DatabaseColumn();
		columnOid.setSqlName(CAMERAOVERLAYIMAGE_SQL_COLUMN_OID);
		columnOid.setPropertyName(CAMERAOVERLAYIMAGE_PROPERTY_OID);
		columnOid.setLabel("Oid");
		// The key is the only column that is non-nullable and autoincremented. Every other column
		// is optional.
		columnOid.setDbType(DatabaseColumnType.PKInteger);
		columnOid.setDbTypeString("PKINT");
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnOid.setPk(true);
		columnOid.setNullable(false);
		columnOid.setAutoincrement(true);
		this.addColumn(columnOid);
		
		// Title Optional
		columnTitle = new DatabaseColumn();
		columnTitle.setSqlName(CAMERAOVERLAYIMAGE_SQL_COLUMN_TITLE);
		columnTitle.setPropertyName(CAMERAOVERLAYIMAGE_PROPERTY_TITLE);
		columnTitle.setLabel("T\u00EDtulo");
		columnTitle.setDbType(DatabaseColumnType.Varchar);
		columnTitle.setDbTypeString("VARCHAR");
		columnTitle.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnTitle.setPk(false);
		columnTitle.setAutoincrement(false);
		columnTitle.setNullable(true);
		columnTitle.setAutoincrement(false);
		this.addColumn(columnTitle);

		// Image Optional
		columnImage = new DatabaseColumn();
		columnImage.setSqlName(CAMERAOVERLAYIMAGE_SQL_COLUMN_IMAGE);
		columnImage.setPropertyName(CAMERAOVERLAYIMAGE_PROPERTY_IMAGE);
		columnImage.setLabel("Imagen");
		columnImage.setDbType(DatabaseColumnType.Image);
		columnImage.setDbTypeString("IMAGE");
		// The framework type is Image, but SQLite stores the value in a text column.
		columnImage.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnImage.setPk(false);
		columnImage.setAutoincrement(false);
		columnImage.setNullable(true);
		columnImage.setAutoincrement(false);
		this.addColumn(columnImage);
		// Turned off after addColumn. It is set on the same columnImage object that was passed in.
		columnImage.setAutoSyncFile(false);

		// The companion local-path column gets no label and no type string. Unlike the other
		// columns it is marked setSync(false).
		columnImageLocalPath = new DatabaseColumn();
		columnImageLocalPath.setSqlName(CAMERAOVERLAYIMAGE_SQL_COLUMN_IMAGELOCALPATH);
		columnImageLocalPath.setPropertyName(CAMERAOVERLAYIMAGE_PROPERTY_IMAGELOCALPATH);
		columnImageLocalPath.setDbType(DatabaseColumnType.LocalFile);
		columnImageLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnImageLocalPath.setPk(false);
		columnImageLocalPath.setAutoincrement(false);
		columnImageLocalPath.setNullable(true);
		columnImageLocalPath.setSync(false);
		// Links the image column to its local-path column before the path column is itself
		// registered.
		columnImage.setLocalFileColumn(columnImageLocalPath);
		this.addColumn(columnImageLocalPath);
		
		// Status Optional
		columnStatus = new DatabaseColumn();
		columnStatus.setSqlName(CAMERAOVERLAYIMAGE_SQL_COLUMN_STATUS);
		columnStatus.setPropertyName(CAMERAOVERLAYIMAGE_PROPERTY_STATUS);
		columnStatus.setLabel("Status");
		// Status is a single-character column. The finders below treat the value 'D' as excluded.
		columnStatus.setDbType(DatabaseColumnType.Char);
		columnStatus.setDbTypeString("STATUS");
		columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		columnStatus.setPk(false);
		columnStatus.setAutoincrement(false);
		columnStatus.setNullable(true);
		columnStatus.setAutoincrement(false);
		this.addColumn(columnStatus);

		// Useralta Optional
		columnUseralta = new DatabaseColumn();
		columnUseralta.setSqlName(CAMERAOVERLAYIMAGE_SQL_COLUMN_USERALTA);
		columnUseralta.setPropertyName(CAMERAOVERLAYIMAGE_PROPERTY_USERALTA);
		columnUseralta.setLabel("Useralta");
		// All three user columns share the PKInteger framework type with the key but are neither
		// keys nor autoincremented, and they stay nullable. Their type strings USER_ALTA, USER_MOD
		// and USER_BAJA tell them apart.
		columnUseralta.setDbType(DatabaseColumnType.PKInteger);
		columnUseralta.setDbTypeString("USER_ALTA");
		columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUseralta.setPk(false);
		columnUseralta.setAutoincrement(false);
		columnUseralta.setNullable(true);
		columnUseralta.setAutoincrement(false);
		this.addColumn(columnUseralta);

		// Usermod Optional
		columnUsermod = new DatabaseColumn();
		columnUsermod.setSqlName(CAMERAOVERLAYIMAGE_SQL_COLUMN_USERMOD);
		columnUsermod.setPropertyName(CAMERAOVERLAYIMAGE_PROPERTY_USERMOD);
		columnUsermod.setLabel("Usermod");
		columnUsermod.setDbType(DatabaseColumnType.PKInteger);
		columnUsermod.setDbTypeString("USER_MOD");
		columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUsermod.setPk(false);
		columnUsermod.setAutoincrement(false);
		columnUsermod.setNullable(true);
		columnUsermod.setAutoincrement(false);
		this.addColumn(columnUsermod);

		// Userbaja Optional
		columnUserbaja = new DatabaseColumn();
		columnUserbaja.setSqlName(CAMERAOVERLAYIMAGE_SQL_COLUMN_USERBAJA);
		columnUserbaja.setPropertyName(CAMERAOVERLAYIMAGE_PROPERTY_USERBAJA);
		columnUserbaja.setLabel("Userbaja");
		columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		columnUserbaja.setDbTypeString("USER_BAJA");
		columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUserbaja.setPk(false);
		columnUserbaja.setAutoincrement(false);
		columnUserbaja.setNullable(true);
		columnUserbaja.setAutoincrement(false);
		this.addColumn(columnUserbaja);

		// Fechaalta Optional
		columnFechaalta = new DatabaseColumn();
		columnFechaalta.setSqlName(CAMERAOVERLAYIMAGE_SQL_COLUMN_FECHAALTA);
		columnFechaalta.setPropertyName(CAMERAOVERLAYIMAGE_PROPERTY_FECHAALTA);
		columnFechaalta.setLabel("Fechaalta");
		// The three date columns are stored as plain integers and are tagged CREATION_DATE,
		// MODIFICATION_DATE and DELETION_DATE.
		columnFechaalta.setDbType(DatabaseColumnType.Integer);
		columnFechaalta.setDbTypeString("CREATION_DATE");
		columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechaalta.setPk(false);
		columnFechaalta.setAutoincrement(false);
		columnFechaalta.setNullable(true);
		columnFechaalta.setAutoincrement(false);
		this.addColumn(columnFechaalta);

		// Fechamod Optional
		columnFechamod = new DatabaseColumn();
		columnFechamod.setSqlName(CAMERAOVERLAYIMAGE_SQL_COLUMN_FECHAMOD);
		columnFechamod.setPropertyName(CAMERAOVERLAYIMAGE_PROPERTY_FECHAMOD);
		columnFechamod.setLabel("Fechamod");
		columnFechamod.setDbType(DatabaseColumnType.Integer);
		columnFechamod.setDbTypeString("MODIFICATION_DATE");
		columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechamod.setPk(false);
		columnFechamod.setAutoincrement(false);
		columnFechamod.setNullable(true);
		columnFechamod.setAutoincrement(false);
		this.addColumn(columnFechamod);

		// Fechabaja Optional
		columnFechabaja = new DatabaseColumn();
		columnFechabaja.setSqlName(CAMERAOVERLAYIMAGE_SQL_COLUMN_FECHABAJA);
		columnFechabaja.setPropertyName(CAMERAOVERLAYIMAGE_PROPERTY_FECHABAJA);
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
		columnSinVersion.setSqlName(CAMERAOVERLAYIMAGE_SQL_COLUMN_SIN_VERSION);
		columnSinVersion.setPropertyName(CAMERAOVERLAYIMAGE_PROPERTY_SIN_VERSION);
		columnSinVersion.setLabel("Sin_version");
		columnSinVersion.setDbType(DatabaseColumnType.Integer);
		columnSinVersion.setDbTypeString("VERSION");
		columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSinVersion.setPk(false);
		columnSinVersion.setAutoincrement(false);
		columnSinVersion.setNullable(true);
		columnSinVersion.setAutoincrement(false);
		this.addColumn(columnSinVersion);
		// Gives the version, creation, modification, deletion and status roles to the matching
		// columns, so the base table can find them by role instead of by name.
		this.versionColumn = columnSinVersion;
		this.createdAtColumn = columnFechaalta;
		this.modifiedAtColumn = columnFechamod;
		this.deletedAtColumn = columnFechabaja;
		this.statusColumn = columnStatus;

		// Order by
		
		this.sortColumns.add(new SortColumn(columnTitle, true));
		
		
	}

	/**
	 * The factory that both build methods use, so every object read from a cursor is a fresh
	 * CameraOverlayImage.
	 */
	public CameraOverlayImage createNewObject () {
		return new CameraOverlayImage();
	}	
	
	// Cursor functions
	
	public CameraOverlayImage buildObjectFromNativeQueryCursor (Cursor cursor) {
		CameraOverlayImage object = null;
		
		// If cursorHasPrimaryKeyAndAlias reports false, the method returns null rather than an
		// empty object, so callers that collect rows can receive null entries.
		if (!cursorHasPrimaryKeyAndAlias(cursor)) {
			return object;
		}
		
		object = createNewObject();
		fillObjectWithNativeQueryCursor(object, cursor);
		
		return object;
	}
	
	/**
	 * Same steps as the method above, except that tableAlias is passed to both the key check and
	 * the fill.
	 */
	public CameraOverlayImage buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String tableAlias) {
		CameraOverlayImage object = null;
		
		if (!cursorHasPrimaryKeyAndAlias(cursor, tableAlias)) {
			return object;
		}
		
		object = createNewObject();
		fillObjectWithNativeQueryCursor(object, cursor, tableAlias);
		
		return object;
	}
	
	public CameraOverlayImage findOneWithColumn(DatabaseColumn columnFind, Object value) {
		CameraOverlayImage object = null;
		
		// For columnTitle this yields "SELECT * FROM camera_overlay_image WHERE title = ? AND
		// status != 'D' " followed by the order-by part. In SQL, NULL != 'D' is not true, so rows
		// with a null status are excluded as well.
		final String sqlQuery = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", 
				sqlTableName, 
				columnFind.getSqlName(), 
				this.getStatusColumn().getSqlName(), 
				"D",
				getOrderByPart());
		
		// The value is bound as its toString() text, so a null value throws NullPointerException
		// before any query runs.
		Cursor cursor = this.database.executeSelect(sqlQuery, new String[] { value.toString() });
		
		try {
			
			// Only the first row, in the sort order, is used. If no row matches, the method
			// returns null.
			if (cursor.moveToNext()) {
				object = buildObjectFromNativeQueryCursor(cursor);
			}
			
		} finally {
			// The cursor is closed even when building the object throws. Here the exception
			// reaches the caller unwrapped.
			if (cursor != null) cursor.close();
		}
		
		return object;
	}
	
	/**
	 * Uses the same query as findOneWithColumn but collects every matching row. Any failure while
	 * reading is rethrown as a RuntimeException.
	 */
	public ArrayList<CameraOverlayImage> findWithColumn(DatabaseColumn columnFind, Object value) {
		
		ArrayList<CameraOverlayImage> objects = new ArrayList<CameraOverlayImage>();
		
		final String sqlQuery = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", 
				sqlTableName, 
				columnFind.getSqlName(), 
				this.getStatusColumn().getSqlName(), 
				"D",
				getOrderByPart());
		
		Cursor cursor = this.database.executeSelect(sqlQuery, new String[] { value.toString() });
		
		try {
			
			while (cursor.moveToNext()) {
				// An entry can be null when a row fails the primary-key check.
				objects.add(buildObjectFromNativeQueryCursor(cursor));	
			}
			
		} catch (Exception e) { 
			throw new RuntimeException(e);
		} finally {
			if (cursor != null) cursor.close();
		}
		
		return objects;
		
	}
	
	/**
	 * Runs the SQL exactly as given: no status filter and no sort are added. Throws on any
	 * read failure and may hold null entries for rows without a primary key.
	 */
	public ArrayList<CameraOverlayImage> findWithNativeSql(String sqlQuery) {
		
		ArrayList<CameraOverlayImage> objects = new ArrayList<CameraOverlayImage>();
		
		// Runs with no bound arguments, so every value must already be written into the SQL text.
		Cursor cursor = this.database.executeSelect(sqlQuery);
		
		try {
			
			while (cursor.moveToNext()) {
				objects.add(buildObjectFromNativeQueryCursor(cursor));	
			}
			
		} catch (Exception e) { 
			throw new RuntimeException(e);
		} finally {
			if (cursor != null) cursor.close();
		}
		
		return objects;
		
	}
	
	// Criteria functions
	
	public ArrayList<CameraOverlayImage> findWithCriteria(Criteria criteria) {
		// Filling is left to the inherited fillArrayObjectsWithCriteria. Any status filter or sort
		// comes from that method and the criteria, not from this class.
		ArrayList<CameraOverlayImage> objects = new ArrayList<CameraOverlayImage>();
		
		fillArrayObjectsWithCriteria(criteria, objects);
		
		return objects;
	}
	
	public MDFCriteriaLazyArrayList<CameraOverlayImage> findWithCriteriaLazy(Criteria criteria) {
		
		// Returns an MDFCriteriaLazyArrayList built from the criteria and this table instead of
		// filling a list in this method.
		MDFCriteriaLazyArrayList<CameraOverlayImage> results = new MDFCriteriaLazyArrayList<CameraOverlayImage>(criteria, this);
		
		return results;
	}
	
	public ArrayList<CameraOverlayImage> findAll() {
		ArrayList<CameraOverlayImage> objects = new ArrayList<CameraOverlayImage>();
		
		// The criteria has no conditions added, so what it returns rests only on
		// fillArrayObjectsWithCriteria's defaults.
		Criteria criteria = new Criteria(this);
		fillArrayObjectsWithCriteria(criteria, objects);
		
		return objects;
	}
	
	public CameraOverlayImage findOneWithCriteria(Criteria criteria) {
		
		ArrayList<CameraOverlayImage> objects = new ArrayList<CameraOverlayImage>(); 
		fillArrayObjectsWithCriteria(criteria, objects);
		
		// Every matching row is loaded and then only the first is kept. With no match the method
		// returns null.
		return objects.size() > 0? objects.get(0) : null;
	}
	
	
}
