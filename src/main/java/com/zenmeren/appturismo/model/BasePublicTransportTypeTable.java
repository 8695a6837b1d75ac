/*
 * Describes the PublicTransportType table for the data framework and runs its queries. The
 * constructor sets the entity name, SQL table name, label and a read sync mode. initColumns builds
 * one DatabaseColumn per field and marks the version, creation, modification, deletion and status
 * columns plus the default sort by name. initRelationships links the table to PublicTransportLine
 * through that table's type id column, and it passes columnOid, so initColumns must have run first
 * or a null key column would be registered. The find methods either run native SELECTs that skip
 * rows with status "D", or hand a Criteria to the inherited fillArrayObjectsWithCriteria, and in
 * both cases rows become PublicTransportType objects.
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
 *
 * Tabla Base de PublicTransportTypeTable
 *
 */
public abstract class BasePublicTransportTypeTable extends BaseTable {
    /**
     * Property names used on the entity side; they match the SQL names below except the key, which
     * is "oid" here and "id" in the table.
     */
    public static final String PUBLICTRANSPORTTYPE_PROPERTY_OID                  = "oid";
        public static final String PUBLICTRANSPORTTYPE_PROPERTY_NAME                  = "name";
        public static final String PUBLICTRANSPORTTYPE_PROPERTY_ICON                  = "icon";
        public static final String PUBLICTRANSPORTTYPE_PROPERTY_ICONLOCALPATH                  = "iconLocalPath";
        public static final String PUBLICTRANSPORTTYPE_PROPERTY_STATUS                  = "status";
        public static final String PUBLICTRANSPORTTYPE_PROPERTY_USERALTA                  = "useralta";
        public static final String PUBLICTRANSPORTTYPE_PROPERTY_USERMOD                  = "usermod";
        public static final String PUBLICTRANSPORTTYPE_PROPERTY_USERBAJA                  = "userbaja";
        public static final String PUBLICTRANSPORTTYPE_PROPERTY_FECHAALTA                  = "fechaalta";
        public static final String PUBLICTRANSPORTTYPE_PROPERTY_FECHAMOD                  = "fechamod";
        public static final String PUBLICTRANSPORTTYPE_PROPERTY_FECHABAJA                  = "fechabaja";
        public static final String PUBLICTRANSPORTTYPE_PROPERTY_SIN_VERSION                  = "sin_version";
    
    public static final String PUBLICTRANSPORTTYPE_SQL_COLUMN_OID                  = "id";
        public static final String PUBLICTRANSPORTTYPE_SQL_COLUMN_NAME                  = "name";
        public static final String PUBLICTRANSPORTTYPE_SQL_COLUMN_ICON                  = "icon";
        public static final String PUBLICTRANSPORTTYPE_SQL_COLUMN_ICONLOCALPATH                  = "iconLocalPath";
        public static final String PUBLICTRANSPORTTYPE_SQL_COLUMN_STATUS                  = "status";
        public static final String PUBLICTRANSPORTTYPE_SQL_COLUMN_USERALTA                  = "useralta";
        public static final String PUBLICTRANSPORTTYPE_SQL_COLUMN_USERMOD                  = "usermod";
        public static final String PUBLICTRANSPORTTYPE_SQL_COLUMN_USERBAJA                  = "userbaja";
        public static final String PUBLICTRANSPORTTYPE_SQL_COLUMN_FECHAALTA                  = "fechaalta";
        public static final String PUBLICTRANSPORTTYPE_SQL_COLUMN_FECHAMOD                  = "fechamod";
        public static final String PUBLICTRANSPORTTYPE_SQL_COLUMN_FECHABAJA                  = "fechabaja";
        public static final String PUBLICTRANSPORTTYPE_SQL_COLUMN_SIN_VERSION                  = "sin_version";
    
    /**
     * ENTIDAD: PublicTransportType
     */
    public static final String PUBLICTRANSPORTTYPE_TABLE_NAME = "PublicTransportType";
        // nombre table base de datos: public_transport_type
        public static final String PUBLICTRANSPORTTYPE_SQL_TABLE_NAME = "public_transport_type";
    
    /**
     *  
     * Relación 1-N: PublicTransportType <->> PublicTransportLine.publicTransportLines
     */
        public static final String PUBLICTRANSPORTTYPE_PUBLICTRANSPORTLINES_RELATIONSHIP_NAME = "publicTransportLines";
    /**
     * Null until initRelationships runs; the entity class reads it to store and fetch the lines
     * list.
     */
    protected TableRelationship publicTransportLinesRelationship;
    
  /**
   * Each column field is null until initColumns assigns it, and the entity getters and setters use
   * these objects as map keys.
   */
  public DatabaseColumn columnOid;
  
    public DatabaseColumn columnName;
    
    public DatabaseColumn columnIcon;
    
    public DatabaseColumn columnIconLocalPath;
    
    public DatabaseColumn columnStatus;
    
    public DatabaseColumn columnUseralta;
    
    public DatabaseColumn columnUsermod;
    
    public DatabaseColumn columnUserbaja;
    
    public DatabaseColumn columnFechaalta;
    
    public DatabaseColumn columnFechamod;
    
    public DatabaseColumn columnFechabaja;
    
    public DatabaseColumn columnSinVersion;
    
    @Override
    public PublicTransportType createNewObject() {
        return new PublicTransportType();
    }
    
    /**
     * Only names, label and sync mode are set here; columns and relationships are built later in
     * initColumns and initRelationships.
     */
    public BasePublicTransportTypeTable() {
        
        // Nombre de la entidad y de la tabla en base de datos
            this.name = "PublicTransportType";
            this.sqlTableName = "public_transport_type";
            this.label = "Tipo de transporte público";
        
        
        // Sincronización
        this.syncMode = TableSyncMode.TableSyncModeRead;
        
    }
    
    /**
     * Configures the one-to-many link: the line table holds the foreign key, this table holds the
     * primary key, and CascadeTypeNoAction is set as the cascade type.
     */
    @Override
    public void initRelationships() {
        
        // 1-N: PublicTransportType <->> PublicTransportLine.publicTransportLines
            this.publicTransportLinesRelationship = new TableRelationship();
            this.publicTransportLinesRelationship.setForeignKeyTable(PublicTransportLineTable.getCurrent());
            this.publicTransportLinesRelationship.setPrimaryKeyTable(PublicTransportTypeTable.getCurrent());
            this.publicTransportLinesRelationship.setName("publicTransportLines");
            this.publicTransportLinesRelationship.setInverseName("publicTransportType");
            this.publicTransportLinesRelationship.setType(TableRelationshipType.OneToMany);
            this.publicTransportLinesRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);

                this.publicTransportLinesRelationship.addPrimaryKeyColumn(columnOid);
                // The foreign key column comes from the line table held by the database object, so
                // that table's columns must also be initialized before this runs.
                this.publicTransportLinesRelationship.addForeignKeyColumn(((BaseAppTurismoDatabase)database).publicTransportLineTable.columnPublicTransportTypeId);

            this.addRelationship(this.publicTransportLinesRelationship);

        
    }

    public TableRelationship getPublicTransportLinesRelationship() {
        return publicTransportLinesRelationship;
    }

    

    /**
     * Columns are created and added in a fixed order: id, name, icon, iconLocalPath, status, three
     * user columns, three date columns, then version.
     */
    @Override
    public void initColumns() {
        
        
            // Campo oid
            this.columnOid = new DatabaseColumn();
            this.columnOid.setSqlName("id");
            this.columnOid.setPropertyName("oid");
            this.columnOid.setLabel("Oid");
            
                
            // The primary key column is a non-nullable autoincrement integer, which is why setOid
            // accepts null on unsaved objects.
            this.columnOid.setDbType(DatabaseColumnType.PKInteger);
            this.columnOid.setDbTypeString("PKINT");
            this.columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
            this.columnOid.setPk(true);
            this.columnOid.setNullable(false);
            
            this.columnOid.setAutoincrement(true);
            
            this.addColumn(this.columnOid);
            
            
            // Campo name
            this.columnName = new DatabaseColumn();
            this.columnName.setSqlName("name");
            this.columnName.setPropertyName("name");
            this.columnName.setLabel("Nombre");
            
                
            this.columnName.setDbType(DatabaseColumnType.Varchar);
            this.columnName.setDbTypeString("VARCHAR");
            this.columnName.setSqliteType(SqliteDatabaseColumnType.Varchar);
            this.columnName.setPk(false);
            
            this.columnName.setAutoincrement(false);
            this.columnName.setNullable(true);
            
            this.columnName.setAutoincrement(false);
            
            this.addColumn(this.columnName);
            
            
                // Campo icon
                this.columnIcon = new DatabaseColumn();
                this.columnIcon.setSqlName("icon");
                this.columnIcon.setPropertyName("icon");
                this.columnIcon.setLabel("Icono");

                    
                // Declared as an image column but stored in SQLite as varchar, because the value
                // is a string that the entity passes to MDFFileManager.getFileForMDFUrl.
                this.columnIcon.setDbType(DatabaseColumnType.Image);
                this.columnIcon.setDbTypeString("IMAGE");
                this.columnIcon.setSqliteType(SqliteDatabaseColumnType.Varchar);
                this.columnIcon.setPk(false);

                this.columnIcon.setAutoincrement(false);
                this.columnIcon.setNullable(true);

                this.columnIcon.setAutoincrement(false);

                this.addColumn(this.columnIcon);

                // Sincronización de Ficheros
                  this.columnIcon.setAutoSyncFile(false);
                
                    // Campo iconLocalPath
                   this.columnIconLocalPath = new DatabaseColumn();
                   this.columnIconLocalPath.setSqlName("iconLocalPath");
                   this.columnIconLocalPath.setPropertyName("iconLocalPath");
                   
                       
                   this.columnIconLocalPath.setDbType(DatabaseColumnType.LocalFile);
                   this.columnIconLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
                   this.columnIconLocalPath.setPk(false);
                   
                   this.columnIconLocalPath.setAutoincrement(false);
                   this.columnIconLocalPath.setNullable(true);
                   this.columnIconLocalPath.setSync(false);
                   
                   // Sincronización Local Files
                   this.columnIcon.setLocalFileColumn(this.columnIconLocalPath);
                   
                   this.addColumn(this.columnIconLocalPath);
                 
            
            // Campo status
            this.columnStatus = new DatabaseColumn();
            this.columnStatus.setSqlName("status");
            this.columnStatus.setPropertyName("status");
            this.columnStatus.setLabel("Status");
            
                
            // The status column is a single char; the native find methods below exclude rows whose
            // status equals "D".
            this.columnStatus.setDbType(DatabaseColumnType.Char);
            this.columnStatus.setDbTypeString("STATUS");
            this.columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
            this.columnStatus.setPk(false);
            
            this.columnStatus.setAutoincrement(false);
            this.columnStatus.setNullable(true);
            
            this.columnStatus.setAutoincrement(false);
            
            this.addColumn(this.columnStatus);
            
            
            // Campo useralta
            this.columnUseralta = new DatabaseColumn();
            this.columnUseralta.setSqlName("useralta");
            this.columnUseralta.setPropertyName("useralta");
            this.columnUseralta.setLabel("Useralta");
            
                
            // Typed PKInteger for user ids but not primary keys, since setPk(false) is set on each
            // of these three columns.
            this.columnUseralta.setDbType(DatabaseColumnType.PKInteger);
            this.columnUseralta.setDbTypeString("USER_ALTA");
            this.columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
            this.columnUseralta.setPk(false);
            
            this.columnUseralta.setAutoincrement(false);
            this.columnUseralta.setNullable(true);
            
            this.columnUseralta.setAutoincrement(false);
            
            this.addColumn(this.columnUseralta);
            
            
            // Campo usermod
            this.columnUsermod = new DatabaseColumn();
            this.columnUsermod.setSqlName("usermod");
            this.columnUsermod.setPropertyName("usermod");
            this.columnUsermod.setLabel("Usermod");
            
                
            this.columnUsermod.setDbType(DatabaseColumnType.PKInteger);
            this.columnUsermod.setDbTypeString("USER_MOD");
            this.columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
            this.columnUsermod.setPk(false);
            
            this.columnUsermod.setAutoincrement(false);
            this.columnUsermod.setNullable(true);
            
            this.columnUsermod.setAutoincrement(false);
            
            this.addColumn(this.columnUsermod);
            
            
            // Campo userbaja
            this.columnUserbaja = new DatabaseColumn();
            this.columnUserbaja.setSqlName("userbaja");
            this.columnUserbaja.setPropertyName("userbaja");
            this.columnUserbaja.setLabel("Userbaja");
            
                
            this.columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
            this.columnUserbaja.setDbTypeString("USER_BAJA");
            this.columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
            this.columnUserbaja.setPk(false);
            
            this.columnUserbaja.setAutoincrement(false);
            this.columnUserbaja.setNullable(true);
            
            this.columnUserbaja.setAutoincrement(false);
            
            this.addColumn(this.columnUserbaja);
            
            
            // Campo fechaalta
            this.columnFechaalta = new DatabaseColumn();
            this.columnFechaalta.setSqlName("fechaalta");
            this.columnFechaalta.setPropertyName("fechaalta");
            this.columnFechaalta.setLabel("Fechaalta");
            
                
            // Dates are stored as SQLite integers, matching the Integer getters on the entity.
            this.columnFechaalta.setDbType(DatabaseColumnType.Integer);
            this.columnFechaalta.setDbTypeString("CREATION_DATE");
            this.columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
            this.columnFechaalta.setPk(false);
            
            this.columnFechaalta.setAutoincrement(false);
            this.columnFechaalta.setNullable(true);
            
            this.columnFechaalta.setAutoincrement(false);
            
            this.addColumn(this.columnFechaalta);
            
            
            // Campo fechamod
            this.columnFechamod = new DatabaseColumn();
            this.columnFechamod.setSqlName("fechamod");
            this.columnFechamod.setPropertyName("fechamod");
            this.columnFechamod.setLabel("Fechamod");
            
                
            this.columnFechamod.setDbType(DatabaseColumnType.Integer);
            this.columnFechamod.setDbTypeString("MODIFICATION_DATE");
            this.columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
            this.columnFechamod.setPk(false);
            
            this.columnFechamod.setAutoincrement(false);
            this.columnFechamod.setNullable(true);
            
            this.columnFechamod.setAutoincrement(false);
            
            this.addColumn(this.columnFechamod);
            
            
            // Campo fechabaja
            this.columnFechabaja = new DatabaseColumn();
            this.columnFechabaja.setSqlName("fechabaja");
            this.columnFechabaja.setPropertyName("fechabaja");
            this.columnFechabaja.setLabel("Fechabaja");
            
                
            this.columnFechabaja.setDbType(DatabaseColumnType.Integer);
            this.columnFechabaja.setDbTypeString("DELETION_DATE");
            this.columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
            this.columnFechabaja.setPk(false);
            
            this.columnFechabaja.setAutoincrement(false);
            this.columnFechabaja.setNullable(true);
            
            this.columnFechabaja.setAutoincrement(false);
            
            this.addColumn(this.columnFechabaja);
            
            
            // Campo sin_version
            this.columnSinVersion = new DatabaseColumn();
            this.columnSinVersion.setSqlName("sin_version");
            this.columnSinVersion.setPropertyName("sin_version");
            this.columnSinVersion.setLabel("Sin_version");
            
                
            this.columnSinVersion.setDbType(DatabaseColumnType.Integer);
            this.columnSinVersion.setDbTypeString("VERSION");
            this.columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
            this.columnSinVersion.setPk(false);
            
            this.columnSinVersion.setAutoincrement(false);
            this.columnSinVersion.setNullable(true);
            
            this.columnSinVersion.setAutoincrement(false);
            
            this.addColumn(this.columnSinVersion);
            
        
            // Seleccionamos el campo que se debe usar como versión
            this.versionColumn = this.columnSinVersion;
        
            // Seleccionamos los campos especiales (fechaalta, fechamod, fechabaja y status)
            this.createdAtColumn = this.columnFechaalta;
            this.modifiedAtColumn = this.columnFechamod;
            this.deletedAtColumn = this.columnFechabaja;
            this.statusColumn = this.columnStatus;
        
        // Orden por defecto: nombre ascendente
        
            this.sortColumns.add(new SortColumn(this.columnName, true));
        
    }// FIN initColumns()

    /**
     * Returns null when the cursor lacks this table's key column, so callers that add the result
     * as is can end up with null entries.
     */
    @Override
    public PublicTransportType buildObjectFromNativeQueryCursor(Cursor cursor) {
        
        PublicTransportType object = null;
        
        // Se asegura de recuperar el campo oid para esta entidad
        if (!cursorHasPrimaryKeyAndAlias(cursor)) {
            
        } else {
            
            // Creamos el nuevo objeto
            object = createNewObject();
            
            // Rellenamos el objeto con un cursor que haya sido recuperado con un query nativo
            this.fillObjectWithNativeQueryCursor(object, cursor);
            
        }
        
        return object;
    } // FIN buildObjectFromNativeQueryCursor
    
    /**
     * Same as buildObjectFromNativeQueryCursor but reads columns under the given alias, for joined
     * queries where several tables share column names.
     */
    @Override
    public PublicTransportType buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias) {
        
        PublicTransportType object = null;
        
        // Se asegura de recuperar el campo oid para esta entidad
        if (!this.cursorHasPrimaryKeyAndAlias(cursor, alias)) {
            
        } else {
            
            // Creamos el nuevo objeto
            object = createNewObject();
            
            // Rellenamos el objeto con un cursor que haya sido recuperado con un query nativo
            this.fillObjectWithNativeQueryCursor(object, cursor, alias);
            
        }
        
        return object;
        
    } // FIN buildObjectFromNativeQueryCursorAndAlias
    
    
    /**
     * Only the value is bound as a parameter; the table and column names are inserted into the SQL
     * text. value must not be null, since toString() is called on it. For
     * findOneWithColumn(columnName, "Bus") the SQL is "SELECT * FROM public_transport_type WHERE
     * name = ? AND status != 'D'" plus the order-by part, with args {"Bus"}. In SQL, a row with a
     * NULL status makes the != test NULL, so such rows are not returned.
     */
    public PublicTransportType findOneWithColumn(DatabaseColumn column, Object value) {
        
        // Query nativo, excluyendo los registros con estado borrado ("D")
        Cursor cursor = this.database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
                                                                    this.sqlTableName,
                                                                    column.getSqlName(),
                                                                    this.getStatusColumn().getSqlName(),
                                                                    "D",
                                                                    getOrderByPart()),
                                                                  new String[] { value.toString() });
        
        // Returning from inside the try still runs the finally, so the cursor is closed after the
        // first row is built.
        try {
            
        // The loop body returns on the first row, so it acts as a single if; with no rows it falls
        // through to return null.
        while (cursor.moveToNext()) {
            return this.buildObjectFromNativeQueryCursor(cursor);
        }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        
        return null;
            
    }
    
    /**
     * Uses the same filtered SQL as findOneWithColumn but collects every row; with no match it
     * returns an empty list, not null.
     */
    public ArrayList<PublicTransportType> findWithColumn(DatabaseColumn column, Object value) {
        
        ArrayList<PublicTransportType> objects = new ArrayList<PublicTransportType>();
        
        // Query nativo, excluyendo los registros con estado borrado ("D")
        Cursor cursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
                                                                   sqlTableName,
                                                                   column.getSqlName(),
                                                                   getStatusColumn().getSqlName(),
                                                                   "D",
                                                                   getOrderByPart()),
                                                                 new String[] { value.toString() });
        
        try {
        while (cursor.moveToNext()) {
            PublicTransportType object = buildObjectFromNativeQueryCursor(cursor);
            objects.add(object);
            
        }
        } catch (Exception e) {     
            // Read errors are wrapped in an unchecked exception, unlike findOneWithColumn, which
            // lets them pass unwrapped.
            throw new RuntimeException(e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        
    
        return objects;
            
    }
    
    /**
     * The SQL runs exactly as given, with no status filter or ordering added. On a read error it
     * throws, like findWithColumn.
     */
    public ArrayList<PublicTransportType> findWithNativeSql(String sql) {
        
        ArrayList<PublicTransportType> objects = new ArrayList<PublicTransportType>();
        
        // Query nativo
        Cursor cursor = database.executeSelect(sql);
        try {
        while (cursor.moveToNext()) {
            PublicTransportType object = buildObjectFromNativeQueryCursor(cursor);
            objects.add(object);
            
        }
        } catch (Exception e) {     
            throw new RuntimeException(e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        
    
        return objects;
            
    }
    
    /**
     * The criteria decide filtering and ordering through the inherited
     * fillArrayObjectsWithCriteria; this method only supplies the list to fill.
     */
    public ArrayList<PublicTransportType> findWithCriteria(Criteria criteria) {
        
        ArrayList<PublicTransportType> objects = new ArrayList<PublicTransportType>();
        
        fillArrayObjectsWithCriteria(criteria, objects);
        
        return objects;
    }
    
    /**
     * No query is run here; the list is built from the criteria and this table, and rows are
     * fetched through it.
     */
    public MDFCriteriaLazyArrayList<PublicTransportType> findWithCriteriaLazy(Criteria criteria) {
        
        MDFCriteriaLazyArrayList<PublicTransportType> results = new MDFCriteriaLazyArrayList<PublicTransportType>(criteria, this);
        
        return results;
        
    }
    
    /**
     * An empty Criteria on this table adds no conditions, so any filtering or ordering comes from
     * fillArrayObjectsWithCriteria.
     */
    public ArrayList<PublicTransportType> findAll() {
        
        ArrayList<PublicTransportType> objects = new ArrayList<PublicTransportType>();
        
        Criteria criteria = new Criteria(this);
        
        fillArrayObjectsWithCriteria(criteria, objects);
        
        return objects;
    }
    
    /**
     * All matching rows are loaded and only the first is returned; with no matches the result is
     * null.
     */
    public PublicTransportType findOneWithCriteria(Criteria criteria) {
        
        ArrayList<PublicTransportType> objects = new ArrayList<PublicTransportType>();
        
        fillArrayObjectsWithCriteria(criteria, objects);
        
        if (objects.size() > 0) {
            return objects.get(0);
        }
        
        return null;
    }
    
}
