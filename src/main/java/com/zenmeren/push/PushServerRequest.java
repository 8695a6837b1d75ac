package com.zenmeren.push;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * What the push handlers share: their listener, the push server's base URL and the user's
 * credentials that PushService sets, the form fields that every request starts with, and the POST
 * whose answer only counts when the server says SUCCESS.
 */
public abstract class PushServerRequest<L> {

	private static final String TOKEN = "token";
	private static final String APP_USER_ID = "app_user_id";
	private static final String APP_USER_PASSWORD = "app_user_password";

	protected L listener;
	protected String baseURL;
	protected String username;
	protected String password;

	public void setListener(L listener) {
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

	/**
	 * A new form that starts with the user's credentials.
	 */
	protected List<NameValuePair> credentials() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair(APP_USER_ID, username));
		pairs.add(new BasicNameValuePair(APP_USER_PASSWORD, password));
		return pairs;
	}

	/**
	 * A new form that starts with the device's token and the user's credentials.
	 */
	protected List<NameValuePair> credentials(String token) {
		List<NameValuePair> pairs = credentials();
		pairs.add(0, new BasicNameValuePair(TOKEN, token));
		return pairs;
	}

	/**
	 * Blocking. The answer when the server says SUCCESS; else null, after printing the server's
	 * error after this handler's name (a failed POST prints its trace).
	 */
	protected PushServerAnswer postForSuccess(String url, List<NameValuePair> pairs) {
		PushServerAnswer answer = PushServerAnswer.send(url, pairs);
		if (answer.isSuccess()) {
			return answer;
		}
		if (answer.isAnswered()) {
			System.out.println(getClass().getSimpleName() + ": " + answer.getErrorMessage());
		}
		return null;
	}
}
