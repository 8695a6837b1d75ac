package com.zenmeren.commons;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.zenmeren.commons.i18n.ILocaleUpdatable;

/**
 * The base of the application's screens: translations, and the application's session, which
 * tells the application when it goes to the foreground and to the background.
 * 
 * @see com.zenmeren.commons.BaseMapActivity
 */
public class BaseActivity extends Activity implements ITranslatable {

	protected BaseApplication baseApplication;

	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		baseApplication = (BaseApplication) getApplication();

		if (this instanceof ILocaleUpdatable) {
			((ILocaleUpdatable) this).refreshLanguage();
		}

		postOnCreate(this);

		ApplicationSessionManager sessionManager = new ApplicationSessionManager(this);
		sessionManager.setOnSessionStartedListener(new ApplicationSessionManager.SessionStartedListener() {
			@Override
			public void onSessionStarted() {
				BaseApplication.getCurrent().applicationStarted();
			}
		});
		sessionManager.setOnSessionStoppedListener(new ApplicationSessionManager.SessionStoppedListener() {
			@Override
			public void onSessionStopped() {
				BaseApplication.getCurrent().applicationStopped();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Repeated on resume so a language change is applied when returning to this screen.
		if (this instanceof ILocaleUpdatable) {
			((ILocaleUpdatable) this).refreshLanguage();
		}

		postOnResume(this);
	}

	/**
	 * Hook run at the end of onCreate of every screen of the library (BaseActivity,
	 * BaseMapActivity); nothing to do for now.
	 */
	public static void postOnCreate(Activity activity) {
	}

	/**
	 * Hook run at the end of onResume of every screen of the library; nothing to do for now.
	 */
	public static void postOnResume(Activity activity) {
	}

	@Override
	public String getTranslatedResource(String key) {
		return baseApplication.getTranslatedResource(key);
	}

	@Override
	public String getTranslatedResource(int id) {
		// The string for the resource id is the translation key.
		return baseApplication.getTranslatedResource(getString(id));
	}

	/**
	 * Shows a progress dialog with the message, in place of the one shown before.
	 */
	public void showProgressDialog(String message) {
		hideProgressDialog();
		progressDialog = ProgressDialog.show(getActivityForDialog(this), null, message, true);
	}

	public void hideProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	public static Activity getActivityForDialog(Activity activity) {
		// When a tab group holds this activity, the group is used as the dialog owner.
		BaseTabGroupActivity tabGroup = getTabGroupActivity(activity);
		return tabGroup != null ? tabGroup : activity;
	}

	/**
	 * The BaseTabGroupActivity holding this activity (at any depth), or null.
	 */
	public static BaseTabGroupActivity getTabGroupActivity(Activity activity) {
		if (activity.getParent() != null) {
			BaseTabGroupActivity tabGroup = getTabGroupActivity(activity.getParent());
			if (tabGroup != null) {
				return tabGroup;
			}
		}
		return activity instanceof BaseTabGroupActivity ? (BaseTabGroupActivity) activity : null;
	}
}
