package com.zenmeren.push.conversation.users;

import com.zenmeren.push.conversation.ConversationData;

/**
 * At most one of these is called per remove user request. failedAtRemoveUser receives the reply's type value,
 * possibly null.
 */
public interface IConversationRemoveUserListener {

	public void groupRemoveUserOK(ConversationData data);
	public void failedAtRemoveUser(String message);

}
