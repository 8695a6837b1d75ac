package com.zenmeren.mdf;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.zenmeren.commons.BaseApplicationCache;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.mdf.criteria.SqlWithArgs;
import com.zenmeren.mdf.sync.datachanges.SyncServerKeyChange;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * A SQLite database described by its tables. A subclass adds its tables (and virtual tables) in
 * its constructor and then calls initRelationships; openOrCreateWithPath then creates the tables
 * the file lacks. Timestamps are Unix seconds. The last sync and the last local change are kept in
 * the BaseApplicationCache.
 */
public abstract class BaseDatabase {

	private static final String LAST_SYNC_KEY = "LAST_SYNC";
	private static final String LAST_LOCAL_SYNC_CHANGE_KEY = "LAST_LOCAL_SYNC_CHANGE";

	protected String databaseName;

	protected SQLiteDatabase db;
	private File databaseFile;

	private ArrayList<BaseTable> tables = new ArrayList<BaseTable>();
	private ArrayList<BaseVirtualTable> virtualTables = new ArrayList<BaseVirtualTable>();

	private MDFCascadeManager cascadeManager;
	protected boolean enabledCascade = false;

	protected String culture;
	protected boolean singleUserApp = true;
	protected String userId;
	protected String userName;
	protected String userPasswordProtected;
	protected String deviceId;

	public BaseDatabase() {
	}

	public void addTable(BaseTable table) {
		tables.add(table);
		table.setDatabase(this);
	}

	/**
	 * Virtual tables are kept apart: getTables() lists only the real ones.
	 */
	public void addVirtualTable(BaseVirtualTable table) {
		virtualTables.add(table);
		table.setDatabase(this);
	}

	public ArrayList<BaseTable> getTables() {
		return tables;
	}

	public BaseTable getTableBySqlName(String sqlName) {
		for (BaseTable table : tables) {
			if (table.getSqlTableName().equals(sqlName)) {
				return table;
			}
		}
		return null;
	}

	public void initRelationships() {
		for (BaseTable table : tables) {
			table.initRelationships();
		}
		for (BaseVirtualTable table : virtualTables) {
			table.initRelationships();
		}
	}

	/**
	 * Opens the file (creating it if needed), then creates every table it lacks and adds the
	 * columns that an existing table lacks.
	 */
	public void openOrCreateWithPath(File file) {
		this.databaseFile = file;
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		db = SQLiteDatabase.openOrCreateDatabase(file, null);
		createMissingTables();
	}

	private void createMissingTables() {
		HashSet<String> existing = new HashSet<String>();
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
		try {
			while (c.moveToNext()) {
				existing.add(c.getString(0));
			}
		} finally {
			c.close();
		}
		for (BaseTable table : tables) {
			if (!existing.contains(table.getSqlTableName())) {
				table.createTable();
			} else {
				addMissingColumns(table);
			}
		}
		for (BaseVirtualTable table : virtualTables) {
			if (!existing.contains(table.getSqlTableName())) {
				table.createTable();
			}
		}
	}

	private void addMissingColumns(BaseTable table) {
		HashSet<String> columns = new HashSet<String>();
		Cursor c = db.rawQuery("PRAGMA table_info(" + table.getSqlTableName() + ")", null);
		try {
			int nameIndex = c.getColumnIndex("name");
			while (c.moveToNext()) {
				columns.add(c.getString(nameIndex));
			}
		} finally {
			c.close();
		}
		for (DatabaseColumn column : table.getColumns()) {
			if (!columns.contains(column.getSqlName())) {
				table.alertTableAddingColumn(column);
			}
		}
	}

	/**
	 * Closes and opens the same file again.
	 */
	public void reopen() {
		for (BaseTable table : tables) {
			table.closeOpenedStatements();
		}
		for (BaseVirtualTable table : virtualTables) {
			table.closeOpenedStatements();
		}
		if (db != null && db.isOpen()) {
			db.close();
		}
		db = SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
	}

	public void close() {
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

	public Cursor executeSelect(String sql) {
		return db.rawQuery(sql, null);
	}

	/**
	 * Each argument is bound by its type: null, integers, decimals, booleans (1/0) and byte[] as
	 * such, anything else as its text.
	 */
	public Cursor executeSelect(String sql, final Object[] args) {
		if (args == null || args.length == 0) {
			return db.rawQuery(sql, null);
		}
		return db.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
			@Override
			public Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
				for (int i = 0; i < args.length; i++) {
					bind(query, i + 1, args[i]);
				}
				return new SQLiteCursor(driver, editTable, query);
			}
		}, sql, null, null);
	}

	private static void bind(SQLiteQuery query, int index, Object value) {
		if (value == null) {
			query.bindNull(index);
		} else if (value instanceof Double || value instanceof Float) {
			query.bindDouble(index, ((Number) value).doubleValue());
		} else if (value instanceof Number) {
			query.bindLong(index, ((Number) value).longValue());
		} else if (value instanceof Boolean) {
			query.bindLong(index, ((Boolean) value) ? 1 : 0);
		} else if (value instanceof byte[]) {
			query.bindBlob(index, (byte[]) value);
		} else if (value instanceof MDFTableKey) {
			query.bindLong(index, ((MDFTableKey) value).getValue());
		} else {
			query.bindString(index, value.toString());
		}
	}

	public Cursor executeSelect(SqlWithArgs sqlWithArgs) {
		return executeSelect(sqlWithArgs.getSql(), sqlWithArgs.getArgsArray());
	}

	/**
	 * Runs a statement; an SQL error gives an error result instead of an exception.
	 */
	public QueryResult executeUpdate(String sql) {
		try {
			db.execSQL(sql);
			return QueryResult.createSuccessResult();
		} catch (android.database.SQLException e) {
			LogUtils.e(e);
			return QueryResult.createErrorResultWithMessage(e.getMessage());
		}
	}

	public QueryResult executeUpdate(String sql, Object... args) {
		try {
			Object[] bindArgs = args == null ? new Object[0] : args;
			for (int i = 0; i < bindArgs.length; i++) {
				if (bindArgs[i] instanceof MDFTableKey) {
					bindArgs[i] = ((MDFTableKey) bindArgs[i]).getValue();
				}
			}
			db.execSQL(sql, bindArgs);
			return QueryResult.createSuccessResult();
		} catch (android.database.SQLException e) {
			LogUtils.e(e);
			return QueryResult.createErrorResultWithMessage(e.getMessage());
		}
	}

	/**
	 * The first column of the first row; null when there is no row or the value is NULL.
	 */
	public Long executeScalarAndGetLong(String sql) {
		Cursor c = db.rawQuery(sql, null);
		try {
			if (c.moveToFirst() && !c.isNull(0)) {
				return c.getLong(0);
			}
			return null;
		} finally {
			c.close();
		}
	}

	public void beginTransaction() {
		db.beginTransaction();
	}

	public void commit() {
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public void rollback() {
		db.endTransaction();
	}

	public boolean isTransactionOpened() {
		return db != null && db.inTransaction();
	}

	/**
	 * The tables declare no FOREIGN KEY constraints, so these only set SQLite's switch (which it
	 * ignores inside a transaction).
	 */
	public void disableForeignKeyChecks() {
		executeUpdate("PRAGMA foreign_keys = OFF");
	}

	public void enableForeignKeyChecks() {
		executeUpdate("PRAGMA foreign_keys = ON");
	}

	public MDFCascadeManager getCascadeManager() {
		if (cascadeManager == null) {
			cascadeManager = new MDFCascadeManager(this);
		}
		return cascadeManager;
	}

	public boolean isEnabledCascade() {
		return enabledCascade;
	}

	/**
	 * Unix seconds.
	 */
	public long getCurrentTimestamp() {
		return System.currentTimeMillis() / 1000;
	}

	private String lastSyncKey() {
		return isSingleUserApp() ? LAST_SYNC_KEY : LAST_SYNC_KEY + "_" + getUserId();
	}

	/**
	 * Null before the first sync.
	 */
	public Long getLastSync() {
		BaseApplicationCache cache = BaseApplicationCache.getCurrent();
		return cache == null ? null : cache.getLong(lastSyncKey());
	}

	/**
	 * Stores the database's last sync and every table's, in one write.
	 */
	public void setLastSync(Long lastSync) {
		BaseApplicationCache cache = BaseApplicationCache.getCurrent();
		SharedPreferences.Editor editor = cache.edit();
		cache.saveLong(editor, lastSyncKey(), lastSync);
		for (BaseTable table : tables) {
			table.setLastSync(editor, lastSync);
		}
		editor.commit();
	}

	public void clearLastSyncs() {
		BaseApplicationCache cache = BaseApplicationCache.getCurrent();
		SharedPreferences.Editor editor = cache.edit();
		cache.removeKey(editor, lastSyncKey());
		for (BaseTable table : tables) {
			table.clearLastSync(editor);
		}
		editor.commit();
	}

	public Long getLastLocalSyncChange() {
		BaseApplicationCache cache = BaseApplicationCache.getCurrent();
		return cache == null ? null : cache.getLong(LAST_LOCAL_SYNC_CHANGE_KEY);
	}

	public void setLastLocalSyncChange(Long timestamp) {
		BaseApplicationCache.getCurrent().saveLong(LAST_LOCAL_SYNC_CHANGE_KEY, timestamp);
	}

	/**
	 * True when no table uploads anything to the server.
	 */
	public boolean isOnlyDownloadableDatabase() {
		for (BaseTable table : tables) {
			if (table.shouldBeUploadedInSync()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Gives each row that the server accepted under a new id that id: in its table, in every
	 * foreign key that points at it, and (through the ids hash) in the keys already in memory.
	 */
	public void processKeyChanges(ArrayList<SyncServerKeyChange> keyChanges) {
		if (keyChanges == null) {
			return;
		}
		for (SyncServerKeyChange change : keyChanges) {
			BaseTable table = getTableBySqlName(change.getTableName());
			if (table == null) {
				continue;
			}
			DatabaseColumn pk = table.getPrimaryKeysColumns().get(0);
			executeUpdate(String.format("UPDATE %s SET %s = ? WHERE %s = ?", table.getSqlTableName(), pk.getSqlName(), pk.getSqlName()),
					change.getNewId(), change.getOldId());
			for (BaseTable other : tables) {
				for (TableRelationship relationship : other.getRelationshipsHash().values()) {
					if (relationship.getPrimaryKeyTable() == table && relationship.getForeignKeyTable() == other
							&& relationship.getType() == TableRelationshipType.ManyToOne) {
						for (DatabaseColumn fk : relationship.getForeignKeyColumns()) {
							executeUpdate(String.format("UPDATE %s SET %s = ? WHERE %s = ?", other.getSqlTableName(), fk.getSqlName(), fk.getSqlName()),
									change.getNewId(), change.getOldId());
						}
					}
				}
			}
			if (table.getVirtualTable() != null) {
				DatabaseColumn virtualPk = table.getVirtualTable().getPrimaryKeysColumns().get(0);
				executeUpdate(String.format("UPDATE %s SET %s = ? WHERE %s = ?", table.getVirtualTable().getSqlTableName(), virtualPk.getSqlName(), virtualPk.getSqlName()),
						change.getNewId(), change.getOldId());
			}
			table.getIdsHash().put(change.getOldId(), change.getNewId());
		}
	}

	/**
	 * Empties the tables that only the server fills, keeping those with local data (favourites,
	 * filters, users), and forgets the last syncs, so the next start downloads everything again
	 * (in the current culture).
	 */
	public void resetPreservingLocalChanges() {
		beginTransaction();
		try {
			for (BaseTable table : tables) {
				if (table.shouldBeDownloadedInSync() && !table.shouldBeUploadedInSync()) {
					table.truncate();
				}
			}
			commit();
		} catch (RuntimeException e) {
			rollback();
			throw e;
		}
		clearLastSyncs();
	}

	/**
	 * The language of the data, e.g. "es": it picks the initial package sync-&lt;culture&gt;.xml and
	 * is sent to the server.
	 */
	public String getCulture() {
		return culture;
	}

	public void setCulture(String culture) {
		this.culture = culture;
	}

	public boolean isSingleUserApp() {
		return singleUserApp;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPasswordProtected() {
		return userPasswordProtected;
	}

	public String getDeviceId() {
		return deviceId;
	}
}
