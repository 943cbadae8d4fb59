package com.ixvadex.geocoderlibrary;

import android.content.Context;
import android.location.Address;
import android.os.AsyncTask;

import com.ixvadex.geocoderlibrary.pojo.GeoCoderPoint;
import com.ixvadex.mobilerisecommonlibrary.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Geocoding and address lookup for cities, towns, streets etc.
 * Locations are looked up with the Android 'Geocoder'; if that yields nothing,
 * World Weather Online is used as a fallback.
 */
public class GeoCoderIxvaDex {
	public final static String LOG_TAG = "GeoCoderLibrary";

	Context context = null;
	ArrayList<GeoCoderPoint> searchResultListGeoCoderPoint;
	/**
	 * The constructor always overwrites this default.
	 */
	public String searchQueryString = "Ankara";

	public interface OnResultReceivedListener {
		public void onResultReceived(ArrayList<GeoCoderPoint> searchResultListGeoCoderPoint);
		public void onNetworkFailed(String message);
	}

	public OnResultReceivedListener onResultReceivedListener;

	/**
	 * Sets the listener and starts the search.
	 */
	public void setOnResultReceivedListener(
			OnResultReceivedListener eventListener) {
		onResultReceivedListener = eventListener;

		// Every call starts a new background search, so calling this twice runs two searches and
		// delivers two results.
		new SearchTask().execute(1);

	}

	/**
	 * Constructor of Geocodermobilerise
	 * @param context
	 * @param keyword
	 */
	public GeoCoderIxvaDex(Context context, String keyword) {
		this.context = context;
		searchQueryString = keyword;
	}

	public class SearchTask extends AsyncTask<Integer, Integer, ArrayList<GeoCoderPoint>> {

		@Override
		protected void onPreExecute() {
			// Cancelling here makes AsyncTask skip doInBackground and onPostExecute, so the
			// listener gets no callback for a null or empty query.
			if (searchQueryString == null || searchQueryString.length() <= 0){
				cancel(true);
			}
		}

		@Override
		public void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected ArrayList<GeoCoderPoint> doInBackground(Integer... dummyInts) {
			// Convert list of Android 'Address' to 'GeoCoderPoint' object
			// list

			ArrayList<GeoCoderPoint> arrayListGeoCoderPoint = getSearchListFromAndroid();

			// The fallback runs when both Android attempts threw or returned null, or when
			// Android found no match.
			if (arrayListGeoCoderPoint == null || arrayListGeoCoderPoint.isEmpty()) {
				GeoInfoWorldWeatherOnline geoInfoWorldWeatherOnline = new GeoInfoWorldWeatherOnline(
						context);
				arrayListGeoCoderPoint = geoInfoWorldWeatherOnline
						.getSearchListFromWWO(searchQueryString);
			}

			return arrayListGeoCoderPoint;
		}

		@Override
		protected void onPostExecute(ArrayList<GeoCoderPoint> arrayListGeoPoint) {
			Log.d(LOG_TAG, "onPostExecute Settings");
			
			// The list can be null when both sources fail, and the listener must accept that.
			onResultReceivedListener.onResultReceived(arrayListGeoPoint);
			
			
		}
	}

	/**
	 * Get a list of Android Address for the search query, trying twice,
	 * and convert it to a list of 'GeoCoderPoint' objects.
	 * 
	 * @return list of GeoCoderPoint, or null if no address list was returned
	 */
	protected ArrayList<GeoCoderPoint> getSearchListFromAndroid() {
		ArrayList<GeoCoderPoint> arrayListGeoCoderPoint = new ArrayList<GeoCoderPoint>();

		ArrayList<Address> searchResultListAdress = null;

		GeoInfoAndroid geoinfo = new GeoInfoAndroid(context);
		try {
			searchResultListAdress = geoinfo
					.getAddressListByName(searchQueryString);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// This retries once when the first attempt threw or returned null. A ClassCastException
		// from the cast inside GeoInfoAndroid is also caught here.
		if (searchResultListAdress == null) {
			try {
				searchResultListAdress = geoinfo
						.getAddressListByName(searchQueryString);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		if (searchResultListAdress == null) {
			arrayListGeoCoderPoint = null;
		} else {

			for (Iterator<Address> iterator = searchResultListAdress
					.iterator(); iterator.hasNext();) {
				Address address = iterator.next();
				GeoCoderPoint geoPoint = getGeoPointByAndroidSearchResultList(context, address);
				arrayListGeoCoderPoint.add(geoPoint);
			}
		}
		return arrayListGeoCoderPoint;
	}

	public GeoCoderPoint getGeoPointByAndroidSearchResultList(Context context, Address address) {
		GeoCoderPoint geoPoint;
		String adressByCoordinate, addressShort, addressToShow;

		addressShort = "";

		// This makes one blocking reverse-geocode request per address, so a search with 5 results
		// makes 5 more network calls, which must stay off the main thread.
		adressByCoordinate = getAddressByCoordinate(context, address);

		getCoordinateAddress(address);

		// Address returns -1 when it has no lines, so both loops are skipped and the strings stay
		// empty. Lines "A" and "B" join to "A, B".
		int maxLineIndex = address.getMaxAddressLineIndex();
		for (int i = 0; i <= maxLineIndex; i++) {
			addressShort += address.getAddressLine(i);
			if (i < maxLineIndex) {
				addressShort = addressShort + ", ";
			}
		}

		addressToShow = "";

		// The display name is chosen in this order: locality, feature name, country, then the
		// joined address lines.
		if (address.getLocality() != null) {
			addressToShow = address.getLocality();
		} else if (address.getFeatureName() != null) {
			addressToShow = address.getFeatureName();
		} else if (address.getCountryName() != null) {
			addressToShow = address.getCountryName();
		} else {
			for (int i = 0; i <= maxLineIndex; i++) {
				addressToShow += address.getAddressLine(i);
				if (i < maxLineIndex) {
					addressToShow = addressToShow + ", ";
				}
			}
		}

		geoPoint = new GeoCoderPoint(address.getLatitude(),
				address.getLongitude());
		geoPoint.setAddress(adressByCoordinate);
		geoPoint.setCountryName(address.getCountryName());
		geoPoint.setLocationName(addressToShow);
		geoPoint.setAddressShort(addressShort);

		geoPoint.setLatitude(address.getLatitude());
		geoPoint.setLongitude(address.getLongitude());
		Log.d(LOG_TAG, "getGeoPointByAndroidSearchResultList latitude="
				+ geoPoint.getLatitude() + " longitude="
				+ geoPoint.getLongitude());

		return geoPoint;

	}

	/**
	 * Since 'Android' geocoder return the (latitude, longitude), this method
	 * converts them to address
	 * @param address
	 * @return
	 */
	protected String getAddressByCoordinate(Context context, Address address) {
		GeoInfoAndroid helper = new GeoInfoAndroid(context);
		String adressByCoordinate = null;
		try {
			adressByCoordinate = helper.geoCodeByCoordinates(
					address.getLatitude(), address.getLongitude());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return adressByCoordinate;
	}

	/**
	 * Build a coordinate address string from the latitude and longitude
	 * @param address
	 * @return
	 */
	protected String getCoordinateAddress(Address address) {
		// Example: 39.9208 and 32.8597 become "399208" and "328597", are padded to "399208000" and
		// "328597000", and are cut to 7 chars, giving ",,,3992080,3285970". A minus sign takes one
		// of 8 chars. The cut is by length, not by decimals: 5.5 gives "5500000".
		String latitude = address.getLatitude() + "";
		String longitude = address.getLongitude() + "";
		String coordinateAddress;
		latitude = latitude.replace(".", "");
		longitude = longitude.replace(".", "");

		while (latitude.length() < 9) {
			latitude = latitude.concat("0");
		}

		if (latitude.contains("-")) {
			latitude = latitude.substring(0, 8);
		} else {
			latitude = latitude.substring(0, 7);
		}
		while (longitude.length() < 9) {
			longitude = longitude.concat("0");
		}

		if (longitude.contains("-")) {
			longitude = longitude.substring(0, 8);
		} else {
			longitude = longitude.substring(0, 7);
		}

		coordinateAddress = ",,," + latitude + "," + longitude;

		return coordinateAddress;
	}
	
	/**
	 * Return current location name. The Android 'Geocoder' is used first,
	 * 'World Weather Online' as a fallback; if both fail the unknown location
	 * text is returned.
	 * @param context
	 * @param lat
	 * @param lng
	 * @return
	 */
	public String getCurrentLocationName(Context context, double lat, double lng) {
		String locationName = "";
		
		Log.d(LOG_TAG, "getCurrentLocationNameByDevice  " );

		boolean isBackupGeoLocationNeeeded = false;
		GeoInfoAndroid geoInfoAndroid = new GeoInfoAndroid(context);
		try {
			locationName = geoInfoAndroid.getCurrentLocationName(context, lat, lng);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Both an IOException and an empty name lead to the World Weather Online lookup.
		if (locationName == null || locationName.length() == 0) {
			isBackupGeoLocationNeeeded = true;
		}

		if (isBackupGeoLocationNeeeded) {
			Log.e(LOG_TAG, "getCurrentLocationNameByDevice  isBackupGeoLocationNeeeded=true ");
			locationName = getCurrentLocationName_WorldWeatherOnline(context, lat, lng);
		}

		if (locationName == null || locationName.length() == 0) {
			// Because of this last fallback, the method never returns null.
			locationName = context.getString(R.string.unknow_location);
		}

		return locationName;

	}
	
	/**
	 * Get the locatio name by 'World Weather Online'
	 * @param context
	 * @param lat
	 * @param lng
	 * @return
	 */
	private String getCurrentLocationName_WorldWeatherOnline(Context context, double lat, double lng) {
		String locationName = "";
		Log.i(
				LOG_TAG,
				"getCurrentLocationName_WorldWeatherOnline  "
		);

		GeoInfoWorldWeatherOnline geoInfoWorldWeatherOnline = new GeoInfoWorldWeatherOnline(context);
		try {

			locationName = geoInfoWorldWeatherOnline.getCurrentLocationName(context, lat, lng);

		} catch (IOException e) {
			e.printStackTrace();
		}

		return locationName;
	}

}
