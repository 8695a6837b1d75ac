package com.zenmeren.push.status;

import com.zenmeren.push.APushConfigurator;
import com.zenmeren.push.PushServerAnswer;
import com.zenmeren.push.PushServerRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Asks the push server for the delivery state of a sent message. The URL is the base URL set here
 * plus APushConfigurator.getPushStatusURL(), which is the bare path.
 */
public class PushStatusHandler extends PushServerRequest<IPushStatusHandlerListener> {

	private static final String MESSAGE_ID = "message_id";
	private static final String XML_TAG_STATUS = "status";

	/**
	 * Blocking: the HTTP call and the callbacks run on the calling thread.
	 */
	public void getStatusFromMessage(String messageIdentifier) {
		List<NameValuePair> pairs = credentials();
		pairs.add(new BasicNameValuePair(MESSAGE_ID, messageIdentifier));
		PushServerAnswer answer = postForSuccess(baseURL + APushConfigurator.getInstancia().getPushStatusURL(), pairs);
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
