package com.zenmeren.push.receive;

import com.zenmeren.push.APushConfigurator;
import com.zenmeren.push.PushMessage;
import com.zenmeren.push.PushServerAnswer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Fetches what the push server holds for this user and has not handed over yet: new messages
 * (type N, which the server then counts as received) and acks of the user's own messages (type A,
 * identifier = the message received). The URL is the base URL set here plus APushConfigurator's
 * pushRetrieveUnreadMessagesURL path.
 */
public class PushReceiveUnreadHandler {

	private static final String TOKEN = "token";
	private static final String APP_USER_ID = "app_user_id";
	private static final String APP_USER_PASSWORD = "app_user_password";
	private static final String XML_TAG_MESSAGE = "message";

	private IPushReceiveUnreadHandlerListener listener;
	private String baseURL;
	private String username;
	private String password;
	private String token;

	public void setListener(IPushReceiveUnreadHandlerListener listener) {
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
	 * Blocking: the HTTP call and the callbacks run on the calling thread.
	 */
	public void handleUnreadNotification() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair(TOKEN, token));
		pairs.add(new BasicNameValuePair(APP_USER_ID, username));
		pairs.add(new BasicNameValuePair(APP_USER_PASSWORD, password));
		PushServerAnswer answer = null;
		try {
			answer = PushServerAnswer.post(baseURL
					+ APushConfigurator.getInstancia().pushRetrieveUnreadMessagesURL, pairs);
			if (!answer.isSuccess()) {
				System.out.println("PushReceiveUnreadHandler: " + answer.getErrorMessage());
				answer = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (listener == null) {
			return;
		}
		if (answer == null) {
			listener.failToReceiveUnreadMessage();
			return;
		}
		// <message type=".." identifier=".." username=".." date="..">text</message>
		ArrayList<PushMessage> listaMensajes = new ArrayList<PushMessage>();
		NodeList list = answer.getElements(XML_TAG_MESSAGE);
		for (int i = 0; i < list.getLength(); i++) {
			Element element = (Element) list.item(i);
			PushMessage pushMessage = new PushMessage(element.getAttribute("identifier"), element.getTextContent(),
					element.getAttribute("username"), element.getAttribute("date"), null);
			pushMessage.setType(element.getAttribute("type"));
			listaMensajes.add(pushMessage);
			listener.didReceiveUnreadMessage(pushMessage);
		}
		listener.didReadedUnreadMessage(listaMensajes);
	}
}
