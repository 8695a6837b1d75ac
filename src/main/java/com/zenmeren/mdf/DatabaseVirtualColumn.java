package com.zenmeren.mdf;

/**
 * A column of a virtual (full text) table that copies a column of the source table.
 */
public class DatabaseVirtualColumn extends DatabaseColumn {
	protected DatabaseColumn sourceColumn;

	public DatabaseColumn getSourceColumn() {
		return sourceColumn;
	}

	public void setSourceColumn(DatabaseColumn sourceColumn) {
		this.sourceColumn = sourceColumn;
	}
}
