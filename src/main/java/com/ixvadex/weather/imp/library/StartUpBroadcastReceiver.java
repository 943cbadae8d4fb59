/*
 * Runs on device boot. It re-arms the one-minute alarm, then rebuilds the weather notification if
 * two things hold: a location is stored for the weather id chosen for the notification, and
 * notifications are turned on. The stored GeoPoint supplies the metric setting that is passed to
 * the notification.
 */
package com.ixvadex.weather.imp.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvadex.mobilerisecommonlibrary.Log;
import com.ixvadex.notificationlibrary.HelperNotificationLibrary;
import com.ixvadex.weatherapi.GeoPoint;
import com.ixvadex.weatherlibrary.weatherapi.HelperWeatherLibrary;

public class StartUpBroadcastReceiver extends BroadcastReceiver {
	@Override 
	public void onReceive(Context context, Intent intent) 
	{
		String action = intent.getAction();
    	Log.d("WeatherRiseLibrary", "StartUpBroadcastReceiver onReceive" + action);
		// Every action other than boot completed is ignored, so the receiver does nothing else.
		if(action.equals("android.intent.action.BOOT_COMPLETED"))
		{
            OneMinuteBroadcastReceiver oneMinuteBroadcastReceiver = new OneMinuteBroadcastReceiver();
            // The alarm is scheduled before the location check, so the one-minute cycle resumes
            // even when no location has been saved yet.
            oneMinuteBroadcastReceiver.setNextAlarm(context);
            
            HelperWeatherLibrary helperWeatherLibrary = new HelperWeatherLibrary();
            Log.d("WeatherRiseLibrary", "StartUpBroadcastReceiver geoPoint id is=" + SettingsActivity.getSelectedWeatherIdForNotification(context));
		
            // The notification id is read from SettingsActivity each time it is needed, and each
            // read must give the same id for the lookup and the notification to match.
            GeoPoint geoPoint=helperWeatherLibrary.readGeoPointFromSharedPreferences(context, SettingsActivity.getSelectedWeatherIdForNotification(context));

            
            // With no stored GeoPoint there is no metric flag to pass, so no notification is
            // built.
            if(geoPoint == null)
			{
            	Log.d("WeatherRiseLibrary", "StartUpBroadcastReceiver geoPoint is null");	
			}
			else
			{
				boolean isNotificationEnabled= SettingsActivity.isNotificationEnabled(context);
            	Log.d("WeatherRiseLibrary", "StartUpBroadcastReceiver isNotificationEnabled=" + isNotificationEnabled);
				
            	
            	if(isNotificationEnabled)
				{
					HelperNotificationLibrary.createNotification(context, SettingsActivity.getSelectedWeatherIdForNotification(context), geoPoint.isUseMetricEnabled(), context.getString(R.string.notification_click_launch_activity),  null);
				}
			}
		}
	}
}
