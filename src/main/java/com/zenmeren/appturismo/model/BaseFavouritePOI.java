/*
 * Holds one favourite-POI row as column values in the inherited valuesByColumn map, read and
 * written through typed accessors keyed by the DatabaseColumn objects of BaseFavouritePOITable.
 * Key columns are stored wrapped in MDFTableKey and unwrapped on read. The poi_id key and a cached
 * POI object kept under poiRelationship are kept in step: changing the key drops the cache, setPoi
 * stores both, and getPoi checks the cache against the key and refetches through POITable when
 * they disagree. A Parcelable creator rebuilds instances from a Parcel.
 */
package com.zenmeren.appturismo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

public abstract class BaseFavouritePOI extends BaseTableObject {
    
    /**
     * Assigned after the super constructor returns, so it casts the inherited table field as that
     * constructor left it; every accessor below takes its column keys from it.
     */
    private BaseFavouritePOITable thisTable = (BaseFavouritePOITable)table;
    
    public BaseFavouritePOI()
    {
        super(FavouritePOITable.getCurrent());
    }
    
    public Long getOid() {
        // The oid is kept as an MDFTableKey; an absent entry gives null, otherwise the wrapped
        // Long.
        MDFTableKey tableKey = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
        return tableKey == null ? null : tableKey.getValue();
    }
    
    public MDFTableKey getOidAsMDFTableKey() {
        return (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
    }
    
    public void setOid(Long value) {
        // A non-null id is wrapped in a key bound to this table, whereas setPoiId binds its key to
        // the POI table.
        valuesByColumn.put(thisTable.columnOid, value == null ? null : new MDFTableKey(value, thisTable));
    }
    
    public void setOidWithMDFTableKey(MDFTableKey value) {
        valuesByColumn.put(thisTable.columnOid, value);
    }

    public Long getPoiId() {
        MDFTableKey tableKey = (MDFTableKey) valuesByColumn.get(thisTable.columnPoiId);        
        Long l;
        // With no stored key, the id comes from a cached POI instead, e.g. a POI with oid 7 held
        // under poiRelationship but no poi_id entry yields 7; with neither, null.
        if (tableKey == null) {
            // First try to get the relationship value..
            
			POI value = (POI)getValue(thisTable.poiRelationship);
			l = value != null ? value.getOid() : null;
        }
        else {
            l = tableKey.getValue();
        }
        return l;
    }
    
    public MDFTableKey getPoiIdAsMDFTableKey() {
        return (MDFTableKey) valuesByColumn.get(thisTable.columnPoiId);
    }
    
    public void setPoiId(Long value) {
        // The key is bound to the POI table because poi_id refers to POI rows.
        valuesByColumn.put(thisTable.columnPoiId, value == null ? null : new MDFTableKey(value, POITable.getCurrent()));
        // Always reset the relationship if setting the underlying key value.
        setValue(thisTable.poiRelationship, null);
    }
    
    public void setPoiIdWithMDFTableKey(MDFTableKey value) {
        valuesByColumn.put(thisTable.columnPoiId, value);
        // Always reset the relationship if setting the underlying key value.
        setValue(thisTable.poiRelationship, null);
    }

    public String getStatus() {
        return (String) valuesByColumn.get(thisTable.columnStatus);
    }
    
    public void setStatus(String value) {
        valuesByColumn.put(thisTable.columnStatus, value);
    }

    public Long getUseralta() {
        return (Long) valuesByColumn.get(thisTable.columnUseralta);
    }
    
    public void setUseralta(Long value) {
        valuesByColumn.put(thisTable.columnUseralta, value);
    }

    public Long getUsermod() {
        return (Long) valuesByColumn.get(thisTable.columnUsermod);
    }
    
    public void setUsermod(Long value) {
        valuesByColumn.put(thisTable.columnUsermod, value);
    }

    public Long getUserbaja() {
        return (Long) valuesByColumn.get(thisTable.columnUserbaja);
    }
    
    public void setUserbaja(Long value) {
        valuesByColumn.put(thisTable.columnUserbaja, value);
    }

    public Integer getFechaalta() {
        return (Integer) valuesByColumn.get(thisTable.columnFechaalta);
    }
    
    public void setFechaalta(Integer value) {
        valuesByColumn.put(thisTable.columnFechaalta, value);
    }

    public Integer getFechamod() {
        return (Integer) valuesByColumn.get(thisTable.columnFechamod);
    }
    
    public void setFechamod(Integer value) {
        valuesByColumn.put(thisTable.columnFechamod, value);
    }

    public Integer getFechabaja() {
        return (Integer) valuesByColumn.get(thisTable.columnFechabaja);
    }
    
    public void setFechabaja(Integer value) {
        valuesByColumn.put(thisTable.columnFechabaja, value);
    }

    public Integer getSinVersion() {
        return (Integer) valuesByColumn.get(thisTable.columnSinVersion);
    }
    
    public void setSinVersion(Integer value) {
        valuesByColumn.put(thisTable.columnSinVersion, value);
    }
        
    public void setPoi(POI aPOI) {
		// setPoiId runs first because it clears the cached relationship; the object is stored only
		// at the end, so the cache survives the call.
		if (aPOI == null) {
			setPoiId(null);
		}
		else {
			setPoiId(aPOI.getOid());			
		}
		// When change tracking is on, the new object is recorded under the relationship name
		// "poi".
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("poi",aPOI);
		}
		setValue(thisTable.poiRelationship,aPOI);
    }
    
    public POI getPoi(){
		POI value = (POI)getValue(thisTable.poiRelationship);
		// With no stored key, getPoiId returns the cached object's own oid, so the check below
		// then always passes.
		Long anId = getPoiId();
		
		if (value != null) {
			// We already have a retrieved object.
			// If it returns the same oid, we are ok.
			if (value.getOid() == null ? anId == null : value.getOid().equals(anId)) {
				return value;
			}
			else {
				// The oid has changed.
				value = null;
				setValue(thisTable.poiRelationship, null);
			}
		}
		if (anId != null) {
			// Either there was no pointed object, or the oid was changed. Try to refetch in any case.
			value = (POI)POITable.getCurrent().findOneByPk(anId);
			// Whatever findOneByPk returns replaces the cache; e.g. a cached POI with oid 3 after
			// setPoiId(5) is dropped and row 5 is looked up.
			setValue(thisTable.poiRelationship, value);
		}
		return value;
    }
    
    public POI getPoiWithoutFetch(){
		// Returns only the cached object, runs no query and does not compare it with poi_id.
		return (POI)getValue(thisTable.poiRelationship);
    }

    
            
    /**
     * Parcel reconstruction creates a FavouritePOI with its no-arg constructor, then lets
     * readFromParcel fill it.
     */
    public static final Parcelable.Creator<FavouritePOI> CREATOR = new Parcelable.Creator<FavouritePOI>() {
		public FavouritePOI createFromParcel(Parcel in) {
            FavouritePOI obj = new FavouritePOI();
            obj.readFromParcel(in);
            return obj;
		}
    
		public FavouritePOI[] newArray(int size) {
            return new FavouritePOI[size];
		}
    };

}
