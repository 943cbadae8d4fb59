/*
 * Fills a home-screen widget with the current weather. updateDisplayState checks that the widget
 * uses the two-by-two layout, sets its tap action, and passes a RemoteViews and the widget's
 * GeoPoint to setAllWeather. setAllWeather hides the error box, shows a spinner and gives
 * FetchWeatherTask a listener. When that listener fires, it either fills the layout through
 * setTwoTwoWidgetLayout or shows the error text. One RemoteViews object is changed in place and
 * pushed with updateAppWidget after each step, so each push carries all earlier changes.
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

public class WidgetWeatherTwoTwo extends WidgetAbstract {
	@Override
	public void updateDisplayState(Context context, int appWidgetId) {

		// Any layout other than widgetweathertwotwo for this id means this class leaves the widget
		// untouched.
		int layoutResourceId = getSuitableWidgetLayout(
				context, appWidgetId);
		if (layoutResourceId == R.layout.widgetweathertwotwo) {
			Log.d("WeatherRiseLibrary", "WidgetWeatherTwoTwo updateDisplayState "
					+ appWidgetId);
			RemoteViews remoteView = new RemoteViews(context.getPackageName(),
					layoutResourceId);
			// The tap target is the root layout id, so a tap anywhere on the widget sends the
			// shortcut control intent tagged with this widget id.
			remoteView.setOnClickPendingIntent(R.id.widgetLayoutTwoTwo,
					makeControlPendingIntent(context, "shortcut", appWidgetId));

			// The GeoPoint is looked up by widget id and may be null, in which case setAllWeather
			// starts no fetch.
			GeoPoint geoPoint = HelperWeatherRiseLibrary
					.getGeopointAndRefreshItByAppWidgetId(context, appWidgetId);

			setAllWeather(context, remoteView, appWidgetId, geoPoint);

		}

	}
	/**
	 * Runs one refresh cycle for a widget. The final parameters are captured by the anonymous
	 * listener, which later writes into the same RemoteViews that the caller built.
	 */
	public void setAllWeather(final Context context,
			final RemoteViews remoteView, final int appWidgetId,
			final GeoPoint geoPoint) {

		// Clearing the error container first stops an earlier error message from staying on screen
		// during a new attempt.
		remoteView.setViewVisibility(R.id.linearLayoutErrorMessageContainer,
				View.GONE);
		AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId,
				remoteView);

		// Runs when the fetch ends. A non-null WeatherInfo fills the layout, and null shows
		// errorMessage in the error container. The spinner is hidden in both branches before the
		// push.
		final TaskFinishedListener taskFinishedListener = new TaskFinishedListener() {
			@Override
			public void taskFinished(WeatherInfo weatherInfoFromAsyncTask,
					String errorMessage) {
				remoteView.setViewVisibility(
						R.id.linearLayoutSpinnerContainer, View.GONE);
				Log.d("WeatherRiseLibrary",
						"WidgetWeatherTwoTwo setAllWeather taskFinished weatherInfoFromAsyncTask="
								+ weatherInfoFromAsyncTask);
				if (weatherInfoFromAsyncTask != null) {
					setTwoTwoWidgetLayout(context, remoteView, geoPoint,
							weatherInfoFromAsyncTask);
					AppWidgetManager.getInstance(context).updateAppWidget(
							appWidgetId, remoteView);
				} else {
					remoteView.setViewVisibility(
							R.id.linearLayoutErrorMessageContainer,
							View.VISIBLE);
					remoteView.setCharSequence(R.id.textViewErrorMessage,
							"setText", errorMessage);
					AppWidgetManager.getInstance(context).updateAppWidget(
							appWidgetId, remoteView);
				}
			}
		};

		// The spinner is made visible and pushed before the fetch is set up, so it shows until
		// taskFinished hides it.
		remoteView.setViewVisibility(R.id.linearLayoutSpinnerContainer,
				View.VISIBLE);
		AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId,
				remoteView);
		// A fetch needs a non-null geoPoint and a stored point whose latitude and longitude are
		// both nonzero. For example, a stored point with latitude 0 and longitude 12.5 blocks it.
		// The task is given the passed geoPoint, not the stored one.
		GeoPoint storedGeoPoint = helperWeatherLibrary
				.readGeoPointFromSharedPreferences(context, appWidgetId);
		if (geoPoint != null && storedGeoPoint.getLatitude() != 0
				&& storedGeoPoint.getLongitude() != 0) {
			new FetchWeatherTask(context, taskFinishedListener, appWidgetId,
					geoPoint);
		}
	}


	/**
	 * Writes the low/high text, location name, temperature and icon into remoteView but does not
	 * push them, so the caller must call updateAppWidget afterwards. Nothing is set when
	 * weatherInfo or its current block is null. It reads days[0], so the days array needs at least
	 * one entry.
	 */
	protected void setTwoTwoWidgetLayout(final Context context,
			final RemoteViews remoteView, final GeoPoint geoPoint,
			final WeatherInfo weatherInfo) {

		if (weatherInfo != null) {
			Day[] days = weatherInfo.getDays();
			if(weatherInfo.getCurrent() != null)
			{
			
			String locationName = geoPoint.getLocationName();

			String lowAndHigh = "";
			String degree = "";
			// Metric formats a low of 3 and a high of 11 as "3° /11°", with a space before the
			// slash. Imperial formats a low of 37 and a high of 52 as "37°/52°".
			if (geoPoint.isUseMetricEnabled()) {
				lowAndHigh = days[0].getLowCelcius() + "° " + "/"
						+ days[0].getHighCelcius() + "°";

				// A current temperature of -1000 or lower is not shown, and today's high is shown
				// instead. For example, current -1000 with a high of 11 yields "11°".
				if (weatherInfo.getCurrent().getTempatureCelcius() > -1000) {

					degree = weatherInfo.getCurrent().getTempatureCelcius()
							+ "°";
				} else {
					degree = days[0].getHighCelcius() + "°";

				}

			} else {
				lowAndHigh = days[0].getLowFahrenheit() + "°" + "/"
						+ days[0].getHighFahrenheit() + "°";

				if (weatherInfo.getCurrent().getTempatureFahrenheit() > -1000) {

					degree = weatherInfo.getCurrent().getTempatureFahrenheit()
							+ "°";

				} else {
					degree = days[0].getHighFahrenheit() + "°";
				}
			}

			remoteView.setCharSequence(R.id.txtTwoTwoLowandHigh, "setText",
					lowAndHigh);
			remoteView.setCharSequence(R.id.textViewDegreeLocationName,
					"setText", locationName);
			remoteView.setCharSequence(R.id.TextViewDegree, "setText", degree);

			// Whether it is day or night, decided from today's sunrise and sunset text and the
			// location, picks which icon set is used.
			boolean isDayTime = HelperWeatherRiseLibrary
					.isDayTimeWithLocalHour(weatherInfo, geoPoint,
							days[0].getSunrise(), days[0].getSunset());
			int iconId = 0;
			// An icon id of 0 from the current block falls back to today's forecast icon of the
			// same day or night kind.
			if (isDayTime) {
				iconId = weatherInfo.getCurrent().getIconResId();
				if (iconId == 0)
					iconId = weatherInfo.getDays()[0].getIconResId();
			} else {
				iconId = weatherInfo.getCurrent().getIconResNightId();
				if (iconId == 0)
					iconId = weatherInfo.getDays()[0].getIconNightResId();
			}

			
			// The icon resource is loaded as an SVG picture and drawn into a 144 by 144 bitmap for
			// the current-weather image view.
			final PictureDrawable pictureDrawable = HelperWeatherLibrary
					.getSvgPictureDrawable(context.getResources(), iconId);

			final Bitmap bitmap = HelperWeatherRiseLibrary
					.getScaledBitmapFromSVGZPictureDrawable(context,
							pictureDrawable,
							144,
							144);
		
			remoteView.setImageViewBitmap(R.id.ImageViewCurrent, bitmap);
			}
		}

	}
}
