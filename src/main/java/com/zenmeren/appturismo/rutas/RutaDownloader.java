/*
 * Drives a route download in the foreground. startDownload takes the route's pending items, shows
 * a modal progress dialog and hands the items to a FileDownloadManager that calls back into this
 * class. Progress callbacks rewrite the dialog message as a percentage through a Handler. The four
 * terminal callbacks dismiss the dialog and report true only from downloadFinished, and false from
 * the error, stopped and finished-with-errors callbacks.
 */
package com.zenmeren.appturismo.rutas;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.zenmeren.appturismo.IOnRouteDownloadRequested;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.model.Route;
import com.zenmeren.commons.downloader.FileDownloadItem;
import com.zenmeren.commons.downloader.FileDownloadManager;
import com.zenmeren.commons.downloader.IFileDownloadManagerListener;
import com.zenmeren.commons.i18n.I18nUtils;

import java.util.ArrayList;

/**
 * Downloads a route's pending files with a progress dialog and reports the result to the
 * listener that it is given, if any.
 */
public class RutaDownloader implements IFileDownloadManagerListener {
	
	private static final String DOWNLOAD_TEMP_SUFFIX = "_downloadtmp";
	
	private Context m_Context;
	private FileDownloadManager m_fdManager;
	private ProgressDialog m_pdDownload;
	private Route m_ruta;
	private IOnRouteDownloadRequested m_routeDownloadRequest;
	/**
	 * Handler() binds to the Looper of the thread that creates this object, so progress updates
	 * run on that thread; construct it on the UI thread.
	 */
	private Handler m_Handler = new Handler();
	private ArrayList<FileDownloadItem> m_fdItems = new ArrayList<FileDownloadItem>();	
	
	public RutaDownloader(Context ctx, Route ruta, IOnRouteDownloadRequested routeDownloadRequest) {
		m_Context = ctx;
		m_fdManager = new FileDownloadManager(this);
		m_ruta = ruta;
		m_routeDownloadRequest = routeDownloadRequest;
	}
	
	public void startDownload() {	
		prepareItemsToDownload();
		// The dialog is shown before downloading starts so that progress callbacks find
		// m_pdDownload set.
		m_pdDownload = ProgressDialog.show(m_Context, I18nUtils.getTranslatedResource(R.string.TR_DESCARGAR_RUTA), "");
		m_fdManager.addDownloadItemsAndStartDownload(m_fdItems);
	}
	
	public void dismissDialog() {
		if (m_pdDownload != null) {
			m_pdDownload.dismiss();
		}
	}
	
	private void prepareItemsToDownload() {
        m_fdItems = m_ruta.getPendingDownloadItems();
	}

	private void processFinished(boolean success) {
        // The dialog is dismissed before the listener is told. A null listener just skips the
        // report.
        dismissDialog();
        if (m_routeDownloadRequest != null) {
        	m_routeDownloadRequest.onRouteDownloadFinished(success);
        }
	}
	
	/**
	 * Start and item-count events need no handling here; only byte progress and the end of the
	 * download change the dialog.
	 */
	@Override
	public void downloadStarted(int numItemToUpload) {}

	@Override
	public void downloadProcessChanged(int numItemsDownloaded) {}
	

	@Override
	public void downloadProgressChanged(long bytesDownloaded, long totalBytes) {
		// Percentage of bytes received, truncated to an int: 512 of 2048 bytes gives 0.25 * 100 =
		// 25.
		final int porcentaje = (int) ((bytesDownloaded*1.0f/totalBytes*1.0f)*100);
		
		// Cambiamos el mensaje en la siguiente iteración del UIThread
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				m_pdDownload.setMessage(String.format(I18nUtils.getTranslatedResourceForFormat(R.string.TR_DESCARGA_EN_CURSO_FORMAT), porcentaje));
				
			}
		});		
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
	
	

}
