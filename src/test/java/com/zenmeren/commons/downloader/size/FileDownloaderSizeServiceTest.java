/*
 * Starts a local server at /calculate-download-size that records the request body and its
 * Accept-Encoding header. It answers with a gzip-compressed XML list of per-URL sizes.
 * FileDownloaderSizeService sends the items' URLs and reports the sizes to its listener. The
 * results are read as soon as calculateSize returns, so the test expects the listener to have been
 * called by then. The server is stopped in the finally block even when an assertion fails.
 */
package com.zenmeren.commons.downloader.size;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zenmeren.commons.downloader.FileDownloadItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Before a route is downloaded, the server tells the size of its files (gzip-compressed). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileDownloaderSizeServiceTest {

	@Test
	public void sizesComeBackPerItemAndInTotal() throws Exception {
		// Slot 0 holds the request body; slot 1 holds the Accept-Encoding header.
		final String[] request = new String[2];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/calculate-download-size", exchange -> {
			request[0] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			request[1] = exchange.getRequestHeaders().getFirst("Accept-Encoding");
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// Closing the GZIPOutputStream writes the gzip trailer, so body.size() below is the
			// full compressed length.
			try (GZIPOutputStream gz = new GZIPOutputStream(body)) {
				gz.write(("<response code=\"SUCCESS\"><item url=\"http://m/a.kml\" size=\"1200\"/>"
						+ "<item url=\"http://m/b.png\" size=\"34\"/></response>").getBytes(StandardCharsets.UTF_8));
			}
			// The Content-Encoding header tells the client to decompress the body before parsing
			// it.
			exchange.getResponseHeaders().add("Content-Encoding", "gzip");
			exchange.sendResponseHeaders(200, body.size());
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(body.toByteArray());
			}
		});
		server.start();
		try {
			// The local files are never written; only the URLs matter, and they match the "url"
			// attributes in the reply.
			FileDownloadItem a = new FileDownloadItem("http://m/a.kml", new File("a.kml"), new File("a.kml_downloadtmp"));
			FileDownloadItem b = new FileDownloadItem("http://m/b.png", new File("b.png"), new File("b.png_downloadtmp"));
			ArrayList<FileDownloadItem> items = new ArrayList<FileDownloadItem>();
			items.add(a);
			items.add(b);
			// Slot 0 receives the total (or an error text) and slot 1 the per-item map.
			final Object[] result = new Object[2];
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/calculate-download-size";
			new FileDownloaderSizeService(url, new IFileDownloaderSizeServiceListener() {
				public void successCalculatingSizes(FileDownloaderSizeService service, long totalSize, HashMap<FileDownloadItem, Long> sizes) {
					result[0] = totalSize;
					result[1] = sizes;
				}
				public void errorCalculatingSizes(FileDownloaderSizeService service, String message, ArrayList<FileDownloadItem> downloadItems) {
					result[0] = "error " + message;
				}
			}).calculateSize(items);

			// The body is passed as the failure message, so a wrong request shows what was
			// actually sent.
			assertTrue(request[0], request[0].contains("<request><item url=\"http://m/a.kml\""));
			assertEquals("gzip", request[1]);
			// The total is the sum of the item sizes: 1200 + 34 = 1234.
			assertEquals(1234L, result[0]);
			HashMap<?, ?> sizes = (HashMap<?, ?>) result[1];
			// The map is keyed by the FileDownloadItem objects that were passed in, matched to the
			// reply by URL.
			assertEquals(1200L, sizes.get(a));
			assertEquals(34L, sizes.get(b));
		} finally {
			server.stop(0);
		}
	}

}
