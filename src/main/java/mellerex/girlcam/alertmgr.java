/*
 * Builds and shows modal dialogs on the activity held in main.contex: one when the camera cannot
 * be opened and one for quitting. Their buttons finish the activity, retry opening the shared
 * CameraSurfaceView camera, or open a nested Rate/Share dialog that uses main.openWebURL and
 * share.share_post. main.contex must be set, as main.onCreate does, before show is called.
 * Exceptions thrown while showing a dialog are ignored.
 */
package mellerex.girlcam;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Camera;

public class alertmgr {

	/**
	 * dialogId 1 shows the camera-busy dialog, 2 the quit dialog; any other value shows nothing.
	 */
	public static void show(int dialogId) {

		switch (dialogId) {
		case 1:

			AlertDialog alertDialog = new AlertDialog.Builder(main.contex)
					.create();
			// Setting Dialog Title
			alertDialog.setTitle("Camera not free...!");
			// Setting message
			alertDialog.setMessage("Exit any other app that is using camera ");
			// Setting OK Button
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							main.contex.finish();
						}
					});
			alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "RetryCamLock",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Reopens only if the camera is still null, then attaches it to the
							// shared holder without starting the preview. If it is still null,
							// this same dialog is shown again, so the user can keep retrying until
							// the camera frees up or press OK to finish.
							if (CameraSurfaceView.camera == null) {
								try {
									CameraSurfaceView.camera = Camera.open();
									CameraSurfaceView.camera
											.setPreviewDisplay(CameraSurfaceView.holder);
								} catch (Exception e) {

									e.printStackTrace();
								}
							}
							if (CameraSurfaceView.camera == null) {
								alertmgr.show(1);
							}

						}

					});
			alertDialog.setIcon(R.drawable.cam);
			// Exceptions from show are ignored, so a dialog that cannot be displayed does not
			// crash the caller.
			try {
				alertDialog.show();
			} catch (Exception e) {
			}

			break;

		case 2:
			AlertDialog quitDialog = new AlertDialog.Builder(main.contex).create();
			quitDialog.setTitle("Quit");

			// Setting message
			quitDialog.setMessage("Do you really  want to quit ?");

			// Setting Yes Button
			quitDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							main.contex.finish();

						}

					});

			// Setting No Button
			quitDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							// Only closes the dialog; the activity keeps running.
							dialog.cancel();

						}

					});

			quitDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Rate/Share",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							{
								// A nested dialog is built when the Rate/Share button is pressed;
								// it offers Rate, Quit and Share.
								AlertDialog alertDialog = new AlertDialog.Builder(
										main.contex).create();
								alertDialog.setTitle("Rate/Share");
								alertDialog
										.setMessage("Please rate or share this app.It will help us spreading");
								alertDialog.setButton(
										AlertDialog.BUTTON_POSITIVE, "Rate",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// openWebURL checks connectivity first and shows a
												// toast instead of opening the link when offline.
												main.openWebURL(
														"market://details?id=mellerex.girlcam",
														main.contex);
												dialog.cancel();
											}
										});

								alertDialog.setButton(
										AlertDialog.BUTTON_NEGATIVE, "Quit",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												main.contex.finish();
											}
										});
								alertDialog.setButton(
										AlertDialog.BUTTON_NEUTRAL, "Share",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												share.share_post("");
												dialog.cancel();
											}
										});
								alertDialog.setIcon(R.drawable.cam);

								// Showing Alert Message
								try {
									alertDialog.show();
								} catch (Exception e) {
								}

							}

						}
					});

			quitDialog.setIcon(R.drawable.cam);
			try {
				quitDialog.show();
			} catch (Exception e) {
			}

			break;

		// Any id other than 1 or 2 shows nothing.
		default:
			break;
		}

	}

}
