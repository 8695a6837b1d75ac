/*
 * Offers to download a route's pending files after first measuring how big they are. startFlow
 * replaces the listener on the application's shared FileDownloaderSizeService, shows a progress
 * dialog and then starts the size calculation on a new thread. When the size is known,
 * doAskToDownload asks the user to confirm, and the answer goes to the IRutasDownloadHelper
 * listener as startDownloadRoute or cancelDownloadRoute. A failed calculation is reported through
 * errorDownloadingRoute. When the route has no pending items, nothing happens and no listener
 * method is called.
 */
package com.zenmeren.appturismo.rutas;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.model.Route;
import com.zenmeren.commons.downloader.FileDownloadItem;
import com.zenmeren.commons.downloader.size.FileDownloaderSizeService;
import com.zenmeren.commons.downloader.size.IFileDownloaderSizeServiceListener;
import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.utils.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class RutasDownloadHelper {

	private Activity activity;
	private Route route;
	private IRutasDownloadHelper listener;
	private Handler handler;

	/**
	 * Set only inside the posted runnable, so it is null until the dialog has been shown.
	 */
	protected ProgressDialog pd;

	public RutasDownloadHelper(Activity activity, Handler handler, Route route, IRutasDownloadHelper listener) {
		this.activity = activity;
		this.route = route;
		this.listener = listener;
		this.handler = handler;
	}

	public void startFlow() {
		if(route.getPendingDownloadItems().size() != 0) {
			final FileDownloaderSizeService fileDownloadSizeService = 
					AppTurismoApplication.getCurrent().getFileDownloaderSizeService();
			// The service is shared, so this replaces any earlier listener; it is set before the
			// calculation starts so the results reach this helper.
			fileDownloadSizeService.setListener(new IFileDownloaderSizeServiceListener() {
				@Override
				public void successCalculatingSizes(FileDownloaderSizeService service, long totalSize,
						HashMap<FileDownloadItem, Long> sizeByItem) {
					// Nos aseguramos que cerramos el dialogo de calculando tamaño
					dismissDialog();

					// Preguntamos si el usuario quiere descargar los mapas
					doAskToDownload(totalSize);
				}

				@Override
				public void errorCalculatingSizes(FileDownloaderSizeService service, String errorMessage,
						ArrayList<FileDownloadItem> downloadItems) {
					// Nos aseguramos que cerramos el dialogo de calculando tamaño
					dismissDialog();

					listener.errorDownloadingRoute(errorMessage);
				}
			});

			// Arrancamos el calculo de mapas

			handler.post(new Runnable() {
				@Override
				public void run() {
					// The dialog is shown before the worker thread starts, so pd is already set
					// when a callback dismisses it.
					pd = ProgressDialog.show(activity, I18nUtils.getTranslatedResource(R.string.TR_CALCULANDO_TAMANYO_DESCARGA), 
							I18nUtils.getTranslatedResource(R.string.TR_LOADING_SPLASH_MSG));
					// Cancelling only closes the dialog; the calculation keeps running and its
					// callback still fires.
					pd.setCancelable(true);

					Thread t = new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// Calculamos el tamaño y el resto de cosas en segundo plano
								fileDownloadSizeService.calculateSize(route.getPendingDownloadItems());							
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

					t.start();
				}
			});
		}
	}

	/**
	 * Can be called from the size service's callback thread; building the dialog is posted to the
	 * handler.
	 */
	public void doAskToDownload(final long totalSize) {
		// totalSize is in whatever unit SizeUtils.sizeToString expects and is shown in readable
		// form inside the translated question.
		final String message = String.format(I18nUtils.getTranslatedResourceForFormat(R.string.TR_TAMANYO_DESCARGA_ES_FORMAT_DESEA_CONTINUAR),
				SizeUtils.sizeToString(totalSize));

		handler.post(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(I18nUtils.getTranslatedResource(R.string.TR_DESCARGAR_RUTA))
				.setMessage(message)
				.setPositiveButton(I18nUtils.getTranslatedResource(R.string.TR_DESCARGAR),
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// El usuario ha pulsado en descargar
						// Damos via libre a la descarga
						listener.startDownloadRoute();
					}
				})
				.setNegativeButton(I18nUtils.getTranslatedResource(R.string.TR_CANCELAR), 
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// El usuario ha decidido no continuar
						listener.cancelDownloadRoute();
					}
				})
				.show();
			}
		});
	}

	/**
	 * Safe to call before the dialog exists, because pd is checked for null first.
	 */
	protected void dismissDialog() {
		if(pd != null) {
			pd.dismiss();
		}
	}

}
