/*
 * Runs the transport flow end to end under Robolectric, with a local MdfServer serving
 * stubs/mdf-data. Each step feeds the next: the splash start and a menu tap give the list intent,
 * a click in the expandable list gives the line intent, and a click on the second image gives the
 * image-detail intent. Each captured intent is passed to the next buildActivity. The server field
 * is set inside the test and shared with the @After method that stops it.
 */
package com.zenmeren.appturismo.transporte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.SplashActivityTest;
import com.zenmeren.appturismo.util.ZoomableImageView;
import com.zenmeren.genericviewflow.ViewFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stubs.mdfserver.MdfServer;

/**
 * Public transport from the side menu: a type's line opens its detail, with the line's text and images;
 * an image opens full screen, where a double tap zooms it.
 */
@RunWith(RobolectricTestRunner.class)
public class TransporteDetalleActivityTest {

	private MdfServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void lineDetailShowsItsImagesAndAnImageOpensZoomable() throws Exception {
		server = MdfServer.start(SplashActivityTest.port(), new File("stubs/mdf-data"));
		// SplashActivityTest's helpers start the app and return the intent that the
		// "OPTION_TRANSPORTE" menu entry would launch, so the list screen is built exactly as the
		// app would open it.
		Intent listIntent = SplashActivityTest.tapMenu(SplashActivityTest.start(new Intent(Intent.ACTION_MAIN)), "OPTION_TRANSPORTE");
		TransporteListActivity list = Robolectric.buildActivity(TransporteListActivity.class, listIntent).setup().get();
		ExpandableListView types = (ExpandableListView) list.findViewById(R.id.transporte_list_expandable);
		types.expandGroup(0);
		// After group 0 is expanded, flat position 0 is that group's header and position 1 is its
		// first child, so this click selects the first line of the first transport type.
		types.performItemClick(null, 1, 0);
		// Robolectric only records started activities, so the intent is taken here and launched by
		// hand on the next step.
		Intent lineIntent = shadowOf(list).getNextStartedActivity();
		assertEquals(1L, lineIntent.getLongExtra("TRANSPORT_LINE_ID", -1));

		TransporteDetalleActivity line = Robolectric.buildActivity(TransporteDetalleActivity.class, lineIntent).setup().get();
		assertEquals("Cada 20 minuts, de 7:00 a 21:00.", ((TextView) line.findViewById(R.id.transporte_detalle_activity_info)).getText().toString());
		ViewFlow images = (ViewFlow) line.findViewById(R.id.transporte_detalle_activity_viewflow);
		assertEquals(2, images.getAdapter().getCount());
		// Builds the view for the second page (index 1) of the ViewFlow and clicks its image,
		// which must open the detail for image 401.
		images.getAdapter().getView(1, null, images).findViewById(R.id.pdai_imagen).performClick();
		Intent imageIntent = shadowOf(line).getNextStartedActivity();
		assertEquals(401L, imageIntent.getLongExtra("TRANSPORT_LINE_IMAGE_ID", -1));

		TransportLineImageDetailActivity detail = Robolectric.buildActivity(TransportLineImageDetailActivity.class, imageIntent).setup().get();
		ZoomableImageView image = (ZoomableImageView) detail.findViewById(R.id.tlida_imagen);
		// The image is loaded in the background, so the looper is idled until a drawable appears
		// before the matrix is read.
		SplashActivityTest.idleUntil(() -> image.getDrawable() != null);
		assertNotNull("the line image was not loaded", image.getDrawable());
		float[] fitted = new float[9];
		image.getImageMatrix().getValues(fitted);
		for (long t : new long[] { 0, 50, 100, 150 }) {
			// t % 100 == 0 makes the events at 0 and 100 ms ACTION_DOWN and those at 50 and 150 ms
			// ACTION_UP. That gives DOWN, UP, DOWN, UP at (100,100) within 150 ms: a double tap.
			image.dispatchTouchEvent(MotionEvent.obtain(0, t, t % 100 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 100, 100, 0));
		}
		float[] zoomed = new float[9];
		image.getImageMatrix().getValues(zoomed);
		// The double tap must exactly double the horizontal scale of the fitted matrix read before
		// the taps.
		assertEquals(2 * fitted[Matrix.MSCALE_X], zoomed[Matrix.MSCALE_X], 0.001);
	}
}
