/*
 * Holds the app's shared constants: menu option keys and other fixed string keys, date patterns, a
 * scan request code and time units. A lazily created singleton builds two maps keyed by the same
 * eleven MENU_OPTION_* constants, one holding translated titles and one holding drawable icon ids.
 * Static helpers turn Date values into day-month, day-month-time or time strings, and split a
 * count of seconds into hours and minutes. The singleton and the static formatters share no state.
 */
package com.zenmeren.appturismo.util;

import com.zenmeren.appturismo.R;
import com.zenmeren.commons.i18n.I18nUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class Appin2StaticResources {

	public static final String EXTRA_EVENT_OID = "EVENT_OID";
	public static final String EXTRA_POI_OID = "POI_OID";
	public static final String EXTRA_CATEGORY_POI_OID = "CATEGORY_POI_OID";
	public static final String EXTRA_EVENT_TIMETABLE_OID = "TIMETABLE_OID";
	public static final String EXTRA_GALERIA_DETALLE_POSITION = "GALERIA_DETALLE_POSITION";
	public static final String EXTRA_FORCE_CLOSE = "EXTRA_FORCE_CLOSE";
	public static final String EXTRA_TRANSPORT_LINE_IMAGE_ID = "TRANSPORT_LINE_IMAGE_ID";
	public static final String EXTRA_TRANSPORT_LINE_ID = "TRANSPORT_LINE_ID";
	public static final String EXTRA_ROUTE_ID = "ROUTE_ID";
	public static final String EXTRA_VIDEO_SOURCE = "VIDEO_SOURCE";
	public static final String EXTRA_NOTIFICATION_TITLE = "EXTRA_NOTIFICATION_TITLE";
	public static final String EXTRA_NOTIFICATION_MESSAGE = "EXTRA_NOTIFICATION_MESSAGE";
	public static final String EXTRA_NOTIFICATION_TYPE = "EXTRA_NOTIFICATION_TYPE";

	public static final String EXTRA_NEW_NOTIFICATION_INTENT = "com.zenmeren.appturismo.UPDATE_STATUS";
	
	/**
	 * Patterns for the three static formatters below; "dd MMMM" gives a two-digit day and the full
	 * month name, for example "05 March" in an English default locale.
	 */
	protected static final String DATE_FORMAT = "dd MMMM";
	protected static final String DATE_FORMAT_DATE_WITH_TIME = "dd MMMM HH:mm";
	protected static final String DATE_FORMAT_TIME = "HH:mm";
	
	public static final int REQUEST_CODE_SCAN_QR = 1024;
	
	/**
	 * 3600 seconds; both second-splitting helpers divide by it.
	 */
	public static final int SECONDS_IN_HOUR = 60*60;
	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds.
	 */
	public static final long DAY = 86400000L; //milisegundos en un dia
	
	public static final String NOTIFICACIONES_ID = "id";
	public static final String NOTIFICACIONES_TITLE = "t";
	public static final String NOTIFICACIONES_APS = "aps";
	public static final String NOTIFICACIONES_TYPE = "type";
	public static final String NOTIFICACIONES_MESSAGE = "alert";
	public static final String NOTIFICACIONES_TYPE_TEXT = "text";
	
	public static final String NOTIFICACIONES_TYPE_EVENT = "event";
	public static final String NOTIFICACIONES_TYPE_POI = "poi";
	
	//scan
	public static final String APP_SCAN_OBJECT_POI = "poi";
	public static final String APP_SCAN_OBJECT_EVENT = "event";
	
	public static final String MENU_OPTION_RUTAS = "OPTION_RUTAS";
	public static final String MENU_OPTION_POI = "OPTION_POI";
	public static final String MENU_OPTION_FAVORITOS = "OPTION_FAVORITOS";
	public static final String MENU_OPTION_AGENDA = "OPTION_AGENDA";
	public static final String MENU_OPTION_RA = "OPTION_RA";
	public static final String MENU_OPTION_QR = "OPTION_QR";
	public static final String MENU_OPTION_POSTAL = "OPTION_POSTAL";
	public static final String MENU_OPTION_TRANSPORTE = "OPTION_TRANSPORTE";
	public static final String MENU_OPTION_TIEMPO = "OPTION_TIEMPO";
	public static final String MENU_OPTION_DATOS_INTERES = "OPTION_DATOS_INTERES";
	public static final String MENU_OPTION_CONFIGURACION = "OPTION_CONFIGURACION";

	/**
	 * Assigned in the constructor as well as in getInstance, so it is set as soon as the first
	 * instance exists.
	 */
	private static Appin2StaticResources _INSTANCE;
	/**
	 * Both maps use the same eleven MENU_OPTION_* keys: one maps each key to its translated title,
	 * the other to its drawable resource id.
	 */
	private HashMap<String, String> hashMenuTitles = new HashMap<String, String>();
	private HashMap<String, Integer> hashMenuIcons = new HashMap<String, Integer>();
	/**
	 * Built once when the class loads, using the device's default locale for month names.
	 */
	private static DateFormat dateFormatter = new SimpleDateFormat(DATE_FORMAT);
	private static DateFormat dateWithTimeFormatter = new SimpleDateFormat(DATE_FORMAT_DATE_WITH_TIME);
	private static DateFormat timeFormatter = new SimpleDateFormat(DATE_FORMAT_TIME);

	private Appin2StaticResources() {
		_INSTANCE = this;
		populateHashes();
	}

	/**
	 * The instance is created on the first call and returned unchanged on every later call.
	 */
	public final static Appin2StaticResources getInstance() {
		if (_INSTANCE == null) {
			_INSTANCE = new Appin2StaticResources();
		}
		return _INSTANCE;
	}

	/**
	 * Each title is looked up through I18nUtils at call time, so calling this again rebuilds the
	 * titles from the current translations.
	 */
	public void populateHashes() {

		// Each rebuild starts from an empty map, so the map ends up holding exactly the entries
		// listed here.
		hashMenuTitles.clear();
		hashMenuTitles.put(Appin2StaticResources.MENU_OPTION_RUTAS, I18nUtils.getTranslatedResource(R.string.TR_MENU_TITLE_RUTAS));
		hashMenuTitles.put(MENU_OPTION_POI, I18nUtils.getTranslatedResource(R.string.TR_MENU_TITLE_POI));
		hashMenuTitles.put(MENU_OPTION_FAVORITOS, I18nUtils.getTranslatedResource(R.string.TR_MENU_TITLE_FAVORITOS));
		hashMenuTitles.put(MENU_OPTION_AGENDA, I18nUtils.getTranslatedResource(R.string.TR_MENU_TITLE_AGENDA));
		hashMenuTitles.put(MENU_OPTION_RA, I18nUtils.getTranslatedResource(R.string.TR_MENU_TITLE_RA));
		hashMenuTitles.put(MENU_OPTION_QR, I18nUtils.getTranslatedResource(R.string.TR_MENU_TITLE_QR));
		hashMenuTitles.put(MENU_OPTION_POSTAL, I18nUtils.getTranslatedResource(R.string.TR_MENU_TITLE_POSTAL));
		hashMenuTitles.put(MENU_OPTION_TRANSPORTE, I18nUtils.getTranslatedResource(R.string.TR_MENU_TITLE_TRANSPORTE));
		hashMenuTitles.put(MENU_OPTION_TIEMPO, I18nUtils.getTranslatedResource(R.string.TR_MENU_TITLE_TIEMPO));
		hashMenuTitles.put(MENU_OPTION_DATOS_INTERES, I18nUtils.getTranslatedResource(R.string.TR_MENU_TITLE_DATOS_INTERES));
		hashMenuTitles.put(MENU_OPTION_CONFIGURACION, I18nUtils.getTranslatedResource(R.string.TR_MENU_CONFIGURACION));

		hashMenuIcons.clear();
		hashMenuIcons.put(MENU_OPTION_RUTAS, R.drawable.ic_menulat_rutas);
		hashMenuIcons.put(MENU_OPTION_POI, R.drawable.ic_menulat_poi);
		hashMenuIcons.put(MENU_OPTION_FAVORITOS, R.drawable.ic_menulat_favoritos);
		hashMenuIcons.put(MENU_OPTION_AGENDA, R.drawable.ic_menulat_agenda);
		hashMenuIcons.put(MENU_OPTION_RA, R.drawable.ic_menulat_ra);
		hashMenuIcons.put(MENU_OPTION_QR, R.drawable.ic_menulat_qr);
		hashMenuIcons.put(MENU_OPTION_POSTAL, R.drawable.ic_menulat_postal);
		hashMenuIcons.put(MENU_OPTION_TRANSPORTE, R.drawable.ic_menulat_transporte);
		hashMenuIcons.put(MENU_OPTION_TIEMPO, R.drawable.ic_menulat_tiempo);
		hashMenuIcons.put(MENU_OPTION_DATOS_INTERES, R.drawable.ic_menulat_datosinteres);
		hashMenuIcons.put(MENU_OPTION_CONFIGURACION, R.drawable.ic_menulat_configura);

	}

	/**
	 * Returns the live map, not a copy, so a caller's changes are seen by every other caller until
	 * populateHashes runs again.
	 */
	public HashMap<String, String> getMenuTitles() {
		return hashMenuTitles;
	}

	public HashMap<String, Integer> getMenuIcons() {
		return hashMenuIcons;
	}
	
	public static String getFormattedDate(Date date) {
		return dateFormatter.format(date);
	}
	
	/**
	 * Formats the seconds as zero-padded "HH:mm" and drops leftover seconds; for example, 3725
	 * gives h = 1 and m = (3725 - 3600) / 60 = 2, so the result is "01:02".
	 */
	public static String getFormattedHour(Integer seconds) {
		int h = seconds/SECONDS_IN_HOUR; //horas
		// Takes away the whole hours, then turns the remainder into whole minutes by integer
		// division.
		int m = (seconds - h*SECONDS_IN_HOUR)/60; //los minutos restantes
		return String.format("%02d", h) + ":" + String.format("%02d", m);
	}
	
	public static String getFormattedDateWithTime(Date date) {
		return dateWithTimeFormatter.format(date);
	}
	
	public static String getFormattedTime(Date date) {
		return timeFormatter.format(date);
	}
	
	/**
	 * Devuelve las horas completas o los minutos restantes de la hora en curso
	 * @param seconds segundos transcurridos en el dia
	 * @param hours true para obtener las horas, false para los minutos
	 */
	public static int getHourOrMinuteFromSeconds(Integer seconds, boolean hours) {
		// Uses the same split as getFormattedHour; for example, 5400 gives h = 1 and m = 30, so
		// the result is 1 when hours is true and 30 when it is false.
		int h = seconds/SECONDS_IN_HOUR; //horas
		int m = (seconds - h*SECONDS_IN_HOUR)/60; //los minutos restantes
		return hours?h:m;
	}

}
