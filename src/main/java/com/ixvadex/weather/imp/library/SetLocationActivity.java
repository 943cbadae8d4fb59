/*
 * Lets the user choose the location whose weather a home-screen widget or the main screen will
 * show, either from the device's last known position or from a typed search or a search
 * suggestion. Every choice goes through saveGeoPointAndGeoPointAsTemporary, which stores the point
 * in geoPointTemp and starts a weather fetch. A successful fetch fills weatherInfoTemp and the
 * on-screen preview. The add button needs both values set. It then either returns RESULT_OK with
 * the widget id or opens MainFragmentActivity. One static progress dialog is shown and dismissed
 * by the network callbacks, the search-results dialog and onDestroy.
 */
package com.ixvadex.weather.imp.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvadex.geocoderlibrary.GeoCoderIxvaDex;
import com.ixvadex.geocoderlibrary.PlacesDetailsGoogle;
import com.ixvadex.geocoderlibrary.pojo.GeoCoderPoint;
import com.ixvadex.geocoderlibrary.pojo.PlaceDetailsResult;
import com.ixvadex.mobilerisecommonlibrary.Log;
import com.ixvadex.weather.library.widget.WidgetAbstract;
import com.ixvadex.weatherapi.GeoPoint;
import com.ixvadex.weatherapi.WeatherInfo;
import com.ixvadex.weatherlibrary.weatherapi.FetchWeatherTask;
import com.ixvadex.weatherlibrary.weatherapi.GPSTracker;
import com.ixvadex.weatherlibrary.weatherapi.HelperWeatherLibrary;
import com.ixvadex.weatherlibrary.weatherapi.TaskFinishedListener;
import com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.HelperWWO;
import com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.WeatherIconObject;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The pair geoPointTemp/weatherInfoTemp holds the current, unconfirmed choice. Back discards it
 * from shared preferences, and the add button confirms it.
 */
public class SetLocationActivity extends Activity {

	/**
	 * Values above zero mean the activity configures that widget. It stays 0 when the intent
	 * carries no extras, and getInt also yields 0 when the key is missing.
	 */
	int appWidgetId;
	/**
	 * Set on each submit before searchGeo runs, and also quoted in the no-result toast.
	 */
	public String searchQueryString;
	/**
	 * Results of the latest geocoder search, in the same order as the list-dialog items, so a
	 * dialog position indexes straight into it.
	 */
	ArrayList<GeoPoint> searchResultListGeoPoint;
	SearchView searchViewSearchLocation;
	private CharSequence[] searchResultItems;
	/**
	 * Static and shared by all instances. Each show replaces the reference without closing the
	 * previous dialog, so dismissProgressDialog only reaches the most recent one.
	 */
	static ProgressDialog progressDialog;

	private GeoPoint geoPointTemp;
	private WeatherInfo weatherInfoTemp;
	private GeoPoint geoPointBeforeEditing;
	private WeatherInfo weatherInfoBeforeEditing;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, or the framework
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_location_activty);
		processIntent(getIntent());

	}

	private void processIntent(Intent intent) {
		// A null intent leaves appWidgetId at its current value, 0 on a fresh instance.
		if (intent == null) {
			return;
		}

		Bundle extras = intent.getExtras();
		if (extras != null) {
			appWidgetId = extras.getInt(
					AppWidgetManager.EXTRA_APPWIDGET_ID);


			Log.d("WeatherRiseLibrary", "SetLocationActivity processIntent appWidgetId="+appWidgetId);

		}
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The widget id must be restored first, because the stored geo point is looked up by it.
		// The stored weather info is then looked up by that geo point. The preview is rebuilt only
		// when both lookups succeed.
		appWidgetId = savedInstanceState.getInt("save_instance_app_widget_id");
		Log.d("WeatherRiseLibrary", "SetLocationActivity onRestoreInstanceState"+getGeoPointTemp()+" "+getWeatherInfoTemp());

		HelperWeatherLibrary helperWeatherLibrary=new HelperWeatherLibrary();
		GeoPoint geoPoint=helperWeatherLibrary.readGeoPointFromSharedPreferences(getApplicationContext(), appWidgetId);
		if(geoPoint!=null){
			setGeoPointTemp(geoPoint);
			geoPointBeforeEditing= geoPoint;
			WeatherInfo weatherInfo=helperWeatherLibrary.readWeatherInfoFromSharedPreferences(getApplicationContext(), geoPoint);
			if(weatherInfo!=null){
				setWeatherInfoTemp(weatherInfo);
				weatherInfoBeforeEditing= weatherInfo;
				RelativeLayout relativeLayoutSearchContainer = (RelativeLayout) findViewById(R.id.relativeLayoutSearchContainer);
				relativeLayoutSearchContainer.setVisibility(View.VISIBLE);
				setTemporaryWeatherInfos();
				super.onRestoreInstanceState(savedInstanceState);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The key must match the one read in onRestoreInstanceState.
		outState.putInt("save_instance_app_widget_id", appWidgetId);
		super.onSaveInstanceState(outState);
	}
	@Override
	protected void onDestroy() {
		// The static field would otherwise keep the dialog, and with it this activity, alive.
		dismissProgressDialog();
		progressDialog = null;
		super.onDestroy();
	}
	@Override
	protected void onResume() {

		MainFragmentActivity.isButtonAddLocked=false;
		setButtonName();

		final LinearLayout linearLayoutAddToWidget=(LinearLayout) findViewById(R.id.linearLayoutAddToWidget);


		// onResume runs on every return to the screen. The set...Listener calls replace the
		// previous listener, so re-registering here adds no duplicates.
		linearLayoutAddToWidget.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// weatherInfoTemp is assigned only after a successful weather fetch, so choosing a
				// location whose fetch failed still leaves the button refusing, unless an earlier
				// fetch already set it.
				if(getGeoPointTemp()==null||getWeatherInfoTemp()==null){
					Crouton.makeText(SetLocationActivity.this, getString(R.string.you_have_to_set_location), Style.ALERT, R.id.linearLayoutForCrouton).show();
				}
				else{
					finishWithSuitableWidget(getApplicationContext(), appWidgetId);

				}
			}
		});

		final CheckBox checkBoxUseMyLocation=(CheckBox) findViewById(R.id.checkBoxUseMyLocation);
		TextView textViewUseMyLocation=(TextView)findViewById(R.id.textViewUseMyLocation);

		textViewUseMyLocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label toggles the box. setChecked fires the OnCheckedChangeListener below
				// whenever the value actually changes.
				checkBoxUseMyLocation.setChecked(!checkBoxUseMyLocation.isChecked());

			}
		});

		final RelativeLayout relativeLayoutSearchContainer=(RelativeLayout) findViewById(R.id.relativeLayoutSearchContainer);

		// Makes the search area match a checkbox state that may have been kept from before, since
		// the change listener only fires on later changes.
		if(checkBoxUseMyLocation.isChecked()){
			relativeLayoutSearchContainer.setVisibility(View.GONE);
		}
		checkBoxUseMyLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Log.d("WeatherRiseLibrary", "SetLocationActivity onCheckedChanged isChecked="+isChecked);

				RelativeLayout relativeLayoutSearchContainer=(RelativeLayout) findViewById(R.id.relativeLayoutSearchContainer);

				if(isChecked){
					relativeLayoutSearchContainer.setVisibility(View.GONE);
					// May return null when there is no usable last known location. The save call
					// then only clears the search box and returns.
					GeoPoint geoPoint = getDeviceLocationGeopoint();
					boolean isUseMyLocationEnabled=true;
					Log.d("WeatherRiseLibrary", "SetLocationActivity onCheckedChanged saveGeoPointAndGeoPointAsTemporary");

					saveGeoPointAndGeoPointAsTemporary(geoPoint, isUseMyLocationEnabled, appWidgetId);
					relativeLayoutSearchContainer.setVisibility(View.GONE);
				}else{
					relativeLayoutSearchContainer.setVisibility(View.VISIBLE);
				}
			}

		});
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		// Get the SearchView and set the searchable configuration
		searchViewSearchLocation= (SearchView) findViewById(R.id.searchViewSearchLocation);
		// The searchable configuration for this component tells the SearchView where its
		// suggestions come from.
		searchViewSearchLocation.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		searchViewSearchLocation.setIconifiedByDefault(false);

		// Looks up the SearchView's internal text field by resource name, so its text can be
		// turned gray.
		int id = searchViewSearchLocation.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);

		TextView text = (TextView) searchViewSearchLocation.findViewById(id);

		text.setTextColor(Color.GRAY);

		searchViewSearchLocation.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				Log.d("WeatherRiseLibrary", "SetLocationActivity onQueryTextSubmit query="+query);

				searchQueryString = query;
				searchGeo();

				// Returning false lets the SearchView also carry out its default submit handling.
				return false;

			}
			@Override
			public boolean onQueryTextChange(String newText) {
				Log.d("WeatherRiseLibrary", "SetLocationActivity onQueryTextChange");

				return false;
			}
		});

		searchViewSearchLocation.setOnSuggestionListener(new SearchView.OnSuggestionListener() {

			@Override
			public boolean onSuggestionSelect(int position) {
				Log.d("WeatherRiseLibrary", "SetLocationActivity onSuggestionSelect");


				return false;
			}

			@Override
			public boolean onSuggestionClick(int position) {
				Log.d("WeatherRiseLibrary", "SetLocationActivity onSuggestionClick");

				// The suggestion row's intent-data-id column carries a place reference. Rows
				// without one, or with an empty one, are ignored. Returning true tells the
				// SearchView the click is handled.
				CursorAdapter cursorAdapter = searchViewSearchLocation.getSuggestionsAdapter();

				if(cursorAdapter!=null){
					Cursor cursor = cursorAdapter.getCursor();
					if(cursor!=null&&cursor.moveToPosition(position)){
						String reference = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID));

						if(reference!=null&&reference.length()>=1){

							connectAndFetchPlaceDetailsByReference(reference);
						}

					}
				}


				return true;
			}
		});

		super.onResume();
	}

	/**
	 * Reuses geoPointTemp without querying location again when it is already a use-my-location
	 * point. Otherwise it reads the last known fix. A fix counts only if at least one coordinate
	 * is non-zero: (0, 10) is accepted, (0, 0) is rejected. An accepted fix becomes geoPointTemp.
	 */
	protected GeoPoint getDeviceLocationGeopoint() {

		GeoPoint point=null;
		GeoPoint geoPoint=getGeoPointTemp();
		if(geoPoint!=null&&geoPoint.isUseMyLocationEnabled()){
			point=geoPoint;
		}else {

			GPSTracker gpsTracker;

			gpsTracker = new GPSTracker(getApplicationContext());
			if(gpsTracker.isLastKnownLocationAvailable()){
				double latMyPosition = gpsTracker.getLatitude();

				double lngMyPosition = gpsTracker.getLongitude();

				GeoPoint basicGeoPoint = new GeoPoint(latMyPosition, lngMyPosition);
				basicGeoPoint.setLatitude(latMyPosition);

				basicGeoPoint.setLongitude(lngMyPosition);
				if(basicGeoPoint.getLatitude()!=0||basicGeoPoint.getLongitude()!=0){
					setGeoPointTemp(basicGeoPoint);
					point=basicGeoPoint;
				}
			}
		}

		return point;
	}

	private void setButtonName() {

		TextView textViewAddToWidget=(TextView)findViewById(R.id.textViewAddToWidget);
		// A positive id means this screen configures a widget, so the button gets the widget
		// wording.
		if(appWidgetId>0){
			textViewAddToWidget.setText(getString(R.string.start_activity_for_widget_set_location));
		}else{
			textViewAddToWidget.setText(getString(R.string.start_activity_for_set_location));
		}

	}

	/**
	 * Formats the current date in the default locale as abbreviated weekday, two-digit day,
	 * abbreviated month and four-digit year.
	 */
	public static String getDateText(){
		SimpleDateFormat objSDF = new SimpleDateFormat("E, dd MMM, yyyy");

		Calendar objCalendar = Calendar.getInstance();

		return objSDF.format(objCalendar.getTime());
	}


	@Override
	public void onBackPressed() {
		// Discards the unconfirmed choice before leaving, so shared preferences do not keep a
		// location the user backed out of.
		cancelTemporaryGeopointAndWeatherInfo();

		int Num_items=HelperWeatherRiseLibrary.getFragmentCount(getApplicationContext());

		// No lower bound is applied, so a stored count of 0 becomes -1.
		Num_items=Num_items-1;

		HelperWeatherRiseLibrary.setFragmentCount(getApplicationContext(), Num_items);

		Intent intent=new Intent(SetLocationActivity.this, MainFragmentActivity.class);
		// Asks MainFragmentActivity to refresh, so it reflects the reduced count and the cleared
		// choice.
		intent.putExtra("isActivityRefreshNeeded", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
		super.onBackPressed();
	}

	private void cancelTemporaryGeopointAndWeatherInfo() {
		HelperWeatherLibrary helperWeatherLibrary=new HelperWeatherLibrary();
		GeoPoint geoPoint;
		WeatherInfo weatherInfo;

		geoPoint=getGeoPointTemp();
		weatherInfo=getWeatherInfoTemp();

		// The weather info is cleared first because that write is keyed by the geo point, which is
		// still non-null at that point. Swapping the two writes would pass a null key.
		if(geoPoint!=null||weatherInfo!=null){

			weatherInfo=null;
			helperWeatherLibrary.writeWeatherInfoIntoSharedPreferences(getApplicationContext(),weatherInfo, geoPoint);
			geoPoint=null;
			helperWeatherLibrary.writeGeoPointIntoSharedPreferences(getApplicationContext(), geoPoint, appWidgetId);
		}
	}

	/**
	 * The parameter shadows the field, and onResume passes the field. Ids of zero or below open
	 * the main screen. Positive ids refresh that widget, return RESULT_OK with the id as the
	 * widget-configuration result, and schedule the next alarm.
	 */
	public void finishWithSuitableWidget(Context context, int appWidgetId) {
		Log.d("WeatherRiseLibrary", "SetLocationActivity finishWithSuitableWidget appWidgetId="+appWidgetId);


		if(appWidgetId<=0){

			Intent intent=new Intent(context, MainFragmentActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("widgetId", appWidgetId );
			startActivity(intent);
			finish();

		}
		else {
			// The widget is refreshed before the result is returned, so it redraws with the newly
			// saved location.
			WidgetAbstract.refreshAppWidgets(context, appWidgetId);

			Intent resultValue = new Intent();

			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			setResult(RESULT_OK, resultValue);
			finish();
			// finish() only marks the activity for closing, so the alarm is still scheduled by the
			// lines that follow it.
			OneMinuteBroadcastReceiver oneMinuteBroadcastReceiver=new OneMinuteBroadcastReceiver();
			oneMinuteBroadcastReceiver.setNextAlarm(context);
		}
	}

	public void connectAndFetchPlaceDetailsByReference(String reference) {



		// Both callbacks close the progress dialog. A null result, a null inner result or a failed
		// conversion shows the network-error crouton. Otherwise the point is saved as a searched
		// location, not a use-my-location one.
		PlacesDetailsGoogle.OnResultReceivedListener onResultReceivedListener = new PlacesDetailsGoogle.OnResultReceivedListener() {

			@Override
			public void onResultReceived(PlaceDetailsResult placeDetailsResult) {
				dismissProgressDialog();

				if(placeDetailsResult!=null&&placeDetailsResult.getResult()!=null){
					GeoCoderPoint geoCoderPoint=PlacesDetailsGoogle.getGeoCoderPointFromPlaceDetailsResult(getApplicationContext(), placeDetailsResult);
					if(geoCoderPoint==null){
						Crouton.makeText(SetLocationActivity.this, "Network error, please try again..", Style.ALERT, R.id.linearLayoutForCrouton).show();
					}
					else{
						boolean isUseMyLocationEnabled=false;
						GeoPoint currentGeoPoint = SetLocationActivity.getGeoPointByGeoCoderPoint(geoCoderPoint);
						Log.d("WeatherRiseLibrary", "SetLocationActivity connectAndFetchPlaceDetailsByReference saveGeoPoint");

						saveGeoPointAndGeoPointAsTemporary(currentGeoPoint, isUseMyLocationEnabled, appWidgetId);
					}

				}
				else{
					Crouton.makeText(SetLocationActivity.this, "Network error, please try again..", Style.ALERT, R.id.linearLayoutForCrouton).show();
				}

			}

			@Override
			public void onNetworkFailed(String errorMessage) {
				dismissProgressDialog();
			}
		};

		showProgressDialog(SetLocationActivity.this);
		// The PlacesDetailsGoogle instance is not kept, and the outcome reaches this activity only
		// through the listener.
		new PlacesDetailsGoogle(onResultReceivedListener, reference);
	}
	public GeoPoint getGeoPointTemp() {
		return geoPointTemp;
	}
	public void setGeoPointTemp(GeoPoint geoPointTemp) {
		this.geoPointTemp = geoPointTemp;
	}

	public WeatherInfo getWeatherInfoTemp() {
		return weatherInfoTemp;
	}
	public void setWeatherInfoTemp(WeatherInfo weatherInfoTemp) {
		this.weatherInfoTemp = weatherInfoTemp;
	}
	/**
	 * The search box is cleared even when geoPoint is null, so a failed location lookup still
	 * resets the search. The fetched weather is written into the preview only after the listener
	 * reports an empty error message.
	 */
	private void saveGeoPointAndGeoPointAsTemporary(GeoPoint geoPoint, boolean isUseMyLocationEnabled, final int appWidgetId) {
		Log.d("WeatherRiseLibrary", "SetLocationActivity saveGeoPointAndGeoPointAsTemporary");

		if(searchViewSearchLocation!=null){
			searchViewSearchLocation.setQuery("", false);
			searchViewSearchLocation.clearFocus();
		}

		// No location could be determined (e.g. no last known device location)
		if(geoPoint==null){
			return;
		}

		geoPoint.setUseMetricEnabled(isCurrentMeasurementMetric(getApplicationContext()));
		// The 24-hour flag uses the same locale test as the metric flag. A default country of "US"
		// sets both to false, and "DE" sets both to true.
		geoPoint.setIs24HrEnabled(isCurrentMeasurementMetric(getApplicationContext()));

		geoPoint.setUseMyLocationEnabled(isUseMyLocationEnabled);

		// Set before the fetch starts, so setTemporaryWeatherInfos finds this point when the
		// callback arrives.
		setGeoPointTemp(geoPoint);

		TaskFinishedListener taskFinishedListener=new TaskFinishedListener() {

			@Override
			public void taskFinished(WeatherInfo weatherInfoFromAsyncTask, String errorMessage) {

				Log.d("WeatherRiseLibrary", "refreshUseMyLocationWeather taskFinishedListener errorMessage="+errorMessage);

				// The progress dialog closes on any outcome. Only an empty error message counts as
				// success; only then are the weather info stored and the preview filled.
				dismissProgressDialog();
				if("".equals(errorMessage)){

					// Hides the soft keyboard left open by a typed search, so the preview is not
					// covered.
					if(searchViewSearchLocation!=null){

						searchViewSearchLocation.clearFocus();
						InputMethodManager imm = (InputMethodManager) getSystemService( Activity.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(searchViewSearchLocation.getWindowToken(), 0);

					}
					setWeatherInfoTemp(weatherInfoFromAsyncTask);
					setTemporaryWeatherInfos();
				}
			}
		};
		// Both coordinates must be non-zero here, which is stricter than
		// getDeviceLocationGeopoint. A point at (0, 10) becomes geoPointTemp but gets no fetch and
		// no progress dialog.
		if(geoPoint!=null&&geoPoint.getLatitude()!=0&&geoPoint.getLongitude()!=0){
			Log.d("WeatherRiseLibrary", "SetLocationActivity saveGeoPoint FetchWeatherTask");

			showProgressDialog(SetLocationActivity.this);
			new FetchWeatherTask(getApplicationContext(), taskFinishedListener, appWidgetId, geoPoint);
		}
	}

	/**
	 * The container is made visible before the null checks, so it appears even when there is
	 * nothing yet to fill in.
	 */
	private void setTemporaryWeatherInfos() {
		LinearLayout linearLayoutTemporaryWeatherInformation = (LinearLayout) findViewById(R.id.linearLayoutTemporaryWeatherInformation);
		linearLayoutTemporaryWeatherInformation.setVisibility(View.VISIBLE);
		ImageView imageViewTemporaryWeatherIcon = (ImageView) findViewById(R.id.imageViewTemporaryWeatherIcon);
		TextView textViewTemporaryWeatherLocationName = (TextView) findViewById(R.id.textViewTemporaryWeatherLocationName);
		TextView textViewTemporaryWeatherTemperatureAndWeatherCondition = (TextView) findViewById(R.id.textViewTemporaryWeatherTemperatureAndWeatherCondition);
		GeoPoint geoPoint =getGeoPointTemp();
		if(geoPoint!=null){
			WeatherInfo weatherInfo=getWeatherInfoTemp();
			if(weatherInfo!=null){
				PictureDrawable pictureDrawable=HelperWeatherLibrary.getSvgPictureDrawable(getApplicationContext().getResources(), weatherInfo.getCurrent().getIconResId());
				imageViewTemporaryWeatherIcon.setImageDrawable(pictureDrawable);
				// A software layer lets the Picture-based drawable render whether or not the view
				// is hardware-accelerated.
				imageViewTemporaryWeatherIcon.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
				textViewTemporaryWeatherLocationName.setText(geoPoint.getLocationName());
				String weatherConditionCode = weatherInfo.getCurrent().getCondition();

				// When the current observation has no condition code, the first forecast day's
				// condition is used instead.
				if(weatherConditionCode==null){

					weatherConditionCode = weatherInfo.getDays()[0].getCondition();
				}
				WeatherIconObject weatherIconObject = HelperWWO.getWeatherIconObject(getApplicationContext(), weatherConditionCode);
				String weatherConditionText = weatherIconObject.getWeatherConditionText();
				String currentTemperature;
				boolean isUseMetricEnabled = geoPoint.isUseMetricEnabled();
				// The unit follows the flag stored on the point. A metric point whose Celsius
				// value is 21 shows "21 °C, " followed by the condition text.
				if(isUseMetricEnabled){

					currentTemperature=String.valueOf(weatherInfo.getCurrent().getTempatureCelcius())+" °C";

				}
				else{
					currentTemperature=String.valueOf(weatherInfo.getCurrent().getTempatureFahrenheit())+" °F";

				}

				textViewTemporaryWeatherTemperatureAndWeatherCondition.setText(currentTemperature+", "+weatherConditionText);
			}
		}
	}
	/**
	 * Only the country code "US" selects imperial units. Every other default locale counts as
	 * metric.
	 */
	private static boolean isCurrentMeasurementMetric(Context context) {
		String countryCode = Locale.getDefault().getCountry();

		if ("US".equals(countryCode))  // USA
			return false;
		return true;

	}

	/**
	 * Closes any leftover progress and results dialogs, then shows progress and geocodes
	 * searchQueryString. No result shows a toast, one result is saved directly, and several open a
	 * picker dialog.
	 */
	public void searchGeo() {

		try {
			dismissProgressDialog();

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Removing a dialog id that was never shown is wrapped too, so a first search cannot
			// fail here.
			removeDialog(Constants.DIALOG_KEY_SEARCH_RESULTS);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		showProgressDialog(SetLocationActivity.this);

		GeoCoderIxvaDex geoCoderIxvaDex = new GeoCoderIxvaDex(
				getApplicationContext(),
				searchQueryString);

		geoCoderIxvaDex.setOnResultReceivedListener(new GeoCoderIxvaDex.OnResultReceivedListener() {

			@Override
			public void onResultReceived(ArrayList<GeoCoderPoint> searchResultListGeoCoderPoint) {
				try {
					dismissProgressDialog();

				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// removeDialog discards the cached results dialog, so the next showDialog
					// runs onCreateDialog again and builds the list from the new results instead
					// of reusing the old one.
					removeDialog(Constants.DIALOG_KEY_SEARCH_RESULTS);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				if (searchResultListGeoCoderPoint == null || searchResultListGeoCoderPoint.size() <= 0) {

					Toast.makeText(
							getApplicationContext(),
							(getString(R.string.toast_no_result_found)) + ": "
									+ searchQueryString + "\n"
									+ (getString(R.string.toast_no_result_found_try_again)), Toast.LENGTH_LONG).show();


				} else {
					// Converted before the branch, so the picker dialog built later reads this
					// list.
					searchResultListGeoPoint = getGeoPointArrayList(searchResultListGeoCoderPoint);
					// A single match skips the picker entirely.
					if (searchResultListGeoCoderPoint.size() == 1) {
						GeoCoderPoint geoCoderPoint = searchResultListGeoCoderPoint
								.get(0);


						GeoPoint currentGeoPoint = getGeoPointByGeoCoderPoint(geoCoderPoint);
						boolean isUseMyLocationEnabled=false;
						Log.d("WeatherRiseLibrary", "SetLocationActivity searchGeo saveGeoPoint");
						saveGeoPointAndGeoPointAsTemporary(currentGeoPoint, isUseMyLocationEnabled, appWidgetId);
					} else {

						showProgressDialog(SetLocationActivity.this);
						// Several matches go to the list dialog built in onCreateDialog; the
						// progress dialog shown just before stays up until an item is picked or
						// the list is cancelled.
						showDialog(Constants.DIALOG_KEY_SEARCH_RESULTS);

					}

				}

			}

			@Override
			public void onNetworkFailed(String errorMessage) {
				dismissProgressDialog();
			}
		});
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		Log.d("WeatherRiseLibrary", "SetLocationActivity onCreateDialog id="+id);

		Dialog dialog = null;

		switch (id) {
		// The item texts are built from searchResultListGeoPoint when the dialog is created. This
		// is why the callers remove the cached dialog before each show. Cancelling the list also
		// closes the progress dialog that searchGeo left open.
		case Constants.DIALOG_KEY_SEARCH_RESULTS:
			removeDialog(Constants.DIALOG_KEY_WAIT);
			searchResultItems=createSearchResultItems(searchResultListGeoPoint);
			dialog = new AlertDialog.Builder(this)
			.setTitle(getString(R.string.search_result))
			.setItems(searchResultItems, mySEARCH_RESULTSOnClickListener)
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					dismissProgressDialog();
				}
			}).create();
			break;

		}
		return dialog;
	}
	/**
	 * A null list gives the single item "No Result", and an empty list gives an empty array. An
	 * exception mid-loop leaves the remaining entries null. Each item is the point's address, in
	 * list order.
	 */
	public CharSequence[] createSearchResultItems(
			List<GeoPoint> searchResultListString) {
		CharSequence[] searchResultItems = new CharSequence[] { "No Result" };
		if (searchResultListString != null) {
			searchResultItems = new CharSequence[searchResultListString.size()];
			try {
				for (int i = 0; i < searchResultListString.size(); i++) {
					String currentString = searchResultListString.get(i).getAddress();
					searchResultItems[i] = currentString;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return searchResultItems;
	}
	
	/**
	 * `which` is a position in searchResultItems, which was built from searchResultListGeoPoint in
	 * the same order, so get(which) returns the chosen point. The dialog is removed so the next
	 * search rebuilds it from fresh results.
	 */
	DialogInterface.OnClickListener mySEARCH_RESULTSOnClickListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {

			Log.d("WeatherRiseLibrary", "SetLocationActivity mySEARCH_RESULTSOnClickListener");

				try {
					dismissProgressDialog();
					removeDialog(Constants.DIALOG_KEY_SEARCH_RESULTS);
				} catch (Exception e) {
				} 
				GeoPoint geoPointSelected = searchResultListGeoPoint
						.get(which);
				boolean isUseMyLocationEnabled=false;
				saveGeoPointAndGeoPointAsTemporary(geoPointSelected, isUseMyLocationEnabled, appWidgetId);
		}

	};


	/**
	 * Keeps order and size, one GeoPoint per input. A null list would throw NullPointerException,
	 * but searchGeo only calls it with a non-empty list.
	 */
	public ArrayList<GeoPoint> getGeoPointArrayList(ArrayList<GeoCoderPoint> arrayListGeoCoderPoint) {
		ArrayList<GeoPoint> arrayListGeoPoint = new ArrayList<GeoPoint>();

		Iterator<GeoCoderPoint> iterator = arrayListGeoCoderPoint.iterator();
		while (iterator.hasNext()) {
			GeoCoderPoint currentSearchGeoCoderPoint = iterator.next();
			GeoPoint geoPoint = getGeoPointByGeoCoderPoint(currentSearchGeoCoderPoint);
			arrayListGeoPoint.add(geoPoint);
		}
		return arrayListGeoPoint;
	}

	/**
	 * The id combines the source id with both coordinates, so the same source id at two positions
	 * gives two ids. For example, source id "x" at 1.5 and 2.5 becomes "xLAT=1.5LNG=2.5".
	 */
	public static GeoPoint getGeoPointByGeoCoderPoint(
			GeoCoderPoint currentGeoCoderPoint) {
		GeoPoint geoPoint = new GeoPoint("");
		geoPoint.setAddress(currentGeoCoderPoint.getAddress());
		geoPoint.setAddressShort(currentGeoCoderPoint.getAddressShort());
		geoPoint.setFetchTime(currentGeoCoderPoint.getFetchTime());
		geoPoint.setId(currentGeoCoderPoint.getId()+"LAT="+currentGeoCoderPoint.getLatitude()+"LNG="+currentGeoCoderPoint.getLongitude());
		geoPoint.setIs24HrEnabled(currentGeoCoderPoint.isIs24HrEnabled());
		geoPoint.setLatitude(currentGeoCoderPoint.getLatitude());
		geoPoint.setLongitude(currentGeoCoderPoint.getLongitude());
		geoPoint.setLocationName(currentGeoCoderPoint.getLocationName());
		geoPoint.setTimeZoneOffset(currentGeoCoderPoint.getTimeZoneOffset());
		geoPoint.setUseMyLocationEnabled(currentGeoCoderPoint.isUseMyLocationEnabled());
		geoPoint.setCountryName(currentGeoCoderPoint.getCountryName());
		return geoPoint;
	}

	/**
	 * A null activity shows nothing and leaves the previous reference in place. The dialog is
	 * indeterminate, because progress is not measured.
	 */
	public static void showProgressDialog(Activity activity) {
		if (activity != null) {
			progressDialog = ProgressDialog.show(activity, "",
					activity.getString(R.string.loading_dialog), true);
		}
	}

	/**
	 * Any exception from dismiss is ignored. The reference is not cleared, and dismissing an
	 * already-dismissed dialog again has no effect.
	 */
	public static void dismissProgressDialog() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {

		}
	}
}
