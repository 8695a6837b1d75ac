package com.zenmeren.appturismo.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A tap on a POI's contact value: the commons email, phone and web checks of StringUtils pick a
 * mail, dial or browser intent, in that order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Appin2IntentClassHelperTest {

	@Test
	public void contactValueOpensMailDialOrBrowser() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		Appin2IntentClassHelper.launchActionForValue(activity, " oficina.turismo@ayto-ejemplo.es ");
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "oficina.turismo@ayto-ejemplo.es" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		Appin2IntentClassHelper.launchActionForValue(activity, "+34 963 123 456");
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:+34 963 123 456", dial.getData().toString());

		Appin2IntentClassHelper.launchActionForValue(activity, "https://www.ejemplo.es/agenda?dia=3");
		assertEquals("https://www.ejemplo.es/agenda?dia=3", shadowOf(activity).getNextStartedActivity().getData().toString());
		// A web address without its scheme opens over http.
		Appin2IntentClassHelper.launchActionForValue(activity, "ejemplo.es");
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://ejemplo.es", web.getData().toString());

		// Too few digits for a phone, and plain text, open nothing.
		Appin2IntentClassHelper.launchActionForValue(activity, "1234");
		Appin2IntentClassHelper.launchActionForValue(activity, "Plaza del Ayuntamiento");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
