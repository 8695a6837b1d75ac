// Stand-in for the TestFlight SDK (beta-testing service, not served): keeps the token and the checkpoints passed, sends nothing.
package com.testflightapp.lib;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class TestFlight {

	private static String appToken;
	private static final List<String> checkpoints = new ArrayList<String>();

	public static void takeOff(Application application, String token) {
		appToken = token;
	}

	public static void passCheckpoint(String checkpoint) {
		if (appToken != null) {
			checkpoints.add(checkpoint);
		}
	}
}
