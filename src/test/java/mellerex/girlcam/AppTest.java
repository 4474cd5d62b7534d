package mellerex.girlcam;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Starts the app as the launcher does, on the test camera, with the static state of the last test cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraShadow.class)
public abstract class AppTest {
	/**
	 * Set by start() and used by CameraTest to pause, resume and destroy the same activity.
	 */
	ActivityController<main> controller;

	@Before
	public void clearCamera() {
		// Static fields outlive a test, so a camera or busy flag left by the last test would leak
		// into this one.
		CameraSurfaceView.camera = null;
		CameraShadow.busy = false;
	}

	main start() {
		// setup() runs create through resume. The idle then runs what those steps posted to the
		// main looper, before the test looks.
		controller = Robolectric.buildActivity(main.class).setup();
		idle();
		return controller.get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The colour at the middle of hat drawable c1 to c7. */
	static int hatColour(int hat) {
		// hat runs from 1 to 7 and maps to c1 to c7. Hat 0 or 8 throws
		// ArrayIndexOutOfBoundsException.
		int[] hats = { R.drawable.c1, R.drawable.c2, R.drawable.c3, R.drawable.c4, R.drawable.c5,
				R.drawable.c6, R.drawable.c7 };
		Bitmap picture = BitmapFactory.decodeResource(main.contex.getResources(), hats[hat - 1]);
		return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
	}

	static Bitmap screen(main app) {
		Bitmap shot = Bitmap.createBitmap(main.width, main.height, Bitmap.Config.ARGB_8888);
		app.getWindow().getDecorView().draw(new Canvas(shot));
		return shot;
	}

	/** JPEG shifts colours a little. */
	static void assertColour(int expected, int actual) {
		// Each channel may differ by up to 23, and alpha is not compared. A failure reports the
		// actual colour in hex.
		assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 24
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 24
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
	}
}
