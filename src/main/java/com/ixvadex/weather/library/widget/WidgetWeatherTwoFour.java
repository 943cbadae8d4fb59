/*
 * Drives a two-by-four widget that shows the city, current temperature, day 0's min and max,
 * condition text and icon, plus a clock and date. onUpdate also registers this receiver for minute
 * ticks once per application context. updateDisplayState and setAllWeather follow the same flow as
 * the other widgets: hide the error, show a spinner, start a FetchWeatherTask for the stored
 * GeoPoint, then fill the views from the listener. On success the listener first writes time and
 * date through updateViewTimeAndDate, then the weather views through setTwoFourWidgetLayout, and
 * pushes everything in one update.
 */
package com.ixvadex.weather.library.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.HelperWWO;
import com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.WeatherIconObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WidgetWeatherTwoFour extends WidgetAbstract {

	/**
	 * Static, so every instance in the process shares it; it starts null, which makes the first
	 * onUpdate register, and later updates with the same application context skip registering
	 * again.
	 */
	private static Context timeTickContext;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		// ACTION_TIME_TICK reaches only receivers registered at runtime, not ones declared in the
		// manifest, so the widget registers itself, once per application: each update comes to a
		// new instance. It uses the application context because a receiver's own context may not
		// register receivers.
		if (timeTickContext != context.getApplicationContext()) {
			timeTickContext = context.getApplicationContext();
			IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
			timeTickContext.registerReceiver(this, filter);
		}

	}

	@Override
	public void updateDisplayState(Context context, int appWidgetId) {
		int resourceIdLayout = getSuitableWidgetLayout(context, appWidgetId);
		// Only this widget's two-by-four layout is filled; any other layout id for this widget id
		// makes the call do nothing.
		if (resourceIdLayout == R.layout.widgetweathertwofour) {
			final RemoteViews remoteView = new RemoteViews(
					context.getPackageName(), resourceIdLayout);

			remoteView.setOnClickPendingIntent(R.id.widgetLayout,
					makeControlPendingIntent(context,
							"shortcut", appWidgetId));
			GeoPoint geoPoint = HelperWeatherRiseLibrary
					.getGeopointAndRefreshItByAppWidgetId(context, appWidgetId);
			setAllWeather(context, remoteView, appWidgetId, geoPoint);
		}

	}

	public void setAllWeather(Context context, RemoteViews remoteView,
			int appWidgetId, GeoPoint geoPoint) {
		remoteView.setViewVisibility(R.id.linearLayoutErrorMessageContainer,
				View.GONE);
		AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId,
				remoteView);

		// Uses the RemoteViews and geoPoint captured from setAllWeather; on a null result it shows
		// the task's message instead of weather.
		TaskFinishedListener taskFinishedListener = new TaskFinishedListener() {
			@Override
			public void taskFinished(WeatherInfo weatherInfoFromAsyncTask,
					String message) {
				// Update the widget UI

				remoteView.setViewVisibility(R.id.linearLayoutSpinnerContainer,
						View.GONE);
				Log.d("WeatherRiseLibrary",
						"WidgetWeatherTwoFour setAllWeather taskFinished weatherInfoFromAsyncTask="
								+ weatherInfoFromAsyncTask);

				if (weatherInfoFromAsyncTask != null) {
					updateViewTimeAndDate(context, remoteView, appWidgetId,
							weatherInfoFromAsyncTask);
					setTwoFourWidgetLayout(context, remoteView, geoPoint,
							weatherInfoFromAsyncTask);

					AppWidgetManager.getInstance(context).updateAppWidget(
							appWidgetId, remoteView);

				} else {
					remoteView.setViewVisibility(
							R.id.linearLayoutErrorMessageContainer,
							View.VISIBLE);
					remoteView.setCharSequence(R.id.textViewErrorMessage,
							"setText", message);
					AppWidgetManager.getInstance(context).updateAppWidget(
							appWidgetId, remoteView);
				}

			}

		};

		// First display a message to user that we are working

		remoteView.setViewVisibility(R.id.linearLayoutSpinnerContainer,
				View.VISIBLE);
		AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId,
				remoteView);

		// The fetch uses the point stored in shared preferences for this widget id, while the
		// listener formats with the geoPoint argument. If the stored point is null or has a 0
		// coordinate, no fetch starts and the spinner stays.
		GeoPoint storedGeoPoint = helperWeatherLibrary
				.readGeoPointFromSharedPreferences(context, appWidgetId);

		if (storedGeoPoint != null) {
			if (storedGeoPoint.getLatitude() != 0 && storedGeoPoint.getLongitude() != 0) {
				new FetchWeatherTask(
						context, taskFinishedListener, appWidgetId, storedGeoPoint);
			}

		}

	}

	protected void setTwoFourWidgetLayout(Context context,
			RemoteViews remoteView, GeoPoint geoPoint, WeatherInfo weatherInfo) {

		if (weatherInfo == null) {
			Log.e("WeatherRiseLibrary",
					"WidgetWeatherTwoFour setTwoFourWidgetLayout weatherInfo is null");
		} else {
			Day[] dayList = weatherInfo.getDays();
			if (weatherInfo == null || weatherInfo.getCurrent() == null) {
				return;
			}

			// geoPoint must be non-null here; its metric flag picks Celsius or Fahrenheit for
			// every temperature below.
			String location = geoPoint.getLocationName();

			remoteView.setCharSequence(R.id.textViewCityName, "setText",
					location);

			String currentTemperatureString;
			if (geoPoint.isUseMetricEnabled()) {
				// A current reading of -1000 or lower makes the large number show day 0's high
				// instead, e.g. 18 becomes "18°", while -1000 with a day 0 high of 21 gives "21°".
				if (weatherInfo.getCurrent().getTempatureCelcius() > -1000) {
					currentTemperatureString = new StringBuilder()
							.append(weatherInfo.getCurrent()
									.getTempatureCelcius()).append("\u00B0")
							.toString();
				} else {
					currentTemperatureString = new StringBuilder()
							.append(dayList[0].getHighCelcius())
							.append("\u00B0").toString();
				}
				remoteView.setCharSequence(R.id.textViewCurrentTemperature,
						"setText", currentTemperatureString);
				// Min and max are always day 0's values, written after a label and without a
				// degree sign.
				remoteView.setCharSequence(
						R.id.textViewMinimumTemperature,
						"setText",
						"Min: "
								+ weatherInfo.getDays()[0].getLowCelcius());
				remoteView.setCharSequence(
						R.id.textViewMaximumTemperature,
						"setText",
						"Max: "
								+ weatherInfo.getDays()[0].getHighCelcius());
				// Set the current condition
				String condition=weatherInfo.getCurrent().getCondition();
				// A null current condition falls back to day 0's; HelperWWO then maps it to the
				// text shown.
				if (condition==null)
				{
					condition=weatherInfo.getDays()[0].getCondition();
				}
				WeatherIconObject weatherIconObject = HelperWWO
						.getWeatherIconObject(context,
								condition);
				String conditionText = weatherIconObject.getWeatherConditionText();

				remoteView.setCharSequence(R.id.textViewCurrentCondition,
						"setText", conditionText);
			} else {

				// Same fallback as the Celsius branch, using Fahrenheit values.
				if (weatherInfo.getCurrent().getTempatureFahrenheit() > -1000) {
					currentTemperatureString = new StringBuilder()
							.append(weatherInfo.getCurrent().getTempatureFahrenheit()).append("\u00B0").toString();
							
				} else {
					currentTemperatureString = new StringBuilder()
							.append(dayList[0].getHighFahrenheit())
							.append("\u00B0").toString();
				}

				remoteView.setCharSequence(R.id.textViewCurrentTemperature,
						"setText", currentTemperatureString);
				remoteView.setCharSequence(
						R.id.textViewMinimumTemperature,
						"setText",
						"Min: "
								+ weatherInfo.getDays()[0].getLowFahrenheit());
				remoteView.setCharSequence(
						R.id.textViewMaximumTemperature,
						"setText",
						"Max: "
								+ weatherInfo.getDays()[0].getHighFahrenheit());
				// Set the current condition
				String condition=weatherInfo.getCurrent().getCondition();
				if (condition==null)
				{
					condition=weatherInfo.getDays()[0].getCondition();
				}
				
				WeatherIconObject weatherIconObject = HelperWWO
						.getWeatherIconObject(context,
								condition);
				String conditionText = weatherIconObject.getWeatherConditionText();

				remoteView.setCharSequence(R.id.textViewCurrentCondition,
						"setText", conditionText);
			}
			
			// Set the current condition icon

			boolean isDay = HelperWeatherRiseLibrary
					.isDayTimeWithLocalHour(weatherInfo,geoPoint,dayList[0].getSunrise(),
							dayList[0].getSunset());

		
			
			int imageResId;
			// The icon uses the current day or night id, or day 0's matching id when that is 0;
			// the SVG is then rendered at 144 by 144.
			if (isDay) {
				imageResId = weatherInfo.getCurrent().getIconResId();
				if (imageResId==0)
				{
					imageResId = weatherInfo.getDays()[0].getIconResId();
				}
			} else {
				imageResId = weatherInfo.getCurrent().getIconResNightId();
				if (imageResId==0)
				{
					imageResId = weatherInfo.getDays()[0].getIconNightResId();
				}
				
			}
			PictureDrawable pictureDrawable = HelperWeatherLibrary
					.getSvgPictureDrawable(context.getResources(), imageResId);
			Bitmap currentConditionIconBitmap = HelperWeatherRiseLibrary
					.getScaledBitmapFromSVGZPictureDrawable(context,
							pictureDrawable, 144, 144);
			remoteView.setImageViewBitmap(R.id.imageViewCurrentConditionIcon,
					currentConditionIconBitmap);
						
			
		}
	}

	public void updateViewTimeAndDate(Context context,
			RemoteViews remoteView, int appWidgetId, WeatherInfo weatherInfo) {
		GeoPoint storedGeoPoint = helperWeatherLibrary
				.readGeoPointFromSharedPreferences(context, appWidgetId);
		// Without a stored point the clock falls back to 12-hour mode.
		boolean is24Hour=false;
		if (storedGeoPoint==null)
		{
			is24Hour=false;
		}else
		{
			is24Hour=storedGeoPoint.isIs24HrEnabled();
		}
		
		// The calendar is built from the weather data and the stored point, which may be null at
		// this step.
		Calendar currentTime = HelperWeatherRiseLibrary
				.getCalenderByTimeZoneOffset(weatherInfo,storedGeoPoint);
		int minutes = currentTime.get(Calendar.MINUTE);
		int hour = currentTime.get(Calendar.HOUR_OF_DAY);
		String hourString = "";
		String minutesString = "";
		
		if (!is24Hour) {
			remoteView.setViewVisibility(R.id.linearLayoutAmPm, View.VISIBLE);
			// 12-hour conversion: 13 to 23 lose 12 and read pm, 12 stays 12 pm, 0 becomes 12 am
			// and 1 to 11 stay am; e.g. 15 shows as "03" pm after padding.
			if (hour >= 12 && hour <= 23) {
				if (hour == 12) {
					hour = 12;
				} else {
					hour = hour - 12;
				}
				remoteView.setCharSequence(R.id.textViewAmPm, "setText", "pm");
				
			} else {
				if (hour == 0) {
					hour = 12;
				}
				remoteView.setCharSequence(R.id.textViewAmPm, "setText", "am");
			}

		}else
		{
			remoteView.setViewVisibility(R.id.linearLayoutAmPm, View.GONE);
		}
		
		// Both fields are padded to two digits, e.g. minute 7 becomes "07"; this also pads 12-hour
		// values, so 9 am shows "09".
		if (minutes < 10 && minutes >= 0) {
			minutesString = 0 + "" + minutes;
		} else {
			minutesString = String.valueOf(minutes);
		}

		if (hour < 10 && hour >= 0) {
			hourString = 0 + "" + hour;
		} else {
			hourString = String.valueOf(hour);
		}

		// Day, month name and year all come from currentTime; the month name uses the default
		// locale.
		String monthName = getCurrentMonthName(currentTime);
		String day = String.valueOf(currentTime.get(Calendar.DAY_OF_MONTH));
		String year = String.valueOf(currentTime.get(Calendar.YEAR));
		
		remoteView.setCharSequence(R.id.textViewHour, "setText", hourString);
		remoteView.setCharSequence(R.id.textViewMinute, "setText",
				minutesString);
		// The date reads day, month name and year joined by dots, with the day not padded.
		remoteView.setCharSequence(R.id.textViewDate, "setText", day + "."
				+ monthName + "." + year);

	}
	
	/**
	 * Formats the full month name in the calendar's own time zone, so the name matches the fields
	 * read from currentTime rather than the device zone.
	 */
	private String getCurrentMonthName(Calendar currentTime) {

		SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
		month_date.setTimeZone(currentTime.getTimeZone());

		String month_name = month_date.format(currentTime.getTime());

		Log.d("WeatherRiseLibrary", "currentMonthName" + month_name);
		return month_name;
	}

}
