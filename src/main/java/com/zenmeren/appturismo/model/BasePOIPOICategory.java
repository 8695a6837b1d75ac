package com.zenmeren.appturismo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

/**
 * Row object for POIPOICategory, holding a POI id and a POICategory id; values live in
 * valuesByColumn keyed by the columns of BasePOIPOICategoryTable.
 */
public abstract class BasePOIPOICategory extends BaseTableObject  {
	
	// Variables
	private BasePOIPOICategoryTable thisTable;
	
	// Constructors
	public BasePOIPOICategory() {
		super(POIPOICategoryTable.getCurrent());
		// The cast gives typed access to the column and relationship fields, so table must be a
		// BasePOIPOICategoryTable.
		thisTable = (BasePOIPOICategoryTable)table;
	}
	
	//********************
	// GETTERS
	//********************
    
    /**
	 * Returns the value of the Oid column, or null if the value is empty
	 */
    public Long getOid() {
    	MDFTableKey aux = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
    	return aux == null ? null : aux.getValue();
    }
    /**
     * Gets the raw {@link MDFTableKey} in the field Oid
     * @return	The raw {@link MDFTableKey} in the field Oid
     */
    public MDFTableKey getOidAsMDFTableKey() {
        return (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
    }
    /**
	 * Returns the value of the PoiId column, or null if the value is empty
	 */
    public Long getPoiId() {
        MDFTableKey aux = (MDFTableKey) valuesByColumn.get(thisTable.columnPoiId);
        if (aux == null) {
        	// With no id in the column, falls back to the oid of an already set POI object; null
        	// when neither is present.
        	POI obj = (POI) getValue(thisTable.poiRelationship);
        	return obj != null ? obj.getOid() : null;
        } else
        	return aux.getValue();
    }
    /**
     * Gets the raw {@link MDFTableKey} in the field PoiId
     * @return	The raw {@link MDFTableKey} in the field PoiId
     */
    public MDFTableKey getPoiIdAsMDFTableKey() {
        return (MDFTableKey) valuesByColumn.get(thisTable.columnPoiId);
    }
    /**
	 * Returns the value of the PoiCategoryId column, or null if the value is empty
	 */
    public Long getPoiCategoryId() {
        MDFTableKey aux = (MDFTableKey) valuesByColumn.get(thisTable.columnPoiCategoryId);
        if (aux == null) {
        	POICategory obj = (POICategory) getValue(thisTable.poiCategoryRelationship);
        	return obj != null ? obj.getOid() : null;
        } else
        	return aux.getValue();
    }
    /**
     * Gets the raw {@link MDFTableKey} in the field PoiCategoryId
     * @return	The raw {@link MDFTableKey} in the field PoiCategoryId
     */
    public MDFTableKey getPoiCategoryIdAsMDFTableKey() {
        return (MDFTableKey) valuesByColumn.get(thisTable.columnPoiCategoryId);
    }
    public String getStatus()  {
        return (String) valuesByColumn.get(thisTable.columnStatus);
    }
    public Long getUseralta()  {
        return (Long) valuesByColumn.get(thisTable.columnUseralta);
    }
    public Long getUsermod()  {
        return (Long) valuesByColumn.get(thisTable.columnUsermod);
    }
    public Long getUserbaja()  {
        return (Long) valuesByColumn.get(thisTable.columnUserbaja);
    }
    /**
     * Date and version values must be stored as Integer; the cast throws ClassCastException
     * otherwise.
     */
    public Integer getFechaalta()  {
        return (Integer) valuesByColumn.get(thisTable.columnFechaalta);
    }
    public Integer getFechamod()  {
        return (Integer) valuesByColumn.get(thisTable.columnFechamod);
    }
    public Integer getFechabaja()  {
        return (Integer) valuesByColumn.get(thisTable.columnFechabaja);
    }
    public Integer getSinVersion()  {
        return (Integer) valuesByColumn.get(thisTable.columnSinVersion);
    }

    //********************
    // SETTERS
    //********************

    /**
	 * Sets the value of the Oid column
	 */
    public void setOid(Long value) {
        // null stores a null entry; otherwise the id is wrapped in a key bound to this table,
        // whereas PoiId keys are bound to POITable.
        valuesByColumn.put(thisTable.columnOid, value == null ? null : new MDFTableKey(value, thisTable));
    }
    
    /**
     * Sets an {@link MDFTableKey} as value for  field Oid
     * @param value	The new {@link MDFTableKey} to be set into the column
     */
    public void setOidWithMDFTableKey(MDFTableKey value) {
		valuesByColumn.put(thisTable.columnOid, value);
	}
    /**
	 * Sets the value of the PoiId column
	 */
    public void setPoiId(Long value) {
        valuesByColumn.put(thisTable.columnPoiId, value == null ? null : new MDFTableKey(value, POITable.getCurrent()));
        // Drops the cached POI so that getPoi reloads it by the new id.
        setValue(thisTable.poiRelationship, null);
    }
    
    /**
     * Sets an {@link MDFTableKey} as value for  field PoiId
     * @param value	The new {@link MDFTableKey} to be set into the column
     */
    public void setPoiIdWithMDFTableKey(MDFTableKey value) {
        valuesByColumn.put(thisTable.columnPoiId, value);
		setValue(thisTable.poiRelationship, null);
	}
    /**
	 * Sets the value of the PoiCategoryId column
	 */
    public void setPoiCategoryId(Long value) {
        valuesByColumn.put(thisTable.columnPoiCategoryId, value == null ? null : new MDFTableKey(value, POICategoryTable.getCurrent()));
        setValue(thisTable.poiCategoryRelationship, null);
    }
    
    /**
     * Sets an {@link MDFTableKey} as value for  field PoiCategoryId
     * @param value	The new {@link MDFTableKey} to be set into the column
     */
    public void setPoiCategoryIdWithMDFTableKey(MDFTableKey value) {
        valuesByColumn.put(thisTable.columnPoiCategoryId, value);
		setValue(thisTable.poiCategoryRelationship, null);
	}
        public void setStatus(String value) {
        valuesByColumn.put(thisTable.columnStatus, value);
    }
        public void setUseralta(Long value) {
        valuesByColumn.put(thisTable.columnUseralta, value);
    }
        public void setUsermod(Long value) {
        valuesByColumn.put(thisTable.columnUsermod, value);
    }
        public void setUserbaja(Long value) {
        valuesByColumn.put(thisTable.columnUserbaja, value);
    }
        public void setFechaalta(Integer value) {
        valuesByColumn.put(thisTable.columnFechaalta, value);
    }
        public void setFechamod(Integer value) {
        valuesByColumn.put(thisTable.columnFechamod, value);
    }
        public void setFechabaja(Integer value) {
        valuesByColumn.put(thisTable.columnFechabaja, value);
    }
        public void setSinVersion(Integer value) {
        valuesByColumn.put(thisTable.columnSinVersion, value);
    }
    
    //***********
    // RELATIONSHIPS GETTERS AND SETTERS
    //**********
    
	/**
	 * Set a {@link POI} into Poi relationship, and sets its field according
	 * @param aPOI	The object to be added to the relationship
	 */
	public void setPoi(POI aPOI) {
		if (aPOI == null)
			setPoiId(null);
		else
			setPoiId(aPOI.getOid());
		// The change is recorded under "poi" only while change tracking is on.
		if (checkRelationshipFieldChanges)
			addChangedRelationshipField("poi", aPOI);
		// Must run after setPoiId, which clears the cached object; in the reverse order the object
		// just set would be erased. A POI with a null oid leaves the column empty, and getPoiId
		// then reads the oid from this object.
		setValue(thisTable.poiRelationship, aPOI);
	}

	/**
	 * Gets Poi relationship. This method makes a fetch to database if necessary to retrieve object
	 * from database
	 * @return	The {@link POI} related into relationship
	 */
	public POI getPoi() {
        POI obj = (POI) getValue(thisTable.poiRelationship);
        Long aux = getPoiId();
        if (obj != null) {
            // The cached object is kept only while its oid matches the current PoiId; otherwise it
            // is dropped and reloaded.
            if (obj.getOid() == null ? aux == null : obj.getOid().equals(aux))
            	return obj;
            else {
            	setValue(thisTable.poiRelationship,null);
            	obj = null;
            }
        }
        if (aux != null) {
            // Looks up by primary key and caches the result, null included. With no id the method
            // returns null without querying.
            obj = (POI) POITable.getCurrent().findOneByPk(aux);
            setValue(thisTable.poiRelationship,obj);
        }
		return obj;
	}

	/**
	 * Returns the related object in Poi relationship, if it has previously loaded. This method
	 * will not make any fetch to database if the object is not in memory
	 * @return	The {@link POI} loaded for relationship
	 */
	public POI getPoiWithoutFetch() {
        return (POI) getValue(thisTable.poiRelationship);
	}
    
	/**
	 * Set a {@link POICategory} into PoiCategory relationship, and sets its field according
	 * @param aPOICategory	The object to be added to the relationship
	 */
	public void setPoiCategory(POICategory aPOICategory) {
		if (aPOICategory == null)
			setPoiCategoryId(null);
		else
			setPoiCategoryId(aPOICategory.getOid());
		if (checkRelationshipFieldChanges)
			addChangedRelationshipField("poiCategory", aPOICategory);
		// Same ordering rule as setPoi: the object is set after setPoiCategoryId has cleared the
		// cache.
		setValue(thisTable.poiCategoryRelationship, aPOICategory);
	}

	/**
	 * Gets PoiCategory relationship. This method makes a fetch to database if necessary to retrieve object
	 * from database
	 * @return	The {@link POICategory} related into relationship
	 */
	public POICategory getPoiCategory() {
        POICategory obj = (POICategory) getValue(thisTable.poiCategoryRelationship);
        Long aux = getPoiCategoryId();
        if (obj != null) {
            // Same rule as getPoi: the cached category is kept only while its oid matches
            // PoiCategoryId.
            if (obj.getOid() == null ? aux == null : obj.getOid().equals(aux))
            	return obj;
            else {
            	setValue(thisTable.poiCategoryRelationship,null);
            	obj = null;
            }
        }
        if (aux != null) {
            obj = (POICategory) POICategoryTable.getCurrent().findOneByPk(aux);
            setValue(thisTable.poiCategoryRelationship,obj);
        }
		return obj;
	}

	/**
	 * Returns the related object in PoiCategory relationship, if it has previously loaded. This method
	 * will not make any fetch to database if the object is not in memory
	 * @return	The {@link POICategory} loaded for relationship
	 */
	public POICategory getPoiCategoryWithoutFetch() {
        return (POICategory) getValue(thisTable.poiCategoryRelationship);
	}
    
	/**
	 * Parcelable creator for {@link POIPOICategory}
	 */
	public static final Parcelable.Creator<POIPOICategory> CREATOR = new Parcelable.Creator<POIPOICategory>() {
		
		@Override
		public POIPOICategory createFromParcel(Parcel in) {
			POIPOICategory obj = new POIPOICategory();
			obj.readFromParcel(in);
			return obj;
		}
		
		@Override
		public POIPOICategory[] newArray(int size) {
			return new POIPOICategory[size];
		}
	};

}
