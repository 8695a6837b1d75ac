/*
 * Tests the postcard camera screen from start to save and share. JpegCamera makes takePicture hand
 * a real JPEG to the app, and MediaProvider records the path of the last "scan_file" call.
 * openFromMenu registers a back camera (id 0) and a front camera (id 1) and the provider, runs the
 * start, and taps the side menu at flat position 4. It then builds CamaraActivity from the started
 * intent and drives the surface callbacks so that the preview runs. takePhotoWithTheSecondFrame
 * swipes to the next frame, takes the picture and waits for the composite. The tests build on
 * these steps to check the frames, saving, sharing, camera switching and the return after a stop.
 */
package com.zenmeren.appturismo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.adapters.OverlayImageAdapter;
import com.zenmeren.appturismo.model.CameraOverlayImage;
import com.zenmeren.appturismo.rutas.RutasListActivity;
import com.zenmeren.genericviewflow.ViewFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubs.mdfserver.MdfServer;

/**
 * The postcard camera, opened from the side menu after the start, on a device with a back and a
 * front camera: the device's camera hands each picture over as an 80x60 JPEG, and its media
 * provider takes the scan requests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CamaraActivityTest.JpegCamera.class)
public class CamaraActivityTest {

	/** The camera of the device: the plain shadow hands the picture callback an empty array. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		/**
		 * The Camera this shadow stands behind; it is passed back to the callback as the camera
		 * argument.
		 */
		@RealObject Camera camera;

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			// A new TYPE_INT_RGB image has every pixel 0, so the picture is black. Any red in the
			// saved file therefore comes from the frame.
			BufferedImage picture = new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				ImageIO.write(picture, "jpg", out);
			} catch (IOException e) {
				// The overridden method declares no checked exceptions, so ImageIO's IOException
				// is wrapped.
				throw new RuntimeException(e);
			}
			jpeg.onPictureTaken(out.toByteArray(), camera);
		}
	}

	/** The device's media provider: keeps the path of the last scan request. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * volatile so that a write made on another thread is seen by the test thread polling it in
		 * runUntil.
		 */
		static volatile String scanned;
		public Bundle call(String method, String arg, Bundle extras) {
			// arg is the file path for "scan_file"; any other method keeps the previous value.
			scanned = "scan_file".equals(method) ? arg : scanned;
			return new Bundle();
		}
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	private MdfServer server;
	/**
	 * Kept so that the return test can drive pause, stop, restart and resume on the same activity.
	 */
	private ActivityController<CamaraActivity> controller;

	@After
	public void stopServer() {
		// Null when the test failed before the server was started.
		if (server != null) {
			server.stop();
		}
	}

	private static void runUntil(BooleanSupplier done) throws InterruptedException {
		// idleUntil answers the condition's last value, so this assertion fails once a minute of
		// clock passes without the condition holding.
		assertTrue(SplashActivityTest.idleUntil(done));
	}

	/** The start, the side menu's postcard entry, then the window system makes the preview's surface. */
	private CamaraActivity openFromMenu() throws Exception {
		server = MdfServer.start(SplashActivityTest.port(), new File("stubs/mdf-data"));
		// A new CameraInfo has facing 0, which is CAMERA_FACING_BACK, so id 0 is the back camera
		// and id 1 the front one.
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		ShadowCamera.addCameraInfo(1, front);
		// Registers the provider under the "media" authority, so the app's scan requests reach it.
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		RutasListActivity routes = SplashActivityTest.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		// Empties the queue so that the next intent read is the one from the menu tap, not one
		// started during the start.
		shadowOf(routes).clearNextStartedActivities();
		((ExpandableListView) routes.findViewById(R.id.appin2_menu_lateral_list)).performItemClick(null, 4, 0);
		Intent intent = shadowOf(routes).getNextStartedActivity();
		assertEquals(CamaraActivity.class.getName(), intent.getComponent().getClassName());
		// setup() runs create, start, resume and makes the activity visible.
		controller = Robolectric.buildActivity(CamaraActivity.class, intent).setup();
		return createSurface(controller.get());
	}

	private static CamaraActivity createSurface(CamaraActivity activity) {
		// Robolectric does not create the preview surface, so the callbacks the activity
		// registered on the fake holder are driven by hand.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.surface_camera)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceCreated(holder);
		// Sent after surfaceCreated, in the window system's order, with a 480x800 portrait size.
		holder.emitSurfaceChanged(android.graphics.PixelFormat.RGBA_8888, 480, 800);
		// Runs whatever the callbacks posted, such as starting the preview.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Swipes to the second frame and takes the picture; the composite shows in the preview. */
	private static void takePhotoWithTheSecondFrame(final CamaraActivity activity) throws Exception {
		ViewFlow flow = (ViewFlow) activity.findViewById(R.id.galeria_marcos_viewflow);
		// w is the flow's width; y is its vertical middle.
		int w = flow.getWidth(), y = flow.getHeight() / 2;
		long t0 = SystemClock.uptimeMillis();
		// The finger goes down 10 px inside the right edge, then moves left by w/6 every 10 ms.
		// With w = 480 the moves reach x = 390, 310, 230, 150 and 70. It lifts at x = 10 after 60
		// ms, a fast leftward fling over nearly the whole width.
		flow.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, w - 10, y, 0));
		for (int i = 1; i <= 5; i++)
			flow.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + i * 10, MotionEvent.ACTION_MOVE, w - 10 - i * w / 6, y, 0));
		flow.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 60, MotionEvent.ACTION_UP, 10, y, 0));
		// Two seconds of clock let the page scroll settle before the shutter tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		activity.findViewById(R.id.camara_overlay_menu_click_foto).performClick();
		// The composite arrives through the app's worker threads, so the test polls until the
		// preview content is visible.
		runUntil(() -> activity.findViewById(R.id.camara_activity_previewContent).getVisibility() == View.VISIBLE);
	}

	@Test
	public void opensFromTheSideMenuWithTheSyncedFrames() throws Exception {
		CamaraActivity activity = openFromMenu();
		final ViewFlow flow = (ViewFlow) activity.findViewById(R.id.galeria_marcos_viewflow);
		// The frames by title: "Marc blau" (501), "Marc vermell" (500), each loaded over the preview.
		assertEquals(2, flow.getAdapter().getCount());
		assertEquals(Long.valueOf(501), ((CameraOverlayImage) flow.getAdapter().getItem(0)).getOid());
		assertEquals(Long.valueOf(500), ((CameraOverlayImage) flow.getAdapter().getItem(1)).getOid());
		// Polls until the frame image of the selected page has been loaded into its ImageView.
		runUntil(() -> ((ImageView) flow.getSelectedView().findViewById(R.id.gallery_item_liner_image)).getDrawable() != null);
		// The live preview was started by the surface callbacks in createSurface.
		assertTrue(shadowOf(activity.mCamera).isPreviewing());
	}

	@Test
	public void photoIsTakenWithTheSelectedFrame() throws Exception {
		CamaraActivity activity = openFromMenu();
		takePhotoWithTheSecondFrame(activity);
		// Index 1 is the second frame, oid 500, reached by the swipe.
		assertEquals(1, ((OverlayImageAdapter) ((ViewFlow) activity.findViewById(R.id.galeria_marcos_viewflow)).getAdapter()).getItemSelected());
		assertNotNull(((ImageView) activity.findViewById(R.id.camara_activity_preview)).getDrawable());
		// While the composite is shown, the live camera content is hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.camara_activity_camaraContent).getVisibility());
		// Back: the live camera again.
		activity.findViewById(R.id.camara_preview_menu_atras).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.camara_activity_camaraContent).getVisibility());
		assertTrue(shadowOf(activity.mCamera).isPreviewing());
	}

	@Test
	public void saveWritesTheCompositedJpegAndTellsTheMediaScanner() throws Exception {
		CamaraActivity activity = openFromMenu();
		takePhotoWithTheSecondFrame(activity);
		activity.findViewById(R.id.camara_preview_menu_save).performClick();
		// The app writes under appturismo/images on external storage; the test expects exactly one
		// file there.
		File[] files = new File(Environment.getExternalStorageDirectory(), "appturismo/images").listFiles();
		assertEquals(1, files.length);
		// The pattern expects "AppTurismo", 8 digits, "_", 6 digits, then "_.jpg".
		assertTrue(files[0].getName(), files[0].getName().matches("AppTurismo\\d{8}_\\d{6}_\\.jpg"));
		// The 80x60 picture, decoded at half size and turned upright, under the red frame (500).
		BufferedImage saved = ImageIO.read(files[0]);
		// The 80x60 picture halved is 40x30, and turning it upright swaps the sides to 30 wide by
		// 40 high.
		assertEquals(30, saved.getWidth());
		assertEquals(40, saved.getHeight());
		int corner = saved.getRGB(0, 0);
		// Bits 16-23 give the red channel and bits 0-7 the blue one. Red above 150 with blue below
		// 100 is reddish, which the black picture can only get from the frame. The hex value is
		// the failure message.
		assertTrue(Integer.toHexString(corner), (corner >> 16 & 0xff) > 150 && (corner & 0xff) < 100);
		// The scan request can arrive later than the click, so the test polls until the provider
		// has this file's path.
		runUntil(() -> files[0].getPath().equals(MediaProvider.scanned));
		// The dialog that follows the save is still showing.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void shareSendsTheSavedJpeg() throws Exception {
		CamaraActivity activity = openFromMenu();
		takePhotoWithTheSecondFrame(activity);
		activity.findViewById(R.id.camara_preview_menu_save).performClick();
		File saved = new File(Environment.getExternalStorageDirectory(), "appturismo/images").listFiles()[0];
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.camara_dialog_btShare).performClick();
		// The started activity is a chooser; its EXTRA_INTENT holds the SEND intent.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		// The stream is the file Uri of the single saved JPEG.
		assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void switchOpensTheFrontCamera() throws Exception {
		CamaraActivity activity = openFromMenu();
		Camera back = activity.mCamera;
		activity.findViewById(R.id.camara_overlay_menu_change).performClick();
		// Id 1 is the front camera registered in openFromMenu.
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		// The back camera opened first has been released before the switch.
		assertTrue(shadowOf(back).isReleased());
		assertTrue(shadowOf(activity.mCamera).isPreviewing());
	}

	@Test
	public void theChosenCameraAndItsPreviewComeBackAfterTheScreenReturns() throws Exception {
		CamaraActivity activity = openFromMenu();
		activity.findViewById(R.id.camara_overlay_menu_change).performClick();
		// Away (the share chooser, say) and back: the window system destroys and makes the surface again.
		controller.pause().stop();
		// Destroys the surface on every callback, as the window system does while the screen is
		// away.
		for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) activity.findViewById(R.id.surface_camera)).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceDestroyed(null);
		controller.restart().start().resume();
		// Creates the surface again, which gives the activity the chance to reopen its camera.
		createSurface(activity);
		// The front camera chosen before the stop is reopened, not the back camera.
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		activity.findViewById(R.id.camara_overlay_menu_change).performClick();
		// A second tap switches back to id 0, so the switch toggles between the two cameras.
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		// The reopened camera got the preview display of the recreated surface.
		assertNotNull(shadowOf(activity.mCamera).getPreviewDisplay());
	}
}
