// Stand-in for the AdMob SDK's AdView: an empty view that takes the ad slot, shows no ad and
// calls no network.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	/**
	 * The SDK's loadAd requests an ad; this one does nothing.
	 */
	public void loadAd(AdRequest adRequest) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// No ad is shown, so the slot takes no room.
		setMeasuredDimension(0, 0);
	}
}
