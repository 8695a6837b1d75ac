/*
 * Describes the app_info SQLite table to the mdf BaseTable machinery and reads its rows back as
 * AppInfo objects. The constructor fixes the table's name, SQL name, display label and read sync
 * mode. initColumns then builds one DatabaseColumn per column, registers each with addColumn, and
 * finally hands the version, date and status columns to the base class slots. Query methods take
 * one of two routes. Some run SQL through database.executeSelect and map each cursor row with
 * buildObjectFromNativeQueryCursor; the others delegate to fillArrayObjectsWithCriteria or a lazy
 * criteria list. Every column field stays null until initColumns has run.
 */
package com.zenmeren.appturismo.model;

import android.database.Cursor;

import com.zenmeren.mdf.BaseTable;
import com.zenmeren.mdf.DatabaseColumn;
import com.zenmeren.mdf.DatabaseColumnType;
import com.zenmeren.mdf.SqliteDatabaseColumnType;
import com.zenmeren.mdf.TableSyncMode;
import com.zenmeren.mdf.collections.MDFCriteriaLazyArrayList;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;

/**
 * Abstract, so instances come from a subclass; all table metadata is set by the constructor and
 * initColumns below, and the query helpers return AppInfo rather than a generic row type.
 */
public abstract class BaseAppInfoTable extends BaseTable {

	/**
	 * Constants come in pairs of property name and SQL name. The strings in each pair are
	 * identical for every column except the key, whose property oid maps to SQL column id.
	 */
	public static final String APPINFO_TABLE_NAME = "AppInfo";
    public static final String APPINFO_SQL_TABLE_NAME = "app_info";
    public static final String APPINFO_PROPERTY_OID = "oid";
    public static final String APPINFO_SQL_COLUMN_OID = "id";
    public static final String APPINFO_PROPERTY_NAME = "name";
    public static final String APPINFO_SQL_COLUMN_NAME = "name";
    public static final String APPINFO_PROPERTY_APP_LINK = "app_link";
    public static final String APPINFO_SQL_COLUMN_APP_LINK = "app_link";
    public static final String APPINFO_PROPERTY_LAYAR_LAYER_NAME = "layar_layer_name";
    public static final String APPINFO_SQL_COLUMN_LAYAR_LAYER_NAME = "layar_layer_name";
    public static final String APPINFO_PROPERTY_UPDATE_FREQUENCY = "update_frequency";
    public static final String APPINFO_SQL_COLUMN_UPDATE_FREQUENCY = "update_frequency";
    public static final String APPINFO_PROPERTY_QR_HTTP_BASE = "qr_http_base";
    public static final String APPINFO_SQL_COLUMN_QR_HTTP_BASE = "qr_http_base";
    public static final String APPINFO_PROPERTY_WEATHER_REFERENCE_NAME = "weather_reference_name";
    public static final String APPINFO_SQL_COLUMN_WEATHER_REFERENCE_NAME = "weather_reference_name";
    public static final String APPINFO_PROPERTY_SHARE_MESSAGE_POI_IOS_FACEBOOK = "share_message_poi_ios_facebook";
    public static final String APPINFO_SQL_COLUMN_SHARE_MESSAGE_POI_IOS_FACEBOOK = "share_message_poi_ios_facebook";
    public static final String APPINFO_PROPERTY_SHARE_MESSAGE_POI_IOS_TWITTER = "share_message_poi_ios_twitter";
    public static final String APPINFO_SQL_COLUMN_SHARE_MESSAGE_POI_IOS_TWITTER = "share_message_poi_ios_twitter";
    public static final String APPINFO_PROPERTY_SHARE_MESSAGE_POI_IOS_EMAIL = "share_message_poi_ios_email";
    public static final String APPINFO_SQL_COLUMN_SHARE_MESSAGE_POI_IOS_EMAIL = "share_message_poi_ios_email";
    public static final String APPINFO_PROPERTY_SHARE_MESSAGE_POI_ANDROID = "share_message_poi_android";
    public static final String APPINFO_SQL_COLUMN_SHARE_MESSAGE_POI_ANDROID = "share_message_poi_android";
    public static final String APPINFO_PROPERTY_SHARE_MESSAGE_EVENT_IOS_FACEBOOK = "share_message_event_ios_facebook";
    public static final String APPINFO_SQL_COLUMN_SHARE_MESSAGE_EVENT_IOS_FACEBOOK = "share_message_event_ios_facebook";
    public static final String APPINFO_PROPERTY_SHARE_MESSAGE_EVENT_IOS_TWITTER = "share_message_event_ios_twitter";
    public static final String APPINFO_SQL_COLUMN_SHARE_MESSAGE_EVENT_IOS_TWITTER = "share_message_event_ios_twitter";
    public static final String APPINFO_PROPERTY_SHARE_MESSAGE_EVENT_IOS_EMAIL = "share_message_event_ios_email";
    public static final String APPINFO_SQL_COLUMN_SHARE_MESSAGE_EVENT_IOS_EMAIL = "share_message_event_ios_email";
    public static final String APPINFO_PROPERTY_SHARE_MESSAGE_EVENT_ANDROID = "share_message_event_android";
    public static final String APPINFO_SQL_COLUMN_SHARE_MESSAGE_EVENT_ANDROID = "share_message_event_android";
    public static final String APPINFO_PROPERTY_ANDROID_TILES_FILE = "android_tiles_file";
    public static final String APPINFO_SQL_COLUMN_ANDROID_TILES_FILE = "android_tiles_file";
    /**
     * The fileLocalPath names keep their mixed-case spelling; initColumns repeats the same
     * literals rather than these constants, so a rename must change both.
     */
    public static final String APPINFO_PROPERTY_ANDROID_TILES_FILELOCALPATH = "android_tiles_fileLocalPath";
    public static final String APPINFO_SQL_COLUMN_ANDROID_TILES_FILELOCALPATH = "android_tiles_fileLocalPath";
    public static final String APPINFO_PROPERTY_IOS_TILES_FILE = "ios_tiles_file";
    public static final String APPINFO_SQL_COLUMN_IOS_TILES_FILE = "ios_tiles_file";
    public static final String APPINFO_PROPERTY_IOS_TILES_FILELOCALPATH = "ios_tiles_fileLocalPath";
    public static final String APPINFO_SQL_COLUMN_IOS_TILES_FILELOCALPATH = "ios_tiles_fileLocalPath";
    public static final String APPINFO_PROPERTY_STATUS = "status";
    public static final String APPINFO_SQL_COLUMN_STATUS = "status";
    public static final String APPINFO_PROPERTY_USERALTA = "useralta";
    public static final String APPINFO_SQL_COLUMN_USERALTA = "useralta";
    public static final String APPINFO_PROPERTY_USERMOD = "usermod";
    public static final String APPINFO_SQL_COLUMN_USERMOD = "usermod";
    public static final String APPINFO_PROPERTY_USERBAJA = "userbaja";
    public static final String APPINFO_SQL_COLUMN_USERBAJA = "userbaja";
    public static final String APPINFO_PROPERTY_FECHAALTA = "fechaalta";
    public static final String APPINFO_SQL_COLUMN_FECHAALTA = "fechaalta";
    public static final String APPINFO_PROPERTY_FECHAMOD = "fechamod";
    public static final String APPINFO_SQL_COLUMN_FECHAMOD = "fechamod";
    public static final String APPINFO_PROPERTY_FECHABAJA = "fechabaja";
    public static final String APPINFO_SQL_COLUMN_FECHABAJA = "fechabaja";
    public static final String APPINFO_PROPERTY_SIN_VERSION = "sin_version";
    public static final String APPINFO_SQL_COLUMN_SIN_VERSION = "sin_version";

	/**
	 * Filled only by initColumns. The order of these fields matches the order in which initColumns
	 * registers the columns, with update_frequency third, which differs from the order of the
	 * constants above.
	 */
	public DatabaseColumn columnOid;
	public DatabaseColumn columnName;
	public DatabaseColumn columnUpdateFrequency;
	public DatabaseColumn columnAppLink;
	public DatabaseColumn columnLayarLayerName;
	public DatabaseColumn columnQrHttpBase;
	public DatabaseColumn columnWeatherReferenceName;
	public DatabaseColumn columnShareMessagePoiIosFacebook;
	public DatabaseColumn columnShareMessagePoiIosTwitter;
	public DatabaseColumn columnShareMessagePoiIosEmail;
	public DatabaseColumn columnShareMessagePoiAndroid;
	public DatabaseColumn columnShareMessageEventIosFacebook;
	public DatabaseColumn columnShareMessageEventIosTwitter;
	public DatabaseColumn columnShareMessageEventIosEmail;
	public DatabaseColumn columnShareMessageEventAndroid;
	public DatabaseColumn columnAndroidTilesFile;
	public DatabaseColumn columnAndroidTilesFileLocalPath;
	public DatabaseColumn columnIosTilesFile;
	public DatabaseColumn columnIosTilesFileLocalPath;
	public DatabaseColumn columnStatus;
	public DatabaseColumn columnUseralta;
	public DatabaseColumn columnUsermod;
	public DatabaseColumn columnUserbaja;
	public DatabaseColumn columnFechaalta;
	public DatabaseColumn columnFechamod;
	public DatabaseColumn columnFechabaja;
	public DatabaseColumn columnSinVersion;

	/**
	 * Declares no relationships to other tables; the override is deliberately empty.
	 */
	@Override
	public void initRelationships(){
	}

	/**
	 * The table and SQL names repeat APPINFO_TABLE_NAME and APPINFO_SQL_TABLE_NAME as literals
	 * instead of referencing them, so the two must be kept in step by hand. label is the text
	 * shown for the table, and syncMode marks it TableSyncModeRead.
	 */
	public BaseAppInfoTable() {
		this.name = "AppInfo";
		sqlTableName = "app_info";
		label = "Configuración";
		syncMode = TableSyncMode.TableSyncModeRead;
	}

	/**
	 * Factory used by both buildObject methods; the covariant AppInfo return type lets them assign
	 * the result without a cast.
	 */
	@Override
	public AppInfo createNewObject() {
		return new AppInfo();
	}

	/**
	 * Each block sets SQL name, property name, label, logical dbType with its string tag, and
	 * SQLite storage type before calling addColumn, so registration order follows block order. The
	 * closing assignments must come last because they refer to columns built earlier in this
	 * method.
	 */
	@Override
	public void initColumns() {
		// OID
		columnOid = new DatabaseColumn();
		columnOid.setSqlName("id");
		columnOid.setPropertyName("oid");
		columnOid.setLabel("Oid");
		columnOid.setDbType(DatabaseColumnType.PKInteger);
		columnOid.setDbTypeString("PKINT");
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnOid.setPk(true);
		columnOid.setNullable(false);
		columnOid.setAutoincrement(true);
		addColumn(columnOid);

		// NAME
		columnName = new DatabaseColumn();
		columnName.setSqlName("name");
		columnName.setPropertyName("name");
		columnName.setLabel("Nombre");
		columnName.setDbType(DatabaseColumnType.Varchar);
		columnName.setDbTypeString("VARCHAR");
		columnName.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnName.setPk(false);
		columnName.setAutoincrement(false);
		columnName.setNullable(true);
		columnName.setAutoincrement(false);
		addColumn(columnName);

		// UPDATE_FREQUENCY
		columnUpdateFrequency = new DatabaseColumn();
		columnUpdateFrequency.setSqlName("update_frequency");
		columnUpdateFrequency.setPropertyName("update_frequency");
		columnUpdateFrequency.setLabel("Frecuencia de actualización");
		columnUpdateFrequency.setDbType(DatabaseColumnType.Long);
		columnUpdateFrequency.setDbTypeString("LONG");
		columnUpdateFrequency.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUpdateFrequency.setPk(false);
		columnUpdateFrequency.setAutoincrement(false);
		columnUpdateFrequency.setNullable(true);
		columnUpdateFrequency.setAutoincrement(false);
		addColumn(columnUpdateFrequency);

		// APP_LINK
		columnAppLink = new DatabaseColumn();
		columnAppLink.setSqlName("app_link");
		columnAppLink.setPropertyName("app_link");
		columnAppLink.setLabel("Url de la aplicación");
		columnAppLink.setDbType(DatabaseColumnType.Text);
		columnAppLink.setDbTypeString("TEXT");
		columnAppLink.setSqliteType(SqliteDatabaseColumnType.Text);
		columnAppLink.setPk(false);
		columnAppLink.setAutoincrement(false);
		columnAppLink.setNullable(true);
		columnAppLink.setAutoincrement(false);
		addColumn(columnAppLink);

		// LAYAR_LAYER_NAME
		columnLayarLayerName = new DatabaseColumn();
		columnLayarLayerName.setSqlName("layar_layer_name");
		columnLayarLayerName.setPropertyName("layar_layer_name");
		columnLayarLayerName.setLabel("Capa de Layar");
		columnLayarLayerName.setDbType(DatabaseColumnType.Varchar);
		columnLayarLayerName.setDbTypeString("VARCHAR");
		columnLayarLayerName.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnLayarLayerName.setPk(false);
		columnLayarLayerName.setAutoincrement(false);
		columnLayarLayerName.setNullable(true);
		columnLayarLayerName.setAutoincrement(false);
		addColumn(columnLayarLayerName);

		// QR_HTTP_BASE
		columnQrHttpBase = new DatabaseColumn();
		columnQrHttpBase.setSqlName("qr_http_base");
		columnQrHttpBase.setPropertyName("qr_http_base");
		columnQrHttpBase.setLabel("Qr Code Base Http");
		columnQrHttpBase.setDbType(DatabaseColumnType.Varchar);
		columnQrHttpBase.setDbTypeString("VARCHAR");
		columnQrHttpBase.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnQrHttpBase.setPk(false);
		columnQrHttpBase.setAutoincrement(false);
		columnQrHttpBase.setNullable(true);
		columnQrHttpBase.setAutoincrement(false);
		addColumn(columnQrHttpBase);

		// WEATHER_REFERENCE_NAME
		columnWeatherReferenceName = new DatabaseColumn();
		columnWeatherReferenceName.setSqlName("weather_reference_name");
		columnWeatherReferenceName.setPropertyName("weather_reference_name");
		columnWeatherReferenceName.setLabel("Identificador wunderground");
		columnWeatherReferenceName.setDbType(DatabaseColumnType.Varchar);
		columnWeatherReferenceName.setDbTypeString("VARCHAR");
		columnWeatherReferenceName.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnWeatherReferenceName.setPk(false);
		columnWeatherReferenceName.setAutoincrement(false);
		columnWeatherReferenceName.setNullable(true);
		columnWeatherReferenceName.setAutoincrement(false);
		addColumn(columnWeatherReferenceName);

		// SHARE_MESSAGE_POI_IOS_FACEBOOK
		columnShareMessagePoiIosFacebook = new DatabaseColumn();
		columnShareMessagePoiIosFacebook.setSqlName("share_message_poi_ios_facebook");
		columnShareMessagePoiIosFacebook.setPropertyName("share_message_poi_ios_facebook");
		columnShareMessagePoiIosFacebook.setLabel("Texto compartir punto en iOS por Facebook");
		columnShareMessagePoiIosFacebook.setDbType(DatabaseColumnType.Text);
		columnShareMessagePoiIosFacebook.setDbTypeString("TEXT");
		columnShareMessagePoiIosFacebook.setSqliteType(SqliteDatabaseColumnType.Text);
		columnShareMessagePoiIosFacebook.setPk(false);
		columnShareMessagePoiIosFacebook.setAutoincrement(false);
		columnShareMessagePoiIosFacebook.setNullable(true);
		columnShareMessagePoiIosFacebook.setAutoincrement(false);
		addColumn(columnShareMessagePoiIosFacebook);

		// SHARE_MESSAGE_POI_IOS_TWITTER
		columnShareMessagePoiIosTwitter = new DatabaseColumn();
		columnShareMessagePoiIosTwitter.setSqlName("share_message_poi_ios_twitter");
		columnShareMessagePoiIosTwitter.setPropertyName("share_message_poi_ios_twitter");
		columnShareMessagePoiIosTwitter.setLabel("Texto compartir punto en iOS por Twitter");
		columnShareMessagePoiIosTwitter.setDbType(DatabaseColumnType.Text);
		columnShareMessagePoiIosTwitter.setDbTypeString("TEXT");
		columnShareMessagePoiIosTwitter.setSqliteType(SqliteDatabaseColumnType.Text);
		columnShareMessagePoiIosTwitter.setPk(false);
		columnShareMessagePoiIosTwitter.setAutoincrement(false);
		columnShareMessagePoiIosTwitter.setNullable(true);
		columnShareMessagePoiIosTwitter.setAutoincrement(false);
		addColumn(columnShareMessagePoiIosTwitter);

		// SHARE_MESSAGE_POI_IOS_EMAIL
		columnShareMessagePoiIosEmail = new DatabaseColumn();
		columnShareMessagePoiIosEmail.setSqlName("share_message_poi_ios_email");
		columnShareMessagePoiIosEmail.setPropertyName("share_message_poi_ios_email");
		columnShareMessagePoiIosEmail.setLabel("Texto compartir punto en iOS por e-mail");
		columnShareMessagePoiIosEmail.setDbType(DatabaseColumnType.Text);
		columnShareMessagePoiIosEmail.setDbTypeString("TEXT");
		columnShareMessagePoiIosEmail.setSqliteType(SqliteDatabaseColumnType.Text);
		columnShareMessagePoiIosEmail.setPk(false);
		columnShareMessagePoiIosEmail.setAutoincrement(false);
		columnShareMessagePoiIosEmail.setNullable(true);
		columnShareMessagePoiIosEmail.setAutoincrement(false);
		addColumn(columnShareMessagePoiIosEmail);

		// SHARE_MESSAGE_POI_ANDROID
		columnShareMessagePoiAndroid = new DatabaseColumn();
		columnShareMessagePoiAndroid.setSqlName("share_message_poi_android");
		columnShareMessagePoiAndroid.setPropertyName("share_message_poi_android");
		columnShareMessagePoiAndroid.setLabel("Texto compartir punto en Android");
		columnShareMessagePoiAndroid.setDbType(DatabaseColumnType.Text);
		columnShareMessagePoiAndroid.setDbTypeString("TEXT");
		columnShareMessagePoiAndroid.setSqliteType(SqliteDatabaseColumnType.Text);
		columnShareMessagePoiAndroid.setPk(false);
		columnShareMessagePoiAndroid.setAutoincrement(false);
		columnShareMessagePoiAndroid.setNullable(true);
		columnShareMessagePoiAndroid.setAutoincrement(false);
		addColumn(columnShareMessagePoiAndroid);

		// SHARE_MESSAGE_EVENT_IOS_FACEBOOK
		columnShareMessageEventIosFacebook = new DatabaseColumn();
		columnShareMessageEventIosFacebook.setSqlName("share_message_event_ios_facebook");
		columnShareMessageEventIosFacebook.setPropertyName("share_message_event_ios_facebook");
		columnShareMessageEventIosFacebook.setLabel("Texto compartir evento en iOS por Facebook");
		columnShareMessageEventIosFacebook.setDbType(DatabaseColumnType.Text);
		columnShareMessageEventIosFacebook.setDbTypeString("TEXT");
		columnShareMessageEventIosFacebook.setSqliteType(SqliteDatabaseColumnType.Text);
		columnShareMessageEventIosFacebook.setPk(false);
		columnShareMessageEventIosFacebook.setAutoincrement(false);
		columnShareMessageEventIosFacebook.setNullable(true);
		columnShareMessageEventIosFacebook.setAutoincrement(false);
		addColumn(columnShareMessageEventIosFacebook);

		// SHARE_MESSAGE_EVENT_IOS_TWITTER
		columnShareMessageEventIosTwitter = new DatabaseColumn();
		columnShareMessageEventIosTwitter.setSqlName("share_message_event_ios_twitter");
		columnShareMessageEventIosTwitter.setPropertyName("share_message_event_ios_twitter");
		columnShareMessageEventIosTwitter.setLabel("Texto compartir evento en iOS por Twitter");
		columnShareMessageEventIosTwitter.setDbType(DatabaseColumnType.Text);
		columnShareMessageEventIosTwitter.setDbTypeString("TEXT");
		columnShareMessageEventIosTwitter.setSqliteType(SqliteDatabaseColumnType.Text);
		columnShareMessageEventIosTwitter.setPk(false);
		columnShareMessageEventIosTwitter.setAutoincrement(false);
		columnShareMessageEventIosTwitter.setNullable(true);
		columnShareMessageEventIosTwitter.setAutoincrement(false);
		addColumn(columnShareMessageEventIosTwitter);

		// SHARE_MESSAGE_EVENT_IOS_EMAIL
		columnShareMessageEventIosEmail = new DatabaseColumn();
		columnShareMessageEventIosEmail.setSqlName("share_message_event_ios_email");
		columnShareMessageEventIosEmail.setPropertyName("share_message_event_ios_email");
		columnShareMessageEventIosEmail.setLabel("Texto compartir evento en iOS por e-mail");
		columnShareMessageEventIosEmail.setDbType(DatabaseColumnType.Text);
		columnShareMessageEventIosEmail.setDbTypeString("TEXT");
		columnShareMessageEventIosEmail.setSqliteType(SqliteDatabaseColumnType.Text);
		columnShareMessageEventIosEmail.setPk(false);
		columnShareMessageEventIosEmail.setAutoincrement(false);
		columnShareMessageEventIosEmail.setNullable(true);
		columnShareMessageEventIosEmail.setAutoincrement(false);
		addColumn(columnShareMessageEventIosEmail);

		// SHARE_MESSAGE_EVENT_ANDROID
		columnShareMessageEventAndroid = new DatabaseColumn();
		columnShareMessageEventAndroid.setSqlName("share_message_event_android");
		columnShareMessageEventAndroid.setPropertyName("share_message_event_android");
		columnShareMessageEventAndroid.setLabel("Texto compartir evento en Android");
		columnShareMessageEventAndroid.setDbType(DatabaseColumnType.Text);
		columnShareMessageEventAndroid.setDbTypeString("TEXT");
		columnShareMessageEventAndroid.setSqliteType(SqliteDatabaseColumnType.Text);
		columnShareMessageEventAndroid.setPk(false);
		columnShareMessageEventAndroid.setAutoincrement(false);
		columnShareMessageEventAndroid.setNullable(true);
		columnShareMessageEventAndroid.setAutoincrement(false);
		addColumn(columnShareMessageEventAndroid);

		// ANDROID_TILES_FILE
		columnAndroidTilesFile = new DatabaseColumn();
		columnAndroidTilesFile.setSqlName("android_tiles_file");
		columnAndroidTilesFile.setPropertyName("android_tiles_file");
		columnAndroidTilesFile.setLabel("Fichero de tiles (Android)");
		columnAndroidTilesFile.setDbType(DatabaseColumnType.File);
		columnAndroidTilesFile.setDbTypeString("FILE");
		columnAndroidTilesFile.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnAndroidTilesFile.setPk(false);
		columnAndroidTilesFile.setAutoincrement(false);
		columnAndroidTilesFile.setNullable(true);
		columnAndroidTilesFile.setAutoincrement(false);
		addColumn(columnAndroidTilesFile);
		columnAndroidTilesFile.setAutoSyncFile(false);
		// ANDROID_TILES_FILELOCALPATH
		columnAndroidTilesFileLocalPath = new DatabaseColumn();
		columnAndroidTilesFileLocalPath.setSqlName("android_tiles_fileLocalPath");
		columnAndroidTilesFileLocalPath.setPropertyName("android_tiles_fileLocalPath");
		columnAndroidTilesFileLocalPath.setDbType(DatabaseColumnType.LocalFile);
		columnAndroidTilesFileLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnAndroidTilesFileLocalPath.setPk(false);
		columnAndroidTilesFileLocalPath.setAutoincrement(false);
		columnAndroidTilesFileLocalPath.setNullable(true);
		columnAndroidTilesFileLocalPath.setSync(false);
		// The link points from the File column to this one, so code starting from
		// columnAndroidTilesFile can reach its local-path column.
		columnAndroidTilesFile.setLocalFileColumn(columnAndroidTilesFileLocalPath);
		addColumn(columnAndroidTilesFileLocalPath);

		// IOS_TILES_FILE
		columnIosTilesFile = new DatabaseColumn();
		columnIosTilesFile.setSqlName("ios_tiles_file");
		columnIosTilesFile.setPropertyName("ios_tiles_file");
		columnIosTilesFile.setLabel("Fichero de tiles (iOS)");
		columnIosTilesFile.setDbType(DatabaseColumnType.File);
		columnIosTilesFile.setDbTypeString("FILE");
		columnIosTilesFile.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnIosTilesFile.setPk(false);
		columnIosTilesFile.setAutoincrement(false);
		columnIosTilesFile.setNullable(true);
		columnIosTilesFile.setAutoincrement(false);
		addColumn(columnIosTilesFile);
		columnIosTilesFile.setAutoSyncFile(false);
		// IOS_TILES_FILELOCALPATH
		columnIosTilesFileLocalPath = new DatabaseColumn();
		columnIosTilesFileLocalPath.setSqlName("ios_tiles_fileLocalPath");
		columnIosTilesFileLocalPath.setPropertyName("ios_tiles_fileLocalPath");
		columnIosTilesFileLocalPath.setDbType(DatabaseColumnType.LocalFile);
		columnIosTilesFileLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnIosTilesFileLocalPath.setPk(false);
		columnIosTilesFileLocalPath.setAutoincrement(false);
		columnIosTilesFileLocalPath.setNullable(true);
		columnIosTilesFileLocalPath.setSync(false);
		// Links the iOS File column to its local-path column, mirroring the Android pair.
		columnIosTilesFile.setLocalFileColumn(columnIosTilesFileLocalPath);
		addColumn(columnIosTilesFileLocalPath);

		// STATUS
		columnStatus = new DatabaseColumn();
		columnStatus.setSqlName("status");
		columnStatus.setPropertyName("status");
		columnStatus.setLabel("Status");
		columnStatus.setDbType(DatabaseColumnType.Char);
		columnStatus.setDbTypeString("STATUS");
		columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		columnStatus.setPk(false);
		columnStatus.setAutoincrement(false);
		columnStatus.setNullable(true);
		columnStatus.setAutoincrement(false);
		addColumn(columnStatus);

		// USERALTA
		columnUseralta = new DatabaseColumn();
		columnUseralta.setSqlName("useralta");
		columnUseralta.setPropertyName("useralta");
		columnUseralta.setLabel("Useralta");
		columnUseralta.setDbType(DatabaseColumnType.PKInteger);
		columnUseralta.setDbTypeString("USER_ALTA");
		columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUseralta.setPk(false);
		columnUseralta.setAutoincrement(false);
		columnUseralta.setNullable(true);
		columnUseralta.setAutoincrement(false);
		addColumn(columnUseralta);

		// USERMOD
		columnUsermod = new DatabaseColumn();
		columnUsermod.setSqlName("usermod");
		columnUsermod.setPropertyName("usermod");
		columnUsermod.setLabel("Usermod");
		columnUsermod.setDbType(DatabaseColumnType.PKInteger);
		columnUsermod.setDbTypeString("USER_MOD");
		columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUsermod.setPk(false);
		columnUsermod.setAutoincrement(false);
		columnUsermod.setNullable(true);
		columnUsermod.setAutoincrement(false);
		addColumn(columnUsermod);

		// USERBAJA
		columnUserbaja = new DatabaseColumn();
		columnUserbaja.setSqlName("userbaja");
		columnUserbaja.setPropertyName("userbaja");
		columnUserbaja.setLabel("Userbaja");
		columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		columnUserbaja.setDbTypeString("USER_BAJA");
		columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUserbaja.setPk(false);
		columnUserbaja.setAutoincrement(false);
		columnUserbaja.setNullable(true);
		columnUserbaja.setAutoincrement(false);
		addColumn(columnUserbaja);

		// FECHAALTA
		columnFechaalta = new DatabaseColumn();
		columnFechaalta.setSqlName("fechaalta");
		columnFechaalta.setPropertyName("fechaalta");
		columnFechaalta.setLabel("Fechaalta");
		columnFechaalta.setDbType(DatabaseColumnType.Integer);
		columnFechaalta.setDbTypeString("CREATION_DATE");
		columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechaalta.setPk(false);
		columnFechaalta.setAutoincrement(false);
		columnFechaalta.setNullable(true);
		columnFechaalta.setAutoincrement(false);
		addColumn(columnFechaalta);

		// FECHAMOD
		columnFechamod = new DatabaseColumn();
		columnFechamod.setSqlName("fechamod");
		columnFechamod.setPropertyName("fechamod");
		columnFechamod.setLabel("Fechamod");
		columnFechamod.setDbType(DatabaseColumnType.Integer);
		columnFechamod.setDbTypeString("MODIFICATION_DATE");
		columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechamod.setPk(false);
		columnFechamod.setAutoincrement(false);
		columnFechamod.setNullable(true);
		columnFechamod.setAutoincrement(false);
		addColumn(columnFechamod);

		// FECHABAJA
		columnFechabaja = new DatabaseColumn();
		columnFechabaja.setSqlName("fechabaja");
		columnFechabaja.setPropertyName("fechabaja");
		columnFechabaja.setLabel("Fechabaja");
		columnFechabaja.setDbType(DatabaseColumnType.Integer);
		columnFechabaja.setDbTypeString("DELETION_DATE");
		columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechabaja.setPk(false);
		columnFechabaja.setAutoincrement(false);
		columnFechabaja.setNullable(true);
		columnFechabaja.setAutoincrement(false);
		addColumn(columnFechabaja);

		// SIN_VERSION
		columnSinVersion = new DatabaseColumn();
		columnSinVersion.setSqlName("sin_version");
		columnSinVersion.setPropertyName("sin_version");
		columnSinVersion.setLabel("Sin_version");
		columnSinVersion.setDbType(DatabaseColumnType.Integer);
		columnSinVersion.setDbTypeString("VERSION");
		columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSinVersion.setPk(false);
		columnSinVersion.setAutoincrement(false);
		columnSinVersion.setNullable(true);
		columnSinVersion.setAutoincrement(false);
		addColumn(columnSinVersion);

		// These base-class fields hold references to the column objects built above. Assigning a
		// new DatabaseColumn to one of the column fields later would not change what these slots
		// point to.
		versionColumn = columnSinVersion;
		createdAtColumn = columnFechaalta;
		modifiedAtColumn = columnFechamod;
		deletedAtColumn = columnFechabaja;
		statusColumn = columnStatus;
	}

	//////////////////////////////////////////////////////////////////////////////
	// Database Native Queries
	//////////////////////////////////////////////////////////////////////////////
	@Override
	public AppInfo buildObjectFromNativeQueryCursor(Cursor cursor) {
		AppInfo object;

		if(! cursorHasPrimaryKeyAndAlias(cursor)) {
			object = null;
		} else {
			object = createNewObject();
			fillObjectWithNativeQueryCursor(object, cursor);
		}

		return object;
	}

	@Override
	public AppInfo buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias) {
		AppInfo object;

		if(! cursorHasPrimaryKeyAndAlias(cursor, alias)) {
			object = null;
		} else {
			object = createNewObject();
			fillObjectWithNativeQueryCursor(object, cursor, alias);
		}

		return object;
	}

	/**
	 * Returns the first non-deleted row whose column equals value, or null if no row matches or
	 * that row fails the key check. value must be non-null because toString is called on it. For
	 * example, (columnName, "Main") runs SELECT * FROM app_info WHERE name = ? AND status != 'D'
	 * followed by getOrderByPart(), with ? bound to "Main"; the order-by part decides which row
	 * counts as first.
	 */
	public AppInfo findOneWithColumn(DatabaseColumn column, Object value) {
		// Deleted records have status 'D'
		String whereClause = column.getSqlName() + " = ? AND " + getStatusColumn().getSqlName() + " != '" + "D" + "'";

		// Only the value is bound as a parameter; table and column names are concatenated into the
		// SQL text. Because NULL != 'D' is not true in SQL, rows whose nullable status is null are
		// excluded as well.
		String commandSql = String.format("SELECT * FROM %s WHERE %s %s", sqlTableName, whereClause, getOrderByPart());

		String[] selectionArgs = new String[1];
		// The value is always bound as a string, so numeric columns are compared against its text
		// form, e.g. 42 becomes "42".
		selectionArgs[0] = value.toString();
		Cursor cursor = database.executeSelect(commandSql, selectionArgs);


		try {
			// Only the first row is read. Exceptions thrown while building it are not caught here
			// and propagate to the caller unwrapped, unlike in findWithColumn.
			if (cursor.moveToNext()) {
				// Returns the object built from the first row, which can itself be null if that
				// row fails the key check; no further rows are read.
				return buildObjectFromNativeQueryCursor(cursor);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// Reached when the result set is empty.
		return null;
	}

	/**
	 * Collects every non-deleted row whose column equals value, in getOrderByPart() order, using
	 * the same WHERE clause and binding as findOneWithColumn. It returns an empty list when none
	 * match, and a row rejected by buildObjectFromNativeQueryCursor adds a null entry rather than
	 * being skipped.
	 */
	public ArrayList<AppInfo> findWithColumn(DatabaseColumn column, Object value) {
		final ArrayList<AppInfo> objects = new ArrayList<AppInfo>();

		// Deleted records have status 'D'
		String whereClause = column.getSqlName() + " = ? AND " + getStatusColumn().getSqlName() + " != '" + "D" + "'";

		String commandSql = String.format("SELECT * FROM %s WHERE %s %s", sqlTableName, whereClause, getOrderByPart());

		String[] selectionArgs = new String[1];
		selectionArgs[0] = value.toString();

		Cursor cursor = database.executeSelect(commandSql, selectionArgs);

		try {
			while (cursor.moveToNext()) {
				objects.add(buildObjectFromNativeQueryCursor(cursor));
			}
		} catch (Exception e) {
			// Checked and unchecked exceptions alike are wrapped, so callers looking for a
			// specific type must inspect getCause(). The rows collected so far are discarded.
			throw new RuntimeException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return objects;
	}

	/**
	 * Runs the caller's SQL exactly as given, with no selection arguments and no status filter, so
	 * deleted rows come back unless the SQL excludes them itself. Rows are mapped with
	 * buildObjectFromNativeQueryCursor, so a row that fails its key check becomes a null entry.
	 * The list is empty when nothing matches.
	 */
	public ArrayList<AppInfo> findWithNativeSql(final String commandSql) {
		final ArrayList<AppInfo> objects = new ArrayList<AppInfo>();

		// As in findWithColumn, a failure in executeSelect propagates, while a failure during
		// iteration is rethrown wrapped in a RuntimeException.
		Cursor cursor = database.executeSelect(commandSql);

		try {
			while (cursor.moveToNext()) {
				objects.add(buildObjectFromNativeQueryCursor(cursor));
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return objects;
	}

	//////////////////////////////////////////////////////////////////////////////
	// Criteria Queries
	//////////////////////////////////////////////////////////////////////////////
	public ArrayList<AppInfo> findWithCriteria(Criteria criteria) {
		ArrayList<AppInfo> objects = new ArrayList<AppInfo>();
		fillArrayObjectsWithCriteria(criteria, objects);
		return objects;
	}

	public MDFCriteriaLazyArrayList<AppInfo> findWithCriteriaLazy(Criteria criteria) {
		// Loads no rows here: it returns an MDFCriteriaLazyArrayList holding the criteria and this
		// table, leaving row loading to that list.
		MDFCriteriaLazyArrayList<AppInfo> results = new MDFCriteriaLazyArrayList<AppInfo>(criteria, this);
		return results;
	}

	public ArrayList<AppInfo> findAll() {
		ArrayList<AppInfo> objects = new ArrayList<AppInfo>();
		// A Criteria made from this table with no restrictions added, so the result is whatever
		// fillArrayObjectsWithCriteria yields for an unrestricted query on app_info.
		Criteria criteria = new Criteria(this);
		fillArrayObjectsWithCriteria(criteria, objects);
		return objects;
	}

	public AppInfo findOneWithCriteria(Criteria criteria) {
		// Loads every match into a full list and then keeps only the first, so a broad criteria
		// costs a complete load. For example, a criteria matching three rows loads all three and
		// returns the one at index 0; a criteria matching none returns null.
		ArrayList<AppInfo> objects = new ArrayList<AppInfo>();
		fillArrayObjectsWithCriteria(criteria, objects);
		return objects.size() > 0 ? objects.get(0) : null;
	}
}
