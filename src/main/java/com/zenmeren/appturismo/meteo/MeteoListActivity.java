/*
 * Fetches weather forecasts in the app's current language and lists them. onCreate shows a
 * cancelable progress dialog, rebuilds the forecast service URL with a language code and starts
 * the request with this activity as listener. The response and error callbacks post their work to
 * a Handler made with the activity. That Handler dismisses the dialog and then either installs a
 * new list adapter or shows an error toast. onDestroy also dismisses the dialog.
 */
package com.zenmeren.appturismo.meteo;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.Toast;

import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.Appin2BaseActivity;
import com.zenmeren.appturismo.meteo.adapters.MeteoListAdapter;
import com.zenmeren.appturismo.webservices.forecast.ForecastsRequest;
import com.zenmeren.appturismo.webservices.forecast.ForecastsResponse;
import com.zenmeren.appturismo.webservices.forecast.ForecastsService;
import com.zenmeren.appturismo.webservices.forecast.IForecastsResponseListener;
import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.i18n.Language;
import com.zenmeren.commons.webservice.ServiceResponseError;

public class MeteoListActivity extends Appin2BaseActivity implements IForecastsResponseListener{

	private ListView mListView;
	/**
	 * Created without a looper argument, so it posts to the thread that builds the activity; the
	 * callbacks use it for all view work.
	 */
	private Handler handler = new Handler();
	private ForecastsResponse lastResponse;
	private ProgressDialog currentDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
			m_bAllowMenuLateral = true;
			m_sMenuOptionForActivity = "OPTION_TIEMPO";
			super.onCreate(savedInstanceState);
			addListViewLayoutAsContent(R.layout.meteo_list_activity , 0);
			hideHeaderComponents(false, true, false);
			setHeaderTitle(I18nUtils.getTranslatedResource(R.string.TR_MENU_TITLE_TIEMPO).toUpperCase());

			mListView = (ListView) findViewById(R.id.meteo_list);
			mListView.setCacheColorHint(0);
			showDialogoObtenerTiempo();
			ForecastsService forecastService= AppTurismoApplication.getInstance().getForecastService();
			// English is the fallback; only Catalan and Spanish get their own codes, e.g. Spanish
			// yields "?language=es".
			String idioma = "en";
			Language currentLanguage = AppTurismoApplication.getCurrent().getCurrentLanguage();
			if (currentLanguage == Language.CATALAN)
				idioma = "ca";
			else if (currentLanguage == Language.SPANISH)
				idioma = "es";
			// Rebuilt from getBaseUrl each time rather than appended to the current URL, so
			// repeated onCreate calls do not stack parameters.
			forecastService.setServiceUrl(forecastService.getBaseUrl() + "?language=" + idioma );
			forecastService.getForecasts(new ForecastsRequest(), this);
	}

	@Override
	public void onStart() {
	    super.onStart();

	}

	@Override
	protected void onDestroy() {
		// Dismissing before the activity goes away avoids leaving a dialog attached to a destroyed
		// window.
		hideCurrentDialog();
		super.onDestroy();
	}


	private void showDialogoObtenerTiempo() {
		// A new dialog is made only when none is showing, so dialogs do not pile up.
		if (currentDialog == null || !(currentDialog.isShowing())) {
			currentDialog = ProgressDialog.show(getActivityForDialog(this), null, getTranslatedResource(R.string.TR_OBTENIENDO_METEO_INFO), true);
			// The user may back out of the wait; the running request itself is not cancelled here.
			currentDialog.setCancelable(true);
		}
	}

	private void hideCurrentDialog() {
		if (currentDialog != null) {
			currentDialog.dismiss();
		}
	}

	@Override
	public void onError(final ServiceResponseError error) {
		// Posted so the dialog and toast run on the handler's thread, whatever thread the service
		// calls back on.
		handler.post(new Runnable() {
			@Override
			public void run() {
				hideCurrentDialog();
				Toast.makeText(MeteoListActivity.this, I18nUtils.getTranslatedResource(R.string.TR_OBTENIENDO_METEO_INFO_ERROR), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Reached from onForecastsResponse's posted runnable, so the adapter swap runs one further
	 * post later; each response replaces the previous adapter.
	 */
	private void _refreshWithResponse(final ForecastsResponse forecastsResponse) {
		lastResponse = forecastsResponse;
		handler.post(new Runnable() {
			@Override
			public void run() {
				hideCurrentDialog();
				MeteoListAdapter meteoAdapter = new MeteoListAdapter(MeteoListActivity.this, forecastsResponse.getForecasts());
	            mListView.setAdapter(meteoAdapter);
	            meteoAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onForecastsResponse(final ForecastsResponse response) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				_refreshWithResponse(response);
			}
		});
	}


}
