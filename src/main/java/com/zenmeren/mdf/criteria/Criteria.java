package com.zenmeren.mdf.criteria;

import com.zenmeren.mdf.BaseTable;
import com.zenmeren.mdf.BaseVirtualTable;
import com.zenmeren.mdf.DatabaseColumn;
import com.zenmeren.mdf.DatabaseVirtualColumn;
import com.zenmeren.mdf.SortColumn;
import com.zenmeren.mdf.TableRelationship;

import java.util.ArrayList;

/**
 * A select over one table, with joins along its relationships, a where clause built from
 * Criterion operands (joined with AND), an order and optionally only some columns. Every table is
 * aliased by its SQL name, which is also how Criterion names columns. Rows whose status is 'D'
 * (soft deleted) are left out for every table that has a status column.
 */
public class Criteria {

	private BaseTable sourceTable;
	private String sourceTableAlias;
	private Criterion where = new Criterion();
	private ArrayList<Join> joins = new ArrayList<Join>();
	private ArrayList<DatabaseColumn> selectColumns = new ArrayList<DatabaseColumn>();
	private ArrayList<SortColumn> orderColumns;
	private boolean useObjectCache;

	public Criteria(BaseTable from) {
		setFrom(from);
		where.setOperator(CriterionOperator.AND);
	}

	/**
	 * A copy: later changes to either criteria do not reach the other.
	 */
	public Criteria(Criteria other) {
		setFrom(other.sourceTable);
		where.setOperator(other.where.getOperator());
		where.getOperands().addAll(other.where.getOperands());
		where.getArguments().addAll(other.where.getArguments());
		joins.addAll(other.joins);
		selectColumns.addAll(other.selectColumns);
		if (other.orderColumns != null) {
			orderColumns = new ArrayList<SortColumn>(other.orderColumns);
		}
		useObjectCache = other.useObjectCache;
	}

	public void setFrom(BaseTable from) {
		this.sourceTable = from;
		this.sourceTableAlias = from.getDefaultCriteriaAlias();
	}

	public BaseTable getSourceTable() {
		return sourceTable;
	}

	public String getSourceTableAlias() {
		return sourceTableAlias;
	}

	public ArrayList<Join> getJoins() {
		return joins;
	}

	public boolean isUseObjectCache() {
		return useObjectCache;
	}

	public void addWhere(Criterion criterion) {
		where.addOperand(criterion);
	}

	public void addWhereEquals(DatabaseColumn column, Object value) {
		where.addOperandEquals(column, value);
	}

	public void addWhereInListLong(DatabaseColumn column, ArrayList<Long> values) {
		where.addOperandInListLong(column, values);
	}

	public void addWhereNotInListString(DatabaseColumn column, ArrayList<String> values) {
		where.addOperandNotInListString(column, values);
	}

	public void addWhereIsNull(DatabaseColumn column) {
		where.addOperandIsNull(column);
	}

	public void addWhereIsNotNull(DatabaseColumn column) {
		where.addOperandIsNotNull(column);
	}

	public void addWhereMatch(DatabaseVirtualColumn column, String matchValue) {
		where.addOperandMatch(column, matchValue);
	}

	public void addWhereMatch(BaseVirtualTable virtualTable, String matchValue) {
		where.addOperandMatch(virtualTable, matchValue);
	}

	public Join addInnerJoin(TableRelationship relationship) {
		return addInnerJoin(relationship, false);
	}

	public Join addInnerJoin(TableRelationship relationship, boolean fetch) {
		Join join = new Join(relationship, Join.JoinType.INNER, fetch);
		joins.add(join);
		return join;
	}

	public Join addLeftJoin(TableRelationship relationship) {
		Join join = new Join(relationship, Join.JoinType.LEFT, false);
		joins.add(join);
		return join;
	}

	/**
	 * Replaces the order (by default the source table's sort columns).
	 */
	public void setOrderBy(DatabaseColumn column, boolean asc) {
		orderColumns = new ArrayList<SortColumn>();
		orderColumns.add(new SortColumn(column, asc));
	}

	public void clearSelectColumns() {
		selectColumns.clear();
	}

	/**
	 * Once any is added, only the added columns are selected, in the order added.
	 */
	public void addSelect(DatabaseColumn column) {
		selectColumns.add(column);
	}

	/**
	 * Columns are named "alias_column" (the names that BaseTable reads objects by).
	 */
	public SqlWithArgs buildSelect() {
		return build(false);
	}

	/**
	 * As buildSelect, plus the source key as "_id" for a CursorAdapter.
	 */
	public SqlWithArgs buildSelectForCursor() {
		return build(true);
	}

	/**
	 * "SELECT alias.pk FROM ... WHERE ...", without order, for deleting the rows this criteria
	 * finds. With excludeDeleted false, soft deleted rows are found too.
	 */
	public SqlWithArgs buildSelectOfPrimaryKey(boolean excludeDeleted) {
		StringBuilder sql = new StringBuilder("SELECT ");
		sql.append(qualified(sourceTableAlias, sourceTable.getPrimaryKeysColumns().get(0)));
		ArrayList<Object> args = new ArrayList<Object>();
		appendFromWhere(sql, args, excludeDeleted);
		return new SqlWithArgs(sql.toString(), args);
	}

	private SqlWithArgs build(boolean forCursor) {
		StringBuilder sql = new StringBuilder("SELECT ");
		ArrayList<String> columns = new ArrayList<String>();
		if (!selectColumns.isEmpty()) {
			for (DatabaseColumn column : selectColumns) {
				String alias = column.getTable().getDefaultCriteriaAlias();
				columns.add(qualified(alias, column) + " AS " + column.getCriteriaAliasWithTableCriteriaAlias(alias));
			}
		} else {
			addAllColumns(columns, sourceTable, sourceTableAlias);
			for (Join join : joins) {
				if (join.isFetch()) {
					addAllColumns(columns, join.getTargetTable(), join.getTargetTableAlias());
				}
			}
		}
		if (forCursor) {
			columns.add(qualified(sourceTableAlias, sourceTable.getPrimaryKeysColumns().get(0)) + " AS _id");
		}
		for (int i = 0; i < columns.size(); i++) {
			if (i > 0) {
				sql.append(", ");
			}
			sql.append(columns.get(i));
		}
		ArrayList<Object> args = new ArrayList<Object>();
		appendFromWhere(sql, args, true);
		sql.append(orderByPart());
		return new SqlWithArgs(sql.toString(), args);
	}

	private void appendFromWhere(StringBuilder sql, ArrayList<Object> args, boolean excludeDeleted) {
		sql.append(" FROM ").append(fromPart(sourceTable, sourceTableAlias));
		for (Join join : joins) {
			sql.append(join.toSql(excludeDeleted));
		}
		ArrayList<String> conditions = new ArrayList<String>();
		String whereSql = render(where);
		if (whereSql != null) {
			conditions.add(whereSql);
			args.addAll(where.getArguments());
		}
		if (excludeDeleted && sourceTable.getStatusColumn() != null) {
			conditions.add(notDeletedCondition(sourceTable, sourceTableAlias));
		}
		for (int i = 0; i < conditions.size(); i++) {
			sql.append(i == 0 ? " WHERE " : " AND ").append(conditions.get(i));
		}
	}

	private String orderByPart() {
		ArrayList<SortColumn> order = orderColumns != null ? orderColumns : sourceTable.getSortColumns();
		if (order == null || order.isEmpty()) {
			return "";
		}
		StringBuilder sql = new StringBuilder(" ORDER BY ");
		for (int i = 0; i < order.size(); i++) {
			SortColumn sortColumn = order.get(i);
			if (i > 0) {
				sql.append(", ");
			}
			sql.append(sortColumn.getColumn().getSqlColumnNameWithTableName()).append(sortColumn.isAsc() ? " ASC" : " DESC");
		}
		return sql.toString();
	}

	/**
	 * The SQL of a criterion: its operands in parentheses, joined by its operator. Null when it has
	 * no operands.
	 */
	private static String render(Criterion criterion) {
		if (criterion.isEmpty()) {
			return null;
		}
		String operator = criterion.getOperator() == CriterionOperator.OR ? " OR " : " AND ";
		StringBuilder sql = new StringBuilder();
		for (Object operand : criterion.getOperands()) {
			String part = operand instanceof Criterion ? render((Criterion) operand) : String.valueOf(operand).trim();
			if (part == null) {
				continue;
			}
			if (sql.length() > 0) {
				sql.append(operator);
			}
			sql.append("(").append(part).append(")");
		}
		return sql.length() > 0 ? sql.toString() : null;
	}

	private static void addAllColumns(ArrayList<String> columns, BaseTable table, String alias) {
		for (DatabaseColumn column : table.getColumns()) {
			columns.add(qualified(alias, column) + " AS " + column.getCriteriaAliasWithTableCriteriaAlias(alias));
		}
	}

	private static String qualified(String alias, DatabaseColumn column) {
		return alias + "." + column.getSqlName();
	}

	static String fromPart(BaseTable table, String alias) {
		return table.getSqlTableName().equals(alias) ? alias : table.getSqlTableName() + " AS " + alias;
	}

	static String notDeletedCondition(BaseTable table, String alias) {
		return String.format("%s.%s != '%s'", alias, table.getStatusColumn().getSqlName(), BaseTable.STATUS_VALUE_DELETED);
	}
}
