/*
 * Provides typed property accessors for a user record on top of CODAccountObject. Each getter and
 * setter reads or writes the inherited valuesByColumn map, keyed by the DatabaseColumn fields of
 * the table passed to the superclass and reached through thisTable. The stored types must
 * therefore match the casts: String for text, Long for the user columns and Integer for the dates
 * and version. The oid is kept wrapped in an MDFTableKey, and CREATOR rebuilds User instances from
 * a Parcel.
 */
package com.zenmeren.appturismo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.CODAccountObject;
import com.zenmeren.mdf.MDFTableKey;

public abstract class BaseUser extends CODAccountObject {

    /**
     * Holds the same object as the inherited table, cast once so the column fields can be reached
     * without a cast on every access.
     */
    private BaseUserTable thisTable;

    public BaseUser() {
        super(UserTable.getCurrent());
        // Must follow the super call so table is already set; throws ClassCastException if
        // UserTable.getCurrent() is not a BaseUserTable.
        this.thisTable = (BaseUserTable)table;
    }

    // Oid
    public Long getOid() {
        // Unwraps the stored MDFTableKey to its Long; returns null when no key is stored.
        MDFTableKey key = (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
        return (key != null) ? key.getValue() : null;
    }

    public MDFTableKey getOidAsMDFTableKey() {
        return (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
    }

    public void setOid(Long value) {
        // Wraps a non-null Long in a new MDFTableKey bound to this table, while null stores null
        // instead of a key.
        valuesByColumn.put(thisTable.columnOid, (value != null) ? new MDFTableKey(value, thisTable) : null);
    }

    /**
     * Stores the key exactly as given, without checking which table it was built for.
     */
    public void setOidWithMDFTableKey(MDFTableKey value) {
        valuesByColumn.put(thisTable.columnOid, value);
    }

    // Username
    public String getUsername() {
        return (String)valuesByColumn.get(thisTable.columnUsername);
    }

    public void setUsername(String value) {
        valuesByColumn.put(thisTable.columnUsername, value);
    }

    // Password
    public String getPassword() {
        return (String)valuesByColumn.get(thisTable.columnPassword);
    }

    public void setPassword(String value) {
        valuesByColumn.put(thisTable.columnPassword, value);
    }

    // Name
    public String getName() {
        return (String)valuesByColumn.get(thisTable.columnName);
    }

    public void setName(String value) {
        valuesByColumn.put(thisTable.columnName, value);
    }

    // LastName
    public String getLastName() {
        return (String)valuesByColumn.get(thisTable.columnLastName);
    }

    public void setLastName(String value) {
        valuesByColumn.put(thisTable.columnLastName, value);
    }

    // Email
    public String getEmail() {
        return (String)valuesByColumn.get(thisTable.columnEmail);
    }

    public void setEmail(String value) {
        valuesByColumn.put(thisTable.columnEmail, value);
    }

    // Status
    public String getStatus() {
        return (String)valuesByColumn.get(thisTable.columnStatus);
    }

    public void setStatus(String value) {
        valuesByColumn.put(thisTable.columnStatus, value);
    }

    // Useralta
    public Long getUseralta() {
        // Casts the stored value to Long, so a value stored as another type, such as Integer,
        // throws ClassCastException here.
        return (Long)valuesByColumn.get(thisTable.columnUseralta);
    }

    public void setUseralta(Long value) {
        valuesByColumn.put(thisTable.columnUseralta, value);
    }

    // Usermod
    public Long getUsermod() {
        return (Long)valuesByColumn.get(thisTable.columnUsermod);
    }

    public void setUsermod(Long value) {
        valuesByColumn.put(thisTable.columnUsermod, value);
    }

    // Userbaja
    public Long getUserbaja() {
        return (Long)valuesByColumn.get(thisTable.columnUserbaja);
    }

    public void setUserbaja(Long value) {
        valuesByColumn.put(thisTable.columnUserbaja, value);
    }

    // Fechaalta
    public Integer getFechaalta() {
        // Date and version values are read as Integer, unlike the Long user ids above.
        return (Integer)valuesByColumn.get(thisTable.columnFechaalta);
    }

    public void setFechaalta(Integer value) {
        valuesByColumn.put(thisTable.columnFechaalta, value);
    }

    // Fechamod
    public Integer getFechamod() {
        return (Integer)valuesByColumn.get(thisTable.columnFechamod);
    }

    public void setFechamod(Integer value) {
        valuesByColumn.put(thisTable.columnFechamod, value);
    }

    // Fechabaja
    public Integer getFechabaja() {
        return (Integer)valuesByColumn.get(thisTable.columnFechabaja);
    }

    public void setFechabaja(Integer value) {
        valuesByColumn.put(thisTable.columnFechabaja, value);
    }

    // Sin_version
    public Integer getSinVersion() {
        return (Integer)valuesByColumn.get(thisTable.columnSinVersion);
    }

    public void setSinVersion(Integer value) {
        valuesByColumn.put(thisTable.columnSinVersion, value);
    }

    /**
     * Each parcel produces a new User that fills itself through readFromParcel.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {

        public User createFromParcel(Parcel in) {
            User obj = new User();
            obj.readFromParcel(in);
            return obj;
        }

        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
