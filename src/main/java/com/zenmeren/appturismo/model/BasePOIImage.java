package com.zenmeren.appturismo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFFileManager;
import com.zenmeren.mdf.MDFTableKey;

import java.io.File;

public abstract class BasePOIImage extends BaseTableObject {

  /**
   * This field initializer runs after super() has set table from POIImageTable.getCurrent(), so
   * table is already set. That table must be a BasePOIImageTable or the cast fails.
   */
  private BasePOIImageTable thisTable = (BasePOIImageTable) table;

  public BasePOIImage() {
    super(POIImageTable.getCurrent());
  }

  public Long getOid() {
    MDFTableKey tableKey = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
    return tableKey == null ? null : tableKey.getValue();
  }

  public MDFTableKey getOidAsMDFTableKey() {
    return (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
  }

  public void setOid(Long value) {
    valuesByColumn.put(thisTable.columnOid, value == null ? null : new MDFTableKey(value, thisTable));
  }

  public void setOidWithMDFTableKey(MDFTableKey value) {
    valuesByColumn.put(thisTable.columnOid, value);
  }

  public Long getPoiId() {
    MDFTableKey tableKey = (MDFTableKey) valuesByColumn.get(thisTable.columnPoiId);
    // With no stored key, falls back to the oid of a cached POI, if any.
    if (tableKey == null) {
      POI value = (POI) getValue(thisTable.poiRelationship);
      return value != null ? value.getOid() : null;
    } else {
      return tableKey.getValue();
    }
  }

  public MDFTableKey getPoiIdAsMDFTableKey() {
    return (MDFTableKey) valuesByColumn.get(thisTable.columnPoiId);
  }

  public void setPoiId(Long value) {
    // The key is bound to POITable, not to this image table.
    valuesByColumn.put(thisTable.columnPoiId, value == null ? null : new MDFTableKey(value, POITable.getCurrent()));
    // Clears the cached POI so that getPoi reloads it for the new id.
    this.setValue(thisTable.poiRelationship, null);
  }

  public void setPoiIdWithMDFTableKey(MDFTableKey value) {
    valuesByColumn.put(thisTable.columnPoiId, value);
    this.setValue(thisTable.poiRelationship, null);
  }

  public String getName() {
    return (String) valuesByColumn.get(thisTable.columnName);
  }

  public void setName(String value) {
    valuesByColumn.put(thisTable.columnName, value);
  }

  /**
   * @see MDFFileManager#getFileForMDFUrl(String)
   */
  public String getImage() {
    return (String) valuesByColumn.get(thisTable.columnImage);
  }

  /**
   * Returns the file at the local image path if set, otherwise the file resolved via {@link MDFFileManager#getFileForMDFUrl(String)}.
   * @see MDFFileManager#getFileForMDFUrl(String)
   */
  public File getImageLocalFile() {
    File returnValue = null;
    // A local path takes precedence over the image URL. Returns null when neither is set.
    if (getImageLocalPath() != null) {
      returnValue = new File(getImageLocalPath());
    } else if (getImage() != null) {
      returnValue = MDFFileManager.getInstance().getFileForMDFUrl(getImage());
    }
    return returnValue;
  }

  public void setImageLocalPath(String value) {
    valuesByColumn.put(thisTable.columnImageLocalPath, value);
  }

  /**
   * @see BasePOIImage#setImageLocalPath(String)
   */
  public String getImageLocalPath() {
    return (String) valuesByColumn.get(thisTable.columnImageLocalPath);
  }

  public void setImage(String value) {
    valuesByColumn.put(thisTable.columnImage, value);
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
      setPoiId(null);
    } else {
      setPoiId(aPOI.getOid());
    }
    // Records the change under the relationship name "poi" only when change tracking is enabled.
    if (checkRelationshipFieldChanges) {
      addChangedRelationshipField("poi", aPOI);
    }
    // The POI is cached only after setPoiId, because setPoiId clears the cached relationship.
    // Reversing the order would leave nothing cached.
    this.setValue(thisTable.poiRelationship, aPOI);
  }

  /**
   * Devuelve el objeto {@link POI} con esta clave ajena o null si no se encuentra.
   */
  public POI getPoi() {
    POI value = (POI) getValue(thisTable.poiRelationship);
    Long anId = getPoiId();
    if (value != null) {
      // The cached POI is kept only if its oid still matches the foreign key. Example: cached POI
      // 5 with poiId 7 drops the cache and loads POI 7. A null poiId drops it and returns null,
      // unless the cached POI has no oid either.
      if (value.getOid() == null ? anId == null : value.getOid().equals(anId)) {
        return value;
      } else {
        // El id del objeto en caché no coincide con el id de la clave ajena, se descarta para forzar la recarga
        value = null;
        setValue(thisTable.poiRelationship, null);
      }
    }
    if (anId != null) {
      value = (POI) POITable.getCurrent().findOneByPk(anId);
      setValue(thisTable.poiRelationship, value);
    }
    return value;
  }

  /**
   * Devuelve directamente el objeto {@link POI} relacionado con esta clave sin verificar si [poiId] coincide con la pk del objeto en caché. Úsese con precaución.
   */
  public POI getPoiWithoutFetch() {
    return (POI) getValue(thisTable.poiRelationship);
  }

  public static final Parcelable.Creator<POIImage> CREATOR
      = new Parcelable.Creator<POIImage>() {
    @Override
    public POIImage createFromParcel(Parcel in) {
      // Rebuilds the object from the parcel through readFromParcel on a fresh instance.
      POIImage obj = new POIImage();
      obj.readFromParcel(in);
      return obj;
    }

    @Override
    public POIImage[] newArray(int size) {
      return new POIImage[size];
    }
  };
}
