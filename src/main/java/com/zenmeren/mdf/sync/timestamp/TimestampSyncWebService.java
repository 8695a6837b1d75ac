/*
 * Posts a timestamp request through the inherited Request and turns the reply's response
 * attributes into a TimestampSyncResult; any exception thrown on the way is caught and also
 * becomes an error result.
 */
package com.zenmeren.mdf.sync.timestamp;

import com.zenmeren.mdf.sync.SyncWebServiceClient;

import java.util.HashMap;

import org.apache.http.client.HttpClient;

/**
 * Asks timestamp.php for the server clock: &lt;timestamp/&gt;, answered by
 * &lt;response code="SUCCESS" timestamp="Unix seconds"/&gt;.
 */
public class TimestampSyncWebService extends SyncWebServiceClient {

	public TimestampSyncWebService(HttpClient client, String timestampServiceUrl) {
		super(client, timestampServiceUrl, null);
	}

	public TimestampSyncResult getTimestamp() {
		try {
			HashMap<String, String> response = parseResponseAttributes(new Request("timestamp").post());
			if (response == null) {
				return TimestampSyncResult.errorResultWithMessage(NO_RESPONSE_ELEMENT);
			}
			// Any code other than SUCCESS yields the reply's message attribute as the error, which
			// may be null.
			if (!CODE_SUCCESS.equals(response.get(ATTR_CODE))) {
				return TimestampSyncResult.errorResultWithMessage(response.get(ATTR_MESSAGE));
			}
			// A SUCCESS reply without the attribute is an error, not a zero clock.
			if (response.get("timestamp") == null) {
				return TimestampSyncResult.errorResultWithMessage("Falta timestamp");
			}
			// Surrounding whitespace is trimmed; a non-numeric value throws NumberFormatException,
			// which the catch below turns into an error result.
			return TimestampSyncResult.successResultWithTimestamp(Long.parseLong(response.get("timestamp").trim()));
		} catch (Exception e) {
			e.printStackTrace();
			return TimestampSyncResult.errorResultWithMessage(e.toString());
		}
	}

}
