package com.zenmeren.push.receive;

import com.zenmeren.push.APushConfigurator;
import com.zenmeren.push.PushMessage;
import com.zenmeren.push.PushServerAnswer;
import com.zenmeren.push.PushServerRequest;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Fetches what the push server holds for this user and has not handed over yet: new messages
 * (type N, which the server then counts as received) and acks of the user's own messages (type A,
 * identifier = the message received). The URL is the base URL set here plus APushConfigurator's
 * pushRetrieveUnreadMessagesURL path.
 */
public class PushReceiveUnreadHandler extends PushServerRequest<IPushReceiveUnreadHandlerListener> {

	private static final String XML_TAG_MESSAGE = "message";

	private String token;

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Blocking: the HTTP call and the callbacks run on the calling thread.
	 */
	public void handleUnreadNotification() {
		PushServerAnswer answer = postForSuccess(baseURL
				+ APushConfigurator.getInstancia().pushRetrieveUnreadMessagesURL, credentials(token));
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
