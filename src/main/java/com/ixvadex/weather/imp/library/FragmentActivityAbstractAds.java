/*
 * Holds the one banner-loading routine. loadBanner is static and package-private so that
 * ActivityAbstractAds shares it without extending this class.
 */
package com.ixvadex.weather.imp.library;

import android.support.v4.app.FragmentActivity;

import com.google.android.gms.ads.AdView;

/**
 * Base of the free edition's fragment activities that show a banner.
 */
public abstract class FragmentActivityAbstractAds extends FragmentActivity {

	protected void initComponentsAdsRelated_PLAYSERVICES(AdView adView) {
		loadBanner(adView);
	}

	static void loadBanner(AdView adView) {
		adView.loadAd();
	}
}
