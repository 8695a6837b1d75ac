package com.zenmeren.mdf;

/**
 * How a table takes part in the sync with the MDF server: Read tables are downloaded, Write tables
 * uploaded, ReadWrite both, None stay local.
 */
public enum TableSyncMode {
	TableSyncModeNone, TableSyncModeRead, TableSyncModeWrite, TableSyncModeReadWrite
}
