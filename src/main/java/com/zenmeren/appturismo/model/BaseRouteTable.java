/*
 * Describes the SQLite table "route" for the mapping framework and provides finders that return
 * Route objects. The constructor sets only the table's names, label and sync mode. initColumns
 * builds each DatabaseColumn and hands the version, date, status and sort columns to the base
 * table. initRelationships then links this table's oid column to the route-id columns of the
 * route-POI and favourite-route tables, so it relies on columnOid, which only initColumns assigns.
 * The native-SQL finders turn each cursor row into a Route through
 * buildObjectFromNativeQueryCursor, while the criteria finders delegate to the inherited
 * fillArrayObjectsWithCriteria.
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

public abstract class BaseRouteTable extends BaseTable {

    // Table
    public static final String ROUTE_TABLE_NAME = "Route";
    /**
     * This is the name written into the SQL of the native finders through sqlTableName, while
     * ROUTE_TABLE_NAME is the framework-side name; the constructor assigns both.
     */
    public static final String ROUTE_SQL_TABLE_NAME = "route";

    // Properties
    public static final String ROUTE_PROPERTY_OID = "oid";
    /**
     * Property names match the SQL column names below except for oid, which is stored in SQL
     * column id.
     */
    public static final String ROUTE_PROPERTY_USERBAJA = "userbaja";
    public static final String ROUTE_PROPERTY_STATUS = "status";
    public static final String ROUTE_PROPERTY_KMLLOCALPATH = "kmlLocalPath";
    public static final String ROUTE_PROPERTY_NAME = "name";
    public static final String ROUTE_PROPERTY_KML = "kml";
    public static final String ROUTE_PROPERTY_FECHABAJA = "fechabaja";
    public static final String ROUTE_PROPERTY_USERALTA = "useralta";
    public static final String ROUTE_PROPERTY_SIN_VERSION = "sin_version";
    public static final String ROUTE_PROPERTY_DISTANCE = "distance";
    public static final String ROUTE_PROPERTY_USERMOD = "usermod";
    public static final String ROUTE_PROPERTY_FECHAMOD = "fechamod";
    public static final String ROUTE_PROPERTY_ROUTE_DESCRIPTION = "route_description";
    public static final String ROUTE_PROPERTY_FECHAALTA = "fechaalta";

    // SQL columns
    public static final String ROUTE_SQL_COLUMN_OID = "id";
    public static final String ROUTE_SQL_COLUMN_USERBAJA = "userbaja";
    public static final String ROUTE_SQL_COLUMN_STATUS = "status";
    public static final String ROUTE_SQL_COLUMN_KMLLOCALPATH = "kmlLocalPath";
    public static final String ROUTE_SQL_COLUMN_NAME = "name";
    public static final String ROUTE_SQL_COLUMN_KML = "kml";
    public static final String ROUTE_SQL_COLUMN_FECHABAJA = "fechabaja";
    public static final String ROUTE_SQL_COLUMN_USERALTA = "useralta";
    public static final String ROUTE_SQL_COLUMN_SIN_VERSION = "sin_version";
    public static final String ROUTE_SQL_COLUMN_DISTANCE = "distance";
    public static final String ROUTE_SQL_COLUMN_USERMOD = "usermod";
    public static final String ROUTE_SQL_COLUMN_FECHAMOD = "fechamod";
    public static final String ROUTE_SQL_COLUMN_ROUTE_DESCRIPTION = "route_description";
    public static final String ROUTE_SQL_COLUMN_FECHAALTA = "fechaalta";

    // Relationships
    public static final String ROUTE_ROUTEPOIS_RELATIONSHIP_NAME = "routePOIs";
    public static final String ROUTE_FAVOURITES_RELATIONSHIP_NAME = "favourites";

    /**
     * These stay null until initColumns runs, and each one is also registered through addColumn.
     * columnOid is reused as the primary-key side of both relationships, and several others are
     * copied into base-class fields.
     */
    public DatabaseColumn columnOid;
    public DatabaseColumn columnUserbaja;
    public DatabaseColumn columnStatus;
    public DatabaseColumn columnKmlLocalPath;
    public DatabaseColumn columnName;
    public DatabaseColumn columnKml;
    public DatabaseColumn columnFechabaja;
    public DatabaseColumn columnUseralta;
    public DatabaseColumn columnSinVersion;
    public DatabaseColumn columnDistance;
    public DatabaseColumn columnUsermod;
    public DatabaseColumn columnFechamod;
    public DatabaseColumn columnRouteDescription;
    public DatabaseColumn columnFechaalta;
    /**
     * Created in initRelationships and returned by the getters below; before that call they are
     * null.
     */
    protected TableRelationship routePOIsRelationship;
    protected TableRelationship favouritesRelationship;

    /**
     * Does not build columns or relationships; those come only from initColumns and
     * initRelationships.
     */
    public BaseRouteTable() {
        name = ROUTE_TABLE_NAME;
        sqlTableName = ROUTE_SQL_TABLE_NAME;
        label = "Ruta";
        syncMode = TableSyncMode.TableSyncModeRead;
    }

    /**
     * Covariant override, so both cursor builders and every finder get a Route without casting.
     */
    @Override
    public Route createNewObject() {
        return new Route();
    }

    @Override
    public void initRelationships() {
        // Sets up a one-to-many link from a route to its route POIs with no cascade action. The
        // foreign-key column is reached by casting database to BaseAppTurismoDatabase, so any
        // other database type throws ClassCastException here.
        routePOIsRelationship = new TableRelationship();
        routePOIsRelationship.setForeignKeyTable(RoutePOITable.getCurrent());
        routePOIsRelationship.setPrimaryKeyTable(RouteTable.getCurrent());
        routePOIsRelationship.setName(ROUTE_ROUTEPOIS_RELATIONSHIP_NAME);
        routePOIsRelationship.setInverseName("route");
        routePOIsRelationship.setType(TableRelationshipType.OneToMany);
        routePOIsRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        // columnOid is assigned only in initColumns; if this method ran first, a null column would
        // be added as the primary key.
        routePOIsRelationship.addPrimaryKeyColumn(columnOid);
        routePOIsRelationship.addForeignKeyColumn(((BaseAppTurismoDatabase)database).routePOITable.columnRouteId);
        this.addRelationship(routePOIsRelationship);

        // Same shape as the route-POI link, but the foreign key is the favourite-route table's
        // columnRouteId.
        favouritesRelationship = new TableRelationship();
        favouritesRelationship.setForeignKeyTable(FavouriteRouteTable.getCurrent());
        favouritesRelationship.setPrimaryKeyTable(RouteTable.getCurrent());
        favouritesRelationship.setName(ROUTE_FAVOURITES_RELATIONSHIP_NAME);
        favouritesRelationship.setInverseName("route");
        favouritesRelationship.setType(TableRelationshipType.OneToMany);
        favouritesRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        favouritesRelationship.addPrimaryKeyColumn(columnOid);
        favouritesRelationship.addForeignKeyColumn(((BaseAppTurismoDatabase)database).favouriteRouteTable.columnRouteId);
        this.addRelationship(favouritesRelationship);
    }

    public TableRelationship getRoutePOIsRelationship() {
        return routePOIsRelationship;
    }

    public TableRelationship getFavouritesRelationship() {
        return favouritesRelationship;
    }

    @Override
    public void initColumns() {
        // Only this column is a primary key; it maps property oid to SQL column id and is the
        // column both relationships join on.
        columnOid = new DatabaseColumn();
        columnOid.setSqlName("id");
        columnOid.setPropertyName("oid");
        columnOid.setLabel("Oid");
        columnOid.setDbType(DatabaseColumnType.PKInteger);
        columnOid.setDbTypeString("PKINT");
        columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnOid.setPk(true);
        columnOid.setNullable(false);
        columnOid.setAutoincrement(true);
        addColumn(columnOid);

        columnName = new DatabaseColumn();
        columnName.setSqlName("name");
        columnName.setPropertyName("name");
        columnName.setLabel("Nombre");
        columnName.setDbType(DatabaseColumnType.Varchar);
        columnName.setDbTypeString("VARCHAR");
        columnName.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnName.setPk(false);
        columnName.setAutoincrement(false);
        columnName.setNullable(true);
        columnName.setAutoincrement(false);
        addColumn(columnName);

        columnKml = new DatabaseColumn();
        columnKml.setSqlName("kml");
        columnKml.setPropertyName("kml");
        columnKml.setLabel("Fichero KML");
        columnKml.setDbType(DatabaseColumnType.File);
        columnKml.setDbTypeString("FILE");
        columnKml.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnKml.setPk(false);
        columnKml.setAutoincrement(false);
        columnKml.setNullable(true);
        columnKml.setAutoincrement(false);
        addColumn(columnKml);
        // File sync is switched off for kml. kml is then paired through setLocalFileColumn with
        // kmlLocalPath, a LocalFile column that has no label or dbTypeString and is excluded from
        // sync by setSync(false).
        columnKml.setAutoSyncFile(false);
        columnKmlLocalPath = new DatabaseColumn();
        columnKmlLocalPath.setSqlName("kmlLocalPath");
        columnKmlLocalPath.setPropertyName("kmlLocalPath");
        columnKmlLocalPath.setDbType(DatabaseColumnType.LocalFile);
        columnKmlLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnKmlLocalPath.setPk(false);
        columnKmlLocalPath.setAutoincrement(false);
        columnKmlLocalPath.setNullable(true);
        columnKmlLocalPath.setSync(false);
        columnKml.setLocalFileColumn(columnKmlLocalPath);
        addColumn(columnKmlLocalPath);

        columnDistance = new DatabaseColumn();
        columnDistance.setSqlName("distance");
        columnDistance.setPropertyName("distance");
        columnDistance.setLabel("Distancia en kilómetros");
        columnDistance.setDbType(DatabaseColumnType.Float);
        columnDistance.setDbTypeString("FLOAT");
        columnDistance.setSqliteType(SqliteDatabaseColumnType.Float);
        columnDistance.setPk(false);
        columnDistance.setAutoincrement(false);
        columnDistance.setNullable(true);
        columnDistance.setAutoincrement(false);
        addColumn(columnDistance);

        columnRouteDescription = new DatabaseColumn();
        columnRouteDescription.setSqlName("route_description");
        columnRouteDescription.setPropertyName("route_description");
        columnRouteDescription.setLabel("Descripción ruta");
        columnRouteDescription.setDbType(DatabaseColumnType.Text);
        columnRouteDescription.setDbTypeString("TEXT");
        columnRouteDescription.setSqliteType(SqliteDatabaseColumnType.Text);
        columnRouteDescription.setPk(false);
        columnRouteDescription.setAutoincrement(false);
        columnRouteDescription.setNullable(true);
        columnRouteDescription.setAutoincrement(false);
        addColumn(columnRouteDescription);

        columnStatus = new DatabaseColumn();
        columnStatus.setSqlName("status");
        columnStatus.setPropertyName("status");
        columnStatus.setLabel("Status");
        columnStatus.setDbType(DatabaseColumnType.Char);
        columnStatus.setDbTypeString("STATUS");
        columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        columnStatus.setPk(false);
        columnStatus.setAutoincrement(false);
        columnStatus.setNullable(true);
        columnStatus.setAutoincrement(false);
        addColumn(columnStatus);

        // The three user columns are typed PKInteger and stored as SQLite integers, but
        // setPk(false) keeps them out of the key; only columnOid is a key.
        columnUseralta = new DatabaseColumn();
        columnUseralta.setSqlName("useralta");
        columnUseralta.setPropertyName("useralta");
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
        columnUsermod.setSqlName("usermod");
        columnUsermod.setPropertyName("usermod");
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
        columnUserbaja.setSqlName("userbaja");
        columnUserbaja.setPropertyName("userbaja");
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
        columnFechaalta.setSqlName("fechaalta");
        columnFechaalta.setPropertyName("fechaalta");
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
        columnFechamod.setSqlName("fechamod");
        columnFechamod.setPropertyName("fechamod");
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
        columnFechabaja.setSqlName("fechabaja");
        columnFechabaja.setPropertyName("fechabaja");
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
        columnSinVersion.setSqlName("sin_version");
        columnSinVersion.setPropertyName("sin_version");
        columnSinVersion.setLabel("Sin_version");
        columnSinVersion.setDbType(DatabaseColumnType.Integer);
        columnSinVersion.setDbTypeString("VERSION");
        columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnSinVersion.setPk(false);
        columnSinVersion.setAutoincrement(false);
        columnSinVersion.setNullable(true);
        columnSinVersion.setAutoincrement(false);
        addColumn(columnSinVersion);

        // These copy the current column references into base-class fields, so they must run after
        // the columns above are created; run earlier, they would store nulls.
        this.versionColumn = columnSinVersion;
        this.createdAtColumn = columnFechaalta;
        this.modifiedAtColumn = columnFechamod;
        this.deletedAtColumn = columnFechabaja;
        this.statusColumn = columnStatus;
        // Name is the only sort column registered here.
        this.sortColumns.add(new SortColumn(this.columnName, true));
    }

    /**
     * Returns null, not an exception, when the cursor lacks the columns that
     * cursorHasPrimaryKeyAndAlias checks. Callers can therefore receive null even for a row that
     * was fetched.
     */
    @Override
    public Route buildObjectFromNativeQueryCursor(Cursor cursor) {
        Route object = null;

        // Check para verificar que las columnas necesarias existen
        if (!cursorHasPrimaryKeyAndAlias(cursor)) {
            return null;
        }

        object = createNewObject();
        //Rellenamos las propiedades con los valores devueltos por la consulta de forma útil para las relaciones
        fillObjectWithNativeQueryCursor(object, cursor);

        return object;
    }

    /**
     * Works like the unaliased builder, but reads this table's columns through aliasName and
     * follows the same null rule.
     */
    @Override
    public Route buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String aliasName) {
        Route object = null;

        // Check para verificar que las columnas necesarias existen
        if (!cursorHasPrimaryKeyAndAlias(cursor, aliasName)) {
            return null;
        }

        object = createNewObject();
        //Rellenamos las propiedades con los valores devueltos por la consulta de forma útil para las relaciones
        fillObjectWithNativeQueryCursor(object, cursor, aliasName);

        return object;
    }

    /**
     * Returns the first row whose given column equals value and whose status is not 'D', ordered
     * by getOrderByPart(). For example, with columnName and "Centro", and assuming
     * getStatusColumn() is columnStatus, the SQL is SELECT * FROM route WHERE name = ? AND status
     * != 'D' plus the order-by text, with "Centro" bound to the placeholder. It returns null when
     * nothing matches, or when the builder rejects the row.
     */
    public Route findOneWithColumn(DatabaseColumn column,Object value) {
        // The column name, status column and order-by text are formatted straight into the SQL;
        // only value goes through a bind parameter, as value.toString(), so a null value throws
        // NullPointerException.
        String nativeSelectSql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart());
        Cursor cursor = database.executeSelect(nativeSelectSql,new String[]{value.toString()});

        try {
            // Only the first row is read, so later matches are ignored. Unlike findWithColumn, an
            // exception from building the row is not wrapped.
            if(cursor.moveToNext()){
                return buildObjectFromNativeQueryCursor(cursor);
            }
        }  finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Uses the same filter as findOneWithColumn but collects every matching row. Gives an empty
     * list when nothing matches, and throws rather than returning a partial list if building any
     * row throws.
     */
    public ArrayList<Route> findWithColumn(DatabaseColumn column, Object value) {
        ArrayList<Route> array = new ArrayList<Route>();
        String nativeSelectSql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart());
        Cursor cursor = database.executeSelect(nativeSelectSql,new String[]{value.toString()});

        try {
            while (cursor.moveToNext()) {
                // The builder returns null for a row missing its key columns, and that null is
                // still added, so the list length always equals the number of rows read.
                array.add(buildObjectFromNativeQueryCursor(cursor));
            }
        }  catch (Exception e) {
            // Any failure, checked or not, is rethrown wrapped in RuntimeException, and the cursor
            // is still closed by the finally block.
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return array;
    }

    /**
     * Runs nativeSql exactly as given, without the status filter. The query must return the key
     * columns, or rows come back as null entries. Throws if reading any row throws.
     */
    public ArrayList<Route> findWithNativeSql(String nativeSql) {
        ArrayList<Route> array = new ArrayList<Route>();
        // No bind arguments are passed, so every value must already be written into nativeSql.
        Cursor cursor = database.executeSelect(nativeSql);

        try {
            while (cursor.moveToNext()) {
                // As in findWithColumn, a rejected row becomes a null entry rather than being
                // skipped.
                array.add(buildObjectFromNativeQueryCursor(cursor));
            }
        }  catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return array;
    }

    /**
     * The inherited fillArrayObjectsWithCriteria fills the list passed in, which is then returned
     * as is.
     */
    public ArrayList<Route> findWithCriteria(Criteria criteria) {
        ArrayList<Route> array = new ArrayList<Route>();
        fillArrayObjectsWithCriteria(criteria,array);
        return array;
    }

    /**
     * Wraps criteria and this table in an MDFCriteriaLazyArrayList instead of filling a list here.
     */
    public MDFCriteriaLazyArrayList<Route> findWithCriteriaLazy(Criteria criteria) {
        MDFCriteriaLazyArrayList<Route> array = new MDFCriteriaLazyArrayList<Route>(criteria,this);
        return array;
    }

    public ArrayList<Route> findAll() {
        ArrayList<Route> array = new ArrayList<Route>();
        // A Criteria built from this table with no conditions added, so the result is whatever
        // fillArrayObjectsWithCriteria returns for an empty criteria.
        Criteria criteria = new Criteria(this);

        fillArrayObjectsWithCriteria(criteria,array);

        return array;
    }

    /**
     * Fills the whole result list and then keeps only its first element, or returns null when the
     * list is empty. Which element comes first depends on the criteria, so set its ordering when
     * that matters.
     */
    public Route findOneWithCriteria(Criteria criteria) {
        ArrayList<Route> array = new ArrayList<Route>();
        fillArrayObjectsWithCriteria(criteria,array);
        return (array.size() > 0) ? array.get(0) : null;
    }
}
