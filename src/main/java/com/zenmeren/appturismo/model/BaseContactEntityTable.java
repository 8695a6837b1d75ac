/*
 * Describes the ContactEntity table to the mapping layer and runs the finder queries for it. The
 * constructor sets the logical and SQL names. initColumns builds the column objects, links the
 * icon to its local-path column, assigns the audit slots and sets the sort column.
 * initRelationships then links this table's oid to the contact-info table; it reads columnOid, so
 * initColumns has to run first. Finders either build raw SQL that skips rows whose status is 'D'
 * or hand a Criteria to the base class, and every row becomes a ContactEntity through
 * buildObjectFromNativeQueryCursor.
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
 * The class is abstract. The primary-key side of the relationship comes from
 * ContactEntityTable.getCurrent() rather than from this instance.
 */
public abstract class BaseContactEntityTable extends BaseTable
{
    /**
     * Stays null until initRelationships runs, so getContactEntityContactInfosRelationship returns
     * null before that.
     */
    protected TableRelationship contactEntityContactInfosRelationship;

    /**
     * These column fields are null until initColumns assigns them. Anything that reads them, such
     * as initRelationships or the finders, needs initColumns to have run.
     */
    public DatabaseColumn columnOid;
    public DatabaseColumn columnIcon;
    public DatabaseColumn columnIconLocalPath;
    public DatabaseColumn columnName;



    /**
     * Each property name is paired with an SQL name. Property names identify fields on the object,
     * and SQL names go into query text. The only pair that differs is oid, which is stored in the
     * SQL column "id".
     */
    public static final String CONTACTENTITY_TABLE_NAME = "ContactEntity";

    public static final String CONTACTENTITY_PROPERTY_OID = "oid";
    public static final String CONTACTENTITY_PROPERTY_ICON = "icon";
    public static final String CONTACTENTITY_PROPERTY_ICONLOCALPATH = "iconLocalPath";
    public static final String CONTACTENTITY_PROPERTY_NAME = "name";

    public static final String CONTACTENTITY_SQL_TABLE_NAME = "contact_entity";

    public static final String CONTACTENTITY_SQL_COLUMN_OID = "id";
    public static final String CONTACTENTITY_SQL_COLUMN_ICON = "icon";
    public static final String CONTACTENTITY_SQL_COLUMN_ICONLOCALPATH = "iconLocalPath";
    public static final String CONTACTENTITY_SQL_COLUMN_NAME = "name";


    /**
     * Name for the one-to-many link to contact infos; initRelationships gives the other side the
     * inverse name "contactEntity".
     */
    public static final String CONTACTENTITY_CONTACTENTITYCONTACTINFOS_RELATIONSHIP_NAME = "contactEntityContactInfos";



    /**
     * Audit and status columns. At the end of initColumns they are also placed into the base
     * class's version, created, modified, deleted and status slots.
     */
    public DatabaseColumn columnUseralta;
    public DatabaseColumn columnUsermod;
    public DatabaseColumn columnUserbaja;
    public DatabaseColumn columnFechaalta;
    public DatabaseColumn columnFechamod;
    public DatabaseColumn columnFechabaja;
    public DatabaseColumn columnSinVersion;
    public DatabaseColumn columnStatus;

    public static final String CONTACTENTITY_PROPERTY_STATUS = "status";
    public static final String CONTACTENTITY_PROPERTY_USERALTA = "useralta";
    public static final String CONTACTENTITY_PROPERTY_USERMOD = "usermod";
    public static final String CONTACTENTITY_PROPERTY_USERBAJA = "userbaja";
    public static final String CONTACTENTITY_PROPERTY_FECHAALTA = "fechaalta";
    public static final String CONTACTENTITY_PROPERTY_FECHAMOD = "fechamod";
    public static final String CONTACTENTITY_PROPERTY_FECHABAJA = "fechabaja";
    public static final String CONTACTENTITY_PROPERTY_SIN_VERSION = "sin_version";

    public static final String CONTACTENTITY_SQL_COLUMN_STATUS = "status";
    public static final String CONTACTENTITY_SQL_COLUMN_USERALTA = "useralta";
    public static final String CONTACTENTITY_SQL_COLUMN_USERMOD = "usermod";
    public static final String CONTACTENTITY_SQL_COLUMN_USERBAJA = "userbaja";
    public static final String CONTACTENTITY_SQL_COLUMN_FECHAALTA = "fechaalta";
    public static final String CONTACTENTITY_SQL_COLUMN_FECHAMOD = "fechamod";
    public static final String CONTACTENTITY_SQL_COLUMN_FECHABAJA = "fechabaja";
    public static final String CONTACTENTITY_SQL_COLUMN_SIN_VERSION = "sin_version";


    /**
     * Sets only names, label and sync mode; columns and relationships are created later by
     * initColumns and initRelationships.
     */
    public BaseContactEntityTable()
    {
        this.name = CONTACTENTITY_TABLE_NAME;
        this.sqlTableName = CONTACTENTITY_SQL_TABLE_NAME;
        this.label = "Elemento contacto";
        this.syncMode = TableSyncMode.TableSyncModeRead;

    }



    @Override
    public ContactEntity createNewObject()
    {
        return new ContactEntity();
    }


    /**
     * Builds a one-to-many relationship with cascade set to no action. The primary key is this
     * table's oid, and the foreign key is columnContactEntityId on the contact-info table.
     */
    @Override
    public void initRelationships()
    {
        this.contactEntityContactInfosRelationship = new TableRelationship();
        this.contactEntityContactInfosRelationship.setForeignKeyTable(ContactEntityContactInfoTable.getCurrent());
        this.contactEntityContactInfosRelationship.setPrimaryKeyTable(ContactEntityTable.getCurrent());
        this.contactEntityContactInfosRelationship.setName(CONTACTENTITY_CONTACTENTITYCONTACTINFOS_RELATIONSHIP_NAME);
        this.contactEntityContactInfosRelationship.setInverseName("contactEntity");
        this.contactEntityContactInfosRelationship.setType(TableRelationshipType.OneToMany);
        this.contactEntityContactInfosRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        this.contactEntityContactInfosRelationship.addPrimaryKeyColumn(this.columnOid);
        // Casts the database to BaseAppTurismoDatabase, which throws ClassCastException if it is
        // another type. If the contact-info table's columns are not initialized yet, a null column
        // is added.
        this.contactEntityContactInfosRelationship.addForeignKeyColumn(((BaseAppTurismoDatabase) this.database).contactEntityContactInfoTable.columnContactEntityId);
        this.addRelationship(this.contactEntityContactInfosRelationship);
    }

    
    public TableRelationship getContactEntityContactInfosRelationship()
    {
        return contactEntityContactInfosRelationship;
    }

    
    @Override
    public void initColumns()
    {
        // The oid is an autoincrement integer primary key and cannot be null. Its SQL name is
        // "id", not "oid".
        columnOid = new DatabaseColumn();
        columnOid.setSqlName(CONTACTENTITY_SQL_COLUMN_OID);
        columnOid.setPropertyName(CONTACTENTITY_PROPERTY_OID);
        columnOid.setLabel("Oid");
        columnOid.setDbType(DatabaseColumnType.PKInteger);
        columnOid.setDbTypeString("PKINT");
        columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnOid.setPk(true);
        columnOid.setNullable(false);
        columnOid.setAutoincrement(true);

        this.addColumn(columnOid);

        columnName = new DatabaseColumn();
        columnName.setSqlName(CONTACTENTITY_SQL_COLUMN_NAME);
        columnName.setPropertyName(CONTACTENTITY_PROPERTY_NAME);
        columnName.setLabel("Nombre");
        columnName.setDbType(DatabaseColumnType.Varchar);
        columnName.setDbTypeString("VARCHAR");
        columnName.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnName.setPk(false);
        columnName.setAutoincrement(false);
        columnName.setNullable(true);
        columnName.setAutoincrement(false);

        this.addColumn(columnName);

        // The icon is typed Image for the framework but stored as a SQLite varchar.
        // setAutoSyncFile(false) is applied after addColumn, on the same object that was added.
        columnIcon = new DatabaseColumn();
        columnIcon.setSqlName(CONTACTENTITY_SQL_COLUMN_ICON);
        columnIcon.setPropertyName(CONTACTENTITY_PROPERTY_ICON);
        columnIcon.setLabel("Icono");
        columnIcon.setDbType(DatabaseColumnType.Image);
        columnIcon.setDbTypeString("IMAGE");
        columnIcon.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnIcon.setPk(false);
        columnIcon.setAutoincrement(false);
        columnIcon.setNullable(true);
        columnIcon.setAutoincrement(false);

        this.addColumn(columnIcon);
        columnIcon.setAutoSyncFile(false);

        // The local-path column has no label and sync is turned off. setLocalFileColumn attaches
        // it to the icon column before it is added to the table.
        columnIconLocalPath = new DatabaseColumn();
        columnIconLocalPath.setSqlName(CONTACTENTITY_SQL_COLUMN_ICONLOCALPATH);
        columnIconLocalPath.setPropertyName(CONTACTENTITY_PROPERTY_ICONLOCALPATH);
        columnIconLocalPath.setDbType(DatabaseColumnType.LocalFile);
        columnIconLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnIconLocalPath.setPk(false);
        columnIconLocalPath.setAutoincrement(false);
        columnIconLocalPath.setNullable(true);
        columnIconLocalPath.setSync(false);
        columnIcon.setLocalFileColumn(columnIconLocalPath);

        this.addColumn(columnIconLocalPath);

        // The raw-SQL finders compare this column with 'D' and skip matching rows.
        columnStatus = new DatabaseColumn();
        columnStatus.setSqlName(CONTACTENTITY_SQL_COLUMN_STATUS);
        columnStatus.setPropertyName(CONTACTENTITY_PROPERTY_STATUS);
        columnStatus.setLabel("Status");
        columnStatus.setDbType(DatabaseColumnType.Char);
        columnStatus.setDbTypeString("STATUS");
        columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        columnStatus.setPk(false);
        columnStatus.setAutoincrement(false);
        columnStatus.setNullable(true);
        columnStatus.setAutoincrement(false);

        this.addColumn(columnStatus);

        // The user columns use dbType PKInteger with a distinct type string, but they are not
        // primary keys and may be null.
        columnUseralta = new DatabaseColumn();
        columnUseralta.setSqlName(CONTACTENTITY_SQL_COLUMN_USERALTA);
        columnUseralta.setPropertyName(CONTACTENTITY_PROPERTY_USERALTA);
        columnUseralta.setLabel("Useralta");
        columnUseralta.setDbType(DatabaseColumnType.PKInteger);
        columnUseralta.setDbTypeString("USER_ALTA");
        columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUseralta.setPk(false);
        columnUseralta.setAutoincrement(false);
        columnUseralta.setNullable(true);
        columnUseralta.setAutoincrement(false);

        this.addColumn(columnUseralta);

        columnUsermod = new DatabaseColumn();
        columnUsermod.setSqlName(CONTACTENTITY_SQL_COLUMN_USERMOD);
        columnUsermod.setPropertyName(CONTACTENTITY_PROPERTY_USERMOD);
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
        columnUserbaja.setSqlName(CONTACTENTITY_SQL_COLUMN_USERBAJA);
        columnUserbaja.setPropertyName(CONTACTENTITY_PROPERTY_USERBAJA);
        columnUserbaja.setLabel("Userbaja");
        columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
        columnUserbaja.setDbTypeString("USER_BAJA");
        columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUserbaja.setPk(false);
        columnUserbaja.setAutoincrement(false);
        columnUserbaja.setNullable(true);
        columnUserbaja.setAutoincrement(false);

        this.addColumn(columnUserbaja);

        // The date columns are stored as SQLite integers.
        columnFechaalta = new DatabaseColumn();
        columnFechaalta.setSqlName(CONTACTENTITY_SQL_COLUMN_FECHAALTA);
        columnFechaalta.setPropertyName(CONTACTENTITY_PROPERTY_FECHAALTA);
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
        columnFechamod.setSqlName(CONTACTENTITY_SQL_COLUMN_FECHAMOD);
        columnFechamod.setPropertyName(CONTACTENTITY_PROPERTY_FECHAMOD);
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
        columnFechabaja.setSqlName(CONTACTENTITY_SQL_COLUMN_FECHABAJA);
        columnFechabaja.setPropertyName(CONTACTENTITY_PROPERTY_FECHABAJA);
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
        columnSinVersion.setSqlName(CONTACTENTITY_SQL_COLUMN_SIN_VERSION);
        columnSinVersion.setPropertyName(CONTACTENTITY_PROPERTY_SIN_VERSION);
        columnSinVersion.setLabel("Sin_version");
        columnSinVersion.setDbType(DatabaseColumnType.Integer);
        columnSinVersion.setDbTypeString("VERSION");
        columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnSinVersion.setPk(false);
        columnSinVersion.setAutoincrement(false);
        columnSinVersion.setNullable(true);
        columnSinVersion.setAutoincrement(false);

        this.addColumn(columnSinVersion);

        // Hands the audit columns to the base class slots. These must be assigned after the
        // columns exist, or the slots would hold null.
        this.versionColumn = columnSinVersion;
        this.createdAtColumn = columnFechaalta;
        this.modifiedAtColumn = columnFechamod;
        this.deletedAtColumn = columnFechabaja;
        this.statusColumn = columnStatus;

        // Adds name as the sort column with flag true. findOneWithColumn and findWithColumn append
        // getOrderByPart() to their SQL.
        this.sortColumns.add(new SortColumn(columnName, true));
    }

    
    /**
     * Returns null when the cursor fails cursorHasPrimaryKeyAndAlias. Otherwise it creates a new
     * object and fills it from the current row.
     */
    @Override
    public ContactEntity buildObjectFromNativeQueryCursor(Cursor nativeQueryCursor)
    {
        ContactEntity result = null;
        if (cursorHasPrimaryKeyAndAlias(nativeQueryCursor))
        {
            result = createNewObject();
            fillObjectWithNativeQueryCursor(result, nativeQueryCursor);
        }
        return result;
    }

    /**
     * Same as the plain variant, but the primary-key check and the filling both take the alias for
     * a cursor whose columns are aliased, for example in a join.
     */
    @Override
    public ContactEntity buildObjectFromNativeQueryCursorAndAlias(Cursor nativeQueryCursor, String alias)
    {
        ContactEntity result = null;
        if (cursorHasPrimaryKeyAndAlias(nativeQueryCursor, alias))
        {
            result = createNewObject();
            fillObjectWithNativeQueryCursor(result, nativeQueryCursor, alias);
        }
        return result;
    }

    
    /**
     * Table and column names are formatted into the SQL and the value is bound as
     * value.toString(), so a null value throws NullPointerException. For columnName and "x" the
     * query is SELECT * FROM contact_entity WHERE name = ? AND status != 'D' followed by the order
     * part. Under SQL rules NULL != 'D' is not true, so rows whose status is NULL are skipped too.
     */
    public ContactEntity findOneWithColumn(DatabaseColumn column, Object value)
    {
        ContactEntity result = null;
        Cursor nativeQueryCursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart()), new String[] { value.toString() });
        try
        {
            // Takes only the first row in sort order, then breaks. With no rows, or a first row
            // without a primary key, the result stays null.
            while (nativeQueryCursor.moveToNext())
            {
                result = buildObjectFromNativeQueryCursor(nativeQueryCursor);
                break;
            }
        }
        finally
        {
            // The cursor is closed even when reading throws. With no catch block, the exception
            // leaves the method unwrapped.
            if (nativeQueryCursor != null)
            {
                nativeQueryCursor.close();
            }
        }
        return result;
    }

    /**
     * Uses the same query and status filter as findOneWithColumn but collects every row in sort
     * order. A row without a primary key is added as null.
     */
    public ArrayList<ContactEntity> findWithColumn(DatabaseColumn column, Object value)
    {
        ArrayList<ContactEntity> result = new ArrayList<ContactEntity>();
        // executeSelect runs before the try, so a failure there is not wrapped in
        // RuntimeException.
        Cursor nativeQueryCursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart()), new String[] { value.toString() });
        try
        {
            while (nativeQueryCursor.moveToNext())
            {
                result.add(buildObjectFromNativeQueryCursor(nativeQueryCursor));
            }
        }
        catch (Exception e)
        {
            // Any failure while reading rows is passed on; no rows give an empty list.
            throw new RuntimeException(e);
        }
        finally
        {
            if (nativeQueryCursor != null)
            {
                nativeQueryCursor.close();
            }
        }
        return result;
    }

    /**
     * The SQL runs exactly as passed, with no bound arguments and no status filter. Rows must
     * carry the primary key to become objects; otherwise they are added as null. Any failure is
     * thrown.
     */
    public ArrayList<ContactEntity> findWithNativeSql(String sql)
    {
        ArrayList<ContactEntity> result = new ArrayList<ContactEntity>();
        Cursor nativeQueryCursor = database.executeSelect(sql);
        try
        {
            while (nativeQueryCursor.moveToNext())
            {
                result.add(buildObjectFromNativeQueryCursor(nativeQueryCursor));
            }
        }
        catch (Exception e)
        {
            // Wrapping lets checked exceptions escape a method that declares none, and the finally
            // block still closes the cursor.
            throw new RuntimeException(e);
        }
        finally
        {
            if (nativeQueryCursor != null)
            {
                nativeQueryCursor.close();
            }
        }
        return result;
    }

    /**
     * Results come entirely from the base class's fillArrayObjectsWithCriteria, so any status
     * filtering or sorting is whatever that method applies.
     */
    public ArrayList<ContactEntity> findWithCriteria(Criteria criteria)
    {
        ArrayList<ContactEntity> result = new ArrayList<ContactEntity>();
        fillArrayObjectsWithCriteria(criteria, result);
        return result;
    }

    /**
     * Only builds the lazy list from the criteria and this table; no query is run inside this
     * method.
     */
    public MDFCriteriaLazyArrayList<ContactEntity> findWithCriteriaLazy(Criteria criteria)
    {
        MDFCriteriaLazyArrayList<ContactEntity> result = new MDFCriteriaLazyArrayList<ContactEntity>(criteria, this);
        return result;
    }

    /**
     * A Criteria built from just this table, with no conditions added, is passed to the same fill
     * path as findWithCriteria.
     */
    public ArrayList<ContactEntity> findAll()
    {
        ArrayList<ContactEntity> result = new ArrayList<ContactEntity>();
        Criteria criteria = new Criteria(this);
        fillArrayObjectsWithCriteria(criteria, result);
        return result;
    }

    /**
     * Loads every matching object and then returns the first, so a broad criteria reads all rows.
     * Returns null when nothing matches.
     */
    public ContactEntity findOneWithCriteria(Criteria criteria)
    {
        ArrayList<ContactEntity> allObjects = new ArrayList<ContactEntity>();
        fillArrayObjectsWithCriteria(criteria, allObjects);
        if (allObjects.size() > 0)
        {
            return allObjects.get(0);
        }
        return null;
    }
}
