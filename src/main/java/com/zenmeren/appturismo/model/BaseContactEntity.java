/*
 * Typed access to one contact entity row, whose values sit in the inherited valuesByColumn map
 * keyed by the column descriptors of ContactEntityTable. Getters cast the stored value and setters
 * put it back, so a value of the wrong type fails only when it is read. The list of related
 * ContactEntityContactInfo rows is fetched lazily by oid, kept with setValue, and recorded through
 * addChangedRelationshipField while checkRelationshipFieldChanges is on. A Parcelable creator
 * rebuilds ContactEntity objects from a Parcel.
 */
package com.zenmeren.appturismo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFFileManager;
import com.zenmeren.mdf.MDFTableKey;
import com.zenmeren.mdf.criteria.Criteria;

import java.io.File;
import java.util.ArrayList;

public abstract class BaseContactEntity extends BaseTableObject {

	public BaseContactEntity() {
		super(ContactEntityTable.getCurrent());
		
		// The table handed to the superclass is cast back, so ContactEntityTable.getCurrent() must
		// return a BaseContactEntityTable, or a ClassCastException is thrown here.
		thisTable = (BaseContactEntityTable) table;
		
	}
	
	
	/**
	 * A typed view of the same table, kept so the accessors can reach its column fields without
	 * casting.
	 */
	private BaseContactEntityTable thisTable;
	
	
	// OID
	
	public Long getOid() {
		MDFTableKey key = (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
		// The key is stored wrapped as an MDFTableKey. This getter unwraps it and returns null
		// when no key is set.
		return (key == null)? null : key.getValue();
	}
	
	public MDFTableKey getOidAsMDFTableKey() {
		return (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
	}
	
	public void setOid(Long value) {
		// Passing null stores null under the key column instead of removing the entry.
		valuesByColumn.put(thisTable.columnOid, (value == null)? null : new MDFTableKey(value, thisTable));
	}
	
	public void setOidWithMDFTableKey(MDFTableKey value) {
		valuesByColumn.put(thisTable.columnOid, value);
	}
	
	// NAME
	
	public String getName() {
		return (String)valuesByColumn.get(thisTable.columnName);
	}
	
	public void setName(String value) {
		valuesByColumn.put(thisTable.columnName, value);
	}
	
	// ICON
	
	public String getIcon() {
		return (String)valuesByColumn.get(thisTable.columnIcon);
	}
	
	/**
	 * A stored local path wins. Otherwise the icon URL is mapped through MDFFileManager. The
	 * result is null only when both values are null.
	 */
	public File getIconLocalFile() {
		File f = null;
		if (getIconLocalPath() != null) {
			f = new File(getIconLocalPath());
		}
		else if (getIcon() != null) {
			f = MDFFileManager.getInstance().getFileForMDFUrl(getIcon());
		}
		return f;
	}
	
	public void setIconLocalPath(String value) {
		valuesByColumn.put(thisTable.columnIconLocalPath, value);
	}
	
	public String getIconLocalPath() {
		return (String)valuesByColumn.get(thisTable.columnIconLocalPath);
	}
	
	public void setIcon(String value) {
		valuesByColumn.put(thisTable.columnIcon, value);
	}
	
	// STATUS
	
	public String getStatus() {
		return (String)valuesByColumn.get(thisTable.columnStatus);
	}
	
	public void setStatus(String value) {
		valuesByColumn.put(thisTable.columnStatus, value);
	}
	
	// USERALTA
	
	public Long getUseralta() {
		// The unchecked cast means a value stored with another type throws ClassCastException
		// here, not when it was put.
		return (Long)valuesByColumn.get(thisTable.columnUseralta);
	}
	
	public void setUseralta(Long value) {
		valuesByColumn.put(thisTable.columnUseralta, value);
	}
	
	// USERMOD
	
	public Long getUsermod() {
		return (Long)valuesByColumn.get(thisTable.columnUsermod);
	}
	
	public void setUsermod(Long value) {
		valuesByColumn.put(thisTable.columnUsermod, value);
	}
	
	// USERBAJA
	
	public Long getUserbaja() {
		return (Long)valuesByColumn.get(thisTable.columnUserbaja);
	}
	
	public void setUserbaja(Long value) {
		valuesByColumn.put(thisTable.columnUserbaja, value);
	}
	
	// FECHAALTA
	
	public Integer getFechaalta() {
		// The dates are held as Integer, while the user columns above are Long.
		return (Integer)valuesByColumn.get(thisTable.columnFechaalta);
	}
	
	public void setFechaalta(Integer value) {
		valuesByColumn.put(thisTable.columnFechaalta, value);
	}
	
	// FECHAMOD
	
	public Integer getFechamod() {
		return (Integer)valuesByColumn.get(thisTable.columnFechamod);
	}
	
	public void setFechamod(Integer value) {
		valuesByColumn.put(thisTable.columnFechamod, value);
	}
	
	// FECHABAJA
	
	public Integer getFechabaja() {
		return (Integer)valuesByColumn.get(thisTable.columnFechabaja);
	}
	
	public void setFechabaja(Integer value) {
		valuesByColumn.put(thisTable.columnFechabaja, value);
	}
	
	// SINVERSION
	public Integer getSinVersion() {
		return (Integer)valuesByColumn.get(thisTable.columnSinVersion);
	}
	
	public void setSinVersion(Integer value) {
		valuesByColumn.put(thisTable.columnSinVersion, value);
	}
	
	
	// RELATIONSHIPS
	
	private Integer countcontactEntityContactInfos;
	
	public void setContactEntityContactInfos(ArrayList<ContactEntityContactInfo> values) {
		// The change is recorded before the list is stored, and only while
		// checkRelationshipFieldChanges is on.
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("contactEntityContactInfos", values);
		}
		this.setValue(thisTable.contactEntityContactInfosRelationship, values);
	}
	
	public void addContactEntityContactInfo(ContactEntityContactInfo value) {
		// When no list is loaded, the stored rows are fetched first, so the value joins them.
		ArrayList<ContactEntityContactInfo> values = (ArrayList<ContactEntityContactInfo>) this.getValueAsArray(thisTable.contactEntityContactInfosRelationship);
		if (values == null) {
			values = getContactEntityContactInfos();
			setValue(thisTable.contactEntityContactInfosRelationship, values);
		}
		// If the entity has no oid, the list comes back new and empty, and the setValue call above
		// is what keeps it.
		values.add(value);
		
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("contactEntityContactInfos", values);
		}
	}
	
	public void removeContactEntityContactInfo(ContactEntityContactInfo value) {
		ArrayList<ContactEntityContactInfo> values = (ArrayList<ContactEntityContactInfo>) this.getValueAsArray(thisTable.contactEntityContactInfosRelationship);
		// If no list has been loaded, the call returns without fetching, so nothing is removed or
		// recorded.
		if (values == null) {
			return;
		}
		values.remove(value);
		
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("contactEntityContactInfos", values);
		}
	}
	
	public ArrayList<ContactEntityContactInfo> getContactEntityContactInfos() {
		ArrayList<ContactEntityContactInfo> values = (ArrayList<ContactEntityContactInfo>) this.getValueAsArray(thisTable.contactEntityContactInfosRelationship);
		// An entity without an oid gets a new empty list that is not stored, so each such call
		// returns a different list.
		if (values == null) {
			if (this.getOid() == null) {
				values = new ArrayList<ContactEntityContactInfo>();
			}
			else {
				// Change tracking is paused during the fetch so that loading stored rows is not
				// recorded as a change. The previous setting is restored afterwards.
				boolean checkChangedFields = this.checkRelationshipFieldChanges;
				this.checkRelationshipFieldChanges = false;
				values = retrieveContactEntityContactInfos();
				setValue(thisTable.contactEntityContactInfosRelationship, values);
				this.checkRelationshipFieldChanges = checkChangedFields;
			}
		}
		return values;
	}
	
	public int getContactEntityContactInfosCount() {
		// The count is queried once and then cached. add and remove do not update it, and it
		// counts database rows, not the loaded list.
		if (countcontactEntityContactInfos == null) {
			ContactEntityContactInfoTable tableRel = ContactEntityContactInfoTable.getCurrent();
			Criteria criteria = new Criteria(tableRel);
			criteria.addWhereEquals(tableRel.columnContactEntityId, this.getOid());
			countcontactEntityContactInfos = tableRel.countWithCriteria(criteria);
		}
		return countcontactEntityContactInfos;
	}
	
	/**
	 * Returns the loaded list, or null if none was loaded, without touching the database. The
	 * method at 661 behaves the same way.
	 */
	public ArrayList<ContactEntityContactInfo> getContactEntityContactInfosWithoutFetch() {
		return (ArrayList<ContactEntityContactInfo>) this.getValueAsArray(thisTable.contactEntityContactInfosRelationship);
	}
	
	public ArrayList<ContactEntityContactInfo> retrieveContactEntityContactInfos() {
		// Queries on every call by columnContactEntityId equal to this oid, and does not look at
		// any loaded list.
		return ContactEntityContactInfoTable.getCurrent().findWithColumn(ContactEntityContactInfoTable.getCurrent().columnContactEntityId, this.getOid());
	}
	
	public ArrayList<ContactEntityContactInfo> contactEntityContactInfosWithoutFetch() {
		return (ArrayList<ContactEntityContactInfo>) this.getValueAsArray(thisTable.contactEntityContactInfosRelationship);
	}
	

	
	/**
	 * Parcelable
	 */
	public static final Parcelable.Creator<ContactEntity> CREATOR = new Parcelable.Creator<ContactEntity>() {
		

		@Override
		public ContactEntity createFromParcel(Parcel source) {
			// A new ContactEntity is created and then filled by readFromParcel, the inherited
			// counterpart that restores its values.
			ContactEntity obj = new ContactEntity();
			obj.readFromParcel(source);
			
			return obj;
		}

		@Override
		public ContactEntity[] newArray(int size) {
			return new ContactEntity[size];
		}
		
	};
	
}
