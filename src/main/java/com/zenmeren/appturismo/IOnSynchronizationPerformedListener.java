/*
 * Two callbacks report a synchronization outcome: plain success, or an error message.
 */
package com.zenmeren.appturismo;

public interface IOnSynchronizationPerformedListener {

	void onSynchronizationPerformed();

	void onSynchronizationPerformedWithErrors(String message);
	
}
