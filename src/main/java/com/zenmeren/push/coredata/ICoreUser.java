package com.zenmeren.push.coredata;

/**
 * A user of a conversation.
 */
public interface ICoreUser {

	void setConversationId(long conversationId);
	void setUserId(long userId);
	long getUserId();
	Object save();
}
