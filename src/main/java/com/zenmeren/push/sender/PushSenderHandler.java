package com.zenmeren.push.sender;

import com.zenmeren.push.APushConfigurator;
import com.zenmeren.push.MessageRequest;
import com.zenmeren.push.PushServerAnswer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sends a MessageRequest to the push server through the SendDaemon thread; the server's reply
 * carries the id it gave the message. The URL is the base URL set here plus APushConfigurator's
 * pushSendURL path.
 */
public class PushSenderHandler {

	private static final String TOKEN = "token";
	private static final String APP_USER_ID = "app_user_id";
	private static final String APP_USER_PASSWORD = "app_user_password";
	private static final String MESSAGE = "message";
	private static final String GROUP_ID = "group_id";
	/**
	 * Gets the recipient's position in the list, e.g. to_app_user_id_0 for the first.
	 */
	private static final String TO_APP_USER_ID = "to_app_user_id_";
	private static final String XML_TAG_NOTIFICATION_ID = "notificationId";

	private IPushSenderHandlerListener listener;
	private String baseURL;
	private String username;
	private String password;
	private String token;
	private MessageRequest request;

	public void setListener(IPushSenderHandlerListener listener) {
		this.listener = listener;
	}

	public void setBaseURL(String baseURL) {
		this.baseURL = baseURL;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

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
		final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair(TOKEN, token));
		pairs.add(new BasicNameValuePair(APP_USER_ID, username));
		pairs.add(new BasicNameValuePair(APP_USER_PASSWORD, password));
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
				String notificationId = null;
				try {
					PushServerAnswer answer = PushServerAnswer.post(url, pairs);
					if (answer.isSuccess()) {
						notificationId = answer.getText(XML_TAG_NOTIFICATION_ID);
					} else {
						System.out.println("PushSenderHandler: " + answer.getErrorMessage());
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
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
