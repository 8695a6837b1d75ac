package com.zenmeren.appturismo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

/** 
 * Base object class for the ContactEntityContactInfo entity.
 */
public abstract class BaseContactEntityContactInfo extends BaseTableObject
{
	/**
	 * Android builds parcelled instances through this static CREATOR: an empty object is made
	 * first and then filled from the parcel.
	 */
	public static final Parcelable.Creator<ContactEntityContactInfo> CREATOR = new Parcelable.Creator<ContactEntityContactInfo>() 
	{
		public ContactEntityContactInfo createFromParcel(Parcel source) 
		{
			ContactEntityContactInfo obj = new ContactEntityContactInfo();
			obj.readFromParcel(source);
			return obj;
		}
		
		public ContactEntityContactInfo[] newArray(int size) 
		{
			return new ContactEntityContactInfo[size]; 
		}
	};
	
    private BaseContactEntityContactInfoTable thisTable;

	public BaseContactEntityContactInfo()
	{
		super(ContactEntityContactInfoTable.getCurrent());
		// The shared table is cast once so the column and relationship fields can be reached; any
		// other table type here throws ClassCastException.
		thisTable = (BaseContactEntityContactInfoTable) table;
	}
	
	/**
	 * Get the value of the Oid field (primary key).
	 */
	public Long getOid()
	{
		MDFTableKey tableKey = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
		return tableKey == null ? null : tableKey.getValue();
	}
	
	/**
	 * Get the value of the Oid field (primary key).
	 */
	public MDFTableKey getOidAsMDFTableKey()
	{
		return (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
	}
	
	/**
	 * Sets the value of the Oid field (primary key).
	 */
	public void setOid(final Long value)
	{
		// A null id stores null instead of a key; a non-null id is wrapped in a key bound to this
		// table.
		valuesByColumn.put(thisTable.columnOid, value == null ? null : new MDFTableKey(value, thisTable));
	}
	
	/**
	 * Sets the value of the Oid field (primary key).<br/>
	 * Uses the given MDFTableKey object as the new value.
	 *
	 * @param value The value object
	 */
	public void setOidWithMDFTableKey(final MDFTableKey value)
	{
		valuesByColumn.put(thisTable.columnOid, value);
	}
	
	/**
	 * Get the value of the ContactEntityId field.
	 */
	public Long getContactEntityId()
	{
		MDFTableKey tableKey = (MDFTableKey) valuesByColumn.get(thisTable.columnContactEntityId);
		Long id;
		// With no key stored, the id falls back to the related object's Oid, so an object set
		// without a saved key still reports an id. Both absent gives null.
		if (tableKey == null)
		{
			ContactEntity contactEntity = (ContactEntity) getValue(thisTable.contactEntityRelationship);
			id = contactEntity != null ? contactEntity.getOid() : null;
		}
		else
		{
			id = tableKey.getValue();
		}
		return id;
	}
	
	/**
	 * Get the value of the ContactEntityId field.
	 */
	public MDFTableKey getContactEntityIdAsMDFTableKey()
	{
		// Unlike getContactEntityId, this returns only the stored key and never falls back to the
		// related object.
		return (MDFTableKey) valuesByColumn.get(thisTable.columnContactEntityId);
	}
	
	/**
	 * Sets the value of the ContactEntityId field.
	 */
	public void setContactEntityId(final Long value)
	{
		// A non-null id is wrapped in a key bound to the ContactEntity table, not to this one.
		valuesByColumn.put(thisTable.columnContactEntityId, value == null ? null : new MDFTableKey(value, ContactEntityTable.getCurrent()));
		// Clearing the cached object keeps getContactEntity from returning an object whose Oid
		// differs from the new id.
		setValue(thisTable.contactEntityRelationship, null);
	}
	
	/**
	 * Sets the value of the ContactEntityId field.
	 * <br/>Uses the given MDFTableKey object as the new value.
	 * 
	 * @param value The value object
	 */
	public void setContactEntityIdWithMDFTableKey(final MDFTableKey value)
	{
		// The key is stored as given, with no check of which table it belongs to.
		valuesByColumn.put(thisTable.columnContactEntityId, value);
		setValue(thisTable.contactEntityRelationship, null);
	}
	
	/**
	 * Get the value of the ContactEntityContactInfoTypeId field.
	 */
	public Long getContactEntityContactInfoTypeId()
	{
		MDFTableKey tableKey = (MDFTableKey) valuesByColumn.get(thisTable.columnContactEntityContactInfoTypeId);
		Long id;
		// With no key stored, the id falls back to the related type object's Oid. Both absent
		// gives null.
		if (tableKey == null)
		{
			ContactEntityContactInfoType contactEntityContactInfoType = (ContactEntityContactInfoType) getValue(thisTable.contactEntityContactInfoRelationship);
			id = contactEntityContactInfoType != null ? contactEntityContactInfoType.getOid() : null;
		}
		else
		{
			id = tableKey.getValue();
		}
		return id;
	}
	
	/**
	 * Get the value of the ContactEntityContactInfoTypeId field.
	 */
	public MDFTableKey getContactEntityContactInfoTypeIdAsMDFTableKey()
	{
		return (MDFTableKey) valuesByColumn.get(thisTable.columnContactEntityContactInfoTypeId);
	}
	
	/**
	 * Sets the value of the ContactEntityContactInfoTypeId field.
	 */
	public void setContactEntityContactInfoTypeId(final Long value)
	{
		valuesByColumn.put(thisTable.columnContactEntityContactInfoTypeId, value == null ? null : new MDFTableKey(value, ContactEntityContactInfoTypeTable.getCurrent()));
		// Clearing the cached type object keeps getContactEntityContactInfo from returning an
		// object whose Oid differs from the new id.
		setValue(thisTable.contactEntityContactInfoRelationship, null);
	}
	
	/**
	 * Sets the value of the ContactEntityContactInfoTypeId field.
	 * <br/>Uses the given MDFTableKey object as the new value.
	 * 
	 * @param value The value object
	 */
	public void setContactEntityContactInfoTypeIdWithMDFTableKey(final MDFTableKey value)
	{
		valuesByColumn.put(thisTable.columnContactEntityContactInfoTypeId, value);
		setValue(thisTable.contactEntityContactInfoRelationship, null);
	}
	
	/**
	 * Get the value of the Label field.
	 */
	public String getLabel()
	{
		return (String) valuesByColumn.get(thisTable.columnLabel);
	}
	
	/**
	 * Sets the value of the Label field.
	 */
	public void setLabel(final String value)
	{
		valuesByColumn.put(thisTable.columnLabel, value);
	}
	
	/**
	 * Get the value of the Value field.
	 */
	public String getValue()
	{
		return (String) valuesByColumn.get(thisTable.columnValue);
	}
	
	/**
	 * Sets the value of the Value field.
	 */
	public void setValue(final String value)
	{
		valuesByColumn.put(thisTable.columnValue, value);
	}
	
	/**
	 * Get the value of the Status field.
	 */
	public String getStatus()
	{
		return (String) valuesByColumn.get(thisTable.columnStatus);
	}
	
	/**
	 * Sets the value of the Status field.
	 */
	public void setStatus(final String value)
	{
		valuesByColumn.put(thisTable.columnStatus, value);
	}
	
	/**
	 * Get the value of the Useralta field.
	 */
	public Long getUseralta()
	{
		return (Long) valuesByColumn.get(thisTable.columnUseralta);
	}
	
	/**
	 * Sets the value of the Useralta field.
	 */
	public void setUseralta(final Long value)
	{
		valuesByColumn.put(thisTable.columnUseralta, value);
	}
	
	/**
	 * Get the value of the Usermod field.
	 */
	public Long getUsermod()
	{
		return (Long) valuesByColumn.get(thisTable.columnUsermod);
	}
	
	/**
	 * Sets the value of the Usermod field.
	 */
	public void setUsermod(final Long value)
	{
		valuesByColumn.put(thisTable.columnUsermod, value);
	}
	
	/**
	 * Get the value of the Userbaja field.
	 */
	public Long getUserbaja()
	{
		return (Long) valuesByColumn.get(thisTable.columnUserbaja);
	}
	
	/**
	 * Sets the value of the Userbaja field.
	 */
	public void setUserbaja(final Long value)
	{
		valuesByColumn.put(thisTable.columnUserbaja, value);
	}
	
	/**
	 * Get the value of the Fechaalta field.
	 */
	public Integer getFechaalta()
	{
		return (Integer) valuesByColumn.get(thisTable.columnFechaalta);
	}
	
	/**
	 * Sets the value of the Fechaalta field.
	 */
	public void setFechaalta(final Integer value)
	{
		valuesByColumn.put(thisTable.columnFechaalta, value);
	}
	
	/**
	 * Get the value of the Fechamod field.
	 */
	public Integer getFechamod()
	{
		return (Integer) valuesByColumn.get(thisTable.columnFechamod);
	}
	
	/**
	 * Sets the value of the Fechamod field.
	 */
	public void setFechamod(final Integer value)
	{
		valuesByColumn.put(thisTable.columnFechamod, value);
	}
	
	/**
	 * Get the value of the Fechabaja field.
	 */
	public Integer getFechabaja()
	{
		return (Integer) valuesByColumn.get(thisTable.columnFechabaja);
	}
	
	/**
	 * Sets the value of the Fechabaja field.
	 */
	public void setFechabaja(final Integer value)
	{
		valuesByColumn.put(thisTable.columnFechabaja, value);
	}
	
	/**
	 * Get the value of the SinVersion field.
	 */
	public Integer getSinVersion()
	{
		return (Integer) valuesByColumn.get(thisTable.columnSinVersion);
	}
	
	/**
	 * Sets the value of the SinVersion field.
	 */
	public void setSinVersion(final Integer value)
	{
		valuesByColumn.put(thisTable.columnSinVersion, value);
	}
	
	/**
	 * Relate the current object with the given object, and stores that object into the local variable.
	 * (or removes the relation, if null is passed).
	 *
	 * @param object The object to relate to the current object, or null to remove the relationship
	 */
	public void setContactEntity(final ContactEntity object)
	{
		if (object == null)
		{
			setContactEntityId(null);
		}
		else
		{
			setContactEntityId(object.getOid());
		}
		
		// The change is recorded under the relationship name only while change tracking is
		// switched on; the id and object are updated either way.
		if (checkRelationshipFieldChanges)
		{
			addChangedRelationshipField("contactEntity", object);
		}
		// This must come after the id setter, because that setter clears the relationship slot; in
		// the other order the object just passed in would be wiped.
		setValue(thisTable.contactEntityRelationship, object);
	}
	
	/**
	 * Gets the related ContactEntity object.
	 * This method stores a local instance of the related object, so following calls to it will not hit the persistence retrieval again.
	 *
	 * @return The related ContactEntity object or null if it doesn't exist
	 */
	public ContactEntity getContactEntity()
	{
		ContactEntity object = null;
		ContactEntity localObj = (ContactEntity) getValue(thisTable.contactEntityRelationship);
		Long id = getContactEntityId();
        
		if (localObj != null)
		{
			// A cached object whose key no longer matches the stored id is stale, so it is dropped
			// here and the object is looked up again below.
			if (localObj.getOid() == null ? id == null : localObj.getOid().equals(id))
			{
				object = localObj;
				return object;
			}
			else
			{
				setValue(thisTable.contactEntityRelationship, null);
			}
		}
		
		if (id != null)
		{
			object = (ContactEntity) ContactEntityTable.getCurrent().findOneByPk(id);
			// The lookup result is cached even when it is null, and later calls then go to the
			// lookup again because the cached slot is empty.
			setValue(thisTable.contactEntityRelationship, object);
		}
		
		return object;
	}
	
	/**
	 * Gets the related ContactEntity object (if already retrieved or set, otherwise returns null).
	 *
	 * @return The related ContactEntity object or null if it hasn't been retrieved or set
	 */
	public ContactEntity getContactEntityWithoutFetch()
	{
		// This never queries the table; it returns only what was set or fetched earlier.
		return (ContactEntity) getValue(thisTable.contactEntityRelationship);
	}
	
	/**
	 * Relate the current object with the given object, and stores that object into the local variable.
	 * (or removes the relation, if null is passed).
	 *
	 * @param object The object to relate to the current object, or null to remove the relationship
	 */
	public void setContactEntityContactInfo(final ContactEntityContactInfoType object)
	{
		if (object == null)
		{
			setContactEntityContactInfoTypeId(null);
		}
		else
		{
			setContactEntityContactInfoTypeId(object.getOid());
		}
		
		if (checkRelationshipFieldChanges)
		{
			addChangedRelationshipField("contactEntityContactInfo", object);
		}
		// This must follow the id setter, which clears the relationship slot; reversing the two
		// lines would lose the object.
		setValue(thisTable.contactEntityContactInfoRelationship, object);
	}
	
	/**
	 * Gets the related ContactEntityContactInfoType object.
	 * This method stores a local instance of the related object, so following calls to it will not hit the persistence retrieval again.
	 *
	 * @return The related ContactEntityContactInfoType object or null if it doesn't exist
	 */
	public ContactEntityContactInfoType getContactEntityContactInfo()
	{
		ContactEntityContactInfoType object = null;
		ContactEntityContactInfoType localObj = (ContactEntityContactInfoType) getValue(thisTable.contactEntityContactInfoRelationship);
		Long id = getContactEntityContactInfoTypeId();
        
		if (localObj != null)
		{
			// A mismatch between the cached object's Oid and the stored id means the cache is
			// stale and is cleared before a fresh lookup.
			if (localObj.getOid() == null ? id == null : localObj.getOid().equals(id))
			{
				object = localObj;
				return object;
			}
			else
			{
				setValue(thisTable.contactEntityContactInfoRelationship, null);
			}
		}
		
		if (id != null)
		{
			object = (ContactEntityContactInfoType) ContactEntityContactInfoTypeTable.getCurrent().findOneByPk(id);
			setValue(thisTable.contactEntityContactInfoRelationship, object);
		}
		
		return object;
	}
	
	/**
	 * Gets the related ContactEntityContactInfoType object (if already retrieved or set, otherwise returns null).
	 *
	 * @return The related ContactEntityContactInfoType object or null if it hasn't been retrieved or set
	 */
	public ContactEntityContactInfoType getContactEntityContactInfoWithoutFetch()
	{
		return (ContactEntityContactInfoType) getValue(thisTable.contactEntityContactInfoRelationship);
	}
	
}
