package com.zenmeren.push.subscription;

import com.zenmeren.push.APushConfigurator;
import com.zenmeren.push.PushServerAnswer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Subscribes this device to a conversation: the subscription id is the conversation's group id,
 * and the server then pushes the group's messages to the device's token. The URL is the base URL
 * set here plus APushConfigurator's subscriptionURL path.
 */
public class PushSubscriptionHandler {

	private static final String TOKEN = "token";
	private static final String APP_USER_ID = "app_user_id";
	private static final String APP_USER_PASSWORD = "app_user_password";
	private static final String SUBSCRIPTION_ID = "subscription_id";

	private IPushSubscriptionRequestListener listener;
	private String baseURL;
	private String username;
	private String password;
	private String subscriptionId;
	private String token;

	public void setListener(IPushSubscriptionRequestListener listener) {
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

	public void setSubscriptionId(String subscriptionId) {
		this.subscriptionId = subscriptionId;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Blocking: the HTTP call and the callback run on the calling thread.
	 */
	public void getSubscription() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair(TOKEN, token));
		pairs.add(new BasicNameValuePair(APP_USER_ID, username));
		pairs.add(new BasicNameValuePair(APP_USER_PASSWORD, password));
		pairs.add(new BasicNameValuePair(SUBSCRIPTION_ID, subscriptionId));
		String error;
		try {
			PushServerAnswer answer = PushServerAnswer.post(baseURL
					+ APushConfigurator.getInstancia().subscriptionURL, pairs);
			if (answer.isSuccess()) {
				if (listener != null) {
					listener.SubscribedOK(subscriptionId);
				}
				return;
			}
			error = answer.getErrorMessage();
		} catch (IOException e) {
			e.printStackTrace();
			error = e.getMessage();
		}
		if (listener != null) {
			listener.failToSubscribe(error);
		}
	}
}
