/*
 * A sticky service that keeps the unlock receiver and the screen on/off receiver registered from
 * code. Screen on/off broadcasts reach only receivers registered at runtime. onCreate builds both
 * receivers, and onStartCommand and onTaskRemoved register those same instances again.
 * onStartCommand also re-arms the one-minute alarm. onDestroy unregisters both receivers, and
 * bound clients reach the instance through LocalBinder.
 */
package com.ixvadex.weather.imp.library;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import com.ixvadex.mobilerisecommonlibrary.Log;

public class UserPresentService extends Service{
	/**
	 * A single binder is created with the service and returned by every onBind call.
	 */
	private final IBinder mBinder = new LocalBinder();
	UserPresentBroadcastReceiver userPresentBroadcastReceiver;
	ScreenOnOffBroadcastReceiver screenOnOffBroadcastReceiver;


	  /**
	   * Binder handed to clients, giving them access to this service instance.
	   */
	  public class LocalBinder extends Binder {
		  public UserPresentService getService() {
	          return UserPresentService.this;
	      }
	  }

	  @Override
	  public void onCreate() 
	  {
		    Log.d("WeatherRiseLibrary","UserPresentService onCreate()");
	    	// The receivers are created before any register call. The same instances are reused by
	    	// every later registration and by the unregister calls in onDestroy.
	    	userPresentBroadcastReceiver = new UserPresentBroadcastReceiver();
	    	screenOnOffBroadcastReceiver = new ScreenOnOffBroadcastReceiver();
	    	registerUserPresentBroadcastReceiver();
	    	registerScreenOnOffBroadcastReceiver();
	  }

	  @Override
	  public void onTaskRemoved(Intent rootIntent) 
	  {
		     Log.d("WeatherRiseLibrary","UserPresentService onTaskRemoved()");
	    	// When the app's task is removed from recents, the receivers are registered again
	    	// before the default handling runs.
	    	registerUserPresentBroadcastReceiver();
	    	registerScreenOnOffBroadcastReceiver();
	    	super.onTaskRemoved(rootIntent);
	  }


	  
	    @Override
	    public int onStartCommand(Intent intent, int flags, int startId)
		{
		    Log.d("WeatherRiseLibrary","UserPresentService onStartCommand");

	    	registerUserPresentBroadcastReceiver();
	    	registerScreenOnOffBroadcastReceiver();
	    	
	    	OneMinuteBroadcastReceiver oneMinuteBroadcastReceiver = new OneMinuteBroadcastReceiver();
	    	// The application context is passed so the alarm does not hold on to the service.
	    	oneMinuteBroadcastReceiver.setNextAlarm(getApplicationContext());


	        // START_STICKY asks the system to recreate the service after it is killed. That runs
	        // onCreate again, which redoes the registrations.
	        return Service.START_STICKY;
	    }
	    
	    public void registerUserPresentBroadcastReceiver()
	    {
	    	IntentFilter intentFilterUserPresent = new IntentFilter(Intent.ACTION_USER_PRESENT);
	    	registerReceiver(userPresentBroadcastReceiver, intentFilterUserPresent);
	    }
	    
	    public void registerScreenOnOffBroadcastReceiver()
	    {
	    	IntentFilter intentFilterScreenOnOff = new IntentFilter(Intent.ACTION_SCREEN_OFF);
	    	// One filter carries both actions, so a single receiver handles screen off and screen
	    	// on.
	    	intentFilterScreenOnOff.addAction(Intent.ACTION_SCREEN_ON);
	    	registerReceiver(screenOnOffBroadcastReceiver, intentFilterScreenOnOff);
	    }
	    
	  
	  @Override
	  public void onDestroy() 
	  {
		    Log.d("WeatherRiseLibrary","UserPresentService onDestroy");
	      
	      // unregisterReceiver throws IllegalArgumentException for a receiver that is not
	      // registered. The catch prints it so that super.onDestroy still runs.
	      try
	      {
	    	  unregisterReceiver(userPresentBroadcastReceiver);
	    	  unregisterReceiver(screenOnOffBroadcastReceiver);
	      }
	      catch(Exception exception)
	      {
	    	  exception.printStackTrace();
	    	  
	      }

	      super.onDestroy();
	  }
	  
	  @Override
	    public IBinder onBind(Intent intent) 
	  {
		  Log.d("WeatherRiseLibrary","UserPresentService onBind");
	        return mBinder;
	  }
}
