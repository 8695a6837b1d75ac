package com.zenmeren.mdf.sync.datachanges.partialsync;

import java.util.ArrayList;

/**
 * The tables (SQL names) whose rows a partial sync asks the server for.
 */
public class PartialSyncChangesRequest {

	private ArrayList<String> tableNames;

	public PartialSyncChangesRequest(ArrayList<String> tableNames) {
		this.tableNames = tableNames;
	}

	public ArrayList<String> getTableNames() {
		return tableNames;
	}

}
