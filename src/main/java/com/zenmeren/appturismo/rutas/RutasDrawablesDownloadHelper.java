/*
 * Starts downloading a route's pending drawable files without asking the user, once their total
 * size has been measured. startFlow calls cancelDownloadRoute at once when nothing is pending.
 * Otherwise it sets its listener on the shared FileDownloaderSizeService, shows a progress dialog
 * and runs the calculation on a new thread. Both size callbacks are posted to the handler, where
 * the dialog is closed and startDownloadRoute or errorDownloadingRoute is called; the measured
 * size itself is ignored.
 */
package com.zenmeren.appturismo.rutas;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.model.Route;
import com.zenmeren.commons.downloader.FileDownloadItem;
import com.zenmeren.commons.downloader.size.FileDownloaderSizeService;
import com.zenmeren.commons.downloader.size.IFileDownloaderSizeServiceListener;
import com.zenmeren.commons.i18n.I18nUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class RutasDrawablesDownloadHelper {

	private Activity activity;
	private Route route;
	private IRutasDownloadHelper listener;
	private Handler handler;

	protected ProgressDialog pd;

	public RutasDrawablesDownloadHelper(Activity activity, Handler handler, Route route, IRutasDownloadHelper listener) {
		this.activity = activity;
		this.route = route;
		this.listener = listener;
		this.handler = handler;
	}

	public void startFlow() {
		System.out.println("StartFlow");
		// An empty list is reported as a cancel straight away, with no dialog and no size
		// calculation.
		if(route.getPendingDrawablesDownloadItems().size() == 0) {
			listener.cancelDownloadRoute();
		} else {
			final FileDownloaderSizeService fileDownloadSizeService = 
					AppTurismoApplication.getCurrent().getFileDownloaderSizeService();
			fileDownloadSizeService.setListener(new IFileDownloaderSizeServiceListener() {
				@Override
				public void successCalculatingSizes(FileDownloaderSizeService service, long totalSize,
						HashMap<FileDownloadItem, Long> sizeByItem) {
					// Posted so the dialog is closed and the listener runs on the handler's
					// thread, whatever thread the service calls back on.
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Nos aseguramos que cerramos el dialogo de calculando tamaño
							dismissDialog();

							// Arrancamos la descarga sin preguntar al usuario
							listener.startDownloadRoute();
						}
					});
				}

				@Override
				public void errorCalculatingSizes(FileDownloaderSizeService service, final String errorMessage,
						ArrayList<FileDownloadItem> downloadItems) {
					// errorMessage is final so the posted runnable can pass it on.
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Nos aseguramos que cerramos el dialogo de calculando tamaño
							dismissDialog();

							listener.errorDownloadingRoute(errorMessage);
						}
					});
				}
			});

			// Arrancamos el calculo de mapas

			handler.post(new Runnable() {
				@Override
				public void run() {
					pd = ProgressDialog.show(activity, I18nUtils.getTranslatedResource(R.string.TR_CALCULANDO_TAMANYO_DESCARGA), 
							I18nUtils.getTranslatedResource(R.string.TR_LOADING_SPLASH_MSG));
					// Cancelling only closes the dialog; the calculation still finishes and still
					// starts the download.
					pd.setCancelable(true);

					// The size calculation runs on a background thread right after the dialog is
					// shown; results are posted back to the handler.
					new Thread(new Runnable() {
						@Override
						public void run() {
							fileDownloadSizeService.calculateSize(route.getPendingDrawablesDownloadItems());
						}
					}).start();
				}
			});
		}
	}

	/**
	 * pd is null until the posted runnable has shown the dialog, hence the check.
	 */
	protected void dismissDialog() {
		if(pd != null) {
			pd.dismiss();
		}
	}

}
