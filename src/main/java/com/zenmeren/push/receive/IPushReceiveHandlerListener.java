package com.zenmeren.push.receive;

import com.zenmeren.push.PushMessage;

/**
 * Exactly one of these is called per incoming push: a message (or group notice), an ack that a
 * message was received, or a failure.
 */
public interface IPushReceiveHandlerListener {

	void didReceiveMessage(PushMessage pushMessage);
	void didReadedMessage(PushMessage pushMessage);
	void failToReceiveMessage();
}
