package com.zenmeren.mdf;

import android.database.Cursor;

import com.zenmeren.mdf.criteria.Criteria;
import com.zenmeren.mdf.criteria.SqlWithArgs;
import com.zenmeren.mdf.utils.SQLUtils;

import java.util.ArrayList;

/**
 * The SQL of a BaseTable. Values are always bound as parameters. The statements are built on first
 * use, because the table's name and columns are set after this manager is created.
 */
public class BaseTableSqlManager {

	protected BaseTable table;

	public BaseTableSqlManager(BaseTable table) {
		this.table = table;
	}

	protected BaseDatabase getDatabase() {
		return table.getDatabase();
	}

	protected String getPrimaryKeyWherePart() {
		StringBuilder sql = new StringBuilder();
		for (DatabaseColumn pk : table.getPrimaryKeysColumns()) {
			if (sql.length() > 0) {
				sql.append(" AND ");
			}
			sql.append(pk.getSqlName()).append(" = ?");
		}
		return sql.toString();
	}

	protected void addPrimaryKeyArgs(ArrayList<Object> args, BaseTableObject obj) {
		for (DatabaseColumn pk : table.getPrimaryKeysColumns()) {
			args.add(table.prepareValueForSql(pk, obj.getValue(pk)));
		}
	}

	protected String getInsertSql() {
		if (table.getInsertSql() == null) {
			StringBuilder names = new StringBuilder();
			StringBuilder marks = new StringBuilder();
			for (DatabaseColumn column : table.getColumns()) {
				if (names.length() > 0) {
					names.append(", ");
					marks.append(", ");
				}
				names.append(column.getSqlName());
				marks.append("?");
			}
			table.setInsertSql(String.format("INSERT INTO %s (%s) VALUES (%s)", table.getSqlTableName(), names, marks));
		}
		return table.getInsertSql();
	}

	protected String getUpdateSql() {
		if (table.getUpdateSql() == null) {
			StringBuilder sets = new StringBuilder();
			for (DatabaseColumn column : table.getColumns()) {
				if (sets.length() > 0) {
					sets.append(", ");
				}
				sets.append(column.getSqlName()).append(" = ?");
			}
			table.setUpdateSql(String.format("UPDATE %s SET %s WHERE %s", table.getSqlTableName(), sets, getPrimaryKeyWherePart()));
		}
		return table.getUpdateSql();
	}

	protected String getDeleteSql() {
		if (table.getDeleteSql() == null) {
			table.setDeleteSql(String.format("DELETE FROM %s WHERE %s", table.getSqlTableName(), getPrimaryKeyWherePart()));
		}
		return table.getDeleteSql();
	}

	/**
	 * Every column's value, in column order, with the status and one timestamp column replaced
	 * when given (a null timestamp keeps the object's value).
	 */
	protected ArrayList<Object> columnValues(BaseTableObject obj, String status, DatabaseColumn timestampColumn, Long timestamp) {
		ArrayList<Object> args = new ArrayList<Object>();
		for (DatabaseColumn column : table.getColumns()) {
			if (status != null && column == table.getStatusColumn()) {
				args.add(status);
			} else if (timestamp != null && column == timestampColumn) {
				args.add(timestamp);
			} else {
				args.add(table.prepareValueForSql(column, obj.getValue(column)));
			}
		}
		return args;
	}

	/**
	 * The same correction BaseTableObject applies in memory after a write: a timestamp not later
	 * than the last sync becomes lastSync + 1.
	 */
	protected Long fixTimestamp(Long timestamp) {
		if (timestamp == null) {
			return null;
		}
		Long lastSync = getDatabase().getLastSync();
		return (lastSync != null && lastSync >= timestamp) ? Long.valueOf(lastSync + 1) : timestamp;
	}

	public QueryResult insertObject(BaseTableObject obj, Long timestampOrNull) {
		ArrayList<Object> args = columnValues(obj, BaseTable.STATUS_VALUE_CREATED, table.getCreatedAtColumn(), fixTimestamp(timestampOrNull));
		return getDatabase().executeUpdate(getInsertSql(), args.toArray());
	}

	public QueryResult rawInsertObject(BaseTableObject obj) {
		return getDatabase().executeUpdate(getInsertSql(), columnValues(obj, null, null, null).toArray());
	}

	public QueryResult updateObject(BaseTableObject obj, Long timestampOrNull) {
		ArrayList<Object> args = columnValues(obj, BaseTable.STATUS_VALUE_MODIFIED, table.getModifiedAtColumn(), fixTimestamp(timestampOrNull));
		addPrimaryKeyArgs(args, obj);
		return getDatabase().executeUpdate(getUpdateSql(), args.toArray());
	}

	public QueryResult rawUpdateObject(BaseTableObject obj) {
		ArrayList<Object> args = columnValues(obj, null, null, null);
		addPrimaryKeyArgs(args, obj);
		return getDatabase().executeUpdate(getUpdateSql(), args.toArray());
	}

	public QueryResult softDeleteObject(BaseTableObject obj, Long timestampOrNull) {
		ArrayList<Object> args = new ArrayList<Object>();
		args.add(fixTimestamp(timestampOrNull));
		addPrimaryKeyArgs(args, obj);
		String sql = String.format("UPDATE %s SET %s = '%s', %s = ? WHERE %s", table.getSqlTableName(), table.getStatusColumn().getSqlName(),
				BaseTable.STATUS_VALUE_DELETED, table.getDeletedAtColumn().getSqlName(), getPrimaryKeyWherePart());
		return getDatabase().executeUpdate(sql, args.toArray());
	}

	public QueryResult hardDeleteObject(BaseTableObject obj) {
		ArrayList<Object> args = new ArrayList<Object>();
		addPrimaryKeyArgs(args, obj);
		return getDatabase().executeUpdate(getDeleteSql(), args.toArray());
	}

	/**
	 * Soft deletes the rows (not yet deleted) that the criteria finds; it may join other tables.
	 */
	public QueryResult softDeleteWithCriteria(Criteria criteria, Long timestampOrNull) {
		SqlWithArgs keys = criteria.buildSelectOfPrimaryKey(true);
		ArrayList<Object> args = new ArrayList<Object>();
		args.add(fixTimestamp(timestampOrNull));
		args.addAll(keys.getArgs());
		String sql = String.format("UPDATE %s SET %s = '%s', %s = ? WHERE %s IN (%s)", table.getSqlTableName(), table.getStatusColumn().getSqlName(),
				BaseTable.STATUS_VALUE_DELETED, table.getDeletedAtColumn().getSqlName(), table.getPrimaryKeysColumns().get(0).getSqlName(), keys.getSql());
		return getDatabase().executeUpdate(sql, args.toArray());
	}

	/**
	 * Removes every row the criteria finds, soft deleted ones included.
	 */
	public QueryResult hardDeleteWithCriteria(Criteria criteria) {
		SqlWithArgs keys = criteria.buildSelectOfPrimaryKey(false);
		String sql = String.format("DELETE FROM %s WHERE %s IN (%s)", table.getSqlTableName(), table.getPrimaryKeysColumns().get(0).getSqlName(), keys.getSql());
		return getDatabase().executeUpdate(sql, keys.getArgsArray());
	}

	protected String getNotDeletedPart() {
		DatabaseColumn status = table.getStatusColumn();
		return status == null ? "" : String.format(" AND %s != '%s'", status.getSqlName(), BaseTable.STATUS_VALUE_DELETED);
	}

	/**
	 * Rows (not deleted) whose column contains filter, in the table's order. The caller closes the
	 * cursor.
	 */
	public Cursor getCursorFindWithLikeColumnCaseSensitive(DatabaseColumn column, String filter) {
		// LIKE ignores ASCII case unless case_sensitive_like is on, so GLOB does the case sensitive
		// match; its wildcard is '*', and the filter's own GLOB characters are bracketed.
		String sql = String.format("SELECT * FROM %s WHERE %s GLOB ?%s%s", table.getSqlTableName(), column.getSqlName(), getNotDeletedPart(), table.getOrderByPart());
		return getDatabase().executeSelect(sql, new Object[] { "*" + filter.replaceAll("([\\[\\]*?])", "[$1]") + "*" });
	}

	public Cursor getCursorFindWithLikeColumnCaseInsensitive(DatabaseColumn column, String filter) {
		String sql = String.format("SELECT * FROM %s WHERE UPPER(%s) LIKE UPPER(?) ESCAPE '\\'%s%s", table.getSqlTableName(), column.getSqlName(), getNotDeletedPart(), table.getOrderByPart());
		return getDatabase().executeSelect(sql, new Object[] { "%" + SQLUtils.escapeLikeWildcards(filter) + "%" });
	}

	public int countAll() {
		String sql = String.format("SELECT COUNT(*) FROM %s WHERE 1 = 1%s", table.getSqlTableName(), getNotDeletedPart());
		Long count = getDatabase().executeScalarAndGetLong(sql);
		return count == null ? 0 : count.intValue();
	}

	/**
	 * Columns in getColumns() order, which SELECT * then keeps (the sync serialiser reads by
	 * position).
	 */
	public QueryResult createTable() {
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE ").append(table.getSqlTableName()).append(" (");
		boolean singlePk = table.getPrimaryKeysColumns().size() == 1;
		for (int i = 0; i < table.getColumns().size(); i++) {
			DatabaseColumn column = table.getColumns().get(i);
			if (i > 0) {
				sql.append(", ");
			}
			sql.append(column.getSqlName()).append(" ").append(column.getSqliteType().getSqlName());
			if (column.isPk() && singlePk) {
				sql.append(" PRIMARY KEY");
			}
			if (!column.isNullable()) {
				sql.append(" NOT NULL");
			}
		}
		if (table.getPrimaryKeysColumns().size() > 1) {
			sql.append(", PRIMARY KEY (");
			for (int i = 0; i < table.getPrimaryKeysColumns().size(); i++) {
				sql.append(i > 0 ? ", " : "").append(table.getPrimaryKeysColumns().get(i).getSqlName());
			}
			sql.append(")");
		}
		sql.append(")");
		return getDatabase().executeUpdate(sql.toString());
	}

	public QueryResult dropTable() {
		return getDatabase().executeUpdate("DROP TABLE " + table.getSqlTableName());
	}

	public QueryResult dropTableIfExists() {
		return getDatabase().executeUpdate("DROP TABLE IF EXISTS " + table.getSqlTableName());
	}

	public QueryResult truncate() {
		return getDatabase().executeUpdate("DELETE FROM " + table.getSqlTableName());
	}

	public QueryResult alertTableAddingColumn(DatabaseColumn column) {
		return getDatabase().executeUpdate(String.format("ALTER TABLE %s ADD COLUMN %s %s", table.getSqlTableName(), column.getSqlName(), column.getSqliteType().getSqlName()));
	}

	/**
	 * The row with this key whatever its status (so a save or a sync finds a row it must update),
	 * built by the table's own reader. Null if there is none.
	 */
	public BaseTableObject findOneByPk(Object pk) {
		String sql = String.format("SELECT * FROM %s WHERE %s", table.getSqlTableName(), getPrimaryKeyWherePart());
		Cursor c = getDatabase().executeSelect(sql, pkArgs(pk));
		try {
			return c.moveToFirst() ? table.buildObjectFromNativeQueryCursor(c) : null;
		} finally {
			c.close();
		}
	}

	public boolean existsOneByPk(Object pk) {
		String sql = String.format("SELECT COUNT(*) FROM %s WHERE %s", table.getSqlTableName(), getPrimaryKeyWherePart());
		Cursor c = getDatabase().executeSelect(sql, pkArgs(pk));
		try {
			return c.moveToFirst() && c.getLong(0) > 0;
		} finally {
			c.close();
		}
	}

	private Object[] pkArgs(Object pk) {
		if (pk instanceof ArrayList) {
			return ((ArrayList<?>) pk).toArray();
		}
		return new Object[] { pk instanceof MDFTableKey ? ((MDFTableKey) pk).getValue() : pk };
	}

	/**
	 * The latest created, modified or deleted timestamp in the table; null when there is none.
	 */
	public Long getLastChange() {
		Long last = null;
		for (DatabaseColumn column : new DatabaseColumn[] { table.getCreatedAtColumn(), table.getModifiedAtColumn(), table.getDeletedAtColumn() }) {
			if (column != null) {
				Long value = getDatabase().executeScalarAndGetLong(String.format("SELECT MAX(%s) FROM %s", column.getSqlName(), table.getSqlTableName()));
				if (value != null && (last == null || value > last)) {
					last = value;
				}
			}
		}
		return last;
	}

	/**
	 * Statements are compiled per call, so none stays open.
	 */
	public void clearPreparedStatements() {
	}
}
