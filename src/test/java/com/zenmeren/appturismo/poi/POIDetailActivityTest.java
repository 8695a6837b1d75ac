/*
 * Opens POIDetailActivity for one POI at a time, the way the app does, and checks each part of the
 * screen. These parts are the photo strip and full gallery, the info text and directions button,
 * the contact, audio and video lists, sharing, and the dimmed state of empty sections. open does
 * all the setup: it starts the MdfServer, runs the app start, passes the POI read from POITable to
 * Appin2IntentClassHelper.launchDetallePOI, and builds the detail from the intent that call
 * starts. The detail field is what row and every lookup read, and server is what the @After step
 * stops, so each test calls open before anything else. Most checks press a view and then read the
 * next activity the shadow recorded.
 */
package com.zenmeren.appturismo.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.SplashActivityTest;
import com.zenmeren.appturismo.activities.VideoActivity;
import com.zenmeren.appturismo.model.POI;
import com.zenmeren.appturismo.model.POIAudio;
import com.zenmeren.appturismo.model.POITable;
import com.zenmeren.appturismo.rutas.RutasListActivity;
import com.zenmeren.appturismo.util.Appin2IntentClassHelper;
import com.zenmeren.genericviewflow.ViewFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.mdfserver.MdfServer;

/**
 * The detail of a POI, opened as the list opens it after the start and a sync from the stand-in
 * server: POI 1 has two photos, an audio and two videos (by title: a URL, then a file), POI 3 a
 * phone, a web and an e-mail, POI 2 nothing of these.
 */
@RunWith(RobolectricTestRunner.class)
public class POIDetailActivityTest {

	private MdfServer server;
	private POIDetailActivity detail;

	/**
	 * The POI comes from the synced table by primary key, so the server must be up and the start
	 * done before the lookup.
	 */
	private POIDetailActivity open(long oid) throws Exception {
		server = MdfServer.start(SplashActivityTest.port(), new File("stubs/mdf-data"));
		RutasListActivity routes = SplashActivityTest.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		Appin2IntentClassHelper.launchDetallePOI(routes, (POI) POITable.getCurrent().findOneByPk(oid));
		// The detail is built from the intent the helper started, so it gets the same extras the
		// app passes.
		detail = Robolectric.buildActivity(POIDetailActivity.class, shadowOf(routes).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return detail;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Builds a fresh row view from the list's adapter, with no recycled view, so a row's buttons
	 * can be pressed without the list being laid out.
	 */
	private View row(int list, int position) {
		ListView listView = (ListView) detail.findViewById(list);
		return listView.getAdapter().getView(position, null, listView);
	}

	@Test
	public void showsThePhotosAndOpensTheGalleryAtTheTappedOne() throws Exception {
		open(1);
		ViewFlow photos = (ViewFlow) detail.findViewById(R.id.galeria_detalle_activity_viewflow);
		assertEquals(2, photos.getAdapter().getCount());
		// Selects the second photo, so the gallery must open at position 1 and not at the first
		// photo.
		photos.setSelection(1);
		ImageView shown = (ImageView) photos.getSelectedView().findViewById(R.id.pdai_imagen);
		// The image arrives after the view exists; idleUntil keeps running the looper until the
		// drawable is set.
		SplashActivityTest.idleUntil(() -> shown.getDrawable() != null);
		// The check on the intrinsic width ties the shown drawable to the served image.
		assertEquals(64, shown.getDrawable().getIntrinsicWidth());
		shown.performClick();
		Intent gallery = shadowOf(detail).getNextStartedActivity();
		assertEquals(GaleriaDetalleActivity.class.getName(), gallery.getComponent().getClassName());

		GaleriaDetalleActivity full = Robolectric.buildActivity(GaleriaDetalleActivity.class, gallery).setup().get();
		ViewFlow fullPhotos = (ViewFlow) full.findViewById(R.id.galeria_detalle_activity_viewflow);
		assertEquals(2, fullPhotos.getAdapter().getCount());
		// The gallery opens on the tapped photo, position 1.
		assertEquals(1, fullPhotos.getSelectedItemPosition());
		// A swipe to the right goes back to the first photo.
		int[][] moves = { { MotionEvent.ACTION_DOWN, 20 }, { MotionEvent.ACTION_MOVE, 120 }, { MotionEvent.ACTION_MOVE, 220 }, { MotionEvent.ACTION_UP, 260 } };
		for (int i = 0; i < moves.length; i++) {
			// Each event has down time 0 and event time i times 40 ms, so the finger moves from x
			// 20 to x 260 at y 100 within 120 ms, a rightward swipe of 240 px.
			fullPhotos.dispatchTouchEvent(MotionEvent.obtain(0, i * 40, moves[i][0], moves[i][1], 100, 0));
		}
		// A second of looper time lets the scroll settle before the position is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, fullPhotos.getSelectedItemPosition());
	}

	@Test
	public void showsTheInfoTextAndTheHeaderGivesDirections() throws Exception {
		open(1);
		WebView info = (WebView) detail.findViewById(R.id.poi_detail_activity_info);
		// The text is loaded as data with a base URL, and the shadow keeps the last such call.
		assertEquals("<p>Església romànica del segle XII.</p>", shadowOf(info).getLastLoadDataWithBaseURL().data);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.poi_detail_activity_infoContent).getVisibility());

		detail.findViewById(R.id.appin2_base_header_right_button).performClick();
		Intent directions = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, directions.getAction());
		// The destination is the POI's latitude and longitude, each with six decimals.
		assertEquals(true, directions.getData().toString().endsWith("daddr=41.387000,2.170000"));
	}

	@Test
	public void aContactTapDialsMailsOrBrowses() throws Exception {
		open(3);
		detail.findViewById(R.id.poi_detail_activity_btContact).performClick();
		ListView contacts = (ListView) detail.findViewById(R.id.poi_detail_activity_contactList);
		List<String> actions = new ArrayList<String>();
		for (int i = 0; i < contacts.getAdapter().getCount(); i++) {
			// Each row's intent is read right after its click, so the collected actions keep the
			// rows' order.
			contacts.performItemClick(null, i, 0);
			Intent intent = shadowOf(detail).getNextStartedActivity();
			// Dial and view intents carry their address as data; the mail intent has no data and
			// carries it as the first EXTRA_EMAIL entry.
			actions.add(intent.getAction() + " " + (intent.getData() != null ? intent.getData() : intent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]));
		}
		assertEquals("[android.intent.action.DIAL tel:938000001, android.intent.action.VIEW http://museu.example, "
				+ "android.intent.action.SEND museu@museu.example]", actions.toString());
	}

	@Test
	public void anAudioPlaysAndPausesInline() throws Exception {
		open(1);
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// The listener records every MediaPlayer created from here on, so players tells how many
		// the audio list makes.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		detail.findViewById(R.id.poi_detail_activity_btAudio).performClick();
		ListView audios = (ListView) detail.findViewById(R.id.poi_detail_activity_audioList);
		// The device's codec knows the file: half a second of sound.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(((POIAudio) audios.getAdapter().getItem(0)).getUrl()),
				new ShadowMediaPlayer.MediaInfo(500, 0));
		// The idle lets the list lay out its rows, so getChildAt(0) can return the row on screen.
		shadowOf(Looper.getMainLooper()).idle();
		// The row on screen: its bar shows and follows the audio.
		View row = audios.getChildAt(0);
		ImageView play = (ImageView) row.findViewById(R.id.poi_detail_audio_item_playBtn);
		ProgressBar bar = (ProgressBar) row.findViewById(R.id.poi_detail_audio_item_progressBar);

		play.performClick();
		assertEquals(true, players.get(0).isPlaying());
		assertEquals(View.VISIBLE, bar.getVisibility());
		// 200 ms of looper time out of the 500 ms the media info gives the audio; by then the bar
		// must be at 100 or more.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue("the shown bar stays at " + bar.getProgress(), bar.getProgress() >= 100);
		// The audio's oid is 200: the same row pauses it and plays it on.
		play.performClick();
		assertEquals(false, players.get(0).isPlaying());
		play.performClick();
		assertEquals(true, players.get(0).isPlaying());
		// Pausing and resuming reuse the one player.
		assertEquals(1, players.size());
	}

	@Test
	public void aVideoFileOpensThePlayerAndAUrlTheViewer() throws Exception {
		open(1);
		detail.findViewById(R.id.poi_detail_activity_btVideo).performClick();
		// Position 1 is the file video in title order; it goes to the app's VideoActivity with its
		// source as the VIDEO_SOURCE extra.
		row(R.id.poi_detail_activity_videoList, 1).findViewById(R.id.poi_detail_audio_item_playBtn).performClick();
		Intent player = shadowOf(detail).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), player.getComponent().getClassName());
		assertEquals(true, player.getStringExtra("VIDEO_SOURCE").endsWith("/files/poi-video.mp4"));

		// Position 0 is the URL video; it is handed out as a VIEW intent with the address as data.
		row(R.id.poi_detail_activity_videoList, 0).findViewById(R.id.poi_detail_audio_item_playBtn).performClick();
		Intent viewer = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals(true, viewer.getData().toString().endsWith("/files/poi-video.mp4"));
	}

	@Test
	public void shareSendsTheAppInfoTemplateFilledIn() throws Exception {
		open(1);

		detail.findViewById(R.id.poi_detail_activity_btShare).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		// The share goes through a chooser, so the SEND intent is nested in it as EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		String name = ((POI) POITable.getCurrent().findOneByPk(1L)).getName();
		// The template is filled with the POI's name as read from the table.
		assertEquals("Mira aquest lloc: " + name + " (Guia de la Vila) https://guia.example/app", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aPoiWithoutPhotosContactsAudioOrVideoHasThoseSectionsDimmed() throws Exception {
		open(2);
		ViewFlow photos = (ViewFlow) detail.findViewById(R.id.galeria_detalle_activity_viewflow);
		// With no photos the strip still has one page, and that page's item is null.
		assertEquals(1, photos.getAdapter().getCount());
		assertNull(photos.getAdapter().getItem(0));
		for (int button : new int[] { R.id.poi_detail_activity_btContact, R.id.poi_detail_activity_btAudio, R.id.poi_detail_activity_btVideo }) {
			// Alpha 50 out of 255 marks each empty section's button as dimmed.
			assertEquals(50, ((ImageView) detail.findViewById(button)).getImageAlpha());
			// Each dimmed button is pressed to check that an empty section does not open.
			detail.findViewById(button).performClick();
		}
		// After the presses the info section still shows and the contact section stays hidden.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.poi_detail_activity_infoContent).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.poi_detail_activity_contactContent).getVisibility());
	}
}
