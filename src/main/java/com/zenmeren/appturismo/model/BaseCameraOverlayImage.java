package com.zenmeren.appturismo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFFileManager;
import com.zenmeren.mdf.MDFTableKey;

import java.io.File;

/**
  * Base model class for {@link com.zenmeren.mdf.BaseTableObject} objects stored in the CameraOverlayImage table. CameraOverlayImage table definition:
  * <pre><code>
  * CREATE TABLE CameraOverlayImage (Oid integer primary key autoincrement, Title text,Image text,ImageLocalPath text,Status text,Useralta integer,Usermod integer,Userbaja integer,Fechaalta integer,Fechamod integer,Fechabaja integer,SinVersion integer)
  * </code></pre>
  * 
  */
public abstract class BaseCameraOverlayImage extends BaseTableObject {

    /**
     * Typed view of the inherited table field. Every accessor below dereferences it.
     */
    private BaseCameraOverlayImageTable thisTable;

	/**
	 * Constructor.
	 */
	public BaseCameraOverlayImage() {
		// This depends on CameraOverlayImageTable.getCurrent(), so that table must exist before
		// any CameraOverlayImage is created, including during unparcelling.
		super(CameraOverlayImageTable.getCurrent());
        // A null table passes this cast and only fails at the first column access.
        thisTable = (BaseCameraOverlayImageTable) table;
	}
	
	public static final Parcelable.Creator<CameraOverlayImage> CREATOR = new Parcelable.Creator<CameraOverlayImage>() {
		public CameraOverlayImage createFromParcel(Parcel in) {
			CameraOverlayImage obj = new CameraOverlayImage();
			// The fresh object is filled from the parcel after its constructor has taken the
			// current table.
			obj.readFromParcel(in);
			return obj;
		}
		public CameraOverlayImage[] newArray(int size) {
			return new CameraOverlayImage[size];
		}
	};
	
	// Column "Oid"
	// -------------------------------------------------
    /**
     * Convenience method to get the value of column "Oid" as a Long value. If null ot present, its return value will be null.
	 * @return the value of column "Oid".
     */
	public Long getOid() {
        MDFTableKey tableKey = (MDFTableKey) this.valuesByColumn.get(thisTable.columnOid);
        // Returns null both for an unset Oid and for one set to null.
        return (tableKey == null)? null : tableKey.getValue();
	}
    
    /**
	 * Returns the value of column "Oid" as the raw MDFTableKey.
	 * @return the value of column "Oid".
	 */
    public MDFTableKey getOidAsMDFTableKey() {
        return (MDFTableKey) this.valuesByColumn.get(thisTable.columnOid);
    }
    
    /**
     * Sets the value for column "Oid".
     * @param value the value for column "Oid".
     */
    public void setOid(Long value) {
        // A Long is wrapped in an MDFTableKey tied to this object's table. Null stores a null
        // entry.
        this.valuesByColumn.put(thisTable.columnOid, value == null ? null : new MDFTableKey(value, thisTable));
	}
	
	/**
	 * Sets the value for column "Oid".
	 * @param value the value for column "Oid".
	 */
	public void setOidWithMDFTableKey(MDFTableKey value) {
		this.valuesByColumn.put(thisTable.columnOid, value);
	}
	
	// Column "Title"
	// -------------------------------------------------
	/**
	 * Returns the content of column "Title" (String).
	 * @return the value of column "Title".
	 */
	public String getTitle() {
		return (String) this.valuesByColumn.get(thisTable.columnTitle);
	}
	
	/**
	 * Sets the value for column "Title".
	 * @param value the value for column "Title".
	 */
	public void setTitle(String value) {
		this.valuesByColumn.put(thisTable.columnTitle, value);
	}
	
	// Column "Image"
	// -------------------------------------------------
	/**
	 * Returns the value for column "Image".
	 * @return the value for column "Image".
	 */
	public String getImage() {
		return (String) this.valuesByColumn.get(thisTable.columnImage);
	}
	
	/**
 	 * Returns the main MDFFile for column "Image", as a java.io.File object. If there is a local path set, that file is returned (ans exists). If not, the method tries to get the file from the cache (which has most likely involved downloading the file).
 	 * @return the File object for the file selected in the "Image" column (local path or cache) or null if it is not been downloaded to cache.
 	 */
 	public File getImageLocalFile() {
 		// A non-null ImageLocalPath always wins, and new File does not check that the file exists.
 		// Otherwise the Image url goes through MDFFileManager. With neither set the result is
 		// null.
 		return (getImageLocalPath()!=null ? 
 				new File(getImageLocalPath()) : (getImage()!=null ?
 						MDFFileManager.getInstance().getFileForMDFUrl(getImage()) : null ));
 	}
 	
 	/**
 	 * Sets the local file path for the main MDFFile of the "Image" column. This will override the MDF source file, whenever it is tried to be used.
 	 * @param value the local path for the main MDFFile of "Image" column
 	 */
 	public void setImageLocalPath(String value) {
 		// Passing null clears the override, so getImageLocalFile falls back to the Image url.
 		this.valuesByColumn.put(thisTable.columnImageLocalPath, value);
 	}
 	
 	/**
 	 * Returns the local file path for the main MDFFile of the "ImageLocalPath" column if set, or null if no local path has been set from this column. If a local path has been set, that file will be the preferred source for this column main MDFFile.
 	 * @return the local file path or null if not set
 	 */
 	public String getImageLocalPath() {
 		return (String)this.valuesByColumn.get(thisTable.columnImageLocalPath);
 	}
	
	/**
	 * Sets the value for column "Image".
	 * @param value the value for column "Image".
	 */
	public void setImage(String value) {
		// This has no effect on getImageLocalFile while a local path is set.
		this.valuesByColumn.put(thisTable.columnImage, value);
	}
	
	// Column "Status"
	// -------------------------------------------------
	/**
	 * Returns the content of column "Status" (String).
	 * @return the value of column "Status".
	 */
	public String getStatus() {
		return (String) this.valuesByColumn.get(thisTable.columnStatus);
	}
	
	/**
	 * Sets the value for column "Status".
	 * @param value the value for column "Status".
	 */
	public void setStatus(String value) {
		this.valuesByColumn.put(thisTable.columnStatus, value);
	}
	
	// Sync columns "Useralta", "Usermod", "Userbaja", "Fechaalta", "Fechamod" and "Fechabaja". These columns are present only when the model object is synchronizable. 
	// -------------------------------------------------
		
	public Long getUseralta() {
		// The user columns are Long, while the Fecha and SinVersion columns are Integer. Stored
		// values must have these types or the casts throw ClassCastException.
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
	
}
