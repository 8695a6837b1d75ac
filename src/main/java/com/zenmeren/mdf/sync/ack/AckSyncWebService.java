package com.zenmeren.mdf.sync.ack;

import com.zenmeren.mdf.BaseDatabase;
import com.zenmeren.mdf.sync.SyncWebServiceClient;

import java.util.HashMap;

import org.apache.http.client.HttpClient;

/**
 * Confirms to ack.php that the client committed the changes of a sync that uploaded data, so that
 * the server makes the uploaded changes final: &lt;ack syncToken=".." .../&gt;, answered by
 * &lt;response code="SUCCESS"/&gt;.
 */
public class AckSyncWebService extends SyncWebServiceClient {

	public AckSyncWebService(HttpClient client, String ackServiceUrl, BaseDatabase database) {
		super(client, ackServiceUrl, database);
	}

	public AckSyncResult sendAck(String syncToken) {
		try {
			Request request = new Request("ack");
			request.serializer.addAttribute("syncToken", syncToken);

			HashMap<String, String> response = parseResponseAttributes(request.post());
			if (response == null) {
				return AckSyncResult.errorResultWithMessage(NO_RESPONSE_ELEMENT);
			}
			if (CODE_SUCCESS.equals(response.get(ATTR_CODE))) {
				return AckSyncResult.successResult();
			}
			return AckSyncResult.errorResultWithMessage(response.get(ATTR_MESSAGE));
		} catch (Exception e) {
			e.printStackTrace();
			return AckSyncResult.errorResultWithMessage(e.toString());
		}
	}

}
