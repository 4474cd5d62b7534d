/*
 * Launches whichever activity the manifest names as the launcher, rather than a class picked by
 * the test, so the manifest entry is tested too, then draws that activity's window into
 * target/launch.png to be looked at.
 */
package mellerex.girlcam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start: Robolectric plays the phone, launches the manifest's launcher activity and
 * writes what its window shows to target/launch.png. Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		Context phone = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage gives null when no activity is marked as launcher, and the
		// next line then fails.
		Intent launcher = phone.getPackageManager().getLaunchIntentForPackage(phone.getPackageName());
		Class<? extends Activity> activity = Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class);
		View window = Robolectric.buildActivity(activity, launcher).setup().get().getWindow().getDecorView();
		// Running the queued main-looper work first lets posted setup finish before the window is
		// drawn.
		ShadowLooper.idleMainLooper();

		// createBitmap throws on a zero width or height, so this also fails if the window was
		// never laid out.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		File png = new File("target/launch.png");
		// try-with-resources closes the stream even if compress throws.
		try (FileOutputStream out = new FileOutputStream(png)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The app's window: " + png.getAbsolutePath());
	}
}
