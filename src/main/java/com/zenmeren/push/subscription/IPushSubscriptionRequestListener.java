package com.zenmeren.push.subscription;

/**
 * Exactly one of these is called per subscription request: the subscription id, or the server's
 * error text.
 */
public interface IPushSubscriptionRequestListener {

	void SubscribedOK(String mensaje);
	void failToSubscribe(String mensaje);
}
