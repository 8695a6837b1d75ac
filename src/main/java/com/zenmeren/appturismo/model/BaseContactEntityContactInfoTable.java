/*
 * Describes the "contact_entity_contact_info" SQLite table for the shared table framework and
 * loads its rows as ContactEntityContactInfo objects. The constructor sets the names and a
 * read-only sync mode. initColumns builds every column descriptor, registers it, hands the
 * version, timestamp and status columns to the base class and sets label as the sort column.
 * initRelationships then links the two foreign key columns to the primary keys of the contact
 * entity and contact info type tables, so it must run after initColumns and after those tables'
 * columns exist. The finders run SQL or criteria queries and turn each cursor row into an object
 * through createNewObject and the fill methods.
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
 * The data access object representation for the table 'ContactEntityContactInfo'
 */
public abstract class BaseContactEntityContactInfoTable extends BaseTable {
    
    /**
     * Many-to-one link from this table's contact_entity_id column to ContactEntityTable; stays
     * null until initRelationships runs.
     */
    protected TableRelationship contactEntityRelationship;
    
    /**
     * Return the table relationship for 'contactEntity'
     */
    public TableRelationship getContactEntityRelationship() {
        return contactEntityRelationship;
    }
    
    
    /**
     * Despite its name, this links contact_entity_contact_info_type_id to
     * ContactEntityContactInfoTypeTable, not to this table itself; null until initRelationships
     * runs.
     */
    protected TableRelationship contactEntityContactInfoRelationship;
    
    /**
     * Return the table relationship for 'contactEntityContactInfo'
     */
    public TableRelationship getContactEntityContactInfoRelationship() {
        return contactEntityContactInfoRelationship;
    }
    
    
    /**
     * The logical table name; the SQL name on the next line is the one the finders put into
     * queries through sqlTableName.
     */
    public static final String CONTACTENTITYCONTACTINFO_TABLE_NAME = "ContactEntityContactInfo";
    public static final String CONTACTENTITYCONTACTINFO_SQL_TABLE_NAME = "contact_entity_contact_info";
    // TABLE RELATIONSHIPS
    public static final String CONTACTENTITYCONTACTINFO_CONTACTENTITY_RELATIONSHIP_NAME = "contactEntity";
    /**
     * Each relationship name is also used as its own inverse name in initRelationships.
     */
    public static final String CONTACTENTITYCONTACTINFO_CONTACTENTITYCONTACTINFO_RELATIONSHIP_NAME = "contactEntityContactInfo";
    // TABLE FIELDS (PROPERTIES)
    public static final String CONTACTENTITYCONTACTINFO_PROPERTY_OID = "oid";
    /**
     * Property names are the keys on the model object; every one equals its SQL column name except
     * oid, which is stored in the SQL column "id".
     */
    public static final String CONTACTENTITYCONTACTINFO_PROPERTY_CONTACT_ENTITY_ID = "contact_entity_id";
    public static final String CONTACTENTITYCONTACTINFO_PROPERTY_CONTACT_ENTITY_CONTACT_INFO_TYPE_ID = "contact_entity_contact_info_type_id";
    public static final String CONTACTENTITYCONTACTINFO_PROPERTY_LABEL = "label";
    public static final String CONTACTENTITYCONTACTINFO_PROPERTY_VALUE = "value";
    public static final String CONTACTENTITYCONTACTINFO_PROPERTY_STATUS = "status";
    public static final String CONTACTENTITYCONTACTINFO_PROPERTY_USERALTA = "useralta";
    public static final String CONTACTENTITYCONTACTINFO_PROPERTY_USERMOD = "usermod";
    public static final String CONTACTENTITYCONTACTINFO_PROPERTY_USERBAJA = "userbaja";
    public static final String CONTACTENTITYCONTACTINFO_PROPERTY_FECHAALTA = "fechaalta";
    public static final String CONTACTENTITYCONTACTINFO_PROPERTY_FECHAMOD = "fechamod";
    public static final String CONTACTENTITYCONTACTINFO_PROPERTY_FECHABAJA = "fechabaja";
    public static final String CONTACTENTITYCONTACTINFO_PROPERTY_SIN_VERSION = "sin_version";
    // SQL COLUMNS (DATABASE COLUMNS)
    public static final String CONTACTENTITYCONTACTINFO_SQL_COLUMN_OID = "id";
    /**
     * Foreign key to ContactEntityTable's id; joined through contactEntityRelationship.
     */
    public static final String CONTACTENTITYCONTACTINFO_SQL_COLUMN_CONTACT_ENTITY_ID = "contact_entity_id";
    public static final String CONTACTENTITYCONTACTINFO_SQL_COLUMN_CONTACT_ENTITY_CONTACT_INFO_TYPE_ID = "contact_entity_contact_info_type_id";
    public static final String CONTACTENTITYCONTACTINFO_SQL_COLUMN_LABEL = "label";
    public static final String CONTACTENTITYCONTACTINFO_SQL_COLUMN_VALUE = "value";
    public static final String CONTACTENTITYCONTACTINFO_SQL_COLUMN_STATUS = "status";
    public static final String CONTACTENTITYCONTACTINFO_SQL_COLUMN_USERALTA = "useralta";
    public static final String CONTACTENTITYCONTACTINFO_SQL_COLUMN_USERMOD = "usermod";
    public static final String CONTACTENTITYCONTACTINFO_SQL_COLUMN_USERBAJA = "userbaja";
    public static final String CONTACTENTITYCONTACTINFO_SQL_COLUMN_FECHAALTA = "fechaalta";
    public static final String CONTACTENTITYCONTACTINFO_SQL_COLUMN_FECHAMOD = "fechamod";
    public static final String CONTACTENTITYCONTACTINFO_SQL_COLUMN_FECHABAJA = "fechabaja";
    public static final String CONTACTENTITYCONTACTINFO_SQL_COLUMN_SIN_VERSION = "sin_version";
    
    
    // TABLE FIELDS
    public DatabaseColumn columnOid;
    
    /**
     * All column fields stay null until initColumns assigns them, so nothing may read them before
     * that call.
     */
    public DatabaseColumn columnFechaalta;
    
    public DatabaseColumn columnFechamod;
    
    public DatabaseColumn columnFechabaja;
    
    /**
     * Holds the row status; the column finders skip rows whose status is 'D', and initColumns also
     * registers it as the base class status column.
     */
    public DatabaseColumn columnStatus;
    
    /**
     * Registered as the base class version column at the end of initColumns.
     */
    public DatabaseColumn columnSinVersion;
    
    public DatabaseColumn columnUseralta;
    
    public DatabaseColumn columnUsermod;
    
    public DatabaseColumn columnUserbaja;
    
    // REFERENCED TABLE DATABASE COLUMNS
    public DatabaseColumn columnContactEntityId;
    
    /**
     * Foreign key to ContactEntityContactInfoTypeTable's id; joined through
     * contactEntityContactInfoRelationship.
     */
    public DatabaseColumn columnContactEntityContactInfoTypeId;
	// TABLE DATABASE COLUMNS
	public DatabaseColumn columnLabel;
    
    /**
     * Free text value of the contact entry, stored as VARCHAR and nullable.
     */
    public DatabaseColumn columnValue;
    
    
    /**
     * Creates a new BaseContactEntityContactInfoTable as the data access object for its table.
     */
    public BaseContactEntityContactInfoTable() {
        // name is the logical name and sqlTableName the physical one; the finders build their SQL
        // from sqlTableName.
        name = CONTACTENTITYCONTACTINFO_TABLE_NAME;
        sqlTableName = CONTACTENTITYCONTACTINFO_SQL_TABLE_NAME;
        // Display label for the table, kept in Spanish as the app shows it.
        label = "Informaci\u00f3n de contacto";
        // The table is set to the framework's read sync mode.
        this.syncMode = TableSyncMode.TableSyncModeRead;
    }
    
    /**
     * Creates a new instance of the type ContactEntityContactInfo related to this data access object.
     * @return ContactEntityContactInfo
     */
    @Override
    public ContactEntityContactInfo createNewObject() {
        // Factory used by both build methods, so each cursor row gets a fresh, empty object before
        // it is filled.
        return new ContactEntityContactInfo();
    }
    
    
    /**
     * Builds both many-to-one relationships with no cascade; it reads columnContactEntityId,
     * columnContactEntityContactInfoTypeId and the other tables' columnOid, so if it runs before
     * those columns are built it passes null columns.
     */
    @Override
    public void initRelationships() {
        // RELATIONSHIP contactEntity
        contactEntityRelationship = new TableRelationship();
        // This table is the foreign key side: each contact info row points to one contact entity.
        contactEntityRelationship.setForeignKeyTable(ContactEntityContactInfoTable.getCurrent());
        contactEntityRelationship.setPrimaryKeyTable(ContactEntityTable.getCurrent());
        contactEntityRelationship.setName(CONTACTENTITYCONTACTINFO_CONTACTENTITY_RELATIONSHIP_NAME);
        // Name and inverse name are the same string, "contactEntity".
        contactEntityRelationship.setInverseName(CONTACTENTITYCONTACTINFO_CONTACTENTITY_RELATIONSHIP_NAME);
        contactEntityRelationship.setType(TableRelationshipType.ManyToOne);
        // No cascade: changes to a contact entity are not carried over to its contact info rows by
        // this relationship.
        contactEntityRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        // Casts database to BaseAppTurismoDatabase to reach the contact entity table's id column;
        // this only works when the table belongs to that database type.
        contactEntityRelationship.addPrimaryKeyColumn(((BaseAppTurismoDatabase)database).contactEntityTable.columnOid);
        contactEntityRelationship.addForeignKeyColumn(columnContactEntityId);
        addRelationship(contactEntityRelationship);
        // RELATIONSHIP contactEntityContactInfo
        contactEntityContactInfoRelationship = new TableRelationship();
        contactEntityContactInfoRelationship.setForeignKeyTable(ContactEntityContactInfoTable.getCurrent());
        // The primary key side here is the contact info type table, not this one.
        contactEntityContactInfoRelationship.setPrimaryKeyTable(ContactEntityContactInfoTypeTable.getCurrent());
        contactEntityContactInfoRelationship.setName(CONTACTENTITYCONTACTINFO_CONTACTENTITYCONTACTINFO_RELATIONSHIP_NAME);
        contactEntityContactInfoRelationship.setInverseName(CONTACTENTITYCONTACTINFO_CONTACTENTITYCONTACTINFO_RELATIONSHIP_NAME);
        contactEntityContactInfoRelationship.setType(TableRelationshipType.ManyToOne);
        contactEntityContactInfoRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        // Joins the type table's id to this table's contact_entity_contact_info_type_id column.
        contactEntityContactInfoRelationship.addPrimaryKeyColumn(((BaseAppTurismoDatabase)database).contactEntityContactInfoTypeTable.columnOid);
        contactEntityContactInfoRelationship.addForeignKeyColumn(columnContactEntityContactInfoTypeId);
        addRelationship(contactEntityContactInfoRelationship);
    }
    
    /**
     * Creates each column descriptor in the order it is added to the table, then tells the base
     * class which columns carry version, timestamps and status, and finally sets the sort order.
     */
    @Override
    public void initColumns() {
        columnOid = new DatabaseColumn();
        columnOid.setSqlName(CONTACTENTITYCONTACTINFO_SQL_COLUMN_OID);
        columnOid.setPropertyName(CONTACTENTITYCONTACTINFO_PROPERTY_OID);
        columnOid.setLabel("Oid");
        // The only primary key: an autoincrementing integer in SQL column "id", non-nullable, with
        // property name "oid".
        columnOid.setDbType(DatabaseColumnType.PKInteger);
        columnOid.setDbTypeString("PKINT");
        columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnOid.setPk(true);
        columnOid.setNullable(false);
        columnOid.setAutoincrement(true);
        addColumn(columnOid);
        
        columnContactEntityId = new DatabaseColumn();
        columnContactEntityId.setSqlName(CONTACTENTITYCONTACTINFO_SQL_COLUMN_CONTACT_ENTITY_ID);
        columnContactEntityId.setPropertyName(CONTACTENTITYCONTACTINFO_PROPERTY_CONTACT_ENTITY_ID);
        columnContactEntityId.setLabel("Elemento contacto");
        // Foreign keys use the same PKInteger type as the ids they point to, but they are
        // nullable, so a row may have no contact entity.
        columnContactEntityId.setDbType(DatabaseColumnType.PKInteger);
        columnContactEntityId.setDbTypeString("PKINT");
        columnContactEntityId.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnContactEntityId.setPk(false);
        columnContactEntityId.setAutoincrement(false);
        columnContactEntityId.setNullable(true);
        columnContactEntityId.setAutoincrement(false);
        addColumn(columnContactEntityId);
        
        columnContactEntityContactInfoTypeId = new DatabaseColumn();
        columnContactEntityContactInfoTypeId.setSqlName(CONTACTENTITYCONTACTINFO_SQL_COLUMN_CONTACT_ENTITY_CONTACT_INFO_TYPE_ID);
        columnContactEntityContactInfoTypeId.setPropertyName(CONTACTENTITYCONTACTINFO_PROPERTY_CONTACT_ENTITY_CONTACT_INFO_TYPE_ID);
        columnContactEntityContactInfoTypeId.setLabel("Tipo");
        // Nullable like the other foreign key, so a row may lack a type.
        columnContactEntityContactInfoTypeId.setDbType(DatabaseColumnType.PKInteger);
        columnContactEntityContactInfoTypeId.setDbTypeString("PKINT");
        columnContactEntityContactInfoTypeId.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnContactEntityContactInfoTypeId.setPk(false);
        columnContactEntityContactInfoTypeId.setAutoincrement(false);
        columnContactEntityContactInfoTypeId.setNullable(true);
        columnContactEntityContactInfoTypeId.setAutoincrement(false);
        addColumn(columnContactEntityContactInfoTypeId);
        
        columnLabel = new DatabaseColumn();
        columnLabel.setSqlName(CONTACTENTITYCONTACTINFO_SQL_COLUMN_LABEL);
        columnLabel.setPropertyName(CONTACTENTITYCONTACTINFO_PROPERTY_LABEL);
        columnLabel.setLabel("Nombre");
        // Label is a nullable VARCHAR and is the column the table sorts on.
        columnLabel.setDbType(DatabaseColumnType.Varchar);
        columnLabel.setDbTypeString("VARCHAR");
        columnLabel.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnLabel.setPk(false);
        columnLabel.setAutoincrement(false);
        columnLabel.setNullable(true);
        columnLabel.setAutoincrement(false);
        addColumn(columnLabel);
        
        columnValue = new DatabaseColumn();
        columnValue.setSqlName(CONTACTENTITYCONTACTINFO_SQL_COLUMN_VALUE);
        columnValue.setPropertyName(CONTACTENTITYCONTACTINFO_PROPERTY_VALUE);
        columnValue.setLabel("Value");
        columnValue.setDbType(DatabaseColumnType.Varchar);
        columnValue.setDbTypeString("VARCHAR");
        columnValue.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnValue.setPk(false);
        columnValue.setAutoincrement(false);
        columnValue.setNullable(true);
        columnValue.setAutoincrement(false);
        addColumn(columnValue);
        
        columnStatus = new DatabaseColumn();
        columnStatus.setSqlName(CONTACTENTITYCONTACTINFO_SQL_COLUMN_STATUS);
        columnStatus.setPropertyName(CONTACTENTITYCONTACTINFO_PROPERTY_STATUS);
        columnStatus.setLabel("Status");
        columnStatus.setDbType(DatabaseColumnType.Char);
        // The status column uses the type string "STATUS" on top of a CHAR SQLite type; its 'D'
        // value is what the column finders filter out.
        columnStatus.setDbTypeString("STATUS");
        columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        columnStatus.setPk(false);
        columnStatus.setAutoincrement(false);
        columnStatus.setNullable(true);
        columnStatus.setAutoincrement(false);
        addColumn(columnStatus);
        
        columnUseralta = new DatabaseColumn();
        columnUseralta.setSqlName(CONTACTENTITYCONTACTINFO_SQL_COLUMN_USERALTA);
        columnUseralta.setPropertyName(CONTACTENTITYCONTACTINFO_PROPERTY_USERALTA);
        columnUseralta.setLabel("Useralta");
        columnUseralta.setDbType(DatabaseColumnType.PKInteger);
        // User audit columns hold integer ids with the PKInteger type and a USER_ALTA, USER_MOD or
        // USER_BAJA type string.
        columnUseralta.setDbTypeString("USER_ALTA");
        columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUseralta.setPk(false);
        columnUseralta.setAutoincrement(false);
        columnUseralta.setNullable(true);
        columnUseralta.setAutoincrement(false);
        addColumn(columnUseralta);
        
        columnUsermod = new DatabaseColumn();
        columnUsermod.setSqlName(CONTACTENTITYCONTACTINFO_SQL_COLUMN_USERMOD);
        columnUsermod.setPropertyName(CONTACTENTITYCONTACTINFO_PROPERTY_USERMOD);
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
        columnUserbaja.setSqlName(CONTACTENTITYCONTACTINFO_SQL_COLUMN_USERBAJA);
        columnUserbaja.setPropertyName(CONTACTENTITYCONTACTINFO_PROPERTY_USERBAJA);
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
        columnFechaalta.setSqlName(CONTACTENTITYCONTACTINFO_SQL_COLUMN_FECHAALTA);
        columnFechaalta.setPropertyName(CONTACTENTITYCONTACTINFO_PROPERTY_FECHAALTA);
        columnFechaalta.setLabel("Fechaalta");
        columnFechaalta.setDbType(DatabaseColumnType.Integer);
        // Creation, modification and deletion dates are stored as SQLite integers, marked by the
        // CREATION_DATE, MODIFICATION_DATE and DELETION_DATE type strings.
        columnFechaalta.setDbTypeString("CREATION_DATE");
        columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechaalta.setPk(false);
        columnFechaalta.setAutoincrement(false);
        columnFechaalta.setNullable(true);
        columnFechaalta.setAutoincrement(false);
        addColumn(columnFechaalta);
        
        columnFechamod = new DatabaseColumn();
        columnFechamod.setSqlName(CONTACTENTITYCONTACTINFO_SQL_COLUMN_FECHAMOD);
        columnFechamod.setPropertyName(CONTACTENTITYCONTACTINFO_PROPERTY_FECHAMOD);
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
        columnFechabaja.setSqlName(CONTACTENTITYCONTACTINFO_SQL_COLUMN_FECHABAJA);
        columnFechabaja.setPropertyName(CONTACTENTITYCONTACTINFO_PROPERTY_FECHABAJA);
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
        columnSinVersion.setSqlName(CONTACTENTITYCONTACTINFO_SQL_COLUMN_SIN_VERSION);
        columnSinVersion.setPropertyName(CONTACTENTITYCONTACTINFO_PROPERTY_SIN_VERSION);
        columnSinVersion.setLabel("Sin_version");
        columnSinVersion.setDbType(DatabaseColumnType.Integer);
        // Version number column, an integer with the "VERSION" type string.
        columnSinVersion.setDbTypeString("VERSION");
        columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnSinVersion.setPk(false);
        columnSinVersion.setAutoincrement(false);
        columnSinVersion.setNullable(true);
        columnSinVersion.setAutoincrement(false);
        addColumn(columnSinVersion);
        
        // These assignments must follow the column creation above; run earlier, they would hand
        // null columns to the base class.
        super.versionColumn = columnSinVersion;
        super.createdAtColumn = columnFechaalta;
        super.modifiedAtColumn = columnFechamod;
        super.deletedAtColumn = columnFechabaja;
        super.statusColumn = columnStatus;
        
        // Adds label as the sort column with a true flag; the column finders append
        // getOrderByPart() to their SQL.
        sortColumns.add(new SortColumn(columnLabel, true));
    }
    
    /**
     * Build a new ContactEntityContactInfo from the given cursor.
     * @param cursor
     * 		Cursor cursor
     * @return ContactEntityContactInfo, or null if the cursor has no primary key
     */
    @Override
    public ContactEntityContactInfo buildObjectFromNativeQueryCursor(Cursor cursor) {
        // Returns null, not an empty object, when the cursor row has no primary key value.
        ContactEntityContactInfo entity = null;
        // The row must carry a primary key before an object is created and filled from it.
        if(cursorHasPrimaryKeyAndAlias(cursor)){
            entity = createNewObject();
            fillObjectWithNativeQueryCursor(entity, cursor);
        }
        return entity;
    }
    
    /**
     * Build a new ContactEntityContactInfo from the given cursor and the given alias.
     * @param cursor
     * 		Cursor cursor
     * @param alias
     * 		String alias
     * @return ContactEntityContactInfo, or null if the cursor has no primary key for the alias
     */
    @Override
    public ContactEntityContactInfo buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias) {
        ContactEntityContactInfo entity = null;
        // Same as the method above, but reads the row's columns under the given alias, for queries
        // that join several tables.
        if(cursorHasPrimaryKeyAndAlias(cursor, alias)){
            entity = createNewObject();
            fillObjectWithNativeQueryCursor(entity, cursor, alias);
        }
        return entity;
    }
    
    
    /**
     * Find the info with the given column.
     * @param column
     * 		DatabaseColumn column
     * @param value
     * 		Object value
     * @return ContactEntityContactInfo
     */
    public ContactEntityContactInfo findOneWithColumn(DatabaseColumn column, Object value) {
        Cursor cursor = null;
        // Only the column name, status column name and order part go into the SQL text; the value
        // is bound as a parameter. Example: columnLabel and "Email" give "SELECT * FROM
        // contact_entity_contact_info WHERE label = ? AND status != 'D' " plus the order part.
        // Under SQL rules a NULL status also fails the != test, so those rows are skipped too.
        String query = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart());
        // The value is bound by its toString(), so a null value throws a NullPointerException
        // before the query runs.
        cursor = this.database.executeSelect(query, new String[]{value.toString()});
        try{
            // Only the first row is read, so the order part decides which match is returned when
            // several rows match.
            if (cursor.moveToNext()){
                // This can still be null if the row has no primary key value.
                return buildObjectFromNativeQueryCursor(cursor);
            } else {
                return null;
            }
        }finally{
            // The finally block closes the cursor on both return paths and when an exception is
            // thrown.
            if(cursor != null){
                cursor.close();
            }
        }
    }
    
    /**
     * Find all the ContactEntityContactInfo from the current class with the given column.
     * @param column
     * 		DatabaseColumn column
     * @param value
     * 		Object value
     * @return ArrayList<ContactEntityContactInfo>; an error while reading is thrown
     */
    public ArrayList<ContactEntityContactInfo> findWithColumn(DatabaseColumn column, Object value) {
        // The same filtered query as findOneWithColumn, but every matching row is read.
        ArrayList<ContactEntityContactInfo> objects = new ArrayList<ContactEntityContactInfo>();
        Cursor cursor = null;
        // The same status and NULL-status exclusions as in findOneWithColumn apply.
        String query = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart());
        cursor = this.database.executeSelect(query, new String[]{value.toString()});
        try{
            while (cursor.moveToNext()){
                 ContactEntityContactInfo current = buildObjectFromNativeQueryCursor(cursor);
                 // The build result is added without a null check, so a row without a primary key
                 // adds a null entry.
                 objects.add(current);
            }
        } catch (Exception e) {
            // Any failure while reading throws away the partial results and is passed on. An empty
            // table gives an empty list.
            throw new RuntimeException(e);
        } finally{
            if(cursor != null){
                cursor.close();
            }
        }
        return objects;
    }
    
    /**
     * Find the ContactEntityContactInfo from the current class with the given native sql.
     * @param sql
     * 		String sql
     * @return ArrayList<ContactEntityContactInfo>; an error while reading is thrown
     */
    public ArrayList<ContactEntityContactInfo> findWithNativeSql(String sql) {
        // The SQL is run exactly as given, with no status filter and no bound parameters; its rows
        // must carry the primary key for the build to give objects rather than null entries.
        ArrayList<ContactEntityContactInfo> objects = new ArrayList<ContactEntityContactInfo>();
        Cursor cursor = null;
        cursor = this.database.executeSelect(sql);
        try{
            while (cursor.moveToNext()){
                 ContactEntityContactInfo current = buildObjectFromNativeQueryCursor(cursor);
                 objects.add(current);
            }
        } catch (Exception e) {
            // Any read error is wrapped and rethrown, so the caller never receives a partial list.
            throw new RuntimeException(e);
        } finally{
            if(cursor != null){
                // The cursor is closed whether the loop ends normally or with an error.
                cursor.close();
            }
        }
        return objects;
    }
    
    /**
     * Find all the ContactEntityContactInfo according to the given criteria.
     * @param criteria
     * 		Criteria criteria
     * @return ArrayList<ContactEntityContactInfo>
     * 		ArrayList<ContactEntityContactInfo>
     */
    public ArrayList<ContactEntityContactInfo> findWithCriteria(Criteria criteria) {
        // The base class runs the criteria query and fills the list passed in.
        ArrayList<ContactEntityContactInfo> objects = new ArrayList<ContactEntityContactInfo>();
        fillArrayObjectsWithCriteria(criteria, objects);
        return objects;
    }
    
    /**
     * Find all the ContactEntityContactInfo according to the given criteria, loaded lazily.
     * @param criteria
     * 		Criteria criteria
     * @return MDFCriteriaLazyArrayList<ContactEntityContactInfo>
     */
    public MDFCriteriaLazyArrayList<ContactEntityContactInfo> findWithCriteriaLazy(Criteria criteria) {
        // No query runs here; the returned list keeps the criteria and this table, and the
        // framework list class loads rows from them.
        MDFCriteriaLazyArrayList<ContactEntityContactInfo> results = new MDFCriteriaLazyArrayList<ContactEntityContactInfo>(criteria, this);
        return results;
    }
    
    /**
     * Find all the ContactEntityContactInfo from the current class.
     * @return ArrayList<ContactEntityContactInfo>
     */
    public ArrayList<ContactEntityContactInfo> findAll() {
        ArrayList<ContactEntityContactInfo> objects = new ArrayList<ContactEntityContactInfo>();
        // A criteria built on this table with no conditions added.
        Criteria criteria = new Criteria(this);
        fillArrayObjectsWithCriteria(criteria, objects);
        return objects;
    }
    
    /**
     * Find the first ContactEntityContactInfo according to the given criteria.
     * @param criteria
     * 		Criteria criteria
     * @return ContactEntityContactInfo, or null if none matches
     */
    public ContactEntityContactInfo findOneWithCriteria(Criteria criteria) {
        ArrayList<ContactEntityContactInfo> objects = new ArrayList<ContactEntityContactInfo>();
        fillArrayObjectsWithCriteria(criteria, objects);
        // The whole result is loaded before the first element is taken; an empty result gives
        // null.
        return objects.size() > 0 ? objects.get(0) : null;
    }
}
