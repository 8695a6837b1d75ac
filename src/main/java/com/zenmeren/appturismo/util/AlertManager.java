/*
 * Shows modal alert dialogs for error and information messages, each built with
 * AlertDialog.Builder and given one positive button whose label comes from I18nUtils. Every method
 * first checks the message with StringUtils.isEmpty and does nothing when it reports the message
 * empty, so an empty message never produces a dialog. The variants differ only in icon, title and
 * what the button does: dismiss, finish the activity, exit the application or call a listener the
 * caller supplies. Dialogs are non-cancelable, so the back key cannot close them and the button is
 * the only way out.
 */
package com.zenmeren.appturismo.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.R;
import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.utils.StringUtils;

public class AlertManager {

	/**
	 * Uses the system alert icon. A null listener on the positive button means pressing it only
	 * dismisses the dialog.
	 */
	public static void showErrorDialog(Context mContext, String errorMessage) {
		if (!StringUtils.isEmpty(errorMessage)) {
			new AlertDialog.Builder(mContext)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage(errorMessage)
					.setPositiveButton(I18nUtils.getTranslatedResource(R.string.TR_CERRAR), null)
					.setCancelable(false).show();
		}
	}
	/**
	 * Only the message is checked: a null or empty title still shows the dialog, just without a
	 * heading.
	 */
	public static void showErrorDialogWithTitle(Context mContext, String errorTitle, String errorMessage) {
		if (!StringUtils.isEmpty(errorMessage)) {
			new AlertDialog.Builder(mContext)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(errorTitle)
					.setMessage(errorMessage)
							.setPositiveButton(I18nUtils.getTranslatedResource(R.string.TR_CERRAR), null)
							.setCancelable(false).show();
		}
	}
	/**
	 * icon is a drawable resource id passed straight to setIcon, so the caller must pass a valid
	 * drawable id.
	 */
	public static void showErrorDialogWithCustomIcon(Context mContext, int icon, String errorMessage) {
		if (!StringUtils.isEmpty(errorMessage)) {
			new AlertDialog.Builder(mContext)
					.setIcon(icon)
					.setMessage(errorMessage)
					.setPositiveButton(I18nUtils.getTranslatedResource(R.string.TR_CERRAR), null)
					.setCancelable(false).show();
		}
	}
	public static void showErrorDialogWithTitleAndCustomIcon(Context mContext, int icon, String errorTitle, String errorMessage) {
		if (!StringUtils.isEmpty(errorMessage)) {
			new AlertDialog.Builder(mContext)
					.setIcon(icon)
					.setTitle(errorTitle)
					.setMessage(errorMessage)
					.setPositiveButton(I18nUtils.getTranslatedResource(R.string.TR_CERRAR), null)
					.setCancelable(false).show();
		}
	}

	/**
	 * activity is final so the anonymous listener can capture it. Because the dialog cannot be
	 * cancelled, the only way to close it also finishes the activity.
	 */
	public static void showErrorDialogWithActivityToFinish(final Activity activity, String errorMessage) {
		if (!StringUtils.isEmpty(errorMessage)) {
			new AlertDialog.Builder(activity)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage(errorMessage)
					.setPositiveButton(I18nUtils.getTranslatedResource(R.string.TR_CERRAR),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int whichButton) {
									activity.finish();
								}
							}).setCancelable(false).show();
		}
	}

	public static void showErrorDialogWithApplicationToFinish(final Activity activity, String errorMessage) {
		if (!StringUtils.isEmpty(errorMessage)) {
			new AlertDialog.Builder(activity)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage(errorMessage)
					.setPositiveButton(I18nUtils.getTranslatedResource(R.string.TR_CERRAR),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int whichButton) {
									// Pressing the button hands control to the application
									// singleton's exitApplication instead of just closing this
									// screen.
									AppTurismoApplication.getInstance().exitApplication();
								}
							}).setCancelable(false).show();
		}
	}

	/**
	 * The caller's listener runs when the button is pressed, and the dialog is dismissed as for
	 * any positive button. A null listener behaves like showErrorDialog.
	 */
	public static void showErrorDialogWithCustomListener(Context mContext, String errorMessage,
														 DialogInterface.OnClickListener listener) {
		if (!StringUtils.isEmpty(errorMessage)) {
			new AlertDialog.Builder(mContext)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage(errorMessage)
					.setPositiveButton(I18nUtils.getTranslatedResource(R.string.TR_CERRAR), listener)
					.setCancelable(false).show();
		}
	}


	/**
	 * Builds the same dialog as showErrorDialogWithCustomListener but does not show it. Returns
	 * null when the message is empty, so callers must check for null before calling show().
	 */
	public static AlertDialog returnErrorDialogWithCustomListener(Context mContext, String errorMessage,
														 DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = null;
		AlertDialog alert = null;

		if (!StringUtils.isEmpty(errorMessage)) {
			builder = new AlertDialog.Builder(mContext)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage(errorMessage)
					.setPositiveButton(I18nUtils.getTranslatedResource(R.string.TR_CERRAR), listener)
					.setCancelable(false);

			// create() without show() lets the caller decide when, or whether, to display the
			// dialog.
			alert = builder.create();
		}

		return alert;

	}

	/**
	 * Same pattern as the error dialogs, but with the system info icon and an accept label
	 * (TR_ACEPTAR) instead of the close label.
	 */
	public static void showInfoDialog(Context mContext, String infoMessage) {
	    if (!StringUtils.isEmpty(infoMessage)) {
	    	new AlertDialog.Builder(mContext)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage(infoMessage)
                .setPositiveButton(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR), null)
                .setCancelable(false)
                .show();
	    }
	  }

}
