/*
 * Serves the unmodified stub data, reaches the useful-contacts screen through
 * SplashActivityTest.tapMenu, and checks that tapping a phone row sends a dial intent.
 */
package com.zenmeren.appturismo.datosinteres;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.SplashActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stubs.mdfserver.MdfServer;

/**
 * Useful contacts from the side menu: an entity expands to its contact infos, and a tap on a
 * phone dials it.
 */
@RunWith(RobolectricTestRunner.class)
public class DatosInteresListActivityTest {

	private MdfServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void tapOnAPhoneDialsIt() throws Exception {
		server = MdfServer.start(SplashActivityTest.port(), new File("stubs/mdf-data"));
		// tapMenu gives the intent of the menu option keyed OPTION_DATOS_INTERES, and the screen
		// is built from it.
		Intent intent = SplashActivityTest.tapMenu(SplashActivityTest.start(new Intent(Intent.ACTION_MAIN)), "OPTION_DATOS_INTERES");
		DatosInteresListActivity contacts = Robolectric.buildActivity(DatosInteresListActivity.class, intent).setup().get();
		ExpandableListView list = (ExpandableListView) contacts.findViewById(R.id.transporte_list_expandable);
		// Once group 0 is expanded its children count as list rows, so flat position 1 below is
		// the group's first child.
		list.expandGroup(0);
		assertEquals(3, list.getExpandableListAdapter().getChildrenCount(0));
		list.performItemClick(null, 1, 0);

		Intent dial = shadowOf(contacts).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// ACTION_DIAL only fills in the dialler; it places no call.
		assertEquals("tel:938000000", dial.getData().toString());
	}
}
