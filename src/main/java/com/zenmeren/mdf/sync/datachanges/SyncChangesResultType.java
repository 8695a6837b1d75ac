package com.zenmeren.mdf.sync.datachanges;

/**
 * Outcome of a data exchange with sync.php or partial-sync.php.
 */
public enum SyncChangesResultType {
	SUCCESS,
	AUTH_ERROR,
	ERROR
}
