/*
 * Drives a ViewFlow inside a real activity layout, starting an adapter of four strings at position
 * 1 and recording each switched position. It then checks the result of a leftward drag once the
 * main looper has run the scroll.
 */
package com.zenmeren.genericviewflow;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A photo gallery: a swipe shows the next photo and tells the screen which one it is. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ViewFlowTest {

	@Test
	public void swipeSwitchesToTheNextView() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(activity);
		ViewFlow flow = new ViewFlow(activity);
		// The fixed 400 by 300 size gives the flow a width, so the 200-pixel drag below covers
		// half of it.
		root.addView(flow, new FrameLayout.LayoutParams(400, 300));
		activity.setContentView(root);
		// The one-element array lets the anonymous listener write the position, and -1 means it
		// was never called.
		final int[] switched = { -1 };
		flow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
			public void onSwitched(View view, int position) {
				switched[0] = position;
			}
		});
		flow.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				Arrays.asList("foto0", "foto1", "foto2", "foto3")), 1);
		ShadowLooper.idleMainLooper();
		assertEquals(1, switched[0]);

		// The finger goes from right to left
		long t0 = SystemClock.uptimeMillis();
		flow.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, 350, 100, 0));
		// Five moves of 40 pixels, 10 ms apart, take x through 310, 270, 230, 190 and 150.
		for (int i = 1; i <= 5; i++) {
			flow.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + i * 10, MotionEvent.ACTION_MOVE, 350 - i * 40, 100, 0));
		}
		flow.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 60, MotionEvent.ACTION_UP, 150, 100, 0));
		// Two seconds of looper time let the scroll settle before the checks run.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

		assertEquals(2, switched[0]);
		assertEquals("foto2", ((TextView) flow.getSelectedView()).getText().toString());
		// Equal values mean the scroll stopped exactly on the selected view, not part of the way
		// there.
		assertEquals(flow.getSelectedView().getLeft(), flow.getScrollX());
	}

}
