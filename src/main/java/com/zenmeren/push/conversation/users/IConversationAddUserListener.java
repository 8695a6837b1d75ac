package com.zenmeren.push.conversation.users;

import com.zenmeren.push.conversation.ConversationData;

/**
 * At most one of these is called per add user request. failedAtAddUser receives the reply's type value,
 * possibly null.
 */
public interface IConversationAddUserListener {

	public void groupAddUserOK(ConversationData data);
	public void failedAtAddUser(String message);

}
