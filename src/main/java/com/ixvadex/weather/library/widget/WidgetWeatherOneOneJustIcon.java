/*
 * Drives a one-by-one widget that shows only a weather icon. updateDisplayState builds a
 * RemoteViews for the widget's layout, attaches the click intent and passes the widget's GeoPoint
 * to setAllWeather. setAllWeather pushes a loading state, starts a FetchWeatherTask and hands it a
 * listener. On success the listener draws the icon through setOneOneJustIconWidgetLayout; on
 * failure it shows the task's message. One RemoteViews instance is changed and pushed again at
 * every step, so each push carries all changes made so far.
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

public class WidgetWeatherOneOneJustIcon extends WidgetAbstract {
	@Override
	public void updateDisplayState(Context context, int appWidgetId) {
		Log.d("WeatherRiseLibrary", "WidgetWeatherOneOneJustIcon updateDisplayState "
				+ appWidgetId);
        
        int resourceIdLayout=getSuitableWidgetLayout(context,appWidgetId);
        // Nothing is drawn unless the chosen layout is this widget's own icon layout; any other
        // layout id leaves the widget untouched here.
        if (resourceIdLayout==R.layout.widgetweatheroneonejusticon)
        {
		final RemoteViews remoteView = new RemoteViews(context
				.getPackageName(), getSuitableWidgetLayout(context,appWidgetId));


		
		remoteView.setOnClickPendingIntent(R.id.widgetLayout, makeControlPendingIntent(context,
				"shortcut", appWidgetId));

		GeoPoint geoPoint = HelperWeatherRiseLibrary
				.getGeopointAndRefreshItByAppWidgetId(context,appWidgetId);

		setAllWeather(context, remoteView, appWidgetId,geoPoint);
        }


	}


	public void setAllWeather(Context context, RemoteViews remoteView,
			int appWidgetId,GeoPoint geoPoint) {

		remoteView.setViewVisibility(R.id.linearLayoutErrorMessageContainer,
				View.GONE);
		// Hides a previous error before anything else is pushed, so a retry after a failed fetch
		// starts without the old message.
		AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId,
				remoteView);
		
		// Runs when the fetch reports back: it always hides the spinner, then either draws the
		// icon or shows the message, and pushes the same RemoteViews in both cases.
		TaskFinishedListener taskFinishedListener=new TaskFinishedListener()
		{
			@Override
			public void taskFinished(
					WeatherInfo weatherInfoFromAsyncTask,String message) {
				// Update the widget UI

				remoteView.setViewVisibility(R.id.linearLayoutSpinnerContainer, View.GONE);
				Log.d("WeatherRiseLibrary",
						"WidgetWeatherOneOneJustIcon setAllWeather taskFinished weatherInfoFromAsyncTask="
								+ weatherInfoFromAsyncTask);

				if (weatherInfoFromAsyncTask != null) {
					setOneOneJustIconWidgetLayout(context, remoteView, geoPoint,weatherInfoFromAsyncTask);
					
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


		remoteView.setViewVisibility(R.id.linearLayoutSpinnerContainer, View.VISIBLE);
		AppWidgetManager.getInstance(context).updateAppWidget(
				appWidgetId, remoteView);

		

		// No fetch starts when the point is null or either coordinate is 0; the widget then keeps
		// the spinner that was shown above.
		if (geoPoint != null) {
			if (geoPoint.getLatitude() != 0 && geoPoint.getLongitude() != 0) {
				new FetchWeatherTask(context, taskFinishedListener, appWidgetId, geoPoint);
			}

		}
	}



	

	private void setOneOneJustIconWidgetLayout(Context context,
			RemoteViews remoteView,GeoPoint geoPoint, WeatherInfo weatherInfo) {

		if (weatherInfo == null) {

		} else {
			Day[] dayList = weatherInfo.getDays();
			if (weatherInfo == null || weatherInfo.getCurrent() == null) {
				return;
			}

			
			// Day or night is judged from day 0's sunrise and sunset, so dayList must hold at
			// least one entry.
			boolean isDay = HelperWeatherRiseLibrary
					.isDayTimeWithLocalHour(weatherInfo,geoPoint,dayList[0].getSunrise(),
							dayList[0].getSunset());

			
			int imageResId;
			// The current icon id wins; an id of 0 falls back to day 0's icon, e.g. at night a
			// current night id of 0 gives day 0's night icon.
			if (isDay) {
				imageResId = weatherInfo.getCurrent().getIconResId();
				if (imageResId==0)
				{
					imageResId = dayList[0].getIconResId();
				}
				
				remoteView.setImageViewResource(R.id.imageViewJustIcon,
						dayList[0].getIconResId());
			} else {
				imageResId = weatherInfo.getCurrent().getIconResNightId();
				if (imageResId==0)
				{
					imageResId = dayList[0].getIconNightResId();
				}
				
			}
			
			// The chosen SVG resource is rendered into a 300 by 300 bitmap, which replaces
			// whatever image the view held.
			PictureDrawable pictureDrawable = HelperWeatherLibrary
					.getSvgPictureDrawable(context.getResources(), imageResId);
			Bitmap scaledBitmap = HelperWeatherRiseLibrary.getScaledBitmapFromSVGZPictureDrawable(context, pictureDrawable,
					300, 300);
			
			remoteView.setImageViewBitmap(R.id.imageViewJustIcon, scaledBitmap);
			
		}

	}



}
