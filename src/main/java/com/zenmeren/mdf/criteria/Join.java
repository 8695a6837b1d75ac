package com.zenmeren.mdf.criteria;

import com.zenmeren.mdf.BaseTable;
import com.zenmeren.mdf.DatabaseColumn;
import com.zenmeren.mdf.TableRelationship;

/**
 * One join of a Criteria, walking a relationship from a table already in the query to its target.
 * With fetch, the target's columns are selected and its objects are attached to the results.
 */
public class Join {
	public enum JoinType {
		INNER, LEFT
	}

	private TableRelationship relationship;
	private JoinType joinType;
	private boolean fetch;
	private Boolean useObjectCache;

	Join(TableRelationship relationship, JoinType joinType, boolean fetch) {
		this.relationship = relationship;
		this.joinType = joinType;
		this.fetch = fetch;
	}

	public TableRelationship getRelationship() {
		return relationship;
	}

	public boolean isFetch() {
		return fetch;
	}

	/**
	 * Null means the criteria's own setting applies.
	 */
	public Boolean getUseObjectCache() {
		return useObjectCache;
	}

	public BaseTable getSourceTable() {
		return relationship.getSourceTable();
	}

	public BaseTable getTargetTable() {
		return relationship.getTargetTable();
	}

	public String getSourceTableAlias() {
		return getSourceTable().getDefaultCriteriaAlias();
	}

	public String getTargetTableAlias() {
		return getTargetTable().getDefaultCriteriaAlias();
	}

	/**
	 * " INNER JOIN target ON fk = pk [AND target.status != 'D']". The status test sits in the ON
	 * clause, so a LEFT JOIN to rows that are all deleted still keeps the source row.
	 */
	String toSql(boolean excludeDeleted) {
		BaseTable target = getTargetTable();
		StringBuilder sql = new StringBuilder();
		sql.append(joinType == JoinType.LEFT ? " LEFT JOIN " : " INNER JOIN ");
		sql.append(Criteria.fromPart(target, getTargetTableAlias()));
		sql.append(" ON ");
		for (int i = 0; i < relationship.getForeignKeyColumns().size(); i++) {
			DatabaseColumn fk = relationship.getForeignKeyColumns().get(i);
			DatabaseColumn pk = relationship.getPrimaryKeyColumns().get(i);
			if (i > 0) {
				sql.append(" AND ");
			}
			sql.append(fk.getSqlColumnNameWithTableName()).append(" = ").append(pk.getSqlColumnNameWithTableName());
		}
		if (excludeDeleted && target.getStatusColumn() != null) {
			sql.append(" AND ").append(Criteria.notDeletedCondition(target, getTargetTableAlias()));
		}
		return sql.toString();
	}
}
