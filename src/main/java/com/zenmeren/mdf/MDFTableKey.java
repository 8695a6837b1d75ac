package com.zenmeren.mdf;

/**
 * An integer key of a table. A local (negative) id that the server has replaced reads as the new
 * id, through the table's ids hash.
 */
public class MDFTableKey {
	private Long value;
	private BaseTable table;

	public MDFTableKey(Long value, BaseTable table) {
		this.value = value;
		this.table = table;
	}

	public Long getValue() {
		if (table != null && value != null) {
			Long newValue = table.getIdsHash().get(value);
			if (newValue != null) {
				return newValue;
			}
		}
		return value;
	}

	@Override
	public String toString() {
		return String.valueOf(getValue());
	}

	@Override
	public int hashCode() {
		Long v = getValue();
		return v == null ? 0 : v.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof MDFTableKey)) return false;
		Long v = getValue();
		Long other = ((MDFTableKey) obj).getValue();
		return v == null ? other == null : v.equals(other);
	}
}
