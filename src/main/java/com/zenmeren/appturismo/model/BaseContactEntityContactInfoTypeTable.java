/*
 * Defines the SQLite table behind ContactEntityContactInfoType records: its logical and SQL names,
 * the metadata of its ten columns and its one-to-many relationship to ContactEntityContactInfo
 * rows. initColumns creates the column objects and assigns the version, timestamp and status
 * roles, and initRelationships then links columnOid to the foreign key column of the related
 * table. Because of that link, initRelationships depends on initColumns having run first. The
 * finder methods either build SQL directly, filtering on one column and excluding rows whose
 * status is 'D', or hand a Criteria to the inherited fillArrayObjectsWithCriteria. Each cursor row
 * is turned into an object through createNewObject and the native-query fill helpers.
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

public abstract class BaseContactEntityContactInfoTypeTable extends BaseTable{

	//Properties sql column name

	public static final String CONTACTENTITYCONTACTINFOTYPE_TABLE_NAME = "ContactEntityContactInfoType";
	/**
	 * The physical SQLite table name, distinct from the logical name in the line above, which is
	 * assigned to the name field.
	 */
	public static final String CONTACTENTITYCONTACTINFOTYPE_SQL_TABLE_NAME = "contact_entity_contact_info_type";
	/**
	 * The oid property maps to the SQL column "id"; every other property shares its SQL column
	 * name.
	 */
	public static final String CONTACTENTITYCONTACTINFOTYPE_SQL_COLUMN_OID = "id";
	public static final String CONTACTENTITYCONTACTINFOTYPE_PROPERTY_OID = "oid";
	public static final String CONTACTENTITYCONTACTINFOTYPE_PROPERTY_NAME = "name";
	public static final String CONTACTENTITYCONTACTINFOTYPE_SQL_COLUMN_NAME = "name";
	public static final String CONTACTENTITYCONTACTINFOTYPE_PROPERTY_STATUS = "status";
	public static final String CONTACTENTITYCONTACTINFOTYPE_SQL_COLUMN_STATUS = "status";
	public static final String CONTACTENTITYCONTACTINFOTYPE_PROPERTY_USERALTA = "useralta";
	public static final String CONTACTENTITYCONTACTINFOTYPE_SQL_COLUMN_USERALTA = "useralta";
	public static final String CONTACTENTITYCONTACTINFOTYPE_PROPERTY_USERMOD = "usermod";
	public static final String CONTACTENTITYCONTACTINFOTYPE_SQL_COLUMN_USERMOD = "usermod";
	public static final String CONTACTENTITYCONTACTINFOTYPE_PROPERTY_USERBAJA = "userbaja";
	public static final String CONTACTENTITYCONTACTINFOTYPE_SQL_COLUMN_USERBAJA = "userbaja";
	public static final String CONTACTENTITYCONTACTINFOTYPE_PROPERTY_FECHAALTA = "fechaalta";
	public static final String CONTACTENTITYCONTACTINFOTYPE_SQL_COLUMN_FECHAALTA = "fechaalta";
	public static final String CONTACTENTITYCONTACTINFOTYPE_PROPERTY_FECHAMOD = "fechamod";
	public static final String CONTACTENTITYCONTACTINFOTYPE_SQL_COLUMN_FECHAMOD = "fechamod";
	public static final String CONTACTENTITYCONTACTINFOTYPE_PROPERTY_FECHABAJA = "fechabaja";
	public static final String CONTACTENTITYCONTACTINFOTYPE_SQL_COLUMN_FECHABAJA = "fechabaja";
	public static final String CONTACTENTITYCONTACTINFOTYPE_PROPERTY_SIN_VERSION = "sin_version";
	public static final String CONTACTENTITYCONTACTINFOTYPE_SQL_COLUMN_SIN_VERSION = "sin_version";

	//Databasecolumns

	public DatabaseColumn columnOid;
	/**
	 * These column fields stay null until initColumns runs, and both the record accessors and
	 * initRelationships read them.
	 */
	public DatabaseColumn columnName;
	public DatabaseColumn columnStatus;
	public DatabaseColumn columnUseralta;
	public DatabaseColumn columnUsermod;
	public DatabaseColumn columnUserbaja;
	public DatabaseColumn columnFechaalta;
	public DatabaseColumn columnFechamod;
	public DatabaseColumn columnFechabaja;
	public DatabaseColumn columnSinVersion;

	//Relationships

	public static final String CONTACTENTITYCONTACTINFOTYPE_CONTACTENTITYCONTACTINFOS_RELATIONSHIP_NAME = "contactEntityContactInfos";
	/**
	 * Built in initRelationships and read by the record class as the map key under which the
	 * loaded related list is stored.
	 */
	protected TableRelationship contactEntityContactInfosRelationship;

	// Inits

	public BaseContactEntityContactInfoTypeTable() {
		super();

		// The constructor sets only names, the display label and the sync mode; columns and
		// relationships are created later by the init methods.
		name = CONTACTENTITYCONTACTINFOTYPE_TABLE_NAME;
		sqlTableName = CONTACTENTITYCONTACTINFOTYPE_SQL_TABLE_NAME;
		label = "Tipo de informaci\u00f3n de contacto";
		syncMode = TableSyncMode.TableSyncModeRead;

	}

	/**
	 * Used by both cursor builders, so every object this table returns is the concrete subclass.
	 */
	@Override
	public ContactEntityContactInfoType createNewObject() {

		return new ContactEntityContactInfoType();

	}

	@Override
	public void initRelationships() {
		// This table is the primary key side and ContactEntityContactInfoTable is the foreign key
		// side. The inverse name names the property on the related side, and NoAction cascade is
		// declared for the link.
		contactEntityContactInfosRelationship = new TableRelationship();
		contactEntityContactInfosRelationship.setForeignKeyTable(ContactEntityContactInfoTable.getCurrent());
		contactEntityContactInfosRelationship.setPrimaryKeyTable(ContactEntityContactInfoTypeTable.getCurrent());
		contactEntityContactInfosRelationship.setName(CONTACTENTITYCONTACTINFOTYPE_CONTACTENTITYCONTACTINFOS_RELATIONSHIP_NAME);
		contactEntityContactInfosRelationship.setInverseName("contactEntityContactInfo");
		contactEntityContactInfosRelationship.setType(TableRelationshipType.OneToMany);
		contactEntityContactInfosRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		// Reads columnOid, so initColumns must already have run, or a null column would be added.
		contactEntityContactInfosRelationship.addPrimaryKeyColumn(columnOid);
		// The foreign key column is taken from the database's own contactEntityContactInfoTable
		// instance, which requires the database to be a BaseAppTurismoDatabase; any other type
		// throws ClassCastException.
		contactEntityContactInfosRelationship.addForeignKeyColumn(((BaseAppTurismoDatabase)database).contactEntityContactInfoTable.columnContactEntityContactInfoTypeId);

		addRelationship(contactEntityContactInfosRelationship);
	}

   public TableRelationship getContactEntityContactInfosRelationship() {
      return this.contactEntityContactInfosRelationship;
   }

	@Override
	public void initColumns() {

		// The oid column is the only primary key: it is non-nullable and autoincrementing, while
		// every other column is nullable.
		columnOid = new DatabaseColumn();
		columnOid.setSqlName(CONTACTENTITYCONTACTINFOTYPE_SQL_COLUMN_OID);
		columnOid.setPropertyName(CONTACTENTITYCONTACTINFOTYPE_PROPERTY_OID);
		columnOid.setLabel("Oid");
		columnOid.setDbType(DatabaseColumnType.PKInteger);
		columnOid.setDbTypeString("PKINT");
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnOid.setPk(true);
		columnOid.setNullable(false);
		columnOid.setAutoincrement(true);
		this.addColumn(columnOid);

		columnName = new DatabaseColumn();
		columnName.setSqlName(CONTACTENTITYCONTACTINFOTYPE_SQL_COLUMN_NAME);
		columnName.setPropertyName(CONTACTENTITYCONTACTINFOTYPE_PROPERTY_NAME);
		columnName.setLabel("Nombre");
		columnName.setDbType(DatabaseColumnType.Varchar);
		columnName.setDbTypeString("VARCHAR");
		columnName.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnName.setPk(false);
		columnName.setAutoincrement(false);
		columnName.setNullable(true);
		columnName.setAutoincrement(false);
		this.addColumn(columnName);

		columnStatus = new DatabaseColumn();
		columnStatus.setSqlName(CONTACTENTITYCONTACTINFOTYPE_SQL_COLUMN_STATUS);
		columnStatus.setPropertyName(CONTACTENTITYCONTACTINFOTYPE_PROPERTY_STATUS);
		columnStatus.setLabel("Status");
		columnStatus.setDbType(DatabaseColumnType.Char);
		// The type string here carries a role tag, "STATUS", rather than the SQLite type name,
		// which is Char; the user and date columns below follow the same pattern with their own
		// tags.
		columnStatus.setDbTypeString("STATUS");
		columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		columnStatus.setPk(false);
		columnStatus.setAutoincrement(false);
		columnStatus.setNullable(true);
		columnStatus.setAutoincrement(false);
		this.addColumn(columnStatus);

		columnUseralta = new DatabaseColumn();
		columnUseralta.setSqlName(CONTACTENTITYCONTACTINFOTYPE_SQL_COLUMN_USERALTA);
		columnUseralta.setPropertyName(CONTACTENTITYCONTACTINFOTYPE_PROPERTY_USERALTA);
		columnUseralta.setLabel("Useralta");
		// The three user columns use the PKInteger db type but are not marked as primary keys;
		// only columnOid has setPk(true).
		columnUseralta.setDbType(DatabaseColumnType.PKInteger);
		columnUseralta.setDbTypeString("USER_ALTA");
		columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUseralta.setPk(false);
		columnUseralta.setAutoincrement(false);
		columnUseralta.setNullable(true);
		columnUseralta.setAutoincrement(false);
		this.addColumn(columnUseralta);

		columnUsermod = new DatabaseColumn();
		columnUsermod.setSqlName(CONTACTENTITYCONTACTINFOTYPE_SQL_COLUMN_USERMOD);
		columnUsermod.setPropertyName(CONTACTENTITYCONTACTINFOTYPE_PROPERTY_USERMOD);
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
		columnUserbaja.setSqlName(CONTACTENTITYCONTACTINFOTYPE_SQL_COLUMN_USERBAJA);
		columnUserbaja.setPropertyName(CONTACTENTITYCONTACTINFOTYPE_PROPERTY_USERBAJA);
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
		columnFechaalta.setSqlName(CONTACTENTITYCONTACTINFOTYPE_SQL_COLUMN_FECHAALTA);
		columnFechaalta.setPropertyName(CONTACTENTITYCONTACTINFOTYPE_PROPERTY_FECHAALTA);
		columnFechaalta.setLabel("Fechaalta");
		columnFechaalta.setDbType(DatabaseColumnType.Integer);
		columnFechaalta.setDbTypeString("CREATION_DATE");
		columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechaalta.setPk(false);
		columnFechaalta.setAutoincrement(false);
		columnFechaalta.setNullable(true);
		columnFechaalta.setAutoincrement(false);
		this.addColumn(columnFechaalta);

		columnFechamod = new DatabaseColumn();
		columnFechamod.setSqlName(CONTACTENTITYCONTACTINFOTYPE_SQL_COLUMN_FECHAMOD);
		columnFechamod.setPropertyName(CONTACTENTITYCONTACTINFOTYPE_PROPERTY_FECHAMOD);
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
		columnFechabaja.setSqlName(CONTACTENTITYCONTACTINFOTYPE_SQL_COLUMN_FECHABAJA);
		columnFechabaja.setPropertyName(CONTACTENTITYCONTACTINFOTYPE_PROPERTY_FECHABAJA);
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
		columnSinVersion.setSqlName(CONTACTENTITYCONTACTINFOTYPE_SQL_COLUMN_SIN_VERSION);
		columnSinVersion.setPropertyName(CONTACTENTITYCONTACTINFOTYPE_PROPERTY_SIN_VERSION);
		columnSinVersion.setLabel("Sin_version");
		columnSinVersion.setDbType(DatabaseColumnType.Integer);
		columnSinVersion.setDbTypeString("VERSION");
		columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSinVersion.setPk(false);
		columnSinVersion.setAutoincrement(false);
		columnSinVersion.setNullable(true);
		columnSinVersion.setAutoincrement(false);
		this.addColumn(columnSinVersion);

		// Assigns roles to columns for the base table. The status column assigned here is the one
		// the SQL finders below use to exclude rows marked 'D'.
		this.versionColumn = columnSinVersion;
		this.createdAtColumn = columnFechaalta;
		this.modifiedAtColumn = columnFechamod;
		this.deletedAtColumn = columnFechabaja;
		this.statusColumn = columnStatus;
	}

	@Override
	public ContactEntityContactInfoType buildObjectFromNativeQueryCursor(Cursor cursor) {

		ContactEntityContactInfoType object = null;
		// If the cursor does not carry a primary key, no object is built and null is returned, so
		// callers that collect results can receive null entries.
		if (cursorHasPrimaryKeyAndAlias(cursor)) {
			object = createNewObject();
			fillObjectWithNativeQueryCursor(object, cursor);
		}
		return object;
	}

	@Override
	public ContactEntityContactInfoType buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias) {

		ContactEntityContactInfoType object = null;
		if (cursorHasPrimaryKeyAndAlias(cursor, alias)) {
			object = createNewObject();
			fillObjectWithNativeQueryCursor(object, cursor, alias);
		}
		return object;
	}

	public ContactEntityContactInfoType findOneWithColumn(DatabaseColumn column, Object value) {

		// For example, findOneWithColumn(columnName, "Email") runs SELECT * FROM
		// contact_entity_contact_info_type WHERE name = ? AND status != 'D', followed by the
		// order-by part, binding "Email". Under SQL rules a row whose status is NULL also fails
		// status != 'D' and is excluded.
		String sql =String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
			sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart());

		// The value is bound through toString, so a null value throws NullPointerException before
		// any query runs.
		Cursor cursor = database.executeSelect(sql, new String[]{value.toString()});
		try {
			// Only the first row, in the order-by order, is used; exceptions from this block
			// propagate unwrapped, unlike in findWithColumn.
			if (cursor.moveToNext()) {
				ContactEntityContactInfoType obj = buildObjectFromNativeQueryCursor(cursor);
				return obj;
			}
		} finally {
			// The finally block closes the cursor even when the method returns from inside the
			// try.
			if(cursor != null)
				cursor.close();
		}
		return null;
	}

	public ArrayList <ContactEntityContactInfoType> findWithColumn(DatabaseColumn column, Object value) {

		ArrayList<ContactEntityContactInfoType> objects = new ArrayList<ContactEntityContactInfoType>();
		// Uses the same SQL as findOneWithColumn but collects every matching row.
		String sql =String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
			sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart());

		Cursor cursor = database.executeSelect(sql, new String[]{value.toString()});
		try {
			while (cursor.moveToNext()) {
				// A row without a primary key adds a null entry instead of being skipped.
				ContactEntityContactInfoType obj = buildObjectFromNativeQueryCursor(cursor);
				objects.add(obj);
			}
		} catch (Exception e){
			// Any failure while reading rows is rethrown wrapped in a RuntimeException, after the
			// finally block has closed the cursor.
			throw new RuntimeException(e);
		} finally{
			if(cursor != null)
				cursor.close();
		}
		return objects;
	}

	/**
	 * The SQL runs exactly as given, with no status filter and no bound parameters. On failure the
	 * method throws; rows without a primary key add null entries.
	 */
	public ArrayList <ContactEntityContactInfoType> findWithNativeSql(String sql){
		ArrayList<ContactEntityContactInfoType> objects = new ArrayList<ContactEntityContactInfoType>();
		Cursor cursor = database.executeSelect(sql);

		try {
			while (cursor.moveToNext()) {
				ContactEntityContactInfoType obj = buildObjectFromNativeQueryCursor(cursor);
				objects.add(obj);
			}
		} catch (Exception e){
			throw new RuntimeException(e);
		} finally{
			if(cursor!= null)
				cursor.close();
		}
		return objects;
	}

	public ArrayList <ContactEntityContactInfoType> findWithCriteria(Criteria criteria) {

		ArrayList<ContactEntityContactInfoType> objects = new ArrayList<ContactEntityContactInfoType>();
		// The inherited fillArrayObjectsWithCriteria runs the criteria and appends the results to
		// the fresh list, which is returned even when empty.
		this.fillArrayObjectsWithCriteria(criteria, objects);
		return objects;

	}

	public MDFCriteriaLazyArrayList<ContactEntityContactInfoType> findWithCriteriaLazy(Criteria criteria) {
		// No query runs here; the list holds the criteria and this table so it can load rows
		// itself.
		MDFCriteriaLazyArrayList<ContactEntityContactInfoType> results = new MDFCriteriaLazyArrayList<ContactEntityContactInfoType>(criteria, this);
		return results;

	}

	public ArrayList <ContactEntityContactInfoType> findAll() {

		ArrayList<ContactEntityContactInfoType> objects = new ArrayList<ContactEntityContactInfoType>();
		// A Criteria built on this table with no conditions added, so the result is whatever the
		// inherited fill method returns for an unrestricted query.
		Criteria criteria = new Criteria(this);
		this.fillArrayObjectsWithCriteria(criteria, objects);
		return objects;
	}

	public ContactEntityContactInfoType findOneWithCriteria(Criteria criteria) {

		ArrayList<ContactEntityContactInfoType> objects = new ArrayList<ContactEntityContactInfoType>();
		this.fillArrayObjectsWithCriteria(criteria, objects);
		// Every matching row is loaded and only the first one is kept; null is returned when
		// nothing matches.
		return objects.size() > 0 ? objects.get(0) : null;
	}

}
