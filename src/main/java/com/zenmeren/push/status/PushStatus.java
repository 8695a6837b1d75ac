package com.zenmeren.push.status;

/**
 * The delivery state of a sent message on the push server. status is a PushMessage.MESSAGE_TYPE
 * code: "SNR" (STATUS_SEND_AND_NOT_RECEIVED) while a recipient has not received it yet, "A" (ACK)
 * once every recipient has. date is the send time in seconds since the epoch, as text.
 */
public class PushStatus {

	private String identifier;
	private String status;
	private String date;

	public PushStatus(String identifier, String status, String date) {
		this.identifier = identifier;
		this.status = status;
		this.date = date;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getStatus() {
		return status;
	}
}
