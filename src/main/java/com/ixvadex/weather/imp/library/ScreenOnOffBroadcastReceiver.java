/*
 * Maps screen-off and screen-on broadcasts onto the alarm and unlock handling of other receivers,
 * creating a fresh receiver object for each call.
 */
package com.ixvadex.weather.imp.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvadex.mobilerisecommonlibrary.Log;

/**
 * Registered at runtime by UserPresentService. Screen off stops the one-minute alarm; screen on
 * does the unlock work of UserPresentBroadcastReceiver.
 */
public class ScreenOnOffBroadcastReceiver extends BroadcastReceiver {
	@Override 
	public void onReceive(Context context, Intent intent) 
	{
		String action = intent.getAction();
    	Log.d("WeatherRiseLibrary", "ScreenOnOffBroadcastReceiver onReceive action=" + action);
		
		if(action.equals(Intent.ACTION_SCREEN_OFF)) 
		{
			// true: cancel even while the notification or the clock widget uses the alarm
			new OneMinuteBroadcastReceiver().cancelOneMinuteRecursiveAlarm(context, true);
		}
		else if(action.equals(Intent.ACTION_SCREEN_ON)) 
		{
			// Reuses the unlock path by calling the other receiver's onReceive directly with a new
			// ACTION_USER_PRESENT intent. No broadcast is sent, and the same context is passed on.
			new UserPresentBroadcastReceiver().onReceive(context, new Intent(Intent.ACTION_USER_PRESENT));
		}
	}
}
