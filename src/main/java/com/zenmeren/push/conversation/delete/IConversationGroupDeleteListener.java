package com.zenmeren.push.conversation.delete;

import com.zenmeren.push.conversation.ConversationData;

/**
 * At most one of these is called per delete request. failedAtDelete receives the reply's type value,
 * possibly null.
 */
public interface IConversationGroupDeleteListener {

	public void groupDeleteOK(ConversationData data);
	public void failedAtDelete(String message);

}
