/*
 * Base class for a table row: it holds column values keyed by DatabaseColumn and relationship
 * values keyed by TableRelationship, and hands persistence to its BaseTable. The save, delete and
 * update entry points resolve to the doInsert, doUpdate, doSoftDelete and doHardDelete wrappers.
 * Each wrapper runs a pre hook, calls the table, and on success runs a post hook that stamps
 * status and time, mirrors the row to the virtual table when there is one, and records the last
 * local sync change. When checkRelationshipFieldChanges is set, save walks the object graph in
 * changedRelationships inside one transaction: many-to-one parents first, then this row, then
 * foreign keys, then one-to-many children. Rows cross a Parcel column by column, in the table's
 * column order.
 */
package com.zenmeren.mdf;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.ParcelableUtils;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Subclasses supply the concrete row type; the BaseTable passed in drives columns, keys,
 * relationships and the database used by every operation.
 */
public abstract class BaseTableObject implements Parcelable{

	protected BaseTable table;
	/**
	 * Only read or written by its accessors and reset in this class.
	 */
	protected HashMap<String, Object> changedFields = new HashMap<String, Object>();
	/**
	 * Maps relationship name to its pending value: an ArrayList of children for one-to-many, or a
	 * BaseTableObject or null for many-to-one. Graph saves read it and clear it only after a fully
	 * successful save.
	 */
	protected HashMap<String, Object> changedRelationships = new HashMap<String, Object>();
	
	protected boolean checkSimpleFieldChanges;
	/**
	 * When true, save(Long) takes the full graph path instead of a plain doSave.
	 */
	protected boolean checkRelationshipFieldChanges;
	/**
	 * Set true by postInsert or linkIfExists and cleared by reset; isNew treats an unlinked object
	 * as new even if it has a key.
	 */
	private boolean linked;
	
	/**
	 * A null value defers to the table's cascade setting (see isEnabledCascade).
	 */
	private Boolean enabledCascade;

	/**
	 * Values of PKInteger columns are stored wrapped in MDFTableKey and unwrapped by getValue.
	 */
	protected HashMap<DatabaseColumn, Object> valuesByColumn = new HashMap<DatabaseColumn, Object>();
	protected HashMap<TableRelationship, Object> valuesByRelationship = new HashMap<TableRelationship, Object>();


	public BaseTableObject(BaseTable table) {
		this.table = table;
	}
	
	/**
	 * After reset the object has no key and is unlinked, so isNew is true. The null checks are
	 * needed because the setters can install null maps.
	 */
	public void reset(){
		this.valuesByColumn.clear();
		this.valuesByRelationship.clear();
		this.linked = false;
		if(this.changedFields !=null)
			this.changedFields.clear();
		if(this.changedRelationships !=null)
			this.changedRelationships.clear();
	}

	public BaseTable getTable() {
		return table;
	}

    public void setTable(BaseTable table) {
        this.table = table;
    }

    /**
     * A single key column yields its unwrapped value, which may be null. Composite keys yield a
     * list in column order that is never null: two unset key columns give [null, null], so for
     * such objects isNew depends only on linked.
     */
    public Object getPk(){
		Object pk;
		if(table.getPrimaryKeysColumns().size()==1){
			pk = this.getValue(table.getPrimaryKeysColumns().get(0));
		}else{
			ArrayList<Object> pkList = new ArrayList<Object>();
			pk = pkList;
			for(DatabaseColumn pkColumn : this.table.getPrimaryKeysColumns()){
				pkList.add(this.getValue(pkColumn));
			}
		}
		return pk;
	}


	public boolean isCheckSimpleFieldChanges() {
		return checkSimpleFieldChanges;
	}


	public void setCheckSimpleFieldChanges(boolean checkSimpleFieldChanges) {
		this.checkSimpleFieldChanges = checkSimpleFieldChanges;
	}


	public boolean isCheckRelationshipFieldChanges() {
		return checkRelationshipFieldChanges;
	}


	public void setCheckRelationshipFieldChanges(boolean checkRelationshipFieldChanges) {
		this.checkRelationshipFieldChanges = checkRelationshipFieldChanges;
	}


	public HashMap<String, Object> getChangedFields() {
		return changedFields;
	}

	public void setChangedFields(HashMap<String, Object> changedFields) {
		this.changedFields = changedFields;
	}

	public HashMap<String, Object> getChangedRelationships() {
		return changedRelationships;
	}

	public void setChangedRelationships(HashMap<String, Object> changedRelationships) {
		this.changedRelationships = changedRelationships;
	}

	/**
	 * Created lazily because setChangedRelationships can leave the map null.
	 */
	public void addChangedRelationshipField(String colName, Object oldValue) {
		if(this.changedRelationships==null){
			this.changedRelationships = new HashMap<String, Object>();
		}
		
		changedRelationships.put(colName, oldValue);
	}

	public void removeChangedRelationshipField(String colName) {
		if(this.changedRelationships!=null)
			this.changedRelationships.remove(colName);
	}

	public QueryResult save(){
		// The timestamp comes from the table, through getCurrentTimestamp.
		return save(getCurrentTimestamp());
	}
	
	/**
	 * Saves again with the timestamp that matches the current status: A uses createdAt, M uses
	 * modifiedAt and D uses deletedAt. Any other status returns null without saving. The post
	 * hooks may still move the time forward past the last sync.
	 */
	public QueryResult saveWithoutChangingTimestamp(){
		
		String status = this.getStringValue(this.table.getStatusColumn());
		if(status.equals("A"))
			return this.save(this.getLongValue(this.table.getCreatedAtColumn()));
		else if(status.equals("M"))			
			return this.save(this.getLongValue(this.table.getModifiedAtColumn()));
		else if(status.equals("D"))
		 return this.save(this.getLongValue(this.table.getDeletedAtColumn()));
		return null;
			
		
	}
	
	
	public QueryResult saveFullGraphWithTransaction(Long timestamp){
		return saveFullGraphWithTransaction(timestamp,true);
	}
	
	public QueryResult saveFullGraph(){
		return saveFullGraph(getCurrentTimestamp());	
	}
	
	public QueryResult saveFullGraph(Long timestamp){
		return saveFullGraphWithTransaction(timestamp, true);
	}
	
	/**
	 * With useTransaction false no transaction is opened, committed or rolled back here, which
	 * lets nested saves of related objects share the caller's transaction.
	 */
	public QueryResult saveFullGraphWithTransaction(Long timestamp, boolean useTransaction){
		QueryResult result;
		
		if(useTransaction){
			try {
				this.table.getDatabase().beginTransaction();
			} catch (Exception e) {
				LogUtils.e(e);
				// If the transaction cannot begin, nothing has been written and the pending
				// relationships are kept.
				return QueryResult.createErrorResultWithMessage(e.getMessage());
			}
		}
		
		try {
			
			// Captured before doSave because a successful insert marks the object linked, after
			// which isNew would report false.
			final boolean newObject = this.isNew();
			
			// Parents are saved first so their keys can fill this row's foreign key columns before
			// the row itself is written.
			result = saveDirectRelationships(timestamp);		

			if(result.isSuccess()){
			
				result = this.doSave(timestamp);
				
				if(!result.isSuccess()){
					if(useTransaction&&this.table.getDatabase().isTransactionOpened())
						this.table.getDatabase().rollback();
					return result;
				}
				
						
				// Only a newly inserted row needs this, because its key was generated during the
				// insert and children must now point at it.
				if(newObject)					
					this.establishForeignKeys();					
				
				result = this.saveInverseRelationships(timestamp);
				
				// Pending relationships are cleared only on success, so a failed save can be
				// retried with the same graph.
				if(result.isSuccess()&&this.changedRelationships!=null){
					this.changedRelationships.clear();
				}
			
			}
		
			
		} catch (Exception e) {
			LogUtils.e(e);
			if(useTransaction&&this.table.getDatabase().isTransactionOpened())
				this.table.getDatabase().rollback();
			return QueryResult.createErrorResultWithMessage(e.getMessage());
		}
		
		if(useTransaction){
		
			// A failure from saveDirectRelationships or saveInverseRelationships also reaches the
			// rollback branch here.
			if(result!=null&&result.isSuccess()){
				this.table.getDatabase().commit();
			}else{		
				if(this.table.getDatabase().isTransactionOpened()){
					this.table.getDatabase().rollback();
				}
			}
			
		}
		
		return result;
		
	}
	
	
	/**
	 * Handles only one-to-many relationships where this table holds the primary key. The first
	 * failing relationship stops the loop, and any later ones are left unsaved.
	 */
	protected QueryResult saveInverseRelationships(Long timestamp) {
		if(changedRelationships!=null){
			for(String relationshipName : this.changedRelationships.keySet()){
				Object rel = this.changedRelationships.get(relationshipName);
				
				TableRelationship relationship = table.getRelationshipByName(relationshipName);
				
				if(relationship.getType().equals(TableRelationshipType.OneToMany)&&relationship.getPrimaryKeyTable()==this.table){
					QueryResult result = this.saveRelatedManyRelationships(relationship,(ArrayList)rel,timestamp);	
					if(!result.isSuccess()){
						return QueryResult.createErrorResultWithMessage("Error inesperado");
					}
				}            	
			}
			
		}
		return QueryResult.createSuccessResult();
	}
	
	/**
	 * Handles only many-to-one relationships whose primary key table is another table, so their
	 * keys exist before this row is written.
	 */
	protected QueryResult saveDirectRelationships(Long timestamp) {
		if(changedRelationships!=null){
			for(String relationshipName : changedRelationships.keySet()){
				Object rel = this.changedRelationships.get(relationshipName);
				
				TableRelationship relationship = this.table.getRelationshipByName(relationshipName);

				if(relationship.getType().equals(TableRelationshipType.ManyToOne)&&relationship.getPrimaryKeyTable()!=this.table){
					QueryResult result = this.saveRelatedOneRelationships(relationship,(BaseTableObject)rel,timestamp);	
					if(!result.isSuccess()){
						return QueryResult.createErrorResultWithMessage("Error inesperado");
					}
				}
			}
		}
		return QueryResult.createSuccessResult();
	}
	
	
	/**
	 * Syncs the stored children with the given list. Stored rows that point at this parent but are
	 * missing from the list are soft-deleted, then every listed item is saved within the current
	 * transaction. For example, a list holding a saved child with key 5 and a new child gives
	 * currentPks ["5"]. Other stored children of this parent are soft-deleted, and the new child
	 * gets this parent's key.
	 */
	private QueryResult saveRelatedManyRelationships(TableRelationship relationship ,ArrayList arrayList,Long timestamp) {
		if(relationship.getPrimaryKeyColumns().size() > 1){
			// Only single-column relationship keys are handled.
			throw new RuntimeException("Not supported yet");
		}
		
				
		
		DatabaseColumn fkColumn = relationship.getForeignKeyColumns().get(0);
		DatabaseColumn pkColumnForeignTable = relationship.foreignKeyTable.getPrimaryKeysColumns().get(0);
		
		// Sofdelete de las filas que ya no esten en la lista, si la clave primaria no es
		// nula		

		ArrayList<String> currentPks = new ArrayList<String>();
		
		// Items without a key are new and cannot match stored rows, so they are left out of the
		// keep list. Keys are compared as strings.
		for(Object obj : arrayList){
			Object pk = ((BaseTableObject)obj).getPk();
			if(pk!=null){
				currentPks.add(pk.toString());
			}
			
		}
		
			
		// The children's table is asked for rows whose foreign key equals this key and whose own
		// key is not in the keep list.
		Criteria crit = new Criteria(relationship.foreignKeyTable);
		crit.addWhereEquals(fkColumn, this.getPk());
		crit.addWhereNotInListString(pkColumnForeignTable,currentPks);

		relationship.foreignKeyTable.softDeleteWithCriteria(crit);

		QueryResult resultB = null;
		
		for(Object obj : arrayList){
			BaseTableObject item = (BaseTableObject)obj;
			// Dropping the child's pending back-reference stops its graph save from saving this
			// parent again.
			if(item.getChangedRelationships()!=null){
				item.removeChangedRelationshipField(relationship.getInverseName());				
			}
	
			// An existing foreign key is kept; only unset ones are pointed at this parent.
			if(item.getValue(fkColumn)==null)
				item.setValue(fkColumn, this.getPk());
			
			resultB = item.saveFullGraphWithTransaction(timestamp,false);
			
			if(!resultB.isSuccess()){

				// The back-reference is restored on failure so the child keeps its pending link to
				// this parent.
				item.addChangedRelationshipField(relationship.getInverseName(), this);
				return QueryResult.createErrorResultWithMessage("Error inesperado al guardar las relaciones");
			}
			
			
		}
		
		return QueryResult.createSuccessResult();
		
	}

	
	/**
	 * Saves the referenced parent first, then fills this row's foreign key from the parent's key.
	 * A null parent clears the foreign key.
	 */
	private QueryResult saveRelatedOneRelationships(TableRelationship relationship ,
			BaseTableObject baseTableObjectB,Long timestamp) {
		
		if(relationship.getPrimaryKeyColumns().size() > 1){
			throw new RuntimeException("Not supported yet");
		}
		
		DatabaseColumn fkColumn = relationship.getForeignKeyColumns().get(0);
		
		if(baseTableObjectB!=null){
			// The parent's pending inverse value is remembered so it can be restored if the
			// parent's save fails.
			Object pendingInverse = baseTableObjectB.getChangedRelationships()!=null ? baseTableObjectB.getChangedRelationships().get(relationship.getInverseName()) : null;
			// Removed so the parent's graph save does not walk back into its child list, which
			// contains this object.
			baseTableObjectB.removeChangedRelationshipField(relationship.getInverseName());   		
			
			
			QueryResult resultB = baseTableObjectB.saveFullGraphWithTransaction(timestamp,false);     
			
			if(!resultB.isSuccess()){
				if(pendingInverse!=null)
					baseTableObjectB.addChangedRelationshipField(relationship.getInverseName(), pendingInverse);
				return QueryResult.createErrorResultWithMessage("Error inesperado al guardar las relaciones (2)");
			}
			// Only an unset foreign key is filled, so a value set explicitly is not replaced.
			if(this.getValue(fkColumn)==null)
				this.setValue(fkColumn, baseTableObjectB.getPk());
		}else{
			
			this.setValue(fkColumn, null);
		}

		
		return QueryResult.createSuccessResult();
	}
	
	
	/**
	 * Runs after a new row is inserted. It copies this row's new key into each child's foreign
	 * key, and fills this row's own many-to-one foreign keys where they are still empty.
	 */
	private void establishForeignKeys() {
		if(changedRelationships!=null){
			for(String relationshipName : this.changedRelationships.keySet()){
				Object rel = this.changedRelationships.get(relationshipName);
				
				TableRelationship relationship = table.getRelationshipByName(relationshipName);

				if(relationship.getType().equals(TableRelationshipType.OneToMany)){
					
					if(relationship.getPrimaryKeyTable()==this.table){
						this.establishForeignKeyToRelationship(relationship,(ArrayList)rel);	
						
					}
				}else if(relationship.getType().equals(TableRelationshipType.ManyToOne)){
					
					if(relationship.getPrimaryKeyTable()!=this.table){
						DatabaseColumn fkColumn = relationship.getForeignKeyColumns().get(0);
						if(rel!=null&&this.getValue(fkColumn)==null)
							this.setValue(fkColumn, ((BaseTableObject)rel).getPk());
					}
				}
			}
		}

		
		
	}
	
	/**
	 * Unlike saveRelatedManyRelationships, this overwrites every child's foreign key with this
	 * row's unwrapped key value.
	 */
	private void establishForeignKeyToRelationship(
			TableRelationship relationship, ArrayList value) {
		if(relationship.getPrimaryKeyColumns().size()>1)
		
			throw new RuntimeException("Not supported yet");
		
		
		DatabaseColumn fkColumn = relationship.getForeignKeyColumns().get(0);
		DatabaseColumn pkColumn = relationship.getPrimaryKeyColumns().get(0);
		Object pk = this.getValue(pkColumn);
		for(Object objtemp : value){
			BaseTableObject obj = (BaseTableObject)objtemp;
			obj.setValue(fkColumn, pk);

		}
	}

	/**
	 * The flag chooses between a graph save with its own transaction and a single-row insert or
	 * update.
	 */
	public QueryResult save(Long timestamp){
		
		if(this.checkRelationshipFieldChanges){
			
			return saveFullGraph(timestamp);
			
		}else{
			return doSave(timestamp);
		}
		
	}
	
	


	public QueryResult insert(){
		return insert(getCurrentTimestamp());
	}
	
	/**
	 * Goes straight to the table, bypassing the pre and post hooks, so status, timestamps, linked
	 * and the sync change are left untouched. Only the virtual table mirror is kept in step.
	 */
	public QueryResult rawInsert(){
		QueryResult result = this.table.rawInsertObject(this);
		
		
		if(result.isSuccess()&&this.getTable().getVirtualTable()!=null){
		
			this.getTable().getVirtualTable().insertObject(this);
		}
		
		return result;
		
		
	}	

	public QueryResult insert(Long timestamp){
		// Inserts this row alone, whatever the relationship flag and linked state.
		return doInsert(timestamp);
	}

	public QueryResult softDelete(){
		return softDelete(getCurrentTimestamp());
	}
	
	public QueryResult softDeleteWithCascade(){
        return softDeleteWithCascade(getCurrentTimestamp());
	}

	public QueryResult softDelete(Long timestamp){
		// Whether cascade applies is decided by isEnabledCascade.
		return isEnabledCascade() ? softDeleteWithCascade(timestamp) : doSoftDelete(timestamp);
	}

	public QueryResult softDeleteFromSync(Long timestamp)
	{
		// The cascade manager's variant used here touches only columns that are not synced.
		return isEnabledCascade() ? softDeleteWithCascadeFromSync(timestamp) : doSoftDelete(timestamp);
	}

	public QueryResult softDeleteWithCascade(Long timestamp){
		return this.getTable().getDatabase().getCascadeManager().softDeleteWithCascade(this,timestamp);
	}

	public QueryResult softDeleteWithCascadeFromSync(Long timestamp)
	{
		return this.getTable().getDatabase().getCascadeManager().softDeleteWithCascadeWithOnlyNotSyncColumns(this, timestamp);
	}

	public QueryResult hardDelete(){
		// A hard delete takes no timestamp unless cascading, which uses the current time.
		return isEnabledCascade() ? hardDeleteWithCascade() : doHardDelete();
	}
	
	public QueryResult hardDeleteWithCascade(){
        return hardDeleteWithCascade(getCurrentTimestamp());
	}

	public QueryResult hardDeleteWithCascade(Long timestamp){
		return this.getTable().getDatabase().getCascadeManager().hardDeleteWithCascade(this,timestamp);
	}

	public QueryResult delete(){
		return delete(getCurrentTimestamp());
	}


	public QueryResult delete(Long timestamp){
		// Tables with a deletedAt column get soft deletes, and all others get hard deletes.
		return this.table.getDeletedAtColumn()!=null ? softDelete(timestamp) : hardDelete();
	}
	
	public QueryResult deleteWithCascade(){
		return deleteWithCascade(getCurrentTimestamp());
	}


	public QueryResult deleteWithCascade(Long timestamp){
		return this.table.getDeletedAtColumn()!=null ? softDeleteWithCascade(timestamp) : hardDeleteWithCascade(timestamp);
	}


	public QueryResult update(){
		return update(getCurrentTimestamp());
	}
	
	public QueryResult rawUpdate(){
		
		// Like rawInsert, skips the hooks and only mirrors a successful update to the virtual
		// table.
		QueryResult result = this.table.rawUpdateObject(this);
		
		if(result.isSuccess()&&this.getTable().getVirtualTable()!=null){
		
			this.getTable().getVirtualTable().updateObject(this);
		}
		
		return result;
		
		
	}

	public QueryResult update(Long timestamp){
		// Calls the table directly without preUpdate or postUpdate, so status, modifiedAt, the
		// virtual mirror and the sync change are not updated here, unlike doUpdate.
		return  this.table.updateObject(this,timestamp);
	}

	public QueryResult doSave(Long timestamp){
		// Decided by isNew, so an unlinked object is inserted even when it has a key.
		return !isNew() ? doUpdate(timestamp) : doInsert(timestamp);
	}

	public QueryResult doInsert(Long timestamp){
		// Runs before the table call so autoincrement keys exist when the row is written; the post
		// hook runs only on success.
		preInsert();
        QueryResult result = this.table.insertObject(this, timestamp);
        if(result.isSuccess()){
            postInsert(timestamp);
        }
		return result;
	}

	public QueryResult doUpdate(Long timestamp){
		preUpdate();
        QueryResult result = this.table.updateObject(this, timestamp);
        if(result.isSuccess()){
            postUpdate(timestamp);
        }
		return result;
	}

	public QueryResult doSoftDelete(Long timestamp){
		preSoftDelete();
        QueryResult result = this.table.softDeleteObject(this, timestamp);
        if(result.isSuccess()){
            postSoftDelete(timestamp);
        }
		return result;
	}

	public QueryResult doHardDelete(){
		preHardDelete();
		QueryResult result = this.table.hardDeleteObject(this);
		if(result.isSuccess()){
			postHardDelete();
		}
		return result;
	}

	protected void preUpdate(){

	}


	/**
	 * Marks the row modified and stamps modifiedAt with the time after fixTimestampWithLastSync
	 * adjusts it; the same time is used for the sync change.
	 */
	protected void postUpdate(Long timestamp){
		
		Long newTimestamp = fixTimestampWithLastSync(timestamp);

		this.setValue(this.table.getStatusColumn(), "M");
		this.setValue(this.table.getModifiedAtColumn(), newTimestamp );
		
		if(this.getTable().getVirtualTable()!=null){
			// Es uno virtual, por lo que propagamos cambios
			this.getTable().getVirtualTable().updateObject(this);			
		}

        setLastLocalSyncChange(newTimestamp);

	}
	
	protected void preInsert() {
        insertAutogeneratedPrimaryKeys();
    }

    /**
     * Each autoincrement key column that is still unset gets a new id from the table, wrapped in
     * MDFTableKey; keys set explicitly are kept.
     */
    private void insertAutogeneratedPrimaryKeys() {
        for (DatabaseColumn pkColumn : this.table.getPrimaryKeysColumns()) {
            if(pkColumn.isAutoincrement() && this.getValue(pkColumn) ==null ){

                this.setValue(pkColumn, new MDFTableKey(this.table.getNewId(), table));
            }
        }
    }

    /**
     * Sets linked so that isNew reports false from now on, then marks the row added and stamps
     * createdAt with the adjusted time.
     */
    protected void postInsert(Long timestamp ){
		
		Long newTimestamp = fixTimestampWithLastSync(timestamp);
		
		this.setLinked(true);
		this.setValue(this.table.getStatusColumn(), "A");
		this.setValue(this.table.getCreatedAtColumn(), newTimestamp );
		
		if(this.getTable().getVirtualTable()!=null){
			// Es uno virtual, por lo que propagamos cambios
			this.getTable().getVirtualTable().insertObject(this);			
		}

        setLastLocalSyncChange(newTimestamp);
	}
	
    

	protected void preSoftDelete() {
    }
	
	/**
	 * Marks the row deleted and stamps deletedAt; the virtual table receives a delete for the row.
	 */
	protected void postSoftDelete(Long timestamp ){
		
		Long newTimestamp = fixTimestampWithLastSync(timestamp);
		
		this.setValue(this.table.getStatusColumn(), "D");
		this.setValue(this.table.getDeletedAtColumn(), newTimestamp );
		
		if(this.getTable().getVirtualTable()!=null){
			// Es uno virtual, por lo que propagamos cambios
			this.getTable().getVirtualTable().deleteObject(this);			
		}

		this.setLastLocalSyncChange(newTimestamp);
	}    

    /**
     * Only tables whose sync mode is neither read-only nor none advance the database's last local
     * sync change.
     */
    private void setLastLocalSyncChange(Long value) {
		if(!table.getSyncMode().equals(TableSyncMode.TableSyncModeRead)&&!table.getSyncMode().equals(TableSyncMode.TableSyncModeNone)){
            getTable().getDatabase().setLastLocalSyncChange( value );
		}
	}

	/*
	Esta función se encarga de fixear un timestamp recibido en función de la
	última sincronización. Esto se hace para evitar que en las diferentes máquinas los
	relojes puedan garantizar una progresión adecuada en el tiempo. Es decir, si
	el reloj de una máquina en concreto se parara, al volver a sincronizar, todos los registros
	nuevos que se hubieran creado tendrían timestamps anteriores a los de las otras máquinas
	*/
	private Long  fixTimestampWithLastSync(Long timestamp){
		// With lastSync 1000, a timestamp of 900 or 1000 becomes 1001, while 1200 stays 1200.
		// Without a last sync the timestamp is unchanged.
		Long lastSync = getTable().getDatabase().getLastSync();
		return (lastSync!=null && lastSync >= timestamp) ? Long.valueOf(lastSync + 1) : timestamp;
	}
	

	protected void preHardDelete() {
    }
	
	
	/**
	 * Unlike the other post hooks, this one changes no status, timestamp or sync change.
	 */
	protected void postHardDelete(){
		if(this.getTable().getVirtualTable()!=null){
			// Es uno virtual, por lo que propagamos cambios
			this.getTable().getVirtualTable().deleteObject(this);			
		}
	}
	
	/**
	 * Can only set linked to true; a missing row leaves the flag as it was.
	 */
	public void linkIfExists(){
		Object pk = this.getPk();
		
		if(pk!=null){
			BaseTableObject bto = this.getTable().findOneByPk(pk);
			if(bto!=null)
				this.setLinked(true);
		}

	}
	
	
	public boolean isLinked() {
		return linked;
	}

	public void setLinked(boolean linked) {
		this.linked = linked;
	}

	public boolean isNew() {
		// New when there is no key or the object is not linked to a stored row.
		return this.getPk() == null || !isLinked() ;
	}
	
	public Object getValue(DatabaseColumn column){
        // A stored null and an absent column both return null.
        Object value = valuesByColumn.get(column);
        if(value==null)
            return null;

        // PKInteger columns are unwrapped to the raw key value held by MDFTableKey.
        if(column.getDbType().equals(DatabaseColumnType.PKInteger)){
            value = ((MDFTableKey) value).getValue();
        }

        return value;
	}
	
	public BaseTableObject getValue(TableRelationship relationship){
		// Only for many-to-one values; one-to-many lists must be read with getValueAsArray.
		return (BaseTableObject) valuesByRelationship.get(relationship);
	}
	
	public ArrayList getValueAsArray(TableRelationship relationship){
		return (ArrayList) valuesByRelationship.get(relationship);
	}
	
	/**
	 * No unwrapping here: a PKInteger column returns the MDFTableKey's toString.
	 */
	public String getStringValue(DatabaseColumn column){
		
		Object value = valuesByColumn.get(column);
		if(value==null)
			return null;
				
		if(value instanceof String)
			return (String)value;
		else
			return value.toString();
		
	}

    public Date getDateValue(DatabaseColumn column){
        Object value = valuesByColumn.get(column);
        if(value==null)
            return null;
        return (Date)value;
    }
	
	/**
	 * A null value casts to null, and an Integer is widened to Long.
	 */
	public Long getLongValue(DatabaseColumn column){
		Object value = valuesByColumn.get(column);
		
		// Esto se ha metido porque en ciertas ocasiones, el valor de la fila viene con int y no con long
		if(value instanceof Integer)
			return ((Integer)valuesByColumn.get(column)).longValue();
		else
			return (Long)valuesByColumn.get(column);
		
		
	}
	/**
	 * Stores the string as is, without the key wrapping that setValue applies.
	 */
	public void setStringValue(DatabaseColumn column, String value) {
		valuesByColumn.put(column, value);
	}

	/**
	 * For PKInteger columns a value that is not already an MDFTableKey must be a Long, which is
	 * wrapped with this table. Null is stored as an explicit entry, which getValue reports as
	 * null.
	 */
	public void setValue(DatabaseColumn column, Object value) {
        if(value==null){
            valuesByColumn.put(column, null);
        }else{
            if(column.getDbType().equals(DatabaseColumnType.PKInteger)){
                if(!(value instanceof MDFTableKey))
                    value = new MDFTableKey((Long)value, table);
            }
            valuesByColumn.put(column, value);
        }

	}
	
	public void setXMLStringValue(DatabaseColumn column, String value) {
		// The table converts the text with prepareXmlValue before it is stored.
		valuesByColumn.put(column, table.prepareXmlValue(column,value));
	}
	
	public void setValue(TableRelationship relationship, Object value) {
		valuesByRelationship.put(relationship, value);
	}


	/**
	 * Writes one entry per column in table column order; readFromParcel must read with the same
	 * table and column list. Relationships, change tracking and linked are not written, and column
	 * types without a case write nothing.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		
		
		for(int i =0; i<this.table.getColumns().size(); i++){
			DatabaseColumn column = this.table.getColumns().get(i);
			switch(column.getDbType()){
			case Integer:
                ParcelableUtils.encodeInteger(dest, (Integer)valuesByColumn.get(column));
				break;
            case Long:
                ParcelableUtils.encodeLong(dest, (Long)valuesByColumn.get(column));
                break;

			case Float:
                ParcelableUtils.encodeFloat(dest, (Float)valuesByColumn.get(column));
				break;
			case Real:
			case Double:
                ParcelableUtils.encodeDouble(dest, (Double)valuesByColumn.get(column));
				break;
			case Varchar:
			case Text:
			case Html:
			case Phone:
			case Url:
			case Color:
			case Email:
			case Password:
			case Image:
			case File:
			case LocalFile:
			case Audio:
				dest.writeString((String)valuesByColumn.get(column));
				break;
			case Date:
			case DateTime:
                ParcelableUtils.encodeDate(dest, (Date)valuesByColumn.get(column));
				break;
			case Boolean:
                ParcelableUtils.encodeBoolean(dest, (Boolean)valuesByColumn.get(column));
				break;
			
			case Time:
                ParcelableUtils.encodeInteger(dest, (Integer)valuesByColumn.get(column));
				break;
			// The key is written as its raw Long, or null when unset, and rewrapped on reading.
			case PKInteger:
                MDFTableKey key = (MDFTableKey)valuesByColumn.get(column);
                if(key!=null)
                    ParcelableUtils.encodeLong(dest, key.getValue());
                else
                    ParcelableUtils.encodeLong(dest, null);
				break;

			}
		
		}
		
		
	}

	/**
	 * Must mirror writeToParcel case by case, or every later column is read out of step. Keys are
	 * rewrapped with this object's table, and linked is not set here.
	 */
	public void readFromParcel(Parcel in) {
		
		
		
		
		for(int i =0; i<this.table.getColumns().size(); i++){
			DatabaseColumn column = this.table.getColumns().get(i);
			switch(column.getDbType()){
			case Integer:
                valuesByColumn.put(column, ParcelableUtils.decodeInteger(in));
				break;
            case Long:
                valuesByColumn.put(column, ParcelableUtils.decodeLong(in));
                break;


			case Float:
                valuesByColumn.put(column, ParcelableUtils.decodeFloat(in));
				break;
			case Real:
			case Double:
                valuesByColumn.put(column, ParcelableUtils.decodeDouble(in));
				break;
			case Varchar:
			case Text:
			case Html:
			case Phone:
			case Url:
			case Color:
			case Email:
			case Password:
			case Image:
			case File:
			case LocalFile:
			case Audio:
				valuesByColumn.put(column, in.readString());
				break;
			case Date:
			case DateTime:
                valuesByColumn.put(column, ParcelableUtils.decodeDate(in));
				break;
			case Boolean:
                valuesByColumn.put(column, ParcelableUtils.decodeBoolean(in));
				break;

			case Time:
                valuesByColumn.put(column, ParcelableUtils.decodeInteger(in));

				break;
			case PKInteger:
                Long id = ParcelableUtils.decodeLong(in);
                if(id!=null)
                    valuesByColumn.put(column, new MDFTableKey(id, this.getTable()));
                else
                    valuesByColumn.put(column, null);

				break;

			}
		
		}
		
	}
	
	protected long getCurrentTimestamp(){
		return table.getCurrentTimestamp();
	}


	public int describeContents() {
		return 0;
	}

	/**
	 * Based only on the key, so the hash changes when an insert assigns the key.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		Object pk = getPk();
		result = prime * result + ((pk == null) ? 0 : pk.hashCode());
		return result;
	}

	/**
	 * Two objects of the same runtime class are equal when their keys are equal, so two unsaved
	 * objects with single null keys count as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass()){
			return false;
        }

		BaseTableObject other = (BaseTableObject) obj;
		Object pk = getPk();
		if (pk == null) {
			if (other.getPk() != null)
				return false;
		} else if (!pk.equals(other.getPk()))
			return false;


		return true;
	}


	
	/**
	 * Looks up the stored row by this object's current key.
	 */
	public BaseTableObject getCurrentDatabaseObject(){
		
		return this.getTable().findOneByPk(this.getPk());
		
	}
	
	/**
	 * Checks for a stored row by the current key without loading it.
	 */
	public boolean existsInDatabase(){
		return this.getTable().existsOneByPk(this.getPk());
	}

	/**
	 * The per-object setting, when not null, overrides the table's cascade setting.
	 */
	private boolean isEnabledCascade(){
		return enabledCascade !=null ? enabledCascade : this.getTable().isEnabledCascade();
	}
	

}
