/*
 * Wraps the shared ConversationManager singleton and its PushService as one entry point for an
 * app. Static methods configure registration, send messages and start group operations, while each
 * instance registers itself as listener of both and relays their callbacks to a single
 * IConversation listener. Outgoing messages are saved with persistence before being handed to the
 * push service. Incoming messages, unread batches, send ACKs, created and deleted groups and added
 * users are first written through SaveWithPersistence or the CoreDataFactory classes when
 * APushConfigurator enables persistence, and then forwarded. Group results reach whichever
 * Conversation last called the manager's setListener, so a newer instance takes over those
 * callbacks from older ones.
 */
package com.zenmeren.push.conversation;

import com.zenmeren.push.APushConfigurator;
import com.zenmeren.push.IGCMIntentService;
import com.zenmeren.push.IPushServiceListener;
import com.zenmeren.push.MessageRequest;
import com.zenmeren.push.PushMessage;
import com.zenmeren.push.coredata.CoreDataFactory;
import com.zenmeren.push.coredata.ICoreConversationConversationUser;
import com.zenmeren.push.coredata.ICoreUser;
import com.zenmeren.push.persistence.SaveWithPersistence;
import com.zenmeren.push.sender.MessageACK;
import com.zenmeren.push.sender.SendDaemon;
import com.zenmeren.push.status.PushStatus;

import java.util.ArrayList;

/**
 * 
 * Clase que representa una conversacion con mensajes push.
 * Una sola clase que podemos utilizar para todo, mensajes normales - inbox y notification center y final, grupos.
 * 
 *
 */
public class Conversation implements IConversationManagerListener, IPushServiceListener
{

	/**
	 * Set from data.getGroupId() by setData; until then it keeps its initial value, and
	 * requestGroupConversationInfo sends whatever it holds.
	 */
	private String 					conversationID = "";
	private String 					groupName = "";
	private String 					errorMessage = "";
	private String 					type = "";
	/**
	 * After setData this is the same list object as data.users, so changes made through either
	 * reference are seen by both; it stays null until setData runs.
	 */
	private ArrayList<User> 		users;
	
	/**
	 * Last ConversationData given to setData; the string fields above are copies taken at that
	 * moment and are not refreshed if data changes later.
	 */
	private ConversationData data;
	
	public ConversationData getData()
	{
		return data;
	}
	public void setData(ConversationData data)
	{
		// data is stored before it is read, so a null argument leaves this.data null and then
		// throws NullPointerException at getGroupId, with the other fields unchanged.
		this.data = data;
		this.conversationID = data.getGroupId();
		this.groupName 		= data.groupName;
		this.errorMessage 	= data.errorMessage;
		this.type 			= data.type;
		this.users 			= data.users;
	}

		
	//Listener
	private IConversation listener;
	
	/*-------------------------------------------------------------------------------- */
	
	/**
	 * 
	 * Constructor
	 * Se registra como listener del PushService y del ConversationManager.
	 * 
	 */
	public Conversation()
	{
		conversationID = "";
		// Both calls go through the one manager instance, so the first Conversation also builds
		// the manager, its PushService and its handlers; the manager keeps a single listener
		// field, so only the newest Conversation gets group results.
		ConversationManager.getInstancia().pushService.setListener(this);
		ConversationManager.getInstancia().setListener(this);
		
	}
	

	public static void registerToServer(	String baseURL,
										String username,
										String password,
										String device_model,
										String device_name,
										String device_version,
										String appVersion,
										String applicationCode)
	{
		//////// Configuramos la info en el PushService.
		ConversationManager.getInstancia().pushService.setBaseURL(baseURL);
		ConversationManager.getInstancia().pushService.setUsername(username);
		ConversationManager.getInstancia().pushService.setPassword(password);
		ConversationManager.getInstancia().pushService.setDevice_model(device_model);
		ConversationManager.getInstancia().pushService.setDevice_name(device_name);
		ConversationManager.getInstancia().pushService.setDevice_version(device_version);
		ConversationManager.getInstancia().pushService.setApp_version(appVersion);
		ConversationManager.getInstancia().pushService.setAppCode(applicationCode);
		// The seven setters run before registerServer, so their values are already stored when
		// registration starts; the token passed is whatever the push service returns from
		// getDeviceToken at this point.
		ConversationManager.getInstancia().pushService.registerServer(ConversationManager.getInstancia().pushService.getDeviceToken());
	}
	public String getConversationID()
	{
		return conversationID;
	}
	
	
	/**---------------------------------------------------------------------------------------------------------------------------------------
     * 
     * Pasamos la clase para que la implemente la clase que implemente el push - GCM.
     * El IGCMIntentService es la clase definida en el proyecto para configuracion de los servicios.
     * 
     * @param gcm
     */
    public static void setGCMIntentService(IGCMIntentService gcm)
    {
    	// Goes to the shared push service, so it applies to every Conversation, since they all use
    	// the same manager.
    	ConversationManager.getInstancia().pushService.setGCMIntentService(gcm);
    	
    }
    
    /*------------------------------------------------------------------*/
	/**
	 * 
	 * @param conversation
	 */
	 public static void deleteConversation(String conversation)
	{
	    // Static; the outcome returns through the manager's groupDeleteOK or failedAtDelete to the
	    // current Conversation as conversationGroupDeletedOk or conversationDeletedFailed.
	    ConversationManager.getInstancia().deleteGroupConversation(conversation);
	}
	 
	 /*------------------------------------------------------------------*/
		/**
		 * 
		 * Pide la informacion del grupo de esta conversacion.
		 */
		 public void requestGroupConversationInfo()
		{
		    // Uses this instance's conversationID, so setData must run first for a real group to
		    // be requested.
		    ConversationManager.getInstancia().requestGroupConversation(this.conversationID);
		}
		 /*------------------------------------------------------------------*/
			/**
			 * 
			 * @param conversationId Identificador de la conversacion.
			 * @param user_id 		 Identificador del usuario
			 */
			 public void addUserToConversation(String conversationId, String user_id, Boolean isAdmin)
			{
			    // The manager takes the user id first and the group id second, so the arguments
			    // are reordered here; this instance's own conversationID is not used.
			    ConversationManager.getInstancia().addUserGroupConversation(user_id, conversationId, isAdmin);
			}
			 
			 
			 /*------------------------------------------------------------------*/
				/**
				 * 
				 * @param userName Nombre del usuario a borrar.
				 * @param conversationId 			 Identificador de la conversacion
				 */
				 public static void removeUserFromConversation(String userName, String conversationId)
				{
				    // Removes by user name, not id; the result comes back as
				    // conversationRemoveUserOk or conversationRemoveUserFailed, and neither one
				    // touches stored data.
				    ConversationManager.getInstancia().removeUserGroupConversation(userName, conversationId);
				}
	
	/*----ON FOR MESSAGES --------------------------------------------------------------------------*/
	/**
	 * 
	 * Send a mensaje directo...
	 * 
	 * 
	 * 
	 * @param mr
	 */
    public static void sendMessage(MessageRequest mr)
	{
    	//1.- Guardamos el request con persistencia.
    	MessageRequest mp = SaveWithPersistence.saveMessageRequestWithPersistence(mr, SendDaemon.MESSAGE_NOT_SENDED);
    	
    	//2.- Enviamos el request.
    	ConversationManager.getInstancia().pushService.sendMessage(mp);
	}
	 
    
    
    /**
     *
     *
     * @param str El status que nos viene dentro del mensaje, o del onActivityResult.
     */
    public void checkStatus(String str)
    {
    	// Only forwards the string; of the status callbacks below, only receivedStatus reaches the
    	// listener, while failedToReceiveStatus, finishStatusParser and failedStatusParser just
    	// print.
    	ConversationManager.getInstancia().pushService.handleStatus(str);
    }
    
	public static void handleUnreadNotification()
	{
		ConversationManager.getInstancia().pushService.handleUnreadNotification();
	}
	
	
	public static void handleSubscription(String str) 
	{
		ConversationManager.getInstancia().pushService.handleSubscription(str);
	}


	public void setListener(IConversation l)
	{
		// Single listener: a second call replaces the first. Every forwarding method checks for
		// null, so events are dropped until a listener is set.
		this.listener = l;
	}
	/**
	 * This and the next four did* callbacks only print and never reach the IConversation listener.
	 */
	public void didReceiveMessage()
	{
		System.out.println("CON didReceiveMessage");
	}
	
	public void didSentMessage()
	{
		System.out.println("CON didSentMessage");
	}
	
	public void didAddMessage()
	{
		System.out.println("CON didAddMessage");
	}
	
	public void didRemoveUser()
	{
		System.out.println("CON didRemoveUser");
	}
	public void didFinishConversation()
	{
		System.out.println("CON didFinishConversation");
	
	}
	
	
	/*------------------------------------------------------------------ */
	/**
	 * 
	 * CODIGO PARA EL MANEJO DE LA GESTION DE LOS GRUPOS.
	 * 
	 * 
	 */
	
	public void conversationCreatedFailed(String message) 
	{
		System.out.println("CON conversationCreatedFailed");
		// Passes the failure text on unchanged; nothing is stored for a failed creation.
		if(this.listener!=null)this.listener.conversationFailToCreateGroup(message);
	}

	public void pushServiceReceivePushMessage(PushMessage m) 
	{
		System.out.println("CON pushServiceReceivePushMessage ..");
		//Es un nuevo mensaje, tenemos que verificar si estamos en modo persistente antes de nada.
		m.printInfo();
		
		// The save is called before the listener is notified; with persistence off the message is
		// only forwarded.
		if(APushConfigurator.getInstancia().isUsePersistence())
		{
			//Creamos el nuevo mensaje.
			SaveWithPersistence.saveMessageWithPersistence(m);
		}
		
		if(this.listener!=null)this.listener.conversationPushServiceReceivePushMessage(m);
	
	}

	public void pushServiceReadMessage(PushMessage messageInfo) 
	{
		// Read receipts are printed only; the listener is not told and nothing is stored.
		System.out.println("CON pushServiceReadMessage");
	}

	public void failedToReceiveMessage()
	{
		System.out.println("CON failedToReceiveMessage");
		if(this.listener!=null)this.listener.conversationFailedToReceiveMessage();
	
	}

	public void registeredSuccessfullyWithServer()
	{
		System.out.println("CON registeredSuccessfullyWithServer");
		if(this.listener!=null)this.listener.conversationRegisteredSuccessfullyWithServer();
	}

	public void failedToRegisterWithServer() 
	{
		System.out.println("CON failedToRegisterWithServer");
		if(this.listener!=null)this.listener.conversationFailedToRegisterWithServer();
	
	}

	public void messageSentSuccessfully(MessageACK ack) 
	{
		System.out.println("CON messageSentSuccessfully");
		// With persistence on, the ACK is printed and stored before the listener sees it; with
		// persistence off, only the listener receives it.
		if(APushConfigurator.getInstancia().isUsePersistence())
		{
			System.out.println(ack.getMessageSent()+" "+ack.getNotificationId());
			SaveWithPersistence.saveACKWithPersistence(ack);
		}
		
		if(this.listener!=null)this.listener.conversationMessageSentSuccessfully(ack);
	
	}


	public void failedToSendMessage(MessageRequest messageRequest)
	{
		System.out.println("CON failedToSendMessage");
		// The request goes to the listener as is; nothing here changes its stored not-sent state.
		if(this.listener!=null)this.listener.conversationFailedToSendMessage(messageRequest);
	}	 
	
	
	public void receivedStatus(PushStatus status)
	{
		System.out.println("CON receivedStatus");
		if(this.listener!=null)this.listener.conversationReceivedStatus(status);
	}

	
	public void failedToReceiveStatus()
	{
		// Like failedStatusParser and failedServiceReceivedUnreadMessage, this failure never
		// reaches the listener.
		System.out.println("CON failedToReceiveStatus");
	
	}

	public void finishStatusParser(PushStatus status) 
	{
		System.out.println("CON finishStatusParser");
			
	}

	public void failedStatusParser() 
	{
		System.out.println("CON failedStatusParser");
		
	}

	
	public void pushServiceReceivedUnreadMessage(ArrayList<PushMessage> unreadMessages)
	{
		System.out.println("CON pushServiceReceivedUnreadMessage");
		
		if(APushConfigurator.getInstancia().isUsePersistence())
		{
			// Each message is saved on its own; an empty list saves nothing but is still passed to
			// the listener, and a null list throws at this loop only when persistence is on.
			for(PushMessage pm : unreadMessages)
			{
				SaveWithPersistence.saveMessageWithPersistence(pm);
			}
		}
		
		if(this.listener!=null)this.listener.conversationPushServiceReceivedUnreadMessage(unreadMessages);
	
	}


	public void failedServiceReceivedUnreadMessage() 
	{
		System.out.println("CON failedServiceReceivedUnreadMessage");
	
	}

	public void conversationGroupCreatedOk(ConversationData c)
	{
		System.out.println("CON conversationGroupCreatedOk");
		
		if(APushConfigurator.getInstancia().isUsePersistence())
		{
			// A new conversation is saved with both extra arguments null, while the delete path
			// below calls modifyConversationWithPersistence with DELETE_INVISIBLE instead.
			SaveWithPersistence.saveConversationWithPersistence(c, null, null);
		}
		
		if(this.listener!=null)this.listener.conversationGroupCreatedSuccessfully(c);
	
	}

	public void conversationGroupDeletedOk(ConversationData c)
	{
		System.out.println("CON conversationGroupDeletedOk");
		if(APushConfigurator.getInstancia().isUsePersistence())
		{
			// A deletion is recorded by modifying the stored conversation with the
			// DELETE_INVISIBLE mode rather than by a save call.
			SaveWithPersistence.modifyConversationWithPersistence(c, null, SaveWithPersistence.DELETE_INVISIBLE);
		}
		
		
		if(this.listener!=null)this.listener.conversationGroupDeletedSuccessfully(c);
	
	}
	
	public void conversationDeletedFailed(String message) 
	{
		System.out.println("CON conversationDeletedFailed");
		if(this.listener!=null)this.listener.conversationFailToDeletedGroup(message);
	}


	public void conversationAddUserOk(ConversationData c) 
	{
		System.out.println("  CON conversationAddUserOk : "+c.getGroupId()+" "+c.getGroupName());
		
		
		if(APushConfigurator.getInstancia().isUsePersistence())
		{
			try 
			{
				System.out.println("  creo conversacion : "+c.getGroupId()+" "+c.getGroupName());
				// Writes every user carried in c, not only the one just added, with a user row and
				// a conversation-user link row for each.
				ArrayList<User> users = c.getUsers();		
				
				for(User u : users)
				{
					System.out.println("añadido usuario "+u.getName()+"  Conversation.conversationAddUserOk");
					// Concrete classes come from CoreDataFactory and are built by reflection, so
					// they need an accessible no-argument constructor; otherwise the catch blocks
					// below end the loop.
					ICoreUser user = (ICoreUser) CoreDataFactory.getInstancia().getUserClass().newInstance();
					// Both ids are parsed as longs: group id "42" and user name "7" give a user
					// row (conversation 42, user 7) and a link row with the same pair. A
					// non-numeric value throws NumberFormatException, which neither catch handles,
					// so the listener call below is skipped.
					user.setConversationId(Long.parseLong(c.getGroupId()));
					user.setUserId(Long.parseLong(u.getName()));
					user.save();
					ICoreConversationConversationUser conversationUser = (ICoreConversationConversationUser) CoreDataFactory.getInstancia().getConversationConversationUserClass().newInstance();
					// The id is read back from the saved user, so the link row carries the same
					// parsed value.
					conversationUser.setUserId(user.getUserId());
					conversationUser.setConversationId(Long.parseLong(c.getGroupId()));
					conversationUser.save();
				
				}
			
			} 
			catch (InstantiationException e) 
			{
			
				// A reflection failure stops the loop at that user; users already saved stay
				// saved, and the listener below is still notified.
				e.printStackTrace();
			
			} 
			catch (IllegalAccessException e) 
			{
				
				e.printStackTrace();
			
			}
			
			
			
		}
		
		if(this.listener!=null)this.listener.conversationAddUserSuccessfully(c);
	
		
		
	}


	public void conversationAddUserFailed(String message) 
	{
		System.out.println("CON conversationAddUserFailed");
		if(this.listener!=null)this.listener.conversationFailToAddUser(message);
	}


	public void conversationRemoveUserOk(ConversationData c)
	{
		System.out.println("CON conversationRemoveUserOk");
		// Removing a user changes no stored data here; only the listener is told.
		if(this.listener!=null)this.listener.conversationRemoveUserSuccessfully(c);
	
	}

	public void conversationRemoveUserFailed(String message)
	{
		System.out.println("CON conversationRemoveUserFailed");
		if(this.listener!=null)this.listener.conversationFailToRemoveUser(message);
	
	}
	
	public void conversationRequestOk(ConversationData c) 
	{
		System.out.println("CON conversationRequestOk");
		// Request, and the update results below, are forwarded without any persistence step.
		if(this.listener!=null)this.listener.conversationRequestSuccessfully(c);
	

	}

	public void conversationRequestFailed(String message) 
	{
		System.out.println("CON conversationRequestFailed");
		if(this.listener!=null)this.listener.conversationFailToRequest(message);
	}

	
	public void conversationUpdatedOk(ConversationData c) 
	{
		System.out.println("CON conversationUpdatedOk");
		if(this.listener!=null)this.listener.conversationUpdateSuccessfully(c);
	

	}

	public void conversationUpdateFailed(String message)
	{
		System.out.println("CON conversationUpdateFailed");
		if(this.listener!=null)this.listener.conversationFailToUpdate(message);
		
	}
	/**
	 * 
	 * Métodos que nos permiten interactuar con el manager directamente sin tener qeu instancia el IConversationManagerListener
	 * 
	 */
	
	public static void requestForGroupInformation(String groupId)
    {
    	// Works like requestGroupConversationInfo but for any id; the result goes to the manager's
    	// current listener, which may not be the Conversation that asked.
    	ConversationManager.getInstancia().requestGroupConversation(groupId);
    }
	
	
	public static void createNewGroup(String groupName, ArrayList<User> users)
	{
		// The created group comes back as conversationGroupCreatedOk, which saves it when
		// persistence is on.
		ConversationManager.getInstancia().createGroupConversation(groupName, users);
	}
	
	
	/**
	 * This spelling matches IConversationManagerListener and is what the manager calls from its
	 * registeredSuccessfullyWithServer; both spellings end in
	 * conversationRegisteredSuccessfullyWithServer.
	 */
	@Override
	public void registeredSuccesfullyWithServer() 
	{
		System.out.println("CON registeredSuccesfullyWithServer");
		if(this.listener!=null)this.listener.conversationRegisteredSuccessfullyWithServer();
	
	}
	
	/**
	 * This Conversation replaced the manager as the push service's listener, so subscription
	 * results arrive here and go on as the manager would pass them (with the id "").
	 */
	public void subscribedOK()
	{
		this.conversationSubscribedOk("");
	}


	@Override
	public void failedtoSubscribe(String error) 
	{
		// Reuses the manager-path method, so a failure on either route gives the same
		// conversationFailToSubscribe event.
		this.conversationSubscribedFailed(error);
	}


	/**
	 * Unregister results are ignored here, as they are in the manager, so the listener never
	 * learns of them.
	 */
	@Override
	public void unregisteredOK()
	{
		
	}


	@Override
	public void failedtoUnregister(String error) 
	{
		
	}
	
	/**
	 * When this is triggered by subscribedOK, the id is always "".
	 */
	@Override
	public void conversationSubscribedOk(String id) 
	{
		System.out.println("CON conversationSubscribedOk");
		if(this.listener!=null)this.listener.conversationSubscribedSuccessfully(id);
	
	}
	@Override
	public void conversationSubscribedFailed(String error) 
	{
		System.out.println("CON conversationSubscribedFailed");
		if(this.listener!=null)this.listener.conversationFailToSubscribe(error);
	}
	
	
		
	
}
