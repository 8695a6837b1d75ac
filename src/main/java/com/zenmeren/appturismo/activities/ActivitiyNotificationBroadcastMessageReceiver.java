/*
 * Reacts to push notification broadcasts by showing an alert built from the JSON payload; when the
 * user accepts, it shows a progress dialog, runs a manual synchronization, and afterwards opens
 * the event or point-of-interest detail screen named by the payload's type and id if that record
 * is stored. Dialog work is posted through the supplied handler, and one progress dialog at a time
 * is tracked in a field so showing a new one hides the old.
 */
package com.zenmeren.appturismo.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.agenda.AgendaDetalleActivity;
import com.zenmeren.appturismo.model.EventTable;
import com.zenmeren.appturismo.model.POITable;
import com.zenmeren.appturismo.notificaciones.IManualSynchronizationListener;
import com.zenmeren.appturismo.notificaciones.ManualSynchronizationHelper;
import com.zenmeren.appturismo.poi.POIDetailActivity;
import com.zenmeren.commons.i18n.I18nUtils;

import org.json.JSONObject;

public class ActivitiyNotificationBroadcastMessageReceiver extends BroadcastReceiver {

	private Activity activity;
	/**
	 * All dialog work and the steps after synchronization are posted here, so they run on the
	 * handler's thread instead of directly inside onReceive or the synchronization callbacks.
	 */
	private Handler handler;
	
	/**
	 * Progress dialog currently shown, or null; showProgressDialog replaces it and
	 * hideProgressDialog clears it.
	 */
	private ProgressDialog currentDialog;
	
	public ActivitiyNotificationBroadcastMessageReceiver(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// a notification has arrived: report it to the user with a dialog
			JSONObject json = new JSONObject(intent.getExtras().getString("com.parse.Data"));
			// Payload keys: "type" and "id" pick the screen to open later, "t" gives the alert
			// title and aps.alert its text; an absent key leaves its value null.
			final String notificationType;
			if (json.has("type")) {
				notificationType = json.getString("type");
			} else {
				notificationType = null;
			}
			final String notificationId;
			if (json.has("id")) {
				notificationId = json.getString("id");
			} else {
				notificationId = null;
			}
			String smallMessage = null;
			String message = null;
			
			if (json.has("t")) {
				smallMessage = json.getString("t");
			}
			
			// Without an "aps" object the message becomes an empty string, while an "aps" object
			// lacking "alert" leaves it null.
			if (json.has("aps")) {
				JSONObject aps = json.getJSONObject("aps");
		    	if (aps.has("alert")) {
		    		message = aps.getString("alert");
				}
			} else {
				message = "";
			}
			
			final String dialogTitle = smallMessage;
	    	final String dialogMessage = message;
				
			if (intent != null) {
				intent.getExtras();
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Only the accept button starts the synchronization and the navigation
						// that follows it.
						AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_info).setTitle(dialogTitle).setMessage(dialogMessage).setNeutralButton(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								showProgressDialog(I18nUtils.getTranslatedResource(R.string.TR_LOADING_SPLASH_MSG), activity);
								// Success and error end the same way, hiding the dialog and
								// calling doOpenIfExists, which opens nothing when the record is
								// not stored.
								ManualSynchronizationHelper manualSynchronizationHelper = new ManualSynchronizationHelper(handler, new IManualSynchronizationListener() {
									@Override
									public void manualSynchronizationFinishedWithError() {
										handler.post(new Runnable() {
											@Override
											public void run() {
												hideProgressDialog();
												// Do open the activity if it exists and all synchronization tasks
												// are finished
												doOpenIfExists(activity, notificationType, notificationId);
											}
										});
									}
									@Override
									public void manualSynchronizationFinished() {
										handler.post(new Runnable() {
											@Override
											public void run() {
												hideProgressDialog();
												// Do open the activity if it exists and all synchronization tasks
												// are finished
												doOpenIfExists(activity, notificationType, notificationId);
											}
										});
									}
								});
								manualSynchronizationHelper.sync();
							}
						});
						dialog.show();
					}
				});
			}
		} catch (Exception e) {
			// Any failure while reading the payload, such as a missing extra or malformed JSON, is
			// printed and the notification is dropped without a dialog.
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens a screen only for type "event" or "poi", and only when the record is found by primary
	 * key; for example type "event" with id "42" looks up event 42 and starts
	 * AgendaDetalleActivity with EVENT_OID 42, while any other type is ignored.
	 */
	public void doOpenIfExists(Activity activity, String type, String strId) {
		try {
			Long id = Long.valueOf(strId);
			if (type != null) {
				if (type.equals("event")) {
					if (EventTable.getCurrent().findOneByPk(id) != null) {
						Intent sendIntent = new Intent(activity, AgendaDetalleActivity.class);
						sendIntent.putExtra("EVENT_OID", id);
						activity.startActivity(sendIntent);
					}
				} else if (type.equals("poi")) {
					if (POITable.getCurrent().findOneByPk(id) != null) {
						Intent sendIntent = new Intent(activity, POIDetailActivity.class);
						sendIntent.putExtra("POI_OID", id);
						activity.startActivity(sendIntent);
					}
				}
			}
		} catch (Exception e) {
			// Invalid id or failed lookup: nothing is opened
		}
	}
	
    public void showProgressDialog(String message, Activity activity) {
        showProgressDialog(message, activity, true);
    }
    
    /**
     * Any dialog already tracked is hidden first, so only one is kept; the new dialog is
     * indeterminate with an empty title.
     */
    protected void showProgressDialog(String message, Activity activity, boolean cancellable) {
    	if (currentDialog != null) {
    		hideProgressDialog();
    	}
        currentDialog = ProgressDialog.show(activity, "", message, true);
        currentDialog.setCancelable(cancellable);
    }

    /**
     * The field is cleared even when dismiss throws, so a second call does nothing.
     */
    public void hideProgressDialog() {
        if (currentDialog != null) {
        	try {
        		currentDialog.dismiss();
        	} catch (Exception e) {
        		// Doesn't matter the exception is thrown
        	}
            currentDialog = null;
        }
    }
    
    /**
     * Re-dispatches a notification delivered as an intent: the id comes from EVENT_OID or POI_OID
     * according to the type, and a missing extra yields -1, which is passed on as the string "-1".
     */
    public void doOpenIfExists(Activity activity, Intent sourceIntent) {
		String notificationType = sourceIntent.getStringExtra("EXTRA_NOTIFICATION_TYPE");
		if (notificationType.equals("event")) {
			doOpenIfExists(activity, notificationType, String.valueOf(sourceIntent.getLongExtra("EVENT_OID", -1)));
		} else if (notificationType.equals("poi")) {
			doOpenIfExists(activity, notificationType, String.valueOf(sourceIntent.getLongExtra("POI_OID", -1)));
		}
    }
}
