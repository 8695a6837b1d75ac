/*
 * Defines a virtual table whose two columns, an id and a name, are each linked to the matching
 * column of POITable, plus finders that search those virtual columns and return POI objects. The
 * many-to-one link from the virtual table to POITable is built in initRelationships, and its
 * inverse is what the finders join through. Each finder builds a Criteria on POITable, inner-joins
 * the virtual table, adds match conditions on virtual columns, and hands the criteria to
 * POITable.findWithCriteria.
 */
package com.zenmeren.appturismo.model;

import com.zenmeren.mdf.BaseVirtualTable;
import com.zenmeren.mdf.CascadeType;
import com.zenmeren.mdf.DatabaseColumnType;
import com.zenmeren.mdf.DatabaseVirtualColumn;
import com.zenmeren.mdf.SqliteDatabaseColumnType;
import com.zenmeren.mdf.TableRelationship;
import com.zenmeren.mdf.TableRelationshipType;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class BasePOIVirtualTable extends BaseVirtualTable {

	/*begin_generated_1*/
	public DatabaseVirtualColumn columnOid;
	
/**
	 * The name of the property of the column in the object
	 */
	public static final String POI_PROPERTY_OID = "oid";
	
	/*end_generated_1*/
	
	/*begin_generated_2*/
	public static final String POI_VIRTUAL_TABLE_NAME = "POIVirtual";
	
	/**
	 * The name of the SQL column
	 */
	public static final String POI_SQL_COLUMN_OID = "id";
	
	/*end_generated_2*/
	
	/*begin_generated_3*/
	public DatabaseVirtualColumn columnName;
	
/**
	 * The name of the property of the column in the object
	 */
	public static final String POI_PROPERTY_NAME = "name";
	
	/*end_generated_3*/
	
	/*begin_generated_4*/
	public static final String POI_VIRTUAL_SQL_TABLE_NAME = "poi_virtual";
	
	/**
	 * The name of the SQL column
	 */
	public static final String POI_SQL_COLUMN_NAME = "name";
	
	/*end_generated_4*/
	
	public BasePOIVirtualTable(POITable sourceTable) {
		super(sourceTable);
		this.name = POI_VIRTUAL_TABLE_NAME;
		this.sqlTableName = POI_VIRTUAL_SQL_TABLE_NAME;
		
		
	}
	
	@Override
	public void initRelationships() {
		/*begin_generated_5*/
		sourceObjectRelationship = new TableRelationship();
		
		// The virtual table is the foreign-key side, so each virtual row points at one POI row.
		sourceObjectRelationship.setForeignKeyTable(POIVirtualTable.getCurrent());
		sourceObjectRelationship.setPrimaryKeyTable(POITable.getCurrent());
		
		sourceObjectRelationship.setName("sourceObject");
		sourceObjectRelationship.setInverseName("virtualObject");
		
		sourceObjectRelationship.setType(TableRelationshipType.ManyToOne);
		sourceObjectRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		
		// The join pairs POI's oid with this table's oid, so columnOid must already be set by
		// initColumns; otherwise a null column is added here.
		sourceObjectRelationship.addPrimaryKeyColumn(POITable.getCurrent().columnOid);
		sourceObjectRelationship.addForeignKeyColumn(this.columnOid);
		
		
		addRelationship(sourceObjectRelationship);
		
		
		/*end_generated_5*/
		
	}
	
	@Override
	public void initColumns() {
		columnOid = new DatabaseVirtualColumn();
		columnOid.setSqlName(POI_SQL_COLUMN_OID);
		columnOid.setPropertyName(POI_PROPERTY_OID);
		columnOid.setLabel("Oid");
		columnOid.setDbType(DatabaseColumnType.PKInteger);
		columnOid.setDbTypeString("PKINT");
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		
		columnOid.setPk(true);
		columnOid.setNullable(false);
		// Not autoincremented, because the value is tied to POITable's oid by the source column
		// set below rather than generated here.
		columnOid.setAutoincrement(false);
		
		
		columnOid.setSourceColumn(POITable.getCurrent().columnOid);
		this.addColumn(columnOid);
		
		columnName = new DatabaseVirtualColumn();
		columnName.setSqlName(POI_SQL_COLUMN_NAME);
		columnName.setPropertyName(POI_PROPERTY_NAME);
		columnName.setLabel("T\u00edtulo");
		columnName.setDbType(DatabaseColumnType.Varchar);
		columnName.setDbTypeString("VARCHAR");
		columnName.setSqliteType(SqliteDatabaseColumnType.Varchar);
		
		columnName.setPk(false);
		columnName.setAutoincrement(false);
		columnName.setNullable(true);
		columnName.setAutoincrement(false);
		
		
		// The name column is linked to POI's name column.
		columnName.setSourceColumn(POITable.getCurrent().columnName);
		this.addColumn(columnName);
		
	}

	/*begin_generated_6*/
	
    @SuppressWarnings("unchecked")
    public ArrayList<POI> findAllThatMatchName(java.lang.String value) {
        // The criteria is rooted at POITable so that results come back as POI objects, not virtual
        // rows.
        Criteria sourceObjectCriteria = new Criteria(POITable.getCurrent());
        // The inverse of the link runs from POI to the virtual table, which is what lets a
        // condition on a virtual column filter POI rows.
        sourceObjectCriteria.addInnerJoin(this.sourceObjectRelationship.getInverse());
        sourceObjectCriteria.addWhereMatch(this.columnName,value);
        return POITable.getCurrent().findWithCriteria(sourceObjectCriteria);
    }
	
	/*end_generated_6*/
	
	
	/*begin_generated_59*/
	@SuppressWarnings("unchecked")
	public ArrayList<POI> findAllThatMatch(HashMap<DatabaseVirtualColumn, String> columnsValuesMap){
		Criteria sourceObjectCriteria = new Criteria(POITable.getCurrent());
		sourceObjectCriteria.addInnerJoin(this.sourceObjectRelationship.getInverse());
		// Each map entry adds one more match on the same criteria. An empty map adds none, leaving
		// only the join.
		for (Map.Entry<DatabaseVirtualColumn, String> entry : columnsValuesMap.entrySet()){
			sourceObjectCriteria.addWhereMatch(entry.getKey(), entry.getValue());
		}
		return POITable.getCurrent().findWithCriteria(sourceObjectCriteria);
	}
	/*end_generated_59*/
	
}
