package com.zenmeren.push.conversation.update;

import com.zenmeren.push.conversation.ConversationData;

/**
 * At most one of these is called per rename request. failedAtUpdate receives the reply's type value,
 * possibly null.
 */
public interface IConversationGroupUpdateListener {

	public void groupUpdatedOK(ConversationData data);
	public void failedAtUpdate(String message);

}
