// Stand-in for the Parse SDK's ParseInstallation: one installation per process, given an id on first use; saving it sends nothing.
package com.parse;

import java.util.UUID;

public class ParseInstallation {

	private static ParseInstallation current;

	private final String installationId = UUID.randomUUID().toString();
	private boolean saved;

	public static synchronized ParseInstallation getCurrentInstallation() {
		if (current == null) {
			current = new ParseInstallation();
		}
		return current;
	}

	public String getInstallationId() {
		return installationId;
	}

	public void saveInBackground() {
		saved = Parse.isInitialized();
	}

	boolean isSaved() {
		return saved;
	}
}
