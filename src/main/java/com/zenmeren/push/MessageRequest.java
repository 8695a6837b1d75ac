package com.zenmeren.push;

import com.zenmeren.push.sender.SendDaemon;

import java.util.ArrayList;

/**
 * A message to send, built by the caller: its text and its recipients (user ids, or a group id,
 * or both). messageDDBBId is the fake pk of its local row when persistence is on, and sendStatus
 * one of the SendDaemon MESSAGE_ codes.
 */
public class MessageRequest {

	private String message;
	private ArrayList<String> recipients = new ArrayList<String>();
	private String groupId;
	private Long messageDDBBId;
	private int sendStatus = SendDaemon.MESSAGE_NOT_SENDED;

	public MessageRequest(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public ArrayList<String> getRecipients() {
		return recipients;
	}

	public void addRecipient(String userId) {
		this.recipients.add(userId);
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public Long getMessageDDBBId() {
		return messageDDBBId;
	}

	public void setMessageDDBBId(Long messageDDBBId) {
		this.messageDDBBId = messageDDBBId;
	}

	public void setSendStatus(int sendStatus) {
		this.sendStatus = sendStatus;
	}

	/**
	 * Its local id and text, as the send logs print it.
	 */
	@Override
	public String toString() {
		return "MessageRequest " + messageDDBBId + " \"" + message + "\"";
	}
}
