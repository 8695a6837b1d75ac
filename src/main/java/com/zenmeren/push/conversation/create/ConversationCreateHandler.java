/*
 * Creates a conversation group on the push server and reports the outcome to an
 * IConversationGroupCreateListener. conversationCreation posts a form holding the configured
 * token, user id, password hash and group name, plus one indexed id and admin pair per member. It
 * then hands the response body to a ConversationParser with itself as parser listener, so the
 * result returns through finishOK or faileToParser, which also receives encoding and network
 * failures. When persistence is enabled, finishOK builds core-data user, conversation and
 * membership objects from the parsed group before reporting success. Credentials and URLs come
 * from the APushConfigurator singleton, and the listener must be set first or results are dropped.
 */
package com.zenmeren.push.conversation.create;

import com.zenmeren.commons.utils.HttpClientBuilderManager;
import com.zenmeren.push.APushConfigurator;
import com.zenmeren.push.conversation.ConversationData;
import com.zenmeren.push.conversation.ConversationParser;
import com.zenmeren.push.conversation.IConversationParserListener;
import com.zenmeren.push.conversation.User;
import com.zenmeren.push.coredata.CoreDataFactory;
import com.zenmeren.push.coredata.CoreDataRetriever;
import com.zenmeren.push.coredata.ICoreConversation;
import com.zenmeren.push.coredata.ICoreConversationConversationUser;
import com.zenmeren.push.coredata.ICoreUser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.message.BasicNameValuePair;

public class ConversationCreateHandler implements IConversationParserListener {

	private static final String TOKEN = "token";
	private static final String APP_USER_PASSWORD = "app_user_password";
	private static final String APP_USER_ID = "app_user_id";
	private static final String GROUP_NAME = "group_name";
	private static final String NEW_APP_USER_ADMIN = "new_app_user_administrator_";
	private static final String NEW_APP_USER_ID = "new_app_user_id_";

	private IConversationGroupCreateListener listener;

	private ConversationParser conversationParser;

	public void setListener(IConversationGroupCreateListener listener) {
		this.listener = listener;
	}

	/**
	 * Blocking: the HTTP call and the parse run on the calling thread, and any callback happens
	 * before this returns. Encoding and network errors are printed and reported through
	 * failedAtCreation. BasicResponseHandler also throws for status codes of 300 and above,
	 * which is reported the same way.
	 */
	public void conversationCreation(String name, ArrayList<User> users) {

		List<NameValuePair> list = new ArrayList<NameValuePair>();

		list.add(new BasicNameValuePair(TOKEN, APushConfigurator.getInstancia().getToken()));
		list.add(new BasicNameValuePair(GROUP_NAME, name));
		list.add(new BasicNameValuePair(APP_USER_ID, APushConfigurator.getInstancia().getUserId()));
		list.add(new BasicNameValuePair(APP_USER_PASSWORD, APushConfigurator.getInstancia()
				.getPasswordMD5()));

		// Members become numbered fields: for members A (admin) and B, this adds
		// new_app_user_id_0=A, new_app_user_administrator_0=true, new_app_user_id_1=B and
		// new_app_user_administrator_1=false.
		int indice = 0;
		for (User u : users) {
			list.add(new BasicNameValuePair(NEW_APP_USER_ID + indice, u.getName()));
			list.add(new BasicNameValuePair(NEW_APP_USER_ADMIN + indice, String.valueOf(u.isAdmin())));
			indice++;
		}

		HttpClient client = HttpClientBuilderManager.buildHttpClient();

		HttpPost post = new HttpPost(APushConfigurator.getInstancia().getConversationCreateURL());
		try {
			post.setEntity(new UrlEncodedFormEntity(list));

			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			// A status of 300 or above surfaces as an HttpResponseException, which the
			// ClientProtocolException branch below catches.
			String responseBody = client.execute(post, responseHandler);
			// A fresh parser per call; parse calls finishOK or faileToParser synchronously, before
			// this try block ends.
			conversationParser = new ConversationParser(responseBody);
			conversationParser.setListener(this);
			conversationParser.parse();

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// The exception message passed on may be null.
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
	public void faileToParser(String message) {
		if (listener != null) {
			listener.failedAtCreation(message);
		}
	}

	@Override
	public void finishOK(ConversationData conversationData) {
		
		if ( this.listener != null) {
			
			if ( APushConfigurator.getInstancia().isUsePersistence()) {
				
				CoreDataRetriever userTable = APushConfigurator.getInstancia().getUserTable();
				
				try {
					
					// A non-numeric or null user id or group id throws NumberFormatException here
					// or below. It is not caught in this method, in the parser or in
					// conversationCreation, so it reaches the caller and groupCreatedOK is not
					// called.
					long me = Long.parseLong(APushConfigurator.getInstancia().getUserId());

					
					// A new user object is built only when this lookup returns null.
					if ( userTable.findOneByFakePk(me) == null ) {
						ICoreUser user = null; 
						
						// If any instantiation below throws, the remaining objects are skipped,
						// the error is printed, and success is still reported after the
						// persistence block.
						user = (ICoreUser) CoreDataFactory.getInstancia().getUserClass().newInstance();
						user.setConversationId(Long.parseLong(conversationData.getGroupId()));
						user.setUserId(me);
					} 
					
					ICoreConversation conversation = null;
					
					conversation = (ICoreConversation) CoreDataFactory.getInstancia().getConversationClass().newInstance();
					conversation.setConversationId(Long.parseLong(conversationData.getGroupId()));
					conversation.setCreationDate(new Date());
					conversation.setName(conversationData.getGroupName());
					
					ICoreConversationConversationUser conversationUser = null;
					
					conversationUser = (ICoreConversationConversationUser) CoreDataFactory.getInstancia().getConversationConversationUserClass().newInstance();
					// Links the new conversation's id to the current user's id.
					conversationUser.setConversationId(conversation.getConversationId());
					conversationUser.setUserId(Long.parseLong(APushConfigurator.getInstancia().getUserId()));
					
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				
				
			}
			
			
			// Runs whether or not persistence was enabled or succeeded, as long as no runtime
			// exception escaped above.
			listener.groupCreatedOK(conversationData);
		}
	}
}
