/*
 * Checks that switching to Spanish in the settings restarts the app with Spanish data. The test
 * starts the app, opens settings from the side menu, taps the Castellano option, waits for the
 * confirmation dialog and accepts it. The settings screen then starts the routes screen, and
 * building that screen schedules an alarm. The intent saved in the alarm's PendingIntent is run
 * through the splash again, and the menu category and the route must come back with Spanish names.
 */
package com.zenmeren.appturismo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.custom.FakePOICategory;
import com.zenmeren.appturismo.model.Route;
import com.zenmeren.appturismo.rutas.RutasListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubs.mdfserver.MdfServer;

/**
 * Settings from the side menu: another language resets the data, then the restart dialog sends
 * to the routes screen, which restarts the app through the splash (an alarm); the data comes
 * back from the server in the new language.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfiguracionActivityTest {

	private MdfServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void languageChangeRestartsIntoSpanishNames() throws Exception {
		server = MdfServer.start(SplashActivityTest.port(), new File("stubs/mdf-data"));
		Intent intent = SplashActivityTest.tapMenu(SplashActivityTest.start(new Intent(Intent.ACTION_MAIN)), "OPTION_CONFIGURACION");
		ConfiguracionActivity settings = Robolectric.buildActivity(ConfiguracionActivity.class, intent).setup().get();
		settings.findViewById(R.id.configuracion_btCastellano_container).performClick();
		// ProgressDialog extends AlertDialog, so the second check skips the progress dialog shown
		// while the data resets and waits for the confirmation itself.
		SplashActivityTest.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// Lets the click's work run so that the settings screen has started the next activity.
		shadowOf(Looper.getMainLooper()).idle();
		Intent close = shadowOf(settings).getNextStartedActivity();
		// Building the routes screen from that intent is what schedules the restart alarm checked
		// next.
		Robolectric.buildActivity(RutasListActivity.class, close).setup();
		AlarmManager alarms = (AlarmManager) settings.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm restart = shadowOf(alarms).getNextScheduledAlarm();
		assertNotNull("no restart scheduled", restart);
		// The alarm's PendingIntent carries the intent that reopens the splash; start runs it to
		// the routes list.
		RutasListActivity routes = SplashActivityTest.start(shadowOf(restart.operation).getSavedIntent());

		ListView list = (ListView) routes.findViewById(R.id.rutas_list_listado);
		ExpandableListView menu = (ExpandableListView) routes.findViewById(R.id.appin2_menu_lateral_list);
		// Group 1 is the top-level category, which comes after the routes option in the menu.
		assertEquals("Monumentos", ((FakePOICategory) menu.getExpandableListAdapter().getGroup(1)).getName());
		assertEquals("Ruta de los monumentos", ((Route) list.getAdapter().getItem(0)).getName());
	}
}
