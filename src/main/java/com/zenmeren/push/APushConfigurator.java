/*
 * Holds the push client's settings in one lazily created shared instance: login and connection
 * values, app and device details, endpoint paths, and the CoreDataRetriever tables used for
 * persistence. Callers get it through getInstancia, fill it through setters and read it back
 * later. Most URL getters join baseURL with a stored relative path on every call, so the base and
 * the paths can be set in any order before the first read. Model implementation classes are not
 * kept here but are passed on to the CoreDataFactory singleton.
 */
package com.zenmeren.push;

import android.os.Build;

import com.zenmeren.push.coredata.CoreDataFactory;
import com.zenmeren.push.coredata.CoreDataRetriever;
import com.zenmeren.push.coredata.ICoreConversation;
import com.zenmeren.push.coredata.ICoreConversationConversationUser;
import com.zenmeren.push.coredata.ICoreDataMessage;
import com.zenmeren.push.coredata.ICoreMessageDevice;
import com.zenmeren.push.coredata.ICoreMessageExtra;
import com.zenmeren.push.coredata.ICoreMessagePlatform;
import com.zenmeren.push.coredata.ICoreMessageUser;
import com.zenmeren.push.coredata.ICoreSubscription;
import com.zenmeren.push.coredata.ICoreUser;

public class APushConfigurator {
	/**
	 * Assigned by getInstancia on its first call; being public and static, it can also be read or
	 * replaced directly.
	 */
	static public APushConfigurator instancia;
	/**
	 * These are static, so they are shared by the class rather than held per instance.
	 * getInstancia fills them from android.os.Build only when it creates the instance, and the
	 * instance setters below overwrite them.
	 */
	static private String deviceName,deviceModel,deviceVersion;

	//Login
	private String userId;

	//Conection values
	private String token;
	private String passwordMD5;
	private String deviceToken;

	private String appVersion;
	private String appName;
	private String appCode;

	/**
	 * Public, and also reachable through isUsePersistence and setUsePersistence; it is false until
	 * set.
	 */
	public boolean usePersistence;

	//Url values
	public String baseURL,
	pushSendURL,
	pushReceiveURL,
	pushRegisterURL,
	pushUnregisterURL,
	pushStatusURL,
	pushRetrieveUnreadMessagesURL,

	conversationRequestURL,
	conversationUpdateURL,
	conversationCreateURL,
	conversationDeleteURL,
	conversationAddUserURL,
	conversationRemoveUserURL,
	conversationRetrieveUnreadMessagesURL,

	subscriptionURL;

	/**
	 * Retrievers the client registers per table. Each stays null until its setter runs, and its
	 * getter returns the last value set. conversationConversationTable backs the
	 * ConversationConversationUserTable accessors.
	 */
	private CoreDataRetriever messageTable,
	userTable,
	conversationTable,
	subscriptionTable,
	messageUserTable,
	conversationConversationTable;

	/**
	 * Creates the instance only when none exists, and reads manufacturer, model and OS release
	 * only then, so later calls keep device values changed through the setters. For example, after
	 * setDeviceModel("X"), another getInstancia call still reports "X".
	 */
	public static APushConfigurator getInstancia() {
		if(instancia==null){
			instancia=new APushConfigurator();
			deviceName=Build.MANUFACTURER.toString();
			deviceModel=Build.MODEL.toString();
			deviceVersion=Build.VERSION.RELEASE.toString();

		}
		return instancia;
	}

	public boolean isUsePersistence() {
		return usePersistence;
	}
	public void setUsePersistence(boolean usePersistence) {
		this.usePersistence = usePersistence;
	}
	public String getPasswordMD5() {
		return passwordMD5;
	}
	public String getDeviceToken() {
		return deviceToken;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public String getDeviceModel() {
		return deviceModel;
	}
	public String getDeviceVersion() {
		return deviceVersion;
	}
	public String getAppVersion() {
		return appVersion;
	}
	public String getAppName() {
		return appName;
	}
	public String getAppCode() {
		return appCode;
	}
	public String getToken() {
		return token;
	}
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userID) {
		// The value is stored as given, with no check for null or empty.
		this.userId = userID;	
	}

	public void setToken(String token){
		this.token=token;
	}
	public void setPasswordMD5(String passwordMD5) {
		this.passwordMD5 = passwordMD5;
	}
	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}
	/**
	 * Writes the static field through an instance method, so the change is seen class-wide.
	 */
	public void setDeviceName(String deviceName) {
		APushConfigurator.deviceName = deviceName;
	}
	public void setDeviceModel(String deviceModel) {
		APushConfigurator.deviceModel = deviceModel;
	}
	public void setDeviceVersion(String deviceVersion) {
		APushConfigurator.deviceVersion = deviceVersion;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	/**
	 * Unlike most URL getters, this returns the stored value as set, without the baseURL prefix.
	 */
	public String getPushStatusURL() {

		return pushStatusURL;
	}

	public  void setPushUnregisterURL(String _pushUnregisterURL) {

		this.pushUnregisterURL = _pushUnregisterURL;
	}

	public  void setPushStatusURL(String _pushStatusURL) {

		this.pushStatusURL = _pushStatusURL;
	}

	/**
	 * Joins by plain concatenation with no separator added: baseURL "api/" and path
	 * "conversation/create" give "api/conversation/create". A null part appears as the text
	 * "null", as Java string concatenation renders it.
	 */
	public String getConversationCreateURL() {
		return baseURL+conversationCreateURL;
	}

	public String getConversationRetrieveUnreadMessagesURL() {
		return baseURL+conversationRetrieveUnreadMessagesURL;
	}

	public String getSubscriptionURL() {
		return baseURL+subscriptionURL;
	}

	/**
	 * Los siguientes metodos configuran en CoreDataFactory las clases de implementacion del modelo de BBDD:
	 * - ICoreDataMessage: mensajes.
	 * - ICoreMessageUser: mensajes de cada usuario.
	 * - ICoreConversation: conversaciones.
	 * - ICoreUser: usuarios.
	 * - ICoreConversationConversationUser: usuarios de cada conversacion.
	 * - ICoreMessageExtra: campos extra.
	 * - ICoreMessageDevice: campos de device.
	 * - ICoreMessagePlatform: plataformas.
	 * - ICoreSubscription: subscripciones.
	 * 
	 * Es responsabilidad del cliente comprobar si todo esta correcto
	 * 
	 * */
	public void setCoreDataMessageClass(Class<? extends ICoreDataMessage> _class) {
		// Stores nothing on this object: the class goes straight to the CoreDataFactory singleton,
		// and the bounded wildcard limits it at compile time to ICoreDataMessage implementations.
		// The setters below follow the same pattern for their own interfaces.
		CoreDataFactory.getInstancia().setMessageClass(_class);
	}

	public void setCoreMessageUserClass(Class<? extends ICoreMessageUser> _messageUserClass) {
		CoreDataFactory.getInstancia().setMessageUserClass(_messageUserClass);
	}

	public void setCoreConversationClass(Class<? extends ICoreConversation> _class) {
		CoreDataFactory.getInstancia().setCoreConversationClass(_class);
	}

	public void setCoreUserClass(Class<? extends ICoreUser> _class) {
		CoreDataFactory.getInstancia().setCoreUserClass(_class);
	}

	public void setMessageExtraClass(Class<? extends ICoreMessageExtra> _class) {
		CoreDataFactory.getInstancia().setMessageExtraClass(_class);
	}

	public void setMessageDeviceClass(Class<? extends ICoreMessageDevice> _messageDeviceClass) {
		CoreDataFactory.getInstancia().setMessageDeviceClass(_messageDeviceClass);
	}

	public void setMessagePlatformClass(Class<? extends ICoreMessagePlatform> _class) {
		CoreDataFactory.getInstancia().setMessagePlatformClass(_class);
	}

	public void setSubscriptionClass(Class<? extends ICoreSubscription> _class) {
		CoreDataFactory.getInstancia().setSubscriptionClass(_class);
	}

	public void setConversationConversationUserClass(Class<? extends ICoreConversationConversationUser> _class) {
		CoreDataFactory.getInstancia().setConversationConversationUser(_class);
	}

	/**
	 * Holds only a reference to the given retriever; passing null clears the table until it is set
	 * again.
	 */
	public void setConversationTable(CoreDataRetriever _coreDataRetriever) {
		this.conversationTable=_coreDataRetriever;
	}

	public CoreDataRetriever getConversationTable(){
		return this.conversationTable;
	}

	public void setUserTable(CoreDataRetriever _coreDataRetriever) {
		this.userTable=_coreDataRetriever;
	}

	public CoreDataRetriever getUserTable(){
		return this.userTable;
	}

	public void setMessageTable(CoreDataRetriever _coreDataRetriever) {
		this.messageTable=_coreDataRetriever;
	}

	public CoreDataRetriever getMessageTable(){
		return this.messageTable;
	}

	public void setMessageUserTable(CoreDataRetriever _coreDataRetriever) {
		this.messageUserTable=_coreDataRetriever;
	}

	public CoreDataRetriever getMessageUserTable(){
		return this.messageUserTable;
	}

	public void setSubscriptionTable(CoreDataRetriever _coreDataRetriever) {
		this.subscriptionTable=_coreDataRetriever;
	}

	public CoreDataRetriever getSubscriptionTable(){
		return this.subscriptionTable;
	}

	public void setConversationConversationUserTable(CoreDataRetriever _coreDataRetriever) {
		this.conversationConversationTable=_coreDataRetriever;
	}

	public CoreDataRetriever getConversationConversationUserTable(){
		return this.conversationConversationTable;
	}
	
	//SETTER / GETTER URLs

	public String getBaseURL() {
		// Returns the base alone. The prefixed getters read this field on each call, so it must be
		// set before they are used.
		return this.baseURL;
	}

	public String getConversationRequestURL() {
		return baseURL+conversationRequestURL;
	}

	public String getConversationUpdateURL() {
		return baseURL+conversationUpdateURL;
	}

	public String getConversationDeleteURL() {
		return baseURL+conversationDeleteURL;
	}

	public String getConversationAddUserURL() {
		return baseURL+conversationAddUserURL;
	}

	public String getConversationRemoveUserURL() {
		return this.baseURL+conversationRemoveUserURL;
	}

	/**
	 * Joined the same way: baseURL "api/" plus path "push/send" gives "api/push/send".
	 */
	public String getPushSendURL() {
		return this.baseURL+pushSendURL;
	}

	public String getPushReceiveURL() {
		return baseURL+pushReceiveURL;
	}

	public String getPushRegisterURL() {
		return baseURL+pushRegisterURL;
	}
	
	
	/**
	 * Reads pushUnregisterURL, which setPushUnregisterURL stores, despite the shorter method name.
	 */
	public String getUnregisterURL() {
		return baseURL+pushUnregisterURL;
	}

	/**
	 * Takes effect for every prefixed getter at once, since the join happens at read time rather
	 * than here.
	 */
	public void setBaseURL(String _baseURL) {
		this.baseURL = _baseURL;
	}

	public  void setSubscriptionURL(String _subscriptionURL) {

		this.subscriptionURL = _subscriptionURL;
	}

	/**
	 * The parameter shares the field's name, hence the explicit this.
	 */
	public  void setConversationRetrieveUnreadMessagesURL(String conversationRetrieveUnreadMessagesURL) {

		this.conversationRetrieveUnreadMessagesURL = conversationRetrieveUnreadMessagesURL;
	}

	public  void setConversationCreateURL(String _conversationCreateURL) {

		this.conversationCreateURL = _conversationCreateURL;
	}

	public  void setConversationRequestURL(String _conversationRequestURL) {

		this.conversationRequestURL = _conversationRequestURL;
	}

	public  void setConversationUpdateURL(String _conversationUpdateURL) {

		this.conversationUpdateURL = _conversationUpdateURL;
	}

	public  void setConversationDeleteURL(String _conversationDeleteURL) {

		this.conversationDeleteURL = _conversationDeleteURL;
	}

	public  void setConversationAddUserURL(String _conversationAddUserURL) {

		this.conversationAddUserURL = _conversationAddUserURL;
	}

	public  void setConversationRemoveUserURL(String _conversationRemoveUserURL) {

		this.conversationRemoveUserURL = _conversationRemoveUserURL;
	}

	public  void setPushSendURL(String _pushSendURL) {

		this.pushSendURL = _pushSendURL;
	}

	public  void setPushReceiveURL(String _pushReceiveURL) {

		this.pushReceiveURL = _pushReceiveURL;
	}

	public  void setPushRegisterURL(String _pushRegisterURL) {

		this.pushRegisterURL = _pushRegisterURL;
	}
}
