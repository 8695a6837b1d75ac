// Stand-in for the Parse SDK's ParseInstallation: one installation per process; saving it sends nothing (no push back-end here).
package com.parse;

public class ParseInstallation {

	private static ParseInstallation current;

	public static synchronized ParseInstallation getCurrentInstallation() {
		if (current == null) {
			current = new ParseInstallation();
		}
		return current;
	}

	public void saveInBackground() {
	}
}
