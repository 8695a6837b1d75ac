package com.zenmeren.mdf.sync.datachanges.partialsync;

import com.zenmeren.mdf.BaseDatabase;
import com.zenmeren.mdf.sync.SyncWebServiceClient;
import com.zenmeren.mdf.sync.datachanges.SyncChangesResult;

import org.apache.http.client.HttpClient;

/**
 * Asks partial-sync.php for the rows of some tables:
 * &lt;partialSync culture=".."&gt;&lt;table name="poi"/&gt;&lt;/partialSync&gt;, and applies the reply
 * (a sync.php document) to the database. It sends no local changes, opens no transaction and
 * leaves lastSync as it is.
 */
public class PartialSyncChangesWebService extends SyncWebServiceClient {

	public PartialSyncChangesWebService(HttpClient client, String partialSyncServiceUrl, BaseDatabase database) {
		super(client, partialSyncServiceUrl, database);
	}

	public SyncChangesResult syncChanges(PartialSyncChangesRequest request) {
		try {
			Request xml = new Request("partialSync");
			if (request != null && request.getTableNames() != null) {
				for (String tableName : request.getTableNames()) {
					xml.serializer.startNode("table");
					xml.serializer.addAttribute("name", tableName);
					xml.serializer.closeNode();
				}
			}
			return SyncChangesResult.applyServerChanges(database, xml.post(), 0);
		} catch (Exception e) {
			e.printStackTrace();
			return SyncChangesResult.errorResultWithMessage(e.toString());
		}
	}

}
