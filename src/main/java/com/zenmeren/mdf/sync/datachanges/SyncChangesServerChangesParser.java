package com.zenmeren.mdf.sync.datachanges;

import static com.zenmeren.mdf.sync.SyncWebServiceClient.ATTR_CODE;
import static com.zenmeren.mdf.sync.SyncWebServiceClient.ATTR_MESSAGE;
import static com.zenmeren.mdf.sync.SyncWebServiceClient.CODE_AUTH_ERROR;
import static com.zenmeren.mdf.sync.SyncWebServiceClient.CODE_SUCCESS;
import static com.zenmeren.mdf.sync.SyncWebServiceClient.NO_RESPONSE_ELEMENT;

import com.zenmeren.commons.webservice.BaseServiceHandler;
import com.zenmeren.mdf.BaseDatabase;
import com.zenmeren.mdf.BaseTable;
import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.BaseTableXMLSerializerHelper;
import com.zenmeren.mdf.DatabaseColumn;
import com.zenmeren.mdf.DatabaseColumnType;
import com.zenmeren.mdf.QueryResult;
import com.zenmeren.mdf.sync.SyncWebServiceClient;

import java.io.InputStream;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads a server changes document (sync.php, partial-sync.php, or sync.xml in the initial
 * package) and applies its rows to the database, inside the caller's transaction:
 *
 * <pre>
 * &lt;response code="SUCCESS" lastSync="1765000000" syncToken="..."&gt;
 *   &lt;keyChange table="poi" oldId="-1" newId="57"/&gt;
 *   &lt;poi act="insert"&gt;&lt;id&gt;1&lt;/id&gt;&lt;name&gt;...&lt;/name&gt;&lt;status&gt;A&lt;/status&gt;...&lt;/poi&gt;
 *   &lt;poi act="delete"&gt;&lt;id&gt;7&lt;/id&gt;&lt;/poi&gt;
 * &lt;/response&gt;
 * </pre>
 *
 * A row element is named after the table (SQL or logical name) and carries the act attribute;
 * its children are the synced columns by sync name, a NULL column being absent. insert and update
 * both write the row whole (the columns that are not synced, such as local file paths, are
 * kept); delete soft-deletes it with the document's lastSync. A missing code counts as SUCCESS.
 */
public class SyncChangesServerChangesParser extends BaseServiceHandler {

	private static final String NODE_RESPONSE = "response";
	private static final String NODE_KEY_CHANGE = "keyChange";
	private static final String ATTR_LAST_SYNC = "lastSync";
	private static final String ATTR_SYNC_TOKEN = "syncToken";
	private static final String ATTR_TABLE = "table";
	private static final String ATTR_OLD_ID = "oldId";
	private static final String ATTR_NEW_ID = "newId";

	private BaseDatabase database;
	private HashMap<String, BaseTable> tablesByName = new HashMap<String, BaseTable>();

	private SyncChangesServerChangesParserResult result;
	private boolean stopped;
	private int numChanges;
	// The row being read: its element, table (null for a table this database lacks), action and
	// column values by sync name.
	private String rowElement;
	private BaseTable rowTable;
	private String rowAction;
	private HashMap<String, String> rowValues;
	private String columnElement;
	private StringBuilder text = new StringBuilder();

	public SyncChangesServerChangesParser(BaseDatabase database) {
		this.database = database;
		for (BaseTable table : database.getTables()) {
			tablesByName.put(table.getSqlTableName(), table);
			if (table.getName() != null && !tablesByName.containsKey(table.getName())) {
				tablesByName.put(table.getName(), table);
			}
		}
	}

	public SyncChangesServerChangesParserResult parseServerInfo(InputStream is) {
		result = null;
		stopped = false;
		numChanges = 0;
		rowElement = null;
		columnElement = null;
		try {
			BaseServiceHandler.newXMLReader(this).parse(new InputSource(is));
		} catch (Exception e) {
			e.printStackTrace();
			return new SyncChangesServerChangesParserResult(SyncChangesServerChangesParserResult.ResultType.ERROR,
					"Error al procesar los cambios del servidor: " + e);
		}
		if (result == null) {
			return new SyncChangesServerChangesParserResult(SyncChangesServerChangesParserResult.ResultType.ERROR,
					NO_RESPONSE_ELEMENT);
		}
		result.setNumChangesReceived(numChanges);
		return result;
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		if (stopped) {
			return;
		}
		if (result == null) {
			if (qName.equals(NODE_RESPONSE)) {
				startResponse(atts);
			}
			return;
		}
		if (rowElement != null) {
			columnElement = qName;
			text.setLength(0);
		} else if (qName.equals(NODE_KEY_CHANGE)) {
			result.getKeyChanges().add(new SyncServerKeyChange(atts.getValue(ATTR_TABLE),
					Long.valueOf(atts.getValue(ATTR_OLD_ID)), Long.valueOf(atts.getValue(ATTR_NEW_ID))));
		} else if (atts.getValue(BaseTableXMLSerializerHelper.ACTION_ATTRIBUTE) != null) {
			rowElement = qName;
			rowTable = tablesByName.get(qName);
			rowAction = atts.getValue(BaseTableXMLSerializerHelper.ACTION_ATTRIBUTE);
			rowValues = new HashMap<String, String>();
		}
	}

	private void startResponse(Attributes atts) {
		String code = atts.getValue(ATTR_CODE);
		if (code == null || code.equals(CODE_SUCCESS)) {
			String lastSync = atts.getValue(ATTR_LAST_SYNC);
			if (lastSync == null) {
				result = new SyncChangesServerChangesParserResult(SyncChangesServerChangesParserResult.ResultType.ERROR, "Falta lastSync");
				stopped = true;
				return;
			}
			result = new SyncChangesServerChangesParserResult(SyncChangesServerChangesParserResult.ResultType.SUCCESS, null);
			result.setLastSync(Long.valueOf(lastSync.trim()));
			result.setSyncToken(atts.getValue(ATTR_SYNC_TOKEN));
		} else if (code.equals(CODE_AUTH_ERROR)) {
			result = new SyncChangesServerChangesParserResult(SyncChangesServerChangesParserResult.ResultType.AUTH_ERROR, atts.getValue(ATTR_MESSAGE));
			stopped = true;
		} else {
			result = new SyncChangesServerChangesParserResult(SyncChangesServerChangesParserResult.ResultType.ERROR, atts.getValue(ATTR_MESSAGE));
			stopped = true;
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		if (stopped || rowElement == null) {
			return;
		}
		if (columnElement != null) {
			if (qName.equals(columnElement)) {
				rowValues.put(columnElement, text.toString());
				columnElement = null;
			}
		} else if (qName.equals(rowElement)) {
			if (rowTable != null) {
				applyRow(rowTable, rowAction, rowValues);
				numChanges++;
			}
			rowElement = null;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (columnElement != null) {
			text.append(ch, start, length);
		}
	}

	private void applyRow(BaseTable table, String action, HashMap<String, String> values) throws SAXException {
		DatabaseColumn pkColumn = table.getPrimaryKeysColumns().get(0);
		String pkText = values.get(pkColumn.getSyncName());
		if (pkText == null) {
			throw new SAXException(String.format("Fila de %s sin %s", table.getSqlTableName(), pkColumn.getSyncName()));
		}
		Object pk = pkColumn.getDbType() == DatabaseColumnType.PKInteger ? (Object) Long.valueOf(pkText.trim()) : pkText;
		BaseTableObject existing = table.findOneByPk(pk);

		if (BaseTableXMLSerializerHelper.ACTION_DELETE.equals(action)) {
			if (existing != null) {
				check(existing.softDeleteFromSync(result.getLastSync()), table);
			}
			return;
		}

		BaseTableObject obj = existing != null ? existing : table.createNewObject();
		for (DatabaseColumn column : table.getColumns()) {
			if (!column.isSync()) {
				continue;
			}
			String value = values.get(column.getSyncName());
			// A file column that now names another file drops the local copy of the old one, so
			// that the file sync fetches the new one.
			if (existing != null && column.getLocalFileColumn() != null) {
				String oldValue = existing.getStringValue(column);
				if (oldValue == null ? value != null : !oldValue.equals(value)) {
					obj.setValue(column.getLocalFileColumn(), null);
				}
			}
			obj.setXMLStringValue(column, value);
		}
		QueryResult queryResult;
		if (existing != null) {
			queryResult = obj.rawUpdate();
		} else {
			queryResult = obj.rawInsert();
			if (!queryResult.isSuccess()) {
				// The row may be there but hidden from the finder (deleted): write it over.
				queryResult = obj.rawUpdate();
			}
		}
		check(queryResult, table);
	}

	private void check(QueryResult queryResult, BaseTable table) throws SAXException {
		if (!queryResult.isSuccess()) {
			throw new SAXException(String.format("Error al guardar en %s: %s", table.getSqlTableName(), queryResult.getMessage()));
		}
	}

}
