package com.zenmeren.commons.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Error dialogs: alert icon, message and one button. They cannot be cancelled, so only the
 * button closes them.
 */
public class ErrorAlertManager {

	public static void showErrorDialog(Activity activity, String message, String buttonText) {
		showDialog(activity, message, buttonText, null);
	}

	/**
	 * The button closes the dialog and finishes the activity.
	 */
	public static void showErrorDialogWithActivityToFinish(final Activity activity, String message, String buttonText) {
		showDialog(activity, message, buttonText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
			}
		});
	}

	private static void showDialog(Activity activity, String message, String buttonText, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(activity)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(message)
				.setPositiveButton(buttonText, listener)
				.setCancelable(false)
				.show();
	}

}
