/*
 * Describes the SQLite table that stores User rows and reads them back as User objects. Each
 * column has a property name and an SQL name held in constants; initColumns builds fourteen
 * DatabaseColumn descriptors from them, registers each with addColumn, and then gives the
 * inherited version, created, modified, deleted and status roles to five of them. The column
 * finders build SQL against sqlTableName, run it through this.database and turn each cursor row
 * into a User with buildObjectFromNativeQueryCursor. The Criteria methods hand their work to the
 * inherited fillArrayObjectsWithCriteria instead.
 */
package com.zenmeren.appturismo.model;

import android.database.Cursor;

import com.zenmeren.mdf.DatabaseColumn;
import com.zenmeren.mdf.DatabaseColumnType;
import com.zenmeren.mdf.SqliteDatabaseColumnType;
import com.zenmeren.mdf.TableSyncMode;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;

/**
 * Abstract, so the table is used through a subclass; createNewObject and the build methods fix the
 * row type to User.
 */
public abstract class BaseUserTable extends com.zenmeren.mdf.BaseTable {

	/**
	 * Property names identify each field on the object side, and the SQL names below are what
	 * appear in queries. The two sets match except for the key, whose property oid maps to the SQL
	 * column _id, and the table name, User against user.
	 */
	public static final String USER_TABLE_NAME = "User" ;
	public static final String USER_PROPERTY_OID = "oid" ;
	public static final String USER_PROPERTY_USERNAME = "username" ;
	public static final String USER_PROPERTY_PASSWORD = "password" ;
	public static final String USER_PROPERTY_NAME = "name" ;
	public static final String USER_PROPERTY_LAST_NAME = "last_name" ;
	public static final String USER_PROPERTY_EMAIL = "email" ;
	public static final String USER_PROPERTY_STATUS = "status" ;
	public static final String USER_PROPERTY_USERALTA = "useralta" ;
	public static final String USER_PROPERTY_USERMOD = "usermod" ;
	public static final String USER_PROPERTY_USERBAJA = "userbaja" ;
	public static final String USER_PROPERTY_FECHAALTA = "fechaalta" ;
	public static final String USER_PROPERTY_FECHAMOD = "fechamod" ;
	public static final String USER_PROPERTY_FECHABAJA = "fechabaja" ;
	public static final String USER_PROPERTY_SIN_VERSION = "sin_version" ;
	public static final String USER_SQL_TABLE_NAME = "user" ;
	public static final String USER_SQL_COLUMN_OID = "_id" ;
	public static final String USER_SQL_COLUMN_USERNAME = "username" ;
	public static final String USER_SQL_COLUMN_PASSWORD = "password" ;
	public static final String USER_SQL_COLUMN_NAME = "name" ;
	public static final String USER_SQL_COLUMN_LAST_NAME = "last_name" ;
	public static final String USER_SQL_COLUMN_EMAIL = "email" ;
	public static final String USER_SQL_COLUMN_STATUS = "status" ;
	public static final String USER_SQL_COLUMN_USERALTA = "useralta" ;
	public static final String USER_SQL_COLUMN_USERMOD = "usermod" ;
	public static final String USER_SQL_COLUMN_USERBAJA = "userbaja" ;
	public static final String USER_SQL_COLUMN_FECHAALTA = "fechaalta" ;
	public static final String USER_SQL_COLUMN_FECHAMOD = "fechamod" ;
	public static final String USER_SQL_COLUMN_FECHABAJA = "fechabaja" ;
	public static final String USER_SQL_COLUMN_SIN_VERSION = "sin_version" ;

	/**
	 * Set only by initColumns, so each is null until it has run. findOneWithColumn and
	 * findWithColumn take one of these to choose the column they filter on.
	 */
	public DatabaseColumn columnOid ;
	public DatabaseColumn columnUsername ;
	public DatabaseColumn columnPassword ;
	public DatabaseColumn columnName ;
	public DatabaseColumn columnLastName ;
	public DatabaseColumn columnEmail ;
	public DatabaseColumn columnStatus ;
	public DatabaseColumn columnUseralta ;
	public DatabaseColumn columnUsermod ;
	public DatabaseColumn columnUserbaja ;
	public DatabaseColumn columnFechaalta ;
	public DatabaseColumn columnFechamod ;
	public DatabaseColumn columnFechabaja ;
	public DatabaseColumn columnSinVersion ;

	/**
	 * sqlTableName, set here, is the name every column finder below formats into its SQL.
	 */
	public BaseUserTable(){
		super() ;
		name = BaseUserTable.USER_TABLE_NAME ;
		sqlTableName = BaseUserTable.USER_SQL_TABLE_NAME ;
		label = BaseUserTable.USER_TABLE_NAME ;
		syncMode = TableSyncMode.TableSyncModeNone ;
	}

	@Override
	public void initColumns() {
		// The key column is the only one marked pk, non-nullable and autoincrement. It is flagged
		// as the Android id column and given the sync name id, which differs from both its SQL
		// name _id and its property name oid.
		columnOid = new DatabaseColumn() ;
		columnOid.setSqlName ( BaseUserTable.USER_SQL_COLUMN_OID ) ;
		columnOid.setPropertyName(BaseUserTable.USER_PROPERTY_OID) ;
		columnOid.setLabel("Oid") ;
		columnOid.setDbType(DatabaseColumnType.PKInteger)  ;
		columnOid.setDbTypeString("PKINT"); ;
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnOid.setPk(true); ;
		columnOid.setNullable(false);
		columnOid.setAndroidIdColumn(true); ;
		columnOid.setSyncName("id") ;
		columnOid.setAutoincrement(true) ;
		addColumn(columnOid) ;
		// Each remaining column follows one pattern: not a key, nullable, no autoincrement, and
		// registered with addColumn right after its settings. Columns are therefore added in the
		// order they appear here.
		columnUsername = new DatabaseColumn() ;
		columnUsername.setSqlName ( BaseUserTable.USER_SQL_COLUMN_USERNAME ) ;
		columnUsername.setPropertyName(BaseUserTable.USER_PROPERTY_USERNAME) ;
		columnUsername.setLabel("Username") ;
		columnUsername.setDbType(DatabaseColumnType.Varchar)  ;
		columnUsername.setDbTypeString("VARCHAR"); ;
		columnUsername.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnUsername.setPk(false); ;
		columnUsername.setAutoincrement(false);
		columnUsername.setNullable(true) ;
		columnUsername.setAutoincrement(false) ;
		addColumn(columnUsername);
		columnPassword = new DatabaseColumn() ;
		columnPassword.setSqlName ( BaseUserTable.USER_SQL_COLUMN_PASSWORD ) ;
		columnPassword.setPropertyName(BaseUserTable.USER_PROPERTY_PASSWORD) ;
		columnPassword.setLabel("Password") ;
		// Password gets its own DatabaseColumnType, while its SQLite storage type stays Varchar
		// like the plain text columns.
		columnPassword.setDbType(DatabaseColumnType.Password)  ;
		columnPassword.setDbTypeString("PASSWORD"); ;
		columnPassword.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnPassword.setPk(false); ;
		columnPassword.setAutoincrement(false);
		columnPassword.setNullable(true) ;
		columnPassword.setAutoincrement(false) ;
		addColumn(columnPassword);
		columnName = new DatabaseColumn() ;
		columnName.setSqlName ( BaseUserTable.USER_SQL_COLUMN_NAME ) ;
		columnName.setPropertyName(BaseUserTable.USER_PROPERTY_NAME) ;
		columnName.setLabel("Name") ;
		columnName.setDbType(DatabaseColumnType.Varchar)  ;
		columnName.setDbTypeString("VARCHAR"); ;
		columnName.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnName.setPk(false); ;
		columnName.setAutoincrement(false);
		columnName.setNullable(true) ;
		columnName.setAutoincrement(false) ;
		addColumn(columnName);
		columnLastName = new DatabaseColumn() ;
		columnLastName.setSqlName ( BaseUserTable.USER_SQL_COLUMN_LAST_NAME ) ;
		columnLastName.setPropertyName(BaseUserTable.USER_PROPERTY_LAST_NAME) ;
		columnLastName.setLabel("Last_name") ;
		columnLastName.setDbType(DatabaseColumnType.Varchar)  ;
		columnLastName.setDbTypeString("VARCHAR"); ;
		columnLastName.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnLastName.setPk(false); ;
		columnLastName.setAutoincrement(false);
		columnLastName.setNullable(true) ;
		columnLastName.setAutoincrement(false) ;
		addColumn(columnLastName);
		columnEmail = new DatabaseColumn() ;
		columnEmail.setSqlName ( BaseUserTable.USER_SQL_COLUMN_EMAIL ) ;
		columnEmail.setPropertyName(BaseUserTable.USER_PROPERTY_EMAIL) ;
		columnEmail.setLabel("Email") ;
		columnEmail.setDbType(DatabaseColumnType.Varchar)  ;
		columnEmail.setDbTypeString("VARCHAR"); ;
		columnEmail.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnEmail.setPk(false); ;
		columnEmail.setAutoincrement(false);
		columnEmail.setNullable(true) ;
		columnEmail.setAutoincrement(false) ;
		addColumn(columnEmail);
		columnStatus = new DatabaseColumn() ;
		columnStatus.setSqlName ( BaseUserTable.USER_SQL_COLUMN_STATUS ) ;
		columnStatus.setPropertyName(BaseUserTable.USER_PROPERTY_STATUS) ;
		columnStatus.setLabel("Status") ;
		columnStatus.setDbType(DatabaseColumnType.Char)  ;
		columnStatus.setDbTypeString("STATUS"); ;
		columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		columnStatus.setPk(false); ;
		columnStatus.setAutoincrement(false);
		columnStatus.setNullable(true) ;
		columnStatus.setAutoincrement(false) ;
		addColumn(columnStatus);
		columnUseralta = new DatabaseColumn() ;
		columnUseralta.setSqlName ( BaseUserTable.USER_SQL_COLUMN_USERALTA ) ;
		columnUseralta.setPropertyName(BaseUserTable.USER_PROPERTY_USERALTA) ;
		columnUseralta.setLabel("Useralta") ;
		// The three user columns reuse the PKInteger type with SQLite Integer storage but are not
		// keys.
		columnUseralta.setDbType(DatabaseColumnType.PKInteger)  ;
		columnUseralta.setDbTypeString("USER_ALTA"); ;
		columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUseralta.setPk(false); ;
		columnUseralta.setAutoincrement(false);
		columnUseralta.setNullable(true) ;
		columnUseralta.setAutoincrement(false) ;
		addColumn(columnUseralta);
		columnUsermod = new DatabaseColumn() ;
		columnUsermod.setSqlName ( BaseUserTable.USER_SQL_COLUMN_USERMOD ) ;
		columnUsermod.setPropertyName(BaseUserTable.USER_PROPERTY_USERMOD) ;
		columnUsermod.setLabel("Usermod") ;
		columnUsermod.setDbType(DatabaseColumnType.PKInteger)  ;
		columnUsermod.setDbTypeString("USER_MOD"); ;
		columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUsermod.setPk(false); ;
		columnUsermod.setAutoincrement(false);
		columnUsermod.setNullable(true) ;
		columnUsermod.setAutoincrement(false) ;
		addColumn(columnUsermod);
		columnUserbaja = new DatabaseColumn() ;
		columnUserbaja.setSqlName ( BaseUserTable.USER_SQL_COLUMN_USERBAJA ) ;
		columnUserbaja.setPropertyName(BaseUserTable.USER_PROPERTY_USERBAJA) ;
		columnUserbaja.setLabel("Userbaja") ;
		columnUserbaja.setDbType(DatabaseColumnType.PKInteger)  ;
		columnUserbaja.setDbTypeString("USER_BAJA"); ;
		columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUserbaja.setPk(false); ;
		columnUserbaja.setAutoincrement(false);
		columnUserbaja.setNullable(true) ;
		columnUserbaja.setAutoincrement(false) ;
		addColumn(columnUserbaja);
		columnFechaalta = new DatabaseColumn() ;
		columnFechaalta.setSqlName ( BaseUserTable.USER_SQL_COLUMN_FECHAALTA ) ;
		columnFechaalta.setPropertyName(BaseUserTable.USER_PROPERTY_FECHAALTA) ;
		columnFechaalta.setLabel("Fechaalta") ;
		// The three date columns and the version column are all stored as SQLite Integer; only
		// their type strings CREATION_DATE, MODIFICATION_DATE, DELETION_DATE and VERSION tell them
		// apart.
		columnFechaalta.setDbType(DatabaseColumnType.Integer)  ;
		columnFechaalta.setDbTypeString("CREATION_DATE"); ;
		columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechaalta.setPk(false); ;
		columnFechaalta.setAutoincrement(false);
		columnFechaalta.setNullable(true) ;
		columnFechaalta.setAutoincrement(false) ;
		addColumn(columnFechaalta);
		columnFechamod = new DatabaseColumn() ;
		columnFechamod.setSqlName ( BaseUserTable.USER_SQL_COLUMN_FECHAMOD ) ;
		columnFechamod.setPropertyName(BaseUserTable.USER_PROPERTY_FECHAMOD) ;
		columnFechamod.setLabel("Fechamod") ;
		columnFechamod.setDbType(DatabaseColumnType.Integer)  ;
		columnFechamod.setDbTypeString("MODIFICATION_DATE"); ;
		columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechamod.setPk(false); ;
		columnFechamod.setAutoincrement(false);
		columnFechamod.setNullable(true) ;
		columnFechamod.setAutoincrement(false) ;
		addColumn(columnFechamod);
		columnFechabaja = new DatabaseColumn() ;
		columnFechabaja.setSqlName ( BaseUserTable.USER_SQL_COLUMN_FECHABAJA ) ;
		columnFechabaja.setPropertyName(BaseUserTable.USER_PROPERTY_FECHABAJA) ;
		columnFechabaja.setLabel("Fechabaja") ;
		columnFechabaja.setDbType(DatabaseColumnType.Integer)  ;
		columnFechabaja.setDbTypeString("DELETION_DATE"); ;
		columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechabaja.setPk(false); ;
		columnFechabaja.setAutoincrement(false);
		columnFechabaja.setNullable(true) ;
		columnFechabaja.setAutoincrement(false) ;
		addColumn(columnFechabaja);
		columnSinVersion = new DatabaseColumn() ;
		columnSinVersion.setSqlName ( BaseUserTable.USER_SQL_COLUMN_SIN_VERSION ) ;
		columnSinVersion.setPropertyName(BaseUserTable.USER_PROPERTY_SIN_VERSION) ;
		columnSinVersion.setLabel("Sin_version") ;
		columnSinVersion.setDbType(DatabaseColumnType.Integer)  ;
		columnSinVersion.setDbTypeString("VERSION"); ;
		columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSinVersion.setPk(false); ;
		columnSinVersion.setAutoincrement(false);
		columnSinVersion.setNullable(true) ;
		columnSinVersion.setAutoincrement(false) ;
		addColumn(columnSinVersion);
		// These role assignments must come after the columns are created. Before that the column
		// fields are still null, and the roles would be left null too.
		this.versionColumn = this.columnSinVersion ;
		this.createdAtColumn = this.columnFechaalta ;
		this.modifiedAtColumn = this.columnFechamod ;
		this.deletedAtColumn = this.columnFechabaja ;
		this.statusColumn = this.columnStatus ;
	}

	@Override
	public User createNewObject() {
		return new User() ;
	}

	/**
	 * Left empty: this table declares no relationships.
	 */
	@Override
	public void initRelationships() {
	}

	/**
	 * Returns null without creating a User when cursorHasPrimaryKeyAndAlias rejects the current
	 * row; otherwise it fills a new User from that row.
	 */
	@Override
	public User buildObjectFromNativeQueryCursor(Cursor cursor) {
		User u = null ;
		if ( cursorHasPrimaryKeyAndAlias ( cursor) ){
			u = createNewObject() ;
			fillObjectWithNativeQueryCursor ( u , cursor ) ;
		}
		return u ;
	}

	/**
	 * Same as the method above, but passes alias to both the key check and the fill step.
	 */
	@Override
	public User buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias) {
		User u = null ;
		if ( cursorHasPrimaryKeyAndAlias ( cursor , alias ) ){
			u = createNewObject() ;
			fillObjectWithNativeQueryCursor ( u , cursor , alias) ;
		}
		return u ;
	}

	/**
	 * Returns the first non-deleted row matching column = valor, in getOrderByPart() order, or
	 * null if none. Exceptions propagate unwrapped, unlike in findWithColumn. A null valor throws on
	 * toString().
	 */
	public User findOneWithColumn ( DatabaseColumn column , Object valor ) {
		User us = null ;
		// Rows with status 'D' are logically deleted
		String sql = String.format ( "SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s" , this.sqlTableName , column.getSqlName() , getStatusColumn().getSqlName(), "D" , getOrderByPart() ) ;
		// Only valor is a bound argument; the table name and the column's SQL name are formatted
		// into the text. For columnEmail this runs SELECT * FROM user WHERE email = ? AND <status
		// column> != 'D', followed by getOrderByPart(), with valor.toString() bound to the ?.
		// Under SQL comparison rules, a row whose status is NULL also fails the != test and is not
		// returned.
		Cursor cursor = this.database.executeSelect ( sql , new String [] { valor.toString() } ) ;
		try {
			// Reads only the first row, so getOrderByPart() decides which match is returned. us
			// can still be null if buildObjectFromNativeQueryCursor rejects that row.
			if ( cursor.moveToNext() ) {
				us = buildObjectFromNativeQueryCursor ( cursor ) ;
			}
		} finally {
			// Closed in finally, so the cursor is released even when building the User throws.
			if ( cursor != null ) {
				cursor.close() ;
			}
		}
		return us ;
	}

	/**
	 * Runs the same query as findOneWithColumn but collects every matching row in order; with no
	 * matches it returns an empty list, never null. A null valor throws before the try block, so
	 * that failure is not wrapped.
	 */
	public ArrayList<User> findWithColumn ( DatabaseColumn column , Object valor ) {
		ArrayList<User> objects = new ArrayList<User>() ;
		String sql = String.format ( "SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s" , this.sqlTableName , column.getSqlName() , getStatusColumn().getSqlName(), "D" , getOrderByPart() ) ;
		Cursor cursor = this.database.executeSelect ( sql , new String [] { valor.toString() } ) ;
		try {
			while ( cursor.moveToNext() ) {
				// A row rejected by buildObjectFromNativeQueryCursor is added as a null entry.
				objects.add ( buildObjectFromNativeQueryCursor ( cursor ) ) ;
			}
		} catch (Exception e) {
			// Any failure while reading rows is rethrown as an unchecked RuntimeException with the
			// original as its cause, and the finally block still closes the cursor.
			throw new RuntimeException ( e ) ;
		} finally {
			if ( cursor != null ) {
				cursor.close() ;
			}
		}
		return objects ;
	}

	/**
	 * Runs sqlQuery unchanged with no deleted-row filter. Throws if reading the cursor
	 * throws, and returns an empty list when there are no rows.
	 */
	public ArrayList<User> findWithNativeSql(String sqlQuery) {
		ArrayList<User> objects = new ArrayList<User>() ;
		// The query is passed as is with no bound arguments, so any value it needs must already be
		// written into the string.
		Cursor cursor = this.database.executeSelect ( sqlQuery ) ;
		try {
			while ( cursor.moveToNext() ) {
				// As in findWithColumn, rejected rows become null entries.
				objects.add ( buildObjectFromNativeQueryCursor ( cursor ) ) ;
			}
		} catch (Exception e) {
			throw new RuntimeException ( e ) ;
		} finally {
			if ( cursor != null ) {
				cursor.close() ;
			}
		}
		return objects ;
	}

	/**
	 * Fills a fresh list through the inherited fillArrayObjectsWithCriteria and returns it, with
	 * whatever filter and order c describes.
	 */
	public ArrayList<User> findWithCriteria(com.zenmeren.mdf.criteria.Criteria c) {
		ArrayList<User> aux = new ArrayList<User>();
		fillArrayObjectsWithCriteria(c, aux);
		return aux;
	}

	/**
	 * Runs no query here; the criteria and this table are handed to MDFCriteriaLazyArrayList
	 * instead of filling a list now.
	 */
	public com.zenmeren.mdf.collections.MDFCriteriaLazyArrayList<User> findWithCriteriaLazy(com.zenmeren.mdf.criteria.Criteria c) {
		return new com.zenmeren.mdf.collections.MDFCriteriaLazyArrayList<User>(c, this);
	}

	public ArrayList<User> findAll() {
		ArrayList<User> aux = new ArrayList<User>() ;
		// A Criteria built from this table with no conditions added here, so the result is
		// whatever that bare Criteria selects.
		Criteria c = new Criteria( this);
		fillArrayObjectsWithCriteria(c, aux);
		return aux ;
	}

	/**
	 * Loads every match into a list and returns only the first, or null when the list is empty.
	 * The number of rows fetched is not limited here.
	 */
	public User findOneWithCriteria(com.zenmeren.mdf.criteria.Criteria c) {
		ArrayList<User> aux = new ArrayList<User>();
		fillArrayObjectsWithCriteria(c, aux);
		return (aux.size() > 0) ? aux.get(0) : null ;
	}


}
