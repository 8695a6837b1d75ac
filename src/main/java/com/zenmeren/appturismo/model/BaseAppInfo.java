package com.zenmeren.appturismo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFFileManager;
import com.zenmeren.mdf.MDFTableKey;

import java.io.File;

/**
  * Base model class for {@link com.zenmeren.mdf.BaseTableObject} objects stored in the AppInfo table. AppInfo table definition:
  * <pre><code>
  * CREATE TABLE AppInfo (Oid integer primary key autoincrement, Name text,UpdateFrequency integer,AppLink text,LayarLayerName text,QRHttpBase text,WeatherReferenceName text,ShareMessagePoiIosFacebook text,ShareMessagePoiIosTwitter text,ShareMessagePoiIosEmail text,ShareMessagePoiAndroid text,ShareMessageEventIosFacebook text,ShareMessageEventIosTwitter text,ShareMessageEventIosEmail text,ShareMessageEventAndroid text,AndroidTilesFile text,AndroidTilesFileLocalPath text,IosTilesFile text,IosTilesFileLocalPath text,Status text,Useralta integer,Usermod integer,Userbaja integer,Fechaalta integer,Fechamod integer,Fechabaja integer,SinVersion integer)
  * </code></pre>
  * 
  */
public abstract class BaseAppInfo extends BaseTableObject {

    /**
     * Typed view of the inherited table field, so the AppInfo column handles can be reached. Every
     * accessor below dereferences it.
     */
    private BaseAppInfoTable thisTable;

	/**
	 * Constructor.
	 */
	public BaseAppInfo() {
		// The table comes from the static AppInfoTable.getCurrent(), so an AppInfoTable must have
		// been constructed before any AppInfo. Until then getCurrent() returns null.
		super(AppInfoTable.getCurrent());
        // The cast holds because AppInfoTable extends BaseAppInfoTable. A null table passes the
        // cast and only fails later, at the first column access.
        thisTable = (BaseAppInfoTable) table;
	}
	
	/**
	 * Unparcelling builds a fresh AppInfo through the constructor, so it also depends on
	 * AppInfoTable.getCurrent() in the receiving process. It then fills the values with
	 * readFromParcel.
	 */
	public static final Parcelable.Creator<AppInfo> CREATOR = new Parcelable.Creator<AppInfo>() {
		public AppInfo createFromParcel(Parcel in) {
			AppInfo obj = new AppInfo();
			obj.readFromParcel(in);
			return obj;
		}
		public AppInfo[] newArray(int size) {
			// The elements start out null.
			return new AppInfo[size];
		}
	};
	
	// Column "Oid"
	// -------------------------------------------------
    /**
     * Convenience method to get the value of column "Oid" as a Long value. If null ot present, its return value will be null.
	 * @return the value of column "Oid".
     */
	public Long getOid() {
        // The Oid is held as an MDFTableKey wrapping the Long. Null covers both an absent entry
        // and an entry explicitly set to null.
        MDFTableKey tableKey = (MDFTableKey) this.valuesByColumn.get(thisTable.columnOid);
        return (tableKey == null)? null : tableKey.getValue();
	}
    
    /**
	 * Returns the value of column "Oid" as the raw MDFTableKey.
	 * @return the value of column "Oid".
	 */
    public MDFTableKey getOidAsMDFTableKey() {
        // Returns null when the Oid has not been set.
        return (MDFTableKey) this.valuesByColumn.get(thisTable.columnOid);
    }
    
    /**
     * Sets the value for column "Oid".
     * @param value the value for column "Oid".
     */
    public void setOid(Long value) {
        // A Long is wrapped in a new MDFTableKey tied to this object's table. Null stores a null
        // entry instead of a key.
        this.valuesByColumn.put(thisTable.columnOid, value == null ? null : new MDFTableKey(value, thisTable));
	}
	
	/**
	 * Sets the value for column "Oid".
	 * @param value the value for column "Oid".
	 */
	public void setOidWithMDFTableKey(MDFTableKey value) {
		// The key is stored as given, with no check of which table it belongs to.
		this.valuesByColumn.put(thisTable.columnOid, value);
	}
	
	// Column "Name"
	// -------------------------------------------------
	/**
	 * Returns the value for column "Name".
	 * @return the value for column "Name".
	 */
	public String getName() {
		// Every getter casts the stored value. A value of another type stored under the same
		// column throws ClassCastException here.
		return (String) this.valuesByColumn.get(thisTable.columnName);
	}
	
	/**
	 * Sets the value for column "Name".
	 * @param value the value for column "Name".
	 */
	public void setName(String value) {
		this.valuesByColumn.put(thisTable.columnName, value);
	}
	
	// Column "UpdateFrequency"
	// -------------------------------------------------
	/**
	 * Returns the value for column "UpdateFrequency".
	 * @return the value for column "UpdateFrequency".
	 */
	public Long getUpdateFrequency() {
		// AppInfoTable reads this with intValue(), so values outside the int range are truncated
		// there. A null value makes it fall back to 3600.
		return (Long) this.valuesByColumn.get(thisTable.columnUpdateFrequency);
	}
	
	/**
	 * Sets the value for column "UpdateFrequency".
	 * @param value the value for column "UpdateFrequency".
	 */
	public void setUpdateFrequency(Long value) {
		this.valuesByColumn.put(thisTable.columnUpdateFrequency, value);
	}
	
	// Column "AppLink"
	// -------------------------------------------------
	/**
	 * Returns the value for column "AppLink".
	 * @return the value for column "AppLink".
	 */
	public String getAppLink() {
		return (String) this.valuesByColumn.get(thisTable.columnAppLink);
	}
	
	/**
	 * Sets the value for column "AppLink".
	 * @param value the value for column "AppLink".
	 */
	public void setAppLink(String value) {
		this.valuesByColumn.put(thisTable.columnAppLink, value);
	}
	
	// Column "LayarLayerName"
	// -------------------------------------------------
	/**
	 * Returns the value for column "LayarLayerName".
	 * @return the value for column "LayarLayerName".
	 */
	public String getLayarLayerName() {
		return (String) this.valuesByColumn.get(thisTable.columnLayarLayerName);
	}
	
	/**
	 * Sets the value for column "LayarLayerName".
	 * @param value the value for column "LayarLayerName".
	 */
	public void setLayarLayerName(String value) {
		this.valuesByColumn.put(thisTable.columnLayarLayerName, value);
	}
	
	// Column "QRHttpBase"
	// -------------------------------------------------
	/**
	 * Returns the value for column "QRHttpBase".
	 * @return the value for column "QRHttpBase".
	 */
	public String getQrHttpBase() {
		return (String) this.valuesByColumn.get(thisTable.columnQrHttpBase);
	}
	
	/**
	 * Sets the value for column "QRHttpBase".
	 * @param value the value for column "QRHttpBase".
	 */
	public void setQrHttpBase(String value) {
		this.valuesByColumn.put(thisTable.columnQrHttpBase, value);
	}
	
	// Column "WeatherReferenceName"
	// -------------------------------------------------
	/**
	 * Returns the value for column "WeatherReferenceName".
	 * @return the value for column "WeatherReferenceName".
	 */
	public String getWeatherReferenceName() {
		return (String) this.valuesByColumn.get(thisTable.columnWeatherReferenceName);
	}
	
	/**
	 * Sets the value for column "WeatherReferenceName".
	 * @param value the value for column "WeatherReferenceName".
	 */
	public void setWeatherReferenceName(String value) {
		this.valuesByColumn.put(thisTable.columnWeatherReferenceName, value);
	}
	
	// Column "ShareMessagePoiIosFacebook"
	// -------------------------------------------------
	/**
	 * Returns the value for column "ShareMessagePoiIosFacebook".
	 * @return the value for column "ShareMessagePoiIosFacebook".
	 */
	public String getShareMessagePoiIosFacebook() {
		return (String) this.valuesByColumn.get(thisTable.columnShareMessagePoiIosFacebook);
	}
	
	/**
	 * Sets the value for column "ShareMessagePoiIosFacebook".
	 * @param value the value for column "ShareMessagePoiIosFacebook".
	 */
	public void setShareMessagePoiIosFacebook(String value) {
		this.valuesByColumn.put(thisTable.columnShareMessagePoiIosFacebook, value);
	}
	
	// Column "ShareMessagePoiIosTwitter"
	// -------------------------------------------------
	/**
	 * Returns the value for column "ShareMessagePoiIosTwitter".
	 * @return the value for column "ShareMessagePoiIosTwitter".
	 */
	public String getShareMessagePoiIosTwitter() {
		return (String) this.valuesByColumn.get(thisTable.columnShareMessagePoiIosTwitter);
	}
	
	/**
	 * Sets the value for column "ShareMessagePoiIosTwitter".
	 * @param value the value for column "ShareMessagePoiIosTwitter".
	 */
	public void setShareMessagePoiIosTwitter(String value) {
		this.valuesByColumn.put(thisTable.columnShareMessagePoiIosTwitter, value);
	}
	
	// Column "ShareMessagePoiIosEmail"
	// -------------------------------------------------
	/**
	 * Returns the value for column "ShareMessagePoiIosEmail".
	 * @return the value for column "ShareMessagePoiIosEmail".
	 */
	public String getShareMessagePoiIosEmail() {
		return (String) this.valuesByColumn.get(thisTable.columnShareMessagePoiIosEmail);
	}
	
	/**
	 * Sets the value for column "ShareMessagePoiIosEmail".
	 * @param value the value for column "ShareMessagePoiIosEmail".
	 */
	public void setShareMessagePoiIosEmail(String value) {
		this.valuesByColumn.put(thisTable.columnShareMessagePoiIosEmail, value);
	}
	
	// Column "ShareMessagePoiAndroid"
	// -------------------------------------------------
	/**
	 * Returns the value for column "ShareMessagePoiAndroid".
	 * @return the value for column "ShareMessagePoiAndroid".
	 */
	public String getShareMessagePoiAndroid() {
		return (String) this.valuesByColumn.get(thisTable.columnShareMessagePoiAndroid);
	}
	
	/**
	 * Sets the value for column "ShareMessagePoiAndroid".
	 * @param value the value for column "ShareMessagePoiAndroid".
	 */
	public void setShareMessagePoiAndroid(String value) {
		this.valuesByColumn.put(thisTable.columnShareMessagePoiAndroid, value);
	}
	
	// Column "ShareMessageEventIosFacebook"
	// -------------------------------------------------
	/**
	 * Returns the value for column "ShareMessageEventIosFacebook".
	 * @return the value for column "ShareMessageEventIosFacebook".
	 */
	public String getShareMessageEventIosFacebook() {
		return (String) this.valuesByColumn.get(thisTable.columnShareMessageEventIosFacebook);
	}
	
	/**
	 * Sets the value for column "ShareMessageEventIosFacebook".
	 * @param value the value for column "ShareMessageEventIosFacebook".
	 */
	public void setShareMessageEventIosFacebook(String value) {
		this.valuesByColumn.put(thisTable.columnShareMessageEventIosFacebook, value);
	}
	
	// Column "ShareMessageEventIosTwitter"
	// -------------------------------------------------
	/**
	 * Returns the value for column "ShareMessageEventIosTwitter".
	 * @return the value for column "ShareMessageEventIosTwitter".
	 */
	public String getShareMessageEventIosTwitter() {
		return (String) this.valuesByColumn.get(thisTable.columnShareMessageEventIosTwitter);
	}
	
	/**
	 * Sets the value for column "ShareMessageEventIosTwitter".
	 * @param value the value for column "ShareMessageEventIosTwitter".
	 */
	public void setShareMessageEventIosTwitter(String value) {
		this.valuesByColumn.put(thisTable.columnShareMessageEventIosTwitter, value);
	}
	
	// Column "ShareMessageEventIosEmail"
	// -------------------------------------------------
	/**
	 * Returns the value for column "ShareMessageEventIosEmail".
	 * @return the value for column "ShareMessageEventIosEmail".
	 */
	public String getShareMessageEventIosEmail() {
		return (String) this.valuesByColumn.get(thisTable.columnShareMessageEventIosEmail);
	}
	
	/**
	 * Sets the value for column "ShareMessageEventIosEmail".
	 * @param value the value for column "ShareMessageEventIosEmail".
	 */
	public void setShareMessageEventIosEmail(String value) {
		this.valuesByColumn.put(thisTable.columnShareMessageEventIosEmail, value);
	}
	
	// Column "ShareMessageEventAndroid"
	// -------------------------------------------------
	/**
	 * Returns the value for column "ShareMessageEventAndroid".
	 * @return the value for column "ShareMessageEventAndroid".
	 */
	public String getShareMessageEventAndroid() {
		return (String) this.valuesByColumn.get(thisTable.columnShareMessageEventAndroid);
	}
	
	/**
	 * Sets the value for column "ShareMessageEventAndroid".
	 * @param value the value for column "ShareMessageEventAndroid".
	 */
	public void setShareMessageEventAndroid(String value) {
		this.valuesByColumn.put(thisTable.columnShareMessageEventAndroid, value);
	}
	
	// Column "AndroidTilesFile"
	// -------------------------------------------------
	/**
	 * Returns the value for column "AndroidTilesFile".
	 * @return the value for column "AndroidTilesFile".
	 */
	public String getAndroidTilesFile() {
		return (String) this.valuesByColumn.get(thisTable.columnAndroidTilesFile);
	}
	
	/**
 	 * Returns the main MDFFile for column "AndroidTilesFile", as a java.io.File object. If there is a local path set, that file is returned (ans exists). If not, the method tries to get the file from the cache (which has most likely involved downloading the file).
 	 * @return the File object for the file selected in the "AndroidTilesFile" column (local path or cache) or null if it is not been downloaded to cache.
 	 */
 	public File getAndroidTilesFileLocalFile() {
 		// A non-null local path always wins, even if AndroidTilesFile is also set, and new File
 		// does not check that the file exists. Only with no local path is the url resolved through
 		// MDFFileManager. With neither value set the result is null.
 		return (getAndroidTilesFileLocalPath()!=null ? 
 				new File(getAndroidTilesFileLocalPath()) : (getAndroidTilesFile()!=null ?
 						MDFFileManager.getInstance().getFileForMDFUrl(getAndroidTilesFile()) : null ));
 	}
 	
 	/**
 	 * Sets the local file path for the main MDFFile of the "AndroidTilesFile" column. This will override the MDF source file, whenever it is tried to be used.
 	 * @param value the local path for the main MDFFile of "AndroidTilesFile" column
 	 */
 	public void setAndroidTilesFileLocalPath(String value) {
 		// Passing null clears the override, so getAndroidTilesFileLocalFile falls back to the
 		// AndroidTilesFile url.
 		this.valuesByColumn.put(thisTable.columnAndroidTilesFileLocalPath, value);
 	}
 	
 	/**
 	 * Returns the local file path for the main MDFFile of the "AndroidTilesFileLocalPath" column if set, or null if no local path has been set from this column. If a local path has been set, that file will be the preferred source for this column main MDFFile.
 	 * @return the local file path or null if not set
 	 */
 	public String getAndroidTilesFileLocalPath() {
 		return (String)this.valuesByColumn.get(thisTable.columnAndroidTilesFileLocalPath);
 	}
	
	/**
	 * Sets the value for column "AndroidTilesFile".
	 * @param value the value for column "AndroidTilesFile".
	 */
	public void setAndroidTilesFile(String value) {
		// Changing the url has no effect on getAndroidTilesFileLocalFile while a local path is
		// set.
		this.valuesByColumn.put(thisTable.columnAndroidTilesFile, value);
	}
	
	// Column "IosTilesFile"
	// -------------------------------------------------
	/**
	 * Returns the value for column "IosTilesFile".
	 * @return the value for column "IosTilesFile".
	 */
	public String getIosTilesFile() {
		return (String) this.valuesByColumn.get(thisTable.columnIosTilesFile);
	}
	
	/**
 	 * Returns the main MDFFile for column "IosTilesFile", as a java.io.File object. If there is a local path set, that file is returned (ans exists). If not, the method tries to get the file from the cache (which has most likely involved downloading the file).
 	 * @return the File object for the file selected in the "IosTilesFile" column (local path or cache) or null if it is not been downloaded to cache.
 	 */
 	public File getIosTilesFileLocalFile() {
 		// Same precedence as the Android tiles: a non-null local path is returned unchecked, then
 		// the IosTilesFile url through MDFFileManager, then null.
 		return (getIosTilesFileLocalPath()!=null ? 
 				new File(getIosTilesFileLocalPath()) : (getIosTilesFile()!=null ?
 						MDFFileManager.getInstance().getFileForMDFUrl(getIosTilesFile()) : null ));
 	}
 	
 	/**
 	 * Sets the local file path for the main MDFFile of the "IosTilesFile" column. This will override the MDF source file, whenever it is tried to be used.
 	 * @param value the local path for the main MDFFile of "IosTilesFile" column
 	 */
 	public void setIosTilesFileLocalPath(String value) {
 		// Passing null clears the override, so the IosTilesFile url is used again.
 		this.valuesByColumn.put(thisTable.columnIosTilesFileLocalPath, value);
 	}
 	
 	/**
 	 * Returns the local file path for the main MDFFile of the "IosTilesFileLocalPath" column if set, or null if no local path has been set from this column. If a local path has been set, that file will be the preferred source for this column main MDFFile.
 	 * @return the local file path or null if not set
 	 */
 	public String getIosTilesFileLocalPath() {
 		return (String)this.valuesByColumn.get(thisTable.columnIosTilesFileLocalPath);
 	}
	
	/**
	 * Sets the value for column "IosTilesFile".
	 * @param value the value for column "IosTilesFile".
	 */
	public void setIosTilesFile(String value) {
		// Ignored by getIosTilesFileLocalFile while a local path is set.
		this.valuesByColumn.put(thisTable.columnIosTilesFile, value);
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
		// The user columns are held as Long and the Fecha columns as Integer, although all are
		// integer in the table. Values must be stored with these types or the casts fail.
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
	
	/**
	 * Integer limits these values to the 32-bit range.
	 */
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
	
	/**
	 * SinVersion is read and written as Integer, like the Fecha columns.
	 */
	public Integer getSinVersion() {
		return (Integer) this.valuesByColumn.get(thisTable.columnSinVersion);
	}
	
	public void setSinVersion(Integer value) {
		this.valuesByColumn.put(thisTable.columnSinVersion, value);
	}
	
}
