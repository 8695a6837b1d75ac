package com.zenmeren.push;

/**
 * Success hands over the token; failure carries no detail.
 */
public interface IGCMIntentServiceListener {

	/**
	 * The method will be called when the device is successfully registered
	 * */
	void receivedToken (String _token);
	
	/**
	 * This method will be called when no token can be obtained
	 * */
	void failToReceivedToken();
}
