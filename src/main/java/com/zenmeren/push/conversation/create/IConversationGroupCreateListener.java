/*
 * Receives the outcome of ConversationCreateHandler.conversationCreation: group data, or a failure
 * message.
 */
package com.zenmeren.push.conversation.create;

import com.zenmeren.push.conversation.ConversationData;

public interface IConversationGroupCreateListener {

	public void groupCreatedOK(ConversationData data);
	public void failedAtCreation(String message);
	
}
