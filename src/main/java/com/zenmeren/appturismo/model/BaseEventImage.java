/*
 * Holds one event image row as a column-to-value map with typed accessors, plus a to-one link to
 * its event kept both as a key column and as a cached Event object. The event getters compare the
 * cached object's oid with the stored key before using it, and otherwise look the event up by
 * primary key. The image file is reached either through a stored local path or through the image
 * URL mapped to a file by MDFFileManager.
 */
package com.zenmeren.appturismo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFFileManager;
import com.zenmeren.mdf.MDFTableKey;

import java.io.File;

public abstract class BaseEventImage extends BaseTableObject {
	/**
	 * Cast of the inherited table; the initializer runs after the superclass constructor, so the
	 * table passed there is already set.
	 */
	private BaseEventImageTable thisTable = (BaseEventImageTable) table;

	public BaseEventImage() {
		super(EventImageTable.getCurrent());
	}

	/**
	 * Rebuilds an EventImage from a Parcel through an empty instance filled by readFromParcel.
	 */
	public static final Parcelable.Creator<EventImage> CREATOR = new Parcelable.Creator<EventImage>() {
		@Override
		public EventImage createFromParcel(Parcel in) {
			EventImage obj = new EventImage();
			obj.readFromParcel(in);
			return obj;
		}

		@Override
		public EventImage[] newArray(int size) {
			return new EventImage[size];
		}
	};

	public Long getOid() {
			MDFTableKey tableKey = (MDFTableKey) this.valuesByColumn.get(thisTable.columnOid);
			return tableKey == null ? null : tableKey.getValue();

	}

	public MDFTableKey getOidAsMDFTableKey() {
		return ((MDFTableKey) this.valuesByColumn.get(thisTable.columnOid));
	}

	public void setOid(Long value) {
		this.valuesByColumn.put(thisTable.columnOid, value == null ? null : new MDFTableKey(value, thisTable));
	}

	public void setOidWithMDFTableKey(MDFTableKey value) {
		this.valuesByColumn.put(thisTable.columnOid, value);
	}

	public Long getEventId() {
			MDFTableKey tableKey = ((MDFTableKey) this.valuesByColumn.get(thisTable.columnEventId));
			// With no key stored, the id comes from a cached Event, if one is held, so an event
			// set before it had an oid still reports it later.
			if (tableKey == null) {
				Event value = (Event) this.getValue(thisTable.eventRelationship);
				return value == null ? null : value.getOid();
			}
			return tableKey.getValue();

	}

	public MDFTableKey getEventIdAsMDFTableKey() {
				return ((MDFTableKey) this.valuesByColumn.get(thisTable.columnEventId));
	}

	public void setEventId(Long value) {
		// The key is tied to the event table so it refers to the event row; the cached Event is
		// dropped so a stale object is not returned.
		this.valuesByColumn.put(thisTable.columnEventId, value == null ? null : new MDFTableKey(value, EventTable.getCurrent()));
		this.setValue(thisTable.eventRelationship, null);
	}

	public void setEventIdWithMDFTableKey(MDFTableKey value) {
		this.valuesByColumn.put(thisTable.columnEventId, value);
		this.setValue(thisTable.eventRelationship, null);
	}

	public String getName() {
		return (String) this.valuesByColumn.get(thisTable.columnName);
	}

	public void setName(String value) {
		this.valuesByColumn.put(thisTable.columnName, value);
	}

	public String getImage() {
		return (String) this.valuesByColumn.get(thisTable.columnImage);
	}

	public File getImageLocalFile() {
		 // A stored local path wins; otherwise the image URL is mapped to a file; with neither set
		 // the result is null. For example a local path plus a URL gives the local file and the
		 // URL is ignored.
		 return this.getImageLocalPath() != null ? new File(this.getImageLocalPath()) : this.getImage() != null ? MDFFileManager.getInstance().getFileForMDFUrl(this.getImage()) : null;
	}

	public void setImageLocalPath(String value) {
		this.valuesByColumn.put(thisTable.columnImageLocalPath, value);
	}

	public String getImageLocalPath() {
		return (String) this.valuesByColumn.get(thisTable.columnImageLocalPath);
	}

	public void setImage(String value) {
		this.valuesByColumn.put(thisTable.columnImage, value);
	}

	public String getStatus() {
		return (String) this.valuesByColumn.get(thisTable.columnStatus);
	}

	public void setStatus(String value) {
		this.valuesByColumn.put(thisTable.columnStatus, value);
	}

	public Long getUseralta() {
		return (Long) this.valuesByColumn.get(thisTable.columnUseralta);
	}

	public void setUseralta(Long value) {
		this.valuesByColumn.put(thisTable.columnUseralta, value);
	}

	public Long getUsermod() {
		return (Long) this.valuesByColumn.get(thisTable.columnUsermod);
	}

	public void setUsermod(Long value) {
		this.valuesByColumn.put(thisTable.columnUsermod, value);
	}

	public Long getUserbaja() {
		return (Long) this.valuesByColumn.get(thisTable.columnUserbaja);
	}

	public void setUserbaja(Long value) {
		this.valuesByColumn.put(thisTable.columnUserbaja, value);
	}

	public Integer getFechaalta() {
		return (Integer) this.valuesByColumn.get(thisTable.columnFechaalta);
	}

	public void setFechaalta(Integer value) {
		this.valuesByColumn.put(thisTable.columnFechaalta, value);
	}

	public Integer getFechamod() {
		return (Integer) this.valuesByColumn.get(thisTable.columnFechamod);
	}

	public void setFechamod(Integer value) {
		this.valuesByColumn.put(thisTable.columnFechamod, value);
	}

	public Integer getFechabaja() {
		return (Integer) this.valuesByColumn.get(thisTable.columnFechabaja);
	}

	public void setFechabaja(Integer value) {
		this.valuesByColumn.put(thisTable.columnFechabaja, value);
	}

	public Integer getSinVersion() {
		return (Integer) this.valuesByColumn.get(thisTable.columnSinVersion);
	}

	public void setSinVersion(Integer value) {
		this.valuesByColumn.put(thisTable.columnSinVersion, value);
	}

	public void setEvent(Event aEvent) {
		// setEventId runs first because it clears the cached Event; the object is stored
		// afterwards so getEvent can reuse it.
		if (aEvent == null) {
			this.setEventId(null);
		} else {
			this.setEventId(aEvent.getOid());
		}
		if (super.checkRelationshipFieldChanges)
			super.addChangedRelationshipField("event", aEvent);
		
		this.setValue(thisTable.eventRelationship, aEvent);
	}

	public Event getEvent() {
		Event value = (Event) this.getValue(thisTable.eventRelationship);
		Long anId = this.getEventId();
		if (value != null) {
			
			// The cached Event is trusted only when its oid equals the stored id, both null
			// counting as equal; a mismatch such as cached 3 against stored 5 clears it and loads
			// event 5.
			if (value.getOid() == null ? anId == null : value.getOid().equals(anId)) {
				return value;
			}
			this.setValue(thisTable.eventRelationship, null);
			value = null;
		}
		
		if (anId != null) {
			// Looked up by primary key only when an id exists, and the result is cached even if no
			// row was found.
			value = (Event) EventTable.getCurrent().findOneByPk(anId);		
			this.setValue(thisTable.eventRelationship, value);
		}
		
		return value;
	}

	/**
	* Retrieves the locally cached value for a pre-fetched relationship.
	* If this value was not pre-fetched or it's not currently in the cache null will be returned.
	*/
	public Event getEventWithoutFetch() {
		return (Event) this.getValue(thisTable.eventRelationship);
	}

	
}
