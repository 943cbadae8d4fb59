/*
 * Fetches place suggestions for a typed query. autocomplete puts the input into a q parameter,
 * builds an http URL from ConstantsGeoCoderLibrary's suggest domain and a fixed path, and reads
 * the whole response body into a StringBuilder. It then passes that text to
 * getPlacesAutoCompleteResult, which reads the predictions array and turns each entry's
 * description and reference into a PlacesAutoCompleteResult.
 */
package com.ixvadex.geocoderlibrary;

import com.ixvadex.geocoderlibrary.pojo.PlacesAutoCompleteResult;
import com.ixvadex.mobilerisecommonlibrary.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoCompleteGoogle {
	
	private static final String LOG_TAG = "AutoComlpleteGeoCoder";
	private static final String urlAutoComlpete = "/autocomplete/v1/autocomplete.php";

	/**
	 * Returns null if the URL is malformed or if opening or reading the connection throws an
	 * IOException; otherwise it returns whatever list the parser builds. Once a connection exists,
	 * the finally block disconnects it on every path.
	 */
	ArrayList<PlacesAutoCompleteResult> autocomplete(String input) {
	    ArrayList<PlacesAutoCompleteResult> resultList = null;

	    HttpURLConnection conn = null;
	    StringBuilder jsonResults = new StringBuilder();
	    try {
	        // URL-encoding as UTF-8 keeps spaces and symbols in the input from breaking the query;
	        // for example, "New York" becomes q=New+York.
	        String queryString = "?q=" + URLEncoder.encode(input, "utf8");
	        URL url = new URL( "http://" + ConstantsGeoCoderLibrary.getSuggestDomain() + urlAutoComlpete +queryString);
	        conn = (HttpURLConnection) url.openConnection();
	        InputStreamReader in = new InputStreamReader(
	                conn.getInputStream());
	        // Load the response into a StringBuilder
	        int read;
	        char[] buff = new char[1024];
	        // read returns -1 at end of stream. Only the first read chars of the buffer are
	        // appended, since the last chunk can be shorter than 1024.
	        while ((read = in.read(buff)) != -1) {
	            jsonResults.append(buff, 0, read);
	        }
	    } catch (MalformedURLException e) {
	        Log.e(LOG_TAG, "Error processing Places API URL", e);
	        return resultList;
	    } catch (IOException e) {
	        Log.e(LOG_TAG, "Error connecting to Places API", e);
	        e.printStackTrace();
	        return resultList;
	    } finally {
	        if (conn != null) {
	            conn.disconnect();
	        }
	    }
	    resultList =getPlacesAutoCompleteResult(jsonResults);
	    return resultList;
	}
	
	
	/**
	 * Never returns null: null or empty text, a JSON error or a missing predictions key all end in
	 * an empty list. A JSONException part way through the loop keeps the entries added before it.
	 */
	private ArrayList<PlacesAutoCompleteResult> getPlacesAutoCompleteResult(StringBuilder jsonResults){
		ArrayList<PlacesAutoCompleteResult> resultList = null;

		if (jsonResults == null){
			resultList = new ArrayList<PlacesAutoCompleteResult>(0);
			return resultList;
		}
		String stringResult = jsonResults.toString();
		if (stringResult == null || stringResult.length() < 1) {
			resultList = new ArrayList<PlacesAutoCompleteResult>(0);
			return resultList;
		}
	    try {
	        // Create a JSON object hierarchy from the results
	        JSONObject jsonObj = new JSONObject(stringResult);
	        JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");

	        // Extract the place descriptions from the results
	        resultList = new ArrayList<PlacesAutoCompleteResult>(predsJsonArray.length());
	        for (int i = 0; i < predsJsonArray.length(); i++) {
	        	// Every prediction needs both description and reference strings; getString throws
	        	// JSONException otherwise, and that stops the loop.
	        	PlacesAutoCompleteResult resultItem = new PlacesAutoCompleteResult(predsJsonArray.getJSONObject(i).getString("description"), predsJsonArray.getJSONObject(i).getString("reference"));
	        	resultList.add(resultItem);
	        }
	    } catch (JSONException e) {
	        if (stringResult != null ){
	        	Log.e(LOG_TAG, "Cannot process JSON results String=" + stringResult, e);
	        }
	        Log.e(LOG_TAG, "Cannot process JSON results", e);
	    }
	    // Reached when parsing failed before the list was created.
	    if (resultList == null) {
	    	resultList = new ArrayList<PlacesAutoCompleteResult>(0);
		}

	    return resultList;
	}

}
