package com.zenmeren.push.persistence;

import com.zenmeren.push.APushConfigurator;
import com.zenmeren.push.MessageRequest;
import com.zenmeren.push.PushMessage;
import com.zenmeren.push.conversation.ConversationData;
import com.zenmeren.push.conversation.User;
import com.zenmeren.push.coredata.CoreDataFactory;
import com.zenmeren.push.coredata.ICoreConversation;
import com.zenmeren.push.coredata.ICoreConversationConversationUser;
import com.zenmeren.push.coredata.ICoreDataMessage;
import com.zenmeren.push.coredata.ICoreMessageUser;
import com.zenmeren.push.coredata.ICoreUser;
import com.zenmeren.push.sender.MessageACK;

import java.util.ArrayList;
import java.util.Date;

/**
 * Stores messages, acks and conversations in the caller's model: rows are created from the
 * CoreDataFactory classes and found again through the APushConfigurator tables by their fake pk
 * (message id, group id). With persistence off nothing is stored. Ids from the server must be
 * decimal longs; a NumberFormatException is not caught.
 */
public class SaveWithPersistence {

	/**
	 * modifyConversationWithPersistence: the group was deleted; its row stays, no longer visible.
	 */
	public static final int DELETE_INVISIBLE = 1;

	private static long lastLocalId;

	private static boolean isUsePersistence() {
		return APushConfigurator.getInstancia().isUsePersistence();
	}

	/**
	 * A message not sent yet has no server id: its row gets a negative local id, kept in the
	 * request as messageDDBBId until the ack brings the server's id.
	 */
	private static synchronized long nextLocalId() {
		lastLocalId = Math.min(lastLocalId - 1, -System.currentTimeMillis());
		return lastLocalId;
	}

	/**
	 * Gives the request its send status and, with persistence on, stores it as an own message
	 * (sender = this user). Returns the request, to be sent.
	 */
	public static MessageRequest saveMessageRequestWithPersistence(MessageRequest request, int sendStatus) {
		request.setSendStatus(sendStatus);
		if (!isUsePersistence()) {
			return request;
		}
		try {
			long localId = nextLocalId();
			ICoreDataMessage messageData = (ICoreDataMessage) CoreDataFactory.getInstancia().getMessageClass()
					.newInstance();
			messageData.setMessageId(localId);
			messageData.setBody(request.getMessage());
			messageData.setTimestamp(new Date());
			messageData.setReaded(false);
			messageData.setEmisorId(Long.parseLong(APushConfigurator.getInstancia().getUserId()));
			messageData.save();
			request.setMessageDDBBId(localId);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * The sent message's row takes the id the server gave it.
	 */
	public static void saveACKWithPersistence(MessageACK ack) {
		if (!isUsePersistence() || ack.getMessageSent().getMessageDDBBId() == null) {
			return;
		}
		ICoreDataMessage messageData = (ICoreDataMessage) APushConfigurator.getInstancia().getMessageTable()
				.findOneByFakePk(ack.getMessageSent().getMessageDDBBId());
		if (messageData != null) {
			messageData.setMessageId(Long.parseLong(ack.getNotificationId()));
			messageData.update();
		}
	}

	/**
	 * A new message (type N) is stored unread with its sender, unless a row with its id exists
	 * already; an ack (type A) marks the acknowledged message's row as read. Other types are not
	 * stored.
	 */
	public static void saveMessageWithPersistence(PushMessage pushMessage) {
		if (!isUsePersistence()) {
			return;
		}
		long messageId = Long.parseLong(pushMessage.getIdentifier());
		ICoreDataMessage stored = (ICoreDataMessage) APushConfigurator.getInstancia().getMessageTable()
				.findOneByFakePk(messageId);
		if (PushMessage.MESSAGE_TYPE.ACK.getString().equals(pushMessage.getType())) {
			if (stored != null) {
				stored.setReaded(true);
				stored.update();
			}
			return;
		}
		if (!PushMessage.MESSAGE_TYPE.MESSAGE.getString().equals(pushMessage.getType()) || stored != null) {
			return;
		}
		try {
			ICoreDataMessage messageData = (ICoreDataMessage) CoreDataFactory.getInstancia().getMessageClass()
					.newInstance();
			messageData.setBody(pushMessage.getMessage());
			messageData.setMessageId(messageId);
			messageData.setTimestamp(new Date(Long.parseLong(pushMessage.getDate()) * 1000L));
			messageData.setReaded(false);
			ICoreMessageUser messageUserData = (ICoreMessageUser) CoreDataFactory.getInstancia()
					.getMessageUserClass().newInstance();
			messageUserData.setMessageId(messageId);
			if (pushMessage.getUsername() != null) {
				messageData.setEmisorId(Long.parseLong(pushMessage.getUsername()));
				messageUserData.setUserId(Long.parseLong(pushMessage.getUsername()));
			}
			messageData.save();
			messageUserData.save();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the group, each of its users and their links to it. users and creationDate may be
	 * null: the group's own users and the present time are taken then.
	 */
	public static void saveConversationWithPersistence(ConversationData data, ArrayList<User> users,
			Date creationDate) {
		if (!isUsePersistence()) {
			return;
		}
		long groupId = Long.parseLong(data.getGroupId());
		try {
			ICoreConversation conversation = (ICoreConversation) CoreDataFactory.getInstancia()
					.getConversationClass().newInstance();
			conversation.setConversationId(groupId);
			conversation.setCreationDate(creationDate != null ? creationDate : new Date());
			conversation.setName(data.getGroupName());
			conversation.setVisible(true);
			conversation.save();
			for (User u : users != null ? users : data.getUsers()) {
				ICoreUser user = (ICoreUser) CoreDataFactory.getInstancia().getUserClass().newInstance();
				user.setConversationId(groupId);
				user.setUserId(Long.parseLong(u.getName()));
				user.save();
				ICoreConversationConversationUser conversationUser = (ICoreConversationConversationUser) CoreDataFactory
						.getInstancia().getConversationConversationUserClass().newInstance();
				conversationUser.setUserId(user.getUserId());
				conversationUser.setConversationId(groupId);
				conversationUser.save();
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Changes the stored group: groupName, when not null, becomes its name; DELETE_INVISIBLE hides
	 * it. Nothing happens when the group is not stored.
	 */
	public static void modifyConversationWithPersistence(ConversationData data, String groupName, int modification) {
		if (!isUsePersistence()) {
			return;
		}
		ICoreConversation conversation = (ICoreConversation) APushConfigurator.getInstancia().getConversationTable()
				.findOneByFakePk(Long.parseLong(data.getGroupId()));
		if (conversation == null) {
			return;
		}
		if (groupName != null) {
			conversation.setName(groupName);
		}
		if (modification == DELETE_INVISIBLE) {
			conversation.setVisible(false);
		}
		conversation.update();
	}
}
