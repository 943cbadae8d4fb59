/*
 * Draws the 1x1 weather widget: one temperature and one condition icon. It follows the same flow
 * as the 1x4 widget. The click intent is set, then the view is pushed with the error hidden and
 * the spinner shown. FetchWeatherTask then runs with the stored geopoint, and its listener fills
 * or reports an error on the same captured RemoteViews. Here the listener pushes once after either
 * branch. The current temperature falls back to today's high, and the current icon falls back to
 * today's forecast icon.
 */
package com.ixvadex.weather.library.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.RemoteViews;

import com.ixvadex.mobilerisecommonlibrary.Log;
import com.ixvadex.weather.imp.library.HelperWeatherRiseLibrary;
import com.ixvadex.weather.imp.library.R;
import com.ixvadex.weatherapi.Day;
import com.ixvadex.weatherapi.GeoPoint;
import com.ixvadex.weatherapi.WeatherInfo;
import com.ixvadex.weatherlibrary.weatherapi.FetchWeatherTask;
import com.ixvadex.weatherlibrary.weatherapi.HelperWeatherLibrary;
import com.ixvadex.weatherlibrary.weatherapi.TaskFinishedListener;

public class WidgetWeatherOneOne extends WidgetAbstract
{
    @Override
    public void updateDisplayState(Context context, int appWidgetId)
    {
        Log.d("WeatherRiseLibrary", "WidgetWeatherOneOne updateDisplayState "+appWidgetId );
        int widgetRes = getSuitableWidgetLayout(context, appWidgetId);
        // The widget is drawn only when the stored type for this id maps to the 1x1 layout; any
        // other type leaves this provider doing nothing for the id.
        if (widgetRes == R.layout.widgetweatheroneone) {
            RemoteViews remoteView = new RemoteViews(context.getPackageName(), widgetRes);
            remoteView.setOnClickPendingIntent(R.id.widgetLayout, makeControlPendingIntent(context, "shortcut", appWidgetId));
            // appwidget data refresh
            GeoPoint geoPoint = HelperWeatherRiseLibrary.getGeopointAndRefreshItByAppWidgetId(context, appWidgetId);

            //set all weather information
            setAllWeather(context, remoteView, appWidgetId, geoPoint);
        }
    }

    public void setAllWeather(final Context context, final RemoteViews remoteView, final int appWidgetId, final GeoPoint geoPoint)
    {

        remoteView.setViewVisibility(R.id.linearLayoutErrorMessageContainer, View.GONE);
        // This first push applies the click intent with the error container hidden, before any
        // weather data arrives.
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteView);

        TaskFinishedListener taskFinishedListener = new TaskFinishedListener()
        {
            @Override
            public void taskFinished(WeatherInfo weatherInfoFromAsyncTask, String errorMessage)
            {
                // The spinner is hidden on both outcomes, and a single updateAppWidget after the
                // branch pushes whichever state was set.
                remoteView.setViewVisibility(R.id.linearLayoutSpinnerContainer, View.GONE);
                Log.d("WeatherRiseLibrary", "WidgetWeatherOneOne setAllWeather taskFinished weatherInfoFromAsyncTask=" + weatherInfoFromAsyncTask);
                if (weatherInfoFromAsyncTask != null) {
                    setOneOneWidgetLayout(context, remoteView, geoPoint, weatherInfoFromAsyncTask);

                } else {
                    remoteView.setViewVisibility(R.id.linearLayoutErrorMessageContainer, View.VISIBLE);
                    remoteView.setCharSequence(R.id.textViewErrorMessage, "setText", errorMessage);
                }
                AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteView);
            }
        };

        remoteView.setViewVisibility(R.id.linearLayoutSpinnerContainer, View.VISIBLE);
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteView);
        // The task gets the geopoint stored for this id, while setOneOneWidgetLayout reads units
        // and local time from the geoPoint parameter.
        GeoPoint storedGeoPoint = helperWeatherLibrary.readGeoPointFromSharedPreferences(context, appWidgetId);
        // Nothing is fetched unless geoPoint is non-null and both stored coordinates are non-zero;
        // otherwise the spinner pushed just above stays visible.
        if (geoPoint != null && storedGeoPoint.getLatitude() != 0 && storedGeoPoint.getLongitude() != 0) {
            new FetchWeatherTask(context, taskFinishedListener, appWidgetId, storedGeoPoint);
        }

    }

    /**
     * Fills remoteView with the temperature and icon but leaves pushing it to the caller. If
     * weatherInfo, geoPoint or current conditions are null, the view is left as it was.
     */
    private void setOneOneWidgetLayout(Context context, RemoteViews remoteView, GeoPoint geoPoint, WeatherInfo weatherInfo)
    {
        String temp = "";
        if (weatherInfo != null && geoPoint != null) {
            Day[] days = weatherInfo.getDays();
            if (weatherInfo != null && weatherInfo.getCurrent() != null) {
                if (geoPoint.isUseMetricEnabled()) {
                    // A current reading at or below -1000 is replaced by today's high in the same
                    // unit. For example, a current value of -1000 with a high of 75 shows "75°".
                    if (weatherInfo.getCurrent().getTempatureCelcius() > -1000)
                        temp = weatherInfo.getCurrent().getTempatureCelcius() + "\u00B0";
                    else
                        temp = days[0].getHighCelcius() + "\u00B0";

                } else {

                    if (weatherInfo.getCurrent().getTempatureFahrenheit() > -1000)
                        temp = weatherInfo.getCurrent().getTempatureFahrenheit() + "\u00B0";
                    else
                        temp = days[0].getHighFahrenheit() + "\u00B0";
                }

                int currentIconId;
                // Day or night is judged from the geopoint's local hour against today's sunrise
                // and sunset, and the flag picks which icon set to use.
                boolean isDayTime = HelperWeatherRiseLibrary.isDayTimeWithLocalHour(weatherInfo, geoPoint, days[0].getSunrise(),
                        days[0].getSunset());
                if (isDayTime) {
                    currentIconId = weatherInfo.getCurrent().getIconResId();

                    // An icon id of 0 from the current conditions falls back to today's forecast
                    // icon of the same kind.
                    if (currentIconId == 0) {
                        currentIconId = weatherInfo.getDays()[0].getIconResId();
                    }

                } else {
                    currentIconId = weatherInfo.getCurrent().getIconResNightId();

                    if (currentIconId == 0) {
                        currentIconId = weatherInfo.getDays()[0].getIconNightResId();
                    }
                }

                PictureDrawable pictureDrawable = HelperWeatherLibrary.getSvgPictureDrawable(context.getResources(),
                        currentIconId);
                Log.d("WeatherRiseLibrary", "WidgetWeatherOneOne setOneOneWidgetLayout width=" + pictureDrawable.getIntrinsicWidth()
                        + " height" + pictureDrawable.getIntrinsicHeight());

                // The icon is rasterized at 300x300, larger than the 144x144 forecast icons of the
                // 1x4 widget, because it is the only image in this layout.
                final Bitmap currentConditionIconBitmap = HelperWeatherRiseLibrary.getScaledBitmapFromSVGZPictureDrawable(context, pictureDrawable, 300,
                        300);
                remoteView.setImageViewBitmap(R.id.imageView1, currentConditionIconBitmap);

                // The temperature text is set after the icon; both changes stay in remoteView
                // until the listener pushes it.
                remoteView.setCharSequence(R.id.TextViewDegree, "setText", temp);

            }
        }
    }

}
