/*
 * Shows a splash image chosen by screen aspect ratio, records the app open with Parse, and starts
 * loading the application data on a background thread with itself as the updater listener. On
 * success or partial errors, launchMenu moves to the UI thread and doLaunchMenu waits out the rest
 * of a 2000 ms minimum display. It then creates the side menu adapter, starts periodic updates,
 * opens the application's start intent and finishes. Incoming extras are copied onto that intent,
 * and a link whose scheme matches the app schema adds a POI_OID or EVENT_OID taken from its first
 * path segment. A load error shows an error dialog instead.
 */
package com.zenmeren.appturismo.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.adapters.MenuLateralAdapter;
import com.zenmeren.commons.IApplicationUpdaterListener;
import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.utils.ErrorAlertManager;
import com.zenmeren.mdf.sync.synchronizationmanager.SynchronizationManager;
import com.parse.ParseAnalytics;

import java.util.List;

public class SplashActivity extends Appin2BaseActivity implements IApplicationUpdaterListener {

    //Width / Height fixed ratios
    private static final float SPLASH_RATIO_SHORT = (float) 2.0 / 3.0f;
    /**
     * Width over height of the two splash images: 640/960 is 2/3, about 0.667, and 640/1136 is
     * 40/71, about 0.563.
     */
    private static final float SPLASH_RATIO_LONG = (float) 40.0 / 71.0f;
    /**
     * Minimum time in milliseconds the splash stays up, counted from initTime.
     */
    private final int SPLASH_DISPLAY_LENGHT = 2000;
    private long initTime;


    /**
     * Created on the UI thread when the activity is built, so callbacks from the loading thread
     * reach the UI through it.
     */
    private Handler handler = new Handler();


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppTurismoApplication.getInstance().setFirstTime(true);

        hideFullHeader(true);
        addRelativeLayoutAsContent(R.layout.splashscreen, 0);


        //Send notification open event
        ParseAnalytics.trackAppOpened(this.getIntent());

        hideHeaderComponents(true, true, false);

        setHeaderTitle(I18nUtils.getTranslatedResource(R.string.TR_POBLACION_NAME));

        ImageView ivSplash = (ImageView) this.findViewById(R.id.splash_image);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        if (metrics != null) {
            // Example: 720x1280 gives 0.5625, which is about 0.104 from the short ratio and 0.0009
            // from the long one, so the 640x1136 image is used; an exact tie also picks the long
            // image because the test is strict.
            float ratio = ((float) metrics.widthPixels) * 1.0f / ((float) metrics.heightPixels) * 1.0f;
            if (Math.abs(SPLASH_RATIO_SHORT - ratio) < Math.abs(SPLASH_RATIO_LONG - ratio)) {
                ivSplash.setImageResource(R.drawable.splash640x960);
            } else {
                ivSplash.setImageResource(R.drawable.splash640x1136);
            }
        }

        // Taken before loading starts, so the load time counts toward the 2000 ms minimum.
        initTime = System.currentTimeMillis();

        Thread t = new Thread() {
            public void run() {
                // Loading runs off the UI thread, with this activity passed both as the context
                // and as the listener for the update callbacks below.
                AppTurismoApplication.getInstance().initAppData(SplashActivity.this, SplashActivity.this);
            }
        };
        t.start();

    }


    /**
     * Moves to the handler's thread before the timing and launch in doLaunchMenu.
     */
    private void launchMenu() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                doLaunchMenu();
            }
        });
    }

    public void doLaunchMenu() {

        long delay = 0;
        long diff = System.currentTimeMillis() - initTime;

        // Example: a 500 ms load waits another 1500 ms, while a 2500 ms load gives a delay of 0
        // and the menu opens at once.
        if (diff < SPLASH_DISPLAY_LENGHT) {
            delay = SPLASH_DISPLAY_LENGHT - diff; // the time limit you want to wait
        }
        // else:
        // it is not necessary to wait any more

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Add the adapter to the static object AppTurismoApplication.
                AppTurismoApplication.getCurrent().setMenuLateralAdapter(new MenuLateralAdapter(getApplicationContext()));
                // Periodic updates start only once the load has finished and the menu is about to
                // open.
                AppTurismoApplication.getInstance().getSynchronizationManager().startPeriodicUpdates();
                Intent mainIntent = AppTurismoApplication.getInstance().getIntentStartApp();
                // Extras from the intent that opened the splash are passed on to the start intent.
                if (getIntent().getExtras() != null) {
                    mainIntent.putExtras(getIntent().getExtras());
                }

                // The activity has been opened from a link with the app schema
                if (getIntent().getData() != null) {
                    Uri data = getIntent().getData();
                    String schema = AppTurismoApplication.getCurrent().getAppSchemaIntent();

                    // The scheme is compared without regard to case; a null app schema skips link
                    // handling entirely.
                    if (schema != null && schema.equalsIgnoreCase(data.getScheme())) {
                        List<String> lista;
                        lista = data.getPathSegments();

                        // Example: a link like <scheme>://poi/42 has host poi and first path
                        // segment 42, giving POI_OID 42; hosts other than poi and event add
                        // nothing.
                        if ("poi".equals(data.getHost())) {
                            try {
                                mainIntent.putExtra("POI_OID", Long.valueOf(lista.get(0)));


                            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                                // A missing or non-numeric id only shows a toast, and the app still opens
                                // without the id.
                                Toast.makeText(SplashActivity.this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_ESCANEAR_CODIGO_INCORRECTO),
                                        Toast.LENGTH_LONG).show();
                            }
                        } else if ("event".equals(data.getHost())) {

                            try {
                                // Same as the poi case: the first path segment must parse as a
                                // long, otherwise a toast is shown and no id is added.
                                mainIntent.putExtra("EVENT_OID", Long.valueOf(lista.get(0)));

                            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                                Toast.makeText(SplashActivity.this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_ESCANEAR_CODIGO_INCORRECTO),
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                }

                startActivity(mainIntent);

                // destroy splash activity
                finish();
            }

        }, delay);

    }


    /**
     * Dismiss the dialog when we are not showing this activity
     */
    @Override
    public void onPause() {
        super.onPause();
        dismissDialog();
    }


    @Override
    public void infoUpdated() {
        Log.d("AppTurismo", "infoUpdated");
        dismissDialog();
        // Partial errors open the menu just like success; only errorUpdatingInfo stops the flow.
        launchMenu();
    }

    @Override
    public void infoUpdatedWithErrors(String errors) {
        Log.d("AppTurismo", "infoUpdatedWithErrors");
        dismissDialog();
        launchMenu();
    }


    @Override
    public void errorUpdatingInfo() {
        // Shows the error dialog through ErrorAlertManager on the handler's thread instead of
        // opening the menu.
        dismissDialog();
        Log.d("AppTurismo", "Error updating");
        handler.post(new Runnable() {
            @Override
            public void run() {
                ErrorAlertManager.showErrorDialogWithActivityToFinish(SplashActivity.this,
                        I18nUtils.getTranslatedResource(R.string.TR_ERROR_UPDATING),
                        I18nUtils.getTranslatedResource(R.string.TR_ALERT_ACCEPT_LABEL));
            }
        });
    }

    @Override
    public void authErrorUpdatingInfo() {
    }

    @Override
    public void dataSyncAuthError(SynchronizationManager synchronizationManager) {
        //Not implemented here.
    }
}
