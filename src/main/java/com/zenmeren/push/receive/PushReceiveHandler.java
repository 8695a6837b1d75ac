package com.zenmeren.push.receive;

import android.os.Bundle;

import com.zenmeren.push.APushConfigurator;
import com.zenmeren.push.PushMessage;
import com.zenmeren.push.PushServerAnswer;
import com.zenmeren.push.PushServerRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Turns the payload of an incoming push (handed over by the caller's GCM receiver) into a
 * PushMessage. A new message (type N) is confirmed to the push server first, which marks it
 * received and gives its send time; acks (A) and group notices (G, S) need no server call. The URL
 * is the base URL set here plus APushConfigurator's pushReceiveURL path.
 */
public class PushReceiveHandler extends PushServerRequest<IPushReceiveHandlerListener> {

	private static final String MESSAGE_ID = "message_id";
	private static final String XML_TAG_DATE = "date";

	/**
	 * Blocking: the confirmation and the callback run on the calling thread. messageGIT is the
	 * group notice's action (a MESSAGE_TYPE STATUS_ code) and messageGId its group. The template
	 * id, URL and agglutinator of the payload have no place in a PushMessage and are not kept.
	 */
	public void handleNotification(String type, String identifier, String username, String messageTemplateId,
			String message, String messageUrl, String messageGroupAgglutinatorIdentifier, String messageGIT,
			String messageGId, Bundle customValues) {

		PushMessage pushMessage = new PushMessage(identifier, message, username,
				String.valueOf(System.currentTimeMillis() / 1000L), customValues);
		pushMessage.setType(type);
		pushMessage.setGroupID(messageGId);
		pushMessage.setGroupAction(messageGIT);

		if (PushMessage.MESSAGE_TYPE.ACK.getString().equals(type)) {
			if (listener != null) {
				listener.didReadedMessage(pushMessage);
			}
		} else if (PushMessage.MESSAGE_TYPE.GROUP.getString().equals(type)
				|| PushMessage.MESSAGE_TYPE.STATUS.getString().equals(type)) {
			if (listener != null) {
				listener.didReceiveMessage(pushMessage);
			}
		} else if (PushMessage.MESSAGE_TYPE.MESSAGE.getString().equals(type) && confirm(pushMessage)) {
			if (listener != null) {
				listener.didReceiveMessage(pushMessage);
			}
		} else if (listener != null) {
			listener.failToReceiveMessage();
		}
	}

	/**
	 * Tells the server the message arrived; its reply carries the send time, which becomes the
	 * message's date.
	 */
	private boolean confirm(PushMessage pushMessage) {
		List<NameValuePair> pairs = credentials();
		pairs.add(new BasicNameValuePair(MESSAGE_ID, pushMessage.getIdentifier()));
		PushServerAnswer answer = postForSuccess(baseURL + APushConfigurator.getInstancia().pushReceiveURL, pairs);
		if (answer == null) {
			return false;
		}
		if (answer.getText(XML_TAG_DATE) != null) {
			pushMessage.setDate(answer.getText(XML_TAG_DATE));
		}
		return true;
	}
}
