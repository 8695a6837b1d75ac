/*
 * A database record of contact-info types, with column values kept in the inherited valuesByColumn
 * map keyed by the table's column objects. An Android Parcelable creator rebuilds the concrete
 * subclass from a Parcel. The constructor binds the record to the current table instance, and
 * every accessor reads or writes the map through that table's column fields. The one-to-many list
 * of ContactEntityContactInfo rows is stored under the relationship key and loaded lazily by
 * matching the related table's foreign key column to this record's oid. When
 * checkRelationshipFieldChanges is on, set, add and remove also record a relationship change.
 */
package com.zenmeren.appturismo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;

public abstract class BaseContactEntityContactInfoType extends BaseTableObject{

	/**
	 * Builds the concrete subclass rather than this abstract class and fills it with
	 * readFromParcel; newArray returns an array of the requested size with every slot null.
	 */
	public static final Parcelable.Creator<ContactEntityContactInfoType> CREATOR = new Parcelable.Creator<ContactEntityContactInfoType>() {
		@Override
		public ContactEntityContactInfoType createFromParcel (Parcel source) {
			ContactEntityContactInfoType obj = new ContactEntityContactInfoType();
			obj.readFromParcel(source);
			return obj;
		}

		@Override
		public ContactEntityContactInfoType[] newArray(int size) {
			return new ContactEntityContactInfoType[size];
		}
	};

	//Table
	private BaseContactEntityContactInfoTypeTable thisTable;

	// Counters
	private Integer countcontactEntityContactInfos;

	// Constructor
	public BaseContactEntityContactInfoType() {
		// Every instance is tied to whatever table instance getCurrent returns at construction,
		// and its columns and relationship keys all come from that table.
		super(ContactEntityContactInfoTypeTable.getCurrent());

		// The inherited table field is cast once here so the typed column and relationship fields
		// can be used directly by every accessor below.
		thisTable = (BaseContactEntityContactInfoTypeTable)table;

	}

	// Properties
	public Long getOid() {
		// The oid is stored wrapped in an MDFTableKey, so this unwraps it and returns null when no
		// key has been set.
		MDFTableKey  value = (MDFTableKey)this.valuesByColumn.get(thisTable.columnOid);
		return value == null ? null : value.getValue();
	}

	public MDFTableKey getOidAsMDFTableKey() {
		return (MDFTableKey)this.valuesByColumn.get(thisTable.columnOid);
	}

	public void setOid(Long value) {
		// A raw Long is wrapped together with this table so the stored key knows which table it
		// belongs to; a null input stores null instead.
		this.valuesByColumn.put(thisTable.columnOid, value == null ? null : new MDFTableKey(value, thisTable));
	}

	public void setOidWithMDFTableKey(MDFTableKey value) {
		this.valuesByColumn.put(thisTable.columnOid, value);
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

	/**
	 * The three date fields are held as Integer values, unlike the user fields, which are Long.
	 */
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

	// Methods for ContactEntityContactInfos
	public void setContactEntityContactInfos(ArrayList<ContactEntityContactInfo> values) {
		// The change is recorded before the new list replaces the stored value, and only while
		// change tracking is switched on.
		if (this.checkRelationshipFieldChanges)
		addChangedRelationshipField(thisTable.CONTACTENTITYCONTACTINFOTYPE_CONTACTENTITYCONTACTINFOS_RELATIONSHIP_NAME, values);
		setValue(thisTable.contactEntityContactInfosRelationship, values);
	}

	public void addContactEntityContactInfo(ContactEntityContactInfo element) {
		// If the relation was never loaded, the stored rows are fetched first and the new element
		// joins them.
		ArrayList<ContactEntityContactInfo> values = (ArrayList<ContactEntityContactInfo>)getValueAsArray(thisTable.contactEntityContactInfosRelationship);
		// If the relation was never loaded, getContactEntityContactInfos either fetches the stored
		// rows or, for a record with no oid, makes an empty list. Storing the result here matters
		// in the second case, because that getter does not store the empty list itself.
		if(values == null) {
			values = getContactEntityContactInfos();
			setValue(thisTable.contactEntityContactInfosRelationship, values);
		}
		values.add(element);
      if (this.checkRelationshipFieldChanges)
      addChangedRelationshipField(thisTable.CONTACTENTITYCONTACTINFOTYPE_CONTACTENTITYCONTACTINFOS_RELATIONSHIP_NAME, values);
	}

	public void removeContactEntityContactInfo(ContactEntityContactInfo element){
		ArrayList<ContactEntityContactInfo> values = (ArrayList<ContactEntityContactInfo>)getValueAsArray(thisTable.contactEntityContactInfosRelationship);
		// If the relation was never loaded, nothing is fetched and the call does nothing.
		if(values != null) {
			values.remove(element);
			if (this.checkRelationshipFieldChanges)
			addChangedRelationshipField(thisTable.CONTACTENTITYCONTACTINFOTYPE_CONTACTENTITYCONTACTINFOS_RELATIONSHIP_NAME, values);
		}
	}

	public ArrayList<ContactEntityContactInfo> getContactEntityContactInfos() {
		ArrayList<ContactEntityContactInfo> values = (ArrayList<ContactEntityContactInfo>)getValueAsArray(thisTable.contactEntityContactInfosRelationship);
		if(values == null) {
			if (this.getOid() != null) {
				// Tracking is switched off while the fetched rows are stored, so that loading
				// existing rows is not recorded as a change. The previous flag is restored
				// afterwards.
				boolean oldValue = this.checkRelationshipFieldChanges;
				this.checkRelationshipFieldChanges = false;
				values = retrieveContactEntityContactInfos();
				setValue(thisTable.contactEntityContactInfosRelationship, values);
				this.checkRelationshipFieldChanges = oldValue;
			} else {
				// A record without an oid cannot have stored rows, so it gets a fresh empty list,
				// which is not kept on the object.
				values = new ArrayList<ContactEntityContactInfo>();
			}
		}
		return values;
	}

	public int getContactEntityContactInfosCount() {
		int value;
		// The first call runs a count query against the related table and caches it. Nothing in
		// this class clears the cache, so later adds or removes do not change the number returned.
		if (countcontactEntityContactInfos == null) {
			ContactEntityContactInfoTable relTable = ContactEntityContactInfoTable.getCurrent();
			Criteria criteria = new Criteria(relTable);
			criteria.addWhereEquals(relTable.columnContactEntityContactInfoTypeId, getOid());
			value = relTable.countWithCriteria(criteria);
			this.countcontactEntityContactInfos = value;
		} else {
			value = countcontactEntityContactInfos;
		}
		return value;
	}

	/**
	 * Returns the loaded list, or null if it was never loaded, without touching the database.
	 */
	public ArrayList<ContactEntityContactInfo> getContactEntityContactInfosWithoutFetch() {
		return (ArrayList<ContactEntityContactInfo>)getValueAsArray(thisTable.contactEntityContactInfosRelationship);
	}

	public ArrayList<ContactEntityContactInfo> retrieveContactEntityContactInfos() {
		// Always queries the related table by foreign key equal to this oid, bypassing the cached
		// list and leaving it unchanged.
		ArrayList<ContactEntityContactInfo> list = ContactEntityContactInfoTable.getCurrent().findWithColumn(ContactEntityContactInfoTable.getCurrent().columnContactEntityContactInfoTypeId, getOid());
		return list;
	}

	public ArrayList<ContactEntityContactInfo> contactEntityContactInfosWithoutFetch() {
		return (ArrayList<ContactEntityContactInfo>)getValueAsArray(thisTable.contactEntityContactInfosRelationship);
	}

}
