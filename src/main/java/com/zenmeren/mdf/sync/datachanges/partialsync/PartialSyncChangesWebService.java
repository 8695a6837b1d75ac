package com.zenmeren.mdf.sync.datachanges.partialsync;

import com.zenmeren.commons.xml.SimpleXMLSerializer;
import com.zenmeren.mdf.BaseDatabase;
import com.zenmeren.mdf.sync.SyncWebServiceClient;
import com.zenmeren.mdf.sync.datachanges.SyncChangesResult;
import com.zenmeren.mdf.sync.datachanges.SyncChangesServerChangesParser;
import com.zenmeren.mdf.sync.datachanges.SyncChangesServerChangesParserResult;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;

import org.apache.http.client.HttpClient;

/**
 * Asks partial-sync.php for the rows of some tables:
 * &lt;partialSync culture=".."&gt;&lt;table name="poi"/&gt;&lt;/partialSync&gt;, and applies the reply
 * (a sync.php document) to the database. It sends no local changes, opens no transaction and
 * leaves lastSync as it is.
 */
public class PartialSyncChangesWebService {

	private HttpClient client;
	private String partialSyncServiceUrl;
	private BaseDatabase database;

	public PartialSyncChangesWebService(HttpClient client, String partialSyncServiceUrl, BaseDatabase database) {
		this.client = client;
		this.partialSyncServiceUrl = partialSyncServiceUrl;
		this.database = database;
	}

	public SyncChangesResult syncChanges(PartialSyncChangesRequest request) {
		try {
			StringWriter writer = new StringWriter();
			SimpleXMLSerializer serializer = new SimpleXMLSerializer(writer);
			serializer.startDocument("UTF-8");
			serializer.startNode("partialSync");
			SyncWebServiceClient.addClientAttributes(serializer, database);
			if (request != null && request.getTableNames() != null) {
				for (String tableName : request.getTableNames()) {
					serializer.startNode("table");
					serializer.addAttribute("name", tableName);
					serializer.closeNode();
				}
			}
			serializer.closeNode();
			serializer.endDocument();

			byte[] body = SyncWebServiceClient.post(client, partialSyncServiceUrl, writer.toString(), false);
			SyncChangesServerChangesParserResult serverChanges = new SyncChangesServerChangesParser(database).parseServerInfo(new ByteArrayInputStream(body));
			switch (serverChanges.getResultType()) {
			case SUCCESS:
				return SyncChangesResult.successResult(0, serverChanges);
			case AUTH_ERROR:
				return SyncChangesResult.authErrorResult();
			default:
				return SyncChangesResult.errorResultWithMessage(serverChanges.getErrorMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return SyncChangesResult.errorResultWithMessage(e.toString());
		}
	}

}
