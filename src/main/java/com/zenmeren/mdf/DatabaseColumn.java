/*
 * Holds the metadata of one table column: its SQL and property names, type, size, key, nullability
 * and sync flags, plus the owning table. Most members are plain accessors. The derived ones
 * combine fields: the table-qualified SQL name, a sync name that falls back to the SQL name, and
 * criteria aliases made per table alias and cached in a map. The table must be set before calling
 * any method that reads it.
 */
package com.zenmeren.mdf;

import java.util.HashMap;

public class DatabaseColumn {
	protected BaseTable table;
	protected String sqlName;
	protected String propertyName;
	protected boolean autoincrement;
	protected boolean pk;
	/**
	 * Sync and automatic file sync start enabled; every other flag starts false until a setter
	 * changes it.
	 */
	protected boolean sync = true;
	protected boolean autoSyncFile = true;
	protected String syncName;
	protected Integer size;
	protected String label;
	protected boolean nullable;
	protected String dbTypeString;
	protected DatabaseColumnType dbType;
	protected SqliteDatabaseColumnType sqliteType;
	protected boolean androidIdColumn = false;
	private Long databaseSchemaVersion;
	
	protected DatabaseColumn localFileColumn;
	
	/**
	 * Cache of generated criteria aliases keyed by table alias, filled lazily by
	 * getCriteriaAliasWithTableCriteriaAlias.
	 */
	private HashMap<String, String> aliasHash = new HashMap<String, String>();
	
	private String autoSyncFileWhereSync;	

	public BaseTable getTable() {
		return table;
	}
	public void setTable(BaseTable table) {
		this.table = table;
	}
	public String getSqlName() {
		return sqlName;
	}
	public void setSqlName(String sqlName) {
		this.sqlName = sqlName;
	}
	public String getPropertyName() {
		return propertyName;
	}
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}
	public DatabaseColumnType getDbType() {
		return dbType;
	}
	public void setDbType(DatabaseColumnType dbType) {
		this.dbType = dbType;
	}
	public SqliteDatabaseColumnType getSqliteType() {
		return sqliteType;
	}
	public void setSqliteType(SqliteDatabaseColumnType sqliteType) {
		this.sqliteType = sqliteType;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public Integer getSize() {
		return size;
	}
	public void setSize(Integer size) {
		this.size = size;
	}
	public boolean isPk() {
		return pk;
	}
	public void setPk(boolean pk) {
		this.pk = pk;
	}
	public boolean isAutoincrement() {
		return autoincrement;
	}
	public void setAutoincrement(boolean autoincrement) {
		this.autoincrement = autoincrement;
	}
	public boolean isNullable() {
		return nullable;
	}
	public void setNullable(boolean nullable) {
		this.nullable = nullable;
	}
	public boolean isSync() {
		return sync;
	}
	public void setSync(boolean sync) {
		this.sync = sync;
	}
	public boolean isAutoSyncFile() {
		return autoSyncFile;
	}
	public void setAutoSyncFile(boolean autoSyncFile) {
		this.autoSyncFile = autoSyncFile;
	}
	public DatabaseColumn getLocalFileColumn() {
		return localFileColumn;
	}
	public void setLocalFileColumn(DatabaseColumn localFileColumn) {
		this.localFileColumn = localFileColumn;
	}
	/**
	 * Needs table to be set; for a table named 'users' and a column 'id' this yields 'users.id'.
	 */
	public String getSqlColumnNameWithTableName() {
		return table.getSqlTableName() + "." + getSqlName();
	}
	public boolean isAndroidIdColumn() {
		return androidIdColumn;
	}
	public void setAndroidIdColumn(boolean androidIdColumn) {
		this.androidIdColumn = androidIdColumn;
	}
	public String getAutoSyncFileWhereSync() {
		return autoSyncFileWhereSync;
	}
	public void setAutoSyncFileWhereSync(String autoSyncFileWhereSync) {
		this.autoSyncFileWhereSync = autoSyncFileWhereSync;
	}
	public String getSyncName() {
		// An unset sync name means the column syncs under its SQL name.
		return syncName == null ? sqlName : syncName;
	}
	public void setSyncName(String syncName) {
		this.syncName = syncName;
	}
	
	@Override
	public String toString() {
		return propertyName;
	}
	
	/**
	 * True for the File, Audio and Image types; dbType must be set, since equals is called on it.
	 */
	public boolean isColumnFile() {
		return getDbType().equals(DatabaseColumnType.File) || getDbType().equals(DatabaseColumnType.Audio) || getDbType().equals(DatabaseColumnType.Image);
	}
	
	/**
	 * Builds '<tableAlias>_<sqlName>' on the first request and stores it, so 'c' and 'name' give
	 * 'c_name'. Later calls return the stored value, so renaming the column afterwards does not
	 * change aliases already made.
	 */
	public String getCriteriaAliasWithTableCriteriaAlias(String tableAlias) {
		String value = aliasHash.get(tableAlias);
		if (value == null) {
			value = String.format("%s_%s", tableAlias, getSqlName());
			aliasHash.put(tableAlias, value);
		}
		return value;
	}
	
	public String getDefaultCriteriaAlias() {
		// Uses the owning table's default alias, so table must be set.
		return getCriteriaAliasWithTableCriteriaAlias(table.getDefaultCriteriaAlias());
	}
	public String getDbTypeString() {
		return dbTypeString;
	}
	public void setDbTypeString(String dbTypeString) {
		this.dbTypeString = dbTypeString;
	}	
	public Long getDatabaseSchemaVersion() {
		return databaseSchemaVersion;
	}
	public void setDatabaseSchemaVersion(Long databaseSchemaVersion) {
		this.databaseSchemaVersion = databaseSchemaVersion;
	}
}
