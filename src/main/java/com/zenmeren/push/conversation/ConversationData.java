package com.zenmeren.push.conversation;

import java.util.ArrayList;

/**
 * A group as the server's reply describes it (ConversationParser fills the fields). type is the
 * reply's type text, SUCCESS or an error type; errorMessage is the server's error text.
 */
public class ConversationData {

	String groupId;
	String groupName;
	String type;
	String errorMessage;
	ArrayList<User> users = new ArrayList<User>();

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public ArrayList<User> getUsers() {
		return users;
	}
}
