package com.zenmeren.push.status;

import com.zenmeren.push.APushConfigurator;
import com.zenmeren.push.PushServerAnswer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Asks the push server for the delivery state of a sent message. The URL is the base URL set here
 * plus APushConfigurator.getPushStatusURL(), which is the bare path.
 */
public class PushStatusHandler {

	private static final String APP_USER_ID = "app_user_id";
	private static final String APP_USER_PASSWORD = "app_user_password";
	private static final String MESSAGE_ID = "message_id";
	private static final String XML_TAG_STATUS = "status";

	private IPushStatusHandlerListener listener;
	private String baseURL;
	private String username;
	private String password;

	public void setListener(IPushStatusHandlerListener listener) {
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
	 * Blocking: the HTTP call and the callbacks run on the calling thread.
	 */
	public void getStatusFromMessage(String messageIdentifier) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair(APP_USER_ID, username));
		pairs.add(new BasicNameValuePair(APP_USER_PASSWORD, password));
		pairs.add(new BasicNameValuePair(MESSAGE_ID, messageIdentifier));
		PushServerAnswer answer = null;
		try {
			answer = PushServerAnswer.post(baseURL + APushConfigurator.getInstancia().getPushStatusURL(), pairs);
			if (!answer.isSuccess()) {
				System.out.println("PushStatusHandler: " + answer.getErrorMessage());
				answer = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (listener == null) {
			return;
		}
		if (answer == null) {
			listener.failedToReceiveStatus();
			return;
		}
		// <status identifier=".." code=".." date=".."/>
		NodeList list = answer.getElements(XML_TAG_STATUS);
		Element element = list.getLength() > 0 ? (Element) list.item(0) : null;
		if (element == null || element.getAttribute("code").length() == 0) {
			listener.failedStatusParser();
			return;
		}
		PushStatus status = new PushStatus(element.getAttribute("identifier"), element.getAttribute("code"),
				element.getAttribute("date"));
		listener.finishStatusParser(status);
		listener.didReceiveStatus(status);
	}
}
