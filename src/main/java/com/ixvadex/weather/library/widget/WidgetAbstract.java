/*
 * Base AppWidgetProvider for the weather widgets: it redraws widgets, sends widget clicks back to
 * itself as control broadcasts, and reacts when widgets are deleted. onUpdate calls
 * updateDisplayState for each id and then starts UserPresentService; the base updateDisplayState
 * only logs, and subclasses override it to draw. Clicks carry a PendingIntent from
 * makeControlPendingIntent, with the widget id as an extra and the command as the data URI
 * fragment. onReceive hands such a broadcast only to the provider class stored for that id, and
 * onHandleAction runs the command and always ends with a redraw. A deletion broadcast is turned
 * into onDeleted, which cancels the one-minute alarm.
 */
package com.ixvadex.weather.library.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.ixvadex.mobilerisecommonlibrary.Log;
import com.ixvadex.weather.imp.library.Constants;
import com.ixvadex.weather.imp.library.HelperWeatherRiseLibrary;
import com.ixvadex.weather.imp.library.OneMinuteBroadcastReceiver;
import com.ixvadex.weather.imp.library.R;
import com.ixvadex.weather.imp.library.UserPresentService;
import com.ixvadex.weather.imp.library.WidgetClickActivity;
import com.ixvadex.weatherlibrary.weatherapi.HelperWeatherLibrary;

public class WidgetAbstract extends AppWidgetProvider
{
    /**
     * Static so it can be read without a provider instance; the methods here pick layouts through
     * getSuitableWidgetLayout instead.
     */
    public static int defaultWidgetLayout = R.layout.widgetweatheroneone;
    public boolean isRunnable = true;
    public boolean isExecuted = false;
    /**
     * Package-private so that subclasses in this package can check the network and read the stored
     * geopoint through it. Android creates a fresh receiver instance for each broadcast, so
     * nothing in this field carries over between updates.
     */
    HelperWeatherLibrary helperWeatherLibrary = new HelperWeatherLibrary();

    @Override
    public void onUpdate(final Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        Log.d("WeatherRiseLibrary", "onUpdate");
        // In the base class this call only logs; each subclass overrides updateDisplayState to
        // build and push its own RemoteViews for the id.
        for (int appWidgetId : appWidgetIds) {
            updateDisplayState(context, appWidgetId);
        }

        // The service is started on every update, after all ids have been redrawn, not once per
        // widget.
        Intent intent = new Intent(context, UserPresentService.class);
        context.startService(intent);
    }

    @Override
    public void onDisabled(Context context)
    {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context)
    {
        super.onEnabled(context);
    }

    public void updateDisplayState(Context context, int appWidgetId)
    {
        Log.d("WeatherRiseLibrary", "Super updateDisplayState");
    }

    /**
     * Maps the stored widget type code to a layout: the 1x1, 2x2, 2x1, 2x4 and 1x1 icon types have
     * their own layouts, and any other code, unknown ones included, falls through to widgetweatheronefour.
     */
    public int getSuitableWidgetLayout(Context context, int appWidgetId)
    {
        int widgetRes;
        // The stored type is read again for each branch, so an id with an unknown code costs five
        // lookups before it falls through to the 1x4 layout.
        if (HelperWeatherRiseLibrary.getAppWidgetType(context, appWidgetId) == Constants.Source_Widget_1x1) {
            Log.d("WeatherRiseLibrary", "WidgetAbstract getSuitableWidgetLayout: widgetweatheroneone");
            widgetRes = R.layout.widgetweatheroneone;
        } else if (HelperWeatherRiseLibrary.getAppWidgetType(context, appWidgetId) == Constants.Source_Widget_2x2) {
            Log.d("WeatherRiseLibrary", "WidgetAbstract getSuitableWidgetLayout: widgetweathertwotwo");
            widgetRes = R.layout.widgetweathertwotwo;
        } else if (HelperWeatherRiseLibrary.getAppWidgetType(context, appWidgetId) == Constants.Source_Widget_2x1) {
            Log.d("WeatherRiseLibrary", "WidgetAbstract getSuitableWidgetLayout: widgetweathertwoone");
            widgetRes = R.layout.widgetweathertwoone;
        } else if (HelperWeatherRiseLibrary.getAppWidgetType(context, appWidgetId) == Constants.Source_Widget_2x4) {
            Log.d("WeatherRiseLibrary", "WidgetAbstract getSuitableWidgetLayout: widgetweathertwofour");
            widgetRes = R.layout.widgetweathertwofour;
        } else if (HelperWeatherRiseLibrary.getAppWidgetType(context, appWidgetId) == Constants.Source_Widget_1x1_Just_Icon) {
            Log.d("WeatherRiseLibrary", "WidgetAbstract getSuitableWidgetLayout: widgetweatheroneonejusticon");
            widgetRes = R.layout.widgetweatheroneonejusticon;
        } else {
            Log.d("WeatherRiseLibrary", "WidgetAbstract getSuitableWidgetLayout: widgetweatheronefour");
            widgetRes = R.layout.widgetweatheronefour;
        }
        return widgetRes;
    }

    /**
     * Builds the broadcast a widget view sends when tapped. For command "shortcut" and id 42 the
     * data becomes "<scheme>://widget/id/42#shortcut": the widget id is in the path and the
     * command is in the fragment, which onHandleAction reads back.
     */
    public static PendingIntent makeControlPendingIntent(Context context, String command, int appWidgetId)
    {
        Log.d("WeatherRiseLibrary", "WidgetAbstract makeControlPendingIntent appWidgetId=" + appWidgetId + " command= " + command);
        Intent intent = new Intent();
        intent.setAction(Constants.getACTION_WIDGET_CONTROL(context));
        intent.putExtra("appWidgetId", appWidgetId);

        intent.setData(Uri.parse("" + appWidgetId));
        // withAppendedPath adds the id to the path "/id/" and keeps the "#command" fragment.
        // Because the data differs for each widget and command, the PendingIntents differ as well,
        // even though they all share request code 0.
        Uri data = Uri.withAppendedPath(Uri.parse(Constants.getURI_SCHEME(context) + "://widget/id/#" + command),
                String.valueOf(appWidgetId));
        intent.setData(data);

        // With FLAG_UPDATE_CURRENT, a matching PendingIntent that already exists has its extras
        // replaced rather than being created again. The intent names no component, so it is
        // delivered by its action alone.
        return PendingIntent.getBroadcast(context, 0 /*no requestCode*/, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        Log.d("WeatherRiseLibrary", "WidgetAbstract onReceive action=" + action);

        // Only control broadcasts built by makeControlPendingIntent take this branch; the id comes
        // from the extra, not from the URI path.
        if (Constants.getACTION_WIDGET_CONTROL(context).equals(action)) {

            int appWidgetId = intent.getIntExtra("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID);
            Log.d("WeatherRiseLibrary", "WidgetAbstract onReceive this " + this + " appWidgetId=" + appWidgetId);

            // The intent is delivered by action, so every provider subclass can receive it; only
            // the class stored for this widget id goes on, and the others return.
            if (!this.getClass().equals(HelperWeatherRiseLibrary.getAppWidgetClassByAppWidgetId(context, appWidgetId))) {
                return;
            }
            Log.d("WeatherRiseLibrary", "WidgetAbstract onReceive this class is suitable");
            // A missing extra yields INVALID_APPWIDGET_ID, and nothing is run for it.
            if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                return;
            }

            Log.d("WeatherRiseLibrary", "WidgetAbstract onReceive appWidgetId is suitable");
            onHandleAction(context, appWidgetId, intent.getData());
        } else if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {

            // The deleted broadcast carries a single id; it is wrapped in an array to match the
            // onDeleted signature.
            int appWidgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                return;
            }
            onDeleted(context, new int[] { appWidgetId });
        } else {
            // Any other action, such as the standard update, enabled or disabled broadcasts, goes
            // to AppWidgetProvider, which dispatches it to onUpdate, onEnabled and so on.
            super.onReceive(context, intent);
        }
    }

    public void onHandleAction(Context context, int appWidgetId, Uri data)
    {
        // For "<scheme>://widget/id/42#refresh" the fragment is "refresh".
        String command = data.getFragment();
        onHandleAction(context, appWidgetId, command);
    }

    public void onHandleAction(Context context, int appWidgetId, String command)
    {
        // Commands are compared without regard to case. "clear" only logs, and "shortcut" opens
        // WidgetClickActivity or shows a toast. Any other command, such as "refresh", does nothing
        // here beyond the redraw at the end.
        if (command.equalsIgnoreCase("clear")) {
            Log.d("WeatherRiseLibrary", "WidgetAbstract onHandleAction clear");
        } else if (command.equalsIgnoreCase("shortcut")) {
            Log.d("WeatherRiseLibrary", "WidgetAbstract onHandleAction shortcut");
            if (helperWeatherLibrary.isNetworkAvailable(context)) {
                Intent intent = new Intent(context, WidgetClickActivity.class);
                intent.putExtra("widgetId", appWidgetId);
                // NEW_TASK is required because the activity is started from a receiver context
                // rather than from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);

            } else {
                Toast toast = Toast.makeText(context, context.getString(R.string.toast_need_internet_connection),
                        Toast.LENGTH_SHORT);
                toast.show();
            }
        }
        // Every command, known or not, ends with a redraw of this widget through the subclass
        // override.
        updateDisplayState(context, appWidgetId);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds)
    {
        // The ids are not read: the one-minute alarm is cancelled whichever widgets were removed,
        // and super.onDeleted is not called.
        OneMinuteBroadcastReceiver oneMinuteBroadcastReceiver = new OneMinuteBroadcastReceiver();
        oneMinuteBroadcastReceiver.cancelOneMinuteRecursiveAlarm(context, false);

    }

    public void updateDisplayStateForWidgetTwoFour(Context context)
    {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Collects every id bound to the WidgetWeatherTwoFour provider and redraws each one with
        // this instance's updateDisplayState override.
        ComponentName componentName = new ComponentName(context, WidgetWeatherTwoFour.class);
        updateDisplayStateForWidgetGroup(context, appWidgetManager, componentName);
    }

    public void updateDisplayStateForWidgetGroup(Context context, AppWidgetManager appWidgetManager, ComponentName componentName)
    {
        final int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        Log.d("WeatherRiseLibrary", "updateDisplayStateForWidgetGroup appWidgetIds size" + appWidgetIds.length);
        for (int appWidgetId : appWidgetIds)
            updateDisplayState(context, appWidgetId);
    }

    private static void refreshAppWidget(Context context, int appWidgetId)
    {
        final PendingIntent pi = makeControlPendingIntent(context, "refresh", appWidgetId);
        try {
            // Sends the "refresh" command, which reaches onReceive and then onHandleAction, where
            // it falls through to a redraw. Any exception from send is caught and discarded, so
            // callers get no signal if it fails.
            pi.send();
        } catch (Exception e) {
        }
    }

    public static void refreshAppWidgets(Context context, int appWidgetId)
    {
        // refresh appWidget
        refreshAppWidget(context, appWidgetId);
    }
}
