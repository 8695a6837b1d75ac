package com.zenmeren.mdf;

import java.util.ArrayList;

/**
 * The SQL of a full text (fts3) table that mirrors some columns of a source table. The objects
 * passed to the writes are rows of the SOURCE table: each virtual column takes the value of its
 * source column, and the key is the source row's key.
 */
public class BaseVirtualTableSqlManager extends BaseTableSqlManager {

	public BaseVirtualTableSqlManager(BaseVirtualTable virtualTable) {
		super(virtualTable);
	}

	private Object sourceValue(BaseTableObject sourceObject, DatabaseColumn virtualColumn) {
		DatabaseColumn sourceColumn = ((DatabaseVirtualColumn) virtualColumn).getSourceColumn();
		return sourceObject.getTable().prepareValueForSql(sourceColumn, sourceObject.getValue(sourceColumn));
	}

	@Override
	protected void addPrimaryKeyArgs(ArrayList<Object> args, BaseTableObject sourceObject) {
		for (DatabaseColumn pk : table.getPrimaryKeysColumns()) {
			args.add(sourceValue(sourceObject, pk));
		}
	}

	@Override
	public QueryResult createTable() {
		StringBuilder names = new StringBuilder();
		for (DatabaseColumn column : table.getColumns()) {
			if (names.length() > 0) {
				names.append(", ");
			}
			names.append(column.getSqlName());
		}
		return getDatabase().executeUpdate(String.format("CREATE VIRTUAL TABLE %s USING fts3(%s)", table.getSqlTableName(), names));
	}

	@Override
	public QueryResult rawInsertObject(BaseTableObject sourceObject) {
		ArrayList<Object> args = new ArrayList<Object>();
		for (DatabaseColumn column : table.getColumns()) {
			args.add(sourceValue(sourceObject, column));
		}
		return getDatabase().executeUpdate(getInsertSql(), args.toArray());
	}

	/**
	 * Replaces the mirror row, so a source row that had none gets one.
	 */
	@Override
	public QueryResult rawUpdateObject(BaseTableObject sourceObject) {
		QueryResult result = hardDeleteObject(sourceObject);
		return result.isSuccess() ? rawInsertObject(sourceObject) : result;
	}

}
