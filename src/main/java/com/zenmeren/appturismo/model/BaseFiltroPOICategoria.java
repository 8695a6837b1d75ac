package com.zenmeren.appturismo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

/**
* Base table base object for FiltroPOICategoria
*/
public abstract class BaseFiltroPOICategoria extends BaseTableObject {
   /**
    * Field initializers run after the superclass constructor returns, so the inherited table set
    * by super() is available here.
    */
   private BaseFiltroPOICategoriaTable thisTable = (BaseFiltroPOICategoriaTable) table;
   
   /**
   * constructor
   */
   public  BaseFiltroPOICategoria() {
   	// Every instance is bound to the current FiltroPOICategoriaTable. Column lookups below go
   	// through that table's column objects.
   	super(FiltroPOICategoriaTable.getCurrent());
   }

   /**
   * Get value for oid
   */
   public Long getOid() {
      // An unset oid and an explicitly cleared oid both read back as null.
      MDFTableKey someValue = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
      return (someValue == null ? null : someValue.getValue());
   }
   
   /**
   * Get oid as MDF table key
   */
   public MDFTableKey getOidAsMDFTableKey() {
   	return (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
   }
   
   /**
   * Set value for oid
   */
   public void setOid(Long value) {
   	valuesByColumn.put(thisTable.columnOid, (value == null ? null : new MDFTableKey(value, thisTable)));
   }

   /**
   * Set oid with a MDF table key
   */
   public void setOidWithMDFTableKey(MDFTableKey value) {
   	valuesByColumn.put(thisTable.columnOid, value);
   }
   /**
   * Get value for poiCategoryId
   */
   public Long getPoiCategoryId() {
      MDFTableKey someValue = (MDFTableKey) valuesByColumn.get(thisTable.columnPoiCategoryId);
      if (someValue == null) {
         // With no stored id, the cached POICategory supplies it. Its oid is read at call time, so
         // a category attached before it had an oid reports the oid it has now.
         POICategory value = (POICategory) getValue(thisTable.filteredpoicategoryRelationship);
      	return (value != null ? value.getOid() : null);
      } else {
         return someValue.getValue();
      }
   }
      
   /**
   * Get poiCategoryId as MDF table key
   */
   public MDFTableKey getPoiCategoryIdAsMDFTableKey() {
      return (MDFTableKey) valuesByColumn.get(thisTable.columnPoiCategoryId);
   }
   
   /**
   * Set value for poiCategoryId
   */
   public void setPoiCategoryId(Long value) {
   	// The key is built against POICategoryTable because the value identifies a POICategory row.
   	valuesByColumn.put(thisTable.columnPoiCategoryId, (value == null ? null : new MDFTableKey(value, POICategoryTable.getCurrent())));
      setValue(thisTable.filteredpoicategoryRelationship, null); // remove navigation cache
   }

   /**
   * Set poiCategoryId with a MDF table key
   */
   public void setPoiCategoryIdWithMDFTableKey(MDFTableKey value) {
   	valuesByColumn.put(thisTable.columnPoiCategoryId, value);
      setValue(thisTable.filteredpoicategoryRelationship, null); // remove navigation cache
   }
   /**
   * Get value for menuCategoryId
   */
   public Long getMenuCategoryId() {
      MDFTableKey someValue = (MDFTableKey) valuesByColumn.get(thisTable.columnMenuCategoryId);
      return (someValue == null ? null : someValue.getValue());
   }
   
   /**
   * Get menuCategoryId as MDF table key
   */
   public MDFTableKey getMenuCategoryIdAsMDFTableKey() {
   	return (MDFTableKey) valuesByColumn.get(thisTable.columnMenuCategoryId);
   }
   
   /**
   * Set value for menuCategoryId
   */
   public void setMenuCategoryId(Long value) {
   	valuesByColumn.put(thisTable.columnMenuCategoryId, (value == null ? null : new MDFTableKey(value, thisTable)));
   }

   /**
   * Set menuCategoryId with a MDF table key
   */
   public void setMenuCategoryIdWithMDFTableKey(MDFTableKey value) {
   	valuesByColumn.put(thisTable.columnMenuCategoryId, value);
   }
   /**
   * Get value for status
   */
   public String getStatus() {
      return (String) valuesByColumn.get(thisTable.columnStatus);
   }
      
   /**
   * Set value for status
   */
   public void setStatus(String value) {
   	valuesByColumn.put(thisTable.columnStatus, value);
   }
   /**
   * Get value for useralta
   */
   public Long getUseralta() {
      return (Long) valuesByColumn.get(thisTable.columnUseralta);
   }
      
   /**
   * Set value for useralta
   */
   public void setUseralta(Long value) {
   	valuesByColumn.put(thisTable.columnUseralta, value);
   }
   /**
   * Get value for usermod
   */
   public Long getUsermod() {
      return (Long) valuesByColumn.get(thisTable.columnUsermod);
   }
      
   /**
   * Set value for usermod
   */
   public void setUsermod(Long value) {
   	valuesByColumn.put(thisTable.columnUsermod, value);
   }
   /**
   * Get value for userbaja
   */
   public Long getUserbaja() {
      return (Long) valuesByColumn.get(thisTable.columnUserbaja);
   }
      
   /**
   * Set value for userbaja
   */
   public void setUserbaja(Long value) {
   	valuesByColumn.put(thisTable.columnUserbaja, value);
   }
   /**
   * Get value for fechaalta
   */
   public Integer getFechaalta() {
      return (Integer) valuesByColumn.get(thisTable.columnFechaalta);
   }
      
   /**
   * Set value for fechaalta
   */
   public void setFechaalta(Integer value) {
   	valuesByColumn.put(thisTable.columnFechaalta, value);
   }
   /**
   * Get value for fechamod
   */
   public Integer getFechamod() {
      return (Integer) valuesByColumn.get(thisTable.columnFechamod);
   }
      
   /**
   * Set value for fechamod
   */
   public void setFechamod(Integer value) {
   	valuesByColumn.put(thisTable.columnFechamod, value);
   }
   /**
   * Get value for fechabaja
   */
   public Integer getFechabaja() {
      return (Integer) valuesByColumn.get(thisTable.columnFechabaja);
   }
      
   /**
   * Set value for fechabaja
   */
   public void setFechabaja(Integer value) {
   	valuesByColumn.put(thisTable.columnFechabaja, value);
   }
   /**
   * Get value for sinVersion
   */
   public Integer getSinVersion() {
      return (Integer) valuesByColumn.get(thisTable.columnSinVersion);
   }
      
   /**
   * Set value for sinVersion
   */
   public void setSinVersion(Integer value) {
   	valuesByColumn.put(thisTable.columnSinVersion, value);
   }
   /**
   * Sets many to one relationship with a  POICategory
   */
   public void setFilteredpoicategory(POICategory aPOICategory) {
   	// Going through setPoiCategoryId keeps the stored id and the object in step. A null category
   	// clears the id.
   	if (aPOICategory == null) {
   		setPoiCategoryId(null);
   	} else {
   		setPoiCategoryId(aPOICategory.getOid());
   	}
   	
   	// Relationship changes are recorded only while the inherited checkRelationshipFieldChanges
   	// flag is on.
   	if (checkRelationshipFieldChanges) {
   		addChangedRelationshipField("filteredpoicategory", aPOICategory);
   	}
   	// This must run after setPoiCategoryId, which clears the cache. In the reverse order the
   	// object just passed in would be wiped.
   	setValue(thisTable.filteredpoicategoryRelationship, aPOICategory);
   }
   
   /**
   * Gets many to one relationship with a  POICategory
   */
   public POICategory getFilteredpoicategory() {
   	POICategory relationshipObject = (POICategory) getValue(thisTable.filteredpoicategoryRelationship);
      Long anId = getPoiCategoryId();
   	if (relationshipObject != null) {
         // The cached object is used only while its oid matches the current id. After an id change
         // through the setters, the next read goes to the database.
         if (relationshipObject.getOid() == null ? anId == null : relationshipObject.getOid().equals(anId)) {
            return relationshipObject;
         } else {
   	   	// invalid cache
            setValue(thisTable.filteredpoicategoryRelationship, null);
         }
   	}
   	
   	
   	POICategory realObject = null;
   	// A null id returns null without a query. A lookup that finds no row caches null.
   	if (anId != null) { 
         // get from database
   		realObject = (POICategory) POICategoryTable.getCurrent().findOneByPk(anId);
   		setValue(thisTable.filteredpoicategoryRelationship, realObject);
   	}
   	return realObject;
   }
   
   /**
   * Get many to one relationship with POICategory from local cache only
   */
   public POICategory getFilteredpoicategoryWithoutFetch() {
   	// Never touches the database. Returns null when nothing has been cached, even if poiCategoryId
   	// is set.
   	return (POICategory) getValue(thisTable.filteredpoicategoryRelationship);
   }
	
	/**
	 * Rebuilds through the no-arg constructor, so the instance is bound to the current table
	 * before readFromParcel fills its values.
	 */
	public static final Parcelable.Creator<FiltroPOICategoria> CREATOR = new Parcelable.Creator<FiltroPOICategoria>() {
      public FiltroPOICategoria createFromParcel(Parcel source) {
      	FiltroPOICategoria obj = new FiltroPOICategoria();
      	obj.readFromParcel(source);
         return obj;
      }

      public FiltroPOICategoria[] newArray(int size) {
         return new FiltroPOICategoria[size];
      }
  };
}
