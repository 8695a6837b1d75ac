/*
 * An abstract table that stands in for a source table and registers itself with it at
 * construction. Its inserts, updates and deletes go through a BaseVirtualTableSqlManager instead
 * of the inherited manager, and deletes remove rows outright. Criteria-based deletes and term
 * searches both build a Criteria aimed at this table and run it through that manager or the
 * database.
 */
package com.zenmeren.mdf;

import android.database.Cursor;

import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;

public abstract class BaseVirtualTable extends BaseTable{

	public static final String SOURCE_OBJECT_RELATIONSHIP_NAME = "sourceObject";
	public static final String VIRTUAL_OBJECT_RELATIONSHIP_NAME = "virtualObject";

	protected TableRelationship sourceObjectRelationship;

	protected BaseTable sourceTable;

	public BaseVirtualTable(BaseTable sourceTable) {
		
		// Every write method below delegates to this manager, so it replaces the one inherited
		// from BaseTable.
		this.tableSqlManager = new BaseVirtualTableSqlManager(this);
		
		this.sourceTable=sourceTable;
		
		// Gives the source table a back link to this virtual table.
		this.sourceTable.setVirtualTable(this);
		
	}
	
	public BaseTableObject createNewObject() {
		return null;
	}
	
	public BaseTableObject buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias) {
		// Stub
		return null;
	}
	
	public void updateObject(BaseTableObject anObject){
		tableSqlManager.rawUpdateObject(anObject);
	}
	
	/**In vt, borra el registro virtual entero **/
	public void deleteObject(BaseTableObject anObject){
		tableSqlManager.hardDeleteObject(anObject);
	}

	public void insertObject(BaseTableObject anObject){
		tableSqlManager.rawInsertObject(anObject);
	}
	
	/** Borra segun el criterio original, aplicado sobre la tabla virtual **/
	public void deleteWithOriginalCriteria(Criteria originalCriteria){
		// Builds a new criteria from the original, points it at this table and inner-joins through
		// sourceObjectRelationship before the hard delete.
		Criteria deleteCriteria = new Criteria(originalCriteria);
		deleteCriteria.setFrom(this);
		deleteCriteria.addInnerJoin(this.sourceObjectRelationship);
		
		tableSqlManager.hardDeleteWithCriteria(deleteCriteria);	
	}

	/** Busca los valores de la columna en los registros que cumplen
	el criterio de macheo con el parametro**/
	public ArrayList<Long> findAllValuesOfColumnThatMatchAsLongList(DatabaseColumn column, String term){
		Criteria searchCri = new Criteria(this);
		// Only the requested column is selected, so the loop reads it at index 0.
		searchCri.clearSelectColumns();
		searchCri.addSelect(column);
		searchCri.addWhereMatch(this, term);
		ArrayList<Long> retorno = new ArrayList<Long>();
		android.database.Cursor cursor = database.executeSelect(searchCri.buildSelect());
		try{
			while(cursor.moveToNext()) {
				// SQL NULLs become null list entries, so they stay distinct from zero.
				retorno.add((cursor.isNull(0)) ? null : cursor.getLong(0));
			}
		}catch(Exception e){
			// On any read failure the caller gets null instead of a partial list; the finally
			// block still closes the cursor.
			return null;
		}
		finally{
			if(cursor!=null){
				cursor.close();
			}
		}

		return retorno;
	}

	public TableRelationship getSourceObjectRelationship() {
		return sourceObjectRelationship;
	}

	
	
}
