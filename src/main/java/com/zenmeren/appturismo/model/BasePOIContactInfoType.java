/*
 * Holds one contact-info type row as values keyed by column descriptor in the inherited
 * valuesByColumn map, read and written through typed accessors, and is Parcelable through CREATOR.
 * The poiContactInfos relationship loads lazily: getPoiContactInfos fetches matching
 * POIContactInfo rows by type id on first use and stores them. Add and remove then edit that
 * stored list, reporting changes through addChangedRelationshipField when
 * checkRelationshipFieldChanges is on. A separate count query result is cached in a field.
 */
package com.zenmeren.appturismo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;

public abstract class BasePOIContactInfoType extends BaseTableObject {

    public static final Parcelable.Creator<POIContactInfoType> CREATOR = new Parcelable.Creator<POIContactInfoType>() {
        @Override
        public POIContactInfoType createFromParcel(Parcel in) {
            // A blank object is created first and then filled by readFromParcel, which must read
            // the fields in the order they were written.
            POIContactInfoType obj = new POIContactInfoType();
            obj.readFromParcel(in);
            return obj;
        }

        @Override
        public POIContactInfoType[] newArray(int size) {
            return new POIContactInfoType[size];
        }
    };

	/**
	 * This is the inherited table cast once to the concrete type, so the accessors can reach its
	 * column fields.
	 */
	private BasePOIContactInfoTypeTable thisTable;
    /**
     * This stays null until the first getPoiContactInfosCount call and is not refreshed
     * afterwards. Adding, removing or setting contact infos leaves it unchanged.
     */
    private Integer countpoiContactInfos;

	public BasePOIContactInfoType() {
		super(POIContactInfoTypeTable.getCurrent());
        thisTable = (BasePOIContactInfoTypeTable)table;
	}

	  /**
	   * The oid is stored wrapped in an MDFTableKey, so this method unwraps it. It returns null
	   * when no key is stored.
	   */
	  public Long getOid() {
		  MDFTableKey tableKey = ((MDFTableKey)valuesByColumn.get(thisTable.columnOid));
		  return tableKey == null ? null : tableKey.getValue();
	  }

      public MDFTableKey getOidAsMDFTableKey() {
		  return (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
	  }

      /**
       * A Long is wrapped with this object's table, and null clears the key.
       */
      public void setOid(Long value) {
		  valuesByColumn.put(thisTable.columnOid, value == null ? null : new MDFTableKey(value, this.thisTable));
	  }

      public void setOidWithMDFTableKey(MDFTableKey value) {
		  valuesByColumn.put(thisTable.columnOid, value);
	  }
    
	  public String getName() {
		  return (String)valuesByColumn.get(thisTable.columnName);
	  }

      public void setName(String value) {
		  valuesByColumn.put(thisTable.columnName, value);
	  }
    
	  public String getStatus() {
		  return (String)valuesByColumn.get(thisTable.columnStatus);
	  }

      public void setStatus(String value) {
		  valuesByColumn.put(thisTable.columnStatus, value);
	  }
    
	  public Long getUseralta() {
		  return (Long)valuesByColumn.get(thisTable.columnUseralta);
	  }

      public void setUseralta(Long value) {
		  valuesByColumn.put(thisTable.columnUseralta, value);
	  }
    
	  public Long getUsermod() {
		  return (Long)valuesByColumn.get(thisTable.columnUsermod);
	  }

      public void setUsermod(Long value) {
		  valuesByColumn.put(thisTable.columnUsermod, value);
	  }
    
	  public Long getUserbaja() {
		  return (Long)valuesByColumn.get(thisTable.columnUserbaja);
	  }

      public void setUserbaja(Long value) {
		  valuesByColumn.put(thisTable.columnUserbaja, value);
	  }
    
	  public Integer getFechaalta() {
		  return (Integer)valuesByColumn.get(thisTable.columnFechaalta);
	  }

      public void setFechaalta(Integer value) {
		  valuesByColumn.put(thisTable.columnFechaalta, value);
	  }
    
	  public Integer getFechamod() {
		  return (Integer)valuesByColumn.get(thisTable.columnFechamod);
	  }

      public void setFechamod(Integer value) {
		  valuesByColumn.put(thisTable.columnFechamod, value);
	  }
    
	  public Integer getFechabaja() {
		  return (Integer)valuesByColumn.get(thisTable.columnFechabaja);
	  }

      public void setFechabaja(Integer value) {
		  valuesByColumn.put(thisTable.columnFechabaja, value);
	  }
    
	  public Integer getSinVersion() {
		  return (Integer)valuesByColumn.get(thisTable.columnSinVersion);
	  }

      public void setSinVersion(Integer value) {
		  valuesByColumn.put(thisTable.columnSinVersion, value);
	  }
    
    @SuppressWarnings("unchecked")
	  public void setPoiContactInfos(ArrayList<POIContactInfo> values) {
        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("poiContactInfos", values);
        }
        setValue(thisTable.poiContactInfosRelationship, values);
    }

      public void addPOIContactInfo(POIContactInfo element) {
        ArrayList<POIContactInfo> values = getValueAsArray(thisTable.poiContactInfosRelationship);
        // When nothing has been loaded yet, existing rows are fetched first (if there is an oid),
        // so the stored list keeps them along with elements added here.
        if (values == null) {
            values = getPoiContactInfos();
            setValue(thisTable.poiContactInfosRelationship, values);
        }
        // If the list was loaded or created by getPoiContactInfos, the element goes into the
        // stored list. There is no duplicate check.
        values.add(element);
        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("poiContactInfos", values);
        }
      }

      /**
       * When nothing has been loaded yet this does nothing: no fetch and no change record. Removal
       * matches by equals and drops only the first match.
       */
      public void removePOIContactInfo(POIContactInfo element) {
        ArrayList<POIContactInfo> values = getValueAsArray(thisTable.poiContactInfosRelationship);
        if (values != null) {
            values.remove(element);
            if (checkRelationshipFieldChanges) {
                addChangedRelationshipField("poiContactInfos", values);
            }
        }
      }

    @SuppressWarnings("unchecked")
	  public ArrayList<POIContactInfo> getPoiContactInfos() {
        ArrayList<POIContactInfo> values = getValueAsArray(thisTable.poiContactInfosRelationship);
        if (values == null) {
            // Without an oid there is nothing to query by, so an empty list is returned and not
            // stored. A later call builds another new list.
            if (getOid() != null) {
                boolean oldValue = checkRelationshipFieldChanges;
                // Tracking is switched off during the load so that storing the fetched rows is not
                // recorded as a user change. The previous setting is restored afterwards.
                checkRelationshipFieldChanges = false;
                values = retrievePoiContactInfos();
                setValue(thisTable.poiContactInfosRelationship, values);
                checkRelationshipFieldChanges = oldValue;
            } else {
                values = new ArrayList<POIContactInfo>();
            }
        }
        return values;
      }

    /**
     * The first call runs a count of POIContactInfo rows whose type id equals this oid. Later
     * calls return the cached number.
     */
    public int getPoiContactInfosCount() {
        if (countpoiContactInfos == null) {
            POIContactInfoTable relTable = POIContactInfoTable.getCurrent();
            Criteria criteria = new Criteria(relTable);
            criteria.addWhereEquals(relTable.columnPoiContactInfoTypeId, getOid());
            countpoiContactInfos = relTable.countWithCriteria(criteria);
        }
        return countpoiContactInfos;
    }
      ////////////////    Fetch and Unfetch methods     ////////////////////////////////////////////////////////////////////
      // These methods could be used to lazy-loading
      ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
      public ArrayList<POIContactInfo> getPoiContactInfosWithoutFetch() {
        // Returns null when the relationship has not been loaded or set, and never queries the
        // database.
        return getValueAsArray(thisTable.poiContactInfosRelationship);
      }

    @SuppressWarnings("unchecked")
	  public ArrayList<POIContactInfo> retrievePoiContactInfos() {
        // This runs the status-filtered column query on poi_contact_info_type_id. Called directly
        // with a null oid, it throws NullPointerException inside findWithColumn.
        return POIContactInfoTable.getCurrent().findWithColumn(POIContactInfoTable.getCurrent().columnPoiContactInfoTypeId, this.getOid());
      }

      public ArrayList<POIContactInfo> poiContactInfosWithoutFetch() {
        // Same result as getPoiContactInfosWithoutFetch.
        return getValueAsArray(thisTable.poiContactInfosRelationship);
      }
}
