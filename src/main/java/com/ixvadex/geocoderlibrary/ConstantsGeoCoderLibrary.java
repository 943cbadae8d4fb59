/*
 * Holds constants shared across the library. It reads the suggestion provider authority from
 * string resources, checks the current time against a fixed day, and supplies the weather cache
 * and suggestion host names, each from a system property with a built-in default.
 */
package com.ixvadex.geocoderlibrary;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ConstantsGeoCoderLibrary {
	public static final String LOG_TAG = "GeoCoder_Library";
	static public String getAuthoritySuggestionProvider(Context context){
		return context.getString(R.string.authority_search_suggestion_provider);
	}
	
	/**
	 * check if "now" time is before a date like 2014-04-30. if "now" time is later than 2014-04-30, the method returns false.
	 * 
	 * @return
	 */
	static public boolean isBeforeMay2014(){
		SimpleDateFormat sdf;
		Calendar calendarMay2014;		
		long milisMay2014;
		boolean isBefore = false;
		// The parsed day is its midnight in the default time zone, so isBefore is true only up to
		// that instant. A ParseException leaves it false.
		try {
			String dateText = "2014-04-30";			
			sdf = new SimpleDateFormat("yyyy-MM-dd");		
			calendarMay2014 = Calendar.getInstance();
			calendarMay2014.setTime(sdf.parse(dateText));		
			milisMay2014 = calendarMay2014.getTimeInMillis();
			long milisNow = System.currentTimeMillis();
			if (milisNow <= milisMay2014) {
				isBefore = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}		
		return isBefore;
	}
	
	static public String getWeatherCacheDomain(){
		return System.getProperty("weather.cache.domain", "www.weather-cache.example");
	}

	static public String getSuggestDomain(){
		// Setting the geo.suggest.domain system property changes the host that AutoCompleteGoogle
		// queries.
		return System.getProperty("geo.suggest.domain", "geo-suggest.example");
	}
}
