package com.zenmeren.mdf;

/**
 * One column of a table's default order.
 */
public class SortColumn {
	private DatabaseColumn column;
	private boolean asc;

	public SortColumn(DatabaseColumn column, boolean asc) {
		this.column = column;
		this.asc = asc;
	}

	public DatabaseColumn getColumn() {
		return column;
	}

	public boolean isAsc() {
		return asc;
	}
}
