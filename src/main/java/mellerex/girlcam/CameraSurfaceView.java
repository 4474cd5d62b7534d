/*
 * Shows the live camera preview on a surface and keeps the latest preview frame as a Bitmap. The
 * surface callbacks drive the camera's life: surfaceCreated opens it and seeds main's zoom fields,
 * surfaceChanged reopens it if needed, applies zoom and starts the preview, and surfaceDestroyed
 * stops and releases it. The camera, holder and latest frame are static and shared with main and
 * alertmgr, which also open, release and null the same camera. A failed open shows alertmgr dialog
 * 1.
 */
package mellerex.girlcam;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.ByteArrayOutputStream;

@SuppressWarnings("deprecation")
public  class CameraSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback, Camera.PreviewCallback {

	
	/**
	 * Static, so each new instance replaces it; alertmgr and main attach a reopened camera to this
	 * holder.
	 */
	static SurfaceHolder holder;
	
	@SuppressWarnings("deprecation")
	public CameraSurfaceView(Context context) {
		super(context);
		previewView = this;

		holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	/**
	 * Null whenever the camera is released. surfaceDestroyed, main.onPause and main.onDestroy set
	 * it to null, and each open path checks for null first.
	 */
	static Camera camera;
	static SurfaceView previewView;
	/**
	 * Replaced on every preview frame, and set to null when a frame arrives without data or
	 * camera.
	 */
	static Bitmap previewframe = null;
	
	public static boolean frcm;
	public static Camera cam;

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if(data !=null && camera !=null)
		previewframe = bytetobmp(data, camera);	
		else previewframe = null;
	}

	/**
	 * Compresses the whole NV21 frame to a JPEG at quality 100, then decodes that JPEG into a
	 * Bitmap. The size comes from the camera's current preview size, so data must match it; for
	 * example, 640x480 gives the rect 0,0,640,480. Returns null if either argument is null.
	 */
	static Bitmap bytetobmp(byte[] data, Camera c) {
		Bitmap bmp = null;
		if(data !=null && c !=null){
		Camera.Parameters p = c.getParameters();
		int width = p.getPreviewSize().width;
		int height = p.getPreviewSize().height;
		final ByteArrayOutputStream outstr = new ByteArrayOutputStream();
		final Rect rect = new Rect(0, 0, width, height);
		final YuvImage yuvimage = new YuvImage(data, ImageFormat.NV21,
				width, height, null);
		yuvimage.compressToJpeg(rect, 100, outstr);
		bmp = BitmapFactory.decodeByteArray(outstr.toByteArray(), 0,
				outstr.size());
		}
		return bmp;

	}
	

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}

			try {
				// An exception here is swallowed and leaves camera null, which the check below
				// turns into the alert.
				camera = Camera.open();
				Camera.Parameters params = camera.getParameters();
				main.maxzoom = params.getMaxZoom();
				// Starts at the middle zoom ratio, e.g. 11 ratios give index 5; setZoom takes the index.
				main.zoomid = params.getZoomRatios().size() / 2;
				main.zoomValue = main.zoomid;
				camera.setPreviewCallback(this);
			} catch (Exception e) {
			}
			// Without a camera the alert is raised once and nothing else runs.
			if (camera == null) {
				alertmgr.show(1);
				return;
			}
			// Applies main.zoomValue before the camera is attached to the surface.
			setCameraParameters();
			camera.setPreviewDisplay(holder);
			
		} catch (Exception e) {
			alertmgr.show(1);
		}
	}

	/**
	 * A failure from setParameters is ignored, so an unsupported zoom leaves the earlier
	 * parameters in force.
	 */
	private void setCameraParameters() {
		Camera.Parameters params = camera.getParameters();
		params.setZoom(main.zoomValue);
		try {
			camera.setParameters(params);
		} catch (Exception e) {
		}
	}

	

	@Override
	public void surfaceChanged(SurfaceHolder holder2, int format, int width,
			int height) {
		// The camera may have been released by onPause or surfaceDestroyed, so it is reopened here,
		// also stored in cam, and attached to the surface.
		if (camera == null) {
			try {
				cam = Camera.open();
				camera = cam;
				camera.setPreviewDisplay(holder2);
			} catch (Exception e) {
				if (camera == null) {
					alertmgr.show(1);
				}
			}
			if (camera == null) {
				return;
			}
		}
		try {
			setCameraParameters();
			camera.startPreview();
			// Registered again here because the reopen branch above does not set the preview
			// callback.
			camera.setPreviewCallback(this);
		} catch (Exception e) {
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			try {
				camera.stopPreview();
			} catch (Exception e) {
			}
			try {
				camera.release();
			} catch (Exception e) {
			}
			// Nulling lets surfaceChanged or main.onResume open the camera again.
			camera = null;
		}
	}


	public Camera getCamera() {
		return camera;
	}

	

}
