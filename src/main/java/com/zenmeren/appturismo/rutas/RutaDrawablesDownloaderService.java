/*
 * Downloads the route's pending drawable files and tells a listener whether the download worked.
 * Running the task calls startDownload from doInBackground, which builds a new FileDownloadManager
 * over the items from getPendingDrawablesDownloadItems. The manager's callbacks come back to this
 * class, and the terminal ones pass true or false to the listener.
 */
package com.zenmeren.appturismo.rutas;

import android.os.AsyncTask;
import android.util.Log;

import com.zenmeren.appturismo.IOnRouteDrawablesDownloadListener;
import com.zenmeren.appturismo.model.Route;
import com.zenmeren.commons.downloader.FileDownloadItem;
import com.zenmeren.commons.downloader.FileDownloadManager;
import com.zenmeren.commons.downloader.IFileDownloadManagerListener;

import java.util.ArrayList;

public class RutaDrawablesDownloaderService extends AsyncTask<Void, Void, Void> implements IFileDownloadManagerListener {
	
	private FileDownloadManager m_fdManager;
	private ArrayList<FileDownloadItem> m_fdItems = new ArrayList<FileDownloadItem>();
	private Route m_ruta;
	private IOnRouteDrawablesDownloadListener m_ddListener;
	
	
	public RutaDrawablesDownloaderService(Route ruta, IOnRouteDrawablesDownloadListener ddListener) {		
		m_ruta = ruta;
		m_ddListener = ddListener;
	}

	public void startDownload() {	
		prepareItemsToDownload();		
		// m_fdManager is replaced on each call with a manager that reports to this object.
		m_fdManager = new FileDownloadManager(this);
		m_fdManager.addDownloadItemsAndStartDownload(m_fdItems);		
	}
	
	private void prepareItemsToDownload() {
        m_fdItems = m_ruta.getPendingDrawablesDownloadItems();
	}
	
	/**
	 * Replaces the listener that the finish callbacks notify; with a null listener the result is
	 * not reported.
	 */
	public void setDrawablesDownloadListener(IOnRouteDrawablesDownloadListener ddListener) {
		m_ddListener = ddListener;
	}

	/**
	 * success is true only from downloadFinished; the error, stop and finished-with-errors
	 * callbacks all report false.
	 */
	private void processFinished(boolean success) {
		if (m_ddListener != null)
			m_ddListener.onDrawablesDownloaded(success);
	}
	
	@Override
	public void downloadStarted(int numItemToUpload) {}

	@Override
	public void downloadProcessChanged(int numItemsDownloaded) {}
	

	/**
	 * Byte progress is ignored; this task reports only the outcome.
	 */
	@Override
	public void downloadProgressChanged(long bytesDownloaded, long totalBytes) {
		
	}

	@Override
	public void downloadItemSuccess(FileDownloadItem downloadItem) {
        Log.d("AppTurismoIN2", "downloadItemSuccess: " + downloadItem.getRemotePath());
	}

	@Override
	public void downloadItemError(FileDownloadItem downloadItem) {
        Log.d("AppTurismoIN2", "downloadItemError: " + downloadItem.getRemotePath());
	}

	@Override
	public void downloadFinished() {
        Log.d("AppTurismoIN2", "downloadFinished");
        processFinished(true);
	}

	@Override
	public void downloadFinishedWithNumErrors(int numErrors) {
        Log.d("AppTurismoIN2", "downloadFinishedWithErrors");
        processFinished(false); 
	}

	@Override
	public void downloadStopped() {
        Log.d("AppTurismoIN2", "downloadStopped");
        processFinished(false);	
	}

	@Override
	public void downloadError(String message) {
        Log.d("AppTurismoIN2", "downloadError: " + message);
        processFinished(false);
    }

	@Override
	protected Void doInBackground(Void... params) {
		startDownload();		
		return null;
	}

	
}
