/*
 * Drives a two-by-one widget that shows the city, the current temperature and icon, and one
 * forecast day with its name, high and low, and icon. The flow matches the other widgets:
 * updateDisplayState checks the layout and reads the GeoPoint, setAllWeather pushes a spinner and
 * starts a FetchWeatherTask for the stored point, and the listener either fills the views through
 * setTwoOneWidgetLayout or shows the error message. The shared RemoteViews is pushed again each
 * time.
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

public class WidgetWeatherTwoOne extends WidgetAbstract {
	@Override
	public void updateDisplayState(Context context, int appWidgetId) {
		Log.d("WeatherRiseLibrary", "WidgetWeatherTwoOne updateDisplayState "
				+ appWidgetId);

		int resourceIdLayout = getSuitableWidgetLayout(context, appWidgetId);
		// Any layout other than this widget's two-by-one layout leaves the widget as it is.
		if (resourceIdLayout == R.layout.widgetweathertwoone) {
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

		// Always hides the spinner first, so neither outcome leaves it showing.
		TaskFinishedListener taskFinishedListener = new TaskFinishedListener() {
			@Override
			public void taskFinished(WeatherInfo weatherInfoFromAsyncTask,
					String message) {
				// Update the widget UI

				remoteView.setViewVisibility(
						R.id.linearLayoutSpinnerContainer, View.GONE);
				Log.d("WeatherRiseLibrary",
						"WidgetWeatherTwoOne setAllWeather taskFinished weatherInfoFromAsyncTask="
								+ weatherInfoFromAsyncTask);

				if (weatherInfoFromAsyncTask != null) {
					setTwoOneWidgetLayout(context, remoteView, geoPoint,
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

		// The fetch uses the stored point, not the geoPoint argument the listener formats with; a
		// null point or a 0 coordinate means no fetch and a spinner that stays.
		GeoPoint storedGeoPoint = helperWeatherLibrary
				.readGeoPointFromSharedPreferences(context, appWidgetId);

		if (storedGeoPoint != null) {
			if (storedGeoPoint.getLatitude() != 0 && storedGeoPoint.getLongitude() != 0) {
				new FetchWeatherTask(
						context, taskFinishedListener, appWidgetId, storedGeoPoint);
			}

		}

	}

	protected void setTwoOneWidgetLayout(Context context,
			RemoteViews remoteView, GeoPoint geoPoint, WeatherInfo weatherInfo) {
		// A null weatherInfo leaves every view unchanged.
		if (weatherInfo != null) {
			Day[] dayList = weatherInfo.getDays();
			if (weatherInfo == null || weatherInfo.getCurrent() == null) {
				return;
			}

			// geoPoint must be non-null; its location name and metric flag drive the text.
			String location = geoPoint.getLocationName();
			
			String currentTemperatureString;
			// Everything named day0 comes from dayList[1], so the days array needs at least two
			// entries; the current temperature fallback and sunrise and sunset still use
			// dayList[0].
			String day0 = dayList[1].getDayName();
			
			String day0LowAndHigh = "";
			if (geoPoint.isUseMetricEnabled()) {
				
				// Forecast text is high then low, e.g. a high of 25 and a low of 14 give
				// "25°/14°".
				day0LowAndHigh = new StringBuilder()
						.append(dayList[1].getHighCelcius()).append("\u00B0")
						.append("/").append(dayList[1].getLowCelcius())
						.append("\u00B0").toString();
				// A current reading of -1000 or lower is replaced by day 0's high.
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
			} else {
				day0LowAndHigh = new StringBuilder()
						.append(dayList[1].getHighFahrenheit())
						.append("\u00B0").append("/")
						.append(dayList[1].getLowFahrenheit()).append("\u00B0")
						.toString();
				day0 = dayList[1].getDayName();
				if (weatherInfo.getCurrent().getTempatureFahrenheit() > -1000) {
					currentTemperatureString = new StringBuilder()
							.append(weatherInfo.getCurrent()
									.getTempatureFahrenheit()).append("\u00B0")
							.toString();
				} else {
					currentTemperatureString = new StringBuilder()
							.append(dayList[0].getHighFahrenheit())
							.append("\u00B0").toString();
				}

			}
			
			

			

			// Set the current condition icon
			boolean isDay = HelperWeatherRiseLibrary
					.isDayTimeWithLocalHour(weatherInfo,geoPoint,dayList[0].getSunrise(),
							dayList[0].getSunset());

			int imageResId;
			int day0ImageResId;
			// The same day or night flag picks both icons: the current one falls back to day 0's
			// when its id is 0, while the forecast icon takes dayList[1]'s id as it is.
			if (isDay) {
				imageResId = weatherInfo.getCurrent().getIconResId();
				if (imageResId==0)
				{
					imageResId = weatherInfo.getDays()[0].getIconResId();
				}
				
				day0ImageResId = weatherInfo.getDays()[1].getIconResId();
			} else {
				imageResId = weatherInfo.getCurrent().getIconResNightId();
				if (imageResId==0)
				{
					imageResId = weatherInfo.getDays()[0].getIconNightResId();
				}
				
				day0ImageResId = weatherInfo.getDays()[1].getIconNightResId();
			}
			PictureDrawable pictureDrawable = HelperWeatherLibrary
					.getSvgPictureDrawable(context.getResources(), imageResId);
			Bitmap currentConditionIconBitmap = HelperWeatherRiseLibrary
					.getScaledBitmapFromSVGZPictureDrawable(context,
							pictureDrawable, 144, 144);

			remoteView.setImageViewBitmap(R.id.ImageViewCurrent,
					currentConditionIconBitmap);
			
			// The same local pictureDrawable and bitmap variables are reused for the forecast
			// icon, which is also rendered at 144 by 144.
			pictureDrawable = HelperWeatherLibrary.getSvgPictureDrawable(
					context.getResources(), day0ImageResId);
			currentConditionIconBitmap = HelperWeatherRiseLibrary
					.getScaledBitmapFromSVGZPictureDrawable(context,
							pictureDrawable, 144, 144);

			remoteView.setImageViewBitmap(R.id.ImageViewDay0,
					currentConditionIconBitmap);

			
			

			Log.d("WeatherRiseLibrary", "TextViewCurrentTempature: "
					+ currentTemperatureString + "TextViewDay0: " + day0);

			// All text views are set last, after both icons, and reach the screen only when the
			// listener pushes the views.
			remoteView.setCharSequence(R.id.TextViewCity, "setText", location);
			remoteView.setCharSequence(R.id.TextViewCurrentTempature, "setText",
					currentTemperatureString);
			remoteView.setCharSequence(R.id.TextViewDay0, "setText", day0);
			remoteView.setCharSequence(R.id.TextViewDay0LowAndHigh, "setText",
					day0LowAndHigh);

		}
	}



}
