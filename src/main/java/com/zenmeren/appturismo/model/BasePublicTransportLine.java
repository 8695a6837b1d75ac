/*
 * Holds one public transport line record, keeping each column value in valuesByColumn under that
 * column of the line table. Key columns hold an MDFTableKey, and the getters unwrap it to a Long.
 * The link to a PublicTransportType is kept twice, as a key column and as a cached related object.
 * The id setters drop the cached object, and getPublicTransportType refetches by primary key
 * whenever the cached object's oid no longer matches the id. Images are loaded lazily by querying
 * the image table on its line id column, then cached in a relationship. When
 * checkRelationshipFieldChanges is set, relationship changes are reported through
 * addChangedRelationshipField. CREATOR rebuilds a PublicTransportLine from a Parcel.
 */
package com.zenmeren.appturismo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;

public abstract class BasePublicTransportLine extends BaseTableObject {

	/**
	 * Java runs field initializers after super() returns, so this cast reads whatever table the
	 * superclass holds once construction of the base part is done.
	 */
	private BasePublicTransportLineTable thisTable = (BasePublicTransportLineTable) table;
	
	// Constructor that uses the singleton of the table
	public BasePublicTransportLine() {
		super(PublicTransportLineTable.getCurrent());
	}
	
	/**
	 * Returns null when no key is stored; otherwise it unwraps the Long from the MDFTableKey.
	 */
	public Long getOid() {
		final MDFTableKey tableKey = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
		return tableKey == null ? null : tableKey.getValue();
	}
	
	public MDFTableKey getOidAsMDFTableKey() {
		return (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
	}
	
	/**
	 * The key is bound to this line's own table; passing null stores null and clears the oid.
	 */
	public void setOid(Long value) {
		valuesByColumn.put(thisTable.columnOid, value == null ? null : new MDFTableKey(value, thisTable));
	}
	
	public void setOidWithMDFTableKey(MDFTableKey value) {
		valuesByColumn.put(thisTable.columnOid, value);
	}	
	
	public java.lang.String getName() {
		return (java.lang.String) valuesByColumn.get(thisTable.columnName);
	}

	public void setName(java.lang.String value) {
		valuesByColumn.put(thisTable.columnName, value);
	}
	
	public Long getPublicTransportTypeId() {
		final MDFTableKey tableKey = (MDFTableKey) valuesByColumn.get(thisTable.columnPublicTransportTypeId);
		// Without a stored key, fall back to the cached related object (no fetch)
		final PublicTransportType cachedValue = tableKey == null ? (PublicTransportType) getValue(thisTable.publicTransportTypeRelationship) : null;
		// A stored key wins. With no key, the cached object's oid is used: a cached type with oid
		// 7 and no key gives 7, and with neither a key nor a cached object the result is null.
		return tableKey == null ? cachedValue == null ? null : cachedValue.getOid() : tableKey.getValue();
	}

	public MDFTableKey getPublicTransportTypeIdAsMDFTableKey() {
		return (MDFTableKey) valuesByColumn.get(thisTable.columnPublicTransportTypeId);
	}

	public void setPublicTransportTypeId(Long value) {
		// Unlike setOid, the key is bound to the type table, because it points at a
		// PublicTransportType row.
		valuesByColumn.put(thisTable.columnPublicTransportTypeId, value == null ? null : new MDFTableKey(value, PublicTransportTypeTable.getCurrent()));
		// Dropping the cached object keeps it from being returned for a different id; the next
		// getPublicTransportType fetches the new one.
		setValue(((BasePublicTransportLineTable) table).publicTransportTypeRelationship, null);
	}

	public void setPublicTransportTypeIdWithMDFTableKey(MDFTableKey value) {
		valuesByColumn.put(thisTable.columnPublicTransportTypeId, value);
		setValue(((BasePublicTransportLineTable) table).publicTransportTypeRelationship, null);
	}
	
	public java.lang.String getText() {
		return (java.lang.String) valuesByColumn.get(thisTable.columnText);
	}

	public void setText(java.lang.String value) {
		valuesByColumn.put(thisTable.columnText, value);
	}
	
	public java.lang.String getStatus() {
		return (java.lang.String) valuesByColumn.get(thisTable.columnStatus);
	}

	public void setStatus(java.lang.String value) {
		valuesByColumn.put(thisTable.columnStatus, value);
	}
	
	public java.lang.Long getUseralta() {
		return (java.lang.Long) valuesByColumn.get(thisTable.columnUseralta);
	}

	public void setUseralta(java.lang.Long value) {
		valuesByColumn.put(thisTable.columnUseralta, value);
	}
	
	public java.lang.Long getUsermod() {
		return (java.lang.Long) valuesByColumn.get(thisTable.columnUsermod);
	}

	public void setUsermod(java.lang.Long value) {
		valuesByColumn.put(thisTable.columnUsermod, value);
	}
	
	public java.lang.Long getUserbaja() {
		return (java.lang.Long) valuesByColumn.get(thisTable.columnUserbaja);
	}

	public void setUserbaja(java.lang.Long value) {
		valuesByColumn.put(thisTable.columnUserbaja, value);
	}
	
	public java.lang.Integer getFechaalta() {
		return (java.lang.Integer) valuesByColumn.get(thisTable.columnFechaalta);
	}

	public void setFechaalta(java.lang.Integer value) {
		valuesByColumn.put(thisTable.columnFechaalta, value);
	}
	
	public java.lang.Integer getFechamod() {
		return (java.lang.Integer) valuesByColumn.get(thisTable.columnFechamod);
	}

	public void setFechamod(java.lang.Integer value) {
		valuesByColumn.put(thisTable.columnFechamod, value);
	}
	
	public java.lang.Integer getFechabaja() {
		return (java.lang.Integer) valuesByColumn.get(thisTable.columnFechabaja);
	}

	public void setFechabaja(java.lang.Integer value) {
		valuesByColumn.put(thisTable.columnFechabaja, value);
	}
	
	public java.lang.Integer getSinVersion() {
		return (java.lang.Integer) valuesByColumn.get(thisTable.columnSinVersion);
	}

	public void setSinVersion(java.lang.Integer value) {
		valuesByColumn.put(thisTable.columnSinVersion, value);
	}
	
	public PublicTransportType getPublicTransportType() {
    
		PublicTransportType value = null;
      final PublicTransportType cachedValue = (PublicTransportType) getValue(((BasePublicTransportLineTable) table).publicTransportTypeRelationship);
		final Long anId = getPublicTransportTypeId();
	
		if (cachedValue != null) {
			// The cached object is kept only if its oid equals the current id, with two nulls
			// counting as equal. If no key is stored, anId came from this same object, so the
			// check passes.
			if (cachedValue.getOid() == null ? anId == null : cachedValue.getOid().equals(anId)) {
				value = cachedValue;
				return value;
			} else {
				// A mismatch, such as a cached type 3 when the key now says 5, discards the stale
				// object before the lookup below.
				setValue(((BasePublicTransportLineTable) table).publicTransportTypeRelationship, null);
			}
		}
	
		if (anId != null) {
			// The fetched result is cached even when it is null, so a missing row leaves the
			// relationship empty.
			value = (PublicTransportType) PublicTransportTypeTable.getCurrent().findOneByPk(anId);
			setValue(((BasePublicTransportLineTable) table).publicTransportTypeRelationship, value);
		}
	 
		return value;
	}
	
	public void setPublicTransportType(PublicTransportType aPublicTransportType) {
	
		if (aPublicTransportType == null) {
			setPublicTransportTypeId(null);
		} else {
			// The id is taken from the object's oid. An unsaved object with a null oid leaves the
			// key null, and getPublicTransportTypeId then falls back to that object's oid, which
			// is also null.
			setPublicTransportTypeId(aPublicTransportType.getOid());
		}
		if (checkRelationshipFieldChanges) addChangedRelationshipField("publicTransportType", aPublicTransportType);
		// This has to come after the id setter, because setPublicTransportTypeId clears the
		// relationship and would wipe the object if it had been stored first.
		setValue(((BasePublicTransportLineTable) table).publicTransportTypeRelationship, aPublicTransportType);
	}
	
	public PublicTransportType getPublicTransportTypeWithoutFetch() {
    
		return (PublicTransportType) getValue(((BasePublicTransportLineTable) table).publicTransportTypeRelationship);
	}
	
	public ArrayList<PublicTransportLineImage> getPublicTransportLineImage() {
		
		  ArrayList<PublicTransportLineImage> valueList = getValueAsArray(thisTable.publicTransportLineImageRelationship);
		  
	      // A null list means the images were never loaded. Once a list is stored, even an empty
	      // one, it is returned without a query.
	      if (valueList == null) {
	    	  if (getOid() != null) {
	   			// Change tracking is turned off while the fetched list is stored, so that loading
	   			// is not reported as a change. It is then restored to its earlier value.
	   			boolean oldValue = checkRelationshipFieldChanges;
   			    checkRelationshipFieldChanges = false;
	   			  valueList = retrievePublicTransportLineImage();
   			    setValue(thisTable.publicTransportLineImageRelationship, valueList);
	   			checkRelationshipFieldChanges = oldValue;
	    	  } else {
	    		  // A line without an oid cannot have stored images. This empty list is returned
	    		  // without being stored, so the relationship stays unloaded.
	    		  valueList = new ArrayList<PublicTransportLineImage>();
	    	  }
	      }
	       return valueList;
	    }
	    
	   // count relationship fields
	    private Integer countpublicTransportLineImage;
    
	    public ArrayList<PublicTransportLineImage> getPublicTransportLineImageWithoutFetch() {
		      return getValueAsArray(thisTable.publicTransportLineImageRelationship);
		    }

	   public int getPublicTransportLineImageCount() {
		      if (countpublicTransportLineImage == null) {
		    	  PublicTransportLineImageTable relTable = PublicTransportLineImageTable.getCurrent();
	    	  Criteria criteria = new Criteria(relTable);
	    	  // Counts image rows whose line id column equals this line's oid, using a query
	    	  // rather than the cached list.
	    	  criteria.addWhereEquals(relTable.columnPublicTransportLineId, getOid());
	    	  countpublicTransportLineImage = relTable.countWithCriteria(criteria);
	      }
	      return countpublicTransportLineImage;
	   }
			
	   // SINGLE FETCHES
	   public ArrayList<PublicTransportLineImage> retrievePublicTransportLineImage() {
	      // Queries the image table on every call and does not cache the result.
	      // getPublicTransportLineImage is the caching path.
	      return PublicTransportLineImageTable.getCurrent().findWithColumn(PublicTransportLineImageTable.getCurrent().columnPublicTransportLineId, getOid());
	   }
	
	    // RELATIONSHIP SETS
    
		 public void setPublicTransportLineImage(ArrayList<PublicTransportLineImage> values) {
		    
		    if (checkRelationshipFieldChanges) addChangedRelationshipField("publicTransportLineImage", values);
		    setValue(thisTable.publicTransportLineImageRelationship, values);
		 }
	
		 /**
		  * If the images were never loaded, the stored ones are fetched and the list is stored
		  * first, so the added item joins them.
		  */
		 public void addPublicTransportLineImage(PublicTransportLineImage element) {
		    ArrayList<PublicTransportLineImage> values = getValueAsArray(thisTable.publicTransportLineImageRelationship);
		    if (values == null) {
		       values = getPublicTransportLineImage();
		       // getPublicTransportLineImage already stores a fetched list. This store is what
		       // keeps the fresh empty list returned for a line without an oid, so the added
		       // element is not lost.
		       setValue(thisTable.publicTransportLineImageRelationship, values);
		    }
		    values.add(element);
		    // The whole list is reported as the changed value, not just the new element.
		    if (checkRelationshipFieldChanges) addChangedRelationshipField("publicTransportLineImage", values);
		 }
	
		 public void removePublicTransportLineImage(PublicTransportLineImage element) {
		    final ArrayList<PublicTransportLineImage> values = getValueAsArray(thisTable.publicTransportLineImageRelationship);
		    // If the images were never loaded, nothing is fetched and the call does nothing.
		    // Otherwise the first element equal to the argument is removed.
		    if (values != null) {
		       values.remove(element);
		       if (checkRelationshipFieldChanges) addChangedRelationshipField("publicTransportLineImage", values);
		    }
		 }
	
    public ArrayList<PublicTransportLineImage> publicTransportLineImageWithoutFetch() {
      return getValueAsArray(thisTable.publicTransportLineImageRelationship);
    }
	
	/**
	 * Parcelable requires this creator. It builds an empty PublicTransportLine and lets
	 * readFromParcel fill in its values.
	 */
	public static final Parcelable.Creator<PublicTransportLine> CREATOR = new Parcelable.Creator<PublicTransportLine>() {
		@Override
		public PublicTransportLine createFromParcel(Parcel in) {
			PublicTransportLine obj = new PublicTransportLine();
			obj.readFromParcel(in);
			return obj;
		}

		@Override
		public PublicTransportLine[] newArray(int size) {
			return new PublicTransportLine[size];
		}
	};
}
