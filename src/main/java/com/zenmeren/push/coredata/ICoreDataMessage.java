package com.zenmeren.push.coredata;

import java.util.Date;

/**
 * A message row of the caller's model. save and update may return whatever the caller's model
 * returns (a BaseTableObject returns its QueryResult); the library ignores it.
 */
public interface ICoreDataMessage {

	void setBody(String body);
	void setMessageId(long messageId);
	void setTimestamp(Date timestamp);
	void setReaded(boolean readed);
	void setEmisorId(long emisorId);
	Object save();
	Object update();
}
