/*
 * Turns a coordinate pair or a query string into a list of GeoCoderPoint objects.
 * WeatherJsonToObject fetches the JSON text, and the text is parsed with the v2 model first,
 * falling back to the v1 model when v2 gives null. Each parser walks from the result list object
 * to search_api to its result list. For every result it takes the first area, country and region
 * value and the timezone offset, parses the latitude and longitude, and builds a point through
 * getGeoPointByWWOResult. getCurrentLocationName and getTimeZoneOffset run a fresh coordinate
 * lookup on a new instance and read only the first point.
 */
package com.ixvadex.geocoderlibrary;

import android.content.Context;

import com.ixvadex.geocoderlibrary.WorldWeatherOnline.premium.pojo.Search_api;
import com.ixvadex.geocoderlibrary.WorldWeatherOnline.premium.pojo.WorldWeatherOnlineResultList;
import com.ixvadex.geocoderlibrary.pojo.GeoCoderPoint;
import com.ixvadex.mobilerisecommonlibrary.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GeoInfoWorldWeatherOnline {

	Context context;
	String geocodedadressText = "";

	public GeoInfoWorldWeatherOnline(Context context) {
		this.context = context;
	}

	/**
	 * Returns null when neither parser reaches a result list. If the service's result list is
	 * present but has no entries, the list comes back empty instead.
	 */
	public ArrayList<GeoCoderPoint> getSearchListFromWWO(double latitude,
			double longitude) {

		WeatherJsonToObject weatherJsonToObject = new WeatherJsonToObject();
		String jsonSearchString = weatherJsonToObject.getJsonStringFromUrl(latitude, longitude);
	
		return getSearchListFromWWO_JSON(jsonSearchString);
	}
	
	/**
	 * The query string goes to WeatherJsonToObject unchanged, so any formatting it needs must
	 * already be done by the caller.
	 */
	protected ArrayList<GeoCoderPoint> getSearchListFromWWO(
			String searchQueryString) {

		WeatherJsonToObject weatherJsonToObject = new WeatherJsonToObject();
		String jsonSearchString = weatherJsonToObject
				.getJsonStringFromUrlWithLatLongString(searchQueryString);

		return getSearchListFromWWO_JSON(jsonSearchString);
	}

	private ArrayList<GeoCoderPoint> getSearchListFromWWO_JSON(
			String jsonSearchString) {

		ArrayList<GeoCoderPoint> arrayListGeoCoderPoint = getSearchListFromWWO_JSON_v2(jsonSearchString);
		
		// v2 returns null only when the parsed object, its search_api or its result list is null.
		// An empty but non-null v2 list is returned as it is, and v1 is not tried.
		if(arrayListGeoCoderPoint==null){
			//parse v1
			Log.i("GeoCoder_Library", "getSearchListFromWWO_JSON_v1="+jsonSearchString);
			// v1 can also return null, so callers of the public lookups must handle a null list.
			arrayListGeoCoderPoint = getSearchListFromWWO_JSON_v1(jsonSearchString);
		}
		return arrayListGeoCoderPoint;
	}
	
	private ArrayList<GeoCoderPoint> getSearchListFromWWO_JSON_v1(
			String jsonSearchString) {

		ArrayList<GeoCoderPoint> arrayListGeoCoderPoint = new ArrayList<GeoCoderPoint>();
		WeatherJsonToObject weatherJsonToObject = new WeatherJsonToObject();

		Log.d("GeoCoder_Library",
				"getSearchListFromWWO_JSON_v1 jsonSearchString="
						+ jsonSearchString);

		// The v1 model differs from v2 in that its timezone is a collection rather than a single
		// object.
		WorldWeatherOnlineResultList worldWeatherOnlineResultList = weatherJsonToObject
				.getWorldWeatherOnlineResultList_v1(jsonSearchString);
		if (worldWeatherOnlineResultList == null) {
			Log.d("GeoCoder_Library", "worldWeatherOnlineResultList is null");
			return null;
		}
		Search_api search_api = worldWeatherOnlineResultList.getSearch_api();
		if (search_api == null) {
			Log.d("GeoCoder_Library", "search_api is null");
			return null;
		}
		List<com.ixvadex.geocoderlibrary.WorldWeatherOnline.premium.pojo.Result> searchResultWWO = search_api
				.getResult();
		if (searchResultWWO == null) {
			Log.d("GeoCoder_Library", "SearchResultWWO is null");
			return null;
		}
		Log.d("GeoCoder_Library",
				"SearchResultWWO size=" + searchResultWWO.size());
		for (com.ixvadex.geocoderlibrary.WorldWeatherOnline.premium.pojo.Result result : searchResultWWO) {

			String areanameString = "";
			// Only the first element of each name collection is read. A null collection leaves the
			// field as an empty string, which later shows up in the joined address.
			if (result.getAreaName() != null)
				areanameString = result.getAreaName().iterator().next()
						.getValue();

			String countryNameString = "";
			if (result.getCountry() != null)
				countryNameString = result.getCountry().iterator().next()
						.getValue();

			String region = "";
			if (result.getRegion() != null)
				region = result.getRegion().iterator().next().getValue();
			String timeZoneOffsetString = "";
			// In v1 the offset comes from the first element of the timezone collection. With no
			// timezone the offset stays "".
			if (result.getTimezone() != null){
				
				Log.d("GeoCoder_Library",
						"SearchResultWWO getTimeZone="
								+ result.getTimezone()
										.iterator().next()
										.getOffset());
				timeZoneOffsetString = result.getTimezone()
						.iterator().next().getOffset();
			}

			// The coordinates arrive as strings. A non-numeric value makes Double.parseDouble
			// throw NumberFormatException, which propagates out of the whole lookup.
			Double latitude = Double.parseDouble(result.getLatitude());
			Double longitude = Double.parseDouble(result.getLongitude());

			GeoCoderPoint geoCoderPoint = getGeoPointByWWOResult(latitude,
					longitude, areanameString, countryNameString, region,
					timeZoneOffsetString);

			arrayListGeoCoderPoint.add(geoCoderPoint);
		}

		return arrayListGeoCoderPoint;
	}
	
	private ArrayList<GeoCoderPoint> getSearchListFromWWO_JSON_v2(
			String jsonSearchString) {

		ArrayList<GeoCoderPoint> arrayListGeoCoderPoint = new ArrayList<GeoCoderPoint>();
		WeatherJsonToObject weatherJsonToObject = new WeatherJsonToObject();

		Log.d("GeoCoder_Library",
				"getSearchListFromWWO_JSON_v2 jsonSearchString="
						+ jsonSearchString);

		com.ixvadex.geocoderlibrary.WorldWeatherOnline.premium.v2.pojo.WorldWeatherOnlineResultList worldWeatherOnlineResultList = weatherJsonToObject
				.getWorldWeatherOnlineResultList_v2(jsonSearchString);
		if (worldWeatherOnlineResultList == null) {
			Log.d("GeoCoder_Library", "worldWeatherOnlineResultList is null");
			return null;
		}
		com.ixvadex.geocoderlibrary.WorldWeatherOnline.premium.v2.pojo.Search_api search_api = worldWeatherOnlineResultList.getSearch_api();
		if (search_api == null) {
			Log.d("GeoCoder_Library", "search_api is null");
			return null;
		}
		List<com.ixvadex.geocoderlibrary.WorldWeatherOnline.premium.v2.pojo.Result> searchResultWWO = search_api
				.getResult();
		if (searchResultWWO == null) {
			Log.d("GeoCoder_Library", "SearchResultWWO is null");
			return null;
		}
		Log.d("GeoCoder_Library",
				"SearchResultWWO size=" + searchResultWWO.size());
		// The result order is kept, so index 0 of the returned list is the service's first result,
		// and that is the point the single-value helpers read.
		for (com.ixvadex.geocoderlibrary.WorldWeatherOnline.premium.v2.pojo.Result result : searchResultWWO) {

			String areanameString = "";
			if (result.getAreaName() != null)
				areanameString = result.getAreaName().iterator().next()
						.getValue();

			String countryNameString = "";
			if (result.getCountry() != null)
				countryNameString = result.getCountry().iterator().next()
						.getValue();

			String region = "";
			if (result.getRegion() != null)
				region = result.getRegion().iterator().next().getValue();
			String timeZoneOffsetString = "";
			// In the v2 model the timezone is one object, so its offset is read directly without
			// iterating.
			if (result.getTimezone() != null){
				
				Log.d("GeoCoder_Library",
						"SearchResultWWO getTimeZone="
								+ result.getTimezone()
										.getOffset()
										);
				timeZoneOffsetString = result.getTimezone()
						.getOffset();
			}

			Double latitude = Double.parseDouble(result.getLatitude());
			Double longitude = Double.parseDouble(result.getLongitude());

			GeoCoderPoint geoCoderPoint = getGeoPointByWWOResult(latitude,
					longitude, areanameString, countryNameString, region,
					timeZoneOffsetString);

			arrayListGeoCoderPoint.add(geoCoderPoint);
		}

		return arrayListGeoCoderPoint;
	}

	/**
	 * The address is area, region and country joined by slashes. For example, area "Paris", region
	 * "Ile-de-France" and country "France" give "Paris/Ile-de-France/France", while an empty
	 * region gives "Paris//France".
	 */
	public GeoCoderPoint getGeoPointByWWOResult(Double latitude,
			Double longitude, String areaname, String countryName,
			String regionName, String timeZoneOffsetString) {

		GeoCoderPoint geoCoderPoint = new GeoCoderPoint(latitude, longitude);
		geoCoderPoint.setAddress(areaname + "/" + regionName + "/"
				+ countryName);
		geoCoderPoint.setLocationName(areaname);
		geoCoderPoint.setCountryName(countryName);
		geoCoderPoint.setLatitude(latitude);
		geoCoderPoint.setLongitude(longitude);
		geoCoderPoint.setTimeZoneOffset(timeZoneOffsetString);
		Log.d("GeoCoder_Library", "SettingsAbstract getGeoPointByWWOResult result.latitude=" + latitude
				+ " result.longitude=" + longitude);

		return geoCoderPoint;
	}
	
	 /**
	  * The lookup runs on a new instance built from the context argument. The result is null only
	  * when the lookup yields no points; otherwise it is a non-null string, possibly empty.
	  */
	 public String getCurrentLocationName(Context context, double latitude,
			 double longitude) throws IOException {
		 String locationName = null;
		 GeoInfoWorldWeatherOnline geoInfoWorldWeatherOnline = new GeoInfoWorldWeatherOnline(context);
		ArrayList<GeoCoderPoint> arrayListGeoCoderPoint = geoInfoWorldWeatherOnline
					.getSearchListFromWWO(latitude, longitude);

		 if (arrayListGeoCoderPoint == null
				|| arrayListGeoCoderPoint.size() < 1)
			return null;
		GeoCoderPoint geoCoderPoint = arrayListGeoCoderPoint.get(0);
		locationName = geoCoderPoint.getLocationName();

		// The fallbacks run in order: location name, then short address, then full address, then
		// country name. Each is used only if everything before it is null or whitespace only.
		if (locationName == null || locationName.trim().equals("")) {
			locationName = geoCoderPoint.getAddressShort();
		}
		if (locationName == null || locationName.trim().equals("")) {
			locationName = geoCoderPoint.getAddress();
		}
		if (locationName == null || locationName.trim().equals("")) {
			locationName = geoCoderPoint.getCountryName();
		}
		if (locationName == null) {
			locationName = "";
		}

		return locationName;
	 }
	 
	 /**
	  * Returns null when the lookup yields no points. Otherwise it returns the first point's
	  * offset as a string, or "" when that is null.
	  */
	 public String getTimeZoneOffset(Context context, double latitude,
			 double longitude) throws IOException {
		 String timeZoneOffset = null;
		 GeoInfoWorldWeatherOnline geoInfoWorldWeatherOnline = new GeoInfoWorldWeatherOnline(context);
		ArrayList<GeoCoderPoint> arrayListGeoCoderPoint = geoInfoWorldWeatherOnline
					.getSearchListFromWWO(latitude, longitude);

		 if (arrayListGeoCoderPoint == null
				|| arrayListGeoCoderPoint.size() < 1)
			return null;
		GeoCoderPoint geoCoderPoint = arrayListGeoCoderPoint.get(0);
		timeZoneOffset = geoCoderPoint.getTimeZoneOffset();

		if (timeZoneOffset == null) {
			timeZoneOffset = "";
		}

		return timeZoneOffset;
	 }
}
