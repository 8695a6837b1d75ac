package com.zenmeren.push.coredata;

import java.util.Date;

/**
 * A group conversation. A deleted group stays as a row that is no longer visible.
 */
public interface ICoreConversation {

	void setConversationId(long conversationId);
	long getConversationId();
	void setCreationDate(Date creationDate);
	void setName(String name);
	void setVisible(boolean visible);
	Object save();
	Object update();
}
