/*
 * Holds one image record of a public transport line, with each column value kept in valuesByColumn
 * under that column of the image table. The owning line is linked in two ways: by a key column
 * bound to the line table, and by a cached PublicTransportLine object. Setting the id drops the
 * cached object. getPublicTransportLine fetches the line by primary key whenever the cache is
 * missing or its oid differs from the id. The image can be resolved to a file, either from a
 * stored local path or from its image value through MDFFileManager. CREATOR rebuilds a
 * PublicTransportLineImage from a Parcel.
 */
package com.zenmeren.appturismo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFFileManager;
import com.zenmeren.mdf.MDFTableKey;

import java.io.File;

public abstract class BasePublicTransportLineImage extends BaseTableObject {

	/**
	 * Field initializers run after super(), so this cast sees the table held by the superclass
	 * once its constructor has returned.
	 */
	private BasePublicTransportLineImageTable thisTable = (BasePublicTransportLineImageTable) table;
	
	// Constructor that uses the singleton of the table
	public BasePublicTransportLineImage() {
		super(PublicTransportLineImageTable.getCurrent());
	}
	
	public Long getOid() {
		final MDFTableKey tableKey = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
		return tableKey == null ? null : tableKey.getValue();
	}
	
	public MDFTableKey getOidAsMDFTableKey() {
		return (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
	}
	
	/**
	 * The key is bound to this image table; passing null clears the oid.
	 */
	public void setOid(Long value) {
		valuesByColumn.put(thisTable.columnOid, value == null ? null : new MDFTableKey(value, thisTable));
	}
	
	public void setOidWithMDFTableKey(MDFTableKey value) {
		valuesByColumn.put(thisTable.columnOid, value);
	}	
	
	public Long getPublicTransportLineId() {
		final MDFTableKey tableKey = (MDFTableKey) valuesByColumn.get(thisTable.columnPublicTransportLineId);
		// Without a stored key, fall back to the cached related object (no fetch)
		final PublicTransportLine cachedValue = tableKey == null ? (PublicTransportLine) getValue(thisTable.publicTransportLineRelationship) : null;
		// A stored key takes precedence. With no key, the oid of the cached line is used; with
		// neither, the result is null.
		return tableKey == null ? cachedValue == null ? null : cachedValue.getOid() : tableKey.getValue();
	}

	public MDFTableKey getPublicTransportLineIdAsMDFTableKey() {
		return (MDFTableKey) valuesByColumn.get(thisTable.columnPublicTransportLineId);
	}

	public void setPublicTransportLineId(Long value) {
		// The key is bound to the line table, because it refers to a PublicTransportLine row.
		valuesByColumn.put(thisTable.columnPublicTransportLineId, value == null ? null : new MDFTableKey(value, PublicTransportLineTable.getCurrent()));
		// Clearing the cached line prevents it from standing in for a different id.
		setValue(((BasePublicTransportLineImageTable) table).publicTransportLineRelationship, null);
	}

	public void setPublicTransportLineIdWithMDFTableKey(MDFTableKey value) {
		valuesByColumn.put(thisTable.columnPublicTransportLineId, value);
		setValue(((BasePublicTransportLineImageTable) table).publicTransportLineRelationship, null);
	}
	
	public String getImage() {
		return (String) valuesByColumn.get(thisTable.columnImage);
	}
	
	public File getImageLocalFile() {
		// The local path is checked first. When a local path is set, that file is returned even if
		// an image value exists. With only the image value set, MDFFileManager maps it to a file.
		// With neither set, the result is null.
		return getImageLocalPath() != null ? new File(getImageLocalPath()) : getImage() != null ? MDFFileManager.getInstance().getFileForMDFUrl(getImage()) : null;
	}

	public void setImageLocalPath(String value) {
		valuesByColumn.put(thisTable.columnImageLocalPath, value);
	}

	public String getImageLocalPath() {
		return (String) valuesByColumn.get(thisTable.columnImageLocalPath);
	}

	public void setImage(String value) {
		valuesByColumn.put(thisTable.columnImage, value);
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
	
	public PublicTransportLine getPublicTransportLine() {
    
		PublicTransportLine value = null;
      final PublicTransportLine cachedValue = (PublicTransportLine) getValue(((BasePublicTransportLineImageTable) table).publicTransportLineRelationship);
		final Long anId = getPublicTransportLineId();
	
		if (cachedValue != null) {
			// The cache is reused only when its oid equals the id, with null equal to null.
			// Without a stored key, the id was read from this same object, so it always matches.
			if (cachedValue.getOid() == null ? anId == null : cachedValue.getOid().equals(anId)) {
				value = cachedValue;
				return value;
			} else {
				// A stale cached line is dropped before the primary-key lookup below.
				setValue(((BasePublicTransportLineImageTable) table).publicTransportLineRelationship, null);
			}
		}
	
		if (anId != null) {
			// The lookup result is cached even when it is null.
			value = (PublicTransportLine) PublicTransportLineTable.getCurrent().findOneByPk(anId);
			setValue(((BasePublicTransportLineImageTable) table).publicTransportLineRelationship, value);
		}
	 
		return value;
	}
	
	public void setPublicTransportLine(PublicTransportLine aPublicTransportLine) {
	
		if (aPublicTransportLine == null) {
			setPublicTransportLineId(null);
		} else {
			// The id is taken from the line's oid, so a line that has not been saved leaves the
			// key null.
			setPublicTransportLineId(aPublicTransportLine.getOid());
		}
		if (checkRelationshipFieldChanges) addChangedRelationshipField("publicTransportLine", aPublicTransportLine);
		// This must follow the id setter, which clears the relationship and would otherwise erase
		// the object just assigned.
		setValue(((BasePublicTransportLineImageTable) table).publicTransportLineRelationship, aPublicTransportLine);
	}
	
	public PublicTransportLine getPublicTransportLineWithoutFetch() {
    
		return (PublicTransportLine) getValue(((BasePublicTransportLineImageTable) table).publicTransportLineRelationship);
	}
	
	/**
	 * Required by Parcelable. It creates an empty PublicTransportLineImage and fills it with
	 * readFromParcel.
	 */
	public static final Parcelable.Creator<PublicTransportLineImage> CREATOR = new Parcelable.Creator<PublicTransportLineImage>() {
		@Override
		public PublicTransportLineImage createFromParcel(Parcel in) {
			PublicTransportLineImage obj = new PublicTransportLineImage();
			obj.readFromParcel(in);
			return obj;
		}

		@Override
		public PublicTransportLineImage[] newArray(int size) {
			return new PublicTransportLineImage[size];
		}
	};
}
