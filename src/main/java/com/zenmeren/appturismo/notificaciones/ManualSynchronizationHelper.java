/*
 * Runs one on-demand update through the application's shared synchronization manager and reports
 * the outcome to a caller-supplied listener. sync() attaches an inner callback object to the
 * manager and only then starts the update, so events raised as soon as the update begins reach the
 * helper. Progress events are only logged. Terminal events go to one of two finish methods, which
 * detach the callback, reapply the app configuration to the manager and then tell the listener, if
 * any, whether the run succeeded.
 */
package com.zenmeren.appturismo.notificaciones;

import android.os.Handler;

import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.mdf.sync.datachanges.SyncConflict;
import com.zenmeren.mdf.sync.synchronizationmanager.ISynchronizationManagerListener;
import com.zenmeren.mdf.sync.synchronizationmanager.SynchronizationManager;

import java.util.ArrayList;

public class ManualSynchronizationHelper
{
    private IManualSynchronizationListener listener;
    /**
     * Created once in the constructor so that the same instance is passed to both add and remove
     * on the manager.
     */
    private ManualSynchronizationHelperSynchronizationListener synchronizationListener;
    private Handler m_Handler;
    
    public ManualSynchronizationHelper(Handler m_Handler, IManualSynchronizationListener listener)
    {
    	this.m_Handler = m_Handler;
        this.listener = listener;
        this.synchronizationListener = new ManualSynchronizationHelperSynchronizationListener();
    }
    
    public void sync()
    {
        // Registration must come before startUpdate, or events fired early in the update could be
        // missed.
        registerAsSynchronizationListener();
        AppTurismoApplication.getInstance().getSynchronizationManager().startUpdate();
    }
    
    protected void synchronizationFinished() 
    {
        // Detach first, so each sync() call pairs its single registration with a removal.
        unregisterAsSynchronizationListener();
        // Runs on both the success and the error path, before the listener is told, so the
        // listener always sees a reconfigured manager.
        AppTurismoApplication.getInstance().configureSynchronizationManagerWithAppInfo();
        // A null listener is allowed; the finish then only does the cleanup above.
        if (listener != null) 
        {
            listener.manualSynchronizationFinished();
        }
    }
    
    protected void synchronizationFinishedWithError() 
    {
        unregisterAsSynchronizationListener();
        AppTurismoApplication.getInstance().configureSynchronizationManagerWithAppInfo();
        if (listener != null) 
        {
            listener.manualSynchronizationFinishedWithError();
        }
    }

    protected void registerAsSynchronizationListener() 
    {
        AppTurismoApplication.getInstance().getSynchronizationManager().addISynchronizationManagerListener(synchronizationListener);
    }

    protected void unregisterAsSynchronizationListener() 
    {
        AppTurismoApplication.getInstance().getSynchronizationManager().removeISynchronizationManagerListener(synchronizationListener);
    }
    
    // Callbacks
    
    class ManualSynchronizationHelperSynchronizationListener implements ISynchronizationManagerListener 
    {
        
        public void didStartSynchronization(SynchronizationManager sm) 
        {
            LogUtils.d("startsync");
        }

        public void didFileSyncDownloadFinished(SynchronizationManager sm) 
        {
        	LogUtils.d("filesyncdownload");
        }

        public void didFileSyncUploadFinished(SynchronizationManager sm) 
        {
			LogUtils.d("filesyncupload");
		}

        /**
         * Only logs; completion is decided by the data-sync callbacks below, not by this event.
         */
        public void didFinishSinchronization(SynchronizationManager sm) 
        {
			LogUtils.d("finishsincronization");
		}

		/**
		 * Failing to fetch the sync timestamp ends the run as an error.
		 */
		public void failRetrieveSyncTimestamp(SynchronizationManager sm, String errorMessage) 
		{
			LogUtils.d("failretrievesync");
			synchronizationFinishedWithError();
		}

		public void dataSyncAuthError(SynchronizationManager sm) 
        {

		}

		/**
		 * Success, data already up to date and no local changes to send all count as a successful
		 * finish.
		 */
		public void dataSynSuccess(SynchronizationManager sm, int numChangesSent, int numChangesReceived) 
		{
			synchronizationFinished();
		}

		public void dataSyncError(SynchronizationManager sm, String errorMessage) 
		{
			LogUtils.d("dataSyncError");
			synchronizationFinishedWithError();
		}

		/**
		 * Conflicts are reported to the listener as a plain error; the conflict list is not passed
		 * on.
		 */
		public void dataSyncFinishedWithConflicts(SynchronizationManager sm, ArrayList<SyncConflict> conflicts) 
		{
			LogUtils.d("dataSyncConflicts");
			synchronizationFinishedWithError();
		}

		public void dataIsUpToDate(SynchronizationManager sm) 
		{
			synchronizationFinished();
		}
		
		public void dataSyncNotDoneBecauseNoLocalChanges(SynchronizationManager sm) 
		{
			synchronizationFinished();
		}

		/**
		 * The start and count callbacks below only log progress.
		 */
		public void fileSyncStarted(SynchronizationManager sm, int numDownloads, int numUploads) 
		{
			LogUtils.d("filesyncstarted");
		}

		public void fileSyncDownloadStarted(SynchronizationManager sm, int numDownloads) 
		{
			LogUtils.d("filesyncdownload");
		}

		public void fileSyncUploadStarted(SynchronizationManager sm, int numUploads) 
		{
			LogUtils.d("filesyncupload");
		}

		/**
		 * The error totals are not forwarded; any file-sync error ends the run with an error.
		 */
		public void fileSyncDownloadFinishedWithErrors(SynchronizationManager sm, int totalDownloadErrors) 
		{
			LogUtils.d("filesyncdownloadfinished");
			synchronizationFinishedWithError();
		}

		public void fileSyncUploadFinishedWithErrors(SynchronizationManager sm, int totalUploadErrors) 
		{
			LogUtils.d("filesyncuploadfinished");
			synchronizationFinishedWithError();
		}

		public void fileSyncFinishedWithError(SynchronizationManager sm, String errorMessage) 
		{
			LogUtils.d("filesyncfinished");
			synchronizationFinishedWithError();
		}
	}
}
