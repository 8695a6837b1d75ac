/*
 * Holds one event time table row as values keyed by column in the inherited valuesByColumn map,
 * with typed getters and setters that cast on read and put on write. The event and POI foreign
 * keys are stored as MDFTableKey values next to a cached related object; setting an id drops that
 * cached object, and getEvent and getPoi check the cache against the id before falling back to a
 * primary-key lookup. The latitude and longitude columns feed a lazily built LatLng that either
 * coordinate setter resets. A Parcelable creator rebuilds EventTimeTable instances from a Parcel.
 */
package com.zenmeren.appturismo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;
import com.google.android.gms.maps.model.LatLng;

import java.util.Date;

public abstract class BaseEventTimeTable extends BaseTableObject {

  /**
   * Cache built by getLocation from the two coordinate columns; stays null until both are present,
   * and is reset by either coordinate setter.
   */
  private LatLng location;

  public BaseEventTimeTable() {
    super(EventTimeTableTable.getCurrent());
  }

  /**
   * Field initializers run after the super constructor, so table is already assigned here; the
   * cast requires the table passed to super to be a BaseEventTimeTableTable, and exposes its
   * column and relationship descriptors.
   */
  private BaseEventTimeTableTable thisTable = (BaseEventTimeTableTable) table;

  public Long getOid() {
    MDFTableKey key = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
    return key == null ? null : key.getValue();
  }

  public MDFTableKey getOidAsMDFTableKey() {
    return (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
  }

  public void setOid(Long value) {
    // A non-null id is wrapped in a key bound to this row's own table; null stores null, so getOid
    // then returns null.
    valuesByColumn.put(thisTable.columnOid, value == null ? null : new MDFTableKey(value, thisTable));
  }

  public void setOidWithMDFTableKey(MDFTableKey value) {
    valuesByColumn.put(thisTable.columnOid, value);
  }

  public String getName() {
    return (String) valuesByColumn.get(thisTable.columnName);
  }

  public void setName(String value) {
    valuesByColumn.put(thisTable.columnName, value);
  }

  public String getText() {
    return (String) valuesByColumn.get(thisTable.columnText);
  }

  public void setText(String value) {
    valuesByColumn.put(thisTable.columnText, value);
  }

  public Long getEventId() {
    MDFTableKey key = (MDFTableKey) valuesByColumn.get(thisTable.columnEventId);
    // With no stored key, the cached Event's current oid is used instead, e.g. for an Event that
    // had no oid when setEvent attached it, since setEventId then stored null.
    if (key == null) {
      Event value = (Event) getValue(thisTable.eventRelationship);
      return value == null ? null : value.getOid();
    } else {
      return key.getValue();
    }
  }

  public MDFTableKey getEventIdAsMDFTableKey() {
    return (MDFTableKey) valuesByColumn.get(thisTable.columnEventId);
  }

  public void setEventId(Long value) {
    valuesByColumn.put(thisTable.columnEventId, value == null ? null : new MDFTableKey(value, EventTable.getCurrent()));
    // Clears the cached Event so getEvent cannot hand back an object whose oid differs from the
    // new id.
    setValue(thisTable.eventRelationship, null);
  }

  public void setEventIdWithMDFTableKey(MDFTableKey value) {
    valuesByColumn.put(thisTable.columnEventId, value);
    setValue(thisTable.eventRelationship, null);
  }

  public Date getStartDate() {
    return (Date) valuesByColumn.get(thisTable.columnStartDate);
  }

  public void setStartDate(Date value) {
    valuesByColumn.put(thisTable.columnStartDate, value);
  }

  public Date getEndDate() {
    return (Date) valuesByColumn.get(thisTable.columnEndDate);
  }

  public void setEndDate(Date value) {
    valuesByColumn.put(thisTable.columnEndDate, value);
  }

  public String getDateString() {
    return (String) valuesByColumn.get(thisTable.columnDateString);
  }

  public void setDateString(String value) {
    valuesByColumn.put(thisTable.columnDateString, value);
  }

  public String getHourString() {
    return (String) valuesByColumn.get(thisTable.columnHourString);
  }

  public void setHourString(String value) {
    valuesByColumn.put(thisTable.columnHourString, value);
  }

  public Long getPoiId() {
    MDFTableKey key = (MDFTableKey) valuesByColumn.get(thisTable.columnPoiId);
    if (key == null) {
      POI value = (POI) getValue(thisTable.poiRelationship);
      return value == null ? null : value.getOid();
    } else {
      return key.getValue();
    }
  }

  public MDFTableKey getPoiIdAsMDFTableKey() {
    return (MDFTableKey) valuesByColumn.get(thisTable.columnPoiId);
  }

  public void setPoiId(Long value) {
    // Key is bound to the POI table rather than this row's table, matching the lookup getPoi
    // performs.
    valuesByColumn.put(thisTable.columnPoiId, value == null ? null : new MDFTableKey(value, POITable.getCurrent()));
    setValue(thisTable.poiRelationship, null);
  }

  public void setPoiIdWithMDFTableKey(MDFTableKey value) {
    valuesByColumn.put(thisTable.columnPoiId, value);
    setValue(thisTable.poiRelationship, null);
  }

  public String getAddress() {
    return (String) valuesByColumn.get(thisTable.columnAddress);
  }

  public void setAddress(String value) {
    valuesByColumn.put(thisTable.columnAddress, value);
  }

  public Double getLocationLatitude() {
    return (Double) valuesByColumn.get(thisTable.columnLocationLatitude);
  }

  public Double getLocationLongitude() {
    return (Double) valuesByColumn.get(thisTable.columnLocationLongitude);
  }

  public LatLng getLocation() {
    // Only built when both coordinates are non-null; with one missing nothing is cached and the
    // check repeats on every call.
    if (location == null) {
      Double latitude = getLocationLatitude();
      Double longitude = getLocationLongitude();
      if (latitude != null && longitude != null) {
        location = new LatLng(latitude, longitude);
      }
    }
    return location;
  }

  public void setLocationLatitude(Double value) {
    valuesByColumn.put(thisTable.columnLocationLatitude, value);
    // Drops the cached LatLng so the next getLocation rebuilds it from the updated columns.
    this.location = null;
  }

  public void setLocationLongitude(Double value) {
    valuesByColumn.put(thisTable.columnLocationLongitude, value);
    this.location = null;
  }

  public void setLocation(LatLng aLocation) {
    // A null location clears both coordinate columns, after which getLocation returns null.
    if (aLocation == null) {
      setLocationLatitude(null);
      setLocationLongitude(null);
    } else {
      setLocationLatitude(aLocation.latitude);
      setLocationLongitude(aLocation.longitude);
    }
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

  /**
   * The cast requires this column to hold an Integer or null in the map; any other type fails here
   * with ClassCastException.
   */
  public Integer getSinVersion() {
    return (Integer) valuesByColumn.get(thisTable.columnSinVersion);
  }

  public void setSinVersion(Integer value) {
    valuesByColumn.put(thisTable.columnSinVersion, value);
  }

  public void setPoi(POI poi) {
    if (poi == null) {
      setPoiId(null);
    } else {
      setPoiId(poi.getOid());
    }
    // Relationship changes are recorded only while the inherited checkRelationshipFieldChanges
    // flag is on.
    if (checkRelationshipFieldChanges) {
      addChangedRelationshipField("poi", poi);
    }
    // Must follow setPoiId, which clears the relationship cache; reversing the order would leave
    // the cache empty.
    setValue(thisTable.poiRelationship, poi);
  }

  public POI getPoi() {
    POI poi = (POI) getValue(thisTable.poiRelationship);
    Long poiId = getPoiId();
    if (poi != null) {
      // Cache is kept only if its oid equals the stored id, null matching null; e.g. a cached POI
      // with oid 5 and a stored id of 7 is dropped, and POI 7 is then loaded.
      if (poi.getOid() == null ? poiId == null : poi.getOid().equals(poiId)) {
        return poi;
      } else {
        setValue(thisTable.poiRelationship, null);
      }
    }
    if (poiId == null) {
      return null;
    } else {
      // The lookup result, null included when nothing matches, is cached, so a later call with the
      // same id returns it from the cache if it is non-null.
      poi = (POI) POITable.getCurrent().findOneByPk(poiId);
      setValue(thisTable.poiRelationship, poi);
      return poi;
    }
  }

  /**
   * Returns the cache as is, without comparing it to the stored id and without any lookup.
   */
  public POI getPoiWithoutFetch() {
    return (POI) getValue(thisTable.poiRelationship);
  }

  public void setEvent(Event aEvent) {
    if (aEvent == null) {
      setEventId(null);
    } else {
      setEventId(aEvent.getOid());
    }
    // Records the change only when checkRelationshipFieldChanges is set, as setPoi does.
    if (checkRelationshipFieldChanges) {
      addChangedRelationshipField("event", aEvent);
    }
    // Comes after setEventId for the same reason as in setPoi: setEventId empties the cache first.
    setValue(thisTable.eventRelationship, aEvent);
  }

  public Event getEvent() {
    Event event = (Event) getValue(thisTable.eventRelationship);
    Long eventId = getEventId();
    if (event != null) {
      if (event.getOid() == null ? eventId == null : event.getOid().equals(eventId)) {
        return event;
      } else {
        setValue(thisTable.eventRelationship, null);
      }
    }
    if (eventId == null) {
      return null;
    } else {
      // Same fallback as getPoi: loads by primary key from EventTable and caches the result.
      event = (Event) EventTable.getCurrent().findOneByPk(eventId);
      setValue(thisTable.eventRelationship, event);
      return event;
    }
  }

  public Event getEventWithoutFetch() {
    return (Event) getValue(thisTable.eventRelationship);
  }

  /**
   * Builds each instance with the no-argument constructor, then readFromParcel fills its values
   * from the Parcel; newArray supplies typed arrays for Parcel array reads.
   */
  public static final Parcelable.Creator<EventTimeTable> CREATOR = new Parcelable.Creator<EventTimeTable>() {
    public EventTimeTable createFromParcel(Parcel source) {
      EventTimeTable object = new EventTimeTable();
      object.readFromParcel(source);
      return object;
    }
    public EventTimeTable[] newArray(int size) {
      return new EventTimeTable[size];
    }
  };
}
