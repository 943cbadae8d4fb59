/*
 * Holds shared settings for the weather library: the preferences file name, preference-key
 * prefixes, the log tag and switch, numeric weather source ids, and a default refresh interval of
 * one hour.
 */
package com.ixvadex.weatherlibrary.weatherapi;

public class Constants {
	public static final boolean isLogEnabled = true;
	   
	public static boolean isLoggingEnabled() {
    	return isLogEnabled;
	}
	
	public static String getSharedPrefsName() {
		return "Weather";
	}
	
	public static final String REFRESH_TIME_SHARED_PREF_NAME = "key_preference_refresh_time";
	/**
	 * Key prefixes: the helper appends a widget id or a point id to each one.
	 */
	public static final String STRING_FROM_OBJECT_GEOPOINT = "STRING_FROM_OBJECT_GEOPOINT";
	public static final String STRING_FROM_OBJECT_WEATHERINFO = "STRING_FROM_OBJECT_WEATHERINFO"; 
	
	public static final String LOG_TAG = "Weather_Library";
	
	public static final int SOURCE_GOOGLE = 0;
	public static final int SOURCE_WORLD_WEATHER_ONLINE = 1;
	public static final int SOURCE_WUNDERGROUND = 2;
	
	public static final float DEFAULT_REFRESH_HOUR_TIME = 1.0f;
	
}
