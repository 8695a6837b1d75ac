/*
 * Callback contract for reporting how a manual synchronization run ended.
 */
package com.zenmeren.appturismo.notificaciones;

public interface IManualSynchronizationListener 
{
	public void manualSynchronizationFinished();
	public void manualSynchronizationFinishedWithError();
}
