/*
 * Holds one point-of-interest row as column values in the inherited valuesByColumn map, with typed
 * getters and setters that cast or store each column's value. Each one-to-many relationship to a
 * child table linked by a poi id column is loaded on first read, stored back through setValue and
 * then reused. Edits to those lists are reported through addChangedRelationshipField while
 * checkRelationshipFieldChanges is set, and the flag is cleared during loads so fetched rows are
 * not treated as edits. Categories and routes are many-to-many links built on the link rows of
 * their intermediate tables. CREATOR rebuilds POI instances from a Parcel.
 */
package com.zenmeren.appturismo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFFileManager;
import com.zenmeren.mdf.MDFTableKey;
import com.zenmeren.mdf.criteria.Criteria;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.util.ArrayList;

/**
 * Concrete subclasses are expected to be POI, because addCategory and addRoute cast this to POI
 * when they build new link rows, and CREATOR builds POI objects.
 */
public abstract class BasePOI extends BaseTableObject {

    /**
     * Holds the inherited table under its BasePOITable type, so the column and relationship
     * descriptors can be read without a cast at each use.
     */
    private BasePOITable thisTable;

    /**
     * The inherited table field is set by the super call to POITable.getCurrent(); the cast on the
     * next line needs that table to be a BasePOITable, or construction throws ClassCastException.
     */
    public BasePOI() {
        super(POITable.getCurrent());
        thisTable = (BasePOITable) table;
    }

    /**
     * The oid column holds an MDFTableKey wrapper, not a raw Long, so the key is unwrapped here;
     * an unset oid returns null rather than throwing.
     */
    public Long getOid() {
        MDFTableKey tableKey = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
        return tableKey == null ? null : tableKey.getValue();
    }

    /**
     * Returns the stored wrapper as it is, or null when no oid has been set.
     */
    public MDFTableKey getOidAsMDFTableKey() {
        return (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
    }

    /**
     * Wraps the number in an MDFTableKey bound to this table so it matches what getOid expects to
     * unwrap; null clears the key rather than wrapping null.
     */
    public void setOid(Long value) {

        valuesByColumn.put(thisTable.columnOid, value == null ? null : new MDFTableKey(value, thisTable));

    }

    /**
     * Stores the caller's key unchanged; it is not checked against this table.
     */
    public void setOidWithMDFTableKey(MDFTableKey value) {

        valuesByColumn.put(thisTable.columnOid, value);

    }


    /**
     * Like every scalar getter here, this casts the stored object, so an absent column reads as
     * null and a value of another type throws ClassCastException.
     */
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


    public String getIcon() {
        return (String) valuesByColumn.get(thisTable.columnIcon);
    }

    /**
     * The local path wins when it is set; otherwise an icon URL is mapped to a file by
     * MDFFileManager; with neither set the result is null. For example, a path value "a.png" gives
     * new File("a.png") even if an icon URL is also stored.
     */
    public File getIconLocalFile() {
        return getIconLocalPath() != null ? new File(getIconLocalPath()) : getIcon() != null ? MDFFileManager.getInstance().getFileForMDFUrl(getIcon()) : null;
    }

    /**
     * Only the local path column changes; getIconLocalFile prefers this value over the icon URL
     * from then on.
     */
    public void setIconLocalPath(String value) {

        valuesByColumn.put(thisTable.columnIconLocalPath, value);

    }

    public String getIconLocalPath() {
        return (String) valuesByColumn.get(thisTable.columnIconLocalPath);
    }

    public void setIcon(String value) {

        valuesByColumn.put(thisTable.columnIcon, value);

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

    /**
     * Cached LatLng built from the two coordinate columns; the coordinate setters reset it to null
     * so the next getLocation rebuilds it.
     */
    private LatLng location;

    /**
     * Builds the point only when both coordinates are present. If either is null, nothing is
     * cached, null is returned, and the build is tried again on the next call.
     */
    public LatLng getLocation() {

        if (location == null) {

            Double latitude = getLocationLatitude();
            Double longitude = getLocationLongitude();

            if (latitude != null && longitude != null) {
                location = new LatLng(latitude, longitude);
            }
        }

        return location;
    }

    /**
     * Clearing the cache keeps getLocation from returning a point built from the old latitude.
     */
    public void setLocationLatitude(Double value) {

        valuesByColumn.put(thisTable.columnLocationLatitude, value);
        location = null;

    }

    /**
     * Clearing the cache keeps getLocation from returning a point built from the old longitude.
     */
    public void setLocationLongitude(Double value) {

        valuesByColumn.put(thisTable.columnLocationLongitude, value);
        location = null;

    }

    /**
     * A null point clears both columns; otherwise both are written, so each setter resets the
     * cached location and the next read sees the new pair.
     */
    public void setLocation(LatLng value) {

        if (value == null) {
            setLocationLatitude(null);
            setLocationLongitude(null);
        } else {
            setLocationLatitude(value.latitude);
            setLocationLongitude(value.longitude);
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


    public Integer getSinVersion() {
        return (Integer) valuesByColumn.get(thisTable.columnSinVersion);
    }

    public void setSinVersion(Integer value) {

        valuesByColumn.put(thisTable.columnSinVersion, value);

    }


    /**
     * Replaces the whole relationship list. The change is recorded before the store, only while
     * change tracking is on, and it carries the same list instance that is then stored.
     */
    public void setPoiContactInfos(ArrayList<POIContactInfo> values) {
        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("poiContactInfos", values);
        }
        setValue(thisTable.poiContactInfosRelationship, values);
    }

    /**
     * Appends to the stored list in place, so later reads through getPoiContactInfos return the
     * same instance with the new element.
     */
    public void addPOIContactInfo(POIContactInfo element) {

        ArrayList<POIContactInfo> values = getValueAsArray(thisTable.poiContactInfosRelationship);

        // If the relationship was never loaded, the rows already in the database are fetched and
        // registered before the append.
        if (values == null) {
            values = getPoiContactInfos();
            // For an object without an oid, getPoiContactInfos returns a fresh list that it never
            // stores, so this store is what makes the appended element persist on the object.
            setValue(thisTable.poiContactInfosRelationship, values);
        }

        values.add(element);

        // The change marker receives the full list after the append, not just the new element.
        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("poiContactInfos", values);
        }

    }

    /**
     * Acts only on a list that has already been loaded or set; if the relationship was never read,
     * nothing is fetched and nothing is removed. ArrayList.remove drops the first element equal to
     * the argument.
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

    /**
     * Cached result of getPoiContactInfosCount. Nothing in this class resets it, so add and remove
     * calls do not change the number it returns once computed.
     */
    private Integer countpoiContactInfos;

    /**
     * Returns the stored list when one exists. Otherwise a saved object (oid set) loads its rows
     * from the database and stores them, while an unsaved one gets a new empty list that is not
     * stored.
     */
    public ArrayList<POIContactInfo> getPoiContactInfos() {

        ArrayList<POIContactInfo> values = getValueAsArray(thisTable.poiContactInfosRelationship);

        if (values == null) {

            if (getOid() != null) {

                // Tracking is switched off around the load so that storing the fetched rows is not
                // reported as a relationship edit, and the caller's setting is restored
                // afterwards.
                boolean oldValue = checkRelationshipFieldChanges;
                checkRelationshipFieldChanges = false;

                values = retrievePoiContactInfos();
                setValue(thisTable.poiContactInfosRelationship, values);

                checkRelationshipFieldChanges = oldValue;

            } else {
                // This list is not kept, so elements added to it directly are lost;
                // addPOIContactInfo stores it to avoid that.
                values = new ArrayList<POIContactInfo>();
            }

        }

        return values;
    }

    /**
     * Counts child rows in the database whose poi id equals this oid, without loading them, and
     * keeps the first result in countpoiContactInfos.
     */
    public int getPoiContactInfosCount() {

        if (countpoiContactInfos == null) {

            POIContactInfoTable tableToUse = POIContactInfoTable.getCurrent();

            Criteria criteria = new Criteria(tableToUse);
            criteria.addWhereEquals(tableToUse.columnPoiId, getOid());
            countpoiContactInfos = tableToUse.countWithCriteria(criteria);

        }
        return countpoiContactInfos;
    }

    /**
     * Returns only what is already stored, which is null if the relationship was never read or
     * set.
     */
    public ArrayList<POIContactInfo> getPoiContactInfosWithoutFetch() {
        return getValueAsArray(thisTable.poiContactInfosRelationship);
    }


    /**
     * Queries the contact-info table by its poi id column on every call; the result is not stored
     * on this object.
     */
    public ArrayList<POIContactInfo> retrievePoiContactInfos() {
        return POIContactInfoTable.getCurrent().findWithColumn(POIContactInfoTable.getCurrent().columnPoiId, getOid());
    }

    /**
     * Returns the same stored value as getPoiContactInfosWithoutFetch, null when never loaded.
     */
    public ArrayList<POIContactInfo> poiContactInfosWithoutFetch() {
        return getValueAsArray(thisTable.poiContactInfosRelationship);
    }


    /**
     * Same replace-and-record pattern as setPoiContactInfos, applied to the images relationship.
     */
    public void setPoiImages(ArrayList<POIImage> values) {
        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("poiImages", values);
        }
        setValue(thisTable.poiImagesRelationship, values);
    }

    /**
     * Loads the list when needed and stores it again, so the append also survives for an object
     * with no oid.
     */
    public void addPOIImage(POIImage element) {

        ArrayList<POIImage> values = getValueAsArray(thisTable.poiImagesRelationship);

        if (values == null) {
            values = getPoiImages();
            setValue(thisTable.poiImagesRelationship, values);
        }

        values.add(element);

        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("poiImages", values);
        }

    }

    /**
     * Removes nothing unless the images list is already loaded or set.
     */
    public void removePOIImage(POIImage element) {

        ArrayList<POIImage> values = getValueAsArray(thisTable.poiImagesRelationship);

        if (values != null) {
            values.remove(element);

            if (checkRelationshipFieldChanges) {
                addChangedRelationshipField("poiImages", values);
            }

        }

    }

    private Integer countpoiImages;

    /**
     * Loads images by poi id only when the object has an oid, with tracking paused; an unsaved
     * object gets an unstored empty list.
     */
    public ArrayList<POIImage> getPoiImages() {

        ArrayList<POIImage> values = getValueAsArray(thisTable.poiImagesRelationship);

        if (values == null) {

            if (getOid() != null) {

                boolean oldValue = checkRelationshipFieldChanges;
                checkRelationshipFieldChanges = false;

                values = retrievePoiImages();
                setValue(thisTable.poiImagesRelationship, values);

                checkRelationshipFieldChanges = oldValue;

            } else {
                values = new ArrayList<POIImage>();
            }

        }

        return values;
    }

    /**
     * Database count of image rows for this oid; cached after the first call and not updated by
     * later edits.
     */
    public int getPoiImagesCount() {

        if (countpoiImages == null) {

            POIImageTable tableToUse = POIImageTable.getCurrent();

            Criteria criteria = new Criteria(tableToUse);
            criteria.addWhereEquals(tableToUse.columnPoiId, getOid());
            countpoiImages = tableToUse.countWithCriteria(criteria);

        }
        return countpoiImages;
    }

    public ArrayList<POIImage> getPoiImagesWithoutFetch() {
        return getValueAsArray(thisTable.poiImagesRelationship);
    }


    /**
     * Runs a fresh query on each call and does not store the result.
     */
    public ArrayList<POIImage> retrievePoiImages() {
        return POIImageTable.getCurrent().findWithColumn(POIImageTable.getCurrent().columnPoiId, getOid());
    }

    public ArrayList<POIImage> poiImagesWithoutFetch() {
        return getValueAsArray(thisTable.poiImagesRelationship);
    }


    /**
     * Same replace-and-record pattern, applied to the videos relationship.
     */
    public void setPoiVideos(ArrayList<POIVideo> values) {
        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("poiVideos", values);
        }
        setValue(thisTable.poiVideosRelationship, values);
    }

    /**
     * Fetches or creates the videos list, stores it, then appends in place and reports the whole
     * list.
     */
    public void addPOIVideo(POIVideo element) {

        ArrayList<POIVideo> values = getValueAsArray(thisTable.poiVideosRelationship);

        if (values == null) {
            values = getPoiVideos();
            setValue(thisTable.poiVideosRelationship, values);
        }

        values.add(element);

        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("poiVideos", values);
        }

    }

    /**
     * Removes nothing unless the videos list is already present.
     */
    public void removePOIVideo(POIVideo element) {

        ArrayList<POIVideo> values = getValueAsArray(thisTable.poiVideosRelationship);

        if (values != null) {
            values.remove(element);

            if (checkRelationshipFieldChanges) {
                addChangedRelationshipField("poiVideos", values);
            }

        }

    }

    private Integer countpoiVideos;

    /**
     * Loads videos by poi id when an oid exists, with tracking paused during the store.
     */
    public ArrayList<POIVideo> getPoiVideos() {

        ArrayList<POIVideo> values = getValueAsArray(thisTable.poiVideosRelationship);

        if (values == null) {

            if (getOid() != null) {

                boolean oldValue = checkRelationshipFieldChanges;
                checkRelationshipFieldChanges = false;

                values = retrievePoiVideos();
                setValue(thisTable.poiVideosRelationship, values);

                checkRelationshipFieldChanges = oldValue;

            } else {
                values = new ArrayList<POIVideo>();
            }

        }

        return values;
    }

    /**
     * Database count of video rows for this oid, cached in countpoiVideos after the first query.
     */
    public int getPoiVideosCount() {

        if (countpoiVideos == null) {

            POIVideoTable tableToUse = POIVideoTable.getCurrent();

            Criteria criteria = new Criteria(tableToUse);
            criteria.addWhereEquals(tableToUse.columnPoiId, getOid());
            countpoiVideos = tableToUse.countWithCriteria(criteria);

        }
        return countpoiVideos;
    }

    public ArrayList<POIVideo> getPoiVideosWithoutFetch() {
        return getValueAsArray(thisTable.poiVideosRelationship);
    }


    public ArrayList<POIVideo> retrievePoiVideos() {
        return POIVideoTable.getCurrent().findWithColumn(POIVideoTable.getCurrent().columnPoiId, getOid());
    }

    public ArrayList<POIVideo> poiVideosWithoutFetch() {
        return getValueAsArray(thisTable.poiVideosRelationship);
    }


    /**
     * Same replace-and-record pattern, applied to the audios relationship.
     */
    public void setPoiAudios(ArrayList<POIAudio> values) {
        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("poiAudios", values);
        }
        setValue(thisTable.poiAudiosRelationship, values);
    }

    /**
     * Fetches or creates the audios list, stores it, then appends in place and reports the whole
     * list.
     */
    public void addPOIAudio(POIAudio element) {

        ArrayList<POIAudio> values = getValueAsArray(thisTable.poiAudiosRelationship);

        if (values == null) {
            values = getPoiAudios();
            setValue(thisTable.poiAudiosRelationship, values);
        }

        values.add(element);

        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("poiAudios", values);
        }

    }

    /**
     * Removes nothing unless the audios list is already present.
     */
    public void removePOIAudio(POIAudio element) {

        ArrayList<POIAudio> values = getValueAsArray(thisTable.poiAudiosRelationship);

        if (values != null) {
            values.remove(element);

            if (checkRelationshipFieldChanges) {
                addChangedRelationshipField("poiAudios", values);
            }

        }

    }

    private Integer countpoiAudios;

    /**
     * Loads audios by poi id when an oid exists; otherwise returns an unstored empty list.
     */
    public ArrayList<POIAudio> getPoiAudios() {

        ArrayList<POIAudio> values = getValueAsArray(thisTable.poiAudiosRelationship);

        if (values == null) {

            if (getOid() != null) {

                boolean oldValue = checkRelationshipFieldChanges;
                checkRelationshipFieldChanges = false;

                values = retrievePoiAudios();
                setValue(thisTable.poiAudiosRelationship, values);

                checkRelationshipFieldChanges = oldValue;

            } else {
                values = new ArrayList<POIAudio>();
            }

        }

        return values;
    }

    /**
     * Database count of audio rows for this oid, cached after the first query.
     */
    public int getPoiAudiosCount() {

        if (countpoiAudios == null) {

            POIAudioTable tableToUse = POIAudioTable.getCurrent();

            Criteria criteria = new Criteria(tableToUse);
            criteria.addWhereEquals(tableToUse.columnPoiId, getOid());
            countpoiAudios = tableToUse.countWithCriteria(criteria);

        }
        return countpoiAudios;
    }

    public ArrayList<POIAudio> getPoiAudiosWithoutFetch() {
        return getValueAsArray(thisTable.poiAudiosRelationship);
    }


    public ArrayList<POIAudio> retrievePoiAudios() {
        return POIAudioTable.getCurrent().findWithColumn(POIAudioTable.getCurrent().columnPoiId, getOid());
    }

    public ArrayList<POIAudio> poiAudiosWithoutFetch() {
        return getValueAsArray(thisTable.poiAudiosRelationship);
    }


    /**
     * Same replace-and-record pattern, applied to the events relationship.
     */
    public void setEvents(ArrayList<Event> values) {
        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("events", values);
        }
        setValue(thisTable.eventsRelationship, values);
    }

    /**
     * Fetches or creates the events list, stores it, then appends in place and reports the whole
     * list.
     */
    public void addEvent(Event element) {

        ArrayList<Event> values = getValueAsArray(thisTable.eventsRelationship);

        if (values == null) {
            values = getEvents();
            setValue(thisTable.eventsRelationship, values);
        }

        values.add(element);

        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("events", values);
        }

    }

    /**
     * Removes nothing unless the events list is already present.
     */
    public void removeEvent(Event element) {

        ArrayList<Event> values = getValueAsArray(thisTable.eventsRelationship);

        if (values != null) {
            values.remove(element);

            if (checkRelationshipFieldChanges) {
                addChangedRelationshipField("events", values);
            }

        }

    }

    private Integer countevents;

    /**
     * Loads events from the event table filtered by its poi id column, pausing tracking while the
     * result is stored.
     */
    public ArrayList<Event> getEvents() {

        ArrayList<Event> values = getValueAsArray(thisTable.eventsRelationship);

        if (values == null) {

            if (getOid() != null) {

                boolean oldValue = checkRelationshipFieldChanges;
                checkRelationshipFieldChanges = false;

                values = retrieveEvents();
                setValue(thisTable.eventsRelationship, values);

                checkRelationshipFieldChanges = oldValue;

            } else {
                values = new ArrayList<Event>();
            }

        }

        return values;
    }

    /**
     * Database count of event rows for this oid, cached in countevents after the first query.
     */
    public int getEventsCount() {

        if (countevents == null) {

            EventTable tableToUse = EventTable.getCurrent();

            Criteria criteria = new Criteria(tableToUse);
            criteria.addWhereEquals(tableToUse.columnPoiId, getOid());
            countevents = tableToUse.countWithCriteria(criteria);

        }
        return countevents;
    }

    public ArrayList<Event> getEventsWithoutFetch() {
        return getValueAsArray(thisTable.eventsRelationship);
    }


    public ArrayList<Event> retrieveEvents() {
        return EventTable.getCurrent().findWithColumn(EventTable.getCurrent().columnPoiId, getOid());
    }

    public ArrayList<Event> eventsWithoutFetch() {
        return getValueAsArray(thisTable.eventsRelationship);
    }


    /**
     * Same replace-and-record pattern, applied to the event timetable relationship.
     */
    public void setEventTimeTables(ArrayList<EventTimeTable> values) {
        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("eventTimeTables", values);
        }
        setValue(thisTable.eventTimeTablesRelationship, values);
    }

    /**
     * Fetches or creates the timetable list, stores it, then appends in place and reports the
     * whole list.
     */
    public void addEventTimeTable(EventTimeTable element) {

        ArrayList<EventTimeTable> values = getValueAsArray(thisTable.eventTimeTablesRelationship);

        if (values == null) {
            values = getEventTimeTables();
            setValue(thisTable.eventTimeTablesRelationship, values);
        }

        values.add(element);

        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("eventTimeTables", values);
        }

    }

    /**
     * Removes nothing unless the timetable list is already present.
     */
    public void removeEventTimeTable(EventTimeTable element) {

        ArrayList<EventTimeTable> values = getValueAsArray(thisTable.eventTimeTablesRelationship);

        if (values != null) {
            values.remove(element);

            if (checkRelationshipFieldChanges) {
                addChangedRelationshipField("eventTimeTables", values);
            }

        }

    }

    private Integer counteventTimeTables;

    /**
     * Loads timetables by poi id when an oid exists; otherwise returns an unstored empty list.
     */
    public ArrayList<EventTimeTable> getEventTimeTables() {

        ArrayList<EventTimeTable> values = getValueAsArray(thisTable.eventTimeTablesRelationship);

        if (values == null) {

            if (getOid() != null) {

                boolean oldValue = checkRelationshipFieldChanges;
                checkRelationshipFieldChanges = false;

                values = retrieveEventTimeTables();
                setValue(thisTable.eventTimeTablesRelationship, values);

                checkRelationshipFieldChanges = oldValue;

            } else {
                values = new ArrayList<EventTimeTable>();
            }

        }

        return values;
    }

    /**
     * Database count of timetable rows for this oid, cached after the first query.
     */
    public int getEventTimeTablesCount() {

        if (counteventTimeTables == null) {

            EventTimeTableTable tableToUse = EventTimeTableTable.getCurrent();

            Criteria criteria = new Criteria(tableToUse);
            criteria.addWhereEquals(tableToUse.columnPoiId, getOid());
            counteventTimeTables = tableToUse.countWithCriteria(criteria);

        }
        return counteventTimeTables;
    }

    public ArrayList<EventTimeTable> getEventTimeTablesWithoutFetch() {
        return getValueAsArray(thisTable.eventTimeTablesRelationship);
    }


    public ArrayList<EventTimeTable> retrieveEventTimeTables() {
        return EventTimeTableTable.getCurrent().findWithColumn(EventTimeTableTable.getCurrent().columnPoiId, getOid());
    }

    public ArrayList<EventTimeTable> eventTimeTablesWithoutFetch() {
        return getValueAsArray(thisTable.eventTimeTablesRelationship);
    }


    /**
     * Replaces the route link rows; getRoutes builds its Route list from these rows when its own
     * cache is empty.
     */
    public void setRoutePOIs(ArrayList<RoutePOI> values) {
        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("routePOIs", values);
        }
        setValue(thisTable.routePOIsRelationship, values);
    }

    /**
     * Used by addRoute to attach a link row; this method stores and reports the list but does not
     * touch the cached routes list.
     */
    public void addRoutePOI(RoutePOI element) {

        ArrayList<RoutePOI> values = getValueAsArray(thisTable.routePOIsRelationship);

        if (values == null) {
            values = getRoutePOIs();
            setValue(thisTable.routePOIsRelationship, values);
        }

        values.add(element);

        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("routePOIs", values);
        }

    }

    /**
     * Used by removeRoute; does nothing if the link list was never loaded.
     */
    public void removeRoutePOI(RoutePOI element) {

        ArrayList<RoutePOI> values = getValueAsArray(thisTable.routePOIsRelationship);

        if (values != null) {
            values.remove(element);

            if (checkRelationshipFieldChanges) {
                addChangedRelationshipField("routePOIs", values);
            }

        }

    }

    private Integer countroutePOIs;

    /**
     * Loads the route link rows by poi id when an oid exists, with tracking paused during the
     * store.
     */
    public ArrayList<RoutePOI> getRoutePOIs() {

        ArrayList<RoutePOI> values = getValueAsArray(thisTable.routePOIsRelationship);

        if (values == null) {

            if (getOid() != null) {

                boolean oldValue = checkRelationshipFieldChanges;
                checkRelationshipFieldChanges = false;

                values = retrieveRoutePOIs();
                setValue(thisTable.routePOIsRelationship, values);

                checkRelationshipFieldChanges = oldValue;

            } else {
                values = new ArrayList<RoutePOI>();
            }

        }

        return values;
    }

    /**
     * Database count of route link rows for this oid, cached after the first query.
     */
    public int getRoutePOIsCount() {

        if (countroutePOIs == null) {

            RoutePOITable tableToUse = RoutePOITable.getCurrent();

            Criteria criteria = new Criteria(tableToUse);
            criteria.addWhereEquals(tableToUse.columnPoiId, getOid());
            countroutePOIs = tableToUse.countWithCriteria(criteria);

        }
        return countroutePOIs;
    }

    public ArrayList<RoutePOI> getRoutePOIsWithoutFetch() {
        return getValueAsArray(thisTable.routePOIsRelationship);
    }


    public ArrayList<RoutePOI> retrieveRoutePOIs() {
        return RoutePOITable.getCurrent().findWithColumn(RoutePOITable.getCurrent().columnPoiId, getOid());
    }

    public ArrayList<RoutePOI> routePOIsWithoutFetch() {
        return getValueAsArray(thisTable.routePOIsRelationship);
    }


    /**
     * Replaces the category link rows; getCategories builds its category list from these rows when
     * its own cache is empty.
     */
    public void setPoipoiCategories(ArrayList<POIPOICategory> values) {
        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("poipoiCategories", values);
        }
        setValue(thisTable.poipoiCategoriesRelationship, values);
    }

    /**
     * Used by addCategory to attach a link row; the cached categories list is not touched here.
     */
    public void addPOIPOICategory(POIPOICategory element) {

        ArrayList<POIPOICategory> values = getValueAsArray(thisTable.poipoiCategoriesRelationship);

        if (values == null) {
            values = getPoipoiCategories();
            setValue(thisTable.poipoiCategoriesRelationship, values);
        }

        values.add(element);

        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("poipoiCategories", values);
        }

    }

    /**
     * Used by removeCategory; does nothing if the link list was never loaded.
     */
    public void removePOIPOICategory(POIPOICategory element) {

        ArrayList<POIPOICategory> values = getValueAsArray(thisTable.poipoiCategoriesRelationship);

        if (values != null) {
            values.remove(element);

            if (checkRelationshipFieldChanges) {
                addChangedRelationshipField("poipoiCategories", values);
            }

        }

    }

    private Integer countpoipoiCategories;

    /**
     * Loads the category link rows by poi id when an oid exists; otherwise returns an unstored
     * empty list.
     */
    public ArrayList<POIPOICategory> getPoipoiCategories() {

        ArrayList<POIPOICategory> values = getValueAsArray(thisTable.poipoiCategoriesRelationship);

        if (values == null) {

            if (getOid() != null) {

                boolean oldValue = checkRelationshipFieldChanges;
                checkRelationshipFieldChanges = false;

                values = retrievePoipoiCategories();
                setValue(thisTable.poipoiCategoriesRelationship, values);

                checkRelationshipFieldChanges = oldValue;

            } else {
                values = new ArrayList<POIPOICategory>();
            }

        }

        return values;
    }

    /**
     * Database count of category link rows for this oid, cached in countpoipoiCategories.
     */
    public int getPoipoiCategoriesCount() {

        if (countpoipoiCategories == null) {

            POIPOICategoryTable tableToUse = POIPOICategoryTable.getCurrent();

            Criteria criteria = new Criteria(tableToUse);
            criteria.addWhereEquals(tableToUse.columnPoiId, getOid());
            countpoipoiCategories = tableToUse.countWithCriteria(criteria);

        }
        return countpoipoiCategories;
    }

    public ArrayList<POIPOICategory> getPoipoiCategoriesWithoutFetch() {
        return getValueAsArray(thisTable.poipoiCategoriesRelationship);
    }


    public ArrayList<POIPOICategory> retrievePoipoiCategories() {
        return POIPOICategoryTable.getCurrent().findWithColumn(POIPOICategoryTable.getCurrent().columnPoiId, getOid());
    }

    public ArrayList<POIPOICategory> poipoiCategoriesWithoutFetch() {
        return getValueAsArray(thisTable.poipoiCategoriesRelationship);
    }


    /**
     * Same replace-and-record pattern, applied to the favourites relationship.
     */
    public void setFavourites(ArrayList<FavouritePOI> values) {
        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("favourites", values);
        }
        setValue(thisTable.favouritesRelationship, values);
    }

    /**
     * Fetches or creates the favourites list, stores it, then appends in place and reports the
     * whole list.
     */
    public void addFavouritePOI(FavouritePOI element) {

        ArrayList<FavouritePOI> values = getValueAsArray(thisTable.favouritesRelationship);

        if (values == null) {
            values = getFavourites();
            setValue(thisTable.favouritesRelationship, values);
        }

        values.add(element);

        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("favourites", values);
        }

    }

    /**
     * Removes nothing unless the favourites list is already present.
     */
    public void removeFavouritePOI(FavouritePOI element) {

        ArrayList<FavouritePOI> values = getValueAsArray(thisTable.favouritesRelationship);

        if (values != null) {
            values.remove(element);

            if (checkRelationshipFieldChanges) {
                addChangedRelationshipField("favourites", values);
            }

        }

    }

    private Integer countfavourites;

    /**
     * Loads favourites from the favourite table by poi id when an oid exists, with tracking paused
     * during the store.
     */
    public ArrayList<FavouritePOI> getFavourites() {

        ArrayList<FavouritePOI> values = getValueAsArray(thisTable.favouritesRelationship);

        if (values == null) {

            if (getOid() != null) {

                boolean oldValue = checkRelationshipFieldChanges;
                checkRelationshipFieldChanges = false;

                values = retrieveFavourites();
                setValue(thisTable.favouritesRelationship, values);

                checkRelationshipFieldChanges = oldValue;

            } else {
                values = new ArrayList<FavouritePOI>();
            }

        }

        return values;
    }

    /**
     * Database count of favourite rows for this oid, cached after the first query.
     */
    public int getFavouritesCount() {

        if (countfavourites == null) {

            FavouritePOITable tableToUse = FavouritePOITable.getCurrent();

            Criteria criteria = new Criteria(tableToUse);
            criteria.addWhereEquals(tableToUse.columnPoiId, getOid());
            countfavourites = tableToUse.countWithCriteria(criteria);

        }
        return countfavourites;
    }

    public ArrayList<FavouritePOI> getFavouritesWithoutFetch() {
        return getValueAsArray(thisTable.favouritesRelationship);
    }


    public ArrayList<FavouritePOI> retrieveFavourites() {
        return FavouritePOITable.getCurrent().findWithColumn(FavouritePOITable.getCurrent().columnPoiId, getOid());
    }

    public ArrayList<FavouritePOI> favouritesWithoutFetch() {
        return getValueAsArray(thisTable.favouritesRelationship);
    }

    /**
     * Categories seen through the link rows, kept apart from valuesByColumn and filled by
     * getCategories, setCategories or addCategory.
     */
    private ArrayList<POICategory> categories;

    /**
     * Rebuilds both sides from scratch: the category cache is emptied, the link list is loaded if
     * needed and cleared, then each element goes through addCategory. The elements argument must
     * be non-null, because it is iterated directly.
     */
    public void setCategories(ArrayList<POICategory> elements) {
        if (categories == null) {
            categories = new ArrayList<POICategory>();
        } else {
            categories.clear();
        }

        ArrayList<POIPOICategory> values = getPoipoiCategories();
        // Clearing the loaded list in place empties the stored relationship without reporting a
        // change; the later addCategory calls report the refilled list.
        values.clear();

        for (POICategory element : elements) {
            addCategory(element);

        }
    }

    /**
     * Adds the category to the cache and attaches one link row for it, either one the category
     * already holds for this oid or a new one.
     */
    public void addCategory(POICategory element) {

        if (categories == null) {
            categories = new ArrayList<POICategory>();
        }

        categories.add(element);

        // Looks through the category's own link rows for one whose poi id equals this oid. For
        // example, with oid 7 and links whose poi ids are 3 and 7, the row for 7 is reused and no
        // new row is made. An unsaved object (null oid) never matches.
        for (POIPOICategory existingElement : element.getPoipoiCategories()) {

            if (getOid() != null && getOid().equals(existingElement.getPoiId())) {
                addPOIPOICategory(existingElement);
                return;
            }

        }


        // No existing link matched, so a new link row is made that points at both this POI and the
        // category, then added to the link list.
        POIPOICategory newElement = new POIPOICategory();
        newElement.setPoi((POI) this);
        newElement.setPoiCategory(element);
        addPOIPOICategory(newElement);
    }

    /**
     * Removes the category from the cache if present, then removes the first link row whose
     * category id equals the category's oid. Loading the link list first means a saved object can
     * drop a link it never read.
     */
    public void removeCategory(POICategory element) {

        if (categories != null) {
            categories.remove(element);
        }

        ArrayList<POIPOICategory> values = getPoipoiCategories();
        POIPOICategory objectToDelete = null;
        for (POIPOICategory aux : values) {

            // Rows with a null category id are skipped, so a link to an unsaved category is not
            // matched by id here.
            if (aux.getPoiCategoryId() != null && aux.getPoiCategoryId().equals(element.getOid())) {

                objectToDelete = aux;
                break;
            }
        }

        if (objectToDelete != null) {
            removePOIPOICategory(objectToDelete);
        }
    }

    /**
     * Returns the cache when set. Otherwise it is built from the link rows when those are loaded,
     * or by a joined query when they are not and an oid exists. With no links loaded and no oid,
     * the result stays null.
     */
    public ArrayList<POICategory> getCategories() {

        if (categories == null) {

            ArrayList<POIPOICategory> values = getValueAsArray(thisTable.poipoiCategoriesRelationship);

            if (values == null) {

                if (getOid() != null) {

                    boolean oldValue = checkRelationshipFieldChanges;
                    checkRelationshipFieldChanges = false;

                    // The joined query returns the categories directly; the link rows are not
                    // loaded or stored by this path.
                    categories = retrieveCategories();

                    checkRelationshipFieldChanges = oldValue;

                }

            } else {
                // Maps each loaded link row to its category and skips rows whose category resolves
                // to null, so the result can be shorter than the link list.
                categories = new ArrayList<POICategory>();
                for (POIPOICategory aElement : values) {
                    if (aElement.getPoiCategory() != null) {
                        categories.add(aElement.getPoiCategory());
                    }
                }
            }

        }

        return categories;
    }

    /**
     * Cached result of getCategoriesCount, computed once and not changed by category edits here.
     */
    private Integer countcategories;

    /**
     * Counts categories by joining the category table to its link relationship and keeping links
     * whose poi id equals this oid, so the count comes from the database rather than from the
     * cached list.
     */
    public int getCategoriesCount() {

        if (countcategories == null) {

            BasePOICategoryTable tableToUse = ((BaseAppTurismoDatabase) table.getDatabase()).pOICategoryTable;

            BasePOIPOICategoryTable intermediateTable = ((BaseAppTurismoDatabase) table.getDatabase()).pOIPOICategoryTable;

            Criteria criteria = new Criteria(tableToUse);

            // The inner join brings in the link table, which lets the filter on the next line test
            // the link table's poi id column.
            criteria.addInnerJoin(tableToUse.getPoipoiCategoriesRelationship());
            criteria.addWhereEquals(intermediateTable.columnPoiId, getOid());

            countcategories = tableToUse.countWithCriteria(criteria);


        }

        return countcategories;
    }

    /**
     * Returns the cached categories only, which is null until one of the methods that fill the
     * cache has run.
     */
    public ArrayList<POICategory> getCategoriesWithoutFetch() {
        return categories;
    }

    /**
     * Runs the same join as getCategoriesCount and returns the matching categories; with no oid it
     * returns null without querying.
     */
    public ArrayList<POICategory> retrieveCategories() {

        if (getOid() != null) {

            BasePOICategoryTable tableToUse = ((BaseAppTurismoDatabase) table.getDatabase()).pOICategoryTable;

            BasePOIPOICategoryTable intermediateTable = ((BaseAppTurismoDatabase) table.getDatabase()).pOIPOICategoryTable;

            Criteria criteria = new Criteria(tableToUse);

            criteria.addInnerJoin(tableToUse.getPoipoiCategoriesRelationship());
            criteria.addWhereEquals(intermediateTable.columnPoiId, getOid());

            return tableToUse.findWithCriteria(criteria);
        } else {
            return null;
        }

    }

    /**
     * Routes seen through the route link rows, kept apart from valuesByColumn and filled by
     * getRoutes, setRoutes or addRoute.
     */
    private ArrayList<Route> routes;

    /**
     * Empties the route cache, loads and clears the link list in place, then re-adds each element
     * through addRoute. The elements argument must be non-null.
     */
    public void setRoutes(ArrayList<Route> elements) {
        if (routes == null) {
            routes = new ArrayList<Route>();
        } else {
            routes.clear();
        }

        ArrayList<RoutePOI> values = getRoutePOIs();
        values.clear();

        for (Route element : elements) {
            addRoute(element);

        }
    }

    /**
     * Adds the route to the cache, then reuses a link row the route already holds for this oid or
     * creates a new one.
     */
    public void addRoute(Route element) {

        if (routes == null) {
            routes = new ArrayList<Route>();
        }

        routes.add(element);

        // Only a link row whose poi id equals this oid is reused; a null oid always leads to a new
        // link row.
        for (RoutePOI existingElement : element.getRoutePOIs()) {

            if (getOid() != null && getOid().equals(existingElement.getPoiId())) {
                addRoutePOI(existingElement);
                return;
            }

        }


        // The new link row points at both this POI and the route before it is added to the link
        // list.
        RoutePOI newElement = new RoutePOI();
        newElement.setPoi((POI) this);
        newElement.setRoute(element);
        addRoutePOI(newElement);
    }

    /**
     * Removes the route from the cache if present, then removes the first link row whose route id
     * equals the route's oid, loading the links first when needed.
     */
    public void removeRoute(Route element) {

        if (routes != null) {
            routes.remove(element);
        }

        ArrayList<RoutePOI> values = getRoutePOIs();
        RoutePOI objectToDelete = null;
        for (RoutePOI aux : values) {

            // Link rows with a null route id are never matched.
            if (aux.getRouteId() != null && aux.getRouteId().equals(element.getOid())) {

                objectToDelete = aux;
                break;
            }
        }

        if (objectToDelete != null) {
            removeRoutePOI(objectToDelete);
        }
    }

    /**
     * Returns the cache when set. Otherwise it is built from loaded link rows, skipping those with
     * no route, or through a joined query when the links are not loaded and an oid exists; it
     * stays null otherwise.
     */
    public ArrayList<Route> getRoutes() {

        if (routes == null) {

            ArrayList<RoutePOI> values = getValueAsArray(thisTable.routePOIsRelationship);

            if (values == null) {

                if (getOid() != null) {

                    boolean oldValue = checkRelationshipFieldChanges;
                    checkRelationshipFieldChanges = false;

                    routes = retrieveRoutes();

                    checkRelationshipFieldChanges = oldValue;

                }

            } else {
                routes = new ArrayList<Route>();
                for (RoutePOI aElement : values) {
                    if (aElement.getRoute() != null) {
                        routes.add(aElement.getRoute());
                    }
                }
            }

        }

        return routes;
    }

    private Integer countroutes;

    /**
     * Joins the route table to its link relationship and counts routes whose link poi id equals
     * this oid; the first result is kept in countroutes.
     */
    public int getRoutesCount() {

        if (countroutes == null) {

            BaseRouteTable tableToUse = ((BaseAppTurismoDatabase) table.getDatabase()).routeTable;

            BaseRoutePOITable intermediateTable = ((BaseAppTurismoDatabase) table.getDatabase()).routePOITable;

            Criteria criteria = new Criteria(tableToUse);

            criteria.addInnerJoin(tableToUse.getRoutePOIsRelationship());
            criteria.addWhereEquals(intermediateTable.columnPoiId, getOid());

            countroutes = tableToUse.countWithCriteria(criteria);


        }

        return countroutes;
    }

    /**
     * Returns the cached routes only, which is null until one of the methods that fill the cache
     * has run.
     */
    public ArrayList<Route> getRoutesWithoutFetch() {
        return routes;
    }

    /**
     * Same join as getRoutesCount but returns the routes; returns null without querying when there
     * is no oid.
     */
    public ArrayList<Route> retrieveRoutes() {

        if (getOid() != null) {

            BaseRouteTable tableToUse = ((BaseAppTurismoDatabase) table.getDatabase()).routeTable;

            BaseRoutePOITable intermediateTable = ((BaseAppTurismoDatabase) table.getDatabase()).routePOITable;

            Criteria criteria = new Criteria(tableToUse);

            criteria.addInnerJoin(tableToUse.getRoutePOIsRelationship());
            criteria.addWhereEquals(intermediateTable.columnPoiId, getOid());

            return tableToUse.findWithCriteria(criteria);
        } else {
            return null;
        }

    }


    /**
     * Parcelable creator for POI. Each object is built through the no-argument constructor, so it
     * is bound to POITable.getCurrent() before readFromParcel fills it from the parcel.
     */
    public static final Parcelable.Creator<POI> CREATOR = new Parcelable.Creator<POI>() {
        @Override
        public POI createFromParcel(Parcel source) {
            POI object = new POI();
            object.readFromParcel(source);
            return object;
        }

        @Override
        public POI[] newArray(int size) {
            // Only allocates the array; its slots start as null.
            return new POI[size];
        }

    };


}
