/*
 * Describes the FiltroPOICategoria SQLite table: string constants for its names, DatabaseColumn
 * descriptors built by initColumns, a many-to-one link to POICategory built by initRelationships,
 * and finders that turn query cursors into FiltroPOICategoria objects. initRelationships reads
 * columnPoiCategoryId and the POICategory table's columnOid, so both tables' initColumns must run
 * before it; otherwise null columns are registered in the relationship. The column finders build
 * their own SQL and skip rows whose status is "D". The criteria finders hand the work to the
 * inherited fillArrayObjectsWithCriteria.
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
* Base table base class for FiltroPOICategoria
*/
public abstract class BaseFiltroPOICategoriaTable extends BaseTable {
	/**
	 * The logical name is what the constructor stores in name; the lowercase one is what goes into
	 * SQL text through sqlTableName, as in the FROM clause of findWithColumn.
	 */
	public static final String FILTROPOICATEGORIA_TABLE_NAME = "FiltroPOICategoria";
	public static final String FILTROPOICATEGORIA_SQL_TABLE_NAME = "filtropoicategoria";

	// columns
	public static final String FILTROPOICATEGORIA_SQL_COLUMN_OID = "id";
	/**
	 * Only the key column has a property name that differs from its SQL name: property "oid" maps
	 * to SQL column "id".
	 */
	public static final String FILTROPOICATEGORIA_PROPERTY_OID = "oid";
	/**
	 * For every other column the property name equals the SQL name, for example "poi_category_id"
	 * for both.
	 */
	public static final String FILTROPOICATEGORIA_SQL_COLUMN_POI_CATEGORY_ID = "poi_category_id";
	public static final String FILTROPOICATEGORIA_PROPERTY_POI_CATEGORY_ID = "poi_category_id";
	public static final String FILTROPOICATEGORIA_SQL_COLUMN_MENU_CATEGORY_ID = "menu_category_id";
	public static final String FILTROPOICATEGORIA_PROPERTY_MENU_CATEGORY_ID = "menu_category_id";
	public static final String FILTROPOICATEGORIA_SQL_COLUMN_STATUS = "status";
	public static final String FILTROPOICATEGORIA_PROPERTY_STATUS = "status";
	public static final String FILTROPOICATEGORIA_SQL_COLUMN_USERALTA = "useralta";
	public static final String FILTROPOICATEGORIA_PROPERTY_USERALTA = "useralta";
	public static final String FILTROPOICATEGORIA_SQL_COLUMN_USERMOD = "usermod";
	public static final String FILTROPOICATEGORIA_PROPERTY_USERMOD = "usermod";
	public static final String FILTROPOICATEGORIA_SQL_COLUMN_USERBAJA = "userbaja";
	public static final String FILTROPOICATEGORIA_PROPERTY_USERBAJA = "userbaja";
	public static final String FILTROPOICATEGORIA_SQL_COLUMN_FECHAALTA = "fechaalta";
	public static final String FILTROPOICATEGORIA_PROPERTY_FECHAALTA = "fechaalta";
	public static final String FILTROPOICATEGORIA_SQL_COLUMN_FECHAMOD = "fechamod";
	public static final String FILTROPOICATEGORIA_PROPERTY_FECHAMOD = "fechamod";
	public static final String FILTROPOICATEGORIA_SQL_COLUMN_FECHABAJA = "fechabaja";
	public static final String FILTROPOICATEGORIA_PROPERTY_FECHABAJA = "fechabaja";
	public static final String FILTROPOICATEGORIA_SQL_COLUMN_SIN_VERSION = "sin_version";
	public static final String FILTROPOICATEGORIA_PROPERTY_SIN_VERSION = "sin_version";
	
	// table columns
	public DatabaseColumn columnOid;
	/**
	 * Column fields stay null until initColumns runs; columnPoiCategoryId is the foreign-key side
	 * of filteredpoicategoryRelationship.
	 */
	public DatabaseColumn columnPoiCategoryId;
	public DatabaseColumn columnMenuCategoryId;
	public DatabaseColumn columnStatus;
	public DatabaseColumn columnUseralta;
	public DatabaseColumn columnUsermod;
	public DatabaseColumn columnUserbaja;
	public DatabaseColumn columnFechaalta;
	public DatabaseColumn columnFechamod;
	public DatabaseColumn columnFechabaja;
	public DatabaseColumn columnSinVersion;
	
	// relationships
	protected TableRelationship filteredpoicategoryRelationship;

	/**
	 * Matches the string passed to setName in initRelationships.
	 */
	public static final String FILTROPOICATEGORIA_FILTEREDPOICATEGORY_RELATIONSHIP_NAME = "filteredpoicategory";
	
	/**
	* Constructor
	*/
	public BaseFiltroPOICategoriaTable() {
		name = FILTROPOICATEGORIA_TABLE_NAME;
		sqlTableName = FILTROPOICATEGORIA_SQL_TABLE_NAME;
		label = "FiltroPOICategoria";
		// The table is marked with TableSyncModeNone; label repeats the logical table name.
		syncMode = TableSyncMode.TableSyncModeNone;
	}
	
	/**
	* Creates a new object
	*/
	public FiltroPOICategoria createNewObject() {
		// Returns the concrete subclass, which both cursor-building methods fill.
		return new FiltroPOICategoria();
	}

	/**
	* Inits the relationships
	*/
	public void initRelationships() {
		// filteredpoicategory
		filteredpoicategoryRelationship = new TableRelationship();
		// This table holds the foreign key and POICategory holds the primary key, so each row
		// points at one POICategory through poi_category_id.
		filteredpoicategoryRelationship.setForeignKeyTable(FiltroPOICategoriaTable.getCurrent());
		filteredpoicategoryRelationship.setPrimaryKeyTable(POICategoryTable.getCurrent());
		filteredpoicategoryRelationship.setName("filteredpoicategory");
		// The inverse name is the same string as the relationship's own name.
		filteredpoicategoryRelationship.setInverseName("filteredpoicategory");
		filteredpoicategoryRelationship.setType(TableRelationshipType.ManyToOne);
		// Cascade is set to no action, so the relationship itself requests nothing for this row
		// when the linked POICategory changes.
		filteredpoicategoryRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		// Requires database to be a BaseAppTurismoDatabase, or the cast throws ClassCastException.
		// Its pOICategoryTable must already have columnOid set.
		filteredpoicategoryRelationship.addPrimaryKeyColumn(((BaseAppTurismoDatabase) database).pOICategoryTable.columnOid);
		// Pairs with the primary key column added above, so poi_category_id is matched against
		// POICategory's oid.
		filteredpoicategoryRelationship.addForeignKeyColumn(columnPoiCategoryId);
		addRelationship(filteredpoicategoryRelationship);
	}
	
	public TableRelationship getFilteredpoicategoryRelationship() {
		return filteredpoicategoryRelationship;
	}
	
	/**
	* Inits the columns
	*/
	public void initColumns() {
		// columnOid
		columnOid = new DatabaseColumn();
		columnOid.setSqlName(FILTROPOICATEGORIA_SQL_COLUMN_OID);
		columnOid.setPropertyName(FILTROPOICATEGORIA_PROPERTY_OID);
		columnOid.setLabel("Oid");
		// The oid is the only primary key: not null and autoincrement.
		columnOid.setDbType(DatabaseColumnType.PKInteger);
		columnOid.setDbTypeString("PKINT");
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnOid.setPk(true);
		columnOid.setNullable(false);
		columnOid.setAutoincrement(true);
		addColumn(columnOid);

		// columnPoiCategoryId
		columnPoiCategoryId = new DatabaseColumn();
		columnPoiCategoryId.setSqlName(FILTROPOICATEGORIA_SQL_COLUMN_POI_CATEGORY_ID);
		columnPoiCategoryId.setPropertyName(FILTROPOICATEGORIA_PROPERTY_POI_CATEGORY_ID);
		columnPoiCategoryId.setLabel("Categoría");
		// Uses the same PKInteger type as oid but with setPk(false) and nullable, because it
		// stores another table's key. A null here means no linked category.
		columnPoiCategoryId.setDbType(DatabaseColumnType.PKInteger);
		columnPoiCategoryId.setDbTypeString("PKINT");
		columnPoiCategoryId.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnPoiCategoryId.setPk(false);
		columnPoiCategoryId.setAutoincrement(false);
		columnPoiCategoryId.setNullable(true);
		columnPoiCategoryId.setAutoincrement(false);
		addColumn(columnPoiCategoryId);

		// columnMenuCategoryId
		columnMenuCategoryId = new DatabaseColumn();
		columnMenuCategoryId.setSqlName(FILTROPOICATEGORIA_SQL_COLUMN_MENU_CATEGORY_ID);
		columnMenuCategoryId.setPropertyName(FILTROPOICATEGORIA_PROPERTY_MENU_CATEGORY_ID);
		columnMenuCategoryId.setLabel("MenuCategory");
		// Declared like poi_category_id, but no relationship is built for it in initRelationships.
		columnMenuCategoryId.setDbType(DatabaseColumnType.PKInteger);
		columnMenuCategoryId.setDbTypeString("PKINT");
		columnMenuCategoryId.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnMenuCategoryId.setPk(false);
		columnMenuCategoryId.setAutoincrement(false);
		columnMenuCategoryId.setNullable(true);
		columnMenuCategoryId.setAutoincrement(false);
		addColumn(columnMenuCategoryId);

		// columnStatus
		columnStatus = new DatabaseColumn();
		columnStatus.setSqlName(FILTROPOICATEGORIA_SQL_COLUMN_STATUS);
		columnStatus.setPropertyName(FILTROPOICATEGORIA_PROPERTY_STATUS);
		columnStatus.setLabel("Status");
		columnStatus.setDbType(DatabaseColumnType.Char);
		// Stored as a single Char with the type string "STATUS". The column finders compare this
		// column against "D".
		columnStatus.setDbTypeString("STATUS");
		columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		columnStatus.setPk(false);
		columnStatus.setAutoincrement(false);
		columnStatus.setNullable(true);
		columnStatus.setAutoincrement(false);
		addColumn(columnStatus);

		// columnUseralta
		columnUseralta = new DatabaseColumn();
		columnUseralta.setSqlName(FILTROPOICATEGORIA_SQL_COLUMN_USERALTA);
		columnUseralta.setPropertyName(FILTROPOICATEGORIA_PROPERTY_USERALTA);
		columnUseralta.setLabel("Useralta");
		columnUseralta.setDbType(DatabaseColumnType.PKInteger);
		// The three user columns share PKInteger storage and differ only in type strings
		// USER_ALTA, USER_MOD and USER_BAJA.
		columnUseralta.setDbTypeString("USER_ALTA");
		columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUseralta.setPk(false);
		columnUseralta.setAutoincrement(false);
		columnUseralta.setNullable(true);
		columnUseralta.setAutoincrement(false);
		addColumn(columnUseralta);

		// columnUsermod
		columnUsermod = new DatabaseColumn();
		columnUsermod.setSqlName(FILTROPOICATEGORIA_SQL_COLUMN_USERMOD);
		columnUsermod.setPropertyName(FILTROPOICATEGORIA_PROPERTY_USERMOD);
		columnUsermod.setLabel("Usermod");
		columnUsermod.setDbType(DatabaseColumnType.PKInteger);
		columnUsermod.setDbTypeString("USER_MOD");
		columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUsermod.setPk(false);
		columnUsermod.setAutoincrement(false);
		columnUsermod.setNullable(true);
		columnUsermod.setAutoincrement(false);
		addColumn(columnUsermod);

		// columnUserbaja
		columnUserbaja = new DatabaseColumn();
		columnUserbaja.setSqlName(FILTROPOICATEGORIA_SQL_COLUMN_USERBAJA);
		columnUserbaja.setPropertyName(FILTROPOICATEGORIA_PROPERTY_USERBAJA);
		columnUserbaja.setLabel("Userbaja");
		columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		columnUserbaja.setDbTypeString("USER_BAJA");
		columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUserbaja.setPk(false);
		columnUserbaja.setAutoincrement(false);
		columnUserbaja.setNullable(true);
		columnUserbaja.setAutoincrement(false);
		addColumn(columnUserbaja);

		// columnFechaalta
		columnFechaalta = new DatabaseColumn();
		columnFechaalta.setSqlName(FILTROPOICATEGORIA_SQL_COLUMN_FECHAALTA);
		columnFechaalta.setPropertyName(FILTROPOICATEGORIA_PROPERTY_FECHAALTA);
		columnFechaalta.setLabel("Fechaalta");
		columnFechaalta.setDbType(DatabaseColumnType.Integer);
		// Creation, modification and deletion dates are all stored as plain Integer columns.
		columnFechaalta.setDbTypeString("CREATION_DATE");
		columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechaalta.setPk(false);
		columnFechaalta.setAutoincrement(false);
		columnFechaalta.setNullable(true);
		columnFechaalta.setAutoincrement(false);
		addColumn(columnFechaalta);

		// columnFechamod
		columnFechamod = new DatabaseColumn();
		columnFechamod.setSqlName(FILTROPOICATEGORIA_SQL_COLUMN_FECHAMOD);
		columnFechamod.setPropertyName(FILTROPOICATEGORIA_PROPERTY_FECHAMOD);
		columnFechamod.setLabel("Fechamod");
		columnFechamod.setDbType(DatabaseColumnType.Integer);
		columnFechamod.setDbTypeString("MODIFICATION_DATE");
		columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechamod.setPk(false);
		columnFechamod.setAutoincrement(false);
		columnFechamod.setNullable(true);
		columnFechamod.setAutoincrement(false);
		addColumn(columnFechamod);

		// columnFechabaja
		columnFechabaja = new DatabaseColumn();
		columnFechabaja.setSqlName(FILTROPOICATEGORIA_SQL_COLUMN_FECHABAJA);
		columnFechabaja.setPropertyName(FILTROPOICATEGORIA_PROPERTY_FECHABAJA);
		columnFechabaja.setLabel("Fechabaja");
		columnFechabaja.setDbType(DatabaseColumnType.Integer);
		columnFechabaja.setDbTypeString("DELETION_DATE");
		columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechabaja.setPk(false);
		columnFechabaja.setAutoincrement(false);
		columnFechabaja.setNullable(true);
		columnFechabaja.setAutoincrement(false);
		addColumn(columnFechabaja);

		// columnSinVersion
		columnSinVersion = new DatabaseColumn();
		columnSinVersion.setSqlName(FILTROPOICATEGORIA_SQL_COLUMN_SIN_VERSION);
		columnSinVersion.setPropertyName(FILTROPOICATEGORIA_PROPERTY_SIN_VERSION);
		columnSinVersion.setLabel("Sin_version");
		columnSinVersion.setDbType(DatabaseColumnType.Integer);
		columnSinVersion.setDbTypeString("VERSION");
		columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSinVersion.setPk(false);
		columnSinVersion.setAutoincrement(false);
		columnSinVersion.setNullable(true);
		columnSinVersion.setAutoincrement(false);
		addColumn(columnSinVersion);

		// Assigns the version, audit-date and status roles to the inherited table fields; the
		// finders below get the status column through getStatusColumn().
		versionColumn = columnSinVersion;
		createdAtColumn = columnFechaalta;
		modifiedAtColumn = columnFechamod;
		deletedAtColumn = columnFechabaja;
		statusColumn = columnStatus;
	}

		/**
		* Create object from a native query's cursor
		*/
		public FiltroPOICategoria buildObjectFromNativeQueryCursor(Cursor cursor) {
			// When the cursor fails the primary key and alias check, null is returned instead of
			// an object, so list finders can add null entries.
			if (cursorHasPrimaryKeyAndAlias(cursor)) {
				FiltroPOICategoria obj = createNewObject();
				fillObjectWithNativeQueryCursor(obj, cursor);
				return obj;
			} else {
				return null;
			}
		}
	
		/**
		* Create object from a native query's cursor and custom alias
		*/
		public FiltroPOICategoria buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String customAlias) {
			// Same as buildObjectFromNativeQueryCursor, but checks and reads columns under the
			// given alias, for queries that alias this table.
			if (cursorHasPrimaryKeyAndAlias(cursor, customAlias)) {
				FiltroPOICategoria obj = createNewObject();
				fillObjectWithNativeQueryCursor(obj, cursor, customAlias);
				return obj;
			} else {
				return null;
			}
		}

		/**
		* Returns a single instance of FiltroPOICategoria
		*/
		public FiltroPOICategoria findOneWithColumn(DatabaseColumn column, Object value) {
			// Declared outside the try so the finally block can close it, and skips close when
			// executeSelect threw.
			Cursor cursor = null;
			try {
				// rows with status "D" are excluded
				cursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart()), new String[] { value.toString() });
				// Only the first row, in getOrderByPart() order, is read; any further matches are
				// ignored.
				if (cursor.moveToNext()) {
					return buildObjectFromNativeQueryCursor(cursor);
				} else {
					return null;
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
					
		/**
		* Returns a list of FiltroPOICategoria
		*/
		public ArrayList<FiltroPOICategoria> findWithColumn(DatabaseColumn column, Object value) {
	
			ArrayList<FiltroPOICategoria> result = new ArrayList<FiltroPOICategoria>();
			// The query runs outside the try, so a failure here propagates to the caller. A
			// failure while reading rows is thrown too, instead of returning a partial list.
			Cursor cursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart()), new String[] { value.toString() });
			try {
				// Each row goes through buildObjectFromNativeQueryCursor, so a row that fails its
				// key and alias check becomes a null element.
				while (cursor.moveToNext()) {
					result.add(buildObjectFromNativeQueryCursor(cursor));
				}
				return result;
			} catch (Exception e) {
				// Any exception is wrapped in RuntimeException after the finally block closes the
				// cursor. The caller never gets a partly filled list.
				throw new RuntimeException(e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	
		/**
		* Returns a list of FiltroPOICategoria
		*/
		public ArrayList<FiltroPOICategoria> findWithNativeSql(String sql) {
			ArrayList<FiltroPOICategoria> result = new ArrayList<FiltroPOICategoria>();
			// The SQL runs exactly as passed, with no status filter and no bound parameters. Rows
			// need the columns that cursorHasPrimaryKeyAndAlias checks, or they become null
			// entries.
			Cursor cursor = database.executeSelect(sql);
			try {
				while (cursor.moveToNext()) {
					result.add(buildObjectFromNativeQueryCursor(cursor));
				}
				return result;
			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	
		/**
		* Returns a list of FiltroPOICategoria
		*/
		public ArrayList<FiltroPOICategoria> findWithCriteria(Criteria criteria) {
			ArrayList<FiltroPOICategoria> result = new ArrayList<FiltroPOICategoria>();
			// The inherited helper fills the list passed in, so the result is empty when nothing
			// matches.
			fillArrayObjectsWithCriteria(criteria, result);
			return result;
		}
	
		/**
		* Returns a lazy list of FiltroPOICategoria
		*/
		public MDFCriteriaLazyArrayList<FiltroPOICategoria> findWithCriteriaLazy(Criteria criteria) {
			// No query runs here; the lazy list keeps the criteria and this table and loads rows
			// through them later.
			MDFCriteriaLazyArrayList<FiltroPOICategoria> result = new MDFCriteriaLazyArrayList<FiltroPOICategoria>(criteria, this);
			return result;
		}
	
		/**
		* Return all objects from the table
		*/
		public ArrayList<FiltroPOICategoria> findAll() {
			ArrayList<FiltroPOICategoria> result = new ArrayList<FiltroPOICategoria>();
			// A Criteria over this table with no conditions added, so the result depends only on
			// what fillArrayObjectsWithCriteria applies by default.
			Criteria criteria = new Criteria(this);
			fillArrayObjectsWithCriteria(criteria, result);
			return result;
		}
	
		/**
		* Returns a single instance of FiltroPOICategoria
		*/
		public FiltroPOICategoria findOneWithCriteria(Criteria criteria) {
			ArrayList<FiltroPOICategoria> filterArray = new ArrayList<FiltroPOICategoria>();
			fillArrayObjectsWithCriteria(criteria, filterArray);
			// Every match is loaded into the list first, then only the first is returned. An empty
			// result gives null.
			return (filterArray.size() > 0 ? filterArray.get(0) : null);
		}
	
}
