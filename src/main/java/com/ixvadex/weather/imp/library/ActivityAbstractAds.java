/*
 * Gives plain Activity subclasses the same banner loading as the fragment base by delegating to
 * its package-private loadBanner.
 */
package com.ixvadex.weather.imp.library;

import android.app.Activity;

import com.google.android.gms.ads.AdView;

/**
 * Base of the free edition's activities that show a banner.
 */
public abstract class ActivityAbstractAds extends Activity {

	protected void initComponentsAdsRelated_PLAYSERVICES(AdView adView) {
		FragmentActivityAbstractAds.loadBanner(adView);
	}
}
