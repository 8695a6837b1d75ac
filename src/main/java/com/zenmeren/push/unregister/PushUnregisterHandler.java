package com.zenmeren.push.unregister;

import com.zenmeren.push.APushConfigurator;
import com.zenmeren.push.PushServerAnswer;
import com.zenmeren.push.PushServerRequest;

/**
 * Removes this device's token from the push server, which then sends it nothing more. The URL is
 * the base URL set here plus APushConfigurator's pushUnregisterURL path.
 */
public class PushUnregisterHandler extends PushServerRequest<IPushUnregisterRequestListener> {

	private String token;

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Blocking: the HTTP call and the callback run on the calling thread.
	 */
	public void getUnregisterProcess() {
		PushServerAnswer answer = PushServerAnswer.send(baseURL
				+ APushConfigurator.getInstancia().pushUnregisterURL, credentials(token));
		if (listener != null) {
			if (answer.isSuccess()) {
				listener.UnregisteredOK(token);
			} else {
				listener.failToUnregister(answer.getErrorMessage());
			}
		}
	}
}
