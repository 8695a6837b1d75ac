/*
 * Abstract table description that maps SQLite rows to BaseTableObject values and routes reads,
 * writes and deletes for one table. Subclasses register columns and relationships through
 * addColumn and addRelationship, which index each entry into lookup maps used by the cursor
 * readers and value converters. fillObjectWithNativeQueryCursor converts one cursor row.
 * fillArrayObjectsWithCriteria turns a joined result set into a deduplicated object graph. Writes
 * go through the BaseTableSqlManager created in the constructor, while criteria deletes go to the
 * database cascade manager when cascade is enabled. The table also hands out negative local ids,
 * switches sync mode on and off, and keeps a per-table last-sync value in the application cache.
 */
package com.zenmeren.mdf;

import android.content.SharedPreferences;
import android.database.Cursor;

import com.zenmeren.commons.BaseApplicationCache;
import com.zenmeren.commons.utils.DateUtils;
import com.zenmeren.commons.utils.WebserviceUtils;
import com.zenmeren.commons.xml.SimpleXMLSerializer;
import com.zenmeren.mdf.collections.MDFCriteriaLazyArrayList;
import com.zenmeren.mdf.criteria.Criteria;
import com.zenmeren.mdf.criteria.Join;
import com.zenmeren.mdf.criteria.SqlWithArgs;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Holds column and relationship metadata plus cached lookups that are filled lazily, so per-table
 * state lives in one instance shared by all its queries.
 */
public abstract class BaseTable {

	/**
	 * Status codes held in the status column; the findAllValuesOfColumnAs* and
	 * findObjectsWithColumn queries skip rows whose status equals STATUS_VALUE_DELETED.
	 */
	public static final String STATUS_VALUE_CREATED = "A";
	public static final String STATUS_VALUE_MODIFIED = "M";
	public static final String STATUS_VALUE_DELETED = "D";
	
	public static final String VIRTUAL_OBJECT_RELATIONSHIP_NAME = "virtualObject";
	public static final String SOURCE_OBJECT_RELATIONSHIP_NAME = "sourceObject";
	
	protected String name;
	protected String label;
	protected String sqlTableName;
	
	/**
	 * Relationships keyed by name for getRelationshipByName; the second map keys each foreign-key
	 * column to its relationship so prepareValueForSql can find the table that owns the referenced
	 * key.
	 */
	protected HashMap<String, TableRelationship> relationshipsHash = new HashMap<String, TableRelationship>();
	protected HashMap<DatabaseColumn, TableRelationship> foreignRelationshipsHash = new HashMap<DatabaseColumn, TableRelationship>();
	
	/**
	 * Insertion order of this list is the order in which fillObjectWithNativeQueryCursor reads
	 * columns and getColumnsFilesToSync collects them.
	 */
	protected ArrayList<DatabaseColumn> columns = new ArrayList<DatabaseColumn>();
	protected ArrayList<SortColumn> sortColumns = new ArrayList<SortColumn>();
	
	/**
	 * Three name indexes over the same columns. A second column with the same property, SQL or
	 * sync name replaces the earlier map entry, while the columns list keeps both.
	 */
	protected HashMap<String, DatabaseColumn> propertyColumnNamesHash = new HashMap<String, DatabaseColumn>();
	protected HashMap<String, DatabaseColumn> sqlColumnNamesHash = new HashMap<String, DatabaseColumn>();
	protected HashMap<String, DatabaseColumn> syncColumnNamesHash = new HashMap<String, DatabaseColumn>();
	
	/**
	 * Only the first entry is used as the key by getNewId, searchObjectWithIdForTableInArray,
	 * getIdFromCursorWithAlias and cursorHasPrimaryKeyAndAlias.
	 */
	protected ArrayList<DatabaseColumn> primaryKeysColumns = new ArrayList<DatabaseColumn>();
	
	protected DatabaseColumn modifiedAtColumn;
	protected DatabaseColumn createdAtColumn;
	protected DatabaseColumn deletedAtColumn;
	protected DatabaseColumn versionColumn;
	protected DatabaseColumn statusColumn;
	
	protected String insertSql;
	protected String updateSql;
	protected String deleteSql;

	protected TableSyncMode syncMode;
	/**
	 * Mode saved by makeNotSyncable and restored by makeSyncableChangingTimestamps; it stays null
	 * until sync is first turned off.
	 */
	protected TableSyncMode originalSyncMode;

	protected boolean hasNotSyncColumns;
	
	private boolean isVirtualTable;
	private BaseVirtualTable virtualTable;

	protected BaseDatabase database;

	private BaseTableXMLSerializerHelper baseTableXMLSerializer;

	/**
	 * Sentinel meaning the lowest local id has not yet been read from the database; getNewId
	 * replaces it on first use.
	 */
	public final static int INIT_LAST_ID = Integer.MIN_VALUE;
	protected long lastId = INIT_LAST_ID;
	private HashMap<Long, Long> idsHash = new HashMap<Long, Long>();

	private Long databaseSchemaVersion;

	protected TableRelationship virtualObjectRelationship;

	protected BaseTableSqlManager tableSqlManager;

	/**
	 * Null means the table follows the database-wide cascade setting; see isEnabledCascade.
	 */
	private Boolean enabledCascade;

	/**
	 * Built on the first call to getPrimaryKeyRelationships and reused after that.
	 */
	private ArrayList<TableRelationship> primaryKeyRelationships;

	/**
	 * The SQL manager is created before initColumns, and initColumns runs inside this base
	 * constructor, so it executes before any subclass field initializers have run.
	 */
	protected BaseTable() {
		this.tableSqlManager = new BaseTableSqlManager(this);

		initColumns();
	}

	public BaseDatabase getDatabase() {
		return database;
	}

	public void setDatabase(BaseDatabase database) {
		this.database = database;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSqlTableName() {
		return sqlTableName;
	}

	public void setSqlTableName(String sqlName) {
		this.sqlTableName = sqlName;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public TableRelationship getVirtualObjectRelationship(){
		return this.virtualObjectRelationship;
	}
	
	public HashMap<String, TableRelationship> getRelationshipsHash() {
		return relationshipsHash;
	}

	public void setRelationshipsHash(
			HashMap<String, TableRelationship> relationshipsHash) {
		this.relationshipsHash = relationshipsHash;
	}

	public ArrayList<DatabaseColumn> getColumns() {
		return columns;
	}

	public void setColumns(ArrayList<DatabaseColumn> columns) {
		this.columns = columns;
	}
	 
	public ArrayList<SortColumn> getSortColumns() {
		return sortColumns;
	}

	public void setSortColumns(ArrayList<SortColumn> sortColumns) {
		this.sortColumns = sortColumns;
	}

	public HashMap<String, DatabaseColumn> getPropertyColumnNamesHash() {
		return propertyColumnNamesHash;
	}

	public void setPropertyColumnNamesHash(
			HashMap<String, DatabaseColumn> propertyColumnNamesHash) {
		this.propertyColumnNamesHash = propertyColumnNamesHash;
	}

	public HashMap<String, DatabaseColumn> getSqlColumnNamesHash() {
		return sqlColumnNamesHash;
	}

	public void setSqlColumnNamesHash(
			HashMap<String, DatabaseColumn> sqlColumnNamesHash) {
		this.sqlColumnNamesHash = sqlColumnNamesHash;
	}

	public ArrayList<DatabaseColumn> getPrimaryKeysColumns() {
		return primaryKeysColumns;
	}

	public void setPrimaryKeysColumns(ArrayList<DatabaseColumn> primaryKeysColumns) {
		this.primaryKeysColumns = primaryKeysColumns;
	}

	public DatabaseColumn getModifiedAtColumn() {
		return modifiedAtColumn;
	}

	public void setModifiedAtColumn(DatabaseColumn modifiedAtColumn) {
		this.modifiedAtColumn = modifiedAtColumn;
	}

	public DatabaseColumn getCreatedAtColumn() {
		return createdAtColumn;
	}

	public void setCreatedAtColumn(DatabaseColumn createdAtColumn) {
		this.createdAtColumn = createdAtColumn;
	}

	public DatabaseColumn getDeletedAtColumn() {
		return deletedAtColumn;
	}

	public void setDeletedAtColumn(DatabaseColumn deletedAtColumn) {
		this.deletedAtColumn = deletedAtColumn;
	}
	
	

	public DatabaseColumn getVersionColumn() {
		return versionColumn;
	}

	public void setVersionColumn(DatabaseColumn versionColumn) {
		this.versionColumn = versionColumn;
	}

	public DatabaseColumn getStatusColumn() {
		return statusColumn;
	}

	public void setStatusColumn(DatabaseColumn statusColumn) {
		this.statusColumn = statusColumn;
	}

	public String getInsertSql() {
		return insertSql;
	}

	public void setInsertSql(String insertSql) {
		this.insertSql = insertSql;
	}

	public String getUpdateSql() {
		return updateSql;
	}

	public void setUpdateSql(String updateSql) {
		this.updateSql = updateSql;
	}

	public String getDeleteSql() {
		return deleteSql;
	}

	public void setDeleteSql(String deleteSql) {
		this.deleteSql = deleteSql;
	}

	public TableSyncMode getSyncMode() {
		return syncMode;
	}

	public void setSyncMode(TableSyncMode syncMode) {
		this.syncMode = syncMode;
	}

	public boolean isHasNotSyncColumns() {
		return hasNotSyncColumns;
	}

	public void setHasNotSyncColumns(boolean hasNotSyncColumns) {
		this.hasNotSyncColumns = hasNotSyncColumns;
	}

	/**
	 * Uses the SQL table name as the alias, so column names are resolved the same way as for a
	 * criteria query whose alias is the table name.
	 */
	public BaseTableObject buildObjectFromNativeQueryCursor(Cursor c){
		return this.buildObjectFromNativeQueryCursorAndAlias(c, this.getSqlTableName());
	}
	
	public BaseTableObject buildObjectFromNativeQueryCursor(Cursor c, String alias){
		return this.buildObjectFromNativeQueryCursorAndAlias(c, alias);
	}
	
	public abstract BaseTableObject buildObjectFromNativeQueryCursorAndAlias(Cursor c, String alias);
	public abstract BaseTableObject createNewObject();
	
	/**
	 * Registers the column in the ordered list and in all three name maps, links it back to this
	 * table, and adds it to the key list when it is flagged as a key. Calling this twice with the
	 * same column adds it to the list twice.
	 */
	public void addColumn(DatabaseColumn column){
		this.columns.add(column);
		this.propertyColumnNamesHash.put(column.getPropertyName(), column);
		this.sqlColumnNamesHash.put(column.getSqlName(), column);
		this.syncColumnNamesHash.put(column.getSyncName(), column);
		column.setTable(this);
		if(column.isPk()){
			this.primaryKeysColumns.add(column);
		}
	}
	
	/**
	 * Indexes the relationship by name and by each of its foreign-key columns. A column shared by
	 * two relationships stays mapped to the one added last.
	 */
	public void addRelationship(TableRelationship relationship){
		this.relationshipsHash.put(relationship.getName(), relationship);
		for (DatabaseColumn foreignColumn : relationship.getForeignKeyColumns()) {
			this.foreignRelationshipsHash.put(foreignColumn, relationship);
		}
	}
	
	public abstract void initColumns();
	public abstract void initRelationships();
	
	protected void fillObjectWithNativeQueryCursor(BaseTableObject obj, Cursor c){
		this.fillObjectWithNativeQueryCursor(obj, c, null);
	}
	
	/**
	 * Reads each registered column from the current cursor row and stores it in the object's value
	 * map. Without an alias the plain SQL names are used; with one, the alias-qualified criteria
	 * names are used. A SQL NULL is stored as an explicit null entry rather than left out. The
	 * object is marked linked after every column is read.
	 */
	protected void fillObjectWithNativeQueryCursor(BaseTableObject obj, Cursor c, String alias){
		int iterador = 0;
		boolean debeObtenerIndice = true;
		for (DatabaseColumn col : this.columns) {
			String columnName = alias != null ? col.getCriteriaAliasWithTableCriteriaAlias(alias) : col.getSqlName();
			
			int pos;
			if (debeObtenerIndice){
				pos = c.getColumnIndex(columnName);
			} else {
				// asumo orden correcto
				pos = iterador;
				iterador++;
			}
			if(c.isNull(pos)) {
				obj.valuesByColumn.put(col, null);
			} else {
				// Conversion is chosen by the column's declared type, not by the SQLite storage
				// class of the cell.
				switch (col.dbType) {
				case Blob:
				case LocalFile:
				case Audio:
				case Image:
				case File:
					obj.valuesByColumn.put(col, c.getString(pos));
					break;
				case Boolean:
					// Only the integer 1 becomes true; 0, 2 or -1 all become false.
					obj.valuesByColumn.put(col, c.getInt(pos) == 1 ? true : false);
					break;
				// Date columns are read as epoch milliseconds into a Date.
				case Date:
					Long longDate = c.getLong(pos);
					if (longDate != null){
						obj.valuesByColumn.put(col, new Date(longDate));
					} else {
						obj.valuesByColumn.put(col, null);
					}
					
					break;
				case Dictionary:
				case Password:
				case Email:
				case Phone:
				case Varchar:
				case Text:
				case Html:
				case Char:
				case Url:
					obj.valuesByColumn.put(col, c.getString(pos));
					break;	
				case Integer:
				case Time:
					obj.valuesByColumn.put(col, c.getInt(pos));
					break;
				case Long:
					obj.valuesByColumn.put(col, c.getLong(pos));
					break;
				case Location:
					obj.valuesByColumn.put(col, c.getString(pos));
					break;
				case Float:
					obj.valuesByColumn.put(col, c.getFloat(pos));
					break;	
				case Real:
				case Double:
					obj.valuesByColumn.put(col, c.getDouble(pos));
					break;					
				case Color:
					obj.valuesByColumn.put(col, c.getString(pos));
					break;					
				case PKInteger:
					// Key columns are wrapped in an MDFTableKey bound to this table rather than
					// stored as a bare long.
					MDFTableKey tablePk = new MDFTableKey(c.getLong(pos), this);
					obj.valuesByColumn.put(col, tablePk);
					break;
				case DateTime:
					Long longDateTime = c.getLong(pos);
					if (longDateTime != null){
						obj.valuesByColumn.put(col, new Date(longDateTime));
					} else {
						obj.valuesByColumn.put(col, null);
					}
					break;
				default:
					// A type not listed here aborts the fill with a RuntimeException, leaving the
					// object partly populated.
					throw new RuntimeException("Tipo inesperado" + col.dbType);
				}
			}
		}
		obj.setLinked(true);
	}
	
	/**
	 * The XML helper is created on first use and reused for every later row of this table.
	 */
	public void createNodeInSerializerWithCursor(SimpleXMLSerializer serializer, Cursor c){
		if (baseTableXMLSerializer == null) {
			baseTableXMLSerializer = new BaseTableXMLSerializerHelper(this);
		}
		baseTableXMLSerializer.createNodeInSerializerWithCursor(serializer, c);
	}
	
	/**
	 * Hands out decreasing negative ids for rows created locally. The first call reads the
	 * smallest negative value of the first key column; if none exists, it starts from 0. Each call
	 * then pre-decrements. Example: existing minimum -5 gives -6, then -7. An empty table gives
	 * -1. Later calls use only the in-memory counter.
	 */
	public long getNewId() {
		if (lastId == INIT_LAST_ID) {
			String lastIdQuery = String.format("SELECT MIN(%s) FROM %s WHERE %s < 0",
					this.getPrimaryKeysColumns().get(0).getSqlName(),
					this.sqlTableName,
					this.getPrimaryKeysColumns().get(0).getSqlName());

			Long result = database.executeScalarAndGetLong(lastIdQuery);
			if (result != null){
				this.lastId = result;
			} else {
				this.lastId = 0;
			}
		}
		
		return --this.lastId;
	}

	/**
	 * Each insert, update and delete of a single object is passed unchanged to the SQL manager; a
	 * null timestamp is passed through as given.
	 */
	public QueryResult insertObject(BaseTableObject obj, Long timestampOrNull) {
		return this.tableSqlManager.insertObject(obj, timestampOrNull);
	}
	
	public QueryResult rawInsertObject(BaseTableObject obj) {
		return this.tableSqlManager.rawInsertObject(obj);
	}
	
	public QueryResult hardDeleteObject(BaseTableObject obj){
		return this.tableSqlManager.hardDeleteObject(obj);
	}

	public QueryResult softDeleteObject(BaseTableObject obj, Long timestampOrNull) {
		return this.tableSqlManager.softDeleteObject(obj, timestampOrNull);
	}

	public QueryResult updateObject(BaseTableObject obj, Long timestampOrNull){
		return this.tableSqlManager.updateObject(obj, timestampOrNull);
	}
	
	public QueryResult rawUpdateObject(BaseTableObject obj) {
		return this.tableSqlManager.rawUpdateObject(obj);
	}

	/**
	 * Uses the database's current timestamp as the deletion time.
	 */
	public QueryResult softDeleteWithCriteria(Criteria criteria) {
		return this.softDeleteWithCriteria(criteria, getCurrentTimestamp());
	}

	/**
	 * With cascade enabled, the cascade manager handles the whole deletion, including related
	 * rows. Otherwise rows matching the same criteria are first removed from the virtual table, if
	 * one is attached, and only then is the soft delete run on this table. Only the base table's
	 * QueryResult is returned.
	 */
	public QueryResult softDeleteWithCriteria(Criteria criteria, Long timestampOrNull) {
		QueryResult result = null;
		if (this.isEnabledCascade()) {
			result = this.getDatabase().getCascadeManager().softDeleteWithCascadeAndCriteria(this, criteria, timestampOrNull);
		} else {
			if (this.getVirtualTable() != null) {
				this.getVirtualTable().deleteWithOriginalCriteria(criteria);
			}
			result = this.tableSqlManager.softDeleteWithCriteria(criteria, timestampOrNull);
		}
		return result;
	}

	public QueryResult softDeleteWithColumn(DatabaseColumn column, Long value) {
		return this.softDeleteWithColumn(column, value, getCurrentTimestamp());
	}
	
	/**
	 * Builds a single equality criteria on the column and reuses the criteria soft-delete path, so
	 * cascade and virtual-table handling apply the same way.
	 */
	public QueryResult softDeleteWithColumn(DatabaseColumn column, Long value, Long nullableTimestamp) {
		Criteria criteria = new Criteria(this);
		criteria.addWhereEquals(column, value);
		return this.softDeleteWithCriteria(criteria, nullableTimestamp);
	}

	/**
	 * Matches every row whose column value is in the list; the list is converted by
	 * Criteria.addWhereInListLong.
	 */
	public QueryResult softDeleteWithColumnIn(DatabaseColumn column, ArrayList<Long> valores, Long nullableTimestamp) {
		Criteria criteria = new Criteria(this);
		criteria.addWhereInListLong(column, valores);
		return this.softDeleteWithCriteria(criteria, nullableTimestamp);
	}
	
	/**
	 * Same routing as the soft delete: the cascade manager when enabled, otherwise virtual-table
	 * rows first and then a hard delete on this table.
	 */
	public QueryResult hardDeleteWithCriteria(Criteria criteria) {
		QueryResult result = null;
		if (this.isEnabledCascade()) {
			result = this.getDatabase().getCascadeManager().hardDeleteWithCascadeAndCriteria(this, criteria);
		} else {
			if (this.getVirtualTable() != null) {
				this.getVirtualTable().deleteWithOriginalCriteria(criteria);
			}
			result = this.tableSqlManager.hardDeleteWithCriteria(criteria);
		}
		return result;
	}

	public QueryResult hardDeleteWithColumn(DatabaseColumn column, Long value) {
		Criteria criteria = new Criteria(this);
		criteria.addWhereEquals(column, value);
		return this.hardDeleteWithCriteria(criteria);
	}
	
	public QueryResult hardDeleteWithColumnIn(DatabaseColumn column, ArrayList<Long> valores) {
		Criteria criteria = new Criteria(this);
		criteria.addWhereInListLong(column, valores);
		return this.hardDeleteWithCriteria(criteria);
	}
	
	/**
	 * Returns the column's non-null values from every row whose status is not deleted. SQL NULL
	 * cells are skipped, so the list can be shorter than the row count. Any exception while
	 * reading makes the method return null instead of a list. The status column must be set,
	 * because its name is used to build the query.
	 */
	public ArrayList<Integer> findAllValuesOfColumnAsIntegerList(DatabaseColumn column) {
		ArrayList<Integer> results = new ArrayList<Integer>();
		String sql = String.format("SELECT %s FROM %s WHERE %s != '%s'", column.getSqlName(), sqlTableName, this.getStatusColumn().getSqlName(), STATUS_VALUE_DELETED);
		Cursor c = database.executeSelect(sql);
		try {
			while (c.moveToNext()) {
				int pos = 0;
				if(!c.isNull(pos)) {
					int value = c.getInt(pos);
					results.add(value);
				}

			}
		} catch (Exception e) {
			results = null;
		} finally {
			if (c != null) c.close();
		}

		return results;
	}

	/**
	 * The passed criteria is changed: its select list is cleared and replaced with this single
	 * column, so the caller's criteria keeps that projection after the call. Null cells are
	 * skipped, and any read error returns null.
	 */
	public ArrayList<Integer> findAllValuesOfColumnWithCriteriaAsIntegerList(DatabaseColumn column, Criteria criteria) {
		ArrayList<Integer> results = new ArrayList<Integer>();
		
		criteria.clearSelectColumns();
		criteria.addSelect(column);
		
		Cursor c = database.executeSelect(criteria.buildSelect());
		try {
			while (c.moveToNext()) {
				int pos = 0;
				if(!c.isNull(pos)) {
					int value = c.getInt(pos);
					results.add(value);
				}
			}
		} catch (Exception e) {
			results = null;
		} finally {
			if (c != null) c.close();
		}

		return results;
	}
	
	/**
	 * Same flow as the integer version, but each value is read as a long, so values above the int
	 * range are kept.
	 */
	public ArrayList<Long> findAllValuesOfColumnAsLongList(DatabaseColumn column) {
		ArrayList<Long> results = new ArrayList<Long>();
		String sql = String.format("SELECT %s FROM %s WHERE %s != '%s'", column.getSqlName(), sqlTableName, this.getStatusColumn().getSqlName(), STATUS_VALUE_DELETED);
		Cursor c = database.executeSelect(sql);
		try {
			while (c.moveToNext()) {
				int pos = 0;
				if(!c.isNull(pos)) {
					long value = c.getLong(pos);
					results.add(value);
				}
			
			}
		} catch (Exception e) {
			results = null;
		} finally {
			if (c != null) c.close();
		}

		return results;
	}

	/**
	 * Mutates the criteria's select list like the integer variant; null cells are skipped and a
	 * read error yields null.
	 */
	public ArrayList<Long> findAllValuesOfColumnWithCriteriaAsLongList(DatabaseColumn column, Criteria criteria) {
		ArrayList<Long> results = new ArrayList<Long>();
		criteria.clearSelectColumns();
		criteria.addSelect(column);
		Cursor c = database.executeSelect(criteria.buildSelect());
		try {
			while (c.moveToNext()) {
				int pos = 0;
				if(!c.isNull(pos)) {
					long value = c.getLong(pos);
					results.add(value);
				}
			}
		} catch (Exception e) {
			results = null;
		} finally {
			if (c != null) c.close();
		}
		
		return results;
	}
	
	/**
	 * String values from non-deleted rows; null cells are skipped and a read error returns null.
	 */
	public ArrayList<String> findAllValuesOfColumnAsStringList(DatabaseColumn column) {
		ArrayList<String> results = new ArrayList<String>();
		String sql = String.format("SELECT %s FROM %s WHERE %s != '%s'", column.getSqlName(), sqlTableName, this.getStatusColumn().getSqlName(), STATUS_VALUE_DELETED);
		Cursor c = database.executeSelect(sql);
		try {
			while (c.moveToNext()) {
				int pos = 0;
				if(!c.isNull(pos)) {
					String value = c.getString(pos);
					results.add(value);
				}

			}
			
		} catch (Exception e) {
			results = null;
		} finally {
			if (c != null) c.close();
		}

		return results;
	}
	
	/**
	 * String variant of the criteria projection; the criteria's select columns are replaced by
	 * this one column.
	 */
	public ArrayList<String> findAllValuesOfColumnWithCriteriaAsStringList(DatabaseColumn column, Criteria criteria) {
		ArrayList<String> results = new ArrayList<String>();
		criteria.clearSelectColumns();
		criteria.addSelect(column);
		Cursor c = database.executeSelect(criteria.buildSelect());
		try {
			while (c.moveToNext()) {
				int pos = 0;
				if(!c.isNull(pos)) {
					String value = c.getString(pos);
					results.add(value);
				}
			}
		} catch (Exception e) {
			results = null;
		} finally {
			if (c != null) c.close();
		}

		return results;
	}
	
	/**
	 * Returns an open cursor built with the criteria's cursor-specific select; the caller must
	 * close it.
	 */
	public Cursor getCursorWithCriteria(Criteria criteria) {
		Cursor c = database.executeSelect(criteria.buildSelectForCursor());
		
		return c;
	}

	public Cursor getCursorFindWithLikeColumn(DatabaseColumn column, String filter) {
		return this.tableSqlManager.getCursorFindWithLikeColumnCaseSensitive(column, filter);
	}

	public Cursor getCursorFindWithLikeColumnCaseInsensitive(DatabaseColumn column, String filter) {
		return this.tableSqlManager.getCursorFindWithLikeColumnCaseInsensitive(column, filter);
    }
	
	public int countAll(){
		return this.tableSqlManager.countAll();
	}
	
	public QueryResult createTable(){
		return this.tableSqlManager.createTable();
	}
	
	/**
	 * Drops this table first and then the attached virtual table, if any; the returned result
	 * reflects only the base table.
	 */
	public QueryResult dropTable(){
		QueryResult result = this.tableSqlManager.dropTable();
		if (this.getVirtualTable() != null) {
			this.getVirtualTable().dropTable();
		}
		return result;
	}
	
	public QueryResult dropTableIfExists(){
		QueryResult result = this.tableSqlManager.dropTableIfExists();
		if (this.getVirtualTable() != null) {
			this.getVirtualTable().dropTableIfExists();
		}
		
		return result;
	}
	
	/**
	 * Truncates this table first and then the virtual table, if one is attached.
	 */
	public QueryResult truncate() {
		QueryResult result = this.tableSqlManager.truncate();
		if (this.getVirtualTable() != null) {
			this.getVirtualTable().truncate();
		}
		
		return result;
	}
	
	public QueryResult alertTableAddingColumn(DatabaseColumn column){
		return this.tableSqlManager.alertTableAddingColumn(column);
	}
	
	/**
	 * A Long key is first wrapped in an MDFTableKey for this table, and that key's getValue result
	 * is used for the lookup. Any other key type is passed to the SQL manager unchanged.
	 */
	public BaseTableObject findOneByPk(Object value){
		BaseTableObject result = null;
		if (value instanceof Long){
			Object newPK = new MDFTableKey((Long)value, this).getValue();
			result = tableSqlManager.findOneByPk(newPK);
		} else {
			result = tableSqlManager.findOneByPk(value);
		}
		return result;
	}
	
	/**
	 * Applies the same Long-to-MDFTableKey conversion as findOneByPk before asking the SQL manager
	 * whether the row exists.
	 */
	public boolean existsOneByPk(Object value){
		boolean exists = false;
		if (value instanceof Long){
			Object newPK = new MDFTableKey((Long)value, this).getValue();
			exists = tableSqlManager.existsOneByPk(newPK);
		} else {
			exists = tableSqlManager.existsOneByPk(value);
		}
		
		return exists;
	}
	
	/**
	 * @return lista vacia si no encuentra nada
	 */
	public ArrayList<BaseTableObject> findObjectsWithColumn(DatabaseColumn column, Object value) {
		ArrayList<BaseTableObject> results = new ArrayList<BaseTableObject>();
		// The value is bound as a string argument through toString, so a null value throws a
		// NullPointerException before the query runs. Rows marked deleted are excluded. A failure
		// while building objects returns null rather than an empty list.
		String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s'", sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), STATUS_VALUE_DELETED);
		Cursor c = database.executeSelect(sql, new String[]{value.toString()});
		try {
			while (c.moveToNext()) {
				BaseTableObject obj = this.buildObjectFromNativeQueryCursor(c);
				results.add(obj);
			}
		} catch (Exception e) {
			results = null;
		} finally {
			if (c != null) c.close();
		}
		return results;
	}

	public MDFCriteriaLazyArrayList<BaseTableObject> findObjectsWithCriteriaLazy(Criteria criteria) {
		MDFCriteriaLazyArrayList<BaseTableObject> results = new MDFCriteriaLazyArrayList<BaseTableObject>(criteria, this);
		return results;
	}

	/**
	 * Collects a criteria query into a fresh list; see fillArrayObjectsWithCriteria for how rows
	 * are merged.
	 */
	public ArrayList<BaseTableObject> findObjectsWithCriteria(Criteria criteria) {
		ArrayList<BaseTableObject> results = new ArrayList<BaseTableObject>();
		fillArrayObjectsWithCriteria(criteria, results);
		return results;
	}
	
	@SuppressWarnings("unchecked")
	public void fillArrayObjectsWithCriteria(Criteria criteria, ArrayList results) {
		
		// Runs a single joined select. Each cursor row then yields the root object plus one object
		// per fetch join, merged into the graph that is already built.
		SqlWithArgs selectQuery = criteria.buildSelect();
		Cursor c = database.executeSelect(selectQuery);

		// Only joins marked as fetch are turned into objects; other joins just shape the query.
		ArrayList<Join> joinsWithFetch = new ArrayList<Join>();
		for (Join join : criteria.getJoins()) {
			if (join.isFetch()){
				joinsWithFetch.add(join);
			}
		}
		
		// Maps each alias to the object built or found for the current row, so a join whose source
		// alias is another join's target attaches to that object. Every fetch join's source alias
		// must be the root alias or the target alias of an earlier fetch join in the list.
		HashMap<String, BaseTableObject> objectByAlias = new HashMap<String, BaseTableObject>();
		
		// Per-alias object lists that live for the whole call, so the same key reached through
		// different parents resolves to one shared instance. They are created only when the
		// criteria enables the object cache.
		HashMap<String, ArrayList<BaseTableObject>> cacheObjectsByAlias= new HashMap<String , ArrayList<BaseTableObject>>();
		
		if (criteria.isUseObjectCache()) {
			cacheObjectsByAlias.put(criteria.getSourceTableAlias(), new ArrayList<BaseTableObject>());
			for (Join join : joinsWithFetch) {
				cacheObjectsByAlias.put(join.getTargetTableAlias(), new ArrayList<BaseTableObject>());
			}
		}
		
		ArrayList<BaseTableObject> cachedObjectsTable = null;
		
		try {
			while (c.moveToNext()) {
				BaseTableObject sourceObject = null;
				// Creacion de la raiz
				Object newPK = getIdFromCursorWithAlias(c, criteria.getSourceTableAlias());
				sourceObject = searchObjectWithIdForTableInArray(newPK, criteria.getSourceTable(), results);
				
				if (criteria.isUseObjectCache() && sourceObject == null) {
					cachedObjectsTable = cacheObjectsByAlias.get(criteria.getSourceTableAlias());
					
					sourceObject = searchObjectWithIdForTableInArray(newPK, criteria.getSourceTable(), cachedObjectsTable);
				}
				if (sourceObject == null) {
					sourceObject = this.buildObjectFromNativeQueryCursorAndAlias(c, criteria.getSourceTableAlias());
					results.add(sourceObject);
				}
				objectByAlias.put(criteria.getSourceTableAlias(), sourceObject);
				
				// Buscamos las entidades relacionadas
				for (Join aJoin : joinsWithFetch) {
					TableRelationship relationship = aJoin.getRelationship();
					TableRelationship inverseRelationship = relationship.getInverse();

					Object joinPK = aJoin.getTargetTable().getIdFromCursorWithAlias(c, aJoin.getTargetTableAlias());
					
					// Sin fila relacionada en este join
					if (joinPK == null) {
						continue;
					}
					
					// The per-join setting can only disable caching: null or true follows the
					// criteria, false turns caching off for this join, and nothing turns it on
					// when the criteria has it off.
					boolean useObjectCacheForJoin = criteria.isUseObjectCache() && (aJoin.getUseObjectCache() == null || aJoin.getUseObjectCache() == true);
					
					// One-to-many: the parent's child list is created on demand. A child is looked
					// up first in that list, then in the alias cache. A newly built child is
					// appended to the list and points back to its parent through the inverse
					// relationship.
					if (relationship.getType().equals(TableRelationshipType.OneToMany)) {
						BaseTableObject parentObject = objectByAlias.get(aJoin.getSourceTableAlias());
						ArrayList<BaseTableObject> values = parentObject.getValueAsArray(aJoin.getRelationship());
						if (values == null) {
							values = new ArrayList<BaseTableObject>();
							parentObject.setValue(aJoin.getRelationship(), values);
						}
				
						BaseTableObject relatedObject = searchObjectWithIdForTableInArray(joinPK, aJoin.getTargetTable(), values);
				
						if (useObjectCacheForJoin && relatedObject == null) {
							cachedObjectsTable = cacheObjectsByAlias.get(aJoin.getTargetTableAlias());
							relatedObject = searchObjectWithIdForTableInArray(joinPK, aJoin.getTargetTable(), cachedObjectsTable);
						}
				
						if (relatedObject == null) {
							relatedObject = aJoin.getTargetTable().buildObjectFromNativeQueryCursorAndAlias(c, aJoin.getTargetTableAlias());
							if (useObjectCacheForJoin && relatedObject != null) {
								cachedObjectsTable.add(relatedObject);
							}
							if (relatedObject != null) {
								values.add(relatedObject);
								relatedObject.setValue(inverseRelationship, parentObject);
							}
						}
						
						if (relatedObject != null) {
							objectByAlias.put(aJoin.getTargetTableAlias(), relatedObject);
						}
						
					} else if (relationship.getType().equals(TableRelationshipType.ManyToOne)) {
						// Many-to-one: a target already set on the parent is reused. Otherwise it
						// is taken from the alias cache or built from the row. The parent is then
						// added once to the target's inverse list, so repeated rows do not
						// duplicate it.
						BaseTableObject parentObject = objectByAlias.get(aJoin.getSourceTableAlias());
						BaseTableObject relatedObject = parentObject.getValue(relationship);
						
						if (useObjectCacheForJoin && relatedObject == null) {
							cachedObjectsTable = cacheObjectsByAlias.get(aJoin.getTargetTableAlias());
							relatedObject = searchObjectWithIdForTableInArray(joinPK, aJoin.getTargetTable(), cachedObjectsTable);
						}
						
						if (relatedObject == null) {
							relatedObject = aJoin.getTargetTable().buildObjectFromNativeQueryCursorAndAlias(c, aJoin.getTargetTableAlias());
							if (useObjectCacheForJoin && relatedObject != null) {
								cachedObjectsTable.add(relatedObject);
							}
						}
						
						if (relatedObject != null) {
							parentObject.setValue(relationship, relatedObject);
							ArrayList<BaseTableObject> valuesFromChild = (ArrayList<BaseTableObject>)relatedObject.getValueAsArray(inverseRelationship);
							if (valuesFromChild == null) {
								// The child list on the target is created with room for one entry.
								// The parent is appended only when it is not already in the list.
								valuesFromChild = new ArrayList<BaseTableObject>(1);
								relatedObject.setValue(inverseRelationship, valuesFromChild);
							}
							if (!valuesFromChild.contains(parentObject)) {
								valuesFromChild.add(parentObject);
							}
							objectByAlias.put(aJoin.getTargetTableAlias(), relatedObject);
						}
					}
				}	
			}	
		} catch (Exception e) {
			// On any failure the whole results list is cleared, including entries the caller
			// passed in, and the error is rethrown wrapped in a RuntimeException; the cursor is
			// still closed by the finally block.
			results.clear();
			throw new RuntimeException(e);
		} finally {
			if (c != null) c.close();
		}	
	}	

	public Long getLastChange(){
		return this.tableSqlManager.getLastChange();
	}
	
	/**
	 * Linear scan that compares the first key column's stored value with newPK using newPK.equals,
	 * so a match needs both values to be of types that compare equal. Each lookup costs time
	 * proportional to the list size.
	 */
	private BaseTableObject searchObjectWithIdForTableInArray (Object newPK, BaseTable sourceTable, ArrayList<BaseTableObject> arrayObjectsOfParent) {
		DatabaseColumn pkColumn = sourceTable.getPrimaryKeysColumns().get(0); 
		for (BaseTableObject obj : arrayObjectsOfParent) {
			Object value = obj.getValue(pkColumn);
			if (newPK.equals(value)) {
				return obj;
			}
		}
		return null;
	}
	
	private Object getIdFromCursor(Cursor c) {
		DatabaseColumn col = this.getPrimaryKeysColumns().get(0);
		
		int pos = c.getColumnIndex(col.getDefaultCriteriaAlias());

		if (col.getDbType() == DatabaseColumnType.PKInteger){
			return Integer.valueOf(c.getInt(pos));
		} else {
			return c.getString(pos);
		}
		
	}
	
	/**
	 * Reads the first key column under its alias-qualified name: a Long for PKInteger columns,
	 * otherwise a string.
	 */
	private Object getIdFromCursorWithAlias(Cursor c, String alias) {
		DatabaseColumn col = this.getPrimaryKeysColumns().get(0);
		
		int pos = c.getColumnIndex(col.getCriteriaAliasWithTableCriteriaAlias(alias));
		
		if (col.getDbType() == DatabaseColumnType.PKInteger){
			return Long.valueOf(c.getLong(pos));
		} else {
			return c.getString(pos);
		}
		
	}

	/**
	 * @param sqlQuery
	 * @return lista vacia si no hay ninguno
	 */
	public ArrayList<BaseTableObject> findObjectsWithNativeQuery(String sqlQuery) {
		// Each row is built with the SQL table name as its alias, so the query's column names must
		// match what the subclass builder expects for that alias. A failure prints the stack trace
		// and returns null.
		ArrayList<BaseTableObject> result = new ArrayList<BaseTableObject>();
		Cursor c = database.executeSelect(sqlQuery);
		
		try {
			while (c.moveToNext()) {
				BaseTableObject obj = this.buildObjectFromNativeQueryCursor(c);
				result.add(obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		} finally {
			if (c != null) c.close();
		}
		return result;
	}
	
	/**
	 * Same as the single-argument form, but the args array is passed with the query to
	 * executeSelect.
	 */
	public ArrayList<BaseTableObject> findObjectsWithNativeQuery(String sqlQuery, Object[] args) {
		ArrayList<BaseTableObject> result = new ArrayList<BaseTableObject>();
		Cursor c = database.executeSelect(sqlQuery, args);
		
		try {
			while (c.moveToNext()) {
				BaseTableObject obj = this.buildObjectFromNativeQueryCursor(c);
				result.add(obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		} finally {
			if (c != null) c.close();
		}
		return result;
	}

	public int countWithCriteria(Criteria criteria) {
		int result = 0;
		// Counts by running the full select and reading the cursor's row count. A failure returns
		// 0, so an error cannot be told apart from an empty result.
		Cursor c = database.executeSelect(criteria.buildSelect());
		try {
			result = c.getCount();
		} catch (Exception e) {
			e.printStackTrace();
			result = 0;
		} finally {
			if (c != null) c.close();
		}

		return result;
	}
	
	public ArrayList<BaseTableObject> findAllObjects() {
		ArrayList<BaseTableObject> result = new ArrayList<BaseTableObject>();
		// A criteria with no conditions selects every row, and each object is built under that
		// criteria's source alias.
		Criteria criteria = new Criteria(this);
		SqlWithArgs selectQuery = criteria.buildSelect();
		Cursor c = database.executeSelect(selectQuery);
		try {
			while (c.moveToNext()) {
				BaseTableObject obj = this.buildObjectFromNativeQueryCursorAndAlias(c, criteria.getSourceTableAlias());
				result.add(obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		} finally {
			if (c != null) c.close();
		}
		return result;
	}
	
	
	
	/**
	 * Only the first row is used and any further rows are ignored. No row, or any exception, gives
	 * null.
	 */
	public BaseTableObject findOneObjectWithCriteria(Criteria criteria) {
		BaseTableObject result = null;
		
		Cursor c = database.executeSelect(criteria.buildSelect());
		
		try {
			if (c.moveToNext()) {
				result = this.buildObjectFromNativeQueryCursor(c, criteria.getSourceTableAlias());
			}
		} catch(Exception e) {
			result = null;
		} finally  {
			if (c != null) c.close();
		}
		return result;
	}


	/**
	 * Para adecuar el dato con el tipo de SQLITE
	 */
	public Object prepareValueForSql(DatabaseColumn col, Object value){
		
		Object valorFinal = value;
		if (value == null) {
			return null;
		} else {
			switch (col.getDbType()) {
			case Date:
				valorFinal = ((Date) value).getTime();
				break;
			case DateTime:
				valorFinal = ((Date) value).getTime();
				break;
			case Text:
			case Varchar:
			case Html:
			case Char:
			case Password:
				valorFinal = value;
				break;
			case Integer:
			case Time:
				if (value instanceof Integer){
					valorFinal = (Integer) value;
				} else if (value instanceof Long){
					valorFinal = (Long) value;
				} else {
					throw new ClassCastException();
				}
				
				break;
			case Boolean:
				if (value instanceof Boolean){
					// A non-Boolean value in a Boolean column is passed through unchanged.
					valorFinal = ((Boolean)value ? 1 : 0);
				}
				
				break;
			case Real:
			case Blob:
			case Image:
			case File:
			case LocalFile:
			case Audio:
			case Email:
			case Url:
			case Phone:
			case Location:
			case Dictionary:
			case Double:
			case Long:
			case Float:
			case Color:
			{
				valorFinal = value;
				break;
			}
			case PKInteger:
				
				// Key values are normalised through MDFTableKey. An existing key yields its
				// getValue. A Long is bound to the column's own table when the column is a key, or
				// to the referenced table when it is a foreign key. A Long foreign key with no
				// registered relationship, or any other type, is left unchanged.
				if (value instanceof MDFTableKey){
					valorFinal = ((MDFTableKey) value).getValue();
				} else if (value instanceof Long){
					if (col.isPk()){
						//Si la propia columna es pk lo construyo con su propia tabla
						valorFinal = new MDFTableKey((Long)value, col.getTable()).getValue();
					} else {
						//Si no busco que tabla le corresponde pk a la fk columna
						BaseTable targetTable = getTargetTableForForeignKeyColumn(col);
						if (targetTable != null) {
							valorFinal = new MDFTableKey((Long)value, targetTable).getValue();	
						}
					}
				}
				
				
				break;
			default:
				break;
			}
		}
		
		return valorFinal;
	}

	/**
	 * Found only when col equals a column registered through addRelationship; otherwise null,
	 * which leaves the caller's raw value in place.
	 */
	private BaseTable getTargetTableForForeignKeyColumn(DatabaseColumn col) {
		TableRelationship relationship = this.foreignRelationshipsHash.get(col);
		if (relationship != null) {
			return relationship.getPrimaryKeyTable();
		} else { 
			return null;
		}
		
	}
	
	/**
	 * Parses a string from XML into the column's in-memory type. Date types are read as long
	 * timestamps. Boolean is true only for exactly "true", so "TRUE" or "1" give false. Numeric
	 * parses throw NumberFormatException on bad text. PKInteger wraps the value with this table,
	 * even for foreign-key columns. Any other type returns the string unchanged.
	 */
	public Object prepareXmlValue(DatabaseColumn col, String value) {
		if (value == null) {
			return null;
		} else if (col.getDbType() == DatabaseColumnType.DateTime) {
			return DateUtils.createDateFromTimestamp(Long.parseLong(value));
		} else if (col.getDbType() == DatabaseColumnType.Date) {
			return DateUtils.createDateFromTimestamp(Long.parseLong(value));
		} else if (col.getDbType() == DatabaseColumnType.Boolean) {
			return "true".equals(value);
		} else if (col.getDbType() == DatabaseColumnType.Time) {
			return Integer.parseInt(value);
		} else if (col.getDbType() == DatabaseColumnType.Integer) {
			return Integer.parseInt(value);
		} else if (col.getDbType() == DatabaseColumnType.Long) {
			return Long.parseLong(value);
		} else if (col.getDbType() == DatabaseColumnType.PKInteger) {
			return new MDFTableKey(Long.parseLong(value), this);
		} else if (col.getDbType() == DatabaseColumnType.Float) {
			return WebserviceUtils.parseFloat(value);
		} else if (col.getDbType() == DatabaseColumnType.Double) {
			return WebserviceUtils.parseDouble(value);
		} else {
			return value;
		}
	}
	
	public DatabaseColumn getColumnBySqlName(String sqlName) {
		return this.sqlColumnNamesHash.get(sqlName);
	}
	
	/**
	 * Despite the parameter name, the lookup uses the sync-name map filled by addColumn.
	 */
	public DatabaseColumn getColumnBySyncName(String sqlName) {
		return this.syncColumnNamesHash.get(sqlName);
	}
	
	public TableRelationship getRelationshipByName(String name){
		return this.relationshipsHash.get(name);
	}

	/**
	 * ReadWrite counts as both uploading and downloading; None matches neither check.
	 */
	public boolean shouldBeUploadedInSync() {
		return this.getSyncMode().equals(TableSyncMode.TableSyncModeWrite) || this.getSyncMode().equals(TableSyncMode.TableSyncModeReadWrite);
	}

	public boolean shouldBeDownloadedInSync() {
		return this.getSyncMode().equals(TableSyncMode.TableSyncModeRead) || this.getSyncMode().equals(TableSyncMode.TableSyncModeReadWrite);
	}

	/**
	 * Lazily built list of columns that are both files and synced. It is computed once, so columns
	 * added after the first call are not included.
	 */
	protected ArrayList<DatabaseColumn> columnsFileToSync = null;
	
	public ArrayList<DatabaseColumn> getColumnsFilesToSync() {
		if (columnsFileToSync == null) {
			columnsFileToSync = new ArrayList<DatabaseColumn>();
			for (DatabaseColumn databaseColumn : this.getColumns()) {
				if (databaseColumn.isColumnFile() && databaseColumn.isSync()) {
					columnsFileToSync.add(databaseColumn);
				}
			}
		}
		
		return columnsFileToSync;
	}

	protected boolean cursorHasPrimaryKeyAndAlias(Cursor c){
		return cursorHasPrimaryKeyAndAlias(c, null);
	}
	
	/**
	 * Only the first key column is checked, because the loop breaks after one pass. With no key
	 * columns the result is false.
	 */
	protected boolean cursorHasPrimaryKeyAndAlias(Cursor c, String alias){
		
		boolean result = false;
		for (DatabaseColumn column : this.getPrimaryKeysColumns()) {
			String columnName = alias != null ? column.getCriteriaAliasWithTableCriteriaAlias(alias) : column.getSqlName();
			
			if (!c.isNull(c.getColumnIndex(columnName))){
				result = true;
			}
			//Siempre con la primera vale
			break;
		}
		
		return result;
	}
	

	/**
	 * Relationships whose primary-key side is this exact instance, compared by identity. The list
	 * is cached on first use, so relationships added later are missed.
	 */
	public ArrayList<TableRelationship> getPrimaryKeyRelationships() {
		
		if (this.primaryKeyRelationships == null) {
			this.primaryKeyRelationships = new ArrayList<TableRelationship>();
	
			for (TableRelationship tableRelationship : this.relationshipsHash.values()) {
				if (tableRelationship.getPrimaryKeyTable() == this) {
					this.primaryKeyRelationships.add(tableRelationship);
				}
			}
		}
		return this.primaryKeyRelationships;
		
		
	}
	
	public String getDefaultCriteriaAlias(){
	    return getSqlTableName();
	}
	
	public void closeOpenedStatements(){
		if (this.tableSqlManager != null) {
		    tableSqlManager.clearPreparedStatements();
		}
	}

	/**
	 * A table-level value, when set, overrides the database-wide cascade flag.
	 */
	public boolean isEnabledCascade() {
		return this.enabledCascade != null ? this.enabledCascade : this.getDatabase().isEnabledCascade();
	}
	
	protected long getCurrentTimestamp() {
		return this.getDatabase().getCurrentTimestamp();
	}
	
	/**
	 * Does nothing when the mode is already None, so a second call cannot overwrite the saved mode
	 * with None.
	 */
	public void makeNotSyncable(){
		if (this.syncMode != TableSyncMode.TableSyncModeNone) {
			this.originalSyncMode = this.syncMode;
			this.syncMode = TableSyncMode.TableSyncModeNone;
		}
	}
	
	/**
	 * Restores the saved mode only when one exists and differs from the current mode. Then, if the
	 * database has a last-sync time, it pushes the table's timestamps past it so that rows changed
	 * while sync was off are newer than that time.
	 */
	public void makeSyncableChangingTimestamps(){
		if (this.originalSyncMode != null && this.originalSyncMode != this.syncMode) {
			this.syncMode = this.originalSyncMode;
			Long lastSync = this.getDatabase().getLastSync();
			if (lastSync != null) {
				this.updateTimestampWithDateLaterThanSync(lastSync);
			}
		}
	}
	
	/**
	 * For each of the created, modified and deleted columns, values at or below lastSync are set
	 * to lastSync + 1. Example: lastSync 1000 turns 900 and 1000 into 1001 and leaves 1200 alone.
	 * NULL cells do not satisfy the comparison and stay NULL. All three timestamp columns must be
	 * set.
	 */
	public void updateTimestampWithDateLaterThanSync(Long lastSync){
		database.executeUpdate(String.format("UPDATE %s SET %s = %d WHERE %s <= %d", this.getSqlTableName(), this.getCreatedAtColumn().getSqlName(), lastSync + 1, this.getCreatedAtColumn().getSqlName(), lastSync));
		database.executeUpdate(String.format("UPDATE %s SET %s = %d WHERE %s <= %d", this.getSqlTableName(), this.getModifiedAtColumn().getSqlName(), lastSync + 1, this.getModifiedAtColumn().getSqlName(), lastSync));
		database.executeUpdate(String.format("UPDATE %s SET %s = %d WHERE %s <= %d", this.getSqlTableName(), this.getDeletedAtColumn().getSqlName(), lastSync + 1, this.getDeletedAtColumn().getSqlName(), lastSync));
	}
	
	/**
	 * Stored under the per-table, and possibly per-user, key from _createLastSyncKey.
	 */
	public void setLastSync(Long lastSync) {
		BaseApplicationCache.getCurrent().saveLong(_createLastSyncKey(), lastSync);
	}
	
	/**
	 * Same key, written through the editor the caller supplies instead of directly.
	 */
	public void setLastSync(SharedPreferences.Editor lastSyncEditor, Long lastSync) {
		BaseApplicationCache.getCurrent().saveLong(lastSyncEditor, _createLastSyncKey(), lastSync);
	}
	
	public void clearLastSync() {
		BaseApplicationCache.getCurrent().removeKey(_createLastSyncKey());
	}
	
	public void clearLastSync(SharedPreferences.Editor lastSyncEditor) {
		BaseApplicationCache.getCurrent().removeKey(lastSyncEditor, _createLastSyncKey());
	}

	public Long getLastSync(){
		return BaseApplicationCache.getCurrent().getLong(_createLastSyncKey());
	}
	
	/**
	 * The key is LAST_SYNC_ followed by the SQL table name, with _ and the database user id
	 * appended unless the app is single-user. Example: table orders and user 42 give
	 * LAST_SYNC_orders_42.
	 */
	private String _createLastSyncKey() {
		return this.database.isSingleUserApp() ? String.format("LAST_SYNC_%s", this.getSqlTableName()) : String.format("LAST_SYNC_%s_%s", this.getSqlTableName(), this.database.getUserId());
	}
	
	
	public boolean isVirtualTable() {
		return isVirtualTable;
	}

	public void setVirtualTable(boolean isVirtualTable) {
		this.isVirtualTable = isVirtualTable;
	}

	public BaseVirtualTable getVirtualTable() {
		return virtualTable;
	}

	public void setVirtualTable(BaseVirtualTable virtualTable) {
		this.virtualTable = virtualTable;
	}

	public HashMap<Long, Long> getIdsHash() {
		return idsHash;
	}

	public void setIdsHash(HashMap<Long, Long> idsHash) {
		this.idsHash = idsHash;
	}

	public Long getDatabaseSchemaVersion() {
		return databaseSchemaVersion;
	}

	public void setDatabaseSchemaVersion(Long databaseSchemaVersion) {
		this.databaseSchemaVersion = databaseSchemaVersion;
	}
	
	/**
	 * Builds the ORDER BY clause from the sort columns, with a leading space so it can be appended
	 * directly. Example: a ascending and b descending give " ORDER BY a ASC, b DESC". With no sort
	 * columns it returns an empty string.
	 */
	public String getOrderByPart()
	{
		if (this.sortColumns.size() == 0)
			return "";
		
		StringBuilder ret = new StringBuilder();
		ret.append(" ORDER BY ");
		for (int i = 0; i < this.sortColumns.size(); i++) {
			SortColumn sortColumn = sortColumns.get(i);
			ret.append(String.format("%s %s", sortColumn.getColumn().getSqlName(), sortColumn.isAsc() ? "ASC" : "DESC"));
			if (i < sortColumns.size() - 1) {
				ret.append(", ");
			}
		}
		return ret.toString();
	}

}
