// Stand-in for the TestFlight SDK (beta-testing service, not served): sends nothing.
package com.testflightapp.lib;

import android.app.Application;

public class TestFlight {

	public static void takeOff(Application application, String appToken) {
	}

	public static void passCheckpoint(String checkpoint) {
	}
}
