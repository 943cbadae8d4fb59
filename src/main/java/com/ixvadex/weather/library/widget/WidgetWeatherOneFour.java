/*
 * Draws the 1x4 weather widget: the city, the current temperature, today's low/high and two
 * forecast days, with an icon for each. updateDisplayState adds the "shortcut" click intent and
 * then calls setAllWeather. setAllWeather pushes the view with the error hidden and the spinner
 * shown, then starts FetchWeatherTask with the stored geopoint. Its listener hides the spinner and
 * either fills the view through setOneFourWidgetLayout or shows the error text, then pushes again.
 * The listener captures the same RemoteViews object and keeps changing it, so every push carries
 * the click intent and all earlier settings.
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

public class WidgetWeatherOneFour extends WidgetAbstract
{
    @Override
    public void updateDisplayState(Context context, int appWidgetId)
    {
        int widgetRes = getSuitableWidgetLayout(context, appWidgetId);

        // The widget is drawn only when its stored type maps to the 1x4 layout. That layout is
        // also the fallback in getSuitableWidgetLayout, so an id whose type matches none of the
        // other codes is drawn here too.
        if (widgetRes == R.layout.widgetweatheronefour) {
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
        // This first push shows the click PendingIntent from updateDisplayState with the error
        // container hidden, before any weather data arrives.
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteView);

        TaskFinishedListener taskFinishedListener = new TaskFinishedListener()
        {
            @Override
            public void taskFinished(WeatherInfo weatherInfoFromAsyncTask, String errorMessage)
            {
                // The spinner shown before the fetch is hidden on both outcomes, success and
                // error.
                remoteView.setViewVisibility(R.id.linearLayoutSpinnerContainer, View.GONE);
                Log.d("WeatherRiseLibrary", "WidgetWeatherOneFour setAllWeather taskFinished weatherInfoFromAsyncTask="
                        + weatherInfoFromAsyncTask);
                if (weatherInfoFromAsyncTask != null) {
                    setOneFourWidgetLayout(context, remoteView, geoPoint, weatherInfoFromAsyncTask);

                    AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteView);

                } else {
                    remoteView.setViewVisibility(R.id.linearLayoutErrorMessageContainer, View.VISIBLE);
                    // The error text is set through setCharSequence because RemoteViews can only
                    // call setText by reflection.
                    remoteView.setCharSequence(R.id.textViewErrorMessage, "setText", errorMessage);
                    AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteView);
                }

            }
        };

        // The spinner is made visible and pushed before the fetch starts, so the widget shows it
        // while the task runs.
        remoteView.setViewVisibility(R.id.linearLayoutSpinnerContainer, View.VISIBLE);
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteView);
        // The fetch uses the geopoint stored for this id, while the layout later takes the name,
        // units and local time from the geoPoint parameter.
        GeoPoint storedGeoPoint = helperWeatherLibrary.readGeoPointFromSharedPreferences(context, appWidgetId);
        // A task starts only when geoPoint is non-null and both stored coordinates are non-zero.
        // For a stored latitude of 0, no task is created and the widget keeps the spinner it was
        // just given.
        if (geoPoint != null && storedGeoPoint.getLatitude() != 0 && storedGeoPoint.getLongitude() != 0) {
            new FetchWeatherTask(context, taskFinishedListener, appWidgetId, storedGeoPoint);
        }

    }

    /**
     * Writes the text and icons for the 1x4 widget into remoteView without pushing it; the
     * listener in setAllWeather pushes it. The code reads days[0] to days[2], so it needs at least
     * three days of forecast.
     */
    public void setOneFourWidgetLayout(Context context, RemoteViews remoteView, GeoPoint geoPoint, WeatherInfo weatherInfo)
    {

        String city = "";
        // The loading text stays only until the branch below sets the temperature; nothing is
        // written when current conditions are null.
        String temp = context.getString(R.string.loading);
        Day[] days = weatherInfo.getDays();

        if (weatherInfo != null && weatherInfo.getCurrent() != null) {
            city = geoPoint.getLocationName();
            Log.d("WeatherRiseLibrary", "city = " + city);

            remoteView.setCharSequence(R.id.TextViewCity, "setText", city);

            if (geoPoint.isUseMetricEnabled()) {
                // A current reading at or below -1000 is replaced by today's high. For example, a
                // current value of -1000 with a high of 21 shows "21°".
                if (weatherInfo.getCurrent().getTempatureCelcius() > -1000)
                    temp = weatherInfo.getCurrent().getTempatureCelcius() + "\u00B0";
                else
                    temp = days[0].getHighCelcius() + "\u00B0";

                // Today's range is written as "low°/high°", for example "12°/21°". days[1] and
                // days[2] fill the two forecast rows.
                remoteView.setCharSequence(R.id.textViewMinMaxToday, "setText", days[0].getLowCelcius() + "\u00B0/"
                        + days[0].getHighCelcius() + "\u00B0");
                remoteView.setCharSequence(R.id.TextViewDay0LowAndHigh, "setText", days[1].getLowCelcius() + "\u00B0/"
                        + days[1].getHighCelcius() + "\u00B0");
                remoteView.setCharSequence(R.id.TextViewDay1LowAndHigh, "setText", days[2].getLowCelcius() + "\u00B0/"
                        + days[2].getHighCelcius() + "\u00B0");

            } else {
                if (weatherInfo.getCurrent().getTempatureFahrenheit() > -1000)
                    temp = weatherInfo.getCurrent().getTempatureFahrenheit() + "\u00B0";
                else
                    temp = days[0].getHighFahrenheit() + "\u00B0";

                remoteView.setCharSequence(R.id.textViewMinMaxToday, "setText", days[0].getLowFahrenheit() + "\u00B0/"
                        + days[0].getHighFahrenheit() + "\u00B0");
                remoteView.setCharSequence(R.id.TextViewDay0LowAndHigh, "setText", days[1].getLowFahrenheit() + "\u00B0/"
                        + days[1].getHighFahrenheit() + "\u00B0");
                remoteView.setCharSequence(R.id.TextViewDay1LowAndHigh, "setText", days[2].getLowFahrenheit() + "\u00B0/"
                        + days[2].getHighFahrenheit() + "\u00B0");

            }
            remoteView.setCharSequence(R.id.TextViewCurrentTempature, "setText", temp);

            // The two forecast columns are tomorrow and the day after, not today.
            remoteView.setCharSequence(R.id.TextViewDay0, "setText", days[1].getDayName());
            remoteView.setCharSequence(R.id.TextViewDay1, "setText", days[2].getDayName());

            int currentIconId;
            int day0IconId;
            int day1IconId;
            // Day or night is judged from the geopoint's local hour against today's sunrise and
            // sunset. The same flag picks day or night icons for the current conditions and for
            // both forecast days.
            boolean isDayTime = HelperWeatherRiseLibrary.isDayTimeWithLocalHour(weatherInfo, geoPoint, days[0].getSunrise(),
                    days[0].getSunset());
            if (isDayTime) {
                currentIconId = weatherInfo.getCurrent().getIconResId();

                // A current icon id of 0 falls back to today's forecast icon of the same day or
                // night kind.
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

            // Each SVG drawable is rasterized to 144x144 before use, since RemoteViews can only
            // hold bitmaps or resources.
            final Bitmap currentConditionIconBitmap = HelperWeatherRiseLibrary.getScaledBitmapFromSVGZPictureDrawable(context, pictureDrawable, 144,
                    144);
            remoteView.setImageViewBitmap(R.id.ImageViewCurrent, currentConditionIconBitmap);

            // day0
            if (isDayTime) {
                // Forecast icons have no fallback for an id of 0, unlike the current icon.
                day0IconId = weatherInfo.getDays()[1].getIconResId();

            } else {
                day0IconId = weatherInfo.getDays()[1].getIconNightResId();

            }

            pictureDrawable = HelperWeatherLibrary.getSvgPictureDrawable(context.getResources(), day0IconId);

            final Bitmap bitmap_day0 = HelperWeatherRiseLibrary.getScaledBitmapFromSVGZPictureDrawable(context, pictureDrawable, 144,
                    144);
            remoteView.setImageViewBitmap(R.id.ImageViewDay0, bitmap_day0);

            // day1
            if (isDayTime) {
                day1IconId = weatherInfo.getDays()[2].getIconResId();

            } else {
                day1IconId = weatherInfo.getDays()[2].getIconNightResId();

            }

            pictureDrawable = HelperWeatherLibrary.getSvgPictureDrawable(context.getResources(), day1IconId);

            final Bitmap bitmap_day1 = HelperWeatherRiseLibrary.getScaledBitmapFromSVGZPictureDrawable(context, pictureDrawable, 144,
                    144);
            remoteView.setImageViewBitmap(R.id.ImageViewDay1, bitmap_day1);

        }

    }

}
