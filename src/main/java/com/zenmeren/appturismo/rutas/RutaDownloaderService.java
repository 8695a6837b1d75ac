/*
 * Downloads a route's pending files in the background and reports progress in a system
 * notification instead of a dialog. onHandleIntent runs on the IntentService worker thread. With
 * no network it posts a toast; otherwise it loads the Route named by the ROUTE_ID extra, builds
 * the notification and starts a FileDownloadManager whose callbacks update that same notification.
 * The notification builder and manager are created before startDownload because the progress and
 * finish callbacks use them.
 */
package com.zenmeren.appturismo.rutas;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.model.Route;
import com.zenmeren.appturismo.model.RouteTable;
import com.zenmeren.commons.downloader.FileDownloadItem;
import com.zenmeren.commons.downloader.FileDownloadManager;
import com.zenmeren.commons.downloader.IFileDownloadManagerListener;
import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.utils.NetworkUtils;

import java.util.ArrayList;

public class RutaDownloaderService extends IntentService implements IFileDownloadManagerListener {
	
	private FileDownloadManager m_fdManager;
	/**
	 * Created with the service object, which the system builds on the main thread, so posted
	 * Runnables such as the no-network toast run there.
	 */
	private Handler m_Handler = new Handler();
	private NotificationCompat.Builder m_Builder;
	private ArrayList<FileDownloadItem> m_fdItems = new ArrayList<FileDownloadItem>();
	/**
	 * One fixed id is used for every notify call, so each progress update and the final message
	 * replace the same notification.
	 */
	private int m_lNotificationID = 100100;
	private NotificationManager m_notiManager;
	/**
	 * Last percentage shown. It is reset to 0 on each startDownload so that a new download starts
	 * updating from scratch.
	 */
	private int m_iLastProgress = 0;
	private Route m_ruta;
	
	public RutaDownloaderService() {
		super("RutaDownloaderService");
	}

	public void startDownload() {	
		prepareItemsToDownload();		
		m_fdManager = new FileDownloadManager(this);
		m_iLastProgress = 0;
		m_fdManager.addDownloadItemsAndStartDownload(m_fdItems);		
	}
	
	private void prepareItemsToDownload() {
        m_fdItems = m_ruta.getPendingDownloadItems();
	}

	private void processFinished(boolean success) {
		// setProgress(0, 0, false) removes the progress bar. The same finished text is shown
		// whatever value success has.
		m_Builder.setContentText(I18nUtils.getTranslatedResource(R.string.TR_DESCARGA_FINALIZADA)).setProgress(0, 0, false);
		m_notiManager.notify(m_lNotificationID, m_Builder.build()); 	
	}
	
	@Override
	public void downloadStarted(int numItemToUpload) {}

	@Override
	public void downloadProcessChanged(int numItemsDownloaded) {}
	

	@Override
	public void downloadProgressChanged(long bytesDownloaded, long totalBytes) {
		// Same truncated percentage as in RutaDownloader; for example, 512 of 2048 bytes gives 25.
		final int porcentaje = (int) ((bytesDownloaded*1.0f/totalBytes*1.0f)*100);
		// The notification is reissued only when the whole percentage rises, so a download gives
		// at most about 100 updates rather than one per callback.
		if (porcentaje > m_iLastProgress) {
	        // The raw byte counts are cast to int, so the bar's maximum and value are in bytes,
	        // not percent.
	        m_Builder.setProgress((int) totalBytes, (int) bytesDownloaded, false);  
	        // Issues the notification
	        m_notiManager.notify(m_lNotificationID, m_Builder.build()); 	        
	        m_iLastProgress =  porcentaje; 
		}	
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
	protected void onHandleIntent(Intent intent) {
		if (NetworkUtils.isNetworkAvailable(this) == false) {
			m_Handler.post(new Runnable() {				
				@Override
				public void run() {
					Toast.makeText(getApplicationContext(), I18nUtils.getTranslatedResource(R.string.TR_ERROR_NO_NETWORK), Toast.LENGTH_LONG).show();						
				}
			});
		} else {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				// A missing extra, or a route id not found in RouteTable, leaves m_ruta unchanged,
				// and no download starts while it is null.
				if (extras.containsKey("ROUTE_ID")) {
					Long routeID = extras.getLong("ROUTE_ID");
					if (routeID != null)  {
						m_ruta = (Route) RouteTable.getCurrent().findOneByPk(routeID);						
					}
				}
			}
			if (m_ruta != null) {
				m_notiManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				m_Builder = new NotificationCompat.Builder(this);
				m_Builder.setContentTitle(I18nUtils.getTranslatedResource(R.string.TR_DESCARGAR_RUTA))
				    .setContentText(I18nUtils.getTranslatedResource(R.string.TR_DESCARGA_EN_CURSO))
				    .setSmallIcon(R.drawable.ic_menulat_rutas);
				startDownload();		
			}
		}
	}

	
}
