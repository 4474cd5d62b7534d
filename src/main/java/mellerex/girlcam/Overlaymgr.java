package mellerex.girlcam;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class Overlaymgr extends View{

	public Overlaymgr(Context context) {
		super(context);
		
	}
	
	

	@Override
	protected void onDraw(Canvas canvas) {
		// Target is the middle half of the screen width and the top half of its height, e.g.
		// 1280x720 gives (320, 0, 960, 360).
		RectF dest = new RectF(main.width*0.25f, 0, main.width*0.75f,
				 main.height/2);
		Paint p = new Paint();
		canvas.drawBitmap(main.capBitmap, null, dest, p);
		// Requests another draw right away, so the overlay redraws continuously and follows
		// changes to main.capBitmap.
		invalidate();
		}


}
