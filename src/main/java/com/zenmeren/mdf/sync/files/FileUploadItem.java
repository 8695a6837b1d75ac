package com.zenmeren.mdf.sync.files;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.DatabaseColumn;
import com.zenmeren.mdf.QueryResult;

/**
 * A local file to upload for a file column of a record. Once the server has it, the column gets
 * the remote path that the server answered.
 */
public class FileUploadItem {

	private BaseTableObject record;
	private DatabaseColumn column;
	private String localFilePath;

	public FileUploadItem(BaseTableObject record, DatabaseColumn column, String localFilePath) {
		this.record = record;
		this.column = column;
		this.localFilePath = localFilePath;
	}

	public BaseTableObject getRecord() {
		return record;
	}

	public DatabaseColumn getColumn() {
		return column;
	}

	public String getLocalFilePath() {
		return localFilePath;
	}

	/**
	 * Writes the remote path into the column as the row stands, without marking it as a local
	 * change: the server already stored it with the upload.
	 */
	public QueryResult setRemoteUrlValueAndSave(String remotePath) {
		record.setStringValue(column, remotePath);
		return record.rawUpdate();
	}

}
