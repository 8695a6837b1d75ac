package com.zenmeren.push.coredata;

/**
 * Ties a user to a conversation.
 */
public interface ICoreConversationConversationUser {

	void setUserId(long userId);
	void setConversationId(long conversationId);
	Object save();
}
