/*
 * Holds only string constants: one code value, screen names, and event categories with their
 * events. Each GA_CATEGORY_X_EVENT_... value is listed after its category GA_CATEGORY_X. There is
 * no state or logic. Every field is a static final String set from a literal, so Java copies its
 * value into each class that reads it at compile time. After changing a value, those classes must
 * be recompiled to see it.
 */
package com.zenmeren.appturismo.analytics;

public class AppAnalyticsConstants {
	
	/**
	 * Code string kept as a literal so that, like every other field here, it is a compile-time
	 * constant.
	 */
	public static final String GA_CODE = "UA-00000000-0";
	
	/**
	 * Screen names. Each value is the constant's name without the GA_SCREEN_ prefix, for example
	 * GA_SCREEN_POI_MAPA is "POI_MAPA".
	 */
	public static final String GA_SCREEN_POI_LIST = "POI_LIST";
	public static final String GA_SCREEN_POI_DETALLE = "POI_DETALLE";
	public static final String GA_SCREEN_POI_FILTRO = "POI_FILTRO";
	public static final String GA_SCREEN_POI_MAPA = "POI_MAPA";
	public static final String GA_SCREEN_AGENDA = "AGENDA";
	public static final String GA_SCREEN_AGENDA_CALENDAR = "AGENDA_CALENDAR";
	public static final String GA_SCREEN_AGENDA_DETALLE = "AGENDA_DETALLE";
	public static final String GA_SCREEN_FAVORITOS_POI = "FAVORITOS_POI";
	public static final String GA_SCREEN_FAVORITOS_RUTAS = "FAVORITOS_RUTAS";
	public static final String GA_SCREEN_RUTAS = "RUTAS";
	public static final String GA_SCREEN_RUTA_DETALLE = "RUTA_DETALLE";
	public static final String GA_SCREEN_TRANSPORTE = "TRANSPORTE";
	public static final String GA_SCREEN_TRANSPORTE_DETALLE = "TRANSPORTE_DETALLE";
	public static final String GA_SCREEN_DATOS_INTERES = "DATOS_INTERES";
	public static final String GA_SCREEN_METEOROLOGIA = "METEOROLOGIA";
	public static final String GA_SCREEN_POSTAL = "POSTAL";
	public static final String GA_SCREEN_REALIDAD_AUMENTADA = "REALIDAD_AUMENTADA";
	
	/**
	 * Category names, each followed by the event names grouped under it.
	 */
	public static final String GA_CATEGORY_POI = "POI";
	public static final String GA_CATEGORY_POI_EVENT_POI_MAIN_CATEGORY = "POI_MAIN_CATEGORY";
	public static final String GA_CATEGORY_POI_EVENT_POI_COMO_LLEGAR = "POI_COMO_LLEGAR";
	public static final String GA_CATEGORY_POI_EVENT_POI_ESCUCHAR_AUDIO = "POI_ESCUCHAR_AUDIO";
	public static final String GA_CATEGORY_POI_EVENT_POI_VER_VIDEO = "POI_VER_VIDEO";
	/**
	 * Same string as GA_SCREEN_POI_DETALLE. Nothing in this class tells the event apart from the
	 * screen name.
	 */
	public static final String GA_CATEGORY_POI_EVENT_POI_DETALLE = "POI_DETALLE";
	public static final String GA_CATEGORY_POI_EVENT_POI_BUSCAR = "POI_BUSCAR";
	public static final String GA_CATEGORY_POI_EVENT_POI_MI_POSICION = "POI_MI_POSICION";
	public static final String GA_CATEGORY_EVENTOS = "EVENTOS";
	public static final String GA_CATEGORY_EVENTOS_EVENT_EVENTO_COMO_LLEGAR = "EVENTO_COMO_LLEGAR";
	public static final String GA_CATEGORY_EVENTOS_EVENT_EVENTO_VER_VIDEO = "EVENTO_VER_VIDEO";
	public static final String GA_CATEGORY_EVENTOS_EVENT_EVENTO_ANYADIR_CAL = "EVENTO_ANYADIR_CAL";
	public static final String GA_CATEGORY_EVENTOS_EVENT_EVENTO_DETALLE = "EVENTO_DETALLE";
	public static final String GA_CATEGORY_EVENTOS_EVENT_EVENTO_BUSCAR = "EVENTO_BUSCAR";
	public static final String GA_CATEGORY_FAVORITOS = "FAVORITOS";
	public static final String GA_CATEGORY_FAVORITOS_EVENT_FAVORITOS_POI_ON = "FAVORITOS_POI_ON";
	public static final String GA_CATEGORY_FAVORITOS_EVENT_FAVORITOS_POI_OFF = "FAVORITOS_POI_OFF";
	/**
	 * Same string as GA_SCREEN_RUTAS. TRANSPORTE and POSTAL likewise repeat their screen names.
	 */
	public static final String GA_CATEGORY_RUTAS = "RUTAS";
	public static final String GA_CATEGORY_RUTAS_EVENT_RUTAS_VER = "RUTAS_VER";
	/**
	 * These two events sit in the RUTAS block, but their names carry the FAVORITOS category
	 * prefix.
	 */
	public static final String GA_CATEGORY_FAVORITOS_EVENT_FAVORITOS_RUTA_ON = "FAVORITOS_RUTA_ON";
	public static final String GA_CATEGORY_FAVORITOS_EVENT_FAVORITOS_RUTA_OFF = "FAVORITOS_RUTA_OFF";
	public static final String GA_CATEGORY_TRANSPORTE = "TRANSPORTE";
	public static final String GA_CATEGORY_TRANSPORTE_EVENT_TRANSPORTE_VER_DETALLE = "TRANSPORTE_VER_DETALLE";
	public static final String GA_CATEGORY_POSTAL = "POSTAL";
	public static final String GA_CATEGORY_POSTAL_EVENT_POSTAL_TAKE_PHOTO = "POSTAL_TAKE_PHOTO";
	public static final String GA_CATEGORY_POSTAL_EVENT_POSTAL_CHANGE_CAM = "POSTAL_CHANGE_CAM";
	public static final String GA_CATEGORY_POSTAL_EVENT_POSTAL_SAVE_PHOTO = "POSTAL_SAVE_PHOTO";
	/**
	 * Scanning events, split into whether the scan led to a POI or to an event.
	 */
	public static final String GA_CATEGORY_QR_SCAN = "QR_SCAN";
	public static final String GA_CATEGORY_QR_SCAN_EVENT_QR_SCAN_POI = "QR_SCAN_POI";
	public static final String GA_CATEGORY_QR_SCAN_EVENT_QR_SCAN_EVENT = "QR_SCAN_EVENT";
	/**
	 * Sharing events for the three kinds of content: POI, event and postal.
	 */
	public static final String GA_CATEGORY_SHARE = "SHARE";
	public static final String GA_CATEGORY_SHARE_EVENT_SHARE_POI = "SHARE_POI";
	public static final String GA_CATEGORY_SHARE_EVENT_SHARE_EVENT = "SHARE_EVENT";
	public static final String GA_CATEGORY_SHARE_EVENT_SHARE_POSTAL = "SHARE_POSTAL";
	
}
