package com.zenmeren.mdf.sync.datachanges;

/**
 * A record that the server could not merge with the local change, handed to
 * ISynchronizationManagerListener.dataSyncFinishedWithConflicts.
 */
public class SyncConflict {

}
