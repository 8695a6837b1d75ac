/*
 * Describes the SQLite table behind PublicTransportLine objects and loads those objects from it.
 * The constructor sets the table's names, its display label and its sync mode. initColumns builds
 * the twelve column descriptors and marks which ones hold the version, timestamps and status.
 * initRelationships then links this table's columns to the image table and the transport type
 * table, so it needs initColumns to have run first on this table and on those two. The finder
 * methods run SQL or a Criteria against the database and turn each cursor row into a
 * PublicTransportLine, returning null or an empty list when nothing matches.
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
 * Declared abstract, so the object used at runtime is a subclass; the relationship code reaches it
 * through PublicTransportLineTable.getCurrent().
 */
public abstract class BasePublicTransportLineTable extends BaseTable {

	// Table names
	public static final String PUBLICTRANSPORTLINE_SQL_TABLE_NAME = "public_transport_line"; 
	/**
	 * The SQL name is the table name used in queries, while this logical name is what the
	 * constructor stores in the inherited name field.
	 */
	public static final String PUBLICTRANSPORTLINE_TABLE_NAME = "PublicTransportLine"; 

	// Columns sql names
	public static final String PUBLICTRANSPORTLINE_SQL_COLUMN_OID = "id";
	/**
	 * Each SQL constant is the column name used in generated SQL, and initColumns pairs it with
	 * the property constant of the same suffix.
	 */
	public static final String PUBLICTRANSPORTLINE_SQL_COLUMN_NAME = "name";
	public static final String PUBLICTRANSPORTLINE_SQL_COLUMN_PUBLIC_TRANSPORT_TYPE_ID = "public_transport_type_id";
	public static final String PUBLICTRANSPORTLINE_SQL_COLUMN_TEXT = "text";
	public static final String PUBLICTRANSPORTLINE_SQL_COLUMN_STATUS = "status";
	public static final String PUBLICTRANSPORTLINE_SQL_COLUMN_USERALTA = "useralta";
	public static final String PUBLICTRANSPORTLINE_SQL_COLUMN_USERMOD = "usermod";
	public static final String PUBLICTRANSPORTLINE_SQL_COLUMN_USERBAJA = "userbaja";
	public static final String PUBLICTRANSPORTLINE_SQL_COLUMN_FECHAALTA = "fechaalta";
	public static final String PUBLICTRANSPORTLINE_SQL_COLUMN_FECHAMOD = "fechamod";
	public static final String PUBLICTRANSPORTLINE_SQL_COLUMN_FECHABAJA = "fechabaja";
	public static final String PUBLICTRANSPORTLINE_SQL_COLUMN_SIN_VERSION = "sin_version";
	
	// Columns property names
	public static final String PUBLICTRANSPORTLINE_PROPERTY_OID = "oid";
	/**
	 * The property names match the SQL names, except the key, whose property is "oid" while its
	 * SQL column is "id".
	 */
	public static final String PUBLICTRANSPORTLINE_PROPERTY_NAME = "name";
	public static final String PUBLICTRANSPORTLINE_PROPERTY_PUBLIC_TRANSPORT_TYPE_ID = "public_transport_type_id";
	public static final String PUBLICTRANSPORTLINE_PROPERTY_TEXT = "text";
	public static final String PUBLICTRANSPORTLINE_PROPERTY_STATUS = "status";
	public static final String PUBLICTRANSPORTLINE_PROPERTY_USERALTA = "useralta";
	public static final String PUBLICTRANSPORTLINE_PROPERTY_USERMOD = "usermod";
	public static final String PUBLICTRANSPORTLINE_PROPERTY_USERBAJA = "userbaja";
	public static final String PUBLICTRANSPORTLINE_PROPERTY_FECHAALTA = "fechaalta";
	public static final String PUBLICTRANSPORTLINE_PROPERTY_FECHAMOD = "fechamod";
	public static final String PUBLICTRANSPORTLINE_PROPERTY_FECHABAJA = "fechabaja";
	public static final String PUBLICTRANSPORTLINE_PROPERTY_SIN_VERSION = "sin_version";
	
	// Columns
	public DatabaseColumn columnOid;
	public DatabaseColumn columnName;
	public DatabaseColumn columnPublicTransportTypeId;
	public DatabaseColumn columnText;
	public DatabaseColumn columnStatus;
	public DatabaseColumn columnUseralta;
	public DatabaseColumn columnUsermod;
	public DatabaseColumn columnUserbaja;
	public DatabaseColumn columnFechaalta;
	public DatabaseColumn columnFechamod;
	public DatabaseColumn columnFechabaja;
	public DatabaseColumn columnSinVersion;

	// Relationships
	protected TableRelationship publicTransportLineImageRelationship;
	/**
	 * Each relationship field is set up in initRelationships under the name constant that follows
	 * it.
	 */
	public static final String PUBLICTRANSPORTLINE_PUBLICTRANSPORTLINEIMAGE_RELATIONSHIP_NAME = "publicTransportLineImage";
	protected TableRelationship publicTransportTypeRelationship;
	public static final String PUBLICTRANSPORTLINE_PUBLICTRANSPORTTYPE_RELATIONSHIP_NAME = "publicTransportType";

	public BasePublicTransportLineTable() {
		this.name = PUBLICTRANSPORTLINE_TABLE_NAME;
		this.sqlTableName = PUBLICTRANSPORTLINE_SQL_TABLE_NAME;
		// The label is a human-readable Spanish title, with Unicode escapes for its accented
		// letters.
		this.label = "L\u00ednea de transporte p\u00fablico";

		// Marks this table with the read sync mode, unlike tables that are also written back.
		this.syncMode = TableSyncMode.TableSyncModeRead;
	}
	
	/**
	 * Used by both buildObject methods, so every row read by this class becomes a new
	 * PublicTransportLine.
	 */
	@Override
	public PublicTransportLine createNewObject() {
		return new PublicTransportLine();
	}
	
	@Override
	public void initRelationships() {
		// One-to-many link: this table's oid is the primary key, and the image table's
		// columnPublicTransportLineId is the foreign key, so one line can have many images.
		this.publicTransportLineImageRelationship = new TableRelationship();
		this.publicTransportLineImageRelationship.setForeignKeyTable(PublicTransportLineImageTable.getCurrent());
		this.publicTransportLineImageRelationship.setPrimaryKeyTable(PublicTransportLineTable.getCurrent());
		this.publicTransportLineImageRelationship.setName(PUBLICTRANSPORTLINE_PUBLICTRANSPORTLINEIMAGE_RELATIONSHIP_NAME);
		this.publicTransportLineImageRelationship.setInverseName("publicTransportLine");
		this.publicTransportLineImageRelationship.setType(TableRelationshipType.OneToMany);
		// With the no-action cascade type set, deleting a line is not told to act on its images.
		this.publicTransportLineImageRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		// this.columnOid is only set by initColumns, so calling this method before it would add a
		// null key column.
		this.publicTransportLineImageRelationship.addPrimaryKeyColumn(this.columnOid);
		// The database field is cast to BaseAppTurismoDatabase to reach the image table's column,
		// so any other database type throws ClassCastException here.
		this.publicTransportLineImageRelationship.addForeignKeyColumn(((BaseAppTurismoDatabase)database).publicTransportLineImageTable.columnPublicTransportLineId);
		this.addRelationship(this.publicTransportLineImageRelationship);

		// Many-to-one link running the other way: this table holds the foreign key
		// public_transport_type_id, and it points at the oid of the transport type table.
		this.publicTransportTypeRelationship = new TableRelationship();
		this.publicTransportTypeRelationship.setForeignKeyTable(PublicTransportLineTable.getCurrent());
		this.publicTransportTypeRelationship.setPrimaryKeyTable(PublicTransportTypeTable.getCurrent());
		this.publicTransportTypeRelationship.setName(PUBLICTRANSPORTLINE_PUBLICTRANSPORTTYPE_RELATIONSHIP_NAME);
		this.publicTransportTypeRelationship.setInverseName("publicTransportType");
		this.publicTransportTypeRelationship.setType(TableRelationshipType.ManyToOne);
		this.publicTransportTypeRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		this.publicTransportTypeRelationship.addPrimaryKeyColumn(((BaseAppTurismoDatabase)database).publicTransportTypeTable.columnOid);
		this.publicTransportTypeRelationship.addForeignKeyColumn(this.columnPublicTransportTypeId);
		this.addRelationship(this.publicTransportTypeRelationship);

	}

	public TableRelationship getPublicTransportLineImageRelationship() {
		return this.publicTransportLineImageRelationship;
	}
	public TableRelationship getPublicTransportTypeRelationship() {
		return this.publicTransportTypeRelationship;
	}

	@Override
	public void initColumns() {
	
		// The oid column is the only one marked as primary key, and the only one set to
		// autoincrement and non-nullable.
		this.columnOid = new DatabaseColumn();
		this.columnOid.setSqlName(PUBLICTRANSPORTLINE_SQL_COLUMN_OID);
		this.columnOid.setPropertyName(PUBLICTRANSPORTLINE_PROPERTY_OID);
		this.columnOid.setLabel("Oid");
		this.columnOid.setDbType(DatabaseColumnType.PKInteger);
		this.columnOid.setDbTypeString("PKINT");
		this.columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnOid.setPk(true);
		this.columnOid.setNullable(false);
		this.columnOid.setAutoincrement(true);
		this.addColumn(this.columnOid);
	
		this.columnName = new DatabaseColumn();
		this.columnName.setSqlName(PUBLICTRANSPORTLINE_SQL_COLUMN_NAME);
		this.columnName.setPropertyName(PUBLICTRANSPORTLINE_PROPERTY_NAME);
		this.columnName.setLabel("Nombre");
		this.columnName.setDbType(DatabaseColumnType.Varchar);
		this.columnName.setDbTypeString("VARCHAR");
		this.columnName.setSqliteType(SqliteDatabaseColumnType.Varchar);
		this.columnName.setPk(false);
		this.columnName.setAutoincrement(false);
		this.columnName.setNullable(true);
		this.columnName.setAutoincrement(false);
		this.addColumn(this.columnName);
	
		// Typed PKInteger like the oid it refers to, but not a key of this table, and nullable, so
		// a line may have no type.
		this.columnPublicTransportTypeId = new DatabaseColumn();
		this.columnPublicTransportTypeId.setSqlName(PUBLICTRANSPORTLINE_SQL_COLUMN_PUBLIC_TRANSPORT_TYPE_ID);
		this.columnPublicTransportTypeId.setPropertyName(PUBLICTRANSPORTLINE_PROPERTY_PUBLIC_TRANSPORT_TYPE_ID);
		this.columnPublicTransportTypeId.setLabel("Tipo");
		this.columnPublicTransportTypeId.setDbType(DatabaseColumnType.PKInteger);
		this.columnPublicTransportTypeId.setDbTypeString("PKINT");
		this.columnPublicTransportTypeId.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnPublicTransportTypeId.setPk(false);
		this.columnPublicTransportTypeId.setAutoincrement(false);
		this.columnPublicTransportTypeId.setNullable(true);
		this.columnPublicTransportTypeId.setAutoincrement(false);
		this.addColumn(this.columnPublicTransportTypeId);
	
		this.columnText = new DatabaseColumn();
		this.columnText.setSqlName(PUBLICTRANSPORTLINE_SQL_COLUMN_TEXT);
		this.columnText.setPropertyName(PUBLICTRANSPORTLINE_PROPERTY_TEXT);
		this.columnText.setLabel("Texto");
		this.columnText.setDbType(DatabaseColumnType.Text);
		this.columnText.setDbTypeString("TEXT");
		this.columnText.setSqliteType(SqliteDatabaseColumnType.Text);
		this.columnText.setPk(false);
		this.columnText.setAutoincrement(false);
		this.columnText.setNullable(true);
		this.columnText.setAutoincrement(false);
		this.addColumn(this.columnText);
	
		// Status is a single char, and findOneWithColumn and findWithColumn skip rows whose value
		// is 'D'.
		this.columnStatus = new DatabaseColumn();
		this.columnStatus.setSqlName(PUBLICTRANSPORTLINE_SQL_COLUMN_STATUS);
		this.columnStatus.setPropertyName(PUBLICTRANSPORTLINE_PROPERTY_STATUS);
		this.columnStatus.setLabel("Status");
		this.columnStatus.setDbType(DatabaseColumnType.Char);
		this.columnStatus.setDbTypeString("STATUS");
		this.columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		this.columnStatus.setPk(false);
		this.columnStatus.setAutoincrement(false);
		this.columnStatus.setNullable(true);
		this.columnStatus.setAutoincrement(false);
		this.addColumn(this.columnStatus);
	
		// The three user columns reuse the PKInteger type and differ only in their type strings
		// USER_ALTA, USER_MOD and USER_BAJA.
		this.columnUseralta = new DatabaseColumn();
		this.columnUseralta.setSqlName(PUBLICTRANSPORTLINE_SQL_COLUMN_USERALTA);
		this.columnUseralta.setPropertyName(PUBLICTRANSPORTLINE_PROPERTY_USERALTA);
		this.columnUseralta.setLabel("Useralta");
		this.columnUseralta.setDbType(DatabaseColumnType.PKInteger);
		this.columnUseralta.setDbTypeString("USER_ALTA");
		this.columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnUseralta.setPk(false);
		this.columnUseralta.setAutoincrement(false);
		this.columnUseralta.setNullable(true);
		this.columnUseralta.setAutoincrement(false);
		this.addColumn(this.columnUseralta);
	
		this.columnUsermod = new DatabaseColumn();
		this.columnUsermod.setSqlName(PUBLICTRANSPORTLINE_SQL_COLUMN_USERMOD);
		this.columnUsermod.setPropertyName(PUBLICTRANSPORTLINE_PROPERTY_USERMOD);
		this.columnUsermod.setLabel("Usermod");
		this.columnUsermod.setDbType(DatabaseColumnType.PKInteger);
		this.columnUsermod.setDbTypeString("USER_MOD");
		this.columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnUsermod.setPk(false);
		this.columnUsermod.setAutoincrement(false);
		this.columnUsermod.setNullable(true);
		this.columnUsermod.setAutoincrement(false);
		this.addColumn(this.columnUsermod);
	
		this.columnUserbaja = new DatabaseColumn();
		this.columnUserbaja.setSqlName(PUBLICTRANSPORTLINE_SQL_COLUMN_USERBAJA);
		this.columnUserbaja.setPropertyName(PUBLICTRANSPORTLINE_PROPERTY_USERBAJA);
		this.columnUserbaja.setLabel("Userbaja");
		this.columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		this.columnUserbaja.setDbTypeString("USER_BAJA");
		this.columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnUserbaja.setPk(false);
		this.columnUserbaja.setAutoincrement(false);
		this.columnUserbaja.setNullable(true);
		this.columnUserbaja.setAutoincrement(false);
		this.addColumn(this.columnUserbaja);
	
		// The three date columns are stored as SQLite integers, and each is told apart by its type
		// string.
		this.columnFechaalta = new DatabaseColumn();
		this.columnFechaalta.setSqlName(PUBLICTRANSPORTLINE_SQL_COLUMN_FECHAALTA);
		this.columnFechaalta.setPropertyName(PUBLICTRANSPORTLINE_PROPERTY_FECHAALTA);
		this.columnFechaalta.setLabel("Fechaalta");
		this.columnFechaalta.setDbType(DatabaseColumnType.Integer);
		this.columnFechaalta.setDbTypeString("CREATION_DATE");
		this.columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnFechaalta.setPk(false);
		this.columnFechaalta.setAutoincrement(false);
		this.columnFechaalta.setNullable(true);
		this.columnFechaalta.setAutoincrement(false);
		this.addColumn(this.columnFechaalta);
	
		this.columnFechamod = new DatabaseColumn();
		this.columnFechamod.setSqlName(PUBLICTRANSPORTLINE_SQL_COLUMN_FECHAMOD);
		this.columnFechamod.setPropertyName(PUBLICTRANSPORTLINE_PROPERTY_FECHAMOD);
		this.columnFechamod.setLabel("Fechamod");
		this.columnFechamod.setDbType(DatabaseColumnType.Integer);
		this.columnFechamod.setDbTypeString("MODIFICATION_DATE");
		this.columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnFechamod.setPk(false);
		this.columnFechamod.setAutoincrement(false);
		this.columnFechamod.setNullable(true);
		this.columnFechamod.setAutoincrement(false);
		this.addColumn(this.columnFechamod);
	
		this.columnFechabaja = new DatabaseColumn();
		this.columnFechabaja.setSqlName(PUBLICTRANSPORTLINE_SQL_COLUMN_FECHABAJA);
		this.columnFechabaja.setPropertyName(PUBLICTRANSPORTLINE_PROPERTY_FECHABAJA);
		this.columnFechabaja.setLabel("Fechabaja");
		this.columnFechabaja.setDbType(DatabaseColumnType.Integer);
		this.columnFechabaja.setDbTypeString("DELETION_DATE");
		this.columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnFechabaja.setPk(false);
		this.columnFechabaja.setAutoincrement(false);
		this.columnFechabaja.setNullable(true);
		this.columnFechabaja.setAutoincrement(false);
		this.addColumn(this.columnFechabaja);
	
		// sin_version is a nullable integer whose type string is VERSION.
		this.columnSinVersion = new DatabaseColumn();
		this.columnSinVersion.setSqlName(PUBLICTRANSPORTLINE_SQL_COLUMN_SIN_VERSION);
		this.columnSinVersion.setPropertyName(PUBLICTRANSPORTLINE_PROPERTY_SIN_VERSION);
		this.columnSinVersion.setLabel("Sin_version");
		this.columnSinVersion.setDbType(DatabaseColumnType.Integer);
		this.columnSinVersion.setDbTypeString("VERSION");
		this.columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnSinVersion.setPk(false);
		this.columnSinVersion.setAutoincrement(false);
		this.columnSinVersion.setNullable(true);
		this.columnSinVersion.setAutoincrement(false);
		this.addColumn(this.columnSinVersion);

		// These assignments hand the inherited version, timestamp and status fields their columns,
		// and they must come after the columns are built or they would store nulls.
		this.versionColumn = this.columnSinVersion;
		this.createdAtColumn = this.columnFechaalta;
		this.modifiedAtColumn = this.columnFechamod;
		this.deletedAtColumn = this.columnFechabaja;
		this.statusColumn = this.columnStatus;		
	}

	/**
	 * Returns null when cursorHasPrimaryKeyAndAlias rejects the cursor, otherwise a new object
	 * filled from the cursor's current row.
	 */
	@Override
	public PublicTransportLine buildObjectFromNativeQueryCursor(Cursor cursor) {
		PublicTransportLine object;
		if (!this.cursorHasPrimaryKeyAndAlias(cursor)) {
			return null;
		}
		object = this.createNewObject();
		this.fillObjectWithNativeQueryCursor(object, cursor);
		return object;
	}
	
	/**
	 * Same as the method above, but the alias is passed to both the check and the fill, so columns
	 * are looked up under that alias.
	 */
	@Override
	public PublicTransportLine buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias) {
		PublicTransportLine object;
		if (!this.cursorHasPrimaryKeyAndAlias(cursor, alias)) {
			return null;
		}
		object = this.createNewObject();
		this.fillObjectWithNativeQueryCursor(object, cursor, alias);
		return object;
	}
	
	/**
	 * Returns the first row whose column equals value and whose status is not 'D'. For columnName
	 * and "Bus 1", the query reads SELECT * FROM public_transport_line WHERE name = ? AND status
	 * != 'D' followed by getOrderByPart(), with "Bus 1" bound to the ?, assuming getStatusColumn
	 * gives the status column.
	 */
	public PublicTransportLine findOneWithColumn(DatabaseColumn column, Object value) {
		// Only value is bound as a parameter, after toString(), so a null value throws
		// NullPointerException, while the column name and status are placed in the SQL text.
		Cursor cursor = this.database.executeSelect(
				String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart()),
				new String[] {value.toString()});
		try {
			// Only the first row is read, so when several rows match, the order from
			// getOrderByPart decides which one is returned.
			if (cursor.moveToNext()) {
				// This can still be null if the row fails the primary key check in
				// buildObjectFromNativeQueryCursor.
				return this.buildObjectFromNativeQueryCursor(cursor);
			}
	
			return null;
		}
		finally {
			// The finally block closes the cursor on every path, including the early return above.
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Uses the same query as findOneWithColumn, but collects every matching row in cursor order.
	 * It returns an empty list when none match.
	 */
	public ArrayList<PublicTransportLine> findWithColumn(DatabaseColumn column, Object value) {
		ArrayList<PublicTransportLine> objects = new ArrayList<PublicTransportLine>();
	
		Cursor cursor = this.database.executeSelect(
				String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart()),
				new String[] {value.toString()});
		try {
			while (cursor.moveToNext()) {
				// A row that fails the primary key check adds a null element, since
				// buildObjectFromNativeQueryCursor returns null for it.
				objects.add(this.buildObjectFromNativeQueryCursor(cursor));
			}
			return objects;
		} catch (Exception e) {
			// Any failure while reading rows is thrown rather than an empty list returned.
			throw new RuntimeException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Runs sql exactly as given, with no parameters and no status filter, so rows with status 'D'
	 * come back unless the sql excludes them itself.
	 */
	public ArrayList<PublicTransportLine> findWithNativeSql(String sql) {
		ArrayList<PublicTransportLine> objects = new ArrayList<PublicTransportLine>();

		Cursor cursor = this.database.executeSelect(sql);
		try {
			while (cursor.moveToNext()) {
				// Each row goes through buildObjectFromNativeQueryCursor, so the select must
				// return the columns that its primary key check and fill read.
				objects.add(this.buildObjectFromNativeQueryCursor(cursor));
			}
			return objects;
		} catch (Exception e) {
			// Any failure while reading is wrapped in a RuntimeException, and the finally block
			// still closes the cursor.
			throw new RuntimeException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Loads all rows matching the criteria at once through fillArrayObjectsWithCriteria, and
	 * returns an empty list when nothing matches.
	 */
	public ArrayList<PublicTransportLine> findWithCriteria(Criteria criteria) {
		ArrayList<PublicTransportLine> objects = new ArrayList<PublicTransportLine>();
	
		this.fillArrayObjectsWithCriteria(criteria, objects);
	
		return objects;
	}

	/**
	 * No query runs here: the list keeps the criteria and this table, and it loads through them.
	 */
	public MDFCriteriaLazyArrayList<PublicTransportLine> findWithCriteriaLazy(Criteria criteria) {
		MDFCriteriaLazyArrayList<PublicTransportLine> objects = new MDFCriteriaLazyArrayList<PublicTransportLine>(criteria, this);
		return objects;
	}

	public ArrayList<PublicTransportLine> findAll() {
		ArrayList<PublicTransportLine> objects = new ArrayList<PublicTransportLine>();
		// The Criteria is built from this table with no conditions added, so findAll returns
		// whatever fillArrayObjectsWithCriteria yields for an unfiltered criteria.
		Criteria criteria = new Criteria(this);
	
		this.fillArrayObjectsWithCriteria(criteria, objects);
	
		return objects;
	}
	
	/**
	 * Loads every match into a list and returns the first, or null when the list is empty. For
	 * example, three matches give back only objects.get(0).
	 */
	public PublicTransportLine findOneWithCriteria(Criteria criteria) {
		ArrayList<PublicTransportLine> objects = new ArrayList<PublicTransportLine>();
	
		this.fillArrayObjectsWithCriteria(criteria, objects);
		
		if (objects.size() > 0) {
			return objects.get(0);
		}
		
		return null;
	}
	
}
