// Stand-in for the MDF sync server: a small HTTP server on 127.0.0.1 that answers from a data folder (stubs/mdf-data).
package stubs.mdfserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The MDF server's services, computed from the data folder at each request (so a change to the
 * data is seen by the next request):
 * <ul>
 * <li>last-change-user.php: &lt;response code="SUCCESS" lastChange="T" currentTimestamp="now"/&gt;,
 * T being the newest fechaalta/fechamod/fechabaja of the data;</li>
 * <li>sync.php: the rows changed after the request's lastSync (all rows without one), tables in
 * the order of tables.txt (parents first), as &lt;response code="SUCCESS" lastSync="T"&gt;&lt;poi
 * act="insert|update|delete"&gt;&lt;id&gt;1&lt;/id&gt;...&lt;/poi&gt;...&lt;/response&gt;; local changes
 * that a request carries are not kept (no table of the app is uploaded);</li>
 * <li>partial-sync.php: all the rows of the tables that the request names (&lt;table name=".."/&gt;);</li>
 * <li>timestamp.php: the server clock;</li>
 * <li>ack.php: success for a syncToken that sync.php handed out and that was not acked yet, else
 * code="ERROR";</li>
 * <li>upload.php: stores the multipart part "file" under files/uploads/ and answers its URL;</li>
 * <li>calculate-download-size: the size of each file that the request's &lt;item url=".."/&gt; names
 * among those served under files/; a URL that names none is answered code="ERROR" with a message;</li>
 * <li>files/...: the files of the data folder's files/ (the URLs that the data names);</li>
 * <li>weather-data?language=ca|es|en: the app's weather service, from weather-forecasts.tsv (see
 * weatherData).</li>
 * </ul>
 * Data: tables.txt lists the tables, parents first; &lt;table&gt;.tsv holds its rows, a header line
 * of column names (sync names), then one row a line, cells split by tabs, an empty cell being NULL
 * (\t, \n and \\ escape a tab, a newline and a backslash; lines starting with # are comments).
 * A column "name.es" gives the value of "name" for culture es. {BASE} in a cell stands for this
 * server's base URL (http://127.0.0.1:port). A row whose status is D is a deletion.
 * <p>
 * Run: java stubs/java/stubs/mdfserver/MdfServer.java [--port 8089] [--data stubs/mdf-data]
 */
public class MdfServer {

	private final HttpServer server;
	private final ExecutorService executor;
	private final File dataDir;
	private final Map<String, HttpHandler> services = new LinkedHashMap<>();
	private final AtomicInteger syncTokens = new AtomicInteger();
	private final Set<String> unackedTokens = ConcurrentHashMap.newKeySet();

	public MdfServer(int port, File dataDir) throws IOException {
		this.dataDir = dataDir;
		services.put("last-change-user.php", xmlService(request ->
				String.format(" lastChange=\"%d\" currentTimestamp=\"%d\"/>", loadData(null).lastChange, now())));
		services.put("sync.php", xmlService(request -> syncReply(request, false)));
		services.put("partial-sync.php", xmlService(request -> syncReply(request, true)));
		services.put("timestamp.php", xmlService(request -> String.format(" timestamp=\"%d\"/>", now())));
		services.put("ack.php", this::ack);
		services.put("upload.php", this::upload);
		services.put("calculate-download-size", this::calculateDownloadSize);
		services.put("weather-data", this::weatherData);

		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		executor = Executors.newCachedThreadPool(runnable -> {
			Thread thread = new Thread(runnable, "mdf-server");
			thread.setDaemon(true);
			return thread;
		});
		server.setExecutor(executor);
		server.createContext("/", this::route);
	}

	/**
	 * Starts a server on 127.0.0.1; port 0 takes any free port (see getPort).
	 */
	public static MdfServer start(int port, File dataDir) throws IOException {
		MdfServer mdfServer = new MdfServer(port, dataDir);
		mdfServer.server.start();
		return mdfServer;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	public synchronized void stop() {
		if (!executor.isShutdown()) {
			server.stop(0);
			executor.shutdownNow();
		}
	}

	public static void main(String[] args) throws IOException {
		int port = 8089;
		File data = new File("stubs/mdf-data");
		for (int i = 0; i + 1 < args.length; i += 2) {
			if (args[i].equals("--port")) {
				port = Integer.parseInt(args[i + 1]);
			} else if (args[i].equals("--data")) {
				data = new File(args[i + 1]);
			}
		}
		MdfServer mdfServer = start(port, data);
		System.out.println("MDF stand-in server on " + mdfServer.getBaseUrl() + "/ serving " + data.getAbsolutePath());
	}

	// Routing

	private void route(HttpExchange exchange) throws IOException {
		try {
			// The app's base URL may end in a slash, so "//sync.php" is "/sync.php".
			String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
			String name = path.startsWith("/") ? path.substring(1) : path;
			HttpHandler handler = services.get(name);
			if (handler != null) {
				handler.handle(exchange);
			} else if (name.startsWith("files/")) {
				serveFile(exchange, URLDecoder.decode(name.substring("files/".length()), "UTF-8"));
			} else {
				reply(exchange, 404, "text/plain; charset=UTF-8", "Not found: " + path);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply(exchange, 500, "text/plain; charset=UTF-8", "Error: " + e);
		} finally {
			exchange.close();
		}
	}

	private static void reply(HttpExchange exchange, int status, String contentType, String body) throws IOException {
		reply(exchange, status, contentType, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(body);
			}
		}
	}

	interface XmlService {
		/**
		 * The rest of the &lt;response code="SUCCESS" element: its other attributes, and its end.
		 */
		String answer(Element request) throws IOException;
	}

	/**
	 * A service that reads the request's XML (null for none) and answers a response element.
	 */
	private static HttpHandler xmlService(XmlService service) {
		return exchange -> reply(exchange, 200, "text/xml; charset=UTF-8",
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response code=\"SUCCESS\"" + service.answer(readXml(exchange)) + "\n");
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private static byte[] readBody(HttpExchange exchange) throws IOException {
		try (InputStream is = exchange.getRequestBody()) {
			return is.readAllBytes();
		}
	}

	/**
	 * The request's XML root element, or null for an empty body.
	 */
	private static Element readXml(HttpExchange exchange) throws IOException {
		byte[] body = readBody(exchange);
		if (new String(body, StandardCharsets.UTF_8).trim().isEmpty()) {
			return null;
		}
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setExpandEntityReferences(false);
			Document document = factory.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(body));
			return document.getDocumentElement();
		} catch (Exception e) {
			throw new IOException("Bad request XML: " + e.getMessage(), e);
		}
	}

	// sync.php and partial-sync.php

	private String syncReply(Element request, boolean partial) throws IOException {
		String culture = request != null && request.hasAttribute("culture") ? request.getAttribute("culture") : null;
		Long since = null;
		List<String> onlyTables = null;
		if (request != null && !partial && request.hasAttribute("lastSync")) {
			since = Long.valueOf(request.getAttribute("lastSync").trim());
		}
		if (request != null && partial) {
			NodeList tables = request.getElementsByTagName("table");
			if (tables.getLength() > 0) {
				onlyTables = new ArrayList<>();
				for (int i = 0; i < tables.getLength(); i++) {
					onlyTables.add(((Element) tables.item(i)).getAttribute("name"));
				}
			}
		}
		Data data = loadData(culture);
		StringBuilder xml = new StringBuilder();
		String syncToken = "sync-" + syncTokens.incrementAndGet();
		unackedTokens.add(syncToken);
		xml.append(String.format(" lastSync=\"%d\" syncToken=\"%s\">\n", data.lastChange, syncToken));
		for (Table table : data.tables) {
			if (onlyTables != null && !onlyTables.contains(table.name)) {
				continue;
			}
			for (Map<String, String> row : table.rows) {
				if (since != null && changeTime(row) <= since) {
					continue;
				}
				boolean deleted = "D".equals(row.get("status"));
				if (deleted && since == null) {
					continue;
				}
				String action = deleted ? "delete" : (since == null || number(row.get("fechaalta")) > since ? "insert" : "update");
				xml.append('<').append(table.name).append(" act=\"").append(action).append("\">");
				for (Map.Entry<String, String> cell : row.entrySet()) {
					if (cell.getValue() != null && (!deleted || cell.getKey().equals("id"))) {
						xml.append('<').append(cell.getKey()).append('>').append(escape(cell.getValue())).append("</").append(cell.getKey()).append('>');
					}
				}
				xml.append("</").append(table.name).append(">\n");
			}
		}
		xml.append("</response>");
		return xml.toString();
	}

	// ack.php

	private void ack(HttpExchange exchange) throws IOException {
		Element request = readXml(exchange);
		String syncToken = request != null ? request.getAttribute("syncToken") : "";
		String response = unackedTokens.remove(syncToken) ? "<response code=\"SUCCESS\"/>"
				: "<response code=\"ERROR\" message=\"Unknown syncToken: " + escape(syncToken).replace("\"", "&quot;") + "\"/>";
		reply(exchange, 200, "text/xml; charset=UTF-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + response + "\n");
	}

	// upload.php

	private void upload(HttpExchange exchange) throws IOException {
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] body = readBody(exchange);
		int b = contentType == null ? -1 : contentType.indexOf("boundary=");
		if (b < 0) {
			reply(exchange, 200, "text/plain; charset=UTF-8", "ERROR");
			return;
		}
		String boundary = "--" + contentType.substring(b + "boundary=".length()).replace("\"", "").split(";")[0].trim();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int headersEnd = part.indexOf("\r\n\r\n");
			if (headersEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headersEnd);
			java.util.regex.Matcher fileName = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
			if (headers.contains("name=\"file\"") && fileName.find()) {
				String content = part.substring(headersEnd + 4, part.length() - 2);
				String name = now() + "-" + new File(fileName.group(1)).getName();
				File uploads = new File(dataDir, "files/uploads");
				uploads.mkdirs();
				Files.write(new File(uploads, name).toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
				reply(exchange, 200, "text/plain; charset=UTF-8", getBaseUrl() + "/files/uploads/" + name);
				return;
			}
		}
		reply(exchange, 200, "text/plain; charset=UTF-8", "ERROR");
	}

	// calculate-download-size (the app's own service, on the same base URL)

	private void calculateDownloadSize(HttpExchange exchange) throws IOException {
		Element request = readXml(exchange);
		NodeList items = request != null ? request.getElementsByTagName("item") : null;
		String prefix = getBaseUrl() + "/files/";
		StringBuilder response = new StringBuilder("<response code=\"SUCCESS\">");
		for (int i = 0; items != null && i < items.getLength(); i++) {
			String url = ((Element) items.item(i)).getAttribute("url");
			File file = url.startsWith(prefix) ? servedFile(URLDecoder.decode(url.substring(prefix.length()), "UTF-8")) : null;
			if (file == null) {
				response = new StringBuilder("<response code=\"ERROR\" message=\"Unknown file: " + escape(url).replace("\"", "&quot;") + "\">");
				break;
			}
			response.append("<item url=\"").append(escape(url).replace("\"", "&quot;")).append("\" size=\"").append(file.length()).append("\"/>");
		}
		reply(exchange, 200, "text/xml; charset=UTF-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + response + "</response>\n");
	}

	// weather-data

	/**
	 * The forecasts of weather-forecasts.tsv (columns day, icon, max, min, description and its
	 * description.es/.en), "day" counting days from the request's day, as the
	 * &lt;weather-info&gt;&lt;forecasts&gt;&lt;forecast&gt; document that the app reads. The app escapes every bare
	 * &amp; before parsing, so the values go out unescaped.
	 */
	private void weatherData(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		String language = query != null && query.matches(".*language=(es|en).*") ? query.replaceAll(".*language=(es|en).*", "$1") : null;
		java.time.LocalDate today = java.time.LocalDate.now();
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<weather-info><forecasts>\n");
		for (Map<String, String> row : readRows(new File(dataDir, "weather-forecasts.tsv"), language)) {
			xml.append("<forecast><date>")
					.append(today.plusDays(Long.parseLong(row.get("day"))).format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy")))
					.append("</date><icon>").append(row.get("icon"))
					.append("</icon><maxTemperature>").append(row.get("max"))
					.append("</maxTemperature><minTemperature>").append(row.get("min"))
					.append("</minTemperature><description>").append(row.get("description"))
					.append("</description></forecast>\n");
		}
		reply(exchange, 200, "text/xml; charset=UTF-8", xml.append("</forecasts></weather-info>\n").toString());
	}

	// files/...

	/** The file of the data folder's files/ at that path, or null when there is none. */
	private File servedFile(String relativePath) throws IOException {
		File filesDir = new File(dataDir, "files").getCanonicalFile();
		File file = new File(filesDir, relativePath).getCanonicalFile();
		return file.toPath().startsWith(filesDir.toPath()) && file.isFile() ? file : null;
	}

	private void serveFile(HttpExchange exchange, String relativePath) throws IOException {
		File file = servedFile(relativePath);
		if (file == null) {
			reply(exchange, 404, "text/plain; charset=UTF-8", "Not found: files/" + relativePath);
			return;
		}
		String type = Files.probeContentType(file.toPath());
		reply(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file.toPath()));
	}

	// The data

	static class Table {
		String name;
		List<Map<String, String>> rows;
	}

	static class Data {
		List<Table> tables = new ArrayList<>();
		long lastChange;
	}

	/**
	 * Reads every table of tables.txt, with the values of the culture's columns (if any).
	 */
	Data loadData(String culture) throws IOException {
		Data data = new Data();
		for (String line : Files.readAllLines(new File(dataDir, "tables.txt").toPath(), StandardCharsets.UTF_8)) {
			String tableName = line.trim();
			if (tableName.isEmpty() || tableName.startsWith("#")) {
				continue;
			}
			Table table = new Table();
			table.name = tableName;
			table.rows = readRows(new File(dataDir, tableName + ".tsv"), culture);
			for (Map<String, String> row : table.rows) {
				data.lastChange = Math.max(data.lastChange, changeTime(row));
			}
			data.tables.add(table);
		}
		return data;
	}

	/**
	 * The rows of a .tsv file (none if it is missing), with the values of the culture's columns
	 * (if any) in place of the plain ones.
	 */
	private List<Map<String, String>> readRows(File file, String culture) throws IOException {
		List<Map<String, String>> rows = new ArrayList<>();
		String[] header = null;
		for (String rowLine : file.exists() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>()) {
			if (rowLine.trim().isEmpty() || rowLine.startsWith("#")) {
				continue;
			}
			String[] cells = rowLine.split("\t", -1);
			if (header == null) {
				header = cells;
				continue;
			}
			Map<String, String> row = new LinkedHashMap<>();
			Map<String, String> translated = new LinkedHashMap<>();
			for (int i = 0; i < header.length; i++) {
				String column = header[i].trim();
				String value = i < cells.length ? unescape(cells[i]) : "";
				value = value.isEmpty() ? null : value.replace("{BASE}", getBaseUrl());
				int dot = column.indexOf('.');
				if (dot < 0) {
					row.put(column, value);
				} else if (culture != null && column.substring(dot + 1).equals(culture) && value != null) {
					translated.put(column.substring(0, dot), value);
				}
			}
			row.putAll(translated);
			rows.add(row);
		}
		return rows;
	}

	private static long changeTime(Map<String, String> row) {
		return Math.max(number(row.get("fechaalta")), Math.max(number(row.get("fechamod")), number(row.get("fechabaja"))));
	}

	private static long number(String value) {
		return value == null ? 0 : Long.parseLong(value.trim());
	}

	private static String unescape(String cell) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < cell.length(); i++) {
			char c = cell.charAt(i);
			if (c == '\\' && i + 1 < cell.length()) {
				char n = cell.charAt(++i);
				out.append(n == 't' ? '\t' : n == 'n' ? '\n' : n);
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

}
