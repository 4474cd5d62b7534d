/*
 * Tests the main screen under Robolectric: start-up state, the hats panel, the gallery and
 * more-apps buttons, and the Back key's quit and rate/share dialogs. The helpers chain: back sends
 * the key and returns the newest dialog, rateShare reaches the second dialog through back's
 * neutral button, and click presses a button then runs queued looper work so its effects are
 * visible. connect fakes the phone's two networks on the ConnectivityManager that main.contex
 * hands out.
 */
package mellerex.girlcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The screen: start, hats drawer, picking a hat, gallery, more apps and the Back dialogs. */
public class MainTest extends AppTest {

	@Test
	public void startPreviewsWithHatC1OverTopCentreAndTheControls() {
		main app = start();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.getRequestedOrientation());
		assertTrue((app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(shadowOf(CameraSurfaceView.camera).isPreviewing());
		assertSame(CameraSurfaceView.holder, shadowOf(CameraSurfaceView.camera).getPreviewDisplay());
		assertEquals(1, main.Cap);
		// The hat bitmap is expected at half the screen each way, e.g. 400x240 on an 800x480
		// screen.
		assertEquals(main.width / 2, main.capBitmap.getWidth());
		assertEquals(main.height / 2, main.capBitmap.getHeight());
		// With that half-size hat centred along the top edge, its middle falls at (width/2,
		// height/4): on 800x480 the hat spans x 200 to 600 and y 0 to 240, centre (400, 120). The
		// screen is drawn uncompressed, so colours must match exactly.
		assertEquals(hatColour(1), screen(app).getPixel(main.width / 2, main.height / 4));
		for (int control : new int[] { R.id.shutter, R.id.gal, R.id.more, R.id.drawer, R.id.effect })
			assertTrue(app.findViewById(control).isShown());
		// The ad view must sit inside the layout slot with id add.
		assertSame(app.findViewById(R.id.add), main.adView.getParent());
	}

	@Test
	public void drawerShowsAndHidesTheHatPanel() {
		main app = start();
		// The panel starts shown, so the first click hides it and the second brings it back.
		app.findViewById(R.id.drawer).performClick();
		assertEquals(View.GONE, app.findViewById(R.id.effect).getVisibility());
		app.findViewById(R.id.drawer).performClick();
		assertEquals(View.VISIBLE, app.findViewById(R.id.effect).getVisibility());
	}

	@Test
	public void eachHatInThePanelSetsItsOwnHatAndClosesThePanel() {
		main app = start();
		int[] hats = { R.id.c1, R.id.c2, R.id.c3, R.id.c4, R.id.c5, R.id.c6, R.id.c7 };
		// Going from 7 down to 1 means each pick, c1 included, replaces a different hat, so a pick
		// that changed nothing would fail; the panel is shown again first since every pick hides
		// it.
		for (int hat = 7; hat >= 1; hat--) {
			app.findViewById(R.id.effect).setVisibility(View.VISIBLE);
			app.findViewById(hats[hat - 1]).performClick();
			assertEquals(hat, main.Cap);
			assertEquals(hatColour(hat), main.capBitmap.getPixel(main.capBitmap.getWidth() / 2, main.capBitmap.getHeight() / 2));
			assertEquals(View.GONE, app.findViewById(R.id.effect).getVisibility());
		}
	}

	@Test
	public void galleryOpensThePhonesImages() {
		main app = start();
		app.findViewById(R.id.gal).performClick();
		Intent gallery = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, gallery.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());
	}

	@Test
	public void moreAppsNeedsConnectedWifiOrMobile() {
		main app = start();
		// With neither network connected no activity may start and a toast is expected; then the
		// mobile network alone is enough.
		connect(false, false);
		app.findViewById(R.id.more).performClick();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("Internet connection not available", ShadowToast.getTextOfLatestToast());

		connect(false, true);
		app.findViewById(R.id.more).performClick();
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(page.getDataString().startsWith("https://play.google.com/store/apps/developer"));
	}

	@Test
	public void backAsksBeforeQuitting() {
		main app = start();
		AlertDialog quit = back(app);
		assertEquals("Quit", shadowOf(quit).getTitle());
		// The negative button only closes the dialog, leaving the activity running.
		click(quit, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(quit.isShowing());
		assertFalse(app.isFinishing());

		click(back(app), AlertDialog.BUTTON_POSITIVE);
		assertTrue(app.isFinishing());
	}

	@Test
	public void rateShareDialogRatesSharesAndQuits() {
		main app = start();
		// Wi-Fi alone is connected here before the rate button is pressed.
		connect(true, false);
		click(rateShare(app), AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=mellerex.girlcam",
				shadowOf(app).getNextStartedActivity().getDataString());

		click(rateShare(app), AlertDialog.BUTTON_NEUTRAL);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		// The chooser wraps the real send intent in EXTRA_INTENT, so the shared text is read from
		// there.
		Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, shared.getAction());
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("id=mellerex.girlcam"));
		assertFalse(app.isFinishing());

		click(rateShare(app), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(app.isFinishing());
	}

	private static AlertDialog back(main app) {
		// onKeyDown is called on the activity directly rather than dispatched through the window.
		app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static AlertDialog rateShare(main app) {
		click(back(app), AlertDialog.BUTTON_NEUTRAL);
		AlertDialog rateShare = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate/Share", shadowOf(rateShare).getTitle());
		return rateShare;
	}

	/**
	 * Also used by CameraTest; idling after the click lets any work posted by the button's
	 * listener run before the caller checks.
	 */
	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	/** The phone's two networks, each connected or not. */
	private static void connect(boolean wifi, boolean mobile) {
		// setNetworkInfo replaces the entry per network type, so each call here fully resets both
		// networks.
		ShadowConnectivityManager phone = shadowOf((ConnectivityManager) main.contex
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		phone.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network("WIFI", wifi));
		phone.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network("MOBILE", mobile));
	}

	private static NetworkInfo network(String typeName, boolean connected) {
		// The arguments are no detailed state, type and subtype 0, available, and connected as
		// asked.
		NetworkInfo network = ShadowNetworkInfo.newInstance(null, 0, 0, true, connected);
		// newInstance takes no type name, so the private field is written by reflection to make
		// getTypeName report WIFI or MOBILE.
		ReflectionHelpers.setField(network, "mTypeName", typeName);
		return network;
	}
}
