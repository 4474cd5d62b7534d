/*
 * Saves a camera frame with an overlay picture to external storage and opens a chooser for sharing
 * a text message. savetosd checks that the card is writable and draws the frame at half size. It
 * then draws a picture picked by main.Cap onto the top centre, writes the result as a JPEG under
 * main.pathname, hands the path to scanner and reports the outcome in a toast. These methods share
 * the static state in main: contex, filename, pathname, scanner and Cap.
 */
package mellerex.girlcam;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class share {


	public static void share_post(String site) {

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TITLE, main.filename+"Cam");
		intent.putExtra(Intent.EXTRA_TEXT, "GirlHats Download today from google play for free : https://market.android.com/details?id=mellerex.girlcam");
		// The chooser is started for a result with request code 2, so the outcome is delivered
		// back to main.contex under that code.
		main.contex.startActivityForResult(Intent.createChooser(intent, "Help us by Sharing"),2);
	}
	static void scanner(String path)
	{     
		// Scanning is requested only while main.scanner is connected; otherwise the call does
		// nothing.
		if (main.scanner.isConnected()) {
			main.scanner.scanFile(path, null);}
	}
	public static void savetosd(Bitmap mBitmap, Context context) {

		String state = Environment.getExternalStorageState();  

		if (Environment.MEDIA_MOUNTED.equals(state) && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {

			// The millisecond timestamp keeps titles distinct between saves, and the same title
			// names the .jpg file.
			String title = main.filename+"_Image" + String.valueOf(System.currentTimeMillis());
			ContentValues cv = new ContentValues();
			cv.put(Media.TITLE, title);
			cv.put(Media.DATE_ADDED, System.currentTimeMillis());
			cv.put(Media.MIME_TYPE, "image/jpeg");
			cv.put(Media.DISPLAY_NAME, title);



			final File storageDir = Environment.getExternalStorageDirectory();
			final File snapDir = new File(storageDir, "/"+main.pathname+"/");
			try {

				snapDir.mkdirs();
				Canvas canvas = new Canvas();
				// The output is half the source size in each dimension; for example, a 1280x960
				// frame becomes 640x480.
				Bitmap newbit=Bitmap.createBitmap(mBitmap.getWidth()/2,mBitmap.getHeight()/2, Bitmap.Config.ARGB_8888);
				canvas.setBitmap(newbit);
				canvas.setDensity(mBitmap.getDensity());



				RectF size = new RectF(0,0, newbit.getWidth(), newbit.getHeight());
				canvas.drawBitmap(mBitmap, null, size, new Paint());
				// The source bitmap is recycled once it has been drawn, so the caller must not use
				// it after this call.
				mBitmap.recycle();
				Bitmap capBitmap;
				// Values 1 to 7 select drawables c1 to c7, and any other value falls back to c1.
				switch (main.Cap)
				{
				case 1:

					capBitmap = BitmapFactory.decodeResource(main.contex.getResources(),
							R.drawable.c1);

					break;
				case 2:

					capBitmap = BitmapFactory.decodeResource(main.contex.getResources(),
							R.drawable.c2);

					break;
				case 3: 

					capBitmap = BitmapFactory.decodeResource(main.contex.getResources(),
							R.drawable.c3);

					break;
				case 4: 

					capBitmap = BitmapFactory.decodeResource(main.contex.getResources(),
							R.drawable.c4);

					break;
				case 5:

					capBitmap = BitmapFactory.decodeResource(main.contex.getResources(),
							R.drawable.c5);

					break;
				case 6: 

					capBitmap = BitmapFactory.decodeResource(main.contex.getResources(),
							R.drawable.c6);

					break;
				case 7: 

					capBitmap = BitmapFactory.decodeResource(main.contex.getResources(),
							R.drawable.c7);

					break; 
				default:

					capBitmap = BitmapFactory.decodeResource(main.contex.getResources(),
							R.drawable.c1);
				}
				capBitmap = Bitmap.createScaledBitmap(capBitmap, newbit.getWidth()/2, newbit.getHeight()/2, true);
				// The overlay is half the output's width and height and is placed over the top
				// half, spanning 25% to 75% of the width; for a 640x480 output it covers x
				// 160..480 and y 0..240.
				size = new RectF(newbit.getWidth()*.25f,0, newbit.getWidth()*.75f, newbit.getHeight()/2);
				canvas.drawBitmap(capBitmap, null, size, new Paint());
				capBitmap.recycle();

				OutputStream outStream = new FileOutputStream(snapDir + "/" +title + ".jpg");
				// A failed compress is turned into an IOException after the stream is closed, so
				// it leads to the same error toast as a write failure.
				boolean written = newbit.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
				outStream.close();
				if (!written)
					throw new IOException("JPEG not written");

				scanner(snapDir + "/" +title + ".jpg");
				Toast.makeText(main.contex, "Snap saved to " +snapDir.toString(), Toast.LENGTH_LONG).show();

			} catch (IOException ex) {

				Toast.makeText(main.contex, "Snap can not be saved due to writing error Looks like storage full",Toast.LENGTH_LONG).show();

			}
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			Toast.makeText(main.contex, "Card in read only mode cant save snap",Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(main.contex, "Card unavaiable  cant save snap",Toast.LENGTH_LONG).show();
		}
	}


}
