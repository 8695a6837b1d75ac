/*
 * Holds one poi_audio row as values keyed by the columns of the current POIAudio table, with typed
 * getters and setters over the inherited valuesByColumn map. Keys are wrapped in MDFTableKey
 * objects bound to their table. The link to a POI is kept two ways: the poi_id key in the map, and
 * a cached POI object stored on the poi relationship. Setting the id clears the cached object, and
 * getPoi checks the cache against the id before loading the POI through POITable. A Parcelable
 * creator rebuilds POIAudio instances from a Parcel.
 */
package com.zenmeren.appturismo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFFileManager;
import com.zenmeren.mdf.MDFTableKey;

import java.io.File;

/*
 * Clase que mapea la tabla POIAudio con el objeto
 */
public abstract class BasePOIAudio extends BaseTableObject {
    /**
     * Same object as the inherited table, cast once in the constructor so the column fields can be
     * read without a cast on each access.
     */
    private BasePOIAudioTable thisTable;
    
    /**
     * Parcel factory for the concrete POIAudio subclass: it builds an empty instance and lets
     * readFromParcel fill it from the source.
     */
    public static final Parcelable.Creator<POIAudio> CREATOR = new Parcelable.Creator<POIAudio>() {
        
        @Override
        public POIAudio createFromParcel(Parcel source) {
            POIAudio obj = new POIAudio();
            obj.readFromParcel(source);
            
            return obj;
        }
        
        @Override
        public POIAudio[] newArray(int size) {
            return new POIAudio[size];
        }
    };
    
    /**
     * Constructor por defecto
     */
    public BasePOIAudio() {
        super(POIAudioTable.getCurrent());
        // Relies on super having stored the table passed above in table; the cast throws
        // ClassCastException if that table is not a BasePOIAudioTable.
        thisTable = (BasePOIAudioTable) table;
    }

    public Long getOid() {
        MDFTableKey key = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
        return key == null ? null : key.getValue();
    }
    
    public MDFTableKey getOidAsMDFTableKey() {
        return (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
    }

    public void setOid(Long value) {
        // A null id stores null for the column; otherwise the raw id is wrapped together with this
        // table, marking it as a POIAudio key.
        valuesByColumn.put(thisTable.columnOid, value == null ? null : new MDFTableKey(value, thisTable));
    }
    
    public void setOidWithMDFTableKey(MDFTableKey value) {
        valuesByColumn.put(thisTable.columnOid, value);
    }

    /**
     * When no poi_id key is stored, falls back to the oid of a POI cached on the relationship. For
     * example, after setPoi with a POI whose oid is still null, the key stays null, and this
     * returns that POI's oid once it has one.
     */
    public Long getPoiId() {
        MDFTableKey key = (MDFTableKey) valuesByColumn.get(thisTable.columnPoiId);
        
        Long id;
        if (key == null) {
            POI relatedRecord = (POI) getValue(thisTable.poiRelationship);
            id = relatedRecord == null ? null : relatedRecord.getOid();
        } else {
            id = key.getValue();
        }
        
        return id;
    }

    public MDFTableKey getPoiIdAsMDFTableKey() {
        return (MDFTableKey) valuesByColumn.get(thisTable.columnPoiId);
    }

    public void setPoiId(Long value) {
        // The key is bound to POITable because it points at a POI row; the cached POI is then
        // cleared so getPoi cannot hand back an object for the old id.
        valuesByColumn.put(thisTable.columnPoiId, value == null ? null : new MDFTableKey(value, POITable.getCurrent()));
        setValue(thisTable.poiRelationship, null);
    }
    
    public void setPoiIdWithMDFTableKey(MDFTableKey value) {
        valuesByColumn.put(thisTable.columnPoiId, value);
        setValue(thisTable.poiRelationship, null);
    }

    public String getTitle() {
        return (String) valuesByColumn.get(thisTable.columnTitle);
    }

    public void setTitle(String value) {
        valuesByColumn.put(thisTable.columnTitle, value);
    }

    public String getUrl() {
        return (String) valuesByColumn.get(thisTable.columnUrl);
    }
    
    /**
     * Prefers the stored local path; otherwise asks MDFFileManager to map the remote URL to a
     * file. Returns null when neither value is set.
     */
    public File getUrlLocalFile() {
        File file = null;
        if (getUrlLocalPath() != null) {
            file = new File(getUrlLocalPath());
        } else if (getUrl() != null) {
            file = MDFFileManager.getInstance().getFileForMDFUrl(getUrl());
        }
        return file;
    }
    
    public void setUrlLocalPath(String value) {
        valuesByColumn.put(thisTable.columnUrlLocalPath, value);
    }

    public String getUrlLocalPath() {
        return (String) valuesByColumn.get(thisTable.columnUrlLocalPath);
    }

    public void setUrl(String value) {
        valuesByColumn.put(thisTable.columnUrl, value);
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
        if (aPOI == null) {
            // setPoiId must run before the relationship is set, because it clears the cached POI;
            // in the reverse order the object passed in would be dropped again.
            setPoiId(null);
        } else {
            setPoiId(aPOI.getOid());
        }
        
        // A relationship change is recorded only while the inherited checkRelationshipFieldChanges
        // flag is on.
        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("poi", aPOI);
        }
        
        setValue(thisTable.poiRelationship, aPOI);
    }
    
    public POI getPoi() {
        POI relatedRecord = (POI) getValue(thisTable.poiRelationship);
        Long poiId = getPoiId();
        if (relatedRecord != null) {
            // Null-safe id comparison: a cached POI is reused only if its oid equals the stored
            // poi_id, both possibly null; otherwise the stale cache is cleared.
            if (relatedRecord.getOid() == null ? poiId == null : relatedRecord.getOid().equals(poiId)) {
                return relatedRecord;
            } else {
                setValue(thisTable.poiRelationship, null);
            }
        }
        
        if (poiId != null) {
            // Loads the POI by primary key and caches whatever comes back; a null result leaves
            // nothing cached, so the next call queries again.
            relatedRecord = (POI) POITable.getCurrent().findOneByPk(poiId);
            setValue(thisTable.poiRelationship, relatedRecord);
            return relatedRecord;
        }
        
        return null;
    }
    
    /**
     * Returns only the cached POI and never queries, so it can be null even while poi_id is set.
     */
    public POI getPoiWithoutFetch() {
        return ((POI) getValue(thisTable.poiRelationship));
    }
    
}
