/*
 * Maps POI categories onto the SQLite table poi_category for the mdf framework, and turns its rows
 * into POICategory objects. The constructor sets the table's names and sync mode. initColumns
 * builds one DatabaseColumn per stored field, pairs each image column with a local-path column,
 * and names the version, audit, status and sort columns. initRelationships reads columnOid and
 * columnParentId, so it depends on initColumns having run first; it links categories to each other
 * and to two other tables. The finders build or take a query, read each cursor row through
 * buildObjectFromNativeQueryCursor, and return one object or a list.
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
 * Abstract, so a concrete subclass is created. initRelationships calls
 * POICategoryTable.getCurrent() for both ends of the self-links, so category-to-category links
 * resolve to that shared table instance.
 */
public abstract class BasePOICategoryTable extends BaseTable{

	/**
	 * super() runs before the fields below are set. Any base-class logic run from the super
	 * constructor therefore sees name, sqlTableName, label and syncMode still unset.
	 */
	public BasePOICategoryTable(){
		super();
		name = POICATEGORY_TABLE_NAME;
		sqlTableName = POICATEGORY_SQL_TABLE_NAME;
		label = "Categoría punto de interés";
		// The mode is fixed here for every instance of this table; subclasses must assign syncMode
		// again to change it.
		syncMode = TableSyncMode.TableSyncModeRead;
	}

	/**
	 * Returns a new, empty POICategory each time. Both cursor builders below call it before
	 * filling the object from a row, so their results never share an instance.
	 */
	@Override
	public POICategory createNewObject() {
		return new POICategory();
	}

	// table name
    public static final String POICATEGORY_TABLE_NAME = "POICategory";
    public static final String POICATEGORY_SQL_TABLE_NAME = "poi_category";
    
    // property names
    public static final String POICATEGORY_PROPERTY_OID = "oid";
    /**
     * Each property name equals its SQL column name except for the key: the property is "oid" but
     * the column is "id". Hand-written SQL must use the SQL_COLUMN constants, not these.
     */
    public static final String POICATEGORY_PROPERTY_NAME = "name";
    public static final String POICATEGORY_PROPERTY_ICON_NORMAL = "icon_normal";
    public static final String POICATEGORY_PROPERTY_ICON_NORMALLOCALPATH = "icon_normalLocalPath";
    public static final String POICATEGORY_PROPERTY_ICON_SELECTED = "icon_selected";
    public static final String POICATEGORY_PROPERTY_ICON_SELECTEDLOCALPATH = "icon_selectedLocalPath";
    public static final String POICATEGORY_PROPERTY_ICON_MAP = "icon_map";
    public static final String POICATEGORY_PROPERTY_ICON_MAPLOCALPATH = "icon_mapLocalPath";
    public static final String POICATEGORY_PROPERTY_PARENT_ID = "parent_id";
    public static final String POICATEGORY_PROPERTY_POSITION = "position";
    public static final String POICATEGORY_PROPERTY_STATUS = "status";
    public static final String POICATEGORY_PROPERTY_USERALTA = "useralta";
    public static final String POICATEGORY_PROPERTY_USERMOD = "usermod";
    public static final String POICATEGORY_PROPERTY_USERBAJA = "userbaja";
    public static final String POICATEGORY_PROPERTY_FECHAALTA = "fechaalta";
    public static final String POICATEGORY_PROPERTY_FECHAMOD = "fechamod";
    public static final String POICATEGORY_PROPERTY_FECHABAJA = "fechabaja";
    public static final String POICATEGORY_PROPERTY_SIN_VERSION = "sin_version";

    // column sql names
    public static final String POICATEGORY_SQL_COLUMN_OID = "id";
    public static final String POICATEGORY_SQL_COLUMN_NAME = "name";
    public static final String POICATEGORY_SQL_COLUMN_ICON_NORMAL = "icon_normal";
    public static final String POICATEGORY_SQL_COLUMN_ICON_NORMALLOCALPATH = "icon_normalLocalPath";
    public static final String POICATEGORY_SQL_COLUMN_ICON_SELECTED = "icon_selected";
    public static final String POICATEGORY_SQL_COLUMN_ICON_SELECTEDLOCALPATH = "icon_selectedLocalPath";
    public static final String POICATEGORY_SQL_COLUMN_ICON_MAP = "icon_map";
    public static final String POICATEGORY_SQL_COLUMN_ICON_MAPLOCALPATH = "icon_mapLocalPath";
    public static final String POICATEGORY_SQL_COLUMN_PARENT_ID = "parent_id";
    public static final String POICATEGORY_SQL_COLUMN_POSITION = "position";
    public static final String POICATEGORY_SQL_COLUMN_STATUS = "status";
    public static final String POICATEGORY_SQL_COLUMN_USERALTA = "useralta";
    public static final String POICATEGORY_SQL_COLUMN_USERMOD = "usermod";
    public static final String POICATEGORY_SQL_COLUMN_USERBAJA = "userbaja";
    public static final String POICATEGORY_SQL_COLUMN_FECHAALTA = "fechaalta";
    public static final String POICATEGORY_SQL_COLUMN_FECHAMOD = "fechamod";
    public static final String POICATEGORY_SQL_COLUMN_FECHABAJA = "fechabaja";
    public static final String POICATEGORY_SQL_COLUMN_SIN_VERSION = "sin_version";

	// columns
	public DatabaseColumn columnOid;
	/**
	 * Each column field is null until initColumns assigns it. initRelationships and the finders
	 * dereference these fields, so they must not run earlier.
	 */
	public DatabaseColumn columnName;
	public DatabaseColumn columnIconNormal;
	public DatabaseColumn columnIconNormalLocalPath;
	public DatabaseColumn columnIconSelected;
	public DatabaseColumn columnIconSelectedLocalPath;
	public DatabaseColumn columnIconMap;
	public DatabaseColumn columnIconMapLocalPath;
	public DatabaseColumn columnParentId;
	public DatabaseColumn columnPosition;
	public DatabaseColumn columnStatus;
	public DatabaseColumn columnUseralta;
	public DatabaseColumn columnUsermod;
	public DatabaseColumn columnUserbaja;
	public DatabaseColumn columnFechaalta;
	public DatabaseColumn columnFechamod;
	public DatabaseColumn columnFechabaja;
	public DatabaseColumn columnSinVersion;

	// relationships
    public static final String POICATEGORY_POICATEGORYCHULDREN_RELATIONSHIP_NAME = "poiCategoryChuldren";
	/**
	 * Each relationship pairs a name constant with a field. initRelationships builds the field and
	 * passes it to addRelationship. Other code can refer to a relationship by its name string and
	 * to its inverse by the inverse name set below.
	 */
	protected TableRelationship poiCategoryChuldrenRelationship;
    public static final String POICATEGORY_POIPOICATEGORIES_RELATIONSHIP_NAME = "poipoiCategories";
	protected TableRelationship poipoiCategoriesRelationship;
    public static final String POICATEGORY_FILTEREDCATEGORIES_RELATIONSHIP_NAME = "filteredCategories";
	protected TableRelationship filteredCategoriesRelationship;
    public static final String POICATEGORY_POICATEGORYPARENT_RELATIONSHIP_NAME = "poiCategoryParent";
	protected TableRelationship poiCategoryParentRelationship;

	/**
	 * Wires four links, each with no cascade. The three one-to-many links use this table's oid as
	 * the primary key. The many-to-one link uses this table's parent_id as the foreign key. Called
	 * before initColumns, the local columns would still be null and would be stored as null key
	 * columns.
	 */
	@Override
	public void initRelationships(){
		// The children link is one-to-many from a category to every category whose parent_id
		// equals its oid. Example: the category with oid 3 has as children the rows whose
		// parent_id is 3.
		poiCategoryChuldrenRelationship = new TableRelationship();
		poiCategoryChuldrenRelationship.setForeignKeyTable(POICategoryTable.getCurrent());
		poiCategoryChuldrenRelationship.setPrimaryKeyTable(POICategoryTable.getCurrent());
		poiCategoryChuldrenRelationship.setName(POICATEGORY_POICATEGORYCHULDREN_RELATIONSHIP_NAME);
		poiCategoryChuldrenRelationship.setInverseName(POICATEGORY_POICATEGORYPARENT_RELATIONSHIP_NAME);
		poiCategoryChuldrenRelationship.setType(TableRelationshipType.OneToMany);
		poiCategoryChuldrenRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		poiCategoryChuldrenRelationship.addPrimaryKeyColumn(columnOid);
		// The foreign key column comes from the category table that the database holds, not from
		// this instance's own columnParentId. The cast requires database to be a
		// BaseAppTurismoDatabase. That table's columns must already exist, or a null column is
		// added.
		poiCategoryChuldrenRelationship.addForeignKeyColumn(((BaseAppTurismoDatabase) database).pOICategoryTable.columnParentId);
		addRelationship(poiCategoryChuldrenRelationship);
		// Links one category to the many POIPOICategory rows whose poi-category id equals its oid.
		// The inverse is named "poiCategory" on that side.
		poipoiCategoriesRelationship = new TableRelationship();
		poipoiCategoriesRelationship.setForeignKeyTable(POIPOICategoryTable.getCurrent());
		poipoiCategoriesRelationship.setPrimaryKeyTable(POICategoryTable.getCurrent());
		poipoiCategoriesRelationship.setName(POICATEGORY_POIPOICATEGORIES_RELATIONSHIP_NAME);
		poipoiCategoriesRelationship.setInverseName("poiCategory");
		poipoiCategoriesRelationship.setType(TableRelationshipType.OneToMany);
		poipoiCategoriesRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		poipoiCategoriesRelationship.addPrimaryKeyColumn(columnOid);
		// Like the other cross-table links, this reads a column field from another table held by
		// the database. That table must have run its own initColumns before this line.
		poipoiCategoriesRelationship.addForeignKeyColumn(((BaseAppTurismoDatabase) database).pOIPOICategoryTable.columnPoiCategoryId);
		addRelationship(poipoiCategoriesRelationship);
		// Links one category to the many FiltroPOICategoria rows that point at it, with inverse
		// name "filteredpoicategory".
		filteredCategoriesRelationship = new TableRelationship();
		filteredCategoriesRelationship.setForeignKeyTable(FiltroPOICategoriaTable.getCurrent());
		filteredCategoriesRelationship.setPrimaryKeyTable(POICategoryTable.getCurrent());
		filteredCategoriesRelationship.setName(POICATEGORY_FILTEREDCATEGORIES_RELATIONSHIP_NAME);
		filteredCategoriesRelationship.setInverseName("filteredpoicategory");
		filteredCategoriesRelationship.setType(TableRelationshipType.OneToMany);
		filteredCategoriesRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		filteredCategoriesRelationship.addPrimaryKeyColumn(columnOid);
		filteredCategoriesRelationship.addForeignKeyColumn(((BaseAppTurismoDatabase) database).filtroPOICategoriaTable.columnPoiCategoryId);
		addRelationship(filteredCategoriesRelationship);
		// The parent link is the many-to-one view of the children link. This row's parent_id
		// points at the oid of one category in the database's category table.
		poiCategoryParentRelationship = new TableRelationship();
		poiCategoryParentRelationship.setForeignKeyTable(POICategoryTable.getCurrent());
		poiCategoryParentRelationship.setPrimaryKeyTable(POICategoryTable.getCurrent());
		poiCategoryParentRelationship.setName(POICATEGORY_POICATEGORYPARENT_RELATIONSHIP_NAME);
		poiCategoryParentRelationship.setInverseName(POICATEGORY_POICATEGORYPARENT_RELATIONSHIP_NAME);
		poiCategoryParentRelationship.setType(TableRelationshipType.ManyToOne);
		poiCategoryParentRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		poiCategoryParentRelationship.addPrimaryKeyColumn(((BaseAppTurismoDatabase) database).pOICategoryTable.columnOid);
		// Here the foreign key is this instance's own parent_id column, unlike the children link,
		// which used the database table's column.
		poiCategoryParentRelationship.addForeignKeyColumn(columnParentId);
		addRelationship(poiCategoryParentRelationship);
	}

	/**
	 * The four getters return the fields as stored, so each returns null until initRelationships
	 * has run.
	 */
	public TableRelationship getPoiCategoryChuldrenRelationship(){
		return poiCategoryChuldrenRelationship;
	}

	public TableRelationship getPoipoiCategoriesRelationship(){
		return poipoiCategoriesRelationship;
	}

	public TableRelationship getFilteredCategoriesRelationship(){
		return filteredCategoriesRelationship;
	}

	public TableRelationship getPoiCategoryParentRelationship(){
		return poiCategoryParentRelationship;
	}

	/**
	 * Defines the columns in the order they are passed to addColumn. Each image column is followed
	 * by its local-path column. The method ends by marking the version, audit and status columns
	 * and the default sort.
	 */
	@Override
	public void initColumns(){

		// OID
		columnOid = new DatabaseColumn();
		// The key column is an auto-incremented, non-null integer. Its SQL name is "id", but its
		// property name is "oid".
		columnOid.setSqlName(POICATEGORY_SQL_COLUMN_OID);
		columnOid.setPropertyName(POICATEGORY_PROPERTY_OID);
		columnOid.setLabel("Oid");
		columnOid.setDbType(DatabaseColumnType.PKInteger);
		columnOid.setDbTypeString("PKINT");
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnOid.setPk(true);
		columnOid.setNullable(false);
		columnOid.setAutoincrement(true);
		addColumn(columnOid);

		// name
		columnName = new DatabaseColumn();
		columnName.setSqlName(POICATEGORY_SQL_COLUMN_NAME);
		columnName.setPropertyName(POICATEGORY_PROPERTY_NAME);
		columnName.setLabel("Nombre");
		columnName.setDbType(DatabaseColumnType.Varchar);
		columnName.setDbTypeString("VARCHAR");
		columnName.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnName.setPk(false);
		columnName.setAutoincrement(false);
		columnName.setNullable(true);
		columnName.setAutoincrement(false);
		addColumn(columnName);

		// icon_normal
		columnIconNormal = new DatabaseColumn();
		columnIconNormal.setSqlName(POICATEGORY_SQL_COLUMN_ICON_NORMAL);
		columnIconNormal.setPropertyName(POICATEGORY_PROPERTY_ICON_NORMAL);
		columnIconNormal.setLabel("Icono");
		// Image columns keep a Varchar SQLite type while their framework type is Image. The column
		// stores text, and the file itself is handled through the paired local-path column.
		columnIconNormal.setDbType(DatabaseColumnType.Image);
		columnIconNormal.setDbTypeString("IMAGE");
		columnIconNormal.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnIconNormal.setPk(false);
		columnIconNormal.setAutoincrement(false);
		columnIconNormal.setNullable(true);
		columnIconNormal.setAutoincrement(false);
		addColumn(columnIconNormal);
		// The auto-sync flag is set after addColumn, on the same object that addColumn was given.
		columnIconNormal.setAutoSyncFile(true);

		// local file for image icon_normal
		columnIconNormalLocalPath = new DatabaseColumn();
		// The local-path column has no label and no type string. It is tied to its image column
		// further down, through setLocalFileColumn.
		columnIconNormalLocalPath.setSqlName(POICATEGORY_SQL_COLUMN_ICON_NORMALLOCALPATH);
		columnIconNormalLocalPath.setPropertyName(POICATEGORY_PROPERTY_ICON_NORMALLOCALPATH);
		columnIconNormalLocalPath.setDbType(DatabaseColumnType.LocalFile);
		columnIconNormalLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnIconNormalLocalPath.setPk(false);
		columnIconNormalLocalPath.setAutoincrement(false);
		columnIconNormalLocalPath.setNullable(true);
		// setSync(false) sets this path column's sync flag off, while the paired image column has
		// auto file sync on.
		columnIconNormalLocalPath.setSync(false);
		// Links the image column to its path column. The same pairing is repeated for the selected
		// icon and the map icon.
		columnIconNormal.setLocalFileColumn(columnIconNormalLocalPath);
		addColumn(columnIconNormalLocalPath);

		// icon_selected
		columnIconSelected = new DatabaseColumn();
		columnIconSelected.setSqlName(POICATEGORY_SQL_COLUMN_ICON_SELECTED);
		columnIconSelected.setPropertyName(POICATEGORY_PROPERTY_ICON_SELECTED);
		columnIconSelected.setLabel("Icono");
		columnIconSelected.setDbType(DatabaseColumnType.Image);
		columnIconSelected.setDbTypeString("IMAGE");
		columnIconSelected.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnIconSelected.setPk(false);
		columnIconSelected.setAutoincrement(false);
		columnIconSelected.setNullable(true);
		columnIconSelected.setAutoincrement(false);
		addColumn(columnIconSelected);
		columnIconSelected.setAutoSyncFile(true);

		// local file for image icon_selected
		columnIconSelectedLocalPath = new DatabaseColumn();
		columnIconSelectedLocalPath.setSqlName(POICATEGORY_SQL_COLUMN_ICON_SELECTEDLOCALPATH);
		columnIconSelectedLocalPath.setPropertyName(POICATEGORY_PROPERTY_ICON_SELECTEDLOCALPATH);
		columnIconSelectedLocalPath.setDbType(DatabaseColumnType.LocalFile);
		columnIconSelectedLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnIconSelectedLocalPath.setPk(false);
		columnIconSelectedLocalPath.setAutoincrement(false);
		columnIconSelectedLocalPath.setNullable(true);
		columnIconSelectedLocalPath.setSync(false);
		columnIconSelected.setLocalFileColumn(columnIconSelectedLocalPath);
		addColumn(columnIconSelectedLocalPath);

		// icon_map
		columnIconMap = new DatabaseColumn();
		columnIconMap.setSqlName(POICATEGORY_SQL_COLUMN_ICON_MAP);
		columnIconMap.setPropertyName(POICATEGORY_PROPERTY_ICON_MAP);
		columnIconMap.setLabel("Icono mapa");
		columnIconMap.setDbType(DatabaseColumnType.Image);
		columnIconMap.setDbTypeString("IMAGE");
		columnIconMap.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnIconMap.setPk(false);
		columnIconMap.setAutoincrement(false);
		columnIconMap.setNullable(true);
		columnIconMap.setAutoincrement(false);
		addColumn(columnIconMap);
		columnIconMap.setAutoSyncFile(true);

		// local file for image icon_map
		columnIconMapLocalPath = new DatabaseColumn();
		columnIconMapLocalPath.setSqlName(POICATEGORY_SQL_COLUMN_ICON_MAPLOCALPATH);
		columnIconMapLocalPath.setPropertyName(POICATEGORY_PROPERTY_ICON_MAPLOCALPATH);
		columnIconMapLocalPath.setDbType(DatabaseColumnType.LocalFile);
		columnIconMapLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnIconMapLocalPath.setPk(false);
		columnIconMapLocalPath.setAutoincrement(false);
		columnIconMapLocalPath.setNullable(true);
		columnIconMapLocalPath.setSync(false);
		columnIconMap.setLocalFileColumn(columnIconMapLocalPath);
		addColumn(columnIconMapLocalPath);

		// parent_id
		columnParentId = new DatabaseColumn();
		columnParentId.setSqlName(POICATEGORY_SQL_COLUMN_PARENT_ID);
		columnParentId.setPropertyName(POICATEGORY_PROPERTY_PARENT_ID);
		columnParentId.setLabel("Categoría padre");
		// parent_id has type PKInteger so it matches the oid it refers to, but it is not a key
		// itself. It is nullable, so a category with a null parent_id has no parent.
		columnParentId.setDbType(DatabaseColumnType.PKInteger);
		columnParentId.setDbTypeString("PKINT");
		columnParentId.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnParentId.setPk(false);
		columnParentId.setAutoincrement(false);
		columnParentId.setNullable(true);
		columnParentId.setAutoincrement(false);
		addColumn(columnParentId);

		// position
		columnPosition = new DatabaseColumn();
		columnPosition.setSqlName(POICATEGORY_SQL_COLUMN_POSITION);
		columnPosition.setPropertyName(POICATEGORY_PROPERTY_POSITION);
		columnPosition.setLabel("Posición");
		columnPosition.setDbType(DatabaseColumnType.Integer);
		columnPosition.setDbTypeString("INTEGER");
		columnPosition.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnPosition.setPk(false);
		columnPosition.setAutoincrement(false);
		columnPosition.setNullable(true);
		columnPosition.setAutoincrement(false);
		addColumn(columnPosition);

		// status
		columnStatus = new DatabaseColumn();
		columnStatus.setSqlName(POICATEGORY_SQL_COLUMN_STATUS);
		columnStatus.setPropertyName(POICATEGORY_PROPERTY_STATUS);
		columnStatus.setLabel("Status");
		columnStatus.setDbType(DatabaseColumnType.Char);
		// The status column's values are compared with "D" in findOneWithColumn and
		// findWithColumn, and rows with that value are left out.
		columnStatus.setDbTypeString("STATUS");
		columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		columnStatus.setPk(false);
		columnStatus.setAutoincrement(false);
		columnStatus.setNullable(true);
		columnStatus.setAutoincrement(false);
		addColumn(columnStatus);

		// useralta
		columnUseralta = new DatabaseColumn();
		columnUseralta.setSqlName(POICATEGORY_SQL_COLUMN_USERALTA);
		columnUseralta.setPropertyName(POICATEGORY_PROPERTY_USERALTA);
		columnUseralta.setLabel("Useralta");
		columnUseralta.setDbType(DatabaseColumnType.PKInteger);
		// The three user columns are integers whose type strings are USER_ALTA, USER_MOD and
		// USER_BAJA. They are plain nullable columns here, with no relationship defined to a user
		// table.
		columnUseralta.setDbTypeString("USER_ALTA");
		columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUseralta.setPk(false);
		columnUseralta.setAutoincrement(false);
		columnUseralta.setNullable(true);
		columnUseralta.setAutoincrement(false);
		addColumn(columnUseralta);

		// usermod
		columnUsermod = new DatabaseColumn();
		columnUsermod.setSqlName(POICATEGORY_SQL_COLUMN_USERMOD);
		columnUsermod.setPropertyName(POICATEGORY_PROPERTY_USERMOD);
		columnUsermod.setLabel("Usermod");
		columnUsermod.setDbType(DatabaseColumnType.PKInteger);
		columnUsermod.setDbTypeString("USER_MOD");
		columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUsermod.setPk(false);
		columnUsermod.setAutoincrement(false);
		columnUsermod.setNullable(true);
		columnUsermod.setAutoincrement(false);
		addColumn(columnUsermod);

		// userbaja
		columnUserbaja = new DatabaseColumn();
		columnUserbaja.setSqlName(POICATEGORY_SQL_COLUMN_USERBAJA);
		columnUserbaja.setPropertyName(POICATEGORY_PROPERTY_USERBAJA);
		columnUserbaja.setLabel("Userbaja");
		columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		columnUserbaja.setDbTypeString("USER_BAJA");
		columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUserbaja.setPk(false);
		columnUserbaja.setAutoincrement(false);
		columnUserbaja.setNullable(true);
		columnUserbaja.setAutoincrement(false);
		addColumn(columnUserbaja);

		// fechaalta
		columnFechaalta = new DatabaseColumn();
		columnFechaalta.setSqlName(POICATEGORY_SQL_COLUMN_FECHAALTA);
		columnFechaalta.setPropertyName(POICATEGORY_PROPERTY_FECHAALTA);
		columnFechaalta.setLabel("Fechaalta");
		columnFechaalta.setDbType(DatabaseColumnType.Integer);
		// The three date columns are stored as SQLite integers. Their type strings are
		// CREATION_DATE, MODIFICATION_DATE and DELETION_DATE.
		columnFechaalta.setDbTypeString("CREATION_DATE");
		columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechaalta.setPk(false);
		columnFechaalta.setAutoincrement(false);
		columnFechaalta.setNullable(true);
		columnFechaalta.setAutoincrement(false);
		addColumn(columnFechaalta);

		// fechamod
		columnFechamod = new DatabaseColumn();
		columnFechamod.setSqlName(POICATEGORY_SQL_COLUMN_FECHAMOD);
		columnFechamod.setPropertyName(POICATEGORY_PROPERTY_FECHAMOD);
		columnFechamod.setLabel("Fechamod");
		columnFechamod.setDbType(DatabaseColumnType.Integer);
		columnFechamod.setDbTypeString("MODIFICATION_DATE");
		columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechamod.setPk(false);
		columnFechamod.setAutoincrement(false);
		columnFechamod.setNullable(true);
		columnFechamod.setAutoincrement(false);
		addColumn(columnFechamod);

		// fechabaja
		columnFechabaja = new DatabaseColumn();
		columnFechabaja.setSqlName(POICATEGORY_SQL_COLUMN_FECHABAJA);
		columnFechabaja.setPropertyName(POICATEGORY_PROPERTY_FECHABAJA);
		columnFechabaja.setLabel("Fechabaja");
		columnFechabaja.setDbType(DatabaseColumnType.Integer);
		columnFechabaja.setDbTypeString("DELETION_DATE");
		columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechabaja.setPk(false);
		columnFechabaja.setAutoincrement(false);
		columnFechabaja.setNullable(true);
		columnFechabaja.setAutoincrement(false);
		addColumn(columnFechabaja);

		// sin_version
		columnSinVersion = new DatabaseColumn();
		columnSinVersion.setSqlName(POICATEGORY_SQL_COLUMN_SIN_VERSION);
		columnSinVersion.setPropertyName(POICATEGORY_PROPERTY_SIN_VERSION);
		columnSinVersion.setLabel("Sin_version");
		columnSinVersion.setDbType(DatabaseColumnType.Integer);
		// This column is the one assigned to versionColumn below.
		columnSinVersion.setDbTypeString("VERSION");
		columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSinVersion.setPk(false);
		columnSinVersion.setAutoincrement(false);
		columnSinVersion.setNullable(true);
		columnSinVersion.setAutoincrement(false);
		addColumn(columnSinVersion);

		// version, audit and status columns
		versionColumn = columnSinVersion;
		// These inherited fields copy references to the column objects created above. This is why
		// they are assigned only after every addColumn call.
		createdAtColumn = columnFechaalta;
		modifiedAtColumn = columnFechamod;
		deletedAtColumn = columnFechabaja;
		statusColumn = columnStatus;

		// default sort order
		sortColumns.add(new SortColumn(columnParentId, true));
		// parent_id is added to sortColumns first and position second, each with the flag true.
		sortColumns.add(new SortColumn(columnPosition, true));
	}

	// create object from cursor
	@Override
	public POICategory buildObjectFromNativeQueryCursor(Cursor cursor){
		// Returns null instead of an object when cursorHasPrimaryKeyAndAlias rejects the current
		// row. Callers, including the list finders below, must expect nulls.
		if(!cursorHasPrimaryKeyAndAlias(cursor)) return null;
		POICategory object = createNewObject();
		fillObjectWithNativeQueryCursor(object, cursor);
		return object;
	}

	// create object from view columns cursor
	@Override
	public POICategory buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias){
		// Same as the method above, but reads columns under the given alias, so one joined row can
		// fill objects from several tables.
		if(!cursorHasPrimaryKeyAndAlias(cursor, alias)) return null;
		POICategory object = createNewObject();
		fillObjectWithNativeQueryCursor(object, cursor, alias);
		return object;
	}

    // finder by single column, skipping rows with status "D"
	public POICategory findOneWithColumn(DatabaseColumn column, Object value){
		// The column name and status name are formatted into the SQL text; only the value is
		// bound. Example: name and "Museos" give SELECT * FROM poi_category WHERE name = ? AND
		// status != 'D', then the order-by part. A null value throws on toString before the query
		// runs.
		Cursor cursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName,
				column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart()), new String[] { value.toString() });
		try{
			// Only the first row is read, and any further matches are ignored. Under SQL rules, a
			// row whose status is NULL fails status != 'D', so it is never returned either.
			if(cursor.moveToNext()){
				return buildObjectFromNativeQueryCursor(cursor);
			}
			return null;
		}finally{
            // The finally block closes the cursor on every path, including the early return inside
            // try. Exceptions are not caught here, so they reach the caller unwrapped.
            if(cursor != null){
                cursor.close();
            }
		}
	}

	// finder by single column, skipping rows with status "D"; throws on error
	public ArrayList<POICategory> findWithColumn(DatabaseColumn column, Object value){
		ArrayList<POICategory> objects = new ArrayList<>();
		// Uses the same status filter as findOneWithColumn. Returns an empty list when nothing
		// matches and throws when anything throws, including a null cursor failing moveToNext.
		Cursor cursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName,
				column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart()), new String[] { value.toString() });
		try{
			// Each row becomes one list element. A row rejected by the cursor check adds a null
			// element rather than being skipped.
			while(cursor.moveToNext()){
				objects.add(buildObjectFromNativeQueryCursor(cursor));
			}
			return objects;
		}catch(Exception ex){
			// Any failure while reading rows, checked or not, reaches the caller as a
			// RuntimeException wrapping the cause. The cursor is still closed by the finally
			// block.
			throw new RuntimeException(ex);
		}finally{
            if(cursor != null){
                cursor.close();
            }
		}
	}

	// finder by native SQL; throws on error
	public ArrayList<POICategory> findWithNativeSql(String sql){
		ArrayList<POICategory> objects = new ArrayList<>();
		// The SQL runs exactly as given, with no status filter and no bound arguments. The
		// selected columns must be readable by buildObjectFromNativeQueryCursor, or rows come back
		// as nulls.
		Cursor cursor = database.executeSelect(sql);
		try{
			while(cursor.moveToNext()) objects.add(buildObjectFromNativeQueryCursor(cursor));
			return objects;
		}catch(Exception ex){
			throw new RuntimeException(ex);
		}finally{
            if(cursor != null){
                cursor.close();
            }
		}
	}

	// finder by Criteria
	public ArrayList<POICategory> findWithCriteria(Criteria criteria){
		ArrayList<POICategory> objects = new ArrayList<>();
		// Fills the new list through the inherited fillArrayObjectsWithCriteria, and returns that
		// list even when it stays empty.
		fillArrayObjectsWithCriteria(criteria, objects);
		return objects;
	}

	// get a lazy object
	public MDFCriteriaLazyArrayList<POICategory> findWithCriteriaLazy(Criteria criteria){
		// Only constructs the list from the criteria and this table. No query runs in this method
		// itself.
		MDFCriteriaLazyArrayList<POICategory> results = new MDFCriteriaLazyArrayList<>(criteria, this);
		return results;
	}

	// finder all
	public ArrayList<POICategory> findAll(){
		ArrayList<POICategory> objects = new ArrayList<>();
		// A Criteria built from this table alone, with nothing added to it, is passed to the same
		// fill method as findWithCriteria.
		Criteria criteria = new Criteria(this);
		fillArrayObjectsWithCriteria(criteria, objects);
		return objects;
	}

	// finder one element with defined Criteria
	public POICategory findOneWithCriteria(Criteria criteria){
		ArrayList<POICategory> objects = new ArrayList<>();
		fillArrayObjectsWithCriteria(criteria, objects);
		// All matching rows are loaded before the first is taken, and nothing limits the query
		// here. Returns null when there are no matches, and the first element in fill order
		// otherwise.
		return objects.size() > 0 ? objects.get(0) : null;
	}

}
