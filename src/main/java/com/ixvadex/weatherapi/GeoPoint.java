/*
 * Subclass of GeoCoderPoint that keeps the geocoder's two constructors and adds an id accessor
 * that takes a context.
 */
package com.ixvadex.weatherapi;

import android.content.Context;

import com.ixvadex.geocoderlibrary.pojo.GeoCoderPoint;

/**
 * A saved location of a page or widget, stored Base64-serialized in SharedPreferences.
 */
public class GeoPoint extends GeoCoderPoint {

	/**
	 * Stored points deserialize only while this id stays the same. Changing it makes them
	 * unreadable.
	 */
	private static final long serialVersionUID = 2718281828459045235L;

	public GeoPoint(double latitude, double longitude) {
		super(latitude, longitude);
	}

	public GeoPoint(String locationName) {
		super(locationName);
	}

	/**
	 * The weather-cache key.
	 */
	public String getId(Context context) {
		// The context is ignored; the key is the inherited getId().
		return getId();
	}
}
