package com.zenmeren.mdf;

import android.database.Cursor;

import com.zenmeren.commons.xml.SimpleXMLSerializer;

/**
 * Writes one cursor row as an XML node named after the table's SQL name. The node carries an "act"
 * attribute with the sync action, plus one child per synced, non-null column.
 */
public class BaseTableXMLSerializerHelper {

	public static final String ACTION_ATTRIBUTE = "act";

	public static final String ACTION_INSERT = "insert";
	public static final String ACTION_UPDATE = "update";
	public static final String ACTION_DELETE = "delete";

	private BaseTable table;

	public BaseTableXMLSerializerHelper(BaseTable table) {
		this.table = table;
	}

	@SuppressWarnings("fallthrough")
	public void createNodeInSerializerWithCursor(SimpleXMLSerializer serializer, android.database.Cursor cursor) {

		// The action attribute is added right after this node is opened, before any child node is
		// written. The node is closed once, after all columns.
		serializer.startNode(table.getSqlTableName());

		/* Guardamos la operacion que hay que hacer */
		this.includeActionInNode(serializer, cursor, table.getDatabase().getLastSync());

		// Recorremos todas las columnas de la tabla para leer su valor
		// del cursor y generar los nodos que contendran los datos.
		// Las columnas se leen del cursor en el mismo orden que en la tabla.
		int ordinal = 0;
		// With this flag false, positions come from the running ordinal, not the column name. Any
		// extra or reordered cursor column shifts every later value.
		boolean useColumnIndex = false;
		for (DatabaseColumn column : this.table.getColumns()) {
			int pos;
			if (useColumnIndex) {
				pos = cursor.getColumnIndex(column.getSqlName());
			} else {
				pos = ordinal++;
			}

			// The ordinal has already advanced, so skipped columns (not synced, or NULL) still use
			// up their cursor position. NULLs produce no child node at all.
			if (column.isSync() && !cursor.isNull(pos)) {
				switch (column.dbType) {
				case Integer:
				case Time:
					serializer.createNode(column.getSyncName(), cursor.getInt(pos));
					break;
				case PKInteger:
					serializer.createNode(column.getSyncName(), cursor.getLong(pos));
					break;
				case Float:
					serializer.createNode(column.getSyncName(), cursor.getFloat(pos));
					break;
				case Double:
					serializer.createNode(column.getSyncName(), cursor.getDouble(pos));
					break;
				case Date:
				case Real:
					// Milliseconds are floored to whole seconds: 1500 gives 1, -1500 gives -2.
					Long d = cursor.getLong(pos);
					if (d != null) { // por si acaso
						// Milisegundos a segundos
						serializer.createNode(column.getSyncName(), (long)Math.floor(d.longValue() / 1000.0));
					}
					break;
				case DateTime:
					Long l = cursor.getLong(pos);
					if (l != null) { // por si acaso
						serializer.createNode(column.getSyncName(), (long)Math.floor(l.longValue() / 1000.0));
					}
					break;
				case Dictionary:
				case Phone:
				case Url:
				case Color:
				case Email:
				case Password:
				case Varchar:
					serializer.createNode(column.getSyncName(), cursor.getString(pos));
					break;
				case Text:
				case Html: {
					serializer.createCDATANode(column.getSyncName(), cursor.getString(pos));
					break;
				}
				case Image:
				case File:
				case LocalFile:
				case Location:
				case Audio:
				case Char:
				case Blob:
					serializer.createNode(column.getSyncName(), cursor.getString(pos));
					break;
				case Boolean: {
					// Only a stored 1 counts as true; 0, 2 or -1 all serialize as false.
					serializer.createNode(column.getSyncName(), cursor.getInt(pos) == 1);
					break;
				}
				default:
					break;
				}
			}
		}

		/* Close the node for this part of the xml */
		serializer.closeNode();
	}

	private String createCDataString(String string) {
		return (string == null ? null : String.format("<![CDATA[%s]]>", string));
	}

	private void includeActionInNode(SimpleXMLSerializer serializer, android.database.Cursor cursor, Long lastSync) {
		String action = this.getActionForRow(cursor, lastSync);
		serializer.addAttribute(BaseTableXMLSerializerHelper.ACTION_ATTRIBUTE, action);
	}

	/**
	 * Maps the status column: "A" is insert, "D" is delete, "M" depends on the creation time, and
	 * any other value is insert. The status must not be NULL.
	 */
	private String getActionForRow(android.database.Cursor cursor, Long lastSync) {
		String retorno;
		int posStatus = cursor.getColumnIndex(table.getStatusColumn().getSqlName());
		String status = cursor.getString(posStatus);

		if (status.equals("A")) {
			retorno = BaseTableXMLSerializerHelper.ACTION_INSERT;
		} else if (status.equals("M")) {
			// Si la fecha de alta es superior a la ultima sincronizacion, este registro es de insercion
			int posFechaAlta = cursor.getColumnIndex(table.getCreatedAtColumn().getSqlName());
			Long fechaAlta = cursor.getLong(posFechaAlta);
			// For "M" rows lastSync is unboxed, so it must not be null. A row created exactly at
			// lastSync counts as an update.
			retorno = (fechaAlta > lastSync) ? ACTION_INSERT : ACTION_UPDATE;
		} else if (status.equals("D")) {
			retorno = BaseTableXMLSerializerHelper.ACTION_DELETE;
		} else {
			retorno = BaseTableXMLSerializerHelper.ACTION_INSERT;
		}
		return retorno;
	}
}
