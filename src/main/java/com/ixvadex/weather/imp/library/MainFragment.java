/*
 * Shows one page of a weather pager: each page keeps its saved location under a negative id
 * derived from its page number, fetches weather for it, and fills a fixed layout with current
 * conditions, four forecast days and SVG condition icons. onResume checks the saved location,
 * possibly updating it from the last known GPS fix, then calls setAllWeather. setAllWeather's
 * listener hands the result to the static setAllTextViews and its helpers. Tapping today's icon
 * toggles an hourly view, which SetHourlyViews draws off the UI thread as a clock-face bitmap in
 * place of the icon. The static contextGlobal, dialog and hashtableHourlyViews are shared by every
 * page, and setAllTextViews must run before the hourly view opens because it sets contextGlobal.
 */
package com.ixvadex.weather.imp.library;

import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.PictureDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvadex.weatherapi.Day;
import com.ixvadex.weatherapi.GeoPoint;
import com.ixvadex.weatherapi.WeatherInfo;
import com.ixvadex.weatherlibrary.weatherapi.FetchWeatherTask;
import com.ixvadex.weatherlibrary.weatherapi.GPSTracker;
import com.ixvadex.weatherlibrary.weatherapi.HelperWeatherLibrary;
import com.ixvadex.weatherlibrary.weatherapi.TaskFinishedListener;
import com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.HelperWWO;
import com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.WeatherIconObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

/**
 * Expects an optional "num" argument holding its pager index, and a mainlayout that contains every
 * view id looked up below.
 */
public class MainFragment extends Fragment{
	/**
	 * Replaced on each setAllWeather call, so only the listener of the latest fetch is held here.
	 */
	TaskFinishedListener taskFinishedListener;
	/**
	 * Pager index from the "num" argument; getAppWidgetId turns it into the id under which this
	 * page's location is read and written.
	 */
	int fragmentPageNumber;
	protected View viewPaint;
	HelperWeatherLibrary helperWeatherLibrary = new HelperWeatherLibrary();
	boolean isUseMetricEnabled;
	/**
	 * Static, so it holds the activity of whichever page ran onCreate last, not of this instance.
	 */
	static FragmentActivity fragmentActivity;
	public boolean isRunnable=true;
	/**
	 * getAppWidgetId overwrites this on every call, so this initial value is not the id that reads
	 * and writes use.
	 */
	int appWidgetId  = Constants.MAIN_ACTIVITY_ID;
	/**
	 * A single dialog slot shared by every page; a second show replaces the reference to the
	 * first.
	 */
	static ProgressDialog dialog;

	boolean is24HrEnabled;

	/**
	 * Positions for the four hourly slots, keyed by HOUR_OF_DAY/3 plus an offset of 0 to 3, so
	 * keys run from 0 to 10. getHourlyViewBitmap refills the keys it needs before reading them.
	 */
	static Hashtable<Integer,HourlyViewsContainer> hashtableHourlyViews=new Hashtable<Integer,HourlyViewsContainer>();

	/**
	 * Set by setAllTextViews and used by SetHourlyViews to show and dismiss its progress dialog.
	 */
	static Context contextGlobal;
	/**
	 * Start time of the latest hourly build, read only to log how long the build took.
	 */
	static long controlTimeMillis=0;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Without arguments the page counts as 1, not 0, so it shows the return link and gets id
		// -2.
		fragmentPageNumber = getArguments() != null ? getArguments().getInt("num") : 1;
		Log.d("WeatherRiseLibrary","WeatherImpFragment onCreate getTag()="+this.getTag());

		// Any later page creation overwrites this shared field.
		fragmentActivity=getActivity();
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ){
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		viewPaint = inflater.inflate(R.layout.mainlayout,container, false );

		Button buttonSettings=(Button)viewPaint.findViewById(R.id.buttonSettings);
		// The settings button stays in the layout but is hidden on every page.
		buttonSettings.setVisibility(View.INVISIBLE);

		LinearLayout linearLayoutReturnToFirstScreenContainer=(LinearLayout)viewPaint.findViewById(R.id.linearLayoutReturnToFirstScreenContainer);
		// The first page has nowhere to return to, so its return link is removed from layout with
		// GONE.
		if(fragmentPageNumber==0){
			linearLayoutReturnToFirstScreenContainer.setVisibility(View.GONE);
		}else{
			LinearLayout linearLayoutReturnToFirstScreen=(LinearLayout)viewPaint.findViewById(R.id.linearLayoutReturnToFirstScreen);
			linearLayoutReturnToFirstScreen.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Scrolls the pager back to page 0 with animation.
					MainFragmentActivity.mPager.setCurrentItem(0,true);
				}
			});
		}
		return viewPaint;
	}

	@Override
	public void onResume(){
		super.onResume();
		Log.d("WeatherRiseLibrary","WeatherImpFragment onResume() appWidgetId="+getAppWidgetId());
		// The refresh button is wired here rather than in onCreateView, so its listener is set
		// again on every resume.
		LinearLayout buttonRefresh = (LinearLayout) viewPaint.findViewById(R.id.refreshButton);
		buttonRefresh.setVisibility(View.VISIBLE);
		buttonRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("WeatherRiseLibrary", "Pressed Refresh Button");
				// Marks this page's stored weather with the refresh flag before setAllWeather
				// starts a new fetch.
				HelperWeatherRiseLibrary.setRefreshFlagToWeatherInfo(getActivity(),getAppWidgetId());
				setAllWeather();
			}
		});

		HelperWeatherLibrary helperWeatherLibrary=new HelperWeatherLibrary();
		GeoPoint geoPoint; 
		Log.d("WeatherRiseLibrary", "WeatherImpWidgetActivity geoPoint cekmeden once  appWidgetId="+getAppWidgetId());
		// The location is read again on every resume, so changes saved by SetLocationActivity are
		// picked up when the user returns.
		geoPoint=helperWeatherLibrary.readGeoPointFromSharedPreferences(getActivity(),getAppWidgetId());

		// No saved location for this id: the setup screen is opened with this page's id and
		// nothing is fetched.
		if(geoPoint==null){
			Log.d("WeatherRiseLibrary", "onCreate  geoPoint is null");
			Intent intentGo = new Intent(getActivity(), SetLocationActivity.class);
			intentGo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intentGo.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, getAppWidgetId());
			startActivity(intentGo);
		}else{ 
			// Unit and clock preferences are copied into fields; the setAllWeather listener later
			// passes isUseMetricEnabled to setAllTextViews.
			isUseMetricEnabled=geoPoint.isUseMetricEnabled();
			is24HrEnabled=geoPoint.isIs24HrEnabled();
			try {
				Log.d("WeatherRiseLibrary","initializeWindow");
				if(geoPoint.isUseMyLocationEnabled()){
					{
						GPSTracker gpsTracker = new GPSTracker(getActivity());
						// Without a last known fix the stored coordinates are kept. The exception
						// is when both are 0.0, which this code treats as no position ever saved,
						// so the page stops with an error.
						if (!gpsTracker.isLastKnownLocationAvailable()) {
							if(geoPoint.getLatitude()==0.0 && geoPoint.getLongitude()==0.0)
							{
								String toastMessage = getString(R.string.toast_location_unavailable);
								finishWithErrorMessage(toastMessage);
								return;
							}
						} else {
							// A known fix overwrites and persists the coordinates, so the reads in
							// setAllWeather and setAllImageViews see the new position.
							double latMyPosition = gpsTracker.getLatitude();
							double lngMyPosition = gpsTracker.getLongitude();
							geoPoint.setLatitude(latMyPosition);
							geoPoint.setLongitude(lngMyPosition);
							helperWeatherLibrary
							.writeGeoPointIntoSharedPreferences(getActivity(), geoPoint, getAppWidgetId());
						}
					}
				}else if(geoPoint.getLocationName()==null){
					// A typed location without a name stops here, and no fetch is started.
					String toastMessage=getString(R.string.please_type_a_location);
					finishWithErrorMessage(toastMessage);
					return;
				}
				setAllWeather();
			} catch (Exception e1) {
				e1.printStackTrace();
			} 

		}
	}

	/**
	 * Reloads only while the fragment has an activity; the context argument is not used by the
	 * body.
	 */
	public void reloadViews(Context context){
		if(getActivity()!=null){ 
			setAllWeather();
		}
	}

	/**
	 * Shows the message both in the inline error container and as a toast, then opens
	 * SetLocationActivity for this page's id so the user can fix the location.
	 */
	public void finishWithErrorMessage(String toastMessage){
		Log.d("WeatherRiseLibrary","MainFragment finishWithErrorMessage");
		LinearLayout linearLayoutErrorMessageContainer=(LinearLayout)viewPaint.findViewById(R.id.linearLayoutErrorMessageContainer);
		linearLayoutErrorMessageContainer.setVisibility(View.VISIBLE);
		TextView textViewErrorMessage=(TextView)viewPaint.findViewById(R.id.textViewErrorMessage);
		textViewErrorMessage.setText(toastMessage);
		Toast.makeText(getActivity(), toastMessage, Toast.LENGTH_SHORT).show();
		Intent intentGo = new Intent(getActivity(), SetLocationActivity.class);
		intentGo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intentGo.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, getAppWidgetId());
		startActivity(intentGo);
	}

	/**
	 * Starts a fetch for this page's stored location with the spinner shown. The result returns
	 * through the listener built here, which fills the views or shows the error text. Any previous
	 * error message is hidden first.
	 */
	public void setAllWeather(){
		Log.d("WeatherRiseLibrary","MainFragment setAllWeather");
		final LinearLayout linearLayoutForWaitSpinner = (LinearLayout)viewPaint.findViewById(R.id.linearLayoutForWaitSpinner);
		final LinearLayout linearLayoutErrorMessageContainer=(LinearLayout)viewPaint.findViewById(R.id.linearLayoutErrorMessageContainer);
		linearLayoutErrorMessageContainer.setVisibility(View.GONE);

		// Captures the two container views, so the callback updates this page's layout even though
		// it runs later.
		taskFinishedListener = new TaskFinishedListener() {
			@Override
			public void taskFinished(WeatherInfo weatherInfoFromAsyncTask, String errorMessage) {

				// The spinner is hidden on both success and failure.
				linearLayoutForWaitSpinner.setVisibility(View.GONE);
				if (weatherInfoFromAsyncTask != null) {
					boolean isFragmentAttached = getActivity() != null;
					// Once the fragment is detached getActivity is null, so a late result is
					// dropped instead of painting views with no context.
					if (isFragmentAttached && isAdded()) {
						setAllTextViews(getActivity(), viewPaint, weatherInfoFromAsyncTask, getAppWidgetId(),isUseMetricEnabled);
					}
				} else {
					// A null result shows the task's errorMessage in the error container.
					linearLayoutErrorMessageContainer.setVisibility(View.VISIBLE);
					TextView textViewErrorMessage = (TextView) viewPaint.findViewById(R.id.textViewErrorMessage);
					textViewErrorMessage.setText(errorMessage);
				}
			}

		};

		// The spinner is shown before the location check; the else branch hides it again when
		// there is nothing to fetch.
		linearLayoutForWaitSpinner.setVisibility(View.VISIBLE);
		GeoPoint geoPoint = helperWeatherLibrary.readGeoPointFromSharedPreferences(getActivity(), getAppWidgetId());

		// Both coordinates must be non-zero. For example, latitude 0.0 with longitude 30.0 counts
		// as not entered, and the fetch is skipped.
		boolean isGeoPointEntered = (geoPoint != null) && (geoPoint.getLatitude() != 0.0) && (geoPoint.getLongitude() != 0.0);
		Log.d("WeatherRiseLibrary", "MainFragment setAllWeather boolean=" +isGeoPointEntered);
		if (isGeoPointEntered) {
			// The task gets the application context, this page's id and the location just read;
			// its outcome reaches the views only through taskFinishedListener.
			new FetchWeatherTask(getActivity().getApplicationContext(), taskFinishedListener, getAppWidgetId(), geoPoint);
		} else {
			linearLayoutForWaitSpinner.setVisibility(View.GONE);
		}
	}

	/**
	 * dayIndex must be a valid index into getDays(). This class reads indexes 0 to 4, so at least
	 * five days are expected.
	 */
	private static String getDayName(WeatherInfo weatherInfo,int dayIndex){
		Day[] days=weatherInfo.getDays();
		return days[dayIndex].getDayName();
	}

	/**
	 * Static, so it can fill any inflated page view from a WeatherInfo. contextGlobal is stored
	 * first because the hourly view's progress dialog uses it. The helpers read getDays() indexes
	 * 0 to 4. The location is read from preferences by appWidgetId rather than taken from the
	 * caller.
	 */
	public static void setAllTextViews(Context context, View viewPaint, WeatherInfo weatherInfo, int appWidgetId, boolean isUseMetricEnabled) {
		contextGlobal=context;
		Log.d("WeatherRiseLibrary","MainFragment setAllTextViews isUseMetricEnabled=" +isUseMetricEnabled);

		// The current-condition views are made visible again in case an hourly view left them
		// INVISIBLE.
		setCurrentWeatherConditionsVisibility(View.VISIBLE,viewPaint);

		setDayOfWeekDayName(context, viewPaint, weatherInfo);

		setCurrentDayName(context, viewPaint);

		setAllWeatherInformations(context, viewPaint, weatherInfo,isUseMetricEnabled);

		setLocationName(context,viewPaint,appWidgetId);

		setAllImageViews(context,viewPaint,weatherInfo,appWidgetId);
	}

	/**
	 * Reads the GeoPoint once and passes it to all five icon setters, which use it to find the
	 * location's local hour for the day or night choice.
	 */
	private static void setAllImageViews(Context context,View viewPaint,WeatherInfo weatherInfo,int appWidgetId) {
		HelperWeatherLibrary helperWeatherLibrary=new HelperWeatherLibrary();
		GeoPoint geoPoint=helperWeatherLibrary.readGeoPointFromSharedPreferences(context,appWidgetId);

		setCurrentDayImageView(context,viewPaint,weatherInfo,geoPoint);

		setSecondDayImageView(context,viewPaint,weatherInfo,geoPoint);

		setThirdDayImageView(context,viewPaint,weatherInfo,geoPoint);

		setFourthDayImageView(context,viewPaint,weatherInfo,geoPoint);

		setFifthDayImageView(context, viewPaint,weatherInfo,geoPoint);
	}

	/**
	 * Fills the icon for getDays()[4]: the day or night resource is chosen from that day's sunrise
	 * and sunset at the location's local hour, then rendered as an SVG PictureDrawable. A tap on
	 * the icon's parent shows that day's condition text as a toast.
	 */
	private static void setFifthDayImageView(final Context context,final View viewPaint,final WeatherInfo weatherInfo,GeoPoint geoPoint) {
		int resId; 
		ImageView imageViewWeekDay4ConditionIcon=(ImageView)viewPaint.findViewById(R.id.imageViewWeekDay4ConditionIcon);
		// isDayTimeWithLocalHour receives the GeoPoint so that the day or night decision uses the
		// location's hour, not the device clock.
		boolean isDayTime=HelperWeatherRiseLibrary.isDayTimeWithLocalHour(weatherInfo, geoPoint, weatherInfo.getDays()[4].getSunrise(), weatherInfo.getDays()[4].getSunset());
		if(isDayTime){ 
			resId=weatherInfo.getDays()[4].getIconResId(); 
		}else{
			resId=weatherInfo.getDays()[4].getIconNightResId(); 
		}
		PictureDrawable pictureDrawable = HelperWeatherLibrary.getSvgPictureDrawable(context.getResources(), resId);
		imageViewWeekDay4ConditionIcon.setImageDrawable(pictureDrawable);
		// Software layer because drawing a Picture is not supported by hardware-accelerated
		// canvases on older Android levels.
		imageViewWeekDay4ConditionIcon.setLayerType(View.LAYER_TYPE_SOFTWARE, null); 

		// The click target is the icon's parent, which must be a LinearLayout in mainlayout or
		// this cast fails.
		LinearLayout linearLayoutWeekDaySelectedConditionIcon=(LinearLayout)imageViewWeekDay4ConditionIcon.getParent();
		linearLayoutWeekDaySelectedConditionIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The condition code is read when the tap happens, from the weatherInfo captured
				// when the listener was bound.
				String weatherConditionCode = weatherInfo.getDays()[4].getCondition();
				// HelperWWO maps the condition code to an object whose text is shown; it is not
				// shown here whether an unknown code yields a usable object.
				com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.WeatherIconObject weatherIconObject = HelperWWO.getWeatherIconObject(context, weatherConditionCode);
				String weatherConditionText = weatherIconObject.getWeatherConditionText();
				Toast.makeText(context, weatherConditionText, Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * Same steps as setFifthDayImageView, but for getDays()[3] and imageViewWeekDay3ConditionIcon.
	 */
	private static void setFourthDayImageView(final Context context,final View viewPaint,final WeatherInfo weatherInfo,GeoPoint geoPoint) {
		int resId;
		ImageView imageViewWeekDay3ConditionIcon=(ImageView)viewPaint.findViewById(R.id.imageViewWeekDay3ConditionIcon);
		boolean isDayTime=HelperWeatherRiseLibrary.isDayTimeWithLocalHour(weatherInfo, geoPoint, weatherInfo.getDays()[3].getSunrise(), weatherInfo.getDays()[3].getSunset());
		if(isDayTime){ 
			resId=weatherInfo.getDays()[3].getIconResId(); 
		}else{
			resId=weatherInfo.getDays()[3].getIconNightResId(); 
		}
		PictureDrawable pictureDrawable = HelperWeatherLibrary.getSvgPictureDrawable(context.getResources(), resId);
		imageViewWeekDay3ConditionIcon.setImageDrawable(pictureDrawable);
		imageViewWeekDay3ConditionIcon.setLayerType(View.LAYER_TYPE_SOFTWARE, null); 

		LinearLayout linearLayoutWeekDaySelectedConditionIcon=(LinearLayout)imageViewWeekDay3ConditionIcon.getParent();
		linearLayoutWeekDaySelectedConditionIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String weatherConditionCode = weatherInfo.getDays()[3].getCondition();
				com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.WeatherIconObject weatherIconObject = HelperWWO.getWeatherIconObject(context, weatherConditionCode);
				String weatherConditionText = weatherIconObject.getWeatherConditionText();
				Toast.makeText(context, weatherConditionText, Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * Same steps as setFifthDayImageView, but for getDays()[2] and imageViewWeekDay2ConditionIcon.
	 */
	private static void setThirdDayImageView(final Context context,final View viewPaint,final WeatherInfo weatherInfo,GeoPoint geoPoint) {
		int resId;
		ImageView imageViewWeekDay2ConditionIcon=(ImageView)viewPaint.findViewById(R.id.imageViewWeekDay2ConditionIcon);
		boolean isDayTime=HelperWeatherRiseLibrary.isDayTimeWithLocalHour(weatherInfo, geoPoint, weatherInfo.getDays()[2].getSunrise(), weatherInfo.getDays()[2].getSunset());
		if(isDayTime){ 
			resId=weatherInfo.getDays()[2].getIconResId(); 
		}else{
			resId=weatherInfo.getDays()[2].getIconNightResId(); 
		}
		PictureDrawable pictureDrawable = HelperWeatherLibrary.getSvgPictureDrawable(context.getResources(), resId);
		imageViewWeekDay2ConditionIcon.setImageDrawable(pictureDrawable);
		imageViewWeekDay2ConditionIcon.setLayerType(View.LAYER_TYPE_SOFTWARE, null); 
		LinearLayout linearLayoutWeekDaySelectedConditionIcon=(LinearLayout)imageViewWeekDay2ConditionIcon.getParent();
		linearLayoutWeekDaySelectedConditionIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String weatherConditionCode = weatherInfo.getDays()[2].getCondition();
				com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.WeatherIconObject weatherIconObject = HelperWWO.getWeatherIconObject(context, weatherConditionCode);
				String weatherConditionText = weatherIconObject.getWeatherConditionText();
				Toast.makeText(context, weatherConditionText, Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * Same steps as setFifthDayImageView, but for getDays()[1] and imageViewWeekDay1ConditionIcon.
	 */
	private static void setSecondDayImageView(final Context context,final View viewPaint,final WeatherInfo weatherInfo,GeoPoint geoPoint) {
		int resId;
		ImageView imageViewWeekDay1ConditionIcon=(ImageView)viewPaint.findViewById(R.id.imageViewWeekDay1ConditionIcon);
		boolean isDayTime=HelperWeatherRiseLibrary.isDayTimeWithLocalHour(weatherInfo, geoPoint, weatherInfo.getDays()[1].getSunrise(), weatherInfo.getDays()[1].getSunset());
		if(isDayTime){ 
			resId=weatherInfo.getDays()[1].getIconResId(); 
		}else{
			resId=weatherInfo.getDays()[1].getIconNightResId(); 
		}
		PictureDrawable pictureDrawable = HelperWeatherLibrary.getSvgPictureDrawable(context.getResources(), resId);
		imageViewWeekDay1ConditionIcon.setImageDrawable(pictureDrawable);
		imageViewWeekDay1ConditionIcon.setLayerType(View.LAYER_TYPE_SOFTWARE, null); 
		LinearLayout linearLayoutWeekDaySelectedConditionIcon=(LinearLayout)imageViewWeekDay1ConditionIcon.getParent();
		linearLayoutWeekDaySelectedConditionIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String weatherConditionCode = weatherInfo.getDays()[1].getCondition();
				com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.WeatherIconObject weatherIconObject = HelperWWO.getWeatherIconObject(context, weatherConditionCode);
				String weatherConditionText = weatherIconObject.getWeatherConditionText();
				Toast.makeText(context, weatherConditionText, Toast.LENGTH_SHORT).show();
			}
		});


	}

	/**
	 * Today's icon uses the current-conditions icon, falling back to day 0's large icon. A tap on
	 * its parent toggles between that icon and the hourly clock bitmap built by SetHourlyViews.
	 */
	private static void setCurrentDayImageView( final Context context,final View viewPaint, final WeatherInfo weatherInfo,final GeoPoint geoPoint) {
		int resId;
		final ImageView imageViewTodayConditionIcon=(ImageView)viewPaint.findViewById(R.id.imageViewTodayConditionIcon);
		// Day 0's sunrise and sunset decide whether the day or night variant of the current icon
		// is used.
		final boolean isDayTime=HelperWeatherRiseLibrary.isDayTimeWithLocalHour(weatherInfo, geoPoint, weatherInfo.getDays()[0].getSunrise(), weatherInfo.getDays()[0].getSunset());
		if(isDayTime){ 
			resId=weatherInfo.getCurrent().getIconResId(); 
			// A resource id of 0 means the current block has no icon, so day 0's large day icon is
			// used instead; the night branch below does the same with the night icons.
			if(resId==0){ 
				resId=weatherInfo.getDays()[0].getIconLargeResId(); 
			}
		}else{
			resId=weatherInfo.getCurrent().getIconResNightId(); 
			if(resId==0){ 
				resId=weatherInfo.getDays()[0].getIconLargeNightResId(); 
			}
		}
		Log.d("WeatherRiseLibrary","MainFragment setCurrentDayImageView normal iconResId="+resId);
		// Kept final so the click listener can redraw exactly this icon when the hourly view
		// closes.
		final int resIdNormal = resId;
		PictureDrawable pictureDrawable = HelperWeatherLibrary.getSvgPictureDrawable(context.getResources(), resId);
		imageViewTodayConditionIcon.setImageDrawable(pictureDrawable);

		imageViewTodayConditionIcon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		LinearLayout linearLayoutWeekDaySelectedConditionIcon=(LinearLayout)imageViewTodayConditionIcon.getParent();
		// Each bind creates a new listener whose toggle starts closed, so refreshing the page
		// resets it.
		linearLayoutWeekDaySelectedConditionIcon.setOnClickListener(new View.OnClickListener() {

			// Each page's today icon keeps its own state, closed when the listener is bound.
			boolean isHourlyViewVisible;

			@Override
			public void onClick(View v) {

				ImageView imageViewTodayConditionIcon=(ImageView)viewPaint.findViewById(R.id.imageViewTodayConditionIcon);
				// Closing restores the icon, the six current-condition views and the weekday
				// label.
				if(isHourlyViewVisible){
					// The icon drawn before the hourly view opened is drawn again.
					Log.d("WeatherRiseLibrary","MainFragment setCurrentDayImageView listener iconResId="+resIdNormal);
					PictureDrawable pictureDrawable = HelperWeatherLibrary.getSvgPictureDrawable(context.getResources(), resIdNormal);
					imageViewTodayConditionIcon.setImageDrawable(pictureDrawable);
					imageViewTodayConditionIcon.setLayerType(View.LAYER_TYPE_SOFTWARE, null); 

					setCurrentWeatherConditionsVisibility(View.VISIBLE,viewPaint);
					setCurrentDayNameText(viewPaint, getCurrentDayName());
					isHourlyViewVisible=false;
				}else{
					// INVISIBLE rather than GONE keeps the views' space, so the layout does not
					// shift while the clock is shown.
					setCurrentWeatherConditionsVisibility(View.INVISIBLE,viewPaint);
					// The weekday label is replaced by the next-12-hours string while the clock is
					// shown.
					setCurrentDayNameText(viewPaint,context.getString(R.string.next_12_hr));
					// Every opening builds a new bitmap, so the clock hands match the time of the
					// tap. The icon view is passed so onPostExecute can set the result on it.
					AsyncTaskPojo asyncTaskPojo=new AsyncTaskPojo(context, weatherInfo, geoPoint, imageViewTodayConditionIcon);
					new SetHourlyViews().execute(asyncTaskPojo);
					// The flag flips as soon as the task starts, so a tap before the bitmap
					// arrives takes the closing branch.
					isHourlyViewVisible=true;
				}
			}
		});

	}

	/**
	 * Shows the saved location name in the custom font at size 22, scaled on tablets.
	 */
	private static void setLocationName(Context context, View viewPaint,
			int appWidgetId) {
		HelperWeatherLibrary helperWeatherLibrary=new HelperWeatherLibrary();
		GeoPoint geoPoint=helperWeatherLibrary.readGeoPointFromSharedPreferences(context,appWidgetId);
		// With no saved GeoPoint the label is set to empty text.
		String locationName = "";
		if(geoPoint!=null){
			locationName=geoPoint.getLocationName();
		}
		TextView textViewMainActivityLocation=(TextView)viewPaint.findViewById(R.id.textViewMainActivityLocation);
		textViewMainActivityLocation.setText(locationName);
		textViewMainActivityLocation.setTextSize(getScaledValueForTablet(context, 22));
		Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/SF_ARCH_RIVAL_EXTENDED.TTF");
		textViewMainActivityLocation.setTypeface(face);

	}

	/**
	 * Sets sizes, the font and the text of today's temperature, condition and min/max values and
	 * of days 1 to 4. Celsius or Fahrenheit values are picked by isUseMetricEnabled, which comes
	 * from the caller rather than from the stored GeoPoint.
	 */
	private static void setAllWeatherInformations(Context context,View viewPaint,WeatherInfo weatherInfo,boolean isUseMetricEnabled){
		TextView textViewCurrentTemperature = (TextView) viewPaint.findViewById(R.id.textViewCurrentTemperature);
		TextView textViewMinimumTemperatureValue=(TextView)viewPaint.findViewById(R.id.textViewMinimumTemperatureValue);
		TextView textViewMaximumTemperatureValue=(TextView)viewPaint.findViewById(R.id.textViewMaximumTemperatureValue);

		TextView textViewDayOfWeek1MinTemperature = (TextView) viewPaint.findViewById(R.id.textViewDayOfWeek1MinTemperature);
		TextView textViewDayOfWeek2MinTemperature = (TextView) viewPaint.findViewById(R.id.textViewDayOfWeek2MinTemperature);
		TextView textViewDayOfWeek3MinTemperature = (TextView) viewPaint.findViewById(R.id.textViewDayOfWeek3MinTemperature);

		TextView textViewDayOfWeek1MaxTemperature = (TextView) viewPaint.findViewById(R.id.textViewDayOfWeek1MaxTemperature);
		TextView textViewDayOfWeek2MaxTemperature = (TextView) viewPaint.findViewById(R.id.textViewDayOfWeek2MaxTemperature);
		TextView textViewDayOfWeek3MaxTemperature = (TextView) viewPaint.findViewById(R.id.textViewDayOfWeek3MaxTemperature);

		TextView textViewDayOfWeek4MinTemperature = (TextView) viewPaint.findViewById(R.id.textViewDayOfWeek4MinTemperature);
		TextView textViewDayOfWeek4MaxTemperature = (TextView) viewPaint.findViewById(R.id.textViewDayOfWeek4MaxTemperature);

		TextView textViewMinimumTemperature=(TextView)viewPaint.findViewById(R.id.textViewMinimumTemperature);
		TextView textViewMaximumTemperature=(TextView)viewPaint.findViewById(R.id.textViewMaximumTemperature);

		TextView textViewWeatherCondition=(TextView)viewPaint.findViewById(R.id.textViewWeatherCondition);

		//============================
		//===Set Text View Font Size==
		//============================
		textViewMinimumTemperature.setTextSize(getScaledValueForTablet(context, 16));
		// The size for the minimum label is set on the line above.
		textViewMaximumTemperature.setTextSize(getScaledValueForTablet(context, 16));

		textViewCurrentTemperature.setTextSize(getScaledValueForTablet(context, 55));
		textViewMinimumTemperatureValue.setTextSize(getScaledValueForTablet(context, 16));
		textViewMaximumTemperatureValue.setTextSize(getScaledValueForTablet(context, 16));

		textViewWeatherCondition.setTextSize(getScaledValueForTablet(context, 16));
		// When the current block has no condition code, day 0's code is used for the condition
		// text.
		String weatherConditionCode = weatherInfo.getCurrent().getCondition();
		if(weatherConditionCode==null)
			weatherConditionCode=weatherInfo.getDays()[0].getCondition();
		com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.WeatherIconObject weatherIconObject = HelperWWO.getWeatherIconObject(context, weatherConditionCode);
		String weatherConditionText = weatherIconObject.getWeatherConditionText();
		textViewWeatherCondition.setText(weatherConditionText);

		// Every temperature and condition view gets the same font asset, loaded once for the loop
		// below.
		TextView[] arrayAllTextViewsForTypeFace=new TextView[]{
				textViewMaximumTemperature,
				textViewMinimumTemperature,
				textViewCurrentTemperature,
				textViewMinimumTemperatureValue,
				textViewMaximumTemperatureValue,

				textViewDayOfWeek1MinTemperature,
				textViewDayOfWeek2MinTemperature,
				textViewDayOfWeek3MinTemperature,
				textViewDayOfWeek4MinTemperature,

				textViewDayOfWeek1MaxTemperature,
				textViewDayOfWeek2MaxTemperature,
				textViewDayOfWeek3MaxTemperature,
				textViewDayOfWeek4MaxTemperature,

				textViewWeatherCondition,
		};

		Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/SF_ARCH_RIVAL_EXTENDED.TTF");
		for(int i=0;i<arrayAllTextViewsForTypeFace.length;i++){
			arrayAllTextViewsForTypeFace[i].setTypeface(face);
		}

		// Index 0 of both arrays is today's min or max view and indexes 1 to 4 are the forecast
		// days, matching getDays()[i] in the loops below.
		TextView[] arraytextViewMinimumTemperatures=new TextView[]{textViewMinimumTemperatureValue,textViewDayOfWeek1MinTemperature,textViewDayOfWeek2MinTemperature,textViewDayOfWeek3MinTemperature,textViewDayOfWeek4MinTemperature};
		TextView[] arraytextViewMaximumTemperatures=new TextView[]{textViewMaximumTemperatureValue,textViewDayOfWeek1MaxTemperature,textViewDayOfWeek2MaxTemperature,textViewDayOfWeek3MaxTemperature,textViewDayOfWeek4MaxTemperature};
		//Skip first index
		for(int i=0;i<5;i++){
			// Forecast values get size 12; index 0 keeps the 16 set earlier.
			if(i!=0){ 
				arraytextViewMinimumTemperatures[i].setTextSize(getScaledValueForTablet(context, 12));
				arraytextViewMaximumTemperatures[i].setTextSize(getScaledValueForTablet(context, 12));
			}
		}

		if(isUseMetricEnabled){

			// A current temperature below -1000 is shown as the literal text "No degree" instead
			// of a number.
			if(weatherInfo.getCurrent().getTempatureCelcius()<-1000){
				textViewCurrentTemperature.setText("No degree"); 
			}else{
				textViewCurrentTemperature.setText(""+weatherInfo.getCurrent().getTempatureCelcius()+"°"); 
			}


			// Both arrays are filled from getDays()[0] to getDays()[4], with a leading space and a
			// degree sign, for example " 21°".
			for(int i=0;i<5;i++){ 
				arraytextViewMinimumTemperatures[i].setText(" "+weatherInfo.getDays()[i].getLowCelcius()+"°"); 
				arraytextViewMaximumTemperatures[i].setText(" "+weatherInfo.getDays()[i].getHighCelcius()+"°"); 
			}
		}else{
			// Same layout as the metric branch, using the Fahrenheit getters.
			if(weatherInfo.getCurrent().getTempatureFahrenheit()<-1000){
				textViewCurrentTemperature.setText("No degree"); 
			}else{
				textViewCurrentTemperature.setText(""+weatherInfo.getCurrent().getTempatureFahrenheit()+"°");
			}
			for(int i=0;i<5;i++){ 
				arraytextViewMinimumTemperatures[i].setText(" "+weatherInfo.getDays()[i].getLowFahrenheit()+"°"); 
				arraytextViewMaximumTemperatures[i].setText(" "+weatherInfo.getDays()[i].getHighFahrenheit()+"°"); 
			}
		}
	}

	/**
	 * Changes only the weekday label's text, leaving its size and font alone; the hourly toggle
	 * uses it to switch between the weekday and the next-12-hours text.
	 */
	protected static void setCurrentDayNameText(View viewPaint,String text){
		TextView textViewDayOfWeek=(TextView)viewPaint.findViewById(R.id.textViewDayOfWeek);
		textViewDayOfWeek.setText(text);
	}
	private static void setCurrentDayName(Context context,View viewPaint){

		TextView textViewDayOfWeek=(TextView)viewPaint.findViewById(R.id.textViewDayOfWeek);
		// The weekday name comes from the device clock and default locale, not from the location's
		// time zone.
		String dayName = getCurrentDayName();
		textViewDayOfWeek.setText(dayName);
		//============================
		//===Set Text View Font Size==
		//============================
		textViewDayOfWeek.setTextSize(getScaledValueForTablet(context, 22));
		Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/SF_ARCH_RIVAL_EXTENDED.TTF");
		textViewDayOfWeek.setTypeface(face);

	}
	/**
	 * Labels the four forecast columns with the day names carried in the weather data for
	 * getDays()[1] to getDays()[4].
	 */
	private static void setDayOfWeekDayName(Context context,View viewPaint,WeatherInfo weatherInfo) {
		TextView textViewDayOfWeek1=(TextView)viewPaint.findViewById(R.id.textViewDayOfWeek1);
		textViewDayOfWeek1.setText(getDayName(weatherInfo, 1));
		textViewDayOfWeek1.setTextSize(getScaledValueForTablet(context, 16));

		TextView textViewDayOfWeek2=(TextView)viewPaint.findViewById(R.id.textViewDayOfWeek2);
		textViewDayOfWeek2.setText(getDayName(weatherInfo, 2));
		textViewDayOfWeek2.setTextSize(getScaledValueForTablet(context, 16));

		TextView textViewDayOfWeek3=(TextView)viewPaint.findViewById(R.id.textViewDayOfWeek3);
		textViewDayOfWeek3.setText(getDayName(weatherInfo, 3));
		textViewDayOfWeek3.setTextSize(getScaledValueForTablet(context, 16));

		TextView textViewDayOfWeek4=(TextView)viewPaint.findViewById(R.id.textViewDayOfWeek4);
		textViewDayOfWeek4.setText(getDayName(weatherInfo, 4));
		textViewDayOfWeek4.setTextSize(getScaledValueForTablet(context, 16));

		TextView[] arrayAllTextViewsForTypeFace=new TextView[]{
				textViewDayOfWeek1,
				textViewDayOfWeek2,
				textViewDayOfWeek3,
				textViewDayOfWeek4,
		};

		Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/SF_ARCH_RIVAL_EXTENDED.TTF");
		for(int i=0;i<arrayAllTextViewsForTypeFace.length;i++){
			arrayAllTextViewsForTypeFace[i].setTypeface(face);
		}
	}

	/**
	 * Sets one visibility on the six current-condition views; the hourly toggle passes INVISIBLE
	 * or VISIBLE.
	 */
	protected static void setCurrentWeatherConditionsVisibility(int visibility,View viewPaint){
		TextView textViewWeatherCondition=(TextView)viewPaint.findViewById(R.id.textViewWeatherCondition);
		TextView textViewMinimumTemperature=(TextView)viewPaint.findViewById(R.id.textViewMinimumTemperature);
		TextView textViewMinimumTemperatureValue=(TextView)viewPaint.findViewById(R.id.textViewMinimumTemperatureValue);
		TextView textViewMaximumTemperature=(TextView)viewPaint.findViewById(R.id.textViewMaximumTemperature);
		TextView textViewMaximumTemperatureValue=(TextView)viewPaint.findViewById(R.id.textViewMaximumTemperatureValue);
		TextView textViewCurrentTemperature = (TextView) viewPaint.findViewById(R.id.textViewCurrentTemperature);

		textViewWeatherCondition.setVisibility(visibility);
		textViewMinimumTemperature.setVisibility(visibility);
		textViewMinimumTemperatureValue.setVisibility(visibility);
		textViewMaximumTemperature.setVisibility(visibility);
		textViewMaximumTemperatureValue.setVisibility(visibility);
		textViewCurrentTemperature.setVisibility(visibility);
	}

	/**
	 * Shows an indeterminate dialog with an empty title and the loading text; the context must be
	 * one that can host a dialog.
	 */
	public static void showProgressDialog(Context context){
		dialog = ProgressDialog.show(context, "",context.getString(R.string.loading_dialog), true);
	}

	public static void dismissProgressDialog(Context context){
		try{
			// Any exception is swallowed, including the case where no dialog was ever shown and
			// dialog is still null.
			dialog.dismiss();
		}catch(Exception e){
		}
	}

	/**
	 * Draws the hourly clock face. On the base image it layers a glow segment for the current
	 * three-hour quarter, minute and hour hands, and four condition icons and temperatures placed
	 * by gethourlyViewsContainer. Time comes from the location's time zone offset. Day 0's hourly
	 * array is indexed by HOUR_OF_DAY/3, and day 1's array is used when a slot runs past it.
	 */
	private static Bitmap getHourlyViewBitmap(Context context,WeatherInfo weatherInfo,GeoPoint geoPoint) {
		Calendar calendar=HelperWeatherRiseLibrary.getCalenderByTimeZoneOffset(weatherInfo,geoPoint);
		//Open Base 
		int glowRotate;
		// Calendar.HOUR runs from 0 to 11, so the hands use a 12-hour dial; icon slots below use
		// HOUR_OF_DAY instead.
		int currentHour=calendar.get(Calendar.HOUR);
		int currentMinute=calendar.get(Calendar.MINUTE);
		Bitmap bitmapHourlyBase=BitmapFactory.decodeResource(context.getResources(), R.drawable.hourly_base);
		int baseWidth=bitmapHourlyBase.getWidth();
		int baseHeight=bitmapHourlyBase.getHeight();
		// The decoded resource is drawn onto a new bitmap because a Canvas needs a mutable bitmap,
		// and decodeResource returns an immutable one by default.
		Bitmap base=HelperWeatherRiseLibrary.getNewMutableBitmap(context,baseWidth,baseHeight);
		Canvas canvas=new Canvas(base);
		canvas.drawBitmap(bitmapHourlyBase, 0, 0, null);

		// Set Glow
		if (currentHour < 12 && currentHour >= 9) {
			glowRotate=360;
		} else if (currentHour < 6 && currentHour >= 3) {
			glowRotate=180;
		}else if (currentHour < 9 && currentHour >= 6) {
			glowRotate=270;
		} else{
			glowRotate=90;
		}
		Bitmap bitmapHourlyGlowSegment=BitmapFactory.decodeResource(context.getResources(), R.drawable.hourly_segment);
		// Every layer is centred on the base by offsetting half the size difference, so rotation
		// happens around the dial's centre.
		int hourlySegmentX=(baseWidth/2)-(bitmapHourlyGlowSegment.getWidth()/2);
		int hourlySegmentY=(baseHeight/2)-(bitmapHourlyGlowSegment.getHeight()/2);
		Bitmap bitmapRotatedGlowSegment=HelperWeatherRiseLibrary.getRotatedBitmap(glowRotate,bitmapHourlyGlowSegment);
		canvas.drawBitmap(bitmapRotatedGlowSegment, hourlySegmentX, hourlySegmentY, null);

		//Set Minute
		Bitmap bitmapHourlyMinute=BitmapFactory.decodeResource(context.getResources(), R.drawable.hourly_minute);
		int hourlyMinuteX=(baseWidth/2)-(bitmapHourlyMinute.getWidth()/2);
		int hourlyMinuteY=(baseHeight/2)-(bitmapHourlyMinute.getHeight()/2);
		// Six degrees per minute: at 4:30 the minute hand turns 180 degrees.
		Bitmap bitmapRotatedMinute=HelperWeatherRiseLibrary.getRotatedBitmap(currentMinute*6,bitmapHourlyMinute);
		canvas.drawBitmap(bitmapRotatedMinute, hourlyMinuteX, hourlyMinuteY, null);

		//Set Hour
		Bitmap bitmapHourlyHour=BitmapFactory.decodeResource(context.getResources(), R.drawable.hourly_hour);
		int hourlyHourX=(baseWidth/2)-(bitmapHourlyHour.getWidth()/2);
		int hourlyHourY=(baseHeight/2)-(bitmapHourlyHour.getHeight()/2);
		// Thirty degrees per hour plus half a degree per minute, with integer division: at 4:30
		// this is 120 + 15 = 135 degrees.
		int rotationHour=(currentHour*30)+(currentMinute/2);
		Bitmap bitmapRotatedHour=HelperWeatherRiseLibrary.getRotatedBitmap(rotationHour,bitmapHourlyHour);
		canvas.drawBitmap(bitmapRotatedHour, hourlyHourX, hourlyHourY, null);

		//Set Hourly Images
		int currentHourForHourlyIcon=calendar.get(Calendar.HOUR_OF_DAY);
		Log.d("WeatherRiseLibrary","WeatherImpFragment getHourlyViewBitmap currentHourForHourlyIcon="+currentHourForHourlyIcon);
		Day day=weatherInfo.getDays()[0];
		// Slot keys start at HOUR_OF_DAY/3. For example, at 14:xx (HOUR 2) keys 4 to 7 get
		// positions for hours 2, 5, 8 and 11, so each slot sits where its hour falls on the dial.
		hashtableHourlyViews.put(currentHourForHourlyIcon/3,gethourlyViewsContainer(context,currentHour));
		hashtableHourlyViews.put(currentHourForHourlyIcon/3+1,gethourlyViewsContainer(context,currentHour+3));
		hashtableHourlyViews.put(currentHourForHourlyIcon/3+2,gethourlyViewsContainer(context,currentHour+6));
		hashtableHourlyViews.put(currentHourForHourlyIcon/3+3,gethourlyViewsContainer(context,currentHour+9));
		// Counts how many entries have been taken from day 1's hourly array once today's array
		// runs out.
		int tomorrowHourlyIndex=0;
		for(int i=0;i<4;i++){
			int resId;	
			//Get dayNight wise icon
			if(HelperWeatherRiseLibrary.isDayTime(day.getSunrise(),day.getSunset(),i*3+currentHourForHourlyIcon,30)){
				// The icon for slot i is today's hourly entry HOUR_OF_DAY/3 + i, with the day or
				// night variant chosen for the hour i*3 + HOUR_OF_DAY.
				resId=day.getHourly()[currentHourForHourlyIcon/3+i].getIconResId();
			}else{
				// When a night slot indexes past today's array, the next unused entry of day 1's
				// array is taken, starting from 0. For example, at 21:xx slot index 8 with an
				// eight-entry array falls to day 1's entry 0.
				try{
					resId=day.getHourly()[currentHourForHourlyIcon/3+i].getIconNightResId();
				}catch(ArrayIndexOutOfBoundsException e){
					resId=weatherInfo.getDays()[1].getHourly()[tomorrowHourlyIndex].getIconNightResId();
					tomorrowHourlyIndex++;
				}
			}
			// The SVG picture is drawn scaled into a square of 100 density-scaled units whose
			// top-left corner is the slot's image position.
			Picture picture=HelperWeatherLibrary.getSvgPictureDrawable(context.getResources(),resId).getPicture();
			Log.d("WeatherRiseLibrary","MainFragment getHourlyViewBitmap width="+picture.getWidth()+" height="+picture.getHeight());

			float left=hashtableHourlyViews.get(currentHourForHourlyIcon/3+i).getImageX();	
			float top=hashtableHourlyViews.get(currentHourForHourlyIcon/3+i).getImageY();
			float right=left+getScaledValueNormal(context, 100); 
			float bottom=top+getScaledValueNormal(context, 100);
			RectF rect = new RectF(left, top, right, bottom);
			canvas.drawPicture(picture, rect);

		}
		//Set Temperature
		tomorrowHourlyIndex=0;
		// Reset because the icon loop may have advanced the counter; the temperature loop must
		// start again at day 1's first entry.
		for(int i=0;i<4;i++){
			String  temperature;
			// Units follow the stored GeoPoint's metric setting; the text views use the field
			// passed to setAllTextViews.
			if(geoPoint.isUseMetricEnabled()){
				try{
					temperature=day.getHourly()[currentHourForHourlyIcon/3+i].getTemperatureC();
				}catch(ArrayIndexOutOfBoundsException e){
					temperature=weatherInfo.getDays()[1].getHourly()[tomorrowHourlyIndex].getTemperatureC();
					tomorrowHourlyIndex++;
				}
			}else{
				try{
					temperature=day.getHourly()[currentHourForHourlyIcon/3+i].getTemperatureF();
				}catch(ArrayIndexOutOfBoundsException e){
					temperature=weatherInfo.getDays()[1].getHourly()[tomorrowHourlyIndex].getTemperatureF();
					tomorrowHourlyIndex++;
				}		
			}

			// Each temperature is rendered to its own small bitmap and drawn at the slot's
			// temperature position.
			Bitmap bitmapHourlySelectedHourIcon=getBitmapFromTextForMainFirstAlarmImage(context,temperature+"°");	
			canvas.drawBitmap(bitmapHourlySelectedHourIcon,hashtableHourlyViews.get(currentHourForHourlyIcon/3+i).getTemperatureX(),hashtableHourlyViews.get(currentHourForHourlyIcon/3+i).getTemperatureY(), null);
		}

		return base;

	}

	/**
	 * Maps an hour to slot positions for one of four dial quarters. Values above 12 are reduced by
	 * 12, so 13 to 21 reuse 1 to 9, while 12 falls to the last branch. All four coordinates are
	 * density-scaled by the HourlyViewsContainer constructor.
	 */
	private static HourlyViewsContainer gethourlyViewsContainer(Context context,int currentHour) {
		HourlyViewsContainer hourlyViewsContainer;
		if(currentHour>12){ 
			currentHour=currentHour-12;
		}
		// For example, hour 20 becomes 8 and takes the 6 to 8 branch; hour 10 takes the first
		// branch.
		if (currentHour < 12 && currentHour >= 9) {
			hourlyViewsContainer=new HourlyViewsContainer(context,55, 70, 110, 25);
		} else if (currentHour < 6 && currentHour >= 3) {
			hourlyViewsContainer=new HourlyViewsContainer(context,315, 315, 380, 290);
		}else if (currentHour < 9 && currentHour >= 6) {
			hourlyViewsContainer=new HourlyViewsContainer(context,70, 320, 40, 290);

		} else{
			hourlyViewsContainer=new HourlyViewsContainer(context,330, 75, 315, 25);
		}
		return hourlyViewsContainer;
	}



	/**
	 * Renders text in white with the custom font at size 35 on a transparent 90 by 90 bitmap, all
	 * density-scaled; text wider than the bitmap is clipped.
	 */
	public static Bitmap getBitmapFromTextForMainFirstAlarmImage(Context context,String string) {
		Bitmap myBitmap=Bitmap.createBitmap(getScaledValueNormal(context, 90), getScaledValueNormal(context, 90), Bitmap.Config.ARGB_8888);   
		Canvas myCanvas = new Canvas(myBitmap);
		Paint paint = new Paint();
		Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/SF_ARCH_RIVAL_EXTENDED.TTF");
		paint.setAntiAlias(true);
		paint.setSubpixelText(true);
		paint.setTypeface(typeFace);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setTextSize(getScaledValueNormal(context, 35));
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(Color.WHITE);
		// The baseline sits 55 scaled units down and 5 in from the left.
		myCanvas.drawText(string,getScaledValueNormal(context, 5), getScaledValueNormal(context, 55), paint); 

		return myBitmap;
	}


	/**
	 * Each page has its own negative id: page 0 gives -1 and page 2 gives -3. The field is updated
	 * as a side effect of the call.
	 */
	public int getAppWidgetId() {
		appWidgetId=-(fragmentPageNumber+1);
		return appWidgetId;
	}


	public static boolean isTablet(Context context) {
		// Large and xlarge layouts count as tablets.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		// Only the size bits of screenLayout are compared, so large and xlarge screens count as
		// tablets while normal and small do not.
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}

	/**
	 * Full weekday name, such as Monday, for the device's current date in the default locale.
	 */
	private static String getCurrentDayName() {
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
		Date d = new Date();
		return sdf.format(d);
	}

	/**
	 * Carries the four values the hourly task needs, because AsyncTask takes a single parameter
	 * type.
	 */
	static class AsyncTaskPojo {
		Context context;
		WeatherInfo weatherInfo;
		GeoPoint geoPoint;
		ImageView imageView;
		public AsyncTaskPojo(Context context, WeatherInfo weatherInfo,
				GeoPoint geoPoint, ImageView imageView) {
			super();
			this.context = context;
			this.weatherInfo = weatherInfo;
			this.geoPoint = geoPoint;
			this.imageView = imageView;
		}
		public Context getContext() {
			return context;
		}
		public void setContext(Context context) {
			this.context = context;
		}
		public WeatherInfo getWeatherInfo() {
			return weatherInfo;
		}
		public void setWeatherInfo(WeatherInfo weatherInfo) {
			this.weatherInfo = weatherInfo;
		}
		public GeoPoint getGeoPoint() {
			return geoPoint;
		}
		public void setGeoPoint(GeoPoint geoPoint) {
			this.geoPoint = geoPoint;
		}
		public ImageView getImageView() {
			return imageView;
		}
		public void setImageView(ImageView imageView) {
			this.imageView = imageView;
		}
	}
	/**
	 * Holds the pixel positions of one hourly slot's icon and temperature; the setters store
	 * values as given, without scaling.
	 */
	static class HourlyViewsContainer{
		Context context;
		int imageX;
		int imageY;
		int temperatureX;
		int temperatureY;
		public HourlyViewsContainer(Context context, int imageX, int imageY,
				int temperatureX, int temperatureY) {
			super();
			// Coordinates are density-scaled here, so the getters return pixels.
			this.imageX = getScaledValueNormal(context, imageX);
			this.imageY = getScaledValueNormal(context, imageY);
			this.temperatureX = getScaledValueNormal(context, temperatureX);
			this.temperatureY = getScaledValueNormal(context, temperatureY);
		}
		public int getImageX() {
			return imageX;
		}
		public void setImageX(int imageX) {
			this.imageX = imageX;
		}
		public int getImageY() {
			return imageY;
		}
		public void setImageY(int imageY) {
			this.imageY = imageY;
		}
		public int getTemperatureX() {
			return temperatureX;
		}
		public void setTemperatureX(int temperatureX) {
			this.temperatureX = temperatureX;
		}
		public int getTemperatureY() {
			return temperatureY;
		}
		public void setTemperatureY(int temperatureY) {
			this.temperatureY = temperatureY;
		}

	}
	/**
	 * Builds the hourly bitmap on a background thread and sets it on the captured ImageView on the
	 * UI thread. A progress dialog is shown on contextGlobal in between.
	 */
	static class SetHourlyViews extends AsyncTask<AsyncTaskPojo, Void, String> {

		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask orders the two calls, so
		 * no extra locking is used.
		 */
		Bitmap bitmap;
		ImageView imageView;

		@Override
		protected void onCancelled() {
			Log.d("WeatherRiseLibrary","SetHourlyViews onCancelled");
			super.onCancelled();
		}

		@Override
		protected void onCancelled(String result) {
			Log.d("WeatherRiseLibrary","SetHourlyViews onCancelled result="+result);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			Log.d("WeatherRiseLibrary","SetHourlyViews onProgressUpdate values="+values);
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPreExecute() {
			Log.d("WeatherRiseLibrary","SetHourlyViews onPreExecute");
			// Runs on the UI thread before the background work, so showing a dialog is allowed
			// here.
			showProgressDialog(contextGlobal);
			controlTimeMillis=System.currentTimeMillis();
		}

		@Override
		protected String doInBackground(AsyncTaskPojo... params) {
			Log.d("WeatherRiseLibrary","SetHourlyViews doInBackground");
			AsyncTaskPojo asyncTaskPojo=params[0];
			Context context=asyncTaskPojo.getContext();
			WeatherInfo weatherInfo=asyncTaskPojo.getWeatherInfo();
			GeoPoint geoPoint=asyncTaskPojo.getGeoPoint();
			imageView=asyncTaskPojo.getImageView();

			// The bitmap work runs off the UI thread; the returned string is only a marker and is
			// not used for display.
			bitmap=getHourlyViewBitmap(context, weatherInfo, geoPoint);
			return "Executed";   
		}

		@Override
		protected void onPostExecute(String result) {
			Log.d("WeatherRiseLibrary","SetHourlyViews onPostExecute");
			// Replaces today's icon with the clock bitmap on the UI thread, with a software layer
			// like the SVG icons.
			imageView.setImageBitmap(bitmap);
			imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			dismissProgressDialog(contextGlobal);
			Log.d("WeatherRiseLibrary","control time millis="+(System.currentTimeMillis()-controlTimeMillis));
		}
	}
	/**
	 * Scales only on large or xlarge screens; phones get the value unchanged. For example, at
	 * density 2.0 on a tablet, 22 becomes 44.
	 */
	public static int getScaledValueForTablet(Context context,int value){
		float density= (context.getResources().getDisplayMetrics().density);
		if (isTablet(context)){
			if (density != 1) {
				value =  (int) (value*density+0.5f);
			}
		}
		return value;
	}
	/**
	 * Rounds value times density to the nearest integer: at density 1.5, 100 becomes 150 and 35
	 * becomes 53. Density 1 returns the value unchanged.
	 */
	public static int getScaledValueNormal(Context context,int value){
		float density= (context.getResources().getDisplayMetrics().density);
		if (density != 1) {
			value =  (int) (value* density+ 0.5f);
		}
		return value;
	}
}
