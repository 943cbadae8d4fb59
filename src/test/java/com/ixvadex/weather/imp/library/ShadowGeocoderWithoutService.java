/*
 * Stands in for Geocoder so lookups answer at once through their listener and the app falls back
 * to its server. Lookups by coordinates always report an error, and lookups by name do too unless
 * findsNothing is set, in which case they return an empty list.
 */
package com.ixvadex.weather.imp.library;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;

/**
 * The device's geocoder as on a device without a geocoding service: every lookup fails at once
 * (Robolectric's own leaves the by-name lookup of SDK 35 waiting for its timeout).
 */
@Implements(Geocoder.class)
public class ShadowGeocoderWithoutService {

	/** Set by a test: the by-name lookup then answers with no match instead of failing. */
	static boolean findsNothing;

	@Implementation
	protected static boolean isPresent() {
		// Code that checks for a geocoder is told there is none.
		return false;
	}

	@Implementation
	protected void getFromLocationName(String locationName, int maxResults, double lowerLeftLatitude,
			double lowerLeftLongitude, double upperRightLatitude, double upperRightLongitude,
			Geocoder.GeocodeListener listener) {
		// The flag is read on each call, so a test sets it before searching; setUp in
		// SetLocationTest clears it.
		if (findsNothing) {
			listener.onGeocode(new ArrayList<Address>());
		} else {
			listener.onError("Service not Available");
		}
	}

	@Implementation
	protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) {
		listener.onError("Service not Available");
	}
}
