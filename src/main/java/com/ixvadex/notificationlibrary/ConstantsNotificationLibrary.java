/*
 * Stores which notification style the user picked in a private SharedPreferences file. Reads fall
 * back to a default held as a string resource, and writes replace the stored value.
 */
package com.ixvadex.notificationlibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ixvadex.weather.imp.library.R;

public class ConstantsNotificationLibrary
{
	/*GENERAL CONSTANTS*/
	final public static String LOG_TAG="Notification Library";
	
	/*SHARED PREF*/
	private static final String SHARED_PREFS_NAME="notification_library_shared_pref_name";
	private static final String SHARED_PREF_KEY_NOTIFICATION = "selected_notification_id";
	
	/**
	 * The default is parsed from the string resource default_notification_id. If that resource is
	 * not a decimal integer, Integer.parseInt throws NumberFormatException before the preferences
	 * are read.
	 */
	public static int getSelectedNotificationId(Context context)
	{
		SharedPreferences pref = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		String defaultNotificationString=context.getString(R.string.default_notification_id);
		int defaultNotificationId=Integer.parseInt(defaultNotificationString);
		return pref.getInt(SHARED_PREF_KEY_NOTIFICATION, defaultNotificationId);
	}
	
	public static void setSelectedNotificationId(Context context, int selectedNotificationId)
	{
    	Log.d(LOG_TAG, "ConstantsNotificationLibrary setSelectedNotificationId selectedNotificationId="+selectedNotificationId);

		SharedPreferences pref = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(SHARED_PREF_KEY_NOTIFICATION, selectedNotificationId);
		// commit writes synchronously on the calling thread, so a getSelectedNotificationId call
		// made right after it sees the new id. Its boolean result is not checked.
		editor.commit();
	}
	
}
