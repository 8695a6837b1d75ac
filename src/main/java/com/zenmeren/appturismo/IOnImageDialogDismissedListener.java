/*
 * Single no-argument callback, onDialogDismissed, for an image dialog's dismissal.
 */
package com.zenmeren.appturismo;

public interface IOnImageDialogDismissedListener {

	void onDialogDismissed();
	
}
