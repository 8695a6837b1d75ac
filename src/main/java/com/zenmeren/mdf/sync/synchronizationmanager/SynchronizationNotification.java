package com.zenmeren.mdf.sync.synchronizationmanager;

import java.io.Serializable;

/**
 * The extra (SynchronizationManager.SYNC_BROADCAST_EXTRA) of the local broadcast that a
 * SynchronizationManager sends (SYNC_BROADCAST_INTENT); its type tells what happened.
 */
public class SynchronizationNotification implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String NOTIFICATION_UPDATE_DID_FINISH = "NOTIFICATION_UPDATE_DID_FINISH";

	private String type;

	public SynchronizationNotification(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

}
