/*
 * Shared hub, built lazily by getInstancia, that owns one PushService and six group handlers
 * (create, delete, add user, remove user, request, update). The constructor makes the manager the
 * listener of each of them. Public group methods pass straight to the matching handler, and the
 * handlers' success and failure callbacks are renamed and relayed to one
 * IConversationManagerListener. From the push service it relays only registration and subscription
 * results; most other push callbacks have empty bodies. A Conversation registers itself both as
 * this manager's listener and with the push service.
 */
package com.zenmeren.push.conversation;

import com.zenmeren.push.IPushServiceListener;
import com.zenmeren.push.MessageRequest;
import com.zenmeren.push.PushMessage;
import com.zenmeren.push.PushService;
import com.zenmeren.push.conversation.create.ConversationCreateHandler;
import com.zenmeren.push.conversation.create.IConversationGroupCreateListener;
import com.zenmeren.push.conversation.delete.ConversationDeleteHandler;
import com.zenmeren.push.conversation.delete.IConversationGroupDeleteListener;
import com.zenmeren.push.conversation.request.ConversationRequestHandler;
import com.zenmeren.push.conversation.request.IConversationRequestListener;
import com.zenmeren.push.conversation.update.ConversationUpdateHandler;
import com.zenmeren.push.conversation.update.IConversationGroupUpdateListener;
import com.zenmeren.push.conversation.users.ConversationAddUserHandler;
import com.zenmeren.push.conversation.users.ConversationRemoveUserHandler;
import com.zenmeren.push.conversation.users.IConversationAddUserListener;
import com.zenmeren.push.conversation.users.IConversationRemoveUserListener;
import com.zenmeren.push.sender.MessageACK;
import com.zenmeren.push.status.PushStatus;

import java.util.ArrayList;

/**
 * Implements the push listener plus one listener interface per handler, so every handler result
 * passes through this class before it reaches the single listener.
 */
public class ConversationManager  implements IPushServiceListener, IConversationGroupUpdateListener, IConversationRemoveUserListener, IConversationAddUserListener, IConversationGroupCreateListener, IConversationGroupDeleteListener, IConversationRequestListener
{

	

	/**
	 * Public and created by a field initializer, so it exists before the constructor body
	 * registers the manager with it; Conversation reaches the push service directly through this
	 * field.
	 */
	public PushService pushService = new PushService() ;

	
	/**
	 * One handler per group operation; each is created once in the constructor and never replaced.
	 */
	private ConversationCreateHandler 		conversationCreateHandler; 
	private ConversationDeleteHandler 		conversationDeleteHandler;
	private ConversationAddUserHandler 		conversationAddUserHandler;
	private ConversationRemoveUserHandler 	conversationRemoveUserHandler;
	private ConversationRequestHandler		conversationRequestHandler;
	private ConversationUpdateHandler 		conversationUpdateHandler;
	
	/**
	 * Only read and written through its getter and setter; no other method here uses it.
	 */
	private String conversationId;
	
	//Listener
	public IConversationManagerListener 			listener;
	
	/**
	 * Lazily created singleton; getInstancia is the only way to obtain it because the constructor
	 * is private.
	 */
	private static ConversationManager instancia;
	/*-------------------------------------------------------------------------------- */
	        
	   /** 
	    * Devuelve la instancia unica del manager, creandola si no existe.
	    * 
	    * El constructor crea los objetos interesados para el retorno de informacion tanto de exito como de 
	    * fallo, para asi poder unirlos todos de forma uniforme en el conversationManager, dandole al
	    * usuario de la API un solo listener para todas las operaciones posibles por encima del PushService
	    */
		public static ConversationManager getInstancia()
		{
			// The first call builds the manager, with its PushService and handlers; every later
			// call returns that same object.
			if(instancia==null)instancia = new ConversationManager();
			return instancia;
		}
		
		private ConversationManager()
		{
			// This makes the manager the push service's first listener; a Conversation constructed
			// later registers itself with the same service.
			pushService.setListener(this);
			
			conversationCreateHandler 		= new ConversationCreateHandler();
			// Each handler gets the manager as listener right after it is created, so a handler
			// result such as groupCreatedOK arrives here before it reaches the Conversation.
			conversationCreateHandler.setListener(this);
			
			conversationDeleteHandler 		= new ConversationDeleteHandler();
			conversationDeleteHandler.setListener(this);
			
			conversationAddUserHandler		= new ConversationAddUserHandler();
			conversationAddUserHandler.setListener(this);
			
			conversationRemoveUserHandler	= new ConversationRemoveUserHandler();
			conversationRemoveUserHandler.setListener(this);
			
			conversationRequestHandler 		= new ConversationRequestHandler();
			conversationRequestHandler.setListener(this);
			
			conversationUpdateHandler 		= new ConversationUpdateHandler();
			conversationUpdateHandler.setListener(this);
		}

		
		/*-------------------------------------------------------------------------------- */
		    
		    /**
		     * 
		     * CODIGO PARA EL MANEJO DE LA GESTION DE LOS GRUPOS.
		     * 
		     * 
		     */
		
		    
		 
		
			/*------------------------------------------------------------------*/
			/**
			 * 
			 * @param newName nuevo nombre de grupo
			 * @param groupId Id del grupo
			 */
			public void UpdateGroupConversation(String newName, String groupId)
			{
				// The only route to the update handler; the new name comes before the group id,
				// and results return as groupUpdatedOK or failedAtUpdate.
				conversationUpdateHandler.conversationUpdate(newName, groupId);
			}
		
			/*------------------------------------------------------------------*/
			/**
			 * 
			 * @param groupId
			 */
			public void addUserGroupConversation(String userId, String groupId, Boolean isAdmin)
			{
				// User id comes before group id; isAdmin is passed through unchanged, even when it
				// is a null Boolean.
				conversationAddUserHandler.conversationAddUser(userId,groupId, isAdmin);
			}
		    
			/*------------------------------------------------------------------*/
			/**
			 * 
			 * @param userName 	Nombre de usuario que se va a borrar.
			 * @param groupId 	Id del grupo donde vamos a borrar el usuario.
			 */
			public void removeUserGroupConversation(String userName, String groupId)
			{
				// Removal is by user name; results return as groupRemoveUserOK or
				// failedAtRemoveUser.
				conversationRemoveUserHandler.conversationRemoveUser(userName, groupId);
			}
			
			
		    /*------------------------------------------------------------------*/
			/**
			 * 
			 * @param groupId
			 */
			public void requestGroupConversation(String groupId)
			{
				conversationRequestHandler.conversationRequest(groupId);
			}
			
			
		    /*------------------------------------------------------------------*/
			/**
			 * 
			 * @param groupName
			 * @param users
			 */
			public void createGroupConversation(String groupName, ArrayList<User> users)
			{
				// The users list is handed over as given; the resulting ConversationData comes
				// back through groupCreatedOK.
				conversationCreateHandler.conversationCreation(groupName,users);
			}
		    
		    
			/*------------------------------------------------------------------*/
			/**
			 * 
			 * @param id
			 */
			public void deleteGroupConversation(String id)
			{
				// Results come back as groupDeleteOK or failedAtDelete.
				conversationDeleteHandler.conversationDelete(id);
			}
			
			public String getConversationId()
			{
				return this.conversationId;
			}
		
			public void setConversationId(String id)
			{
				this.conversationId = id;
			}
			
			/*------------------------------------------------------------------*/	    
		    
			   /**---------------------------------------------------------------------------------------------------------------------------------------
		     * IMPLEMENTACION DE TODOS LOS LISTENERS EN UNO SOLO PARA CONSOLIDAR LA INFORMACIÓN Y
		     * PASARSELA AL LISTENER GLOBAL.
		     * 
		     */
		    /*------------------------------------------------------------------*/	    
			
			
		    /*------------------------------------------------------------------*/	
			public void pushServiceReceivePushMessage(PushMessage m)
			{
				
			}
			
		    /*------------------------------------------------------------------*/	
			public void pushServiceReadMessage(PushMessage messageInfo) 
			{
				
			}
			
			
		    /*------------------------------------------------------------------*/	
			public void failedToReceiveMessage()
			{
				
			}
			
		    /*------------------------------------------------------------------*/	
			public void registeredSuccessfullyWithServer() 
			{
				// Of the push service callbacks, only this one, failedToSendMessage, subscribedOK
				// and failedtoSubscribe do anything; the rest drop their events whenever the
				// manager is still the push service's listener.
				System.out.println("CON: registeredSuccessfullyWithServer ");
				// Calls the listener method spelled registeredSuccesfullyWithServer, which
				// Conversation forwards as conversationRegisteredSuccessfullyWithServer.
				if(this.listener!=null)listener.registeredSuccesfullyWithServer();
			}
			
		    /*------------------------------------------------------------------*/	
			public void failedToRegisterWithServer() 
			{
				
			}
			
		    /*------------------------------------------------------------------*/	
			public void messageSentSuccessfully(MessageACK ack) 
			{
			
			}
			
		    /*------------------------------------------------------------------*/	
			public void failedToSendMessage(MessageRequest  messageRequest)
			{
				// Only logs the stored id of the failed request and does not notify the listener;
				// a null messageRequest throws here.
				System.out.println("CON MAN failedToSendMessage "+messageRequest.getMessageDDBBId());
			}
			
		    /*------------------------------------------------------------------*/	
			public void receivedStatus(PushStatus status)
			{
				
			}
			
		    /*------------------------------------------------------------------*/	
			public void failedToReceiveStatus() 
			{
				
			}
			
		    /*------------------------------------------------------------------*/	
			public void finishStatusParser(PushStatus status) 
			{
				
			}
			
		    /*------------------------------------------------------------------*/	
			public void failedStatusParser() 
			{
				
			}
			
		    /*------------------------------------------------------------------*/	
			public void pushServiceReceivedUnreadMessage(ArrayList<PushMessage> unreadMessages)
			{
				
			}
			
			public void failedServiceReceivedUnreadMessage() 
			{
				
			}
		
			/*------------------------------------------------------------------*/
			
			
			/**
			 * 
			 * LO QUE RETORNAN LOS LISTENERS DE LAS OPERACIONES LOS HACEMOS LLEGAR DIRECTAMENTE AL CONVERSATION LISTENER.
			 * 
			 * 
			 * 
			 */
		
		/**
		 * 
		 *@param data Datos del grupo.
		 */
		public void groupCreatedOK(ConversationData data) 
		{
			// Passes the handler's ConversationData on unchanged; Conversation saves it when
			// persistence is on.
			if(this.listener!=null)listener.conversationGroupCreatedOk(data);		
		}
		
		public void failedAtCreation(String message)
		{
			// The failure text goes on unchanged as conversationCreatedFailed.
			if(this.listener!=null)listener.conversationCreatedFailed(message);
		}
		
		/*------------------------------------------------------------------*/
		/**
		 * 
		 * @param l
		 */
		public void setListener(IConversationManagerListener l)
		{
			// Replaces any earlier listener; the field is also public and can be assigned
			// directly. Every relay checks for null, so handler results are dropped until a
			// listener is set.
			this.listener = l;
		}

		/**
		 * 
		 *@param message El error.
		 */
		public void failedAtDelete(String message)
		{
			System.out.println("CON: failedAtDelete ");
			// Relayed as conversationDeletedFailed with the handler's message unchanged.
			if(this.listener!=null)listener.conversationDeletedFailed(message);	
		}

		
		/**
		 * 
		 *@param data Datos del grupo.
		 */
		public void groupDeleteOK(ConversationData data)
		{
			System.out.println("CON: deletedOK ");
			// Conversation records this deletion by modifying the stored conversation rather than
			// removing it.
			if(this.listener!=null)listener.conversationGroupDeletedOk(data);	
		}
		
		public void groupAddUserOK(ConversationData data) 
		{
			System.out.println("CON: groupAddUserOK ");
			// When persistence is on, Conversation's receiver parses the group id and each user
			// name in data as longs before notifying its own listener.
			if(this.listener!=null)listener.conversationAddUserOk(data);
		}
		
		
		/**
		 * 
		 *@param message El error.
		 */
		public void failedAtAddUser(String message) 
		{
			System.out.println("CON: failedAtAddUser ");
			// The message is relayed unchanged as conversationAddUserFailed.
			if(this.listener!=null)listener.conversationAddUserFailed(message);
		}
		
		
		public void groupRemoveUserOK(ConversationData data) 
		{
			System.out.println("CON: groupRemoveUserOK ");
			// Remove results have no persistence step on either side; they are only relayed.
			if(this.listener!=null)listener.conversationRemoveUserOk(data);
		}

		public void failedAtRemoveUser(String message)
		{
			System.out.println("CON: failedAtRemoveUser ");
			if(this.listener!=null)listener.conversationRemoveUserFailed(message);
		}
		
		public void groupRequestOK(ConversationData data) 
		{
			System.out.println("CON: groupRequestOK ");
			// Relayed as conversationRequestOk; nothing is stored for a request.
			if(this.listener!=null)listener.conversationRequestOk(data);
		}

		
		public void failedAtRequest(String message) 
		{
			System.out.println("CON: failedAtRequest ");
			if(this.listener!=null)listener.conversationRequestFailed(message);
		}

		@Override
		public void groupUpdatedOK(ConversationData data) 
		{
			System.out.println("CON: groupUpdatedOK ");
			// Relayed as conversationUpdatedOk; nothing is stored for an update.
			if(this.listener!=null)listener.conversationUpdatedOk(data);
		}


		@Override
		public void failedAtUpdate(String message) 
		{
			System.out.println("CON: failedAtRequest ");
			if(this.listener!=null)listener.conversationUpdateFailed(message);
		}
		
		
		public void subscribedOK()
		{
			System.out.println("CON: subscribedOK ");
			// The push service supplies no id with this callback, so the literal "" is passed on
			// as the id.
			if(this.listener!=null)listener.conversationSubscribedOk("");
		}


		@Override
		public void failedtoSubscribe(String error)
		{
			System.out.println("CON: failedtoSubscribe ");
			// The error text goes on unchanged as conversationSubscribedFailed.
			if(this.listener!=null)listener.conversationSubscribedFailed(error);
		}

		
		/**
		 * Unregister callbacks do nothing here or in Conversation, so no listener hears of them.
		 */
		public void unregisteredOK()
		{
			
		}


		@Override
		public void failedtoUnregister(String error) 
		{
			
		}


		
}
