package com.zenmeren.push.sender;

import com.zenmeren.push.MessageRequest;

/**
 * Exactly one of these is called per message sent, on the SendDaemon thread.
 */
public interface IPushSenderHandlerListener {

	void receiveACK(MessageACK messageACK);
	void failToReceiveACK(MessageRequest messageRequest);
}
