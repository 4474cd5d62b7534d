package mellerex.girlcam;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * Test camera: Robolectric's own hands takePicture an empty byte[] and never fails to open, so this
 * one takes a blue 400x300 JPEG photo, and refuses to open while busy is set.
 */
@Implements(Camera.class)
public class CameraShadow extends ShadowCamera {
	/**
	 * Volatile because a test flips it on its own thread while thred opens the camera on another.
	 */
	static volatile boolean busy;

	@RealObject
	private Camera camera;

	@Implementation
	protected static Camera open() {
		if (busy)
			throw new RuntimeException("Fail to connect to camera service");
		// Otherwise this is ShadowCamera's own open, which never fails.
		return ShadowCamera.open();
	}

	@Implementation
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
			Camera.PictureCallback jpeg) {
		// This is blue at 400x300, so SnapTest can expect a 200x150 snap with blue wherever the
		// hat does not cover.
		Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
		// Only the jpeg callback is called. shutter and raw are ignored.
		jpeg.onPictureTaken(out.toByteArray(), camera);
	}
}
