/*
 * Starts the app's screens and outside actions from one place. Detail launchers build explicit
 * intents that carry the object's oid under a fixed extra key for the target activity to read.
 * launchMenuActivity maps an option string to an activity. For the QR option it starts the zxing
 * scanner for a result, and processScanResult later interprets the scanned text. A code under the
 * app's QR base URL opens the POI or event it names, and any other code is opened as a URI.
 * launchActionForValue turns free text into a mail, dial or browser intent.
 */
package com.zenmeren.appturismo.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.CamaraActivity;
import com.zenmeren.appturismo.activities.ConfiguracionActivity;
import com.zenmeren.appturismo.activities.MainActivity;
import com.zenmeren.appturismo.agenda.AgendaActivity;
import com.zenmeren.appturismo.agenda.AgendaDetalleActivity;
import com.zenmeren.appturismo.datosinteres.DatosInteresListActivity;
import com.zenmeren.appturismo.eventinfo.IEventInfo;
import com.zenmeren.appturismo.favoritos.FavoritosListActivity;
import com.zenmeren.appturismo.meteo.MeteoListActivity;
import com.zenmeren.appturismo.model.AppInfo;
import com.zenmeren.appturismo.model.AppInfoTable;
import com.zenmeren.appturismo.model.Event;
import com.zenmeren.appturismo.model.EventTable;
import com.zenmeren.appturismo.model.EventTimeTable;
import com.zenmeren.appturismo.model.POI;
import com.zenmeren.appturismo.model.POICategory;
import com.zenmeren.appturismo.model.POITable;
import com.zenmeren.appturismo.model.PublicTransportLine;
import com.zenmeren.appturismo.model.PublicTransportLineImage;
import com.zenmeren.appturismo.model.Route;
import com.zenmeren.appturismo.poi.POIActivity;
import com.zenmeren.appturismo.poi.POIDetailActivity;
import com.zenmeren.appturismo.realidadaumentada.RAActivity;
import com.zenmeren.appturismo.rutas.RutasDetalleOSMActivity;
import com.zenmeren.appturismo.rutas.RutasListActivity;
import com.zenmeren.appturismo.transporte.TransportLineImageDetailActivity;
import com.zenmeren.appturismo.transporte.TransporteDetalleActivity;
import com.zenmeren.appturismo.transporte.TransporteListActivity;
import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.StringUtils;
import com.google.zxing.client.android.CaptureActivity;

import java.util.List;

public class Appin2IntentClassHelper {

	public static void launchDetalleRuta(Context c, Route ruta) {
		Intent i = new Intent(c, RutasDetalleOSMActivity.class);
		// ruta must be non-null, since getOid() is called on it. The target activity reads the id
		// from the ROUTE_ID extra.
		i.putExtra("ROUTE_ID", ruta.getOid());
		c.startActivity(i);
	}
	
	public static void launchDetallePublicTransportLine(Context c, PublicTransportLine ptl) {
		Intent i = new Intent(c, TransporteDetalleActivity.class);
		i.putExtra("TRANSPORT_LINE_ID", ptl.getOid());
		c.startActivity(i);
	}
	public static void launchDetallePublicTransportLineImagen(Context c, PublicTransportLineImage imagen) {
		Intent i = new Intent(c, TransportLineImageDetailActivity.class);
		i.putExtra("TRANSPORT_LINE_IMAGE_ID", imagen.getOid());
		c.startActivity(i);
	}
	
	public static void launchActionForValue(Context c, String value) {
		Intent intent = null;
		if (!StringUtils.isEmpty(value)) {
			value = value.trim();
			if (StringUtils.isEmailValid(value)) {
				intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				// EXTRA_EMAIL takes an array of recipients. Here it holds just the one address.
				intent.putExtra(Intent.EXTRA_EMAIL, new String[] {value});
			}
			else if (StringUtils.isValidPhoneNumber(value)) {
				
				intent = new Intent(Intent.ACTION_DIAL, 
		                Uri.parse("tel:"+value));
			}
			else if (StringUtils.isValidWeb(value)) {
				Uri web = Uri.parse(value);
				if(web.getScheme() != null){
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
				}
				else{
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"+value));
				}
				
			}
			
			if (intent != null) {
				// An ActivityNotFoundException is swallowed, so on a device with no mail, dialer
				// or browser app the call silently does nothing.
				try { c.startActivity(intent); } catch(ActivityNotFoundException e) {}
			}
		}
	}

	public static void launchMenuActivity(Activity context, String option) {
		Intent i =null;
		
		// option must be non-null because equalsIgnoreCase is called on it. Matching ignores case,
		// and any unknown option falls through to MainActivity.
		if (option.equalsIgnoreCase("OPTION_POI")) {
			i = new Intent(context, POIActivity.class);
		}
		else if (option.equalsIgnoreCase("OPTION_RUTAS")) {
			i = new Intent(context, RutasListActivity.class);
		}
		else if (option.equalsIgnoreCase("OPTION_FAVORITOS")) {
			i = new Intent(context, FavoritosListActivity.class);
		}
		else if (option.equalsIgnoreCase("OPTION_AGENDA")) {
			i = new Intent(context, AgendaActivity.class);
		}
		else if (option.equalsIgnoreCase("OPTION_TRANSPORTE")) {
			i = new Intent(context, TransporteListActivity.class);
		}
		else if (option.equalsIgnoreCase("OPTION_DATOS_INTERES")) {
			i = new Intent(context, DatosInteresListActivity.class);
		}
		else if (option.equalsIgnoreCase("OPTION_TIEMPO")) {
			i = new Intent(context, MeteoListActivity.class);
		}
		else if (option.equalsIgnoreCase("OPTION_QR")) {
			// The QR branch starts the scanner for a result (REQUEST_CODE_SCAN_QR) and leaves i
			// null. Because of that, the shared startActivity at the end skips it.
			Intent intent = new Intent(context, CaptureActivity.class);
			intent.setAction("com.google.zxing.client.android.SCAN");
			intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("INSTRUCTIONS_MESSAGE", I18nUtils.getTranslatedResource(R.string.TR_SCAN_INSTRUCCIONES));
			context.startActivityForResult(intent, Appin2StaticResources.REQUEST_CODE_SCAN_QR);
		}
		else if (option.equalsIgnoreCase("OPTION_RA")) {
			
				
			// Primero se chequea si Layar está instalado en el dispositivo.
			if(checkLayarInstallation(context)){

				//Layar is installed
				String layarURL ="layar://".concat(StringUtils.getStringNullSafe(AppInfoTable.getCurrent().getApplicationInfo().getLayarLayerName()));
				i = new Intent(Intent.ACTION_VIEW, Uri.parse(layarURL));
			}
			else {
				// Without the Layar app, the built-in augmented reality screen is used instead.
				i = new Intent(context, RAActivity.class);
			}
								
		}  
		else if (option.equalsIgnoreCase("OPTION_POSTAL")) {
			i = new Intent(context, CamaraActivity.class);
		}

		else if (option.equalsIgnoreCase("OPTION_CONFIGURACION")) {
			i = new Intent(context, ConfiguracionActivity.class);
		}
		else {
			i = new Intent(context, MainActivity.class);
		}
		
		if (i != null) {
			// With CLEAR_TOP, if the target activity is already in the task, the activities above
			// it are closed rather than stacking a new copy on top.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(i);
		}
	}


	public static void launchPOISubcategory(Context c, POICategory cat) {
		Intent i = new Intent(c, POIActivity.class);
		i.putExtra("CATEGORY_POI_OID", cat.getOid());
		// CLEAR_TOP lets an existing POIActivity be reused with the new category extra instead of
		// opening a new list on top.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		c.startActivity(i);
	}


	public static void launchDetallePOI(Context c, POI poi) {
		// A null poi is ignored without any message to the user.
		if (poi != null) {
			Intent intent = new Intent (c , POIDetailActivity.class);
			intent.putExtra("POI_OID", poi.getOid());
			c.startActivity(intent);
		}
	}

	public static void launchDetalleEventInfo(Context c, IEventInfo eventInfo) {
		// A null eventInfo or any other type fails both instanceof checks and launches nothing.
		// EventTimeTable is tested first, so an object matching both types takes the timetable
		// path.
		if (eventInfo instanceof EventTimeTable) {
			launchDetalleEventTimeTable(c, (EventTimeTable) eventInfo);
		}
		else if (eventInfo instanceof Event) {
			launchDetalleEvent(c, (Event) eventInfo);
		}
		
	}
	public static void launchDetalleEvent(Context c, Event event) {
		Intent intent = new Intent (c , AgendaDetalleActivity.class);
		// The event and timetable launchers open the same detail activity. The extra key
		// (EVENT_OID vs TIMETABLE_OID) tells it which kind of object the id belongs to.
		intent.putExtra("EVENT_OID", event.getOid());
		c.startActivity(intent);
	}
	public static void launchDetalleEventTimeTable(Context c, EventTimeTable eventTimeTable) {
		Intent intent = new Intent (c , AgendaDetalleActivity.class);
		intent.putExtra("TIMETABLE_OID", eventTimeTable.getOid());
		c.startActivity(intent);
	}
	


	private static boolean checkLayarInstallation(Context c) {

		boolean bLayar = false;

		String layarURL =
				"layar://".concat(StringUtils.getStringNullSafe(AppInfoTable.getCurrent().getApplicationInfo().getLayarLayerName()));
		Intent shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(layarURL));
		// Flags 0 queries every matching activity, including ones without the DEFAULT category.
		List<ResolveInfo> resInfo = c.getPackageManager().queryIntentActivities(shareIntent, 0); 
		if (!resInfo.isEmpty()){ 
			for (ResolveInfo resolveInfo : resInfo) { 
				if (resolveInfo.activityInfo.packageName.equalsIgnoreCase("com.layar")){
					bLayar = true;
				}
			}		    
		}

		return bLayar;
	}

	
	public static void processScanResult(Activity context, String scanCode) {
		AppInfo appInfo = AppInfoTable.getCurrent().getApplicationInfo();
		String appUrlSchema = null;
		// appUrlSchema stays null when there is no app info or no QR base. scanCode is then always
		// treated as an outside URI.
		if (appInfo != null && !StringUtils.isEmpty(appInfo.getQrHttpBase())) {
			appUrlSchema = appInfo.getQrHttpBase();
		}
		if (!StringUtils.isEmpty(appUrlSchema) && scanCode.startsWith(appUrlSchema)) {
			// Example: with base B, the code B + "poi/42" gives parts ["poi", "42"], which opens
			// POI 42. Parts beyond the second are ignored. A code with fewer than two parts, or an
			// object type other than poi or event, does nothing.
			String[] parts = scanCode.substring(appUrlSchema.length()).split("/");
			if (parts.length >= 2) {
				try {
					String objectPart = parts[0];
					String idPart = parts[1];
					if (objectPart.equals("poi")) {
						// A non-numeric id throws NumberFormatException here and reaches the catch
						// below, which shows the incorrect-code toast.
						Long idObject = Long.parseLong(idPart);
						POI poi = (POI) POITable.getCurrent().findOneByPk(idObject);
						if (poi == null) {
							Toast.makeText(context, I18nUtils.getTranslatedResource(R.string.TR_POI_NO_DISPONIBLE), Toast.LENGTH_LONG).show();
						}
						else {
							
							Appin2IntentClassHelper.launchDetallePOI(context, poi);
							// The scan is tracked only after a POI was found and its detail screen
							// launched. A null name is recorded through getStringNullSafe.
							TrackerManager.getInstance().trackEvent("QR_SCAN", "QR_SCAN_POI", StringUtils.getStringNullSafe(poi.getName()));
						}
					}
					else if (objectPart.equals("event")) {
						Long idObject = Long.parseLong(idPart);
						Event event = (Event) EventTable.getCurrent().findOneByPk(idObject);
						if (event == null) {
							Toast.makeText(context, I18nUtils.getTranslatedResource(R.string.TR_EVENTO_NO_DISPONIBLE), Toast.LENGTH_LONG).show();
						}
						else {
							// As for POIs, a missing event shows a toast, and a found event is
							// launched and then tracked under QR_SCAN_EVENT.
							Appin2IntentClassHelper.launchDetalleEvent(context, event);
							TrackerManager.getInstance().trackEvent("QR_SCAN", "QR_SCAN_EVENT", StringUtils.getStringNullSafe(event.getName()));
						}
					}
				} 
				catch (Exception e) {
					Toast.makeText(context, I18nUtils.getTranslatedResource(R.string.TR_ERROR_ESCANEAR_CODIGO_INCORRECTO), Toast.LENGTH_LONG).show();
				}
			}
		}
		else {
			try {
				
				// A code outside the app's base is handed to whatever app handles it. If no
				// handler exists or the text does not parse, the catch shows a short
				// incorrect-code toast.
				Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(scanCode));
				context.startActivity(myIntent);
			} catch (Exception e) {
				Toast.makeText(context, context.getString(R.string.TR_ERROR_ESCANEAR_CODIGO_INCORRECTO), Toast.LENGTH_SHORT).show();
			}
		}
	}

}
