/*
 * Reacts to the device being unlocked. It refreshes the notification's weather if it has expired,
 * redraws the TwoFour clock widget only when one is placed, and re-arms the one-minute alarm. Any
 * other action is only logged.
 */
package com.ixvadex.weather.imp.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvadex.mobilerisecommonlibrary.Log;

public class UserPresentBroadcastReceiver extends BroadcastReceiver {
	@Override 
	public void onReceive(Context context, Intent intent) 
	{
		String action = intent.getAction();
    	Log.d("WeatherRiseLibrary", "WidgetUserPresentBroadcastReceiver onReceive action=" + action);
    	OneMinuteBroadcastReceiver oneMinuteBroadcastReceiver = new OneMinuteBroadcastReceiver();
		
		if(intent.getAction().equals(Intent.ACTION_USER_PRESENT)) 
		{
	    	Log.d("WeatherRiseLibrary", "WidgetUserPresentBroadcastReceiver ACTION_USER_PRESENT");

			HelperWeatherRiseLibrary.refreshNotificationWeatherInfoIfExpired(context);
			
			// The widget refresh is skipped when no TwoFour clock widget exists, so no widget work
			// is done for nothing.
			boolean isTwoFourClockWidgetAdded = HelperWeatherRiseLibrary.isTwoFourClockWidgetAdded(context);
			
			if(isTwoFourClockWidgetAdded)
			{
				HelperWeatherRiseLibrary.refreshTwoFourClockWidget(context);
			}
			
			// The alarm is re-armed last and only on unlock.
			oneMinuteBroadcastReceiver.setNextAlarm(context);
		}
	}
}
