/*
 * Drives a repeating alarm that fires on each whole minute. On every broadcast it refreshes the
 * notification weather if it has expired and refreshes the clock widget if one is added. It arms
 * the next minute only while the screen is on and cancels the chain otherwise. setNextAlarm and
 * cancelOneMinuteRecursiveAlarm build the same PendingIntent, so each one acts on the alarm the
 * other set.
 */
package com.ixvadex.weather.imp.library;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvadex.mobilerisecommonlibrary.Log;

import java.util.Calendar;

public class OneMinuteBroadcastReceiver extends BroadcastReceiver
{

    public static final int ONE_MINUTE_TIME_MILLIS = 1 * 60 * 1000;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.d("WeatherRiseLibrary",
                "OneMinuteBroadcastReceiver onReceive");

        // The refresh work runs before the screen check, so a broadcast that arrives with the
        // screen off still refreshes once before the chain stops.
        HelperWeatherRiseLibrary.refreshNotificationWeatherInfoIfExpired(context);

        // Clock 2 4 widget and notification also use the one minute alarm
        boolean isTwoFourClockWidgetAdded = HelperWeatherRiseLibrary.isTwoFourClockWidgetAdded(context);

        if (isTwoFourClockWidgetAdded)
        {
            HelperWeatherRiseLibrary.refreshTwoFourClockWidget(context);
        }

        if (HelperWeatherRiseLibrary.IsScreenOn(context))
        {
            Log.d("WeatherRiseLibrary",
                    "OneMinuteBroadcastReceiver onReceive screen is on");
            setNextAlarm(context);
        }
        else
        {
            Log.d("WeatherRiseLibrary",
                    "OneMinuteBroadcastReceiver onReceive screen is off");
            // Passing true skips the settings check, so a screen-off broadcast always cancels the
            // alarm.
            cancelOneMinuteRecursiveAlarm(context, true);
        }
    }

    public void setNextAlarm(Context context)
    {
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        Intent intentForReceiver = new Intent(context,
                OneMinuteBroadcastReceiver.class);

        // The request code and this intent must match the ones used in
        // cancelOneMinuteRecursiveAlarm. A matching PendingIntent also makes set() replace any
        // pending alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                Constants.RECURSIVE_ALARM_REQUEST_CODE,
                intentForReceiver, 0);

        long nearestNextMinute = getNearestNextMinuteInMillis();
        Log.i("WeatherRiseLibrary", "nearestNextMinute=" + nearestNextMinute);

        Calendar nextMinuteCalendar = Calendar.getInstance();
        nextMinuteCalendar.setTimeInMillis(nearestNextMinute);

        int hours = nextMinuteCalendar.get(Calendar.HOUR_OF_DAY);
        int minutes = nextMinuteCalendar.get(Calendar.MINUTE);
        int seconds = nextMinuteCalendar.get(Calendar.SECOND);

        Log.i("WeatherRiseLibrary", "OneMinuteBroadcastReceiver setNextAlarm hours="
                + hours + ":" + minutes + ":" + seconds + "--------");

        // set() fires a single time, so the alarm repeats only because onReceive calls
        // setNextAlarm again. RTC_WAKEUP wakes the device at that wall-clock time.
        alarmManager.set(AlarmManager.RTC_WAKEUP, nearestNextMinute, pendingIntent);

    }

    // returns in milliseconds
    public static long getNearestNextMinuteInMillis()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // Rounds up to the next minute boundary. At 10:15:42.300 it adds a minute to get
        // 10:16:42.300, then zeroes seconds and milliseconds to get 10:16:00.000.
        calendar.add(Calendar.MINUTE, 1);

        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    public void cancelOneMinuteRecursiveAlarm(Context context, boolean isFromScreenOffBroadcastReceiver)
    {
        // Unless called from the screen-off path, the alarm is kept while notifications are
        // enabled or a clock widget is added.
        if (!isFromScreenOffBroadcastReceiver && (SettingsActivity.isNotificationEnabled(context) || HelperWeatherRiseLibrary.isTwoFourClockWidgetAdded(context)))
        {
            return;
        }

        Log.i("WeatherRiseLibrary",
                "OneMinuteBroadcastReceiver cancelOneMinuteRecursiveAlarm");
        Intent intent = new Intent(context,
                OneMinuteBroadcastReceiver.class);
        PendingIntent pendingIntent = PendingIntent
                .getBroadcast(context,
                        Constants.RECURSIVE_ALARM_REQUEST_CODE,
                        intent, 0);
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

}
