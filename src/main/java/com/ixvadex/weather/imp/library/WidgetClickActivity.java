/*
 * Screen opened from a widget click that shows the weather for one widget id. The id comes from
 * the "widgetId" extra, is kept across recreation in saved state, and is the key for the stored
 * GeoPoint. onResume wires the refresh and settings buttons and sizes the main layout. With no
 * stored location it sends the user to SetLocationActivity; otherwise it may update the
 * coordinates from GPS and then draws the cached weather. Refresh starts a FetchWeatherTask, whose
 * listener fills the views or shows the error container. Widgets for the id are redrawn on start
 * and stop.
 */
package com.ixvadex.weather.imp.library;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvadex.mobilerisecommonlibrary.CommonLibrary;
import com.ixvadex.weather.library.widget.WidgetAbstract;
import com.ixvadex.weatherapi.GeoPoint;
import com.ixvadex.weatherapi.WeatherInfo;
import com.ixvadex.weatherlibrary.weatherapi.FetchWeatherTask;
import com.ixvadex.weatherlibrary.weatherapi.GPSTracker;
import com.ixvadex.weatherlibrary.weatherapi.HelperWeatherLibrary;
import com.ixvadex.weatherlibrary.weatherapi.TaskFinishedListener;

public class WidgetClickActivity extends
		ActivityAbstractAds {

	public boolean isRunnable = true;

	/**
	 * Holds Constants.MAIN_ACTIVITY_ID until an intent or saved state supplies a widget id.
	 */
	int appWidgetId = Constants.MAIN_ACTIVITY_ID;

	HelperWeatherLibrary helperWeatherLibrary = new HelperWeatherLibrary();

	/**
	 * These flags are copied from the GeoPoint in onResume, and isUseMetricEnabled is read when
	 * views are filled. Before onResume runs they are false.
	 */
	boolean isUseMetricEnabled;
	boolean is24HrEnabled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("WeatherRiseLibrary", "WeatherImpWidgetActivity onCreate ");
		// requestWindowFeature must be called before setContentView, or Android throws
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.RGBA_8888);

		setContentView(R.layout.mainlayout);

		// The id is set here so that onStart and onResume already work with the widget this screen
		// was opened for.
		processIntent(getIntent());


	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		Log.d("WeatherRiseLibrary", "WeatherImpWidgetActivity onRestoreInstanceState ");
		// Reads the same key that onSaveInstanceState writes. Android calls this after onStart and
		// before onResume, so onResume loads data for the restored id.
		int weatherInfoWidgetId = savedInstanceState
				.getInt("widgetIdForMainActivity");
		setAppWidgetId(weatherInfoWidgetId);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		Log.d("WeatherRiseLibrary", "WeatherImpWidgetActivity onSaveInstanceState ");
		outState.putInt("widgetIdForMainActivity",
				getAppWidgetId());
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onNewIntent(Intent intent) {

		Log.d("WeatherRiseLibrary", "WeatherImpWidgetActivity onNewIntent");
		// For an instance that is reused, the new id replaces the old one. The onResume that
		// follows then reloads the location and weather for it.
		processIntent(intent);
		super.onNewIntent(intent);
	}

	public void processIntent(Intent intent) {
		// If the extra is missing, the current id is kept. For example, a first launch without
		// "widgetId" stays on MAIN_ACTIVITY_ID.
		int weatherInfoWidgetId = intent.getIntExtra("widgetId", this.getAppWidgetId());
		Log.d("WeatherRiseLibrary", "WeatherImpWidgetActivity processIntent weatherInfoWidgetId= " + weatherInfoWidgetId);
		setAppWidgetId(weatherInfoWidgetId);

	}

	@Override
	protected void onStart() {
		Log.d("WeatherRiseLibrary", "WeatherImpWidgetActivity onStart ");
		// Redraws the widgets for this id each time the screen becomes visible. onStop does the
		// same when it is hidden.
		WidgetAbstract.refreshAppWidgets(getApplicationContext(),
				this.getAppWidgetId());

		super.onStart();
	}

	@Override
	protected void onStop() {
		Log.d("WeatherRiseLibrary", "WeatherImpWidgetActivity onStop ");
		WidgetAbstract.refreshAppWidgets(getApplicationContext(),
				this.getAppWidgetId());
		super.onStop();
	}

	@Override
	protected void onResume() {
		
		super.onResume();

		Log.d("WeatherRiseLibrary", "WeatherImpWidgetActivity onResume"
				+ getAppWidgetId());

		// This local helper shadows the field; both read the same shared preferences.
		HelperWeatherLibrary helperWeatherLibrary = new HelperWeatherLibrary();
		GeoPoint geoPoint=helperWeatherLibrary.readGeoPointFromSharedPreferences(this, getAppWidgetId());
		
		
		LinearLayout linearLayoutReturnToFirstScreenContainer = (LinearLayout) findViewById(R.id.linearLayoutReturnToFirstScreenContainer);
		linearLayoutReturnToFirstScreenContainer.setVisibility(View.GONE);
		LinearLayout linearlayoutForWidgetPreview = (LinearLayout) findViewById(R.id.linearlayoutForWidgetPreview);

		LinearLayout buttonRefresh = (LinearLayout) findViewById(R.id.refreshButton);
		buttonRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Log.d("WeatherRiseLibrary",
						"WeatherImpWidgetActivity Pressed Refresh Button");
				// The stored record is flagged before the fetch starts, so the flag is already set
				// while the task runs.
				HelperWeatherRiseLibrary.setRefreshFlagToWeatherInfo(getApplicationContext(), getAppWidgetId());
				refreshWeather(getAppWidgetId());

			}

		});

		Button buttonSettings = (Button) findViewById(R.id.buttonSettings);
		buttonSettings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent detailIntent = new Intent(WidgetClickActivity.this, SettingsActivity.class);
				// SINGLE_TOP reuses a settings screen that is already on top instead of stacking
				// another, and the widget id travels with it.
				detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				detailIntent.putExtra("widgetId", getAppWidgetId());
				WidgetClickActivity.this.startActivity(detailIntent);
			}

		});

		Display display = getWindowManager().getDefaultDisplay();
		display.getWidth();
		int screenHeight = display.getHeight();
		linearlayoutForWidgetPreview.setBackgroundColor(0xCC000000);
		linearlayoutForWidgetPreview.setGravity(Gravity.CENTER_VERTICAL);

		RelativeLayout relativeLayoutMainActivity = (RelativeLayout) findViewById(R.id.relativeLayoutMainActivity);

		ViewGroup.LayoutParams paramsrelativeLayoutMainActivity = relativeLayoutMainActivity
				.getLayoutParams();
		// The main layout takes 15/18 of the screen height. For example, 1800 px gives 1800*15/18
		// = 1500 px. Multiplying before dividing avoids integer truncation to 0.
		paramsrelativeLayoutMainActivity.height = screenHeight * 15 / 18;
		paramsrelativeLayoutMainActivity.width = ViewGroup.LayoutParams.MATCH_PARENT;
		relativeLayoutMainActivity.setLayoutParams(paramsrelativeLayoutMainActivity);
		relativeLayoutMainActivity.setPadding(0, 0, 0, 0);

		// With no stored location, the user goes to SetLocationActivity and this screen finishes.
		// That screen receives the id under the key "appWidgetId".
		if (geoPoint == null) {

			Log.e("WeatherRiseLibrary", "WeatherImpWidgetActivity onResume  geoPoint is null");

			Intent intent = new Intent(this, SetLocationActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("appWidgetId", getAppWidgetId());
			startActivity(intent);
			finish();

		} else {
			
			isUseMetricEnabled=geoPoint.isUseMetricEnabled();
			is24HrEnabled=geoPoint.isIs24HrEnabled();
			try {
				// My Location
				if (geoPoint.isUseMyLocationEnabled()) {
					// Stored coordinates are replaced and written back only when a last known
					// location exists; otherwise the saved ones are kept.
					GPSTracker gpsTracker = new GPSTracker(this);
					if (gpsTracker.isLastKnownLocationAvailable()) {
						double latMyPosition = gpsTracker.getLatitude();
						double lngMyPosition = gpsTracker.getLongitude();
						geoPoint.setLatitude(latMyPosition);
						geoPoint.setLongitude(lngMyPosition);
						
						helperWeatherLibrary.writeGeoPointIntoSharedPreferences(this, geoPoint, getAppWidgetId());
					}
				}

				// Input Location
				else {

					// finish with error message please type a location if there
					// is no location
					if (geoPoint.getLocationName() == null) {
						finishWithErrorMessage(getString(R.string.please_type_a_location));
						return;
					}

				}

				// This draws only weather that is already stored; fetching happens only through
				// the refresh button.
				setAllWeather(getAppWidgetId());
				
			} catch (Exception exception) {
				// Any exception from GPS or drawing is printed, and the screen keeps its current
				// content.
				exception.printStackTrace();
			}
		}


	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog;
		Log.d("WeatherRiseLibrary", "Settings onCreateDialog");
		CommonLibrary commonLibrary = new CommonLibrary();

		switch (id) {
		// The wait dialog id yields the wait dialog; every other id returns null.
		case Constants.DIALOG_KEY_WAIT:
			dialog = commonLibrary.getDIALOG_KEY_WAIT(this);
			break;
		default:
			dialog = null;

			break;
		}
		return dialog;
	}

	public void refreshWeather(int appWidgetId) {
		Log.d("WeatherRiseLibrary",
				"WeatherImpWidgetActivity refreshWeather appWidgetId="
						+ appWidgetId);
		// The spinner and error container come from the same layout, so the null check on the
		// container below also guards the spinner.
		final LinearLayout linearLayoutForWaitSpinner = (LinearLayout) findViewById(R.id.linearLayoutForWaitSpinner);
		final LinearLayout linearLayoutErrorMessageContainer = (LinearLayout) findViewById(R.id.linearLayoutErrorMessageContainer);
		
		if(linearLayoutErrorMessageContainer != null)
		{
			linearLayoutErrorMessageContainer.setVisibility(View.GONE);
		}

		// The listener captures the final views and reports back with either a WeatherInfo or an
		// error message.
		TaskFinishedListener taskFinishedListener = new TaskFinishedListener() {

		        //  This method will be called when the task is finished with a custom message
			@Override
			public void taskFinished(WeatherInfo weatherInfoFromAsyncTask,
					String errorMessage) {
				Log.d("WeatherRiseLibrary",
						"WeatherImpWidgetActivity refreshWeather taskFinished weatherInfoFromAsyncTask="
								+ weatherInfoFromAsyncTask);
				Log.d("WeatherRiseLibrary",
						"WeatherImpWidgetActivity refreshWeather taskFinished linearLayoutErrorMessageContainer="
								+ linearLayoutErrorMessageContainer);

				if(linearLayoutErrorMessageContainer != null)
				{
					linearLayoutForWaitSpinner.setVisibility(View.GONE);
				}

				if (weatherInfoFromAsyncTask != null) 
				{
					View view = findViewById(android.R.id.content).getRootView();
					// The root view is passed so MainFragment can find every text view in the
					// window.
					MainFragment.setAllTextViews(WidgetClickActivity.this, view, weatherInfoFromAsyncTask, getAppWidgetId(), isUseMetricEnabled);
				} 
				else 
				{
					if (linearLayoutErrorMessageContainer != null) 
					{
						linearLayoutErrorMessageContainer.setVisibility(View.VISIBLE);
					}
					TextView textViewErrorMessage = (TextView) findViewById(R.id.textViewErrorMessage);
					// On failure the message from the task is shown in textViewErrorMessage.
					textViewErrorMessage.setText(errorMessage);
				}
			}
		};
		
		GeoPoint geoPoint = helperWeatherLibrary.readGeoPointFromSharedPreferences(
				getApplicationContext(), getAppWidgetId());

		// A fetch starts only when both coordinates are nonzero. A point such as (0.0, 12.5) skips
		// it, and the spinner and error both stay hidden.
		if (geoPoint != null
				&& geoPoint.getLatitude() != 0 && geoPoint.getLongitude() != 0) {
			if (linearLayoutErrorMessageContainer != null) {
				linearLayoutForWaitSpinner.setVisibility(View.VISIBLE);
			}

			// No reference to the task is kept; results arrive only through taskFinishedListener.
			new FetchWeatherTask(
					getApplicationContext(), taskFinishedListener, appWidgetId,
					geoPoint);

		}

	}

	public void setAllWeather(int appWidgetId) {
		Log.d("WeatherRiseLibrary",
				"WeatherImpWidgetActivity setAllWeather appWidgetId="
						+ appWidgetId);

		LinearLayout linearLayoutErrorMessageContainer = (LinearLayout) findViewById(R.id.linearLayoutErrorMessageContainer);
		
		if(linearLayoutErrorMessageContainer != null)
		{
			linearLayoutErrorMessageContainer.setVisibility(View.GONE);
		}

		GeoPoint geoPoint = helperWeatherLibrary.readGeoPointFromSharedPreferences(
				getApplicationContext(), appWidgetId);

		if (geoPoint != null) {

			// Cached weather is looked up by the GeoPoint rather than by the widget id.
			WeatherInfo weatherInfo = helperWeatherLibrary.readWeatherInfoFromSharedPreferences(
					getApplicationContext(), geoPoint);

			// With nothing cached, the views stay as they are and the error container stays
			// hidden.
			if (weatherInfo != null) {
				View view = findViewById(android.R.id.content).getRootView();
				MainFragment.setAllTextViews(WidgetClickActivity.this, view, weatherInfo, getAppWidgetId(), isUseMetricEnabled);
				
			}

		}

	}

	/**
	 * Shows the message in the error container; the activity stays open.
	 */
	public void finishWithErrorMessage(String errorMessage) {
		Log.d("WeatherRiseLibrary",
				"WeatherImpWidgetActivity finishWithErrorMessage");

		LinearLayout linearLayoutErrorMessageContainer = (LinearLayout) findViewById(R.id.linearLayoutErrorMessageContainer);
		linearLayoutErrorMessageContainer.setVisibility(View.VISIBLE);
		TextView textViewErrorMessage = (TextView) findViewById(R.id.textViewErrorMessage);
		textViewErrorMessage.setText(errorMessage);

	}

	public int getAppWidgetId() {
		return appWidgetId;
	}

	public void setAppWidgetId(int appWidgetId) {
		this.appWidgetId = appWidgetId;
	}
}
