/*
 * Converts a table row object to and from account fields. Serializing walks the table's columns in
 * order and writes one "field" node per column, with name and type attributes and either text or
 * null="true". LocalFile columns get no node of their own; a file column writes its local file's
 * content inline when that file exists, and otherwise writes its own value marked isUrl.
 * Deserializing maps each incoming field to a column by sync name, writes decoded file content to
 * disk and parses other values by column type.
 */
package com.zenmeren.mdf;

import com.zenmeren.codroidaccount.CODAccountField;
import com.zenmeren.codroidaccount.ICODAccountObject;
import com.zenmeren.commons.utils.BitmapUtils;
import com.zenmeren.commons.utils.MiGBase64;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.commons.xml.SimpleXMLSerializer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class CODAccountObject extends BaseTableObject implements ICODAccountObject {

	public CODAccountObject(BaseTable table) {
		super(table);
	}

	public SimpleXMLSerializer doSerializeWithFields(SimpleXMLSerializer serializer) throws Exception {
		return this.formatAllFields(serializer);
	}

	/**
	 * Each column yields at most one field node, and a null value is written as the null="true"
	 * attribute instead of text.
	 */
	private SimpleXMLSerializer formatAllFields(SimpleXMLSerializer serializer) {
		ArrayList<DatabaseColumn> columnas = this.getTable().getColumns();
		Iterator<DatabaseColumn> iterator = columnas.iterator();

		while(iterator.hasNext()){
			DatabaseColumn column = iterator.next();
			
			// A LocalFile column is read below through its paired file column.
			if (column.getDbType().equals(DatabaseColumnType.LocalFile)) {
				continue;
			}
			
			if(column.isColumnFile()) {
				DatabaseColumn localFileColumn = column.getLocalFileColumn();
				Object columnValueLocalFile = this.getValue(localFileColumn);

				// String.valueOf turns a null local value into the path "null", which is not
				// empty, so it goes on to the exists() check instead of the empty-path branch.
				String localPath = String.valueOf(columnValueLocalFile);

				if (!StringUtils.isEmpty(localPath)) {
					File localPathFile = new File(localPath);
					if (localPathFile.exists()) {
						try {
							// A null result writes no node for this column at all, and an
							// exception is printed and the column skipped.
							String data = BitmapUtils.bitmapToString(localPath);
							if (data != null) {
								serializer.startNode("field");
								serializer.addAttribute("name", column.getSyncName());
								serializer.addAttribute("type", column.getDbTypeString());
								serializer.createTextNode(data);
								serializer.closeNode();
							}
							continue;
						} catch (Exception e) {
							e.printStackTrace();
							continue;
						}
					} else {
						// The local file is missing, so the column's own value is sent marked
						// isUrl, or null="true" when there is none.
						Object columnValue = this.getValue(column);
						serializer.startNode("field");
						serializer.addAttribute("name", column.getSyncName());
						serializer.addAttribute("type", column.getDbTypeString());

						if (columnValue != null) {
							serializer.addAttribute("isUrl", "true");
							serializer.createTextNode(columnValue.toString());
						} else {
							serializer.addAttribute("null", "true");
						}
						serializer.closeNode();

						continue;
					}
				} else {
					// Same url fallback as above, used when there is no local path.
					Object columnValue = this.getValue(column);
					serializer.startNode("field");
					serializer.addAttribute("name", column.getSyncName());
					serializer.addAttribute("type", column.getDbTypeString());

					if (columnValue != null) {
						serializer.addAttribute("isUrl", "true");
						serializer.createTextNode(columnValue.toString());
					} else {
						serializer.addAttribute("null", "true");
					}
					serializer.closeNode();

					continue;
				}
			}
			
			serializer.startNode("field");
			serializer.addAttribute("name", column.getSyncName());
			serializer.addAttribute("type", column.getDbTypeString());

			// Plain values are written with String.valueOf, for example Integer 42 becomes "42".
			Object columnValue = this.getValue(column);
			if (columnValue == null) {
				serializer.addAttribute("null", "true");
			} else {
				serializer.createTextNode(String.valueOf(columnValue));
			}
			
			serializer.closeNode();
		}
		return serializer;
	}

	/**
	 * Fields whose sync name matches no column, or whose value is null, are skipped and leave the
	 * current value unchanged.
	 */
	public void doDeserializeFields(ArrayList<CODAccountField> fields) throws Exception {
		Iterator<com.zenmeren.codroidaccount.CODAccountField> iterator = fields.iterator();
		while (iterator.hasNext()) {
			com.zenmeren.codroidaccount.CODAccountField field = iterator.next();

			String columnName = field.getFieldName();
			DatabaseColumn column = this.getTable().getColumnBySyncName(columnName);
			String value = field.getFieldValue();
			
			if (column == null || value == null) {
				continue;
			}

			try {
				if(column.isColumnFile()) {

					String isUrl = field.getAdditionalAttribute("isUrl");

					String url = field.getAdditionalAttribute("url");

					// A missing or non-"true" isUrl means the value is base64 content. It is
					// written to the file for the url, and the local column gets its path.
					// The column always gets the url.
					if (isUrl == null || !isUrl.equals("true")) {

						// The decoded bytes overwrite the file MDFFileManager maps the url to, and
						// the stream is closed even when the write fails.
						byte[] contentsDecoded = MiGBase64.decode(value.getBytes());

						String fileName = MDFFileManager.getInstance().getFileNameForMDFUrl(url);
						File absoluteFile = MDFFileManager.getInstance().getFileForMDFUrl(url);

						FileOutputStream fos = new FileOutputStream(absoluteFile);
						try {
							fos.write(contentsDecoded);
						} finally {
							fos.close();
						}

						this.setValue(column.getLocalFileColumn(), absoluteFile.getAbsolutePath());
					}

					this.setValue(column, url);
					continue;
				}

				// Values arrive as text and are parsed by column type; a malformed number throws,
				// is printed and rethrown, so later fields are not applied while earlier ones stay
				// set.
				switch (column.getDbType()) {
                    case Varchar:
                    case Text:
                    case Html:
                    case Dictionary:
                    case Phone:
                    case Url:
                    case Email:
                    case Password:
                    case Image:
                    case File:
                    case LocalFile:
                    case Location:
                    case Audio:
                    case Char:
                    case Blob:
                        this.setValue(column, value);
                        break;

                    case Color:
                    case Integer:
                        // Color is stored as an int, for example "255" becomes 255.
                        this.setValue(column, Integer.valueOf(value));
                        break;

                    case Long:
                        this.setValue(column,Long.valueOf(value));
                        break;

                    case Float:
                        this.setValue(column,Float.valueOf(value));
                        break;

                    case Real:
                    case Double:
                        this.setValue(column,Double.valueOf(value));
                        break;

                    case Date:
                    case DateTime: {
                        // The text is read as milliseconds since the epoch, for example "1000" is
                        // one second after it.
                        Date d = new Date(Long.valueOf(value));
                        this.setValue(column, d);
                        break;
                    }

                    case Time:
                        try {
                            long l = Long.valueOf(value);
                            this.setValue(column, l);
                        } catch (Exception e) {
                            // Any parse failure for a Time value is rethrown as a
                            // ClassCastException without a message.
                            throw new ClassCastException();
                        }
                        break;

                    case PKInteger:
                        // The key pairs the parsed id with this object's table.
                        this.setValue(column, new MDFTableKey(Long.valueOf(value), this.table));
                        break;

                    case Boolean:
                        // Only the exact text "true" gives true; "TRUE" or "1" give false.
                        this.setValue(column, "true".equals(value));
                        break;

                    default:
                        // Any other column type keeps the raw string.
                        this.setValue(column, value);
                }
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
}
