package com.zenmeren.appturismo.rutas;

/**
 * Callbacks for downloading and building a route: start, failure with a message, and cancellation.
 */
public interface IRutasDownloadHelper {

	/**
	 * Método que se llama cuando se empieza la descarga y creación de la ruta
	 */
	public void startDownloadRoute();

	/**
	 * Método que se llama cuando se ha producido algún tipo de problema al descargar y crear la ruta
	 */
	public void errorDownloadingRoute(String message);
	
	/**
	 * Método que se llama para cancelar la descarga y creación de la ruta
	 */
	public void cancelDownloadRoute();
}
