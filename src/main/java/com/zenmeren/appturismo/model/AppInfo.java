package com.zenmeren.appturismo.model;

/**
  * Model class for those who want custom code and/or more add/remove column/fields. Subclass of the table's base class. AppInfo table definition:
  * <pre><code>
  * CREATE TABLE AppInfo (Oid integer primary key autoincrement, Name text,UpdateFrequency integer,AppLink text,LayarLayerName text,QRHttpBase text,WeatherReferenceName text,ShareMessagePoiIosFacebook text,ShareMessagePoiIosTwitter text,ShareMessagePoiIosEmail text,ShareMessagePoiAndroid text,ShareMessageEventIosFacebook text,ShareMessageEventIosTwitter text,ShareMessageEventIosEmail text,ShareMessageEventAndroid text,AndroidTilesFile text,AndroidTilesFileLocalPath text,IosTilesFile text,IosTilesFileLocalPath text,Status text,Useralta integer,Usermod integer,Userbaja integer,Fechaalta integer,Fechamod integer,Fechabaja integer,SinVersion integer)
  * </code></pre>
  * 
  */
public class AppInfo extends BaseAppInfo {
	
}
