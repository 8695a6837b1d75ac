package com.zenmeren.push.conversation;

/**
 * A member of a group: name is the user's id on the push server.
 */
public class User {

	private String name;
	private boolean isAdmin;

	public User(String name, boolean isAdmin) {
		this.name = name;
		this.isAdmin = isAdmin;
	}

	public String getName() {
		return name;
	}

	public boolean isAdmin() {
		return isAdmin;
	}
}
