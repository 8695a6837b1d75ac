/*
 * Tests the video player opened from a POI's detail. openPlayer starts the app, launches the
 * detail of POI 1, taps play on row 1 of its video list, and returns the player intent, which
 * carries VIDEO_SOURCE. Each test gives that source a 1000 ms duration through ShadowMediaPlayer
 * and registers a create listener that records players in creation order. Index 0 is therefore the
 * first player and index 1 the one made after a recreate. The tests check that a recreate before
 * the first play keeps the source, and that pause, resume and recreate keep the position.
 */
package com.zenmeren.appturismo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.model.POI;
import com.zenmeren.appturismo.model.POITable;
import com.zenmeren.appturismo.poi.POIDetailActivity;
import com.zenmeren.appturismo.rutas.RutasListActivity;
import com.zenmeren.appturismo.util.Appin2IntentClassHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.mdfserver.MdfServer;

/** The player of a POI's video file, opened from the POI's detail after the start and a sync. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

	private MdfServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/** The start, the POI's detail and a tap on its video file: the player's intent. */
	private Intent openPlayer() throws Exception {
		server = MdfServer.start(SplashActivityTest.port(), new File("stubs/mdf-data"));
		RutasListActivity routes = SplashActivityTest.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		Appin2IntentClassHelper.launchDetallePOI(routes, (POI) POITable.getCurrent().findOneByPk(1L));
		POIDetailActivity detail = Robolectric.buildActivity(POIDetailActivity.class, shadowOf(routes).getNextStartedActivity()).setup().get();
		ListView videos = (ListView) detail.findViewById(R.id.poi_detail_activity_videoList);
		// Row 1 of the list is built fresh with a null convertView, and its play button is
		// clicked.
		videos.getAdapter().getView(1, null, videos).findViewById(R.id.poi_detail_audio_item_playBtn).performClick();
		return shadowOf(detail).getNextStartedActivity();
	}

	@Test
	public void aTurnBeforeTheFirstPlayKeepsTheVideo() throws Exception {
		Intent intent = openPlayer();
		// MediaInfo(1000, 0) gives a 1000 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("VIDEO_SOURCE")), new ShadowMediaPlayer.MediaInfo(1000, 0));
		final List<ShadowMediaPlayer> codecs = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> codecs.add(shadow));
		ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
		// The recreate happens before any play, so the first player is created by the new
		// activity.
		controller.recreate();
		controller.get().findViewById(R.id.video_activity_play).performClick();
		// The first player created got the intent's source, so the recreate did not lose it.
		assertEquals(DataSource.toDataSource(intent.getStringExtra("VIDEO_SOURCE")), codecs.get(0).getDataSource());
	}

	@Test
	public void playsPausesOnTapAndKeepsThePositionAcrossRecreation() throws Exception {
		Intent intent = openPlayer();

		// The device's codec: the file is a second of 64x48 video; its player reports that it is
		// prepared through the looper, after prepare() has returned.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("VIDEO_SOURCE")), new ShadowMediaPlayer.MediaInfo(1000, 0));
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		final List<ShadowMediaPlayer> codecs = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			// The shadow's private size fields are set so that every player reports a 64x48 video.
			ReflectionHelpers.setField(shadow, "videoWidth", 64);
			ReflectionHelpers.setField(shadow, "videoHeight", 48);
			players.add(player);
			codecs.add(shadow);
		});
		ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
		controller.get().findViewById(R.id.video_activity_play).performClick();
		// The shadow does not announce preparation by itself, so the prepared listener is invoked
		// by hand.
		codecs.get(0).invokePreparedListener();
		assertEquals(true, players.get(0).isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		ProgressBar progress = (ProgressBar) controller.get().findViewById(R.id.video_activity_progressBar);
		// The bar's maximum is the 1000 ms duration; after 400 ms of clock, at least 300 allows
		// slack for the update interval.
		assertEquals(1000, progress.getMax());
		assertEquals(true, progress.getProgress() >= 300);

		// A tap on the picture pauses; the play button plays on, and the bar follows again.
		View picture = controller.get().findViewById(R.id.video_activity_video);
		// An ACTION_DOWN at (1, 1) on the picture pauses the player.
		picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(false, players.get(0).isPlaying());
		// The bar must stay still through the 200 ms of pause. It must gain at least 200 over 300
		// ms of play, so a bar paused at 400 must reach 600 or more.
		int paused = progress.getProgress();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		controller.get().findViewById(R.id.video_activity_play).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue("the bar stays at " + paused, progress.getProgress() >= paused + 200);

		// Paused again and recreated (a turn of the device), the next play goes on from there.
		picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(false, players.get(0).isPlaying());
		// The player's position at the second pause, the point the next play must resume from.
		int position = players.get(0).getCurrentPosition();
		// The recreated activity creates a second player on play, recorded at index 1.
		controller.recreate();
		controller.get().findViewById(R.id.video_activity_play).performClick();
		codecs.get(1).invokePreparedListener();
		shadowOf(Looper.getMainLooper()).idle();
		// The new player starts from the position saved before the recreate.
		assertEquals(position, players.get(1).getCurrentPosition());
		assertEquals(true, players.get(1).isPlaying());
	}
}
