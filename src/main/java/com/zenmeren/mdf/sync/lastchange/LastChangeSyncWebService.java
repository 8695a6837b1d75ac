/*
 * Asks the server for its last-change timestamp by posting a small XML message with the app
 * version, device, user and culture. getLastChange makes the request synchronously. It returns the
 * parser's result, or an error result built from a bad status or an exception. getLastChangeAsync
 * runs it on a new thread and maps the result onto one of the listener's callbacks. Device,
 * password, user, user name and culture are left out of the message when null.
 */
package com.zenmeren.mdf.sync.lastchange;

import static com.zenmeren.mdf.sync.SyncWebServiceClient.NO_RESPONSE_ELEMENT;

import android.net.http.AndroidHttpClient;

import com.zenmeren.commons.BaseApplication;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.commons.xml.SimpleXMLSerializer;
import com.zenmeren.mdf.BaseDatabase;

import java.io.InputStream;
import java.io.StringWriter;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

public class LastChangeSyncWebService {

	public static final String NODE_LAST_CHANGE = "lastChange";

	private static final String LAST_CHANGE_ATTR_USER = "user";

	private static final String LAST_CHANGE_ATTR_CULTURE = "culture";

	private static final String LAST_CHANGE_ATTR_APP_VERSION = "appVersion";

	private static final String LAST_CHANGE_ATTR_DEVICE_ID = "deviceId";

	private static final String LAST_CHANGE_ATTR_USERNAME = "userName";

	private static final String LAST_CHANGE_ATTR_PASSWORD = "password";
	
	private boolean debug;
	
	private BaseDatabase database;

	private String lastChangeServiceUrl;

	private HttpClient client;

	public LastChangeSyncWebService(HttpClient client, String lastChangeServiceUrl, BaseDatabase database) {
		this.client = client;
		this.lastChangeServiceUrl = lastChangeServiceUrl;
		this.database = database;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	/**
	 * Returns at once, and the listener is called on the new thread rather than the caller's.
	 */
	public void getLastChangeAsync(final ILastChangeListener listener, final String culture) {
		Thread thread = new Thread() {
			@Override
			public void run() {

				LastChangeSyncResult result = getLastChange(culture);

				// A null result comes from a reply without a response element.
				if (result == null) {
					listener.errorObtainingLastChange(NO_RESPONSE_ELEMENT);
				} else if (result.getType() == LastChangeSyncResultType.SUCCESS) {
					// An exception thrown by the success callback becomes an error callback with
					// its message, so the listener can receive both calls for one request.
					try {
						listener.lastChangeObtainedWithCurrentTimestamp(result.getLastChange(), result.getCurrentTimestamp());
					} catch (Exception e) {
						listener.errorObtainingLastChange(e.getMessage());
					}
				} else if (result.getType() == LastChangeSyncResultType.AUTH_ERROR){
					listener.authErrorObtainingLastChange();
				} else {
					listener.errorObtainingLastChange(result.getErrorMessage());
				}
			};
		};
		thread.start();
	}

	public LastChangeSyncResult getLastChange(String culture) {
		HttpResponse response = null;
		LastChangeSyncResult result;

		try {
			HttpPost postLastSync = new HttpPost(this.lastChangeServiceUrl);

			// Serialitzador de String
			StringWriter writer = new StringWriter();

			// Passar amb el format d'xml esperat els parametres
			createLastSyncXMLMessage(writer, culture);

			String xmlMessage = writer.toString();

			// The XML is sent as UTF-8, matching the encoding declared in the document header.
			postLastSync.setEntity(new StringEntity(xmlMessage, "UTF-8"));

			response = client.execute(postLastSync);

			if (response.getStatusLine().getStatusCode() == 200) {

				InputStream is = null;
				Header contentEncoding = response.getFirstHeader("Content-Encoding");
				// Gzip bodies are unwrapped before the parser sees them.
				if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
					is = AndroidHttpClient.getUngzippedContent(response.getEntity());
				} else {
					is = response.getEntity().getContent();
				}

				LastChangeResponseParser responseParser = new LastChangeResponseParser();
				result = responseParser.parseResponse(is);

			} else {
				// Every non-200 status gives the same fixed error, without the status itself.
				result = LastChangeSyncResult.errorResultWithMessage("Error al acceder al servidor");
			}

		} catch (Exception e) {
			e.printStackTrace();
			// An exception message can be null, which gives an error result with a null message.
			result = LastChangeSyncResult.errorResultWithMessage(e.getMessage());
		} finally {
			if (response != null) {
				// Runs on every path, parse failures included, so the response entity is consumed
				// whatever the outcome.
				NetworkUtils.consumeEntity(response.getEntity());
			}
		}

		return result;
	}

	/**
	 * Writes a single lastChange element that carries only attributes. Attributes must be added
	 * after startNode and before closeNode, so any new one belongs in that span.
	 */
	private void createLastSyncXMLMessage(StringWriter writer, String culture) {
		SimpleXMLSerializer serializer = new SimpleXMLSerializer(writer);

		serializer.startDocument("UTF-8");
		serializer.startNode(NODE_LAST_CHANGE);
		// appVersion is the only attribute written unconditionally.
		serializer.addAttribute(LAST_CHANGE_ATTR_APP_VERSION, BaseApplication.getCurrent().getApplicationVersion());

		if (database.getDeviceId() != null) {
			serializer.addAttribute(LAST_CHANGE_ATTR_DEVICE_ID, database.getDeviceId());
		}

		if (database.getUserPasswordProtected() != null) {
			serializer.addAttribute(LAST_CHANGE_ATTR_PASSWORD, database.getUserPasswordProtected());
		}
		
		// A null user id leaves out the user attribute and only prints a console note.
		if (database.getUserId() != null) {
			serializer.addAttribute(LAST_CHANGE_ATTR_USER, database.getUserId());
		} else {
			System.out.println("Usuario nulo en LastChangeSyncWebService");
		}
		
		if (database.getUserName() != null) {
			serializer.addAttribute(LAST_CHANGE_ATTR_USERNAME, database.getUserName());
		}		
		
		if (culture != null) {
			serializer.addAttribute(LAST_CHANGE_ATTR_CULTURE, culture);
		}

		serializer.closeNode();

		serializer.endDocument();
	}

}
