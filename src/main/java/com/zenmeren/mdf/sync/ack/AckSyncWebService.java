package com.zenmeren.mdf.sync.ack;

import com.zenmeren.commons.xml.SimpleXMLSerializer;
import com.zenmeren.mdf.BaseDatabase;
import com.zenmeren.mdf.sync.SyncWebServiceClient;

import java.io.StringWriter;
import java.util.HashMap;

import org.apache.http.client.HttpClient;

/**
 * Confirms to ack.php that the client committed the changes of a sync that uploaded data, so that
 * the server makes the uploaded changes final: &lt;ack syncToken=".." .../&gt;, answered by
 * &lt;response code="SUCCESS"/&gt;.
 */
public class AckSyncWebService {

	private HttpClient client;
	private String ackServiceUrl;
	private BaseDatabase database;
	private boolean debug;

	public AckSyncWebService(HttpClient client, String ackServiceUrl, BaseDatabase database) {
		this.client = client;
		this.ackServiceUrl = ackServiceUrl;
		this.database = database;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public AckSyncResult sendAck(String syncToken) {
		try {
			StringWriter writer = new StringWriter();
			SimpleXMLSerializer serializer = new SimpleXMLSerializer(writer);
			serializer.startDocument("UTF-8");
			serializer.startNode("ack");
			SyncWebServiceClient.addClientAttributes(serializer, database);
			serializer.addAttribute("syncToken", syncToken);
			serializer.closeNode();
			serializer.endDocument();

			HashMap<String, String> response = SyncWebServiceClient.parseResponseAttributes(
					SyncWebServiceClient.post(client, ackServiceUrl, writer.toString(), debug));
			if (response == null) {
				return AckSyncResult.errorResultWithMessage("Respuesta del servidor sin elemento response");
			}
			if (SyncWebServiceClient.CODE_SUCCESS.equals(response.get(SyncWebServiceClient.ATTR_CODE))) {
				return AckSyncResult.successResult();
			}
			return AckSyncResult.errorResultWithMessage(response.get(SyncWebServiceClient.ATTR_MESSAGE));
		} catch (Exception e) {
			e.printStackTrace();
			return AckSyncResult.errorResultWithMessage(e.toString());
		}
	}

}
