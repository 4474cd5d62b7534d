/*
 * Reopens the shared camera in CameraSurfaceView and reattaches it to the shared surface holder,
 * either inline through refresh or on its own thread through run.
 */
package mellerex.girlcam;

import android.hardware.Camera;

import java.io.IOException;

public final class thred extends Thread {
	public thred() {
	}

	@Override
	public void run() {

		refresh();
	}


	/**
	 * Errors from stopping and releasing are ignored. Opening is retried every 2 seconds after an
	 * initial 3-second wait, so the calling thread blocks until Camera.open succeeds.
	 */
	public static void refresh() {
		try {
			CameraSurfaceView.camera.stopPreview();
		} catch (final Exception e) {
		}
		try {
			CameraSurfaceView.camera.release();
		} catch (final Exception e) {
		}
		// Clearing the reference guarantees that the retry loop below runs.
		CameraSurfaceView.camera = null;
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// retry until the camera can be opened again
		while (CameraSurfaceView.camera == null)
		{
			try {
				Thread.sleep(2000);
				CameraSurfaceView.camera = Camera.open();
			} catch (final Exception ex) {
			}
		}
		
			try {
					CameraSurfaceView.camera.setPreviewDisplay(CameraSurfaceView.holder);
				} catch (final IOException ex) {
				}
		

	}

}
