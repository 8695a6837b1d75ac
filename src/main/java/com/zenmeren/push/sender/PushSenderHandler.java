package com.zenmeren.push.sender;

import com.zenmeren.push.APushConfigurator;
import com.zenmeren.push.MessageRequest;
import com.zenmeren.push.PushServerAnswer;
import com.zenmeren.push.PushServerRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sends a MessageRequest to the push server through the SendDaemon thread; the server's reply
 * carries the id it gave the message. The URL is the base URL set here plus APushConfigurator's
 * pushSendURL path.
 */
public class PushSenderHandler extends PushServerRequest<IPushSenderHandlerListener> {

	private static final String MESSAGE = "message";
	private static final String GROUP_ID = "group_id";
	/**
	 * Gets the recipient's position in the list, e.g. to_app_user_id_0 for the first.
	 */
	private static final String TO_APP_USER_ID = "to_app_user_id_";
	private static final String XML_TAG_NOTIFICATION_ID = "notificationId";

	private String token;
	private MessageRequest request;

	public void setToken(String token) {
		this.token = token;
	}

	public void setRequest(MessageRequest request) {
		this.request = request;
	}

	/**
	 * Returns at once: the settings of this moment go with the request to the SendDaemon thread,
	 * which posts it and calls the listener.
	 */
	public void sentMessage(final MessageRequest messageRequest) {
		final List<NameValuePair> pairs = credentials(token);
		pairs.add(new BasicNameValuePair(MESSAGE, messageRequest.getMessage()));
		if (messageRequest.getGroupId() != null) {
			pairs.add(new BasicNameValuePair(GROUP_ID, messageRequest.getGroupId()));
		}
		int indice = 0;
		for (String userId : messageRequest.getRecipients()) {
			pairs.add(new BasicNameValuePair(TO_APP_USER_ID + indice, userId));
			indice++;
		}
		final String url = baseURL + APushConfigurator.getInstancia().pushSendURL;
		final IPushSenderHandlerListener sendListener = listener;
		messageRequest.setSendStatus(SendDaemon.MESSAGE_SENDING);

		SendDaemon.getInstance().send(new Runnable() {
			@Override
			public void run() {
				PushServerAnswer answer = postForSuccess(url, pairs);
				String notificationId = answer != null ? answer.getText(XML_TAG_NOTIFICATION_ID) : null;
				messageRequest.setSendStatus(notificationId != null ? SendDaemon.MESSAGE_SENDED
						: SendDaemon.MESSAGE_NOT_SENDED);
				if (sendListener != null) {
					if (notificationId != null) {
						sendListener.receiveACK(new MessageACK(messageRequest, notificationId));
					} else {
						sendListener.failToReceiveACK(messageRequest);
					}
				}
			}
		});
	}
}
