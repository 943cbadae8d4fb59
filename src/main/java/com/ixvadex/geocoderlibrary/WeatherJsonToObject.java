/*
 * Builds request URLs for a weather cache host, fetches their response bodies over HTTP and turns
 * JSON text into result objects with Gson. Coordinate lookups go through getLocationLatLng and
 * text lookups through getLocation, and both URLs are then read by the protected string fetcher.
 * Callers can pass that text to either parse method. Errors are not thrown: a failed fetch returns
 * an empty string, and a parse that throws returns null.
 */
package com.ixvadex.geocoderlibrary;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixvadex.geocoderlibrary.WorldWeatherOnline.premium.pojo.WorldWeatherOnlineResultList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class WeatherJsonToObject implements Serializable {

	public static final int sizeOfDayWorldWeatherOnline = 5;

	public String getLocation(String searchQuery) {
		String domainName = ConstantsGeoCoderLibrary.getWeatherCacheDomain();

		// The query is appended exactly as given, so "London" yields .../search.php?q=London.
		String rootUrl = "http://" + domainName + "/weather/v3/search.php?q=";

		return rootUrl + searchQuery;
	}

	public String getLocationLatLng(double latitude, double longitude) {
		String domainName = ConstantsGeoCoderLibrary.getWeatherCacheDomain();

		String rootUrl = "http://" + domainName + "/weather/v3/searchlatlng.php?";

		Point point = new Point();
		// Concatenating with "" uses Double.toString, so 41.0 becomes "41.0".
		point.setLatitude(latitude + "");
		point.setLongitude(longitude + "");

		// The geocell text comes straight after "?" and the raw coordinates follow it, giving
		// rootUrl + cell + "&lat=41.0&lng=29.0".
		String geocellString = GeocellGenerator.compute(point) + "&lat=" + latitude + "&lng=" + longitude;

		return rootUrl + geocellString;
	}

	/**
	 * A new Gson is built on each call, and any parse exception is printed and turns into a null
	 * result.
	 */
	public static Object jSonToObject(String jString, Class myClass) {
		GsonBuilder gsonb = new GsonBuilder();
		Gson gson = gsonb.create();

		Object myGsonObject = null;
		try {
			myGsonObject = gson.fromJson(jString, myClass);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return myGsonObject;
	}

	public WorldWeatherOnlineResultList getWorldWeatherOnlineResultList_v1(String jsonString) {
		// The cast holds because fromJson returns either an instance of the requested class or
		// null.
		WorldWeatherOnlineResultList worldWeatherOnlineResultList = (WorldWeatherOnlineResultList) jSonToObject(
				jsonString, WorldWeatherOnlineResultList.class);
		return worldWeatherOnlineResultList;
	}

	/**
	 * Works like the v1 method, but targets the v2 class that has the same simple name, so fully
	 * qualified names are needed.
	 */
	public com.ixvadex.geocoderlibrary.WorldWeatherOnline.premium.v2.pojo.WorldWeatherOnlineResultList getWorldWeatherOnlineResultList_v2(
			String jsonString) {
		com.ixvadex.geocoderlibrary.WorldWeatherOnline.premium.v2.pojo.WorldWeatherOnlineResultList worldWeatherOnlineResultList = (com.ixvadex.geocoderlibrary.WorldWeatherOnline.premium.v2.pojo.WorldWeatherOnlineResultList) jSonToObject(
				jsonString, com.ixvadex.geocoderlibrary.WorldWeatherOnline.premium.v2.pojo.WorldWeatherOnlineResultList.class);
		return worldWeatherOnlineResultList;
	}

	public String getJsonStringFromUrl(double lat, double lng) {
		String url = getLocationLatLng(lat, lng);
		return getJsonStringFromUrl(url);
	}

	public String getJsonStringFromUrlWithLatLongString(String latitudeAndLongitude) {
		String url = getLocation(latitudeAndLongitude);
		return getJsonStringFromUrl(url);
	}

	/**
	 * Exceptions from opening or connecting are swallowed here, and a null connection simply skips
	 * the read below.
	 */
	protected String getJsonStringFromUrl(String urlString) {

		HttpURLConnection conn = null;
		try {
			final URL url = new URL(urlString);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.connect();
		} catch (final MalformedURLException e) {
		} catch (final IOException e) {
		}

		String jsonString = "";
		try {
			// Only an HTTP 200 response is read. Any other status, or an IOException from
			// getResponseCode, leaves the empty string.
			if (conn != null && conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

				final BufferedReader inStream = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
				String line;
				while ((line = inStream.readLine()) != null) {
					// readLine strips line breaks and the lines are joined with no separator. JSON
					// still parses, because whitespace between tokens does not matter.
					jsonString += line;
				}
				inStream.close();

			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return jsonString;
	}
}
