/*
 * Holds one event row as a map from table columns to values, with typed getters and setters that
 * read and write that map through the column objects of the event table. A to-one link to a POI is
 * kept twice, as a key column and as a cached related object, and the getters check one against
 * the other before trusting the cache. Three to-many links, to images, videos and time tables, are
 * loaded from their own tables on first access and kept in the relationship cache, while their
 * counts come from separate count queries. Relationship changes are reported to the superclass
 * only while its checkRelationshipFieldChanges flag is set.
 */
package com.zenmeren.appturismo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;
import com.zenmeren.mdf.criteria.Criteria;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Date;

public abstract class BaseEvent extends BaseTableObject {
	/**
	 * Java runs this initializer after the superclass constructor returns, so the inherited table
	 * is already the one passed in below; the cast gives typed access to the column and
	 * relationship objects used by every accessor.
	 */
	private BaseEventTable thisTable = (BaseEventTable) table;

	/**
	 * LatLng built lazily from the two coordinate columns; each coordinate setter clears it so the
	 * next getLocation rebuilds it from the current values.
	 */
	private LatLng location;

	/**
	 * Results of the three count queries, null until first counted.
	 */
	private Integer counteventImages;
	private Integer counteventVideos;
	private Integer counteventTimeTables;

	public BaseEvent() {
		super(EventTable.getCurrent());
	}

	/**
	 * Rebuilds an Event from a Parcel by creating an empty instance and letting readFromParcel
	 * fill its values.
	 */
	public static final Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>() {
		@Override
		public Event createFromParcel(Parcel in) {
			Event obj = new Event();
			obj.readFromParcel(in);
			return obj;
		}

		@Override
		public Event[] newArray(int size) {
			return new Event[size];
		}
	};

	public Long getOid() {
			// The id is stored wrapped in an MDFTableKey; an absent key gives null instead of
			// failing on the unwrap.
			MDFTableKey tableKey = (MDFTableKey) this.valuesByColumn.get(thisTable.columnOid);
			return tableKey == null ? null : tableKey.getValue();

	}

	public MDFTableKey getOidAsMDFTableKey() {
		return ((MDFTableKey) this.valuesByColumn.get(thisTable.columnOid));
	}

	public void setOid(Long value) {
		// A null id stores null rather than a key wrapping null, so getOid sees no key at all.
		this.valuesByColumn.put(thisTable.columnOid, value == null ? null : new MDFTableKey(value, thisTable));
	}

	public void setOidWithMDFTableKey(MDFTableKey value) {
		this.valuesByColumn.put(thisTable.columnOid, value);
	}

	public String getName() {
		return (String) this.valuesByColumn.get(thisTable.columnName);
	}

	public void setName(String value) {
		this.valuesByColumn.put(thisTable.columnName, value);
	}

	public String getText() {
		return (String) this.valuesByColumn.get(thisTable.columnText);
	}

	public void setText(String value) {
		this.valuesByColumn.put(thisTable.columnText, value);
	}

	public Date getStartDate() {
		return (Date) this.valuesByColumn.get(thisTable.columnStartDate);
	}

	public void setStartDate(Date value) {
		this.valuesByColumn.put(thisTable.columnStartDate, value);
	}

	public Date getEndDate() {
		return (Date) this.valuesByColumn.get(thisTable.columnEndDate);
	}

	public void setEndDate(Date value) {
		this.valuesByColumn.put(thisTable.columnEndDate, value);
	}

	public String getDateString() {
		return (String) this.valuesByColumn.get(thisTable.columnDateString);
	}

	public void setDateString(String value) {
		this.valuesByColumn.put(thisTable.columnDateString, value);
	}

	public String getHourString() {
		return (String) this.valuesByColumn.get(thisTable.columnHourString);
	}

	public void setHourString(String value) {
		this.valuesByColumn.put(thisTable.columnHourString, value);
	}

	public Long getPoiId() {
			MDFTableKey tableKey = ((MDFTableKey) this.valuesByColumn.get(thisTable.columnPoiId));
			// With the key column empty, the id comes from an already cached POI, if any, so a POI
			// set before it had an oid reports that oid once it gains one.
			if (tableKey == null) {
				POI value = (POI) this.getValue(thisTable.poiRelationship);
				return value == null ? null : value.getOid();
			}
			return tableKey.getValue();

	}

	public MDFTableKey getPoiIdAsMDFTableKey() {
				return ((MDFTableKey) this.valuesByColumn.get(thisTable.columnPoiId));
	}

	public void setPoiId(Long value) {
		// The key is tied to the POI table, not this table, so it refers to the related row.
		this.valuesByColumn.put(thisTable.columnPoiId, value == null ? null : new MDFTableKey(value, POITable.getCurrent()));
		// Drops the cached POI so getPoi cannot hand back an object for the previous id.
		this.setValue(thisTable.poiRelationship, null);
	}

	public void setPoiIdWithMDFTableKey(MDFTableKey value) {
		this.valuesByColumn.put(thisTable.columnPoiId, value);
		this.setValue(thisTable.poiRelationship, null);
	}

	public String getAddress() {
		return (String) this.valuesByColumn.get(thisTable.columnAddress);
	}

	public void setAddress(String value) {
		this.valuesByColumn.put(thisTable.columnAddress, value);
	}

	public Double getLocationLatitude() {
		return (Double) this.valuesByColumn.get(thisTable.columnLocationLatitude);
	}

	public Double getLocationLongitude() {
		return (Double) this.valuesByColumn.get(thisTable.columnLocationLongitude);
	}

	public LatLng getLocation() {
		// Built only when both coordinates are present; with one missing the result stays null and
		// the check is repeated on every call.
		if (this.location == null) {
			Double latitude = this.getLocationLatitude();
			Double longitude = this.getLocationLongitude();
			if (latitude != null && longitude != null) {
				this.location = new LatLng(latitude, longitude);
			}
		}
		return this.location;
	}

	public void setLocationLatitude(Double value) {
		this.valuesByColumn.put(thisTable.columnLocationLatitude, value);
		this.location = null;
	}

	public void setLocationLongitude(Double value) {
		this.valuesByColumn.put(thisTable.columnLocationLongitude, value);
		this.location = null;
	}

	public void setLocation(LatLng latLng) {
		 // A null LatLng clears both coordinates; otherwise each part goes through its own setter,
		 // which also clears the cached LatLng.
		 if (latLng == null) {
			 this.setLocationLatitude(null);
			 this.setLocationLongitude(null);
		 } else {
			 this.setLocationLatitude(latLng.latitude);
			 this.setLocationLongitude(latLng.longitude);
		 }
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

	public void setPoi(POI aPOI) {
		// setPoiId runs first because it clears the cached POI; the object is stored only
		// afterwards, so getPoi can reuse it without a lookup when the ids agree.
		if (aPOI == null) {
			this.setPoiId(null);
		} else {
			this.setPoiId(aPOI.getOid());
		}
		// The change is recorded with the POI object itself, and only while tracking is on.
		if (super.checkRelationshipFieldChanges)
			super.addChangedRelationshipField("poi", aPOI);
		
		this.setValue(thisTable.poiRelationship, aPOI);
	}

	public POI getPoi() {
		POI value = (POI) this.getValue(thisTable.poiRelationship);
		Long anId = this.getPoiId();
		// A cached POI is kept only while its oid matches the stored id, two nulls counting as a
		// match; for example a cached oid 7 against a stored id 9 drops the cache, then POI 9 is
		// loaded by primary key.
		if (value != null) {
			
			if (value.getOid() == null ? anId == null : value.getOid().equals(anId)) {
				return value;
			}
			this.setValue(thisTable.poiRelationship, null);
			value = null;
		}
		
		// With no id, nothing is queried and the result is null.
		if (anId != null) {
			value = (POI) POITable.getCurrent().findOneByPk(anId);		
			// The lookup result is cached even when no row was found.
			this.setValue(thisTable.poiRelationship, value);
		}
		
		return value;
	}

	/**
	* Retrieves the locally cached value for a pre-fetched relationship.
	* If this value was not pre-fetched or it's not currently in the cache null will be returned.
	*/
	public POI getPoiWithoutFetch() {
		return (POI) this.getValue(thisTable.poiRelationship);
	}

	
	/*
	* Related eventImages
	*/

	public void setEventImages(ArrayList<EventImage> values) {
		// The change is recorded before storing, with the new list as the changed value.
		if (super.checkRelationshipFieldChanges)
			super.addChangedRelationshipField("eventImages", values);

		this.setValue(thisTable.eventImagesRelationship, values);
	}

	public void addEventImage(EventImage element) {
		// The list, fetched when never loaded, is stored before adding, so the element lands in
		// the list the object actually holds.
		ArrayList<EventImage> values = this.getValueAsArray(thisTable.eventImagesRelationship);
		if (values == null) {
			values = getEventImages();
			this.setValue(thisTable.eventImagesRelationship, values);
		}
		values.add(element);
		if (super.checkRelationshipFieldChanges)
			super.addChangedRelationshipField("eventImages", values);
	}

	public void removeEventImage(EventImage element) {
		ArrayList<EventImage> values = this.getValueAsArray(thisTable.eventImagesRelationship);
		// A list never loaded is not fetched just to remove from it, so removal does nothing then;
		// ArrayList.remove drops only the first element equal to the argument.
		if (values != null) {
			values.remove(element);
			if (super.checkRelationshipFieldChanges)
				super.addChangedRelationshipField("eventImages", values);
		}
	}

	public ArrayList<EventImage> getEventImages() {
		ArrayList<EventImage> values = this.getValueAsArray(thisTable.eventImagesRelationship);
		// Only an event with an oid queries the image table; one without gets a new empty list
		// that is not put in the cache, so later calls return a different empty list.
		if (values == null) {
			if (this.getOid() != null) {
				// Tracking is paused while the cache is filled from the table, so the load is not
				// reported as a relationship change, then restored to its earlier state.
				boolean oldValue = super.checkRelationshipFieldChanges;
				super.checkRelationshipFieldChanges = false;
				values = this.retrieveEventImages();
				this.setValue(thisTable.eventImagesRelationship, values);
				super.checkRelationshipFieldChanges = oldValue;
			} else {
				values = new ArrayList<EventImage>();
			}
		}
		return values;
	}

	public int getEventImagesCount() {
		// Counted by one query on the first call and then kept: the field is private and assigned
		// only here, so later adds or removes through this object leave the number unchanged.
		if (counteventImages == null) {
			EventImageTable relTable = EventImageTable.getCurrent();
			Criteria criteria = new Criteria(relTable);
			// Counts image rows whose event id column equals this event's oid.
			criteria.addWhereEquals(relTable.columnEventId, this.getOid());
			counteventImages = relTable.countWithCriteria(criteria);
		}
		return counteventImages;
	}

	/**
	* Retrieves the locally cached value for a pre-fetched relationship.
	* If this value was not pre-fetched or it's not currently in the cache null will be returned.
	*/
	public ArrayList<EventImage> getEventImagesWithoutFetch() {
		return this.getValueAsArray(thisTable.eventImagesRelationship);
	}


	public ArrayList<EventImage>retrieveEventImages() {
		// Queries the image table on every call and leaves the cache untouched; getEventImages is
		// the caching path.
		return EventImageTable.getCurrent().findWithColumn(EventImageTable.getCurrent().columnEventId, this.getOid());
	}

		
	/**
	 * Gives the same cached list as getEventImagesWithoutFetch.
	 */
	public ArrayList<EventImage> eventImagesWithoutFetch() {
		ArrayList<EventImage> values = this.getValueAsArray(thisTable.eventImagesRelationship);
		return values;
	}

	
	/*
	* Related eventVideos
	*/

	public void setEventVideos(ArrayList<EventVideo> values) {
		if (super.checkRelationshipFieldChanges)
			super.addChangedRelationshipField("eventVideos", values);

		this.setValue(thisTable.eventVideosRelationship, values);
	}

	public void addEventVideo(EventVideo element) {
		// Same rule as addEventImage: a list loaded here is stored first, so the new element lands
		// in the list the object holds.
		ArrayList<EventVideo> values = this.getValueAsArray(thisTable.eventVideosRelationship);
		if (values == null) {
			values = getEventVideos();
			this.setValue(thisTable.eventVideosRelationship, values);
		}
		values.add(element);
		if (super.checkRelationshipFieldChanges)
			super.addChangedRelationshipField("eventVideos", values);
	}

	public void removeEventVideo(EventVideo element) {
		ArrayList<EventVideo> values = this.getValueAsArray(thisTable.eventVideosRelationship);
		// Removal only applies to an already loaded list, as with images.
		if (values != null) {
			values.remove(element);
			if (super.checkRelationshipFieldChanges)
				super.addChangedRelationshipField("eventVideos", values);
		}
	}

	public ArrayList<EventVideo> getEventVideos() {
		ArrayList<EventVideo> values = this.getValueAsArray(thisTable.eventVideosRelationship);
		// Same load rule as getEventImages: only a stored event queries the video table, with
		// change tracking paused during the load.
		if (values == null) {
			if (this.getOid() != null) {
				boolean oldValue = super.checkRelationshipFieldChanges;
				super.checkRelationshipFieldChanges = false;
				values = this.retrieveEventVideos();
				this.setValue(thisTable.eventVideosRelationship, values);
				super.checkRelationshipFieldChanges = oldValue;
			} else {
				values = new ArrayList<EventVideo>();
			}
		}
		return values;
	}

	public int getEventVideosCount() {
		// Counted once on the first call and reused afterwards, like the image count.
		if (counteventVideos == null) {
			EventVideoTable relTable = EventVideoTable.getCurrent();
			Criteria criteria = new Criteria(relTable);
			criteria.addWhereEquals(relTable.columnEventId, this.getOid());
			counteventVideos = relTable.countWithCriteria(criteria);
		}
		return counteventVideos;
	}

	/**
	* Retrieves the locally cached value for a pre-fetched relationship.
	* If this value was not pre-fetched or it's not currently in the cache null will be returned.
	*/
	public ArrayList<EventVideo> getEventVideosWithoutFetch() {
		return this.getValueAsArray(thisTable.eventVideosRelationship);
	}


	public ArrayList<EventVideo>retrieveEventVideos() {
		// Hits the video table on each call without caching the result.
		return EventVideoTable.getCurrent().findWithColumn(EventVideoTable.getCurrent().columnEventId, this.getOid());
	}

		
	/**
	 * Same cached list as getEventVideosWithoutFetch.
	 */
	public ArrayList<EventVideo> eventVideosWithoutFetch() {
		ArrayList<EventVideo> values = this.getValueAsArray(thisTable.eventVideosRelationship);
		return values;
	}

	
	/*
	* Related eventTimeTables
	*/

	public void setEventTimeTables(ArrayList<EventTimeTable> values) {
		if (super.checkRelationshipFieldChanges)
			super.addChangedRelationshipField("eventTimeTables", values);

		this.setValue(thisTable.eventTimeTablesRelationship, values);
	}

	public void addEventTimeTable(EventTimeTable element) {
		// A list loaded here is stored before the add, as with images and videos.
		ArrayList<EventTimeTable> values = this.getValueAsArray(thisTable.eventTimeTablesRelationship);
		if (values == null) {
			values = getEventTimeTables();
			this.setValue(thisTable.eventTimeTablesRelationship, values);
		}
		values.add(element);
		if (super.checkRelationshipFieldChanges)
			super.addChangedRelationshipField("eventTimeTables", values);
	}

	public void removeEventTimeTable(EventTimeTable element) {
		ArrayList<EventTimeTable> values = this.getValueAsArray(thisTable.eventTimeTablesRelationship);
		// Does nothing when the list was never loaded.
		if (values != null) {
			values.remove(element);
			if (super.checkRelationshipFieldChanges)
				super.addChangedRelationshipField("eventTimeTables", values);
		}
	}

	public ArrayList<EventTimeTable> getEventTimeTables() {
		ArrayList<EventTimeTable> values = this.getValueAsArray(thisTable.eventTimeTablesRelationship);
		// Only a stored event queries the time table rows; tracking is paused around the load and
		// restored afterwards.
		if (values == null) {
			if (this.getOid() != null) {
				boolean oldValue = super.checkRelationshipFieldChanges;
				super.checkRelationshipFieldChanges = false;
				values = this.retrieveEventTimeTables();
				this.setValue(thisTable.eventTimeTablesRelationship, values);
				super.checkRelationshipFieldChanges = oldValue;
			} else {
				values = new ArrayList<EventTimeTable>();
			}
		}
		return values;
	}

	public int getEventTimeTablesCount() {
		// Counted once and kept, like the other two counts.
		if (counteventTimeTables == null) {
			EventTimeTableTable relTable = EventTimeTableTable.getCurrent();
			Criteria criteria = new Criteria(relTable);
			criteria.addWhereEquals(relTable.columnEventId, this.getOid());
			counteventTimeTables = relTable.countWithCriteria(criteria);
		}
		return counteventTimeTables;
	}

	/**
	* Retrieves the locally cached value for a pre-fetched relationship.
	* If this value was not pre-fetched or it's not currently in the cache null will be returned.
	*/
	public ArrayList<EventTimeTable> getEventTimeTablesWithoutFetch() {
		return this.getValueAsArray(thisTable.eventTimeTablesRelationship);
	}


	public ArrayList<EventTimeTable>retrieveEventTimeTables() {
		// Queries the time table on each call; the cache is filled only by getEventTimeTables.
		return EventTimeTableTable.getCurrent().findWithColumn(EventTimeTableTable.getCurrent().columnEventId, this.getOid());
	}

		
	/**
	 * Same cached list as getEventTimeTablesWithoutFetch.
	 */
	public ArrayList<EventTimeTable> eventTimeTablesWithoutFetch() {
		ArrayList<EventTimeTable> values = this.getValueAsArray(thisTable.eventTimeTablesRelationship);
		return values;
	}
}
