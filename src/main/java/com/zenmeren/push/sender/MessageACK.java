package com.zenmeren.push.sender;

import com.zenmeren.push.MessageRequest;

/**
 * The push server's acknowledgement of a sent message: the request sent and the id the server
 * gave the message (the identifier its recipients receive and status requests ask about).
 */
public class MessageACK {

	private MessageRequest messageSent;
	private String notificationId;

	public MessageACK(MessageRequest messageSent, String notificationId) {
		this.messageSent = messageSent;
		this.notificationId = notificationId;
	}

	public MessageRequest getMessageSent() {
		return messageSent;
	}

	public String getNotificationId() {
		return notificationId;
	}
}
