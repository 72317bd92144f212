// Stand-in for the ad SDK's AdView: loadAd shows a plain banner-sized placeholder, with no network.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

	private final AdSize adSize;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
	}

	/**
	 * The real AdView requests an ad over the network; this one only adds a fixed placeholder.
	 */
	public void loadAd(AdRequest request) {
		TextView banner = new TextView(getContext());
		banner.setText("Ad");
		banner.setGravity(Gravity.CENTER);
		banner.setTextColor(Color.BLACK);
		banner.setBackgroundColor(Color.LTGRAY);
		float density = getResources().getDisplayMetrics().density;
		addView(banner, new LayoutParams((int) (adSize.width * density), (int) (adSize.height * density)));
	}

	public void destroy() {
		removeAllViews();
	}
}
