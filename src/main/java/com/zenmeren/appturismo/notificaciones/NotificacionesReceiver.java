/*
 * Handles incoming push broadcasts. When the app is in the foreground, the same intent is
 * rebroadcast locally for an in-app component to show; otherwise a status-bar notification is
 * built from the push payload. The payload is a JSON string in the "com.parse.Data" extra, with
 * optional "type", "id", "t" (title) and "aps.alert" fields. The type decides which extras go on
 * the intent that launches SplashActivity: no type gives a text notification, while "event" and
 * "poi" also carry the parsed id. Any exception during parsing or building is caught and printed,
 * and nothing is posted.
 */
package com.zenmeren.appturismo.notificaciones;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.SplashActivity;
import com.zenmeren.commons.utils.LogUtils;

import org.json.JSONObject;

public class NotificacionesReceiver extends BroadcastReceiver 
{
    private static final String TAG = "NotificacionesReceiver";
    
    @Override
    public void onReceive(Context context, Intent intent) 
    {
    	// The foreground check picks between an in-app dialog path and a system notification.
    	if (AppTurismoApplication.getInstance().isApplicationInForeground()) 
    	{
    		LogUtils.d("showNotificationDialog");
    		showNotificationDialog(context, intent);
    	} 
    	else 
    	{
    		LogUtils.d("createStatusNotification");
    		createStatusNotification(context, intent);
    	}
    }

	public void showNotificationDialog(Context context, Intent intent) 
	{
		// Only receivers registered with LocalBroadcastManager for this intent's action will get
		// it; nothing is posted to the status bar.
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	@SuppressWarnings("deprecation")
	public void createStatusNotification(Context context, Intent intent) 
	{
        try
        {
        	intent.getAction();
        	intent.getExtras().getString("com.parse.Channel");
        	// Malformed payload JSON throws JSONException here, which the catch below absorbs.
        	JSONObject json = new JSONObject(intent.getExtras().getString("com.parse.Data"));
        	String recordType = null;
        	if (json.has("type")) 
        	{
        		recordType = json.getString("type");
        	}
        	String objectId = null;
        	if (json.has("id")) 
        	{
        		objectId = json.getString("id");
        	}
			String title = null;
			if (json.has("t")) 
			{
				title = json.getString("t");
			}
			// Alert has three states: with no "aps" object it stays "", with "aps.alert" it is
			// that text, and with "aps" but no "alert" it is null. For example, {"aps":{}} gives
			// null, so no message extra is added.
			String alert = "";
			if (json.has("aps")) 
			{
				JSONObject aps = json.getJSONObject("aps");
				if (aps.has("alert")) 
				{
					alert = aps.getString("alert");
				}
				else
				{
					alert = null;
				}
			}

			NotificationManager mNM = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

			// A payload without a type becomes a text notification; a type other than "event" or
			// "poi" posts nothing.
			if (recordType == null)
			{
				Intent notificationIntent = new Intent(context, SplashActivity.class);
				if (alert != null)
				{
					notificationIntent.putExtra("EXTRA_NOTIFICATION_MESSAGE", alert);
				}
				if (title != null)
				{
					notificationIntent.putExtra("EXTRA_NOTIFICATION_TITLE", title);
				}
				notificationIntent.putExtra("EXTRA_NOTIFICATION_TYPE", "text");
				// SINGLE_TOP with CLEAR_TOP reuses an existing SplashActivity and clears
				// activities above it instead of stacking a new copy.
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | 
						Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Request code 0 with FLAG_UPDATE_CURRENT makes each new notification replace the
				// extras of the previous pending intent. ONE_SHOT lets the intent fire once.
				PendingIntent pending = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				Notification notif = new Notification(R.drawable.app_icon, "", System.currentTimeMillis());
				notif.setLatestEventInfo(context, title, alert, pending);
				notif.defaults |= Notification.DEFAULT_SOUND;
				notif.defaults |= Notification.DEFAULT_LIGHTS;
				// Auto-cancel removes the notification when the user taps it.
				notif.flags |= Notification.FLAG_AUTO_CANCEL;
				// Fixed id 0 means each notification replaces the one before instead of adding
				// another.
				mNM.notify(0, notif);
			}
			else if (recordType.equals("event")) 
			{
				// A missing or non-numeric id throws NumberFormatException, so no notification is
				// shown.
				Long eventId = Long.valueOf(objectId);
				Intent notificationIntent = new Intent(context, SplashActivity.class);
				if (alert != null)
				{
					notificationIntent.putExtra("EXTRA_NOTIFICATION_MESSAGE", alert);
				}
				if (title != null)
				{
					notificationIntent.putExtra("EXTRA_NOTIFICATION_TITLE", title);
				}
				notificationIntent.putExtra("EXTRA_NOTIFICATION_TYPE", recordType);
				notificationIntent.putExtra("EVENT_OID", eventId);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | 
						Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PendingIntent pending = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				Notification notif = new Notification(R.drawable.app_icon, "", System.currentTimeMillis());
				notif.setLatestEventInfo(context, title, alert, pending);
				notif.defaults |= Notification.DEFAULT_SOUND;
				notif.defaults |= Notification.DEFAULT_LIGHTS;
				notif.flags |= Notification.FLAG_AUTO_CANCEL;
				mNM.notify(0, notif);
			}
			else if (recordType.equals("poi")) 
			{
				Long poiId = Long.valueOf(objectId);
				Intent notificationIntent = new Intent(context, SplashActivity.class);
				notificationIntent.putExtra("POI_OID", poiId);
				if (alert != null)
				{
					notificationIntent.putExtra("EXTRA_NOTIFICATION_MESSAGE", alert);
				}
				if (title != null)
				{
					notificationIntent.putExtra("EXTRA_NOTIFICATION_TITLE", title);
				}
				notificationIntent.putExtra("EXTRA_NOTIFICATION_TYPE", recordType);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | 
						Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PendingIntent pending = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				Notification notif = new Notification(R.drawable.app_icon, "", System.currentTimeMillis());
				notif.setLatestEventInfo(context, title, alert, pending);
				notif.defaults |= Notification.DEFAULT_SOUND;
				notif.defaults |= Notification.DEFAULT_LIGHTS;
				notif.flags |= Notification.FLAG_AUTO_CANCEL;
				mNM.notify(0, notif);
			}
		}
        catch (Exception e) 
        {
			// Errors are only printed; the push is silently dropped.
			e.printStackTrace();
		}
	}
}
