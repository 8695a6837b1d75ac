package com.zenmeren.mdf.sync.timestamp;

import com.zenmeren.commons.xml.SimpleXMLSerializer;
import com.zenmeren.mdf.sync.SyncWebServiceClient;

import java.io.StringWriter;
import java.util.HashMap;

import org.apache.http.client.HttpClient;

/**
 * Asks timestamp.php for the server clock: &lt;timestamp/&gt;, answered by
 * &lt;response code="SUCCESS" timestamp="Unix seconds"/&gt;.
 */
public class TimestampSyncWebService {

	private HttpClient client;
	private String timestampServiceUrl;
	private boolean debug;

	public TimestampSyncWebService(HttpClient client, String timestampServiceUrl) {
		this.client = client;
		this.timestampServiceUrl = timestampServiceUrl;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public TimestampSyncResult getTimestamp() {
		try {
			StringWriter writer = new StringWriter();
			SimpleXMLSerializer serializer = new SimpleXMLSerializer(writer);
			serializer.startDocument("UTF-8");
			serializer.startNode("timestamp");
			serializer.closeNode();
			serializer.endDocument();

			HashMap<String, String> response = SyncWebServiceClient.parseResponseAttributes(
					SyncWebServiceClient.post(client, timestampServiceUrl, writer.toString(), debug));
			if (response == null) {
				return TimestampSyncResult.errorResultWithMessage("Respuesta del servidor sin elemento response");
			}
			if (!SyncWebServiceClient.CODE_SUCCESS.equals(response.get(SyncWebServiceClient.ATTR_CODE))) {
				return TimestampSyncResult.errorResultWithMessage(response.get(SyncWebServiceClient.ATTR_MESSAGE));
			}
			if (response.get("timestamp") == null) {
				return TimestampSyncResult.errorResultWithMessage("Falta timestamp");
			}
			return TimestampSyncResult.successResultWithTimestamp(Long.parseLong(response.get("timestamp").trim()));
		} catch (Exception e) {
			e.printStackTrace();
			return TimestampSyncResult.errorResultWithMessage(e.toString());
		}
	}

}
