package com.zenmeren.push.conversation.request;

import com.zenmeren.push.conversation.ConversationData;

/**
 * At most one of these is called per group information request. failedAtRequest receives the reply's type value,
 * possibly null.
 */
public interface IConversationRequestListener {

	public void groupRequestOK(ConversationData data);
	public void failedAtRequest(String message);

}
