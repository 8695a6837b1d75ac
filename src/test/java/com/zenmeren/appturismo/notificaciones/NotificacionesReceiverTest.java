package com.zenmeren.appturismo.notificaciones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.AppTurismoApplicationCache;
import com.zenmeren.appturismo.activities.SplashActivity;
import com.zenmeren.appturismo.agenda.AgendaDetalleActivity;
import com.zenmeren.appturismo.activities.SplashActivityTest;
import com.zenmeren.appturismo.poi.POIDetailActivity;
import com.zenmeren.appturismo.rutas.RutasListActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.List;

import stubs.mdfserver.MdfServer;

/**
 * A push as Parse delivers it (the manifest's action, com.parse.Channel and com.parse.Data) while
 * the app is in the background: the status-bar notification and its tap.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificacionesReceiverTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private MdfServer server;

	@After
	public void stopServer() {
		stop(server);
	}

	/**
	 * Stops the server. The app's cache is a static singleton that outlives the test's application:
	 * its language is dropped, so that the next test's application starts as on a first start.
	 */
	public static void stop(MdfServer server) {
		if (server != null) {
			server.stop();
		}
		AppTurismoApplicationCache.getInstance().setLanguage(null);
	}

	public static Intent push(String data) {
		return new Intent("com.zenmeren.appturismo.UPDATE_STATUS").setPackage(AppTurismoApplication.getInstance().getPackageName())
				.putExtra("com.parse.Channel", "").putExtra("com.parse.Data", data);
	}

	private static List<Notification> posted() {
		AppTurismoApplication app = AppTurismoApplication.getInstance();
		return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
	}

	/** Accepts a push's dialog, waits for its sync and answers the screen that it opened. */
	public static Intent accept(AlertDialog dialog, Activity screen) throws InterruptedException {
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		SplashActivityTest.idleUntil(() -> !progress.isShowing());
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Serves the data; a first start syncs it, then the user leaves the app. */
	private void startAndLeave(File data) throws Exception {
		server = MdfServer.start(SplashActivityTest.port(), data);
		ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		SplashActivityTest.runSplash(first.get());
		first.pause().stop().destroy();
	}

	@Test
	public void backgroundPushForANewPoiOpensItsDetailOnceAfterTheSync() throws Exception {
		File data = folder.newFolder("mdf-data");
		Path source = Path.of("stubs/mdf-data");
		for (Path file : (Iterable<Path>) Files.walk(source)::iterator) {
			Files.copy(file, data.toPath().resolve(source.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
		}
		startAndLeave(data);

		AppTurismoApplication app = AppTurismoApplication.getInstance();
		app.sendBroadcast(push("{\"type\":\"poi\",\"id\":\"600\",\"t\":\"Mirador\",\"aps\":{\"alert\":\"Obert avui\"}}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, posted().size());
		Notification notification = posted().get(0);
		assertEquals("Mirador", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// Android refuses a mutable-unspecified PendingIntent to an app that targets SDK 31 or later.
		assertTrue(notification.contentIntent.isImmutable());

		// The tap: the splash, then the routes screen, which shows the push's dialog and leaves the
		// POI, not yet known, to it.
		notification.contentIntent.send();
		RutasListActivity routes = SplashActivityTest.start(shadowOf(app).getNextStartedActivity());
		assertNull(ShadowToast.getLatestToast());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Obert avui", shadowOf(dialog).getMessage().toString());
		// The POI reaches the server after the push; accepted, the dialog's sync brings it.
		long now = System.currentTimeMillis() / 1000;
		Files.write(data.toPath().resolve("poi.tsv"), ("600\tMirador\tMirador\tViewpoint\t\t\t41.3880\t2.1690\tA\t"
				+ now + "\t" + now + "\t\t1\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);

		Intent detail = accept(dialog, routes);
		assertEquals(POIDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(600L, detail.getLongExtra("POI_OID", -1));
		assertNull(shadowOf(routes).getNextStartedActivity());
	}

	@Test
	public void aSecondPushBeforeTheTapOpensTheSecondPushesItem() throws Exception {
		startAndLeave(new File("stubs/mdf-data"));

		AppTurismoApplication app = AppTurismoApplication.getInstance();
		app.sendBroadcast(push("{\"type\":\"poi\",\"id\":\"1\",\"t\":\"Església\",\"aps\":{\"alert\":\"Obert avui\"}}"));
		app.sendBroadcast(push("{\"type\":\"event\",\"id\":\"1\",\"t\":\"Concert\",\"aps\":{\"alert\":\"Avui a les 18 h\"}}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, posted().size());
		posted().get(0).contentIntent.send();
		RutasListActivity routes = SplashActivityTest.start(shadowOf(app).getNextStartedActivity());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Avui a les 18 h", shadowOf(dialog).getMessage().toString());
		Intent detail = accept(dialog, routes);
		assertEquals(AgendaDetalleActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1L, detail.getLongExtra("EVENT_OID", -1));
	}

	@Test
	public void aPushWithBadDataPostsNothing() {
		AppTurismoApplication.getInstance().sendBroadcast(push("{\"type\":\"poi\",\"id\":\"abc\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, posted().size());
	}
}
