/*
 * Callback contract for push service outcomes, mostly as pairs of success and failure methods:
 * unread messages, reading and receiving a message, unregistering, subscribing, sending, server
 * registration, status retrieval and status parsing. Failures carry no data, an error string, or
 * the failed MessageRequest.
 */
package com.zenmeren.push;

import com.zenmeren.push.sender.MessageACK;
import com.zenmeren.push.status.PushStatus;

import java.util.ArrayList;

public interface IPushServiceListener {

	void pushServiceReceivedUnreadMessage (ArrayList<PushMessage> mensajesNoLeidos);
	void failedServiceReceivedUnreadMessage();

	void pushServiceReadMessage(PushMessage pm);
	void pushServiceReceivePushMessage(PushMessage pm);

	void unregisteredOK();
	void failedtoUnregister(String _errString);

	void subscribedOK();
	void failedtoSubscribe(String _errString);

	void messageSentSuccessfully (MessageACK ma);
	void failedToSendMessage(MessageRequest _mr);

	void failedToRegisterWithServer ();
	void registeredSuccessfullyWithServer();
	
	void receivedStatus (PushStatus _ps);
	void failedToReceiveStatus();
	
	void failedToReceiveMessage ();
	
	void failedStatusParser();
	void finishStatusParser(PushStatus _ps);
}
