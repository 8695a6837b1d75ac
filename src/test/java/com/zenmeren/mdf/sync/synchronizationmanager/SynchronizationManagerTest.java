/*
 * Runs the sync manager against a local MDF server that serves a temporary copy of table files, so
 * a test can rewrite rows between updates. Listener callbacks and local broadcasts go into
 * synchronized lists, because the sync threads write them while the test thread polls them. The
 * handler given to the manager runs on the main looper, so the polling helpers idle that looper.
 * Expected counts and timestamps are computed from the same files the server reads. The tests
 * cover a first full load, an incremental update, server and data failures, and periodic
 * scheduling.
 */
package com.zenmeren.mdf.sync.synchronizationmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.sun.net.httpserver.HttpServer;
import com.zenmeren.appturismo.model.AppTurismoDatabase;
import com.zenmeren.appturismo.model.POI;
import com.zenmeren.appturismo.model.POICategory;
import com.zenmeren.appturismo.model.POICategoryTable;
import com.zenmeren.appturismo.model.POITable;
import com.zenmeren.commons.TestCommonsApplication;
import com.zenmeren.mdf.sync.datachanges.SyncConflict;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.mdfserver.MdfServer;

/**
 * Updates of the app's database from the stand-in MDF server (a copy of stubs/mdf-data), as the
 * app runs them: callbacks on the sync's threads, the main looper running.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCommonsApplication.class)
public class SynchronizationManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File data;
	private MdfServer server;
	private AppTurismoDatabase db;
	private SynchronizationManager manager;
	/**
	 * Holds callback names, some with their counts, as written by the Recorder from the sync
	 * threads.
	 */
	private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Holds the notification types carried by SYNC_BROADCAST_INTENT broadcasts.
	 */
	private final List<String> broadcasts = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void setUp() throws Exception {
		data = tmp.newFolder("mdf-data");
		// Files.walk lists a folder before its contents, so each directory is created before files
		// are copied into it. editRow only ever writes this copy, never the source folder.
		Path source = new File("stubs/mdf-data").toPath();
		try (Stream<Path> paths = Files.walk(source)) {
			for (Path path : (Iterable<Path>) paths::iterator) {
				Path target = data.toPath().resolve(source.relativize(path).toString());
				if (Files.isDirectory(path)) {
					Files.createDirectories(target);
				} else {
					Files.copy(path, target);
				}
			}
		}
		// Port 0 lets the server take any free port, and its base URL is then passed to the
		// manager.
		server = MdfServer.start(0, data);
		Context context = RuntimeEnvironment.getApplication();
		db = new AppTurismoDatabase();
		db.openOrCreateWithPath(new File(tmp.getRoot(), "AppTurismo.sqlite"));
		db.setCulture("ca");
		// Callbacks that go through this handler run only when the main looper is idled, as
		// awaitCall does.
		manager = new SynchronizationManager(context, db, server.getBaseUrl(), new Handler(Looper.getMainLooper()));
		manager.setPostAlwaysNotification(false);
		manager.addISynchronizationManagerListener(new Recorder());
		LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcasts.add(((SynchronizationNotification) intent.getSerializableExtra(SynchronizationManager.SYNC_BROADCAST_EXTRA)).getType());
			}
		}, new IntentFilter(SynchronizationManager.SYNC_BROADCAST_INTENT));
	}

	@After
	public void tearDown() {
		// Periodic updates are stopped before the server, so no scheduled update starts against a
		// closed server.
		manager.stopPeriodicUpdates();
		server.stop();
		db.close();
	}

	@Test
	public void firstStartHasNoInitialPackageSoTheFirstUpdateLoadsTheServerData() throws Exception {
		// With no initial package, initialLoad reports false and no sync time exists yet.
		assertFalse(manager.initialLoad());
		assertNull(manager.getDatabaseLastSync());

		manager.startUpdate();
		awaitCall("didFinishSinchronization");

		// Nothing is sent, and every data row of every listed table is received; for example,
		// tables with 5 and 3 data lines give dataSynSuccess 0 8. The calls go into the message so
		// that a failure shows what happened.
		assertTrue(calls.toString(), calls.contains("dataSynSuccess 0 " + dataRows()));
		// The sync time becomes the newest fechaalta, fechamod or fechabaja value found in the
		// data.
		assertEquals(Long.valueOf(newestTimestamp()), manager.getDatabaseLastSync());
		// rows counts the header line, hence the minus one: every POI data line becomes a stored
		// POI.
		assertEquals(rows("poi").size() - 1, POITable.getCurrent().findAll().size());
		POICategory churches = POICategoryTable.getCurrent().findOneWithColumn(POICategoryTable.getCurrent().columnOid, 3L);
		assertEquals("Esglésies", churches.getName());
		assertEquals(Long.valueOf(1), churches.getParentId());
		// The category icons are fetched after the data, and their local files recorded.
		assertTrue(new File(churches.getIconNormalLocalPath()).isFile());
		// The broadcast is awaited on its own, because it is not among the listener calls, and
		// exactly one finish notification is expected.
		awaitBroadcast();
		assertEquals(Collections.singletonList(SynchronizationNotification.NOTIFICATION_UPDATE_DID_FINISH), broadcasts);
	}

	@Test
	public void laterUpdateAppliesTheChangedAndDeletedRowsThenFindsTheDataUpToDate() throws Exception {
		manager.startUpdate();
		awaitCall("didFinishSinchronization");
		// Cleared so the asserts below see only the calls of the second update.
		calls.clear();
		// Read now, because after the update row 3 can no longer be found to learn its name.
		String deletedName = POITable.getCurrent().findOneWithColumn(POITable.getCurrent().columnOid, 3L).getName();
		// Set 100 past the last sync time, which is the newest timestamp in the data. This makes
		// the two edited rows the only newer ones, so the update must receive exactly 2 rows.
		String later = String.valueOf(manager.getDatabaseLastSync() + 100);
		editRow("poi", "1", "name", "Basílica de Santa Maria", "status", "M", "fechamod", later);
		editRow("poi", "3", "status", "D", "fechabaja", later);

		manager.startUpdate();
		awaitCall("didFinishSinchronization");

		assertTrue(calls.toString(), calls.contains("dataSynSuccess 0 2"));
		assertEquals(Long.valueOf(later), manager.getDatabaseLastSync());
		assertEquals("Basílica de Santa Maria", POITable.getCurrent().findOneWithColumn(POITable.getCurrent().columnOid, 1L).getName());
		// The deleted row is gone from lookups by id, from findAll and from the name search.
		assertNull(POITable.getCurrent().findOneWithColumn(POITable.getCurrent().columnOid, 3L));
		for (POI poi : POITable.getCurrent().findAll()) {
			assertFalse(Long.valueOf(3).equals(poi.getOid()));
		}
		for (POI poi : POITable.getCurrent().findAllThatMatchName(deletedName)) {
			assertFalse(Long.valueOf(3).equals(poi.getOid()));
		}

		calls.clear();
		manager.startUpdate();
		// A third update with no new rows ends in dataIsUpToDate and receives nothing.
		awaitCall("dataIsUpToDate");
		assertFalse(calls.contains("dataSynSuccess 0 0"));
	}

	@Test
	public void serverDownEndsTheUpdateInFailRetrieveSyncTimestamp() {
		server.stop();

		manager.startUpdate();
		awaitCall("failRetrieveSyncTimestamp");

		assertNull(manager.getDatabaseLastSync());
	}

	@Test
	public void aReplyWithoutResponseEndsTheUpdateInFailRetrieveSyncTimestamp() throws Exception {
		// Another server at the base URL answers every request with a document that has no response.
		HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Every path gets status 200 and the same small XML body, so only the content of the reply
		// can cause the failure.
		other.createContext("/", exchange -> {
			byte[] body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><result/>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		other.start();
		try {
			// Replacing the field means tearDown stops this manager, while the server from setUp
			// is still the one stopped there.
			manager = new SynchronizationManager(RuntimeEnvironment.getApplication(), db, "http://127.0.0.1:" + other.getAddress().getPort(), new Handler(Looper.getMainLooper()));
			manager.addISynchronizationManagerListener(new Recorder());
			manager.startUpdate();
			awaitCall("failRetrieveSyncTimestamp");
		} finally {
			other.stop(0);
		}
	}

	@Test
	public void dataTheClientCannotReadEndsInDataSyncErrorWithNothingKept() throws Exception {
		// A text value in a numeric column makes the data unreadable to the client.
		editRow("poi", "2", "location_latitude", "north");

		manager.startUpdate();
		awaitCall("dataSyncError");

		// The failed update keeps nothing: no sync time, no POIs and no finish callback.
		assertNull(manager.getDatabaseLastSync());
		assertTrue(POITable.getCurrent().findAll().isEmpty());
		assertFalse(calls.contains("didFinishSinchronization"));
	}

	@Test
	public void periodicUpdatesRunAtOnceThenAfterEachInterval() {
		// The frequency is in seconds, as the 599-second and 1-second idles below show, so the
		// second update falls due at 600.
		manager.setUpdateFrequency(600);
		// Starting runs an update at once, without first waiting an interval.
		manager.startPeriodicUpdates();
		awaitCall("didFinishSinchronization");
		calls.clear();

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(599));
		assertFalse(calls.contains("didStartSynchronization"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The data has not changed, so the scheduled update finds it up to date.
		awaitCall("dataIsUpToDate");

		manager.stopPeriodicUpdates();
		calls.clear();
		// Two whole intervals pass after stopping, with no callback at all.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1200));
		assertTrue(calls.isEmpty());
	}

	/**
	 * The lines of a table file of the data, header first, without comments.
	 */
	private List<String> rows(String table) throws Exception {
		// Comment lines are dropped but empty lines are kept, and index 0 is the header.
		List<String> rows = new ArrayList<String>();
		for (String line : Files.readAllLines(new File(data, table + ".tsv").toPath(), StandardCharsets.UTF_8)) {
			if (!line.startsWith("#")) {
				rows.add(line);
			}
		}
		return rows;
	}

	/**
	 * Sets columns (name, value, ...) of the row with that id in a table file of the data.
	 */
	private void editRow(String table, String id, String... columnsAndValues) throws Exception {
		List<String> rows = rows(table);
		// The -1 limit keeps trailing empty cells, so each row keeps one cell for each header
		// column.
		List<String> header = Arrays.asList(rows.get(0).split("\t", -1));
		for (int i = 1; i < rows.size(); i++) {
			String[] cells = rows.get(i).split("\t", -1);
			// Every row with the id is edited. An unknown column name makes indexOf return -1, and
			// the array access then throws.
			if (cells[header.indexOf("id")].equals(id)) {
				for (int c = 0; c < columnsAndValues.length; c += 2) {
					cells[header.indexOf(columnsAndValues[c])] = columnsAndValues[c + 1];
				}
				rows.set(i, String.join("\t", cells));
			}
		}
		// The file is rewritten without its comment lines, because rows dropped them.
		Files.write(new File(data, table + ".tsv").toPath(), rows, StandardCharsets.UTF_8);
	}

	private List<String> tables() throws Exception {
		List<String> tables = new ArrayList<String>();
		// tables.txt lists the table files one per line, and readAllLines decodes them as UTF-8 by
		// default.
		for (String line : Files.readAllLines(new File(data, "tables.txt").toPath())) {
			if (!line.isEmpty() && !line.startsWith("#")) {
				tables.add(line);
			}
		}
		return tables;
	}

	/**
	 * Counts the data rows of all listed tables without their headers; for example, a table with 4
	 * lines after comments counts 3.
	 */
	private int dataRows() throws Exception {
		int count = 0;
		for (String table : tables()) {
			count += rows(table).size() - 1;
		}
		return count;
	}

	/**
	 * Returns the largest value in the three date columns over all rows. Columns a table lacks and
	 * empty cells are skipped, and 0 comes back when no value is found.
	 */
	private long newestTimestamp() throws Exception {
		long newest = 0;
		for (String table : tables()) {
			List<String> rows = rows(table);
			List<String> header = Arrays.asList(rows.get(0).split("\t", -1));
			for (String line : rows.subList(1, rows.size())) {
				String[] cells = line.split("\t", -1);
				for (String column : new String[] { "fechaalta", "fechamod", "fechabaja" }) {
					int i = header.indexOf(column);
					if (i >= 0 && !cells[i].isEmpty()) {
						newest = Math.max(newest, Long.parseLong(cells[i]));
					}
				}
			}
		}
		return newest;
	}

	private void awaitCall(String name) {
		// Waits up to 20 seconds. Each round runs what is queued on the main looper and then
		// sleeps 10 ms so the sync threads can progress, and a failure lists the calls seen so
		// far.
		long end = System.currentTimeMillis() + 20000;
		while (!calls.contains(name)) {
			assertTrue("no " + name + " in " + calls, System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			sleep();
		}
	}

	private void awaitBroadcast() {
		// Waits up to 5 seconds but does not fail on timeout; instead, the assert that follows
		// reports the empty list.
		long end = System.currentTimeMillis() + 5000;
		while (broadcasts.isEmpty() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep();
		}
	}

	private static void sleep() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			// An interrupt is rethrown unchecked, so the helpers need no throws clause.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Records each callback by name. dataSynSuccess and fileSyncStarted also record their counts
	 * so tests can match exact numbers, and all other arguments are dropped.
	 */
	private class Recorder implements ISynchronizationManagerListener {
		public void didStartSynchronization(SynchronizationManager sm) { calls.add("didStartSynchronization"); }
		public void dataIsUpToDate(SynchronizationManager sm) { calls.add("dataIsUpToDate"); }
		public void dataSyncNotDoneBecauseNoLocalChanges(SynchronizationManager sm) { calls.add("dataSyncNotDoneBecauseNoLocalChanges"); }
		public void failRetrieveSyncTimestamp(SynchronizationManager sm, String message) { calls.add("failRetrieveSyncTimestamp"); }
		public void dataSynSuccess(SynchronizationManager sm, int sent, int received) { calls.add("dataSynSuccess " + sent + " " + received); }
		public void dataSyncError(SynchronizationManager sm, String message) { calls.add("dataSyncError"); }
		public void dataSyncAuthError(SynchronizationManager sm) { calls.add("dataSyncAuthError"); }
		public void dataSyncFinishedWithConflicts(SynchronizationManager sm, ArrayList<SyncConflict> conflicts) { calls.add("dataSyncFinishedWithConflicts"); }
		public void fileSyncStarted(SynchronizationManager sm, int downloads, int uploads) { calls.add("fileSyncStarted " + downloads + " " + uploads); }
		public void fileSyncDownloadStarted(SynchronizationManager sm, int downloads) { calls.add("fileSyncDownloadStarted"); }
		public void fileSyncUploadStarted(SynchronizationManager sm, int uploads) { calls.add("fileSyncUploadStarted"); }
		public void didFileSyncDownloadFinished(SynchronizationManager sm) { calls.add("didFileSyncDownloadFinished"); }
		public void didFileSyncUploadFinished(SynchronizationManager sm) { calls.add("didFileSyncUploadFinished"); }
		public void fileSyncDownloadFinishedWithErrors(SynchronizationManager sm, int errors) { calls.add("fileSyncDownloadFinishedWithErrors"); }
		public void fileSyncUploadFinishedWithErrors(SynchronizationManager sm, int errors) { calls.add("fileSyncUploadFinishedWithErrors"); }
		public void fileSyncFinishedWithError(SynchronizationManager sm, String message) { calls.add("fileSyncFinishedWithError"); }
		public void didFinishSinchronization(SynchronizationManager sm) { calls.add("didFinishSinchronization"); }
	}
}
