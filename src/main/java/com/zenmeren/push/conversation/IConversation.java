/*
 * Declares the callbacks a conversation client receives from the push layer: unread, read and
 * incoming messages, server registration, group create, subscribe, delete, update and request,
 * adding and removing users, server status and its parsing, and message sending. Most operations
 * come as a success and failure pair. Success variants carry a ConversationData, PushStatus,
 * MessageACK, message list or conversation id; failures carry a message string, the failed
 * MessageRequest, or nothing.
 */
package com.zenmeren.push.conversation;

import com.zenmeren.push.MessageRequest;
import com.zenmeren.push.PushMessage;
import com.zenmeren.push.sender.MessageACK;
import com.zenmeren.push.status.PushStatus;

import java.util.ArrayList;

public interface IConversation {

	// Push Service Mensajes
	public void conversationPushServiceReceivedUnreadMessage(
			ArrayList<PushMessage> unreadMessages);

	public void conversationPushServiceReadMessage(PushMessage pushMessage);

	public void conversationPushServiceReceivePushMessage(PushMessage pushMessage);

	/**
	 * Failure counterpart of the unread-message delivery, reported as text instead of a list.
	 */
	public void conversationFailedServiceReceivedUnreadMessage(String message);

	// Registrar con el server
	public void conversationRegisteredSuccessfullyWithServer();

	/**
	 * Like the status, status-parser and receive-message failures, this one carries no detail.
	 */
	public void conversationFailedToRegisterWithServer();

	// Crear grupo
	public void conversationFailToCreateGroup(String message);

	public void conversationGroupCreatedSuccessfully(ConversationData data);

	// Subscribirse a grupo
	public void conversationSubscribedSuccessfully(String _conversationId);

	public void conversationFailToSubscribe(String message);

	// Borrar grupo
	public void conversationFailToDeletedGroup(String message);

	public void conversationGroupDeletedSuccessfully(ConversationData data);

	// Actualizar grupo
	public void conversationFailToUpdate(String message);

	public void conversationUpdateSuccessfully(ConversationData data);

	// Recibir un estado del servidor
	public void conversationFailedToReceiveStatus();

	public void conversationReceivedStatus(PushStatus status);

	// Obtener los datos básicos del grupo
	public void conversationFailToRequest(String message);

	public void conversationRequestSuccessfully(ConversationData data);

	// Añadir usuario a grupo
	public void conversationFailToAddUser(String message);

	public void conversationAddUserSuccessfully(ConversationData data);

	// Remover usuario de un grupo
	public void conversationFailToRemoveUser(String message);

	public void conversationRemoveUserSuccessfully(ConversationData data);

	// ParserEstado
	public void conversationFailedStatusParser();

	public void conversationFinishStatusParser(PushStatus status);

	// Mensajes a enviar
	public void conversationFailedToSendMessage(MessageRequest message);

	public void conversationMessageSentSuccessfully(MessageACK messageAck);

	public void conversationFailedToReceiveMessage();
}
