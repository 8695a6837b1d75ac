/*
 * Coordinates a push-messaging client: it holds server credentials and device details, copies them
 * into a per-operation handler before each request, and relays each handler's success or failure
 * callback to a single IPushServiceListener. Registration takes two steps. registerWithServer
 * hands credentials to the IGCMIntentService, which later calls receivedToken, and that method
 * registers the device through APNRegister using the stored fields. Most requests read the user id
 * and token from APushConfigurator, while baseURL and password come from this instance. When
 * persistence is enabled, received messages are stored through classes supplied by
 * CoreDataFactory. setGCMIntentService must run before registerWithServer, because
 * registerWithServer dereferences intentService.
 */
package com.zenmeren.push;

import android.content.Context;
import android.os.Bundle;

import com.zenmeren.push.coredata.CoreDataFactory;
import com.zenmeren.push.coredata.ICoreDataMessage;
import com.zenmeren.push.coredata.ICoreMessageUser;
import com.zenmeren.push.receive.IPushReceiveHandlerListener;
import com.zenmeren.push.receive.IPushReceiveUnreadHandlerListener;
import com.zenmeren.push.receive.PushReceiveHandler;
import com.zenmeren.push.receive.PushReceiveUnreadHandler;
import com.zenmeren.push.register.APNRegister;
import com.zenmeren.push.register.IAPNRegisterListener;
import com.zenmeren.push.sender.IPushSenderHandlerListener;
import com.zenmeren.push.sender.MessageACK;
import com.zenmeren.push.sender.PushSenderHandler;
import com.zenmeren.push.sender.SendDaemon;
import com.zenmeren.push.status.IPushStatusHandlerListener;
import com.zenmeren.push.status.IPushStatusParserListener;
import com.zenmeren.push.status.PushStatus;
import com.zenmeren.push.status.PushStatusHandler;
import com.zenmeren.push.subscription.IPushSubscriptionRequestListener;
import com.zenmeren.push.subscription.PushSubscriptionHandler;
import com.zenmeren.push.unregister.IPushUnregisterRequestListener;
import com.zenmeren.push.unregister.PushUnregisterHandler;

import java.util.ArrayList;
import java.util.Date;

/**
 * Implements every handler's listener interface, so each handler built in the constructor with
 * this as its listener reports straight back to the callbacks below.
 */
public class PushService  implements IGCMIntentServiceListener, IAPNRegisterListener, IPushSenderHandlerListener, IPushStatusHandlerListener, IPushReceiveHandlerListener, IPushStatusParserListener, IPushReceiveUnreadHandlerListener, IPushSubscriptionRequestListener, IPushUnregisterRequestListener
{
	public String getApp_name() {
		return app_name;
	}
	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getDevice_name() {
		return device_name;
	}
	public void setDevice_name(String device_name) {
		this.device_name = device_name;
	}
	public String getDevice_model() {
		return device_model;
	}
	public void setDevice_model(String device_model) {
		this.device_model = device_model;
	}
	public String getDevice_version() {
		return device_version;
	}
	public void setDevice_version(String device_version) {
		this.device_version = device_version;
	}
	public String getApp_version() {
		return app_version;
	}
	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}
	private APNRegister apnRegister;
	private PushSenderHandler pushSenderHandler;
	private PushStatusHandler pushStatusHandler;
	private PushReceiveHandler pushReceiverHandler;
	private PushReceiveUnreadHandler pushReceiverUnreadHandler;
	private IPushServiceListener listener;
	private IGCMIntentService intentService;
	private String baseURL;
	private String userId;
	private String password;
	private String deviceToken;
	private String groupId;
	private String app_name;
	private String device_name;
	private String device_model;
	private String device_version;
	private String app_version;
	private String app_code;

	public String getAppCode() {
		return app_code;
	}
	
	public void setAppCode(String appCode){
		this.app_code = appCode;
	}
	
	
	/**
	 * Shared instance created lazily by getInstancia; because the constructor is public, other
	 * independent instances can still be made.
	 */
	private static PushService instancia;
	
	private PushSubscriptionHandler pushSubscriptionHandler;
	private PushUnregisterHandler pushUnregisterHandler;
	
	/**
	 * Builds the instance on the first call and returns that same object on every later call.
	 */
	public static PushService getInstancia()
	{
		if (PushService.instancia==null)
		{
			PushService.instancia = new PushService();
		}
		
		return PushService.instancia;
	}
	
	/**
	 * Creates one handler per operation and registers this object as each handler's listener; no
	 * request is made until a handle or send method is called.
	 */
	public PushService()
	{
		this.apnRegister = new APNRegister();
		this.apnRegister.setListener(this);
		this.pushSenderHandler = new PushSenderHandler();
		this.pushSenderHandler.setListener(this);
		
		this.pushStatusHandler = new PushStatusHandler();	
		pushStatusHandler.setListener(this);
		
		this.pushReceiverHandler= new PushReceiveHandler();	
		pushReceiverHandler.setListener(this);
		
		this.pushReceiverUnreadHandler = new PushReceiveUnreadHandler();
		this.pushReceiverUnreadHandler.setListener(this);
		
		this.pushSubscriptionHandler = new PushSubscriptionHandler();
		this.pushSubscriptionHandler.setListener(this);
		this.pushUnregisterHandler = new PushUnregisterHandler();
		this.pushUnregisterHandler.setListener(this);
	}
	
	/**
	 * Registers this object as the intent service's listener, so its token results arrive at
	 * receivedToken or failToReceivedToken; the registration methods need this call first.
	 */
	public void setGCMIntentService(IGCMIntentService someIntentService)
	{
		this.intentService = someIntentService;
		this.intentService.setListener(this);		
	}
	
	public IPushServiceListener getListener() 
	{
		return this.listener;
	}

	public void setListener(IPushServiceListener listener) {
		this.listener = listener;
	}

	public String getBaseURL() {
		return baseURL;
	}

	public void setBaseURL(String baseURL) {
		this.baseURL = baseURL;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Stores the name into userId, which getUserId returns and the registration calls to
	 * APNRegister read.
	 */
	public void setUsername(String username) {
		this.userId = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDeviceToken() {
		return deviceToken;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}
	
	/**
	 * Passes credentials and context to the intent service and starts its registration; the device
	 * fields later sent by receivedToken are read from this instance's fields, which the setters
	 * fill.
	 */
	public void registerWithServer(String baseURL, String username, String password, String device_name, String device_model, String device_version, String app_version, Context context, String app_code)
	{		
		this.intentService.setBaseURL(baseURL);
		this.intentService.setUsername(username);
		this.intentService.setPassword(password);		
		this.intentService.setContext(context);		
		this.intentService.doRegist();
		
		// Credentials are kept because receivedToken reads them when the token arrives later and
		// registers the device then.
		this.baseURL = baseURL;
		this.userId = username;
		this.password = password;		
	}
	
	/**
	 * Registers a token supplied by the caller instead of waiting for the intent service; unlike
	 * receivedToken, it does not store the token in deviceToken.
	 */
	public void registerServer(String token){
		
		this.apnRegister.setBaseURL(this.baseURL);
		this.apnRegister.setUsername(this.userId);
		this.apnRegister.setPassword(this.password);
		
		this.apnRegister.setDeviceToken(token);
		this.apnRegister.setDevice_model(this.device_model);
		this.apnRegister.setDevice_name(this.device_name);
		this.apnRegister.setDevice_version(this.device_version);
		this.apnRegister.setApp_version(this.app_version);
		this.apnRegister.setAppCode(this.app_code);
		this.apnRegister.setDeviceToken(token);
		
		this.apnRegister.registerWithServer();
	}
	
	/**
	 * Starts the SendDaemon thread, then configures the shared sender handler and sends; the
	 * outcome returns through receiveACK or failToReceiveACK, and the next call overwrites this
	 * request's handler settings.
	 */
	public void sendMessage(MessageRequest messageRequest)
	{
		SendDaemon.getInstance().startThread();
		this.pushSenderHandler.setBaseURL(baseURL);

		this.pushSenderHandler.setUsername(APushConfigurator.getInstancia().getUserId());
		this.pushSenderHandler.setPassword(password);
		this.pushSenderHandler.setToken( APushConfigurator.getInstancia().getToken() );
		this.pushSenderHandler.setRequest(messageRequest);
		this.pushSenderHandler.sentMessage(messageRequest);
	}
	
	
	
	/**
	 * Copies the server settings into the receive handler and forwards every notification field
	 * unchanged; the parsed result comes back through this class's receive callbacks.
	 */
	public void handleNotification(String type, String identifier, String username, String messageTemplateId, String message, String messageUrl, String messageGroupAgglutinatorIdentifier, String messageGIT, String messageGId, Bundle customValues){
		
		this.pushReceiverHandler.setBaseURL(baseURL);
		this.pushReceiverHandler.setUsername(APushConfigurator.getInstancia().getUserId());
		this.pushReceiverHandler.setPassword(password);
		
		this.pushReceiverHandler.handleNotification(type, identifier, username, messageTemplateId, message, messageUrl, messageGroupAgglutinatorIdentifier, messageGIT, messageGId, customValues);
	}
	
	
	/**
	 * Asks the server for unread messages using the configurator's user id and token; the batch
	 * result arrives at the unread callbacks further down.
	 */
	public void handleUnreadNotification(){
		this.pushReceiverUnreadHandler.setBaseURL(baseURL);
		this.pushReceiverUnreadHandler.setUsername(APushConfigurator.getInstancia().getUserId());
		this.pushReceiverUnreadHandler.setPassword(password);
		this.pushReceiverUnreadHandler.setToken( APushConfigurator.getInstancia().getToken());
		this.pushReceiverUnreadHandler.handleUnreadNotification();
	}
	
	
	/**
	 * Requests the status of one message by its identifier; unlike the other requests it sets no
	 * token, and the result comes back through didReceiveStatus or failedToReceiveStatus.
	 */
	public void handleStatus(String messageIdentifier)
	{
		this.pushStatusHandler.setBaseURL(baseURL);
		this.pushStatusHandler.setUsername(APushConfigurator.getInstancia().getUserId());
		this.pushStatusHandler.setPassword(password);
		this.pushStatusHandler.getStatusFromMessage(messageIdentifier);		
	}
	
	/**
	 * Configures the subscription handler with the subscription id and token, then starts the
	 * request; SubscribedOK or failToSubscribe reports the outcome.
	 */
	public void handleSubscription(String subscriptionIdentifier){
		this.pushSubscriptionHandler.setBaseURL(baseURL);
		this.pushSubscriptionHandler.setUsername(APushConfigurator.getInstancia().getUserId());
		this.pushSubscriptionHandler.setPassword(password);
		this.pushSubscriptionHandler.setSubscriptionId(subscriptionIdentifier);
		this.pushSubscriptionHandler.setToken(APushConfigurator.getInstancia().getToken());
		this.pushSubscriptionHandler.getSubscription();
	}
	
	/**
	 * Sends the unregister request with the configurator's token; UnregisteredOK or
	 * failToUnregister reports the outcome.
	 */
	public void handleUnregister(){
		this.pushUnregisterHandler.setBaseURL(baseURL);
		this.pushUnregisterHandler.setUsername(APushConfigurator.getInstancia().getUserId());
		this.pushUnregisterHandler.setPassword(password);
		this.pushUnregisterHandler.setToken(APushConfigurator.getInstancia().getToken());
		this.pushUnregisterHandler.getUnregisterProcess();
		
	}

	/**
	 * Forwards the acknowledgement to the listener; with no listener set, the acknowledgement is
	 * dropped.
	 */
	@Override
	public void receiveACK(MessageACK messageACK) 
	{
		boolean isPersitence = APushConfigurator.getInstancia().isUsePersistence();
		
		if (this.listener!=null)
		{
			this.listener.messageSentSuccessfully(messageACK);	
		}
		
	}

	/**
	 * Hands back the original request so the listener can tell which send failed.
	 */
	@Override
	public void failToReceiveACK(MessageRequest messageRequest) 
	{
		
		if (this.listener!=null)
		{
			this.listener.failedToSendMessage(messageRequest);	
		}		
	}

    @Override
    public void registerSuccesfull() {
            if (this.listener!=null) {
                    this.listener.registeredSuccessfullyWithServer();
            }
    }

    @Override
    public void failToRegister() {
            if (this.listener!=null) {
                    this.listener.failedToRegisterWithServer();
            }
    }

    @Override
    public void didReceiveStatus(PushStatus status) {
            if (this.listener!=null) {
                    this.listener.receivedStatus(status);
            }
    }
    @Override
    public void failedToReceiveStatus() {
            if (this.listener!=null) {
                    this.listener.failedToReceiveStatus();
            }
    }
    
    
	@Override
	public void didReceiveMessage(PushMessage pushMessage) {

		// Only MESSAGE-type messages are stored, and only when persistence is on; every message
		// still reaches the listener below.
		if (APushConfigurator.getInstancia().isUsePersistence() && pushMessage.getType().equals(PushMessage.MESSAGE_TYPE.MESSAGE.getString())){

			try {
				// Creates the storage object by reflection from the class CoreDataFactory
				// provides; a reflection failure is printed, and the listener is still notified
				// afterwards.
				ICoreDataMessage messageData = (ICoreDataMessage)CoreDataFactory.getInstancia().getMessageClass().newInstance();


				messageData.setBody(pushMessage.getMessage());
				messageData.setMessageId(Long.parseLong(pushMessage.getIdentifier()));
				// The date arrives in seconds and Date takes milliseconds, so "60" becomes 60000
				// ms, one minute after the epoch; a non-numeric date or identifier throws
				// NumberFormatException, which is not caught here.
				messageData.setTimestamp(new Date(Long.parseLong(pushMessage.getDate())*1000L));
				messageData.setReaded(false);
				// With no username, the sender id is left unset rather than parsed.
				if (pushMessage.getUsername()!= null){
					messageData.setEmisorId(Long.parseLong(pushMessage.getUsername()));
				}
				// The message row is saved before the user row, so a failure while building the
				// user row leaves the message row stored.
				messageData.save();

				ICoreMessageUser messageUserData = (ICoreMessageUser)CoreDataFactory.getInstancia().getMessageUserClass().newInstance();
				messageUserData.setMessageId(Long.parseLong(pushMessage.getIdentifier()));
				if (pushMessage.getUsername()!= null){
					messageUserData.setUserId(Long.parseLong(pushMessage.getUsername()));
				}
				messageUserData.save();
				
				
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}

			

		}
		
		if (this.listener!=null) {
			
		
			this.listener.pushServiceReceivePushMessage(pushMessage);
			
		}
		
		
	}
	
	@Override
	public void didReadedMessage(PushMessage pushMessage) {
		if (this.listener!=null) {
			
			this.listener.pushServiceReadMessage(pushMessage);
			
		}
		
	}

	@Override
	public void failToReceiveMessage() {
		if (this.listener!=null)
		{
			this.listener.failedToReceiveMessage();	
		}
		
	}

	/**
	 * Hands APNRegister the stored credentials, device fields and new token, keeps the token in
	 * deviceToken, then registers; the result arrives at registerSuccesfull or failToRegister.
	 */
	@Override
	public void receivedToken(String token) {
		
		this.apnRegister.setBaseURL(this.baseURL);
		this.apnRegister.setUsername(this.userId);
		this.apnRegister.setPassword(this.password);
		
		this.apnRegister.setDeviceToken(token);
		this.apnRegister.setDevice_model(this.device_model);
		this.apnRegister.setDevice_name(this.device_name);
		this.apnRegister.setDevice_version(this.device_version);
		this.apnRegister.setApp_version(this.app_version);
		this.apnRegister.setAppCode(this.app_code);
		
		this.setDeviceToken(token);
		this.apnRegister.registerWithServer();
	}

	/**
	 * A failure to obtain a token is reported to the listener as a failed server registration.
	 */
	@Override
	public void failToReceivedToken() {
		if (this.listener!=null) {
			this.listener.failedToRegisterWithServer();
		}
	}

	@Override
	public void finishStatusParser(PushStatus pushStatus) {
		if (this.listener!=null) {
			this.listener.finishStatusParser(pushStatus);
		}
	}

	@Override
	public void failedStatusParser() {
		if (this.listener!=null) {
			this.listener.failedStatusParser();
		}
	}
	
	
	
	
	/**
	 * Only logs; the listener is not told about individual unread messages.
	 */
	@Override
	public void didReceiveUnreadMessage(PushMessage pushMessage) {
		
		System.out.println("PS:  didReceiveUnreadMessage");
		
	}

	/**
	 * Persists the batch entry by entry. "A" entries mark the stored row of their message read and
	 * "N" entries are stored as unread with a user row, each in a fresh instance. A reflection
	 * failure stops the loop at that entry, and earlier entries stay saved.
	 */
	@Override
	public void didReadedUnreadMessage( ArrayList<PushMessage>listaMensajes ) {
		
		if (APushConfigurator.getInstancia().isUsePersistence()){
			try {
				for ( PushMessage pm : listaMensajes ){
					
					// A fresh storage instance is built for every entry; for "A" entries it is
					// replaced by the stored row found by identifier, which can be null.
					ICoreDataMessage messageData = (ICoreDataMessage)CoreDataFactory.getInstancia().getMessageClass().newInstance();
					if (pm.getType().equals("A")) messageData = (ICoreDataMessage)APushConfigurator.getInstancia().getMessageTable().findOneByFakePk(Long.parseLong(pm.getIdentifier()));
					
					// A null lookup result skips the update, so an "A" entry whose message was
					// never stored changes nothing.
					if ( (pm.getType().equals("A")) && (messageData != null) ){
						messageData.setReaded(true);
						messageData.update();
					}
					
					// Entries whose type is neither "A" nor "N" are passed on to the listener but
					// never persisted.
					if (pm.getType().equals("N")) {
						
						messageData.setBody(pm.getMessage());
						messageData.setReaded(false);
						if (pm.getUsername()!= null){
							messageData.setEmisorId(Long.parseLong(pm.getUsername()));
						}
						messageData.setMessageId(Long.parseLong(pm.getIdentifier()));
						// Converts seconds to milliseconds, the same way as in didReceiveMessage.
						messageData.setTimestamp(new Date(Long.parseLong(pm.getDate())*1000L));
						
						ICoreMessageUser messageUserData = (ICoreMessageUser)CoreDataFactory.getInstancia().getMessageUserClass().newInstance();
						messageUserData.setMessageId(Long.parseLong(pm.getIdentifier()));
						if (pm.getUsername()!= null){
							messageUserData.setUserId(Long.parseLong(pm.getUsername()));
						}
						
						// Both rows are saved only after every field is set, message row first.
						messageData.save();
						messageUserData.save();
					}
					
				}
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		
		// The count includes every entry of the batch, whatever its type and whether or not
		// persistence is on.
		System.out.println("PS: didReadedUnreadMessage: Mensajes no leidos : " + listaMensajes.size());
		
		
		// The listener receives the full original list, not only the entries saved above.
		if (this.listener!=null) {
			/*
			 * devuelve al listener un array con los mensajes no leidos
			 * */
			this.listener.pushServiceReceivedUnreadMessage(listaMensajes);
			
		}
		
		
		
	}

	/**
	 * Only logs; the listener is not notified of this failure.
	 */
	@Override
	public void failToReceiveUnreadMessage() {
		
		System.out.println("PS:failToReceiveUnreadMessage");
		
	}
	
	/**
	 * The server text is logged but not passed on; only failures forward their text to the
	 * listener.
	 */
	@Override
	public void SubscribedOK(String mensaje) {
		System.out.println("PS: SubscribedOK");
		if (this.listener!=null) {
			this.listener.subscribedOK();
		}
	}

	@Override
	public void failToSubscribe(String mensaje) {
		System.out.println("PS: failToSubscribe");
		if (this.listener!=null) {
			this.listener.failedtoSubscribe(mensaje);
		}
	}
	
	
	/**
	 * As with subscriptions, success drops the text and the failure callback below forwards it.
	 */
	@Override
	public void UnregisteredOK(String mensaje) {
		System.out.println("PS: UnregisteredOK");
		if (this.listener!=null) {
			this.listener.unregisteredOK();
		}
	}
	@Override
	public void failToUnregister(String mensaje) {
		System.out.println("PS: failToUnregister");
		if (this.listener!=null) {
			this.listener.failedtoUnregister(mensaje);
		}
	}
		
}
