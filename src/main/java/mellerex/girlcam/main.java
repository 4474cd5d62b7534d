/*
 * The activity behind a full-screen landscape camera screen with a banner ad, an overlay picture
 * chosen from seven drawables, a shutter that captures and saves a photo, and a gallery button.
 * Most of its state is static so that CameraSurfaceView, Overlaymgr and alertmgr can read it: the
 * activity itself, screen size, overlay bitmap and zoom values. The camera itself lives in
 * CameraSurfaceView.camera. onResume reopens it when it is null, onPause and onDestroy release it
 * and set it to null, and a failed open shows alertmgr dialog 1. The blocked flag keeps one
 * capture running at a time.
 */
package mellerex.girlcam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class main extends Activity {
	public static ImageView shutter;
	public static ImageView effect, fView ,flashView ,focusView,fr,fr1;
	public static View v1;
	static Bitmap capturedBitmap;
	public static float wr;
	public static SeekBar sb;
	public static float hr;
	public static boolean loop;
	/**
	 * Zoom index applied by CameraSurfaceView.setCameraParameters; surfaceCreated sets it to
	 * zoomid.
	 */
	static int zoomValue;
	public static int zoomid;
	public static boolean recived;
	/**
	 * Overlay that Overlaymgr draws on every frame; it is always rescaled to half the screen width
	 * and height.
	 */
	public static Bitmap capBitmap;
 	public static int[] location;
	public static String str;
	static int effectIndex;
	public static AdView adView;
 	public static ImageView gl;
	public static String filename = "Girl";
	public static String pathname = "GirlCam";
	public static int prog = 0;
	static ProgressDialog dialog;
	public static final String pubID 		= "YOUR_ADMOB_PUBLISHER_ID";
	static final int minzoom = 0;
	static int maxzoom = 0;
 	private CameraSurfaceView cameraView;
 	Canvas canvas = new  Canvas();
 	private ImageView capholder;
	/**
	 * Landscape screen size: after onCreate, width is never less than height.
	 */
	public static int height;
	public static int width;
	/**
	 * Cycles 0 to 3 in focus(); when it is 0, shutter runs an autofocus before capturing.
	 */
	private int focusMode;
	public static int Cap;
	/**
	 * The current activity instance, set in onCreate; the static helpers use it for dialogs,
	 * toasts and system services.
	 */
	static main contex;

	@SuppressLint("NewApi")
	void setfullscreen()
	{
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// requestWindowFeature must come before setContentView; body calls this method first for
		// that reason.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       contex=this;
        main.recived = true;
		main.loop = true;
		main.str = "...";
		effectIndex = 0;
		   // The sizes are swapped below when the display is in portrait, so a 480x800 display
		   // gives width 800 and height 480.
		   Display display = ((WindowManager) contex.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
	       height = display.getHeight(); 
	       width = display.getWidth();
	       if(width<height){
	    	   height =  display.getWidth(); 
		       width = display.getHeight();
	       }
	    
		body();
    }
    static MediaScannerConnection scanner; 
    @Override
    public void onResume(){
    	super.onResume();
    	// A new scanner is created and connected on each resume; onPause disconnects it.
    	scanner = new MediaScannerConnection(contex, null);
    	scanner.connect();
    	// Reopens only after a release, such as the one in onPause. Any exception skips the
    	// remaining steps, and the null check below then decides whether to show the alert.
    	if(CameraSurfaceView.camera==null)
    	{
    		try {
        		CameraSurfaceView.camera=Camera.open();
    			Thread.sleep(1000);
        	
        		CameraSurfaceView.camera.setPreviewDisplay(CameraSurfaceView.holder);
				CameraSurfaceView.camera.startPreview();
			} catch (Exception e) {
			}

    		if(CameraSurfaceView.camera==null)
        		alertmgr.show(1);
    	}	
    }
		
	
	
    @SuppressLint("NewApi")
	public void body(){
    	// Clears any capture lock left from an earlier run, since the field is static.
    	blocked=false;
			setfullscreen();
		setContentView(R.layout.main);
		
		adView = new AdView(this, AdSize.BANNER, pubID);
    	AdRequest adRequest = new AdRequest();
    	adView.loadAd(adRequest);
    	
  
		RelativeLayout rl = findViewById(R.id.add);
		
		rl.addView(adView);
		
    	cameraView = new CameraSurfaceView(contex);
		RelativeLayout pv = findViewById(R.id.camera);
 		// The second argument of addView is the index at which the child is inserted.
 		pv.addView(cameraView,pv.getBottom());
 		View overlay =new Overlaymgr(this);
 		RelativeLayout overlayLayout = findViewById(R.id.Over);
 		overlayLayout.addView(overlay);
 		shutter = findViewById(R.id.shutter);
		shutter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shutter();
			}
		});
		findViewById(R.id.more).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				moreApps();
				
			}
		});
		findViewById(R.id.drawer).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				drawer();
				
			}
		});
		
		// Buttons c1 to c7 select overlays 1 to 7 through changecap.
		View c=findViewById(R.id.c1);
		c.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changecap(1);
			}
		});
		 c=findViewById(R.id.c2);
		c.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changecap(2);
			}
		});
		c=findViewById(R.id.c3);
		c.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changecap(3);
			}
		});	
		
		c=findViewById(R.id.c4);
		c.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changecap(4);
			}
		});
		c=findViewById(R.id.c5);
		c.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changecap(5);
			}
		});
		c=findViewById(R.id.c6);
		c.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changecap(6);
			}
		});
		c=findViewById(R.id.c7);
		c.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changecap(7);
			}
		});
 	
		gl = findViewById(R.id.gal);
		gl.setOnClickListener(new OnClickListener() {

		@Override
			public void onClick(View v) {

				openGallery();

			}

		});
		
		capholder= findViewById(R.id.capholder);
		// The initial overlay is c1, scaled to half the screen; on an 800x480 screen that gives
		// 400x240.
		capBitmap= BitmapFactory.decodeResource(contex.getResources(),R.drawable.c1);
		capBitmap=Bitmap.createScaledBitmap(capBitmap, width/2, height/2,true);
		Cap=1;
		findViewById(R.id.effect).bringToFront();
	}
    
    
    /**
     * Toggles the effect panel: any state other than GONE, including INVISIBLE, becomes GONE, and
     * GONE becomes VISIBLE.
     */
    protected void drawer() {
		if(findViewById(R.id.effect).getVisibility()!=View.GONE)
    		findViewById(R.id.effect).setVisibility(View.GONE);
		else
			findViewById(R.id.effect).setVisibility(View.VISIBLE);
	}
    
    
 	/**
 	 * Makes the shared camera the instance that surfaceChanged stored in cam.
 	 */
 	protected void swapcamera() {
		CameraSurfaceView.camera= CameraSurfaceView.cam;
 	  }

  	/**
  	 * Ids 2 to 7 pick drawables c2 to c7; any other value, including 1, falls to the default c1.
  	 * The bitmap is then scaled and the effect panel hidden.
  	 */
  	protected void changecap(int i) {
		switch (i) {
		case 2:
			Cap=2;
			capBitmap=BitmapFactory.decodeResource(contex.getResources(),R.drawable.c2);
			break;
		case 3:
			Cap=3;
			capBitmap=BitmapFactory.decodeResource(contex.getResources(),R.drawable.c3);
			break;
		case 4:
			Cap=4;
			capBitmap=BitmapFactory.decodeResource(contex.getResources(),R.drawable.c4);
			break;
		case 5:
			Cap=5;
			capBitmap=BitmapFactory.decodeResource(contex.getResources(),R.drawable.c5);
			break;
		case 6:
			Cap=6;
			capBitmap=BitmapFactory.decodeResource(contex.getResources(),R.drawable.c6);
			break;
		case 7:
			Cap=7;
			capBitmap=BitmapFactory.decodeResource(contex.getResources(),R.drawable.c7);
			break;
		default:
			Cap=1;
			capBitmap=BitmapFactory.decodeResource(contex.getResources(),R.drawable.c1);
			break;
		}
 		capBitmap=Bitmap.createScaledBitmap(capBitmap, width/2, height/2,true);
 		findViewById(R.id.effect).setVisibility(View.GONE);
	}

	protected void moreApps() {
		openWebURL("https://play.google.com/store/apps/developer?id=Example+Developer", contex);
		
	}

 	/**
 	 * Refused while a capture is running. It starts the gallery with request code 1, which
 	 * onActivityResult does not handle.
 	 */
 	protected void openGallery() {
 		if(blocked)
 				Toast.makeText(contex, "Featured blocked by active snap task ", Toast.LENGTH_LONG).show();
 		else{
 			 Intent gallery = new Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
 		      contex.startActivityForResult(gallery, 1);
 		}

	}
/**
 * True from the start of a capture until the picture callback has saved the photo.
 */
private static boolean blocked;

 	/**
 	 * When focusMode is 0, it autofocuses and captures from the focus callback; otherwise it
 	 * captures at once. The picture callback decodes the JPEG, restarts the preview, saves the
 	 * bitmap through share.savetosd, recycles it and clears blocked.
 	 */
 	protected void shutter() {
 		if(blocked)
 			Toast.makeText(contex, "Featured blocked by active snap task ", Toast.LENGTH_LONG).show();
 		else{
 		
			final Camera.PictureCallback pcb = new Camera.PictureCallback() {

				@Override
				public void onPictureTaken(byte[] data, Camera camera) {
 		 			main.capturedBitmap=BitmapFactory.decodeByteArray(data, 0, data.length);
					// The preview stops after takePicture, so it is restarted before the bitmap is
					// saved.
					camera.startPreview();
					share.savetosd(main.capturedBitmap,contex);
					// After recycle, the bitmap still held in capturedBitmap must not be drawn or
					// read.
					capturedBitmap.recycle();
					blocked=false;
				}

			};
			// Set before the capture starts, so a second press during autofocus is refused; without a
			// camera no capture starts, so nothing is blocked.
			blocked=CameraSurfaceView.camera != null;
			final 	Camera.AutoFocusCallback c=	new Camera.AutoFocusCallback() {

				@Override
				public void onAutoFocus(boolean success, Camera camera) {
					// The picture is taken whether or not focusing succeeded.
					CameraSurfaceView.camera.takePicture(null, null, pcb);
				}
			};
			if (CameraSurfaceView.camera != null) {
				if (focusMode != 0) {
					CameraSurfaceView.camera.takePicture(null, null, pcb);
				}
				else  
					 CameraSurfaceView.camera.autoFocus(c);
				}
 		}
	}

  	/**
  	 * Increments focusMode modulo 4, then maps focusMode+1 to a mode. Starting from 0, successive
  	 * calls give FIXED, INFINITY, MACRO, then AUTO. An exception, such as an unsupported mode, is
  	 * swallowed after focusMode has already moved on.
  	 */
  	protected void focus() {
  		if(blocked)
 			Toast.makeText(contex, "Featured blocked by active snap task ", Toast.LENGTH_LONG).show();
  		else{
  	 		
  			try {
	 		focusMode += 1;
			focusMode %= 4;
			if (CameraSurfaceView.camera != null) {
				Camera.Parameters params = CameraSurfaceView.camera.getParameters();
				switch (focusMode + 1) {
				case 1:
					params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
					// Starts a focus pass with no callback.
					CameraSurfaceView.camera.autoFocus(null);
					break;
				case 2:
					params.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
					break;
				case 3:
					params.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
					break;
				case 4:
					params.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
					break;
				}
				CameraSurfaceView.camera.setParameters(params);
			}
		} catch (Exception e) {
		}
		
		}
	}

 	
  	/**
  	 * Shows Focusing at once and Focused when the callback fires, whatever the success value.
  	 */
  	protected void autofocus() {
 		try {
 			if (CameraSurfaceView.camera != null) {
				CameraSurfaceView.camera.autoFocus(new Camera.AutoFocusCallback() {
					@Override
					public void onAutoFocus(boolean success, Camera camera) {
						Toast.makeText(contex, "Focused", Toast.LENGTH_SHORT).show();
					}
				});
				Toast.makeText(contex, "Focusing", Toast.LENGTH_SHORT).show();
 			}
		} catch (Exception e) {
		}
 		
	}
	@Override
	public void onPause() {
		super.onPause();
		if(scanner.isConnected())
			scanner.disconnect();
		try
    	{
    	
    		CameraSurfaceView.camera.setPreviewCallback(null);
    	} catch (Exception e) {
		}
    	try
    	{
   		CameraSurfaceView.camera.stopPreview();
    	} catch (Exception e) {
		}
    	try
    	{
		CameraSurfaceView.camera.release();
    	} catch (Exception e) {
		}
		CameraSurfaceView.camera=null;
 	
		 
	}
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        if(scanner.isConnected())
			scanner.disconnect();
        try
    	{
    	
    		CameraSurfaceView.camera.setPreviewCallback(null);
    	} catch (Exception e) {
		}
    	try
    	{
   		CameraSurfaceView.camera.stopPreview();
    	} catch (Exception e) {
		}
    	try
    	{
		CameraSurfaceView.camera.release();
    	} catch (Exception e) {
		}
		CameraSurfaceView.camera=null;
    }
/**
 * Returns true without adding any menu items.
 */
@Override
public boolean onCreateOptionsMenu(Menu menu) {
        return true;
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
    return true;
  }

/**
 * Handles only request code 5. It relaunches the app's launch intent with NEW_TASK and CLEAR_TOP,
 * waits 350 ms, then reopens the camera if needed, attaches it and starts the preview; any failure
 * shows dialog 1.
 */
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	if (requestCode == 5) {
		
		Intent i = this.getBaseContext().getPackageManager().
             getLaunchIntentForPackage( this.getBaseContext().getPackageName() );
	i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
          Intent.FLAG_ACTIVITY_CLEAR_TOP);
	startActivity(i);
	try {
		Thread.sleep(350);
	} catch (InterruptedException e) {
		
	}
	try {
	  	if(CameraSurfaceView.camera==null)
			CameraSurfaceView.camera=Camera.open();
 			if(CameraSurfaceView.camera==null){
			alertmgr.show(1);
			return;
		}
  		CameraSurfaceView.camera.setPreviewDisplay(CameraSurfaceView.holder);
		CameraSurfaceView.camera.startPreview();
	} catch (Exception e) {
		alertmgr.show(1);
	}
	}
		
}

/**
 * Opens the URL only when checkinter reports a connection; otherwise it toasts on contex rather
 * than ctx.
 */
public static void openWebURL( String inURL ,Context ctx) {
	if(checkinter())
	{
    Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse( inURL ) );

    ctx.startActivity( browse );
	}
	else{
		Toast.makeText(contex, "Internet connection not available", Toast.LENGTH_LONG).show();
		
	}
}


/**
 * Returns true if any network whose type name is WIFI or MOBILE, ignoring case, is connected;
 * networks of other types are not counted.
 */
private static boolean checkinter()
{
	boolean HaveConnectedWifi = false;
	boolean HaveConnectedMobile = false;

	ConnectivityManager cm = (ConnectivityManager) contex
			.getSystemService(Context.CONNECTIVITY_SERVICE);
	NetworkInfo[] netInfo = cm.getAllNetworkInfo();
	for (NetworkInfo ni : netInfo) {
		if (ni.getTypeName().equalsIgnoreCase("WIFI"))
			if (ni.isConnected())
				HaveConnectedWifi = true;
		if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
			if (ni.isConnected())
				HaveConnectedMobile = true;
	}
	return HaveConnectedWifi || HaveConnectedMobile;
}


/**
 * The back key shows the quit dialog and then returns false. The camera key triggers shutter
 * unless a capture is running, and it is always consumed.
 */
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	
	if (keyCode == KeyEvent.KEYCODE_BACK) {
		
		alertmgr.show(2);
	}
	if (keyCode == KeyEvent.KEYCODE_CAMERA) {
 		if(!blocked)
 			shutter();
 		return true;
 	} 	
	else {
		return false;
	}	
	}




}
