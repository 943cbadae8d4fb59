/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView (play-services-ads is not served
 * here). No network, no ads: it only shows a plain placeholder banner so that the free edition's
 * banner container is visible.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.rgb(255, 236, 179));
		setTextColor(Color.BLACK);
		setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
	}

	/** Shows the placeholder banner where a real ad would load. */
	public void loadAd() {
		setText("Ad");
	}
}
