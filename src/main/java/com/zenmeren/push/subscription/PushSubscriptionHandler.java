package com.zenmeren.push.subscription;

import com.zenmeren.push.APushConfigurator;
import com.zenmeren.push.PushServerAnswer;
import com.zenmeren.push.PushServerRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Subscribes this device to a conversation: the subscription id is the conversation's group id,
 * and the server then pushes the group's messages to the device's token. The URL is the base URL
 * set here plus APushConfigurator's subscriptionURL path.
 */
public class PushSubscriptionHandler extends PushServerRequest<IPushSubscriptionRequestListener> {

	private static final String SUBSCRIPTION_ID = "subscription_id";

	private String subscriptionId;
	private String token;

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
		List<NameValuePair> pairs = credentials(token);
		pairs.add(new BasicNameValuePair(SUBSCRIPTION_ID, subscriptionId));
		PushServerAnswer answer = PushServerAnswer.send(baseURL
				+ APushConfigurator.getInstancia().subscriptionURL, pairs);
		if (listener != null) {
			if (answer.isSuccess()) {
				listener.SubscribedOK(subscriptionId);
			} else {
				listener.failToSubscribe(answer.getErrorMessage());
			}
		}
	}
}
