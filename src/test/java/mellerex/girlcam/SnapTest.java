/*
 * Tests taking a snap: the shutter asks for autofocus, a successful focus leads to CameraShadow's
 * blue 400x300 JPEG, and the saved file must be half that size with the chosen hat over the top
 * centre. While a snap is pending, the shutter and gallery are refused. share.savetosd is also
 * called directly to check the toast for each storage state that cannot take a file.
 */
package mellerex.girlcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Environment;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Taking a snap: shutter and camera key, the saved JPEG, and the refusals and storage toasts. */
public class SnapTest extends AppTest {
	/**
	 * The trailing space is part of the expected toast text.
	 */
	static final String BLOCKED = "Featured blocked by active snap task ";

	@Test
	public void shutterSavesHalfSizeJpegWithChosenHatOverTopCentre() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		main app = start();
		app.findViewById(R.id.c3).performClick();
		Camera camera = CameraSurfaceView.camera;
		// With no camera, the shutter must not leave a snap pending: the gallery still opens
		// afterwards.
		CameraSurfaceView.camera = null;
		app.findViewById(R.id.shutter).performClick();
		app.findViewById(R.id.gal).performClick();
		assertTrue(shadowOf(app).getNextStartedActivity() != null);

		CameraSurfaceView.camera = camera;
		app.findViewById(R.id.shutter).performClick();
		assertTrue(shadowOf(camera).hasRequestedAutoFocus());

		// A second shutter press while focus is pending must be refused with the blocked toast,
		// and the gallery must start nothing.
		app.findViewById(R.id.shutter).performClick();
		assertEquals(BLOCKED, ShadowToast.getTextOfLatestToast());
		app.findViewById(R.id.gal).performClick();
		assertNull(shadowOf(app).getNextStartedActivity());

		// A successful focus callback leads to takePicture, which CameraShadow answers with its
		// blue photo.
		shadowOf(camera).invokeAutoFocusCallback(true, camera);
		File folder = new File(Environment.getExternalStorageDirectory(), "GirlCam");
		File[] snaps = folder.listFiles();
		assertEquals(1, snaps.length);
		assertTrue(snaps[0].getName().endsWith(".jpg"));
		Bitmap snap = BitmapFactory.decodeFile(snaps[0].getPath());
		// 200x150 is half of the 400x300 photo.
		assertEquals(200, snap.getWidth());
		assertEquals(150, snap.getHeight());
		// (100, 37) is the hat's middle: x is 200/2 and y is 150/4 = 37.5, truncated; assertColour
		// allows 24 per channel because JPEG shifts colours.
		assertColour(hatColour(3), snap.getPixel(100, 37));
		// If the hat takes half each way as on screen, it covers x 50 to 150 and y 0 to 75, so
		// these two points lie outside it and must show the photo's blue.
		assertColour(Color.BLUE, snap.getPixel(20, 120));
		assertColour(Color.BLUE, snap.getPixel(180, 20));
		assertEquals("Snap saved to " + folder, ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(camera).isPreviewing());

		// Once saved, the pending snap is cleared and the gallery opens again.
		app.findViewById(R.id.gal).performClick();
		assertTrue(shadowOf(app).getNextStartedActivity() != null);
	}

	@Test
	public void cameraKeyFocusesForASnap() {
		main app = start();
		KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA);
		assertTrue(app.onKeyDown(KeyEvent.KEYCODE_CAMERA, key));
		assertTrue(shadowOf(CameraSurfaceView.camera).hasRequestedAutoFocus());
	}

	@Test
	public void storageThatCantTakeTheSnapToasts() throws Exception {
		start();
		// Each state is set after start, so only savetosd sees it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		share.savetosd(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), main.contex);
		assertEquals("Card in read only mode cant save snap", ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		share.savetosd(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), main.contex);
		assertEquals("Card unavaiable  cant save snap", ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A plain file named GirlCam stands where the folder goes, so the snap cannot be written
		// there; createNewFile returning true shows the name was free before.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "GirlCam").createNewFile());
		share.savetosd(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), main.contex);
		assertEquals("Snap can not be saved due to writing error Looks like storage full",
				ShadowToast.getTextOfLatestToast());
	}
}
