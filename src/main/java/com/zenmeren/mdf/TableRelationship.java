package com.zenmeren.mdf;

import java.util.ArrayList;

/**
 * A link between a primary-key table and a foreign-key table. Each link is declared on both
 * tables: OneToMany on the primary-key side, ManyToOne on the foreign-key side.
 */
public class TableRelationship {
	String name;
	String inverseName;
	TableRelationshipType type;
	CascadeType cascadeType;
	BaseTable foreignKeyTable;
	BaseTable primaryKeyTable;
	ArrayList<DatabaseColumn> primaryKeyColumns = new ArrayList<DatabaseColumn>();
	ArrayList<DatabaseColumn> foreignKeyColumns = new ArrayList<DatabaseColumn>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInverseName() {
		return inverseName;
	}

	public void setInverseName(String inverseName) {
		this.inverseName = inverseName;
	}

	public TableRelationshipType getType() {
		return type;
	}

	public void setType(TableRelationshipType type) {
		this.type = type;
	}

	public CascadeType getCascadeType() {
		return cascadeType;
	}

	public void setCascadeType(CascadeType cascadeType) {
		this.cascadeType = cascadeType;
	}

	public BaseTable getForeignKeyTable() {
		return foreignKeyTable;
	}

	public void setForeignKeyTable(BaseTable foreignKeyTable) {
		this.foreignKeyTable = foreignKeyTable;
	}

	public BaseTable getPrimaryKeyTable() {
		return primaryKeyTable;
	}

	public void setPrimaryKeyTable(BaseTable primaryKeyTable) {
		this.primaryKeyTable = primaryKeyTable;
	}

	public void addPrimaryKeyColumn(DatabaseColumn column) {
		this.primaryKeyColumns.add(column);
	}

	public void addForeignKeyColumn(DatabaseColumn column) {
		this.foreignKeyColumns.add(column);
	}

	public ArrayList<DatabaseColumn> getPrimaryKeyColumns() {
		return primaryKeyColumns;
	}

	public ArrayList<DatabaseColumn> getForeignKeyColumns() {
		return foreignKeyColumns;
	}

	/**
	 * The table the relationship leads to: the foreign-key table of a OneToMany, the primary-key
	 * table of a ManyToOne.
	 */
	public BaseTable getTargetTable() {
		return type == TableRelationshipType.OneToMany ? foreignKeyTable : primaryKeyTable;
	}

	/**
	 * The table the relationship is walked from (the other side of getTargetTable).
	 */
	public BaseTable getSourceTable() {
		return type == TableRelationshipType.OneToMany ? primaryKeyTable : foreignKeyTable;
	}

	/**
	 * The same link declared on the other table: its inverse name there, if it names a
	 * relationship of the opposite type over the same foreign key columns; otherwise the
	 * relationship of the opposite type over those columns. Null when the other side declares none.
	 */
	public TableRelationship getInverse() {
		BaseTable other = getTargetTable();
		if (other == null) {
			return null;
		}
		TableRelationship byName = inverseName != null ? other.getRelationshipByName(inverseName) : null;
		if (isInverseOf(byName)) {
			return byName;
		}
		for (TableRelationship candidate : other.getRelationshipsHash().values()) {
			if (isInverseOf(candidate)) {
				return candidate;
			}
		}
		return null;
	}

	private boolean isInverseOf(TableRelationship candidate) {
		return candidate != null && candidate != this && candidate.type != type
				&& candidate.primaryKeyTable == primaryKeyTable && candidate.foreignKeyTable == foreignKeyTable
				&& candidate.foreignKeyColumns.equals(foreignKeyColumns);
	}
}
