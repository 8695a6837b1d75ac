/*
 * Describes the SQLite table of point-of-interest contact-info types to the mdf table layer and
 * turns its rows into POIContactInfoType objects. The constructor sets the table's identity and
 * sync mode, initColumns builds the column objects and gives some of them special roles, and
 * initRelationships then links this table's oid to the foreign key column of the contact-info
 * table. Because initRelationships reads columnOid and the other table's column field, it needs
 * both tables' columns built first. The finders run SQL through the inherited database and build
 * each row into an object with buildObjectFromNativeQueryCursor, or hand a Criteria to the base
 * class to fill a list.
 */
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
 * Abstract: createNewObject narrows the return type to POIContactInfoType, so every row this table
 * builds is of that class.
 */
public abstract class BasePOIContactInfoTypeTable extends BaseTable {

  /**
   * The logical name and the SQL name differ; the constructor repeats both as literals, so a
   * rename must change the constants and the constructor together.
   */
  public static final String POICONTACTINFOTYPE_TABLE_NAME = "POIContactInfoType";
  public static final String POICONTACTINFOTYPE_SQL_TABLE_NAME = "poi_contact_info_type";
  // Database columns constants
  public static final String POICONTACTINFOTYPE_SQL_COLUMN_OID = "id";
  public static final String POICONTACTINFOTYPE_SQL_COLUMN_SIN_VERSION = "sin_version";
  public static final String POICONTACTINFOTYPE_SQL_COLUMN_FECHAALTA = "fechaalta";
  public static final String POICONTACTINFOTYPE_SQL_COLUMN_FECHAMOD = "fechamod";
  public static final String POICONTACTINFOTYPE_SQL_COLUMN_FECHABAJA = "fechabaja";
  public static final String POICONTACTINFOTYPE_SQL_COLUMN_NAME = "name";
  public static final String POICONTACTINFOTYPE_SQL_COLUMN_STATUS = "status";
  public static final String POICONTACTINFOTYPE_SQL_COLUMN_USERALTA = "useralta";
  public static final String POICONTACTINFOTYPE_SQL_COLUMN_USERMOD = "usermod";
  public static final String POICONTACTINFOTYPE_SQL_COLUMN_USERBAJA = "userbaja";
  /**
   * The property name "oid" is the only one that differs from its SQL column, which is "id"; all
   * other property names equal their column names.
   */
  public static final String POICONTACTINFOTYPE_PROPERTY_OID = "oid";
  public static final String POICONTACTINFOTYPE_PROPERTY_SIN_VERSION = "sin_version";
  public static final String POICONTACTINFOTYPE_PROPERTY_FECHAALTA = "fechaalta";
  public static final String POICONTACTINFOTYPE_PROPERTY_FECHAMOD = "fechamod";
  public static final String POICONTACTINFOTYPE_PROPERTY_FECHABAJA = "fechabaja";
  public static final String POICONTACTINFOTYPE_PROPERTY_NAME = "name";
  public static final String POICONTACTINFOTYPE_PROPERTY_STATUS = "status";
  public static final String POICONTACTINFOTYPE_PROPERTY_USERALTA = "useralta";
  public static final String POICONTACTINFOTYPE_PROPERTY_USERMOD = "usermod";
  public static final String POICONTACTINFOTYPE_PROPERTY_USERBAJA = "userbaja";
  /**
   * Each column field stays null until initColumns runs, and initRelationships and the finders
   * read these fields.
   */
  public DatabaseColumn columnOid;
  public DatabaseColumn columnSinVersion;
  public DatabaseColumn columnFechaalta;
  public DatabaseColumn columnFechamod;
  public DatabaseColumn columnFechabaja;
  public DatabaseColumn columnName;
  public DatabaseColumn columnStatus;
  public DatabaseColumn columnUseralta;
  public DatabaseColumn columnUsermod;
  public DatabaseColumn columnUserbaja;
  public static final String POICONTACTINFOTYPE_POICONTACTINFOS_RELATIONSHIP_NAME = "poiContactInfos";
  /**
   * Set only by initRelationships; until then getPoiContactInfosRelationship returns null.
   */
  protected TableRelationship poiContactInfosRelationship;

  public BasePOIContactInfoTypeTable() {
    name = "POIContactInfoType";
    sqlTableName = "poi_contact_info_type";
    label = "Tipo de informaci\u00f3n de contacto";
    syncMode = TableSyncMode.TableSyncModeRead;
  }

  @Override
  public POIContactInfoType createNewObject() {
    return new POIContactInfoType();
  }

  @Override
  public void initRelationships() {
    poiContactInfosRelationship = new TableRelationship();
    // This table is the primary-key side and POIContactInfoTable the foreign-key side, so one type
    // row is referenced by many contact-info rows.
    poiContactInfosRelationship.setForeignKeyTable(POIContactInfoTable.getCurrent());
    poiContactInfosRelationship.setPrimaryKeyTable(POIContactInfoTypeTable.getCurrent());
    poiContactInfosRelationship.setName(POICONTACTINFOTYPE_POICONTACTINFOS_RELATIONSHIP_NAME);
    // Name of the reverse link as seen from the contact-info side.
    poiContactInfosRelationship.setInverseName("poiContactInfoType");
    poiContactInfosRelationship.setType(TableRelationshipType.OneToMany);
    poiContactInfosRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
    // columnOid must already be built by initColumns, or a null column is added as the primary
    // key.
    poiContactInfosRelationship.addPrimaryKeyColumn(columnOid);
    // Casts the shared database to BaseAppTurismoDatabase, which throws ClassCastException for any
    // other database type; the contact-info table's columnPoiContactInfoTypeId must already exist
    // for the key pair to be complete.
    poiContactInfosRelationship.addForeignKeyColumn(((BaseAppTurismoDatabase)database).pOIContactInfoTable.columnPoiContactInfoTypeId);
    addRelationship(poiContactInfosRelationship);
  }

  public TableRelationship getPoiContactInfosRelationship() {
    return poiContactInfosRelationship;
  }

  @Override
  public void initColumns() {
    // Column definition
    columnOid = new DatabaseColumn();
    columnOid.setSqlName(POICONTACTINFOTYPE_SQL_COLUMN_OID);
    columnOid.setPropertyName(POICONTACTINFOTYPE_PROPERTY_OID);
    columnOid.setLabel("Oid");
    columnOid.setDbType(DatabaseColumnType.PKInteger);
    columnOid.setDbTypeString("PKINT");
    columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
    // The only primary key column; nullable false and autoincrement true.
    columnOid.setPk(true);
    columnOid.setNullable(false);
    columnOid.setAutoincrement(true);
    addColumn(columnOid);
    // Column definition
    columnName = new DatabaseColumn();
    columnName.setSqlName(POICONTACTINFOTYPE_SQL_COLUMN_NAME);
    columnName.setPropertyName(POICONTACTINFOTYPE_PROPERTY_NAME);
    columnName.setLabel("Nombre");
    columnName.setDbType(DatabaseColumnType.Varchar);
    columnName.setDbTypeString("VARCHAR");
    columnName.setSqliteType(SqliteDatabaseColumnType.Varchar);
    columnName.setPk(false);
    columnName.setAutoincrement(false);
    columnName.setNullable(true);
    columnName.setAutoincrement(false);
    addColumn(columnName);
    // Column definition
    columnStatus = new DatabaseColumn();
    columnStatus.setSqlName(POICONTACTINFOTYPE_SQL_COLUMN_STATUS);
    columnStatus.setPropertyName(POICONTACTINFOTYPE_PROPERTY_STATUS);
    columnStatus.setLabel("Status");
    columnStatus.setDbType(DatabaseColumnType.Char);
    columnStatus.setDbTypeString("STATUS");
    columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
    columnStatus.setPk(false);
    columnStatus.setAutoincrement(false);
    columnStatus.setNullable(true);
    columnStatus.setAutoincrement(false);
    addColumn(columnStatus);
    // Column definition
    columnUseralta = new DatabaseColumn();
    columnUseralta.setSqlName(POICONTACTINFOTYPE_SQL_COLUMN_USERALTA);
    columnUseralta.setPropertyName(POICONTACTINFOTYPE_PROPERTY_USERALTA);
    columnUseralta.setLabel("Useralta");
    // Shares the PKInteger db type and integer SQLite storage with the oid, but setPk(false) keeps
    // it out of the primary key; the two other user columns below are set up the same way.
    columnUseralta.setDbType(DatabaseColumnType.PKInteger);
    columnUseralta.setDbTypeString("USER_ALTA");
    columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
    columnUseralta.setPk(false);
    columnUseralta.setAutoincrement(false);
    columnUseralta.setNullable(true);
    columnUseralta.setAutoincrement(false);
    addColumn(columnUseralta);
    // Column definition
    columnUsermod = new DatabaseColumn();
    columnUsermod.setSqlName(POICONTACTINFOTYPE_SQL_COLUMN_USERMOD);
    columnUsermod.setPropertyName(POICONTACTINFOTYPE_PROPERTY_USERMOD);
    columnUsermod.setLabel("Usermod");
    columnUsermod.setDbType(DatabaseColumnType.PKInteger);
    columnUsermod.setDbTypeString("USER_MOD");
    columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
    columnUsermod.setPk(false);
    columnUsermod.setAutoincrement(false);
    columnUsermod.setNullable(true);
    columnUsermod.setAutoincrement(false);
    addColumn(columnUsermod);
    // Column definition
    columnUserbaja = new DatabaseColumn();
    columnUserbaja.setSqlName(POICONTACTINFOTYPE_SQL_COLUMN_USERBAJA);
    columnUserbaja.setPropertyName(POICONTACTINFOTYPE_PROPERTY_USERBAJA);
    columnUserbaja.setLabel("Userbaja");
    columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
    columnUserbaja.setDbTypeString("USER_BAJA");
    columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
    columnUserbaja.setPk(false);
    columnUserbaja.setAutoincrement(false);
    columnUserbaja.setNullable(true);
    columnUserbaja.setAutoincrement(false);
    addColumn(columnUserbaja);
    // Column definition
    columnFechaalta = new DatabaseColumn();
    columnFechaalta.setSqlName(POICONTACTINFOTYPE_SQL_COLUMN_FECHAALTA);
    columnFechaalta.setPropertyName(POICONTACTINFOTYPE_PROPERTY_FECHAALTA);
    columnFechaalta.setLabel("Fechaalta");
    // The three date columns are integers in both the db type and SQLite storage, each with its
    // own type string.
    columnFechaalta.setDbType(DatabaseColumnType.Integer);
    columnFechaalta.setDbTypeString("CREATION_DATE");
    columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
    columnFechaalta.setPk(false);
    columnFechaalta.setAutoincrement(false);
    columnFechaalta.setNullable(true);
    columnFechaalta.setAutoincrement(false);
    addColumn(columnFechaalta);
    // Column definition
    columnFechamod = new DatabaseColumn();
    columnFechamod.setSqlName(POICONTACTINFOTYPE_SQL_COLUMN_FECHAMOD);
    columnFechamod.setPropertyName(POICONTACTINFOTYPE_PROPERTY_FECHAMOD);
    columnFechamod.setLabel("Fechamod");
    columnFechamod.setDbType(DatabaseColumnType.Integer);
    columnFechamod.setDbTypeString("MODIFICATION_DATE");
    columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
    columnFechamod.setPk(false);
    columnFechamod.setAutoincrement(false);
    columnFechamod.setNullable(true);
    columnFechamod.setAutoincrement(false);
    addColumn(columnFechamod);
    // Column definition
    columnFechabaja = new DatabaseColumn();
    columnFechabaja.setSqlName(POICONTACTINFOTYPE_SQL_COLUMN_FECHABAJA);
    columnFechabaja.setPropertyName(POICONTACTINFOTYPE_PROPERTY_FECHABAJA);
    columnFechabaja.setLabel("Fechabaja");
    columnFechabaja.setDbType(DatabaseColumnType.Integer);
    columnFechabaja.setDbTypeString("DELETION_DATE");
    columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
    columnFechabaja.setPk(false);
    columnFechabaja.setAutoincrement(false);
    columnFechabaja.setNullable(true);
    columnFechabaja.setAutoincrement(false);
    addColumn(columnFechabaja);
    // Column definition
    columnSinVersion = new DatabaseColumn();
    columnSinVersion.setSqlName(POICONTACTINFOTYPE_SQL_COLUMN_SIN_VERSION);
    columnSinVersion.setPropertyName(POICONTACTINFOTYPE_PROPERTY_SIN_VERSION);
    columnSinVersion.setLabel("Sin_version");
    columnSinVersion.setDbType(DatabaseColumnType.Integer);
    columnSinVersion.setDbTypeString("VERSION");
    columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
    columnSinVersion.setPk(false);
    columnSinVersion.setAutoincrement(false);
    columnSinVersion.setNullable(true);
    columnSinVersion.setAutoincrement(false);
    addColumn(columnSinVersion);
    // Set special columns
    versionColumn = columnSinVersion;
    createdAtColumn = columnFechaalta;
    modifiedAtColumn = columnFechamod;
    deletedAtColumn = columnFechabaja;
    statusColumn = columnStatus;
    // Makes name the table's sort column, with the flag passed to SortColumn as true.
    sortColumns.add(new SortColumn(columnName, true));
  }

  @Override
  public POIContactInfoType buildObjectFromNativeQueryCursor(Cursor cursor) {
    POIContactInfoType object = null;
    // Whether a row maps to an object is decided by cursorHasPrimaryKeyAndAlias; when it is false
    // the method returns null, and the list finders below add that null as an entry.
    if (cursorHasPrimaryKeyAndAlias(cursor)) {
      object = createNewObject();
      fillObjectWithNativeQueryCursor(object, cursor);
    }
    return object;
  }

  @Override
  public POIContactInfoType buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias) {
    POIContactInfoType object = null;
    // Same flow as the method above, but the check and the fill both use the given alias.
    if (cursorHasPrimaryKeyAndAlias(cursor, alias)) {
      object = createNewObject();
      fillObjectWithNativeQueryCursor(object, cursor, alias);
    }
    return object;
  }

  /**
   * This method returns the first {@link POIContactInfoType} in database for the specified value of a column.
   */
  public POIContactInfoType findOneWithColumn(DatabaseColumn column, Object value) {
    // Only the value is bound as a parameter; the table and column names are put into the text.
    // With the status column set above and column name, the text is "SELECT * FROM
    // poi_contact_info_type WHERE name = ? AND status != 'D'" followed by the order-by part. In
    // SQL, NULL != 'D' is not true, so rows with a null status are excluded too.
    String query = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", this.getOrderByPart());
    // value.toString() throws NullPointerException for a null value, so a null match cannot be
    // searched this way.
    Cursor cursor = database.executeSelect(query, new String[] { value.toString() });
    try {
      // Only the first row is read, so the order-by part decides which match is returned; no rows
      // gives null.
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
   * This method returns all the {@link POIContactInfoType} in database for the specified value of a column.
   */
  public ArrayList<POIContactInfoType> findWithColumn(DatabaseColumn column, Object value) {
    ArrayList<POIContactInfoType> objects = new ArrayList<POIContactInfoType>();
    String query = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", this.getOrderByPart());
    Cursor cursor = database.executeSelect(query, new String[] { value.toString() });
    try {
      while (cursor.moveToNext()) {
        objects.add(buildObjectFromNativeQueryCursor(cursor));
      }
    } catch (Exception e) {
      // Any exception while reading rows is rethrown unchecked, and the finally block still closes
      // the cursor.
      throw new RuntimeException(e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return objects;
  }

  /**
   * This method returns the {@link POIContactInfoType} results of a SQL query.
   */
  public ArrayList<POIContactInfoType> findWithNativeSql(String query) {
    ArrayList<POIContactInfoType> objects = new ArrayList<POIContactInfoType>();
    // The query runs exactly as given, with no parameters and no status filter, so rows marked 'D'
    // are returned unless the caller's SQL excludes them; each row must carry the columns
    // buildObjectFromNativeQueryCursor reads.
    Cursor cursor = database.executeSelect(query);
    try {
      while (cursor.moveToNext()) {
        objects.add(buildObjectFromNativeQueryCursor(cursor));
      }
    } catch (Exception e) {
      throw new RuntimeException(e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return objects;
  }

  /**
   * This method returns all the {@link POIContactInfoType} objects that match the Criteria object.
   */
  public ArrayList<POIContactInfoType> findWithCriteria(Criteria criteria) {
    ArrayList<POIContactInfoType> objects = new ArrayList<POIContactInfoType>();
    // fillArrayObjectsWithCriteria adds the matches into the list passed in, and that list is
    // returned.
    fillArrayObjectsWithCriteria(criteria, objects);
    return objects;
  }

  /**
   * This method returns all the {@link POIContactInfoType} objects that match the Criteria object as an object of class MDFCriteriaLazyArrayList.
   */
  @SuppressWarnings("unchecked")
  public MDFCriteriaLazyArrayList<POIContactInfoType> findWithCriteriaLazy(Criteria criteria) {
    // No query runs in this method; the list is given only the criteria and this table.
    MDFCriteriaLazyArrayList<POIContactInfoType> results = new MDFCriteriaLazyArrayList<POIContactInfoType>(criteria, this);
    return results;
  }

  public ArrayList<POIContactInfoType> findAll() {
    ArrayList<POIContactInfoType> objects = new ArrayList<POIContactInfoType>();
    // A Criteria made from this table alone, with no conditions added here.
    Criteria criteria = new Criteria(this);
    fillArrayObjectsWithCriteria(criteria, objects);
    return objects;
  }

  /**
   * This method returns the first {@link POIContactInfoType} object that matches the Criteria object.
   */
  public POIContactInfoType findOneWithCriteria(Criteria criteria) {
    ArrayList<POIContactInfoType> objects = new ArrayList<POIContactInfoType>();
    fillArrayObjectsWithCriteria(criteria, objects);
    // All matches are loaded before the first is taken: with three matches, three objects are
    // built and index 0 is returned; with none, the result is null.
    return objects.size() > 0 ? objects.get(0) : null;
  }
}
