/*
 * Fetches place details for an autocomplete reference off the UI thread and turns them into a
 * GeoCoderPoint. The constructor starts a DetailsTask at once. doInBackground builds the details
 * URL and reads it through WeatherJsonToObject. onPostExecute either reports a network failure or
 * parses the JSON into PlaceDetailsResult and hands it to the listener.
 * getGeoCoderPointFromPlaceDetailsResult is a separate static conversion for such a result.
 */
package com.ixvadex.geocoderlibrary;

import android.content.Context;
import android.os.AsyncTask;

import com.ixvadex.geocoderlibrary.pojo.GeoCoderPoint;
import com.ixvadex.geocoderlibrary.pojo.PlaceDetailsResult;
import com.ixvadex.mobilerisecommonlibrary.Log;

/**
 * Fetches the details of an autocomplete place reference from the autocomplete host.
 */
public class PlacesDetailsGoogle {

	private static final String LOG_TAG = "PlacesDetailsGoogle";
	private static final String urlPlaceDetails = "/autocomplete/v1/details.php?reference=";

	/**
	 * Each fetch calls exactly one of these two methods.
	 */
	public interface OnResultReceivedListener {
		public void onResultReceived(PlaceDetailsResult placeDetailsResult);
		public void onNetworkFailed(String message);
	}

	/**
	 * Both fields are set before the task starts, and the task reads them later.
	 */
	OnResultReceivedListener onResultReceivedListener;
	String reference;

	/**
	 * Starts the fetch; the listener is called on the UI thread.
	 */
	public PlacesDetailsGoogle(OnResultReceivedListener onResultReceivedListener, String reference) {
		this.onResultReceivedListener = onResultReceivedListener;
		this.reference = reference;

		// The integer argument is ignored. AsyncTask requires execute to be called on the UI
		// thread, so the constructor must be too.
		new DetailsTask().execute(1);
	}

	public class DetailsTask extends AsyncTask<Integer, Integer, String> {

		@Override
		protected String doInBackground(Integer... dummyInts) {
			// The reference is the server's own token and goes into the URL as it is, like the
			// search queries.
			String url = "http://" + ConstantsGeoCoderLibrary.getSuggestDomain() + urlPlaceDetails + reference;
			return new WeatherJsonToObject().getJsonStringFromUrl(url);
		}

		@Override
		protected void onPostExecute(String jsonString) {
			// "" means the server did not answer 200.
			if (jsonString == null || jsonString.length() == 0) {
				Log.e(LOG_TAG, "no place details for reference=" + reference);
				onResultReceivedListener.onNetworkFailed("Network error");
			} else {
				// The parsed object is cast as it is, so the listener may receive null when the
				// text does not parse.
				onResultReceivedListener.onResultReceived((PlaceDetailsResult) WeatherJsonToObject.jSonToObject(jsonString, PlaceDetailsResult.class));
			}
		}
	}

	/**
	 * Returns null when the details carry no place or no coordinates. The offset becomes hours as
	 * the other sources give it, e.g. 180 minutes gives "3.0" and 330 gives "5.5".
	 */
	public static GeoCoderPoint getGeoCoderPointFromPlaceDetailsResult(Context context, PlaceDetailsResult placeDetailsResult) {
		PlaceDetailsResult.Result result = placeDetailsResult.getResult();
		if (result == null || result.getGeometry() == null || result.getGeometry().getLocation() == null
				|| result.getGeometry().getLocation().getLat() == null || result.getGeometry().getLocation().getLng() == null)
			return null;

		double latitude = result.getGeometry().getLocation().getLat();
		double longitude = result.getGeometry().getLocation().getLng();

		GeoCoderPoint geoCoderPoint = new GeoCoderPoint(latitude, longitude);
		geoCoderPoint.setLocationName(result.getName());
		geoCoderPoint.setAddress(result.getFormatted_address());
		if (result.getUtc_offset() != null)
			geoCoderPoint.setTimeZoneOffset(result.getUtc_offset() / 60.0 + "");

		return geoCoderPoint;
	}
}
