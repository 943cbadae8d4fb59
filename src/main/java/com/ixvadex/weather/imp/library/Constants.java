/*
 * Holds the preference names, keys, request codes and message and dialog IDs shared across the
 * library, plus helpers that pick strings for each edition. isPro reads a string resource, and
 * getURI_SCHEME and getACTION_WIDGET_CONTROL both branch on its result. This lets the free and pro
 * builds get different scheme names and broadcast actions from the same code. All fields are
 * static, and MAIN_ACTIVITY_ID is the only one that is not final.
 */
package com.ixvadex.weather.imp.library;

import android.content.Context;

public class Constants extends Object{
	

	
    public static final int DIALOG_TUTORIAL = 2;	
    
    public static final String SHARED_PREFS_NAME="Weather";
    
    public static final String LATITUDE_VALUE="LATITUDE_VALUE";
    
    public static final String LONGITUDE_VALUE="LONGITUDE_VALUE";	
    
    public static final String COUNTRY_NAME="COUNTRY_NAME";
    
    public static final String STRING_FROM_OBJECT_WEATHERINFO="STRING_FROM_OBJECT_WEATHERINFO";
    
    public static final String STRING_FROM_OBJECT_GEOPOINT="STRING_FROM_OBJECT_GEOPOINT";
    
    public static final int SOURCE_GOOGLE=0;
    
    public static final int SOURCE_WORLD_WEATHER_ONLINE=1;   
    
    public static final int SOURCE_WUNDERGROUND=2;   
    
    public static final int Source_Widget_1x1_Just_Icon=7;
    
    public static final int Source_Widget_1x1=11;
    
    public static final int Source_Widget_1x4=14;
    
    public static final int Source_Widget_2x1=15;
    
    public static final int Source_Widget_2x4=16;
    
    public static final int Source_Widget_2x2=22;
    
    public static final int DIALOG_KEY_SEARCH_RESULTS=6;   
    
    public static final int DIALOG_KEY_WAIT=5;  
    
    public static final int  MSG_HTTP_SUCCESS=  0;
    public static final int MSG_IMAGE_FETCHED = 1;  
    
    public static final int MSG_TEST = 10013;
    
    public static final int DEFAULT_REFRESH_HOUR_TIME = 4;
    
    /**
     * Protected, so code outside this package reaches it only through a subclass; DialogHelper, in
     * the same package, reads it directly.
     */
    protected static final String KEY_PREFERENCES_ISDONTSHOWAGAIN_TUTORIAL = "isDontShowAgainTutorial";
    
    public static final int RECURSIVE_ALARM_REQUEST_CODE = 1907;
    
    public static final int ID_HELLO_WORLD = 3;  
    
    public static final String LOG_TAG = "WeatherRiseLibrary";
    
    public static final boolean isLogEnabled = false;
    
    
    public static final String ID_WIDGET = "widgetId";
    
    
    /**
     * Starts at -1 and any code may reassign it; readers see whatever value was stored last, with
     * no synchronization around it.
     */
    public static int MAIN_ACTIVITY_ID = -1;
    
    public static String getMarketUrl(Context context){
    	
    	return "market://details?id="+context.getPackageName();
    }
    
	public static boolean isPro(Context context){
		
		// The comparison is exact and case-sensitive: only the resource text "true" counts as pro,
		// while "True" or " true" yields false and selects the free edition.
		boolean isProVersion=context.getString(R.string.is_pro_version).equals("true");		
		return isProVersion;
	}
    
    public static final String getURI_SCHEME(Context context){
    	
    	String uriShceme="";
    	
    	if (isPro(context))
        	uriShceme="scheme_weatherrise_pro";
        else
        	uriShceme="scheme_weatherrise_free";

	    return uriShceme;
    }
    
    /**
     * The action string depends on the edition. For pro it is
     * "com.ixvadex.weatherrisepro.widget.WIDGET_CONTROL". A receiver filtering on this action
     * only gets intents built with the same edition's string.
     */
    public static final String getACTION_WIDGET_CONTROL(Context context){
    	
    	String packageName="";
    	
    	if (isPro(context))
    		packageName= "com.ixvadex.weatherrisepro";
        else
        	packageName= "com.ixvadex.weatherrisefree";

	    return packageName +".widget.WIDGET_CONTROL";
    }
}
