/*
 * Holds one POIVideo record as values in the inherited valuesByColumn map, keyed by the column
 * objects of BasePOIVideoTable, and exposes typed getters and setters over it. The primary key and
 * the POI foreign key are stored as MDFTableKey wrappers. The related POI object is cached through
 * the relationship, and setters clear the cache whenever the key changes. getPoi checks the cached
 * POI against the stored id and loads it again when they differ. Parcel support creates an empty
 * POIVideo and fills it with readFromParcel.
 */
package com.zenmeren.appturismo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFFileManager;
import com.zenmeren.mdf.MDFTableKey;

import java.io.File;

/**
 * Representa el registro POIVideo.
 */
public abstract class BasePOIVideo extends BaseTableObject {

    /**
     * Each object is unparceled by creating an empty POIVideo and then calling readFromParcel on
     * it.
     */
    public static final Parcelable.Creator<POIVideo> CREATOR = new Parcelable.Creator<POIVideo>() {
        public POIVideo createFromParcel(Parcel in) {
            POIVideo obj = new POIVideo();
            obj.readFromParcel(in);
            return obj;
        }

        public POIVideo[] newArray(int size) {
            return new POIVideo[size];
        }
    };

    /**
     * Field initializers run after the super constructor returns, so table already holds the
     * POIVideoTable instance passed to super below.
     */
    private BasePOIVideoTable thisTable = (BasePOIVideoTable) table;

    public BasePOIVideo() {
        super(POIVideoTable.getCurrent());
    }

    public Long getOid() {
        // The key is stored as an MDFTableKey; this unwraps its Long value, and returns null when
        // no key is set.
        MDFTableKey tableKey = (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
        return tableKey == null ? null : tableKey.getValue();
    }

    public MDFTableKey getOidAsMDFTableKey() {
        MDFTableKey tableKey = (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
        return tableKey;
    }

    public void setOid(Long value) {
        // A Long is wrapped in a key bound to this table; null is stored as a plain null.
        valuesByColumn.put(thisTable.columnOid, value == null ? null : new MDFTableKey(value, thisTable));
    }

    public void setOidWithMDFTableKey(MDFTableKey value) {
        valuesByColumn.put(thisTable.columnOid, value);
    }

    /**
     * When no key is stored, the id comes from the cached POI's oid, so an object assigned through
     * setPoi still reports an id.
     */
    public Long getPoiId() {
        MDFTableKey tableKey = (MDFTableKey)valuesByColumn.get(thisTable.columnPoiId);

        if(tableKey == null) {
            POI value = (POI) getValue(thisTable.poiRelationship);
            return value != null ? value.getOid() : null;
        }
        return tableKey.getValue();
    }

    public MDFTableKey getPoiIdAsMDFTableKey() {
        MDFTableKey tableKey = (MDFTableKey)valuesByColumn.get(thisTable.columnPoiId);
        return tableKey;
    }

    public void setPoiId(Long value) {
        valuesByColumn.put(thisTable.columnPoiId, value == null ? null : new MDFTableKey(value, POITable.getCurrent()));
        // Clearing the cached POI makes the next getPoi call load the POI for the new id.
        setValue(thisTable.poiRelationship, null);
    }

    public void setPoiIdWithMDFTableKey(MDFTableKey value) {
        valuesByColumn.put(thisTable.columnPoiId, value);
        setValue(thisTable.poiRelationship, null);
    }

    public String getTitle() {
        String value = (String)valuesByColumn.get(thisTable.columnTitle);
        return value;
    }

    public void setTitle(String value) {
        valuesByColumn.put(thisTable.columnTitle, value);
    }

    public String getUrl() {
        String value = (String)valuesByColumn.get(thisTable.columnUrl);
        return value;
    }

    public void setUrl(String value) {
        valuesByColumn.put(thisTable.columnUrl, value);
    }

    public String getFile() {
        String value = (String)valuesByColumn.get(thisTable.columnFile);
        return value;
    }

    /**
     * A local path takes priority. Otherwise the file value is resolved to a File by
     * MDFFileManager, and null is returned when neither is set.
     */
    public File getFileLocalFile() {
        if (getFileLocalPath() != null) {
            return new File(getFileLocalPath());
        } else if (getFile() != null) {
            return MDFFileManager.getInstance().getFileForMDFUrl(getFile());
        } else {
            return null;
        }
    }

    public void setFileLocalPath(String value) {
        valuesByColumn.put(thisTable.columnFileLocalPath, value);
    }

    public String getFileLocalPath() {
        String value = (String)valuesByColumn.get(thisTable.columnFileLocalPath);
        return value;
    }

    public void setFile(String value) {
        valuesByColumn.put(thisTable.columnFile, value);
    }

    public String getStatus() {
        String value = (String)valuesByColumn.get(thisTable.columnStatus);
        return value;
    }

    public void setStatus(String value) {
        valuesByColumn.put(thisTable.columnStatus, value);
    }

    public Long getUseralta() {
        Long value = (Long)valuesByColumn.get(thisTable.columnUseralta);
        return value;
    }

    public void setUseralta(Long value) {
        valuesByColumn.put(thisTable.columnUseralta, value);
    }

    public Long getUsermod() {
        Long value = (Long)valuesByColumn.get(thisTable.columnUsermod);
        return value;
    }

    public void setUsermod(Long value) {
        valuesByColumn.put(thisTable.columnUsermod, value);
    }

    public Long getUserbaja() {
        Long value = (Long)valuesByColumn.get(thisTable.columnUserbaja);
        return value;
    }

    public void setUserbaja(Long value) {
        valuesByColumn.put(thisTable.columnUserbaja, value);
    }

    public Integer getFechaalta() {
        Integer value = (Integer)valuesByColumn.get(thisTable.columnFechaalta);
        return value;
    }

    public void setFechaalta(Integer value) {
        valuesByColumn.put(thisTable.columnFechaalta, value);
    }

    public Integer getFechamod() {
        Integer value = (Integer)valuesByColumn.get(thisTable.columnFechamod);
        return value;
    }

    public void setFechamod(Integer value) {
        valuesByColumn.put(thisTable.columnFechamod, value);
    }

    public Integer getFechabaja() {
        Integer value = (Integer)valuesByColumn.get(thisTable.columnFechabaja);
        return value;
    }

    public void setFechabaja(Integer value) {
        valuesByColumn.put(thisTable.columnFechabaja, value);
    }

    public Integer getSinVersion() {
        Integer value = (Integer)valuesByColumn.get(thisTable.columnSinVersion);
        return value;
    }

    public void setSinVersion(Integer value) {
        valuesByColumn.put(thisTable.columnSinVersion, value);
    }

    /**
     * setPoiId runs first because it clears the cached POI. Setting the cache afterwards keeps
     * aPOI, whereas the reverse order would erase it.
     */
    public void setPoi(POI aPOI) {
        if (aPOI == null) {
            setPoiId(null);
        } else {
            setPoiId(aPOI.getOid());
        }

        if (checkRelationshipFieldChanges)
            addChangedRelationshipField("poi", aPOI);

        setValue(thisTable.poiRelationship, aPOI);
    }

    /**
     * Example: the cached POI has oid 7 but the stored id is 9. The cache is dropped,
     * findOneByPk(9) is called, and its result is cached and returned. When no key is stored,
     * getPoiId returns the cached oid, so the cached POI is kept.
     */
    public POI getPoi() {
        POI value = (POI)getValue(thisTable.poiRelationship);
        Long anId = getPoiId();

        if(value != null){
            if(value.getOid() == null ? anId == null : value.getOid().equals(anId))
                return value;
            else {
                setValue(thisTable.poiRelationship, null);
                value = null;
            }
        }

        if(anId != null){
            // If no POI has that id, null is cached and returned.
            value = (POI) POITable.getCurrent().findOneByPk(anId);
            setValue(thisTable.poiRelationship, value);
        }

        return value;
    }

    /**
     * Returns only the cached POI, with no check against the id and no database query.
     */
    public POI getPoiWithoutFetch() {
        POI value = (POI)getValue(thisTable.poiRelationship);
        return value;
    }
}
