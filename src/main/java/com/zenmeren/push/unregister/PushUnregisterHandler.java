package com.zenmeren.push.unregister;

import com.zenmeren.push.APushConfigurator;
import com.zenmeren.push.PushServerAnswer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Removes this device's token from the push server, which then sends it nothing more. The URL is
 * the base URL set here plus APushConfigurator's pushUnregisterURL path.
 */
public class PushUnregisterHandler {

	private static final String TOKEN = "token";
	private static final String APP_USER_ID = "app_user_id";
	private static final String APP_USER_PASSWORD = "app_user_password";

	private IPushUnregisterRequestListener listener;
	private String baseURL;
	private String username;
	private String password;
	private String token;

	public void setListener(IPushUnregisterRequestListener listener) {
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

	/**
	 * Blocking: the HTTP call and the callback run on the calling thread.
	 */
	public void getUnregisterProcess() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair(TOKEN, token));
		pairs.add(new BasicNameValuePair(APP_USER_ID, username));
		pairs.add(new BasicNameValuePair(APP_USER_PASSWORD, password));
		String error;
		try {
			PushServerAnswer answer = PushServerAnswer.post(baseURL
					+ APushConfigurator.getInstancia().pushUnregisterURL, pairs);
			if (answer.isSuccess()) {
				if (listener != null) {
					listener.UnregisteredOK(token);
				}
				return;
			}
			error = answer.getErrorMessage();
		} catch (IOException e) {
			e.printStackTrace();
			error = e.getMessage();
		}
		if (listener != null) {
			listener.failToUnregister(error);
		}
	}
}
