package com.zenmeren.mdf.sync;

import com.zenmeren.commons.BaseApplication;
import com.zenmeren.commons.utils.IOUtils;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.webservice.BaseServiceHandler;
import com.zenmeren.commons.xml.SimpleXMLSerializer;
import com.zenmeren.mdf.BaseDatabase;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;


import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * What the MDF sync services share: the client, service URL, database and debug flag, the XML
 * request with the client attributes, its POST, and the attributes of the
 * &lt;response code=".." message=".."&gt; element that every reply carries.
 */
public class SyncWebServiceClient {

	public static final String CODE_SUCCESS = "SUCCESS";
	public static final String CODE_AUTH_ERROR = "AUTH_ERROR";
	public static final String ATTR_CODE = "code";
	public static final String ATTR_MESSAGE = "message";
	public static final String NO_RESPONSE_ELEMENT = "Respuesta del servidor sin elemento response";

	protected HttpClient client;
	protected String serviceUrl;
	protected BaseDatabase database;
	protected boolean debug;

	/**
	 * database may be null: the requests then carry no client attributes.
	 */
	protected SyncWebServiceClient(HttpClient client, String serviceUrl, BaseDatabase database) {
		this.client = client;
		this.serviceUrl = serviceUrl;
		this.database = database;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	/**
	 * An XML request to the service: the constructor opens the document and its root node, with
	 * the client attributes when the service has a database; post() closes them and sends it.
	 */
	protected class Request {
		private final StringWriter writer = new StringWriter();
		public final SimpleXMLSerializer serializer = new SimpleXMLSerializer(writer);

		public Request(String rootNode) {
			serializer.startDocument("UTF-8");
			serializer.startNode(rootNode);
			if (database != null) {
				addClientAttributes(serializer, database);
			}
		}

		public byte[] post() throws IOException {
			serializer.closeNode();
			serializer.endDocument();
			return SyncWebServiceClient.post(client, serviceUrl, writer.toString(), debug);
		}
	}

	/**
	 * Adds the app version, and the device, user and culture of the database that it has.
	 */
	private static void addClientAttributes(SimpleXMLSerializer serializer, BaseDatabase database) {
		serializer.addAttribute("appVersion", BaseApplication.getCurrent().getApplicationVersion());
		if (database.getDeviceId() != null) {
			serializer.addAttribute("deviceId", database.getDeviceId());
		}
		if (database.getUserPasswordProtected() != null) {
			serializer.addAttribute("password", database.getUserPasswordProtected());
		}
		if (database.getUserId() != null) {
			serializer.addAttribute("user", String.valueOf(database.getUserId()));
		}
		if (database.getUserName() != null) {
			serializer.addAttribute("userName", database.getUserName());
		}
		if (database.getCulture() != null) {
			serializer.addAttribute("culture", database.getCulture());
		}
	}

	/**
	 * POSTs the XML (UTF-8) and returns the reply's body, ungzipped when it says so. Any status but
	 * 200 is an IOException.
	 */
	private static byte[] post(HttpClient client, String url, String xml, boolean debug) throws IOException {
		if (debug) {
			LogUtils.d(url + " <- " + xml);
		}
		HttpPost post = new HttpPost(url);
		StringEntity entity = new StringEntity(xml, "UTF-8");
		entity.setContentType("text/xml; charset=UTF-8");
		post.setEntity(entity);
		HttpResponse response = client.execute(post);
		try {
			if (response.getStatusLine().getStatusCode() != 200) {
				throw new IOException("Error al acceder al servidor: " + response.getStatusLine());
			}
			InputStream is = response.getEntity().getContent();
			Header contentEncoding = response.getFirstHeader("Content-Encoding");
			if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
				is = new GZIPInputStream(is);
			}
			byte[] body = IOUtils.getByteArray(is);
			if (body == null) {
				throw new IOException("Error al leer la respuesta del servidor");
			}
			if (debug) {
				LogUtils.d(url + " -> " + new String(body, "UTF-8"));
			}
			return body;
		} finally {
			EntityUtils.consumeQuietly(response.getEntity());
		}
	}

	/**
	 * The attributes of the first response element, or null when the document has none.
	 */
	public static HashMap<String, String> parseResponseAttributes(byte[] body) throws Exception {
		final HashMap<String, String>[] found = new HashMap[1];
		XMLReader xmlReader = BaseServiceHandler.newXMLReader(new DefaultHandler() {
			@Override
			public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
				if (found[0] == null && qName.equals("response")) {
					found[0] = new HashMap<String, String>();
					for (int i = 0; i < atts.getLength(); i++) {
						found[0].put(atts.getQName(i), atts.getValue(i));
					}
				}
			}
		});
		xmlReader.parse(new InputSource(new ByteArrayInputStream(body)));
		return found[0];
	}

}
