package com.zenmeren.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The application is told when it goes to the foreground and to the background (this starts and
 * stops the periodic sync), whatever kind of screen is on top.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCommonsApplication.class)
public class ApplicationSessionTest {

	public static class SessionScreen extends BaseActivity {
	}

	public static class OtherScreen extends Activity {
	}

	@Test
	public void foregroundAndBackgroundDriveTheApplication() {
		TestCommonsApplication app = (TestCommonsApplication) RuntimeEnvironment.getApplication();

		ActivityController<SessionScreen> first = Robolectric.buildActivity(SessionScreen.class).setup();
		assertEquals(1, app.started);
		assertTrue(app.isApplicationInForeground());

		// Moving to another screen (here one not built on BaseActivity) keeps the session.
		ActivityController<OtherScreen> second = Robolectric.buildActivity(OtherScreen.class).setup();
		first.pause().stop();
		assertEquals(0, app.stopped);

		// The last visible screen goes: the application is in the background.
		second.pause().stop();
		assertEquals(1, app.stopped);
		assertFalse(app.isApplicationInForeground());

		// Coming back starts a new session.
		second.restart().start().resume();
		assertEquals(2, app.started);
		assertTrue(app.isApplicationInForeground());
	}
}
