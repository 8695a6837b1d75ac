package com.zenmeren.mdf.sync.datachanges;

/**
 * The server id given to a row that this client inserted under a local (negative) id; sent by the
 * server as &lt;keyChange table="poi" oldId="-1" newId="57"/&gt; and applied by
 * BaseDatabase.processKeyChanges.
 */
public class SyncServerKeyChange {

	private String tableName;
	private Long oldId;
	private Long newId;

	public SyncServerKeyChange(String tableName, Long oldId, Long newId) {
		this.tableName = tableName;
		this.oldId = oldId;
		this.newId = newId;
	}

	/**
	 * The SQL name of the table.
	 */
	public String getTableName() {
		return tableName;
	}

	public Long getOldId() {
		return oldId;
	}

	public Long getNewId() {
		return newId;
	}

}
