package com.zenmeren.mdf.sync.datachanges;

import android.database.Cursor;

import com.zenmeren.commons.xml.SimpleXMLSerializer;
import com.zenmeren.mdf.BaseDatabase;
import com.zenmeren.mdf.BaseTable;
import com.zenmeren.mdf.DatabaseColumn;
import com.zenmeren.mdf.sync.SyncWebServiceClient;

import org.apache.http.client.HttpClient;

/**
 * Exchanges changes with sync.php: POSTs the local changes (rows of uploaded tables created,
 * modified or deleted after lastSync) as
 * &lt;sync appVersion=".." culture=".." lastSync=".."&gt;&lt;poi act="insert"&gt;...&lt;/poi&gt;&lt;/sync&gt;
 * and applies the server's changes from the reply (SyncChangesServerChangesParser). It runs inside
 * the transaction that DatabaseSyncManager opened.
 */
public class SyncChangesWebService extends SyncWebServiceClient {

	public SyncChangesWebService(HttpClient client, String syncServiceUrl, BaseDatabase database) {
		super(client, syncServiceUrl, database);
	}

	public SyncChangesResult syncChanges() {
		try {
			Request request = new Request("sync");
			Long lastSync = database.getLastSync();
			if (lastSync != null) {
				request.serializer.addAttribute("lastSync", String.valueOf(lastSync));
			}
			int numChangesSent = writeLocalChanges(request.serializer, lastSync);
			return SyncChangesResult.applyServerChanges(database, request.post(), numChangesSent);
		} catch (Exception e) {
			e.printStackTrace();
			return SyncChangesResult.errorResultWithMessage(e.toString());
		}
	}

	/**
	 * One node per row changed after lastSync (every row before the first sync), with the columns
	 * selected in the table's column order, as the serializer reads them by position.
	 */
	private int writeLocalChanges(SimpleXMLSerializer serializer, Long lastSync) {
		int numChanges = 0;
		String since = String.valueOf(lastSync != null ? lastSync : Long.MIN_VALUE);
		for (BaseTable table : database.getTables()) {
			if (!table.shouldBeUploadedInSync()) {
				continue;
			}
			StringBuilder columns = new StringBuilder();
			for (DatabaseColumn column : table.getColumns()) {
				columns.append(columns.length() == 0 ? "" : ", ").append(column.getSqlName());
			}
			String sql = String.format("SELECT %s FROM %s WHERE %s > ? OR %s > ? OR %s > ?", columns, table.getSqlTableName(),
					table.getCreatedAtColumn().getSqlName(), table.getModifiedAtColumn().getSqlName(), table.getDeletedAtColumn().getSqlName());
			Cursor cursor = database.executeSelect(sql, new String[] { since, since, since });
			try {
				while (cursor.moveToNext()) {
					table.createNodeInSerializerWithCursor(serializer, cursor);
					numChanges++;
				}
			} finally {
				cursor.close();
			}
		}
		return numChanges;
	}

}
