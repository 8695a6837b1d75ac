/*
 * Serves a 100000-byte body from a JDK HttpServer on localhost, but only at /kml/ruta1.kml; every
 * other path gets 404. The test queues one present and one missing item with FileDownloadManager.
 * Listener callbacks arrive on the manager's thread, so they are logged into a synchronized list,
 * and a latch waits for the terminal event. It then checks the order of events, the downloaded
 * bytes, the cleanup of the temp file and the last progress values.
 */
package com.zenmeren.commons.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A route's files come down through FileDownloadManager, in the background. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileDownloadManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private HttpServer server;
	/**
	 * startServer fills this with (byte)(i * 31), so misordered or truncated bytes show up. For
	 * example, i = 9 gives 279, stored as byte 23.
	 */
	private final byte[] content = new byte[100000];

	@Before
	public void startServer() throws Exception {
		for (int i = 0; i < content.length; i++) {
			content[i] = (byte) (i * 31);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			boolean found = exchange.getRequestURI().getPath().equals("/kml/ruta1.kml");
			// A length of -1 sends no body with the 404. The exact content length on the 200
			// response lets the manager know the total size.
			exchange.sendResponseHeaders(found ? 200 : 404, found ? content.length : -1);
			try (OutputStream os = exchange.getResponseBody()) {
				if (found) {
					os.write(content);
				}
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void downloadsEachItemAndCountsTheFailedOne() throws Exception {
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		File dir = new File(tmp.getRoot(), "mdf");
		// Each item pairs a URL with its final file and the temporary file it is written to first.
		FileDownloadItem good = new FileDownloadItem(base + "/kml/ruta1.kml", new File(dir, "ruta1.kml"), new File(dir, "ruta1.kml_downloadtmp"));
		FileDownloadItem missing = new FileDownloadItem(base + "/kml/nada.kml", new File(dir, "nada.kml"), new File(dir, "nada.kml_downloadtmp"));

		final List<String> events = Collections.synchronizedList(new ArrayList<String>());
		// Each progress callback overwrites these two values, so only the last report is kept:
		// [bytes so far, total bytes].
		final long[] lastProgress = new long[2];
		final CountDownLatch done = new CountDownLatch(1);
		// Every terminal callback counts down the latch, so the await below ends however the run
		// ends. Only the expected event list decides whether the test passes.
		FileDownloadManager manager = new FileDownloadManager(new IFileDownloadManagerListener() {
			public void downloadStarted(int numItems) { events.add("started " + numItems); }
			public void downloadProcessChanged(int numItemsDownloaded) { events.add("items " + numItemsDownloaded); }
			public void downloadProgressChanged(long bytesDownloaded, long totalBytes) {
				lastProgress[0] = bytesDownloaded;
				lastProgress[1] = totalBytes;
			}
			public void downloadItemSuccess(FileDownloadItem item) { events.add("ok " + item.getLocalFile().getName()); }
			public void downloadItemError(FileDownloadItem item) { events.add("error " + item.getLocalFile().getName()); }
			public void downloadFinished() { events.add("finished"); done.countDown(); }
			public void downloadFinishedWithNumErrors(int numErrors) { events.add("errors " + numErrors); done.countDown(); }
			public void downloadStopped() { events.add("stopped"); done.countDown(); }
			public void downloadError(String message) { events.add("failed " + message); done.countDown(); }
		});

		ArrayList<FileDownloadItem> items = new ArrayList<FileDownloadItem>();
		items.add(good);
		items.add(missing);
		manager.addDownloadItemsAndStartDownload(items);
		// The call returns at once: the work is done on the manager's own thread
		assertTrue(done.await(20, TimeUnit.SECONDS));

		// The expected order is: the start with the item count; then for each item its ok or error
		// followed by the running item count; then "errors 1" instead of "finished".
		assertEquals("[started 2, ok ruta1.kml, items 1, error nada.kml, items 2, errors 1]", events.toString());
		assertArrayEquals(content, Files.readAllBytes(good.getLocalFile().toPath()));
		// After a successful item, its temporary file no longer exists and its data is in the
		// local file.
		assertFalse(good.getTempFile().exists());
		// A failed item leaves no local file behind.
		assertFalse(missing.getLocalFile().exists());
		// The last progress report is 100000 of 100000 bytes.
		assertEquals(content.length, lastProgress[0]);
		assertEquals(content.length, lastProgress[1]);
	}

}
