package com.zenmeren.push.coredata;

/**
 * Ties a message to the user who sent it.
 */
public interface ICoreMessageUser {

	void setMessageId(long messageId);
	void setUserId(long userId);
	Object save();
}
