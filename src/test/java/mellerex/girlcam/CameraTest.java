/*
 * Runs the app's camera handling under Robolectric: each test starts the activity through
 * AppTest's start, then drives CameraShadow's busy flag, the activity lifecycle through
 * controller, or the preview surface's callbacks, and checks the static camera, holder and preview
 * fields of CameraSurfaceView. Those fields are static and outlive a test, so every test relies on
 * AppTest's @Before clearing camera and busy first.
 */
package mellerex.girlcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.hardware.Camera;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The camera: the busy dialog, and its release and reopening through the lifecycle and the surface. */
public class CameraTest extends AppTest {

	@Test
	public void busyCameraDialogRetriesOrQuits() {
		// Busy is set before start, so the very first open throws and the busy dialog is what the
		// test finds.
		CameraShadow.busy = true;
		main app = start();
		AlertDialog busy = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Camera not free...!", shadowOf(busy).getTitle());
		assertNull(CameraSurfaceView.camera);

		// The neutral button is the retry: while the camera is still busy, a new dialog is
		// expected to be showing and no camera held.
		MainTest.click(busy, AlertDialog.BUTTON_NEUTRAL);
		busy = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(busy.isShowing());
		assertNull(CameraSurfaceView.camera);

		// With busy cleared, one more retry is expected to open the camera and point its preview
		// at the shared holder.
		CameraShadow.busy = false;
		MainTest.click(busy, AlertDialog.BUTTON_NEUTRAL);
		assertSame(CameraSurfaceView.holder, shadowOf(CameraSurfaceView.camera).getPreviewDisplay());

		// A pause then a resume with the camera busy raises the dialog again; its positive button
		// must finish the activity.
		controller.pause();
		CameraShadow.busy = true;
		controller.resume();
		MainTest.click((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(app.isFinishing());
	}

	@Test
	public void pauseAndDestroyReleaseAndResumeReopens() {
		start();
		Camera first = CameraSurfaceView.camera;
		// Pause is expected to release the camera and also clear the static field, so nothing
		// keeps using a released camera.
		controller.pause();
		assertTrue(shadowOf(first).isReleased());
		assertNull(CameraSurfaceView.camera);

		// Resume must open a new camera and start its preview on the same holder.
		controller.resume();
		Camera second = CameraSurfaceView.camera;
		assertTrue(shadowOf(second).isPreviewing());
		assertSame(CameraSurfaceView.holder, shadowOf(second).getPreviewDisplay());

		controller.destroy();
		assertTrue(shadowOf(second).isReleased());
		assertNull(CameraSurfaceView.camera);
	}

	@Test
	public void surfaceCallbacksOpenStartAndRelease() {
		start();
		CameraSurfaceView view = (CameraSurfaceView) CameraSurfaceView.previewView;
		Camera first = CameraSurfaceView.camera;
		// Zoom support is set on the parameters before the surface goes; after reopening, the test
		// expects zoom 5, half of the max-zoom of 10 given here.
		Camera.Parameters zoom = first.getParameters();
		zoom.set("zoom-supported", "true");
		zoom.set("max-zoom", "10");
		zoom.set("zoom-ratios", "100,120,140,160,180,200,220,240,260,280,300");
		view.surfaceDestroyed(CameraSurfaceView.holder);
		assertTrue(shadowOf(first).isReleased());
		assertNull(CameraSurfaceView.camera);

		// Creating the surface opens the camera and attaches the holder, but the preview is only
		// expected to start once surfaceChanged comes.
		view.surfaceCreated(CameraSurfaceView.holder);
		Camera opened = CameraSurfaceView.camera;
		assertEquals(5, opened.getParameters().getZoom());
		assertSame(CameraSurfaceView.holder, shadowOf(opened).getPreviewDisplay());
		assertFalse(shadowOf(opened).isPreviewing());
		view.surfaceChanged(CameraSurfaceView.holder, 0, main.width, main.height);
		assertTrue(shadowOf(opened).isPreviewing());

		// A preview callback, here with null data, is expected to clear any stored preview frame.
		CameraSurfaceView.previewframe = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		shadowOf(opened).invokePreviewCallback(null);
		assertNull(CameraSurfaceView.previewframe);

		// surfaceChanged after surfaceDestroyed finds no camera; it is expected to open one, and
		// both static camera fields must then hold that same object.
		view.surfaceDestroyed(CameraSurfaceView.holder);
		view.surfaceChanged(CameraSurfaceView.holder, 0, main.width, main.height);
		assertNotNull(CameraSurfaceView.camera);
		assertSame(CameraSurfaceView.cam, CameraSurfaceView.camera);
		assertTrue(shadowOf(CameraSurfaceView.camera).isPreviewing());
		assertSame(CameraSurfaceView.holder, shadowOf(CameraSurfaceView.camera).getPreviewDisplay());
	}

	@Test
	public void refreshWaitsForTheCameraToBeFree() throws InterruptedException {
		start();
		CameraShadow.busy = true;
		// The thred runs on a real thread, so the test waits in real time rather than idling the
		// looper.
		thred refresh = new thred();
		refresh.start();
		// After six seconds of a busy camera the thread must still be alive, that is still waiting
		// and not given up.
		Thread.sleep(6000);
		assertTrue(refresh.isAlive());
		CameraShadow.busy = false;
		// join waits at most five seconds; if the thread has not opened the camera by then,
		// shadowOf on the next line fails.
		refresh.join(5000);
		assertSame(CameraSurfaceView.holder, shadowOf(CameraSurfaceView.camera).getPreviewDisplay());
	}
}
