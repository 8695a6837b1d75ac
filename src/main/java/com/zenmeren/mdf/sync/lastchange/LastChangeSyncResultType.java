package com.zenmeren.mdf.sync.lastchange;

/**
 * Outcome of a last-change request: the code attribute of the server's response element.
 */
public enum LastChangeSyncResultType {
	SUCCESS,
	AUTH_ERROR,
	ERROR
}
