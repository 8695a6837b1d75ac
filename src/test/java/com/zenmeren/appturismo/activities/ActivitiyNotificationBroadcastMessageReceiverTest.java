/*
 * Checks that a push arriving while the routes screen is open becomes a dialog on that screen. The
 * test starts the server and the app, broadcasts a push built from an event payload, and idles the
 * main looper. It then checks three things: no system notification was posted, the latest dialog
 * shows the payload's "t" as its title and "aps.alert" as its message, and accepting the dialog
 * starts the event's detail screen.
 */
package com.zenmeren.appturismo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.agenda.AgendaDetalleActivity;
import com.zenmeren.appturismo.notificaciones.NotificacionesReceiverTest;
import com.zenmeren.appturismo.rutas.RutasListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubs.mdfserver.MdfServer;

/**
 * A push while the app is in the foreground reaches the open screen through LocalBroadcastManager.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiyNotificationBroadcastMessageReceiverTest {

	private MdfServer server;

	@After
	public void stopServer() {
		NotificacionesReceiverTest.stop(server);
	}

	@Test
	public void foregroundPushShowsItsDialogOnTheOpenScreenAndOpensTheEvent() throws Exception {
		server = MdfServer.start(SplashActivityTest.port(), new File("stubs/mdf-data"));
		RutasListActivity routes = SplashActivityTest.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		AppTurismoApplication app = AppTurismoApplication.getInstance();
		app.sendBroadcast(NotificacionesReceiverTest.push("{\"type\":\"event\",\"id\":\"1\",\"t\":\"Concert\",\"aps\":{\"alert\":\"Avui a les 18 h\"}}"));
		// Runs the broadcast and anything it posts to the main thread, so the dialog exists before
		// the checks.
		shadowOf(Looper.getMainLooper()).idle();

		// An empty list shows that a foreground push produces only the dialog, not a status-bar
		// notification.
		assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Concert", shadowOf(dialog).getTitle().toString());
		assertEquals("Avui a les 18 h", shadowOf(dialog).getMessage().toString());
		// The intent started when the dialog is accepted over the routes screen.
		Intent detail = NotificacionesReceiverTest.accept(dialog, routes);
		assertEquals(AgendaDetalleActivity.class.getName(), detail.getComponent().getClassName());
		// The payload's "id" string "1" must arrive as the long extra 1; the default of -1 exposes
		// a missing extra.
		assertEquals(1L, detail.getLongExtra("EVENT_OID", -1));
	}
}
