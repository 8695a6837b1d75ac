package com.zenmeren.push.conversation.users;

import com.zenmeren.commons.utils.HttpClientBuilderManager;
import com.zenmeren.push.APushConfigurator;
import com.zenmeren.push.conversation.ConversationData;
import com.zenmeren.push.conversation.ConversationManager;
import com.zenmeren.push.conversation.ConversationParser;
import com.zenmeren.push.conversation.IConversationParserListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.message.BasicNameValuePair;

public class ConversationRemoveUserHandler implements IConversationParserListener {
	
	private static final String GROUP_ID = "group_id";
	private static final String TOKEN = "token";
	private static final String APP_USER_ID = "app_user_id";
	private static final String APP_USER_PASSWORD = "app_user_password";
	private static final String APP_DELETE_USER = "delete_app_user_name";
	
	/**
	 * Each call replaces this with a new parser, so it refers only to the latest request.
	 */
	private ConversationParser conversationParser;
	/**
	 * Must be set before conversationRemoveUser; if it is null, outcomes are ignored.
	 */
	private IConversationRemoveUserListener listener;
	
	public ConversationRemoveUserHandler() {
		super();
	}
	
	
	public void setListener(IConversationRemoveUserListener listener) {
		this.listener = listener;
	}
	
	/**
	 * The parameter order is userID, then uuid, the reverse of the order in which the form adds
	 * them.
	 */
	public void conversationRemoveUser(String userID, String uuid) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair(TOKEN, ConversationManager
				.getInstancia().pushService.getDeviceToken()));
		pairs.add(new BasicNameValuePair(GROUP_ID, uuid));
		pairs.add(new BasicNameValuePair(APP_USER_ID, APushConfigurator
				.getInstancia().getUserId()));
		pairs.add(new BasicNameValuePair(APP_USER_PASSWORD, APushConfigurator
				.getInstancia().getPasswordMD5()));
		// The user id is sent under the key delete_app_user_name, as is, with no null check.
		pairs.add(new BasicNameValuePair(APP_DELETE_USER, userID));
		HttpClient httpClient = HttpClientBuilderManager.buildHttpClient();
		HttpPost post = new HttpPost(APushConfigurator.getInstancia()
				.getConversationRemoveUserURL());
		try {
			post.setEntity(new UrlEncodedFormEntity(pairs));
			ResponseHandler<String> handler = new BasicResponseHandler();
			// Any status of 300 or above makes BasicResponseHandler throw a
			// ClientProtocolException subtype instead of returning a body.
			String responseBody = httpClient.execute(post, handler);
			this.conversationParser = new ConversationParser(responseBody);
			this.conversationParser.setListener(this);
			this.conversationParser.parse();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// Only getMessage is passed on, not toString, so the listener gets no exception class
			// name and may receive null when the exception has no message.
			faileToParser(e.getMessage());
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			faileToParser(e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			faileToParser(e.getMessage());
		}
	}
	
	@Override
	public void finishOK(ConversationData conversation) {
		if (this.listener != null) {
			this.listener.groupRemoveUserOK(conversation);
		}
	}

	@Override
	public void faileToParser(String error) {
		if (this.listener != null) {
			this.listener.failedAtRemoveUser(error);
		}
	}
}
