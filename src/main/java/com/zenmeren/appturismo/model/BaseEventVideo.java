/*
 * Holds one event-video row as values in the inherited valuesByColumn map, keyed by the column
 * handles of the table object cast into thisTable. Getters and setters read and write that map
 * directly, and ids are wrapped in MDFTableKey objects tied to a table. The link to an Event is
 * kept twice: as the event id column and as a cached object under eventRelationship. The event
 * methods keep these two in step and refetch the event by id when they disagree. The Parcelable
 * creator rebuilds an EventVideo from a parcel.
 */
package com.zenmeren.appturismo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFFileManager;
import com.zenmeren.mdf.MDFTableKey;

import java.io.File;

public abstract class BaseEventVideo extends BaseTableObject {
    /**
     * Creates the concrete EventVideo subclass, not this abstract type, and fills it through
     * readFromParcel; newArray only allocates the array.
     */
    public static final Parcelable.Creator<EventVideo> CREATOR = new Parcelable.Creator<EventVideo>() {
        public EventVideo createFromParcel(Parcel in) {
            EventVideo obj = new EventVideo();
            obj.readFromParcel(in);
            return obj;
        }

        public EventVideo[] newArray(int size) {
            return new EventVideo[size];
        }
    };

    /**
     * Typed view of the inherited table, set once in the constructor; every accessor reads its
     * column handles through it.
     */
    private BaseEventVideoTable thisTable = null;

    public BaseEventVideo() {
        super(EventVideoTable.getCurrent());
        // The cast assumes that the table super stored from EventVideoTable.getCurrent() is a
        // BaseEventVideoTable.
        this.thisTable = (BaseEventVideoTable) table;
    }

    public Long getOid() {
        MDFTableKey key = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
        return (key == null ? null : key.getValue());
    }

    public MDFTableKey getOidAsMDFTableKey() {
        return (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
    }

    public void setOid(Long value) {
        // A null id stores null; any other id is wrapped in a key bound to this object's own
        // table.
        valuesByColumn.put(thisTable.columnOid, (value == null ? null : new MDFTableKey(value, this.thisTable)));
    }

    public void setOidWithMDFTableKey(MDFTableKey value) {
        valuesByColumn.put(thisTable.columnOid, value);
    }

    public Long getEventId() {
        MDFTableKey key = (MDFTableKey) valuesByColumn.get(thisTable.columnEventId);
        // With no stored key, falls back to the oid of the cached Event, so an event set through
        // setEvent still yields its id here.
        if (key == null) {
            Event e = (Event) this.getValue(thisTable.eventRelationship);
            return (e == null ? null : e.getOid());
        }
        return key.getValue();
    }

    public MDFTableKey getEventIdAsMDFTableKey() {
        return (MDFTableKey) valuesByColumn.get(thisTable.columnEventId);
    }

    public void setEventId(Long value) {
        // The cached Event is cleared because it may not match the new id; getEvent then reloads
        // it by id.
        valuesByColumn.put(thisTable.columnEventId, (value == null ? null : new MDFTableKey(value, EventTable.getCurrent())));
        this.setValue(thisTable.eventRelationship, null);
    }

    public void setEventIdWithMDFTableKey(MDFTableKey value) {
        valuesByColumn.put(thisTable.columnEventId, value);
        this.setValue(thisTable.eventRelationship, null);
    }

    public String getTitle() {
        return (String) valuesByColumn.get(thisTable.columnTitle);
    }

    public void setTitle(String value) {
        valuesByColumn.put(thisTable.columnTitle, value);
    }

    public String getUrl() {
        return (String) valuesByColumn.get(thisTable.columnUrl);
    }

    public void setUrl(String value) {
        valuesByColumn.put(thisTable.columnUrl, value);
    }

    public String getFile() {
        return (String) valuesByColumn.get(thisTable.columnFile);
    }

    /**
     * The local path takes precedence over the file value, which MDFFileManager maps to a File;
     * the result is null when both are unset.
     */
    public File getFileLocalFile() {
        File f;
        if (this.getFileLocalPath() != null) {
            f = new File(this.getFileLocalPath());
        } else if (this.getFile() != null) {
            f = MDFFileManager.getInstance().getFileForMDFUrl(this.getFile());
        } else {
            f = null;
        }
        return f;
    }

    public void setFileLocalPath(String value) {
        valuesByColumn.put(thisTable.columnFileLocalPath, value);
    }

    public String getFileLocalPath() {
        return (String) valuesByColumn.get(thisTable.columnFileLocalPath);
    }

    public void setFile(String value) {
        valuesByColumn.put(thisTable.columnFile, value);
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
     * setEventId runs first because it clears the cached relationship, and the object is cached
     * only afterwards. Example: an Event with oid 7 stores key 7 and is cached. An unsaved Event
     * with a null oid stores no key, yet getEvent still returns it because both ids are null.
     */
    public void setEvent(Event aEvent) {
        if (aEvent == null) {
            this.setEventId(null);
        } else {
            this.setEventId(aEvent.getOid());
        }

        // The change is recorded under the name "event" only when the inherited
        // checkRelationshipFieldChanges flag is on.
        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("event", aEvent);
        }

        this.setValue(thisTable.eventRelationship, aEvent);
    }

    public Event getEvent() {
        Event aEvent = (Event) this.getValue(thisTable.eventRelationship);
        Long anId = this.getEventId();

        if (aEvent != null) {
            // This is a null-safe comparison: the cached event is kept only when its oid equals
            // the current event id, including the case where both are null.
            if (aEvent.getOid() == null ? anId == null : aEvent.getOid().equals(anId)) {
                return aEvent;
            } else {
                this.setValue(thisTable.eventRelationship, null);
            }
        }

        Event result = null;
        // A found event is cached, so later calls with the same id skip the lookup; a null result
        // causes another lookup on the next call.
        if (anId != null) {
            result = (Event) EventTable.getCurrent().findOneByPk(anId);
            this.setValue(thisTable.eventRelationship, result);
        }
        return result;
    }

    /**
     * Returns only the cached object, with no id check and no database lookup.
     */
    public Event getEventWithoutFetch() {
        return (Event) this.getValue(thisTable.eventRelationship);
    }

}
