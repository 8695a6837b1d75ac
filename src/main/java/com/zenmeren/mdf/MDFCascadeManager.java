/*
 * Deletes a row or a set of rows chosen by criteria, then follows the table's relationships to the
 * child rows that reference them, either marking them deleted or removing them. The public entry
 * points pick soft or hard mode and an optional sync-mode filter. They pass through one of two
 * transaction wrappers into a recursive routine that updates or deletes by primary key, clears
 * matching virtual table rows, and recurses into each child table whose cascade type is hard or
 * soft delete. The whole cascade runs in one transaction, owned here unless the database already
 * has one open.
 */
package com.zenmeren.mdf;

import android.database.Cursor;

import com.zenmeren.commons.utils.SqlUtils;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;

public class MDFCascadeManager {
	private BaseDatabase database;
	/**
	 * Sync modes used as a child-table filter by softDeleteWithCascadeWithOnlyNotSyncColumns; the
	 * constructor fills it with TableSyncModeNone only.
	 */
	private ArrayList<TableSyncMode> tableSyncModesNotServerUpdatable = new ArrayList<TableSyncMode>(); 
	public MDFCascadeManager(BaseDatabase database) {
		this.database = database;
		// Tablas que desde el cliente no podemos actualizar en el servidor
		tableSyncModesNotServerUpdatable.add(TableSyncMode.TableSyncModeNone);
	}
	
	/**
	 * Borra y marca como borrado (s) logicamente mediante un cazcade
	 */
	public QueryResult softDeleteWithCascadeAndCriteria(final BaseTable table, final Criteria criteria, final Long timestamp) {
		return deleteWithCascadeAndCriteria(table, criteria, timestamp, true, null);
	}
	/**
	 * Borra y marca como borrado (s) fisicamente mediante un cazcade
	 */
	public QueryResult hardDeleteWithCascadeAndCriteria(final BaseTable table, final Criteria criteria) {
		// Hard deletes take the database's current timestamp, though only soft deletes write it.
		return deleteWithCascadeAndCriteria(table, criteria, database.getCurrentTimestamp(), false, null);
	}
	/**
	 * Borra y marca como borrado (s) logicamente mediante un cazcade
	 */
	public QueryResult softDeleteWithCascade(final BaseTableObject object, final Long timestamp) {
		return deleteWithCascade(object, timestamp, true, null);
	}
	/**
	 * Borra y marca como borrado (s) logicamente mediante un cazcade para todas esas tablas con modo Sincronización Ninguna y sus relacionadas
	 */
	public QueryResult softDeleteWithCascadeWithOnlyNotSyncColumns(final BaseTableObject object, final Long timestamp) {
		// The filter limits only which child tables the cascade reaches; the starting object's row
		// is always marked deleted.
		return deleteWithCascade(object, timestamp, true, tableSyncModesNotServerUpdatable);
	}
	/**
	 * Borra y marca como borrado (s) fisicamente mediante un cazcade
	 */
	public QueryResult hardDeleteWithCascade(final BaseTableObject object, final Long timestamp) {
		return deleteWithCascade(object, timestamp, false, null);
	}
	
	private QueryResult deleteWithCascadeAndCriteria(final BaseTable table, final Criteria criteria, final Long timestamp, final boolean softDelete, ArrayList<TableSyncMode> tableFiltersBySyncMode) {
		// When a transaction is already open, this method neither begins, commits nor rolls back,
		// and leaves the outcome to the outer caller; otherwise it owns the transaction.
		final boolean inTransaction = database.isTransactionOpened();
		QueryResult result;
		try {
			if (inTransaction != true) {
				database.beginTransaction();
			}
			// Collects the first primary key column's values for the rows matching criteria, then
			// cascades over them as one batch.
			ArrayList<Long> allIds = table.findAllValuesOfColumnWithCriteriaAsLongList(table.getPrimaryKeysColumns().get(0), criteria);
			if (doDeleteCascadeWithObjectIdsAndTable(allIds, table, timestamp, softDelete, tableFiltersBySyncMode)) {
				if (inTransaction != true) {
					database.commit();
				}
				result = QueryResult.createSuccessResult();
			} else {
				if (inTransaction != true) {
					database.rollback();
				}
				result = QueryResult.createErrorResultWithMessage(null);
			}
		} catch (Exception e) {
			if (inTransaction != true) {
				database.rollback();
			}
			// Exceptions, including the RuntimeException wrapped while reading the cursor, become
			// an error result carrying the message instead of propagating.
			result = QueryResult.createErrorResultWithMessage(e.getMessage());
		}
		return result;
	}
	
	private QueryResult deleteWithCascade(final BaseTableObject object, final Long timestamp, final boolean softDelete, ArrayList<TableSyncMode> tableFiltersBySyncMode) {
		final boolean inTransaction = database.isTransactionOpened();
		QueryResult result;
		try {			
			if (inTransaction != true) {
				database.beginTransaction();
			}
			if (doDeleteCascadeWithObject(object, timestamp, softDelete, tableFiltersBySyncMode)) {
				if (inTransaction != true) {
					database.commit();
				}
				result = QueryResult.createSuccessResult();
			} else {
				if (inTransaction != true) {
					database.rollback();
				}
				result = QueryResult.createErrorResultWithMessage(null);
			}
		} catch (Exception e) {
			if (inTransaction != true) {
				database.rollback();
			}
			result = QueryResult.createErrorResultWithMessage(e.getMessage());
		}
		return result;
	}
	
	private boolean doDeleteCascadeWithObject(final BaseTableObject object, final Long timestamp, final boolean softDeleteCurrentTable, ArrayList<TableSyncMode> tableFiltersBySyncMode) {
		// The primary key is assumed to be a Long; any other type throws ClassCastException, which
		// deleteWithCascade turns into an error result.
		Long objectPK = (Long) object.getPk();
		return doCascadeWithObjectIdAndTable(objectPK, object.getTable(), timestamp, softDeleteCurrentTable, tableFiltersBySyncMode);
	}
	
	private boolean doCascadeWithObjectIdAndTable(final Long objectPK, final BaseTable objectTable, final Long timestamp, final boolean softDeleteCurrentTable, ArrayList<TableSyncMode> tableFiltersBySyncMode) {
		ArrayList<Long> objectPKs = new ArrayList<Long>();
		objectPKs.add(objectPK);
		return doDeleteCascadeWithObjectIdsAndTable(objectPKs, objectTable, timestamp, softDeleteCurrentTable, tableFiltersBySyncMode);
	}
	
	private boolean doDeleteCascadeWithObjectIdsAndTable(ArrayList<Long> objectPKs, final BaseTable objectTable, final Long timestamp, final boolean softDeleteCurrentTable, ArrayList<TableSyncMode> tableFiltersBySyncMode) {
		// All ids go into one IN list shared by the update, the delete, the virtual table delete
		// and the child selects.
		final String inPart = SqlUtils.convertListLongToEscapedString(objectPKs); 
		String sqlDeleteVirtualTable = null; 
		if (objectTable.getVirtualTable() != null) {
			sqlDeleteVirtualTable = String.format("DELETE FROM %1$s WHERE %1s.%2$s IN (%3$s)", objectTable.getVirtualTable().getSqlTableName(), objectTable.getPrimaryKeysColumns().get(0).getSqlName(), inPart);
		}
		// Soft mode sets the status column to 'D' and binds timestamp to the deleted-at column;
		// hard mode removes the rows. Either way a failure returns false before any child is
		// touched.
		if (softDeleteCurrentTable) {
			final String sqlUpdate = String.format("UPDATE %s SET %s = '%s', %s = ? WHERE %s IN (%s)", objectTable.getSqlTableName(), objectTable.getStatusColumn().getSqlName(), "D", objectTable.getDeletedAtColumn().getSqlName(), objectTable.getPrimaryKeysColumns().get(0).getSqlName(), inPart);
			
			if (!database.executeUpdate(sqlUpdate, timestamp).isSuccess()) {
				return false;
			} else {
				if (sqlDeleteVirtualTable != null && !database.executeUpdate(sqlDeleteVirtualTable).isSuccess()) {
					return false;
				}
			}
		} else {
			final String sqlUpdate = String.format("DELETE FROM %s WHERE %s IN (%s)", objectTable.getSqlTableName(), objectTable.getPrimaryKeysColumns().get(0).getSqlName(), inPart);
			if (!database.executeUpdate(sqlUpdate).isSuccess()) {
				return false;
			} else {
				if (sqlDeleteVirtualTable != null && !database.executeUpdate(sqlDeleteVirtualTable).isSuccess()) {
					return false;
				}
			}
		}
		// Filtramos por cascades
		boolean checkNoErrors = true;
		for (TableRelationship tableRelationship : objectTable.getRelationshipsHash().values()) {
			if (tableRelationship.getPrimaryKeyTable().equals(objectTable) && (tableRelationship.getCascadeType().equals(CascadeType.CascadeTypeHardDelete) || tableRelationship.getCascadeType().equals(CascadeType.CascadeTypeSoftDelete))) {
				BaseTable foreignKeyTable = tableRelationship.getForeignKeyTable();
				if (tableFiltersBySyncMode == null || tableFiltersBySyncMode.contains(foreignKeyTable.getSyncMode())) {
					final DatabaseColumn pkColumnForeignTable = foreignKeyTable.getPrimaryKeysColumns().get(0);
					final DatabaseColumn fkColumn = tableRelationship.getForeignKeyColumns().get(0);
					// Child rows whose status is already 'D' are skipped, so rows soft-deleted
					// earlier in the cascade are not selected again.
					final String sql = String.format("SELECT %s FROM %s WHERE %s IN (%s) AND %s != '%s'", pkColumnForeignTable.getSqlName(), foreignKeyTable.getSqlTableName(), fkColumn.getSqlName(), inPart, foreignKeyTable.getStatusColumn().getSqlName(), "D");
					ArrayList <Long> fkPksToManage = new ArrayList <Long> ();
					Cursor cursor = database.executeSelect(sql);
					try {
						try {
							while (cursor.moveToNext()) {
								if (!cursor.isNull(0)) {
									Long id = cursor.getLong(0);
									fkPksToManage.add(id);
								}
							}
							if (fkPksToManage.size() > 0) {
								// Recursion into the child uses the relationship's own cascade
								// type, so a hard-deleted parent can soft-delete its children and
								// the other way round.
								if (doDeleteCascadeWithObjectIdsAndTable(fkPksToManage, foreignKeyTable, timestamp, tableRelationship.cascadeType.equals(CascadeType.CascadeTypeSoftDelete), tableFiltersBySyncMode)) {
									continue;
								} else {
									checkNoErrors = false;
									// The first failing child stops the loop over the remaining
									// relationships and makes the whole call return false, which
									// triggers a rollback when the wrapper owns the transaction.
									break;
								}
							}
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
					} finally {
						// The cursor is closed on every path, including continue, break and thrown
						// exceptions.
						if (cursor != null) {
							cursor.close();
						}
					}
				}
			}
			
		}
		return checkNoErrors;
	}
}
