/*
 * Lets the user choose a notification style for the weather widget named in the launching intent.
 * onCreate reads the widget id and flags, loads the stored selection and then calls
 * setArraylistNotificationBitmapsToGlobal. That either renders every style preview on a background
 * task or reuses the previews already held in the static table. The previews, the selected id and
 * the location name they were rendered for are all static, so they outlive a single activity
 * instance and are shared with ListViewNotificationAdapter. A selection made from a list row or
 * from an adapter box goes through changeNotification, which persists it and may rebuild the live
 * notification, and then through refreshNotificationListView. onResume fills the header with
 * today's date, the location name, the temperature and the condition text.
 */
package com.ixvadex.notificationlibrary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvadex.mobilerisecommonlibrary.Log;
import com.ixvadex.weather.imp.library.R;
import com.ixvadex.weatherapi.GeoPoint;
import com.ixvadex.weatherapi.WeatherInfo;
import com.ixvadex.weatherlibrary.weatherapi.HelperWeatherLibrary;
import com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.HelperWWO;
import com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.WeatherIconObject;
import com.ixvadex.widgetdesign.pojo.SensorData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;

public class SelectNotificationActivity extends Activity
{
	/**
	 * Mirrors the persisted selection. The adapter compares each row's id with it to choose that
	 * row's background.
	 */
	public  static int selectedNotificationId=0;
	/**
	 * Maps list position to preview entry. getAllNotificationBitmaps clears it and refills it in
	 * place with keys 0..n-1.
	 */
	public static Hashtable<Integer,NotificationsPojo> hashtableNotificationsPojo=new Hashtable<>();
    /**
     * Static so that dismissProgressDialog, which takes no arguments, can reach the dialog opened
     * by showProgressDialog.
     */
    static ProgressDialog progressDialog;
    /**
     * Caches the asset count. Zero means it has not been computed yet, or that no assets were
     * found.
     */
    private static int totalNotificationNumber=0;
    
    public int appWidgetId;
    public boolean isUseMetricEnabled;
    public boolean isNotificationEnabled;
    
    public ListView listViewNotificationsList;
    /**
     * The location name the current previews were rendered for. It stays null until the first
     * background rebuild finishes.
     */
    static String locationNameStatic;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.select_notification_activity);
        
        super.onCreate(savedInstanceState);
        processIntent(getIntent());
		
		listViewNotificationsList=(ListView)findViewById(R.id.listViewNotificationsList);
		listViewNotificationsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View container, int position,
				long id) {
	    	Log.d(ConstantsNotificationLibrary.LOG_TAG, "SelectNotificationActivity onItemClick position="+position);
	    	
	        // If the table is empty, this runs the same rebuild-or-refresh decision used in
	        // onCreate.
	        if(hashtableNotificationsPojo==null || hashtableNotificationsPojo.size()<1)
	        {
	        	setArraylistNotificationBitmapsToGlobal(getApplicationContext(), appWidgetId, isUseMetricEnabled);
	        }
	    	
	    	// The clicked position is used directly as the table key.
	    	NotificationsPojo notificationsPojo = hashtableNotificationsPojo.get(position);
	    	
	    	final int notificationId = notificationsPojo.getNotificationId();
	    	
	    	Log.d(ConstantsNotificationLibrary.LOG_TAG, "SelectNotificationActivity onItemClick notificationId="+notificationId);
			changeNotification(getApplicationContext(), notificationId, appWidgetId, isNotificationEnabled, isUseMetricEnabled);
			refreshNotificationListView(SelectNotificationActivity.this, appWidgetId, isUseMetricEnabled, isNotificationEnabled);
		}
	});
		
	listViewNotificationsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
    	Log.d(ConstantsNotificationLibrary.LOG_TAG, "SelectNotificationActivity onItemLongClick position="+position);

		// Returning false leaves the long press unconsumed; it is only logged.
		return false;
	}
	});	
		
		
		// Loaded before the list is built, so the first adapter already highlights the stored
		// choice.
		selectedNotificationId=ConstantsNotificationLibrary.getSelectedNotificationId(getApplicationContext());
		
		setArraylistNotificationBitmapsToGlobal(getApplicationContext(), appWidgetId, isUseMetricEnabled);
	}
    
    public void setArraylistNotificationBitmapsToGlobal(final Context context, final int appWidgetId, final boolean isUseMetricEnabled)
    {
    	Log.d(ConstantsNotificationLibrary.LOG_TAG, "SelectNotificationActivity setArraylistNotificationBitmapsToGlobal");
        // A rebuild also happens whenever the table size differs from the asset count. For
        // example, with 10 assets of which 2 render as null, the table holds 8 entries, so every
        // call re-renders. On the first launch the static name is null, so any non-null current
        // name counts as a change.
        if(isLocationChanged(getApplicationContext()) || hashtableNotificationsPojo.size() != getTotalNotificationNumber(context))
        {
    		new AllNotificationBitmapsAsyncTask().execute("");
        }else
        {
    		refreshNotificationListView(this, appWidgetId, isUseMetricEnabled, isNotificationEnabled);
        }
    }
    
    /**
     * Returns true only when the geo point, its weather info and its location name are all present
     * and that name differs from the static one. If any of them is missing, the result is false.
     */
    private boolean isLocationChanged(Context context)
    {
    	boolean isLocationChanged=false;
    	String currentLocationName;
		HelperWeatherLibrary helperWeatherLibrary = new HelperWeatherLibrary();
		GeoPoint selectedGeoPoint=helperWeatherLibrary.readGeoPointFromSharedPreferences(context, appWidgetId);
		if(selectedGeoPoint!=null)
		{
			WeatherInfo weatherInfo=helperWeatherLibrary.readWeatherInfoFromSharedPreferences(context, selectedGeoPoint);
			if(weatherInfo!=null)
			{
				currentLocationName=weatherInfo.getLocationName();
				if(currentLocationName!=null)
				{
					if(!currentLocationName.equals(getStaticLocationName()))
					{
				    	Log.d(ConstantsNotificationLibrary.LOG_TAG, "SelectNotificationActivity isLocationChanged currentLocationName="+currentLocationName+" getStaticLocationName="+getStaticLocationName());

						isLocationChanged=true;
					}
				}
			}
		}
		return isLocationChanged;
    }
    
	/**
	 * Renders each asset index with a fixed sample SensorData. Null bitmaps are skipped, so keys
	 * stay dense while each entry keeps its asset index as its id. For example, if index 1 fails,
	 * key 0 holds id 0 and key 1 holds id 2. This runs on the AsyncTask's background thread.
	 */
	private static Hashtable<Integer,NotificationsPojo> getAllNotificationBitmaps(
			Context context, int appWidgetId, boolean isUseMetricEnabled)
	{
		Log.d(ConstantsNotificationLibrary.LOG_TAG, "SelectNotificationActivity getAllNotificationBitmaps");

		Bitmap bitmap;
		int totalImageNumber = getTotalNotificationNumber(context);
		int counter = 0;
		int counterNotification = 0;
		SensorData sensorData = new SensorData(25, 33, 1000);
		hashtableNotificationsPojo.clear();
		while (counter < totalImageNumber)
		{
			bitmap = HelperNotificationLibrary.getNotificationBitmapById(context, isUseMetricEnabled, appWidgetId, counter, sensorData);
			if (bitmap != null)
			{
				NotificationsPojo notificationsPojo = new NotificationsPojo(
						counter, bitmap);
				hashtableNotificationsPojo.put(counterNotification,
						notificationsPojo);
				counterNotification++;
			}
			counter++;
		}

		return hashtableNotificationsPojo;
	}
	 
    /**
     * Called after a rebuild so that later isLocationChanged checks compare against the location
     * the previews show. If the geo point or weather info is missing, the previous value is kept.
     */
    public static void setStaticLocationName(Context context, int appWidgetId)
    {
		HelperWeatherLibrary helperWeatherLibrary = new HelperWeatherLibrary();
		GeoPoint selectedGeoPoint=helperWeatherLibrary.readGeoPointFromSharedPreferences(context, appWidgetId);
		if(selectedGeoPoint!=null)
		{
			WeatherInfo weatherInfo=helperWeatherLibrary.readWeatherInfoFromSharedPreferences(context, selectedGeoPoint);
			if(weatherInfo!=null)
			{
				locationNameStatic=weatherInfo.getLocationName();
			}
		}
    }

    private static String getStaticLocationName()
    {
		return locationNameStatic;
    }

    /**
     * Posts to the UI thread, so it can be called from any thread. The dialog is indeterminate.
     */
    public static void showProgressDialog(final Activity activity) 
    {
        if (activity != null) 
        {
            activity.runOnUiThread(new Runnable() 
            {
                @Override
                public void run()
                {
                    progressDialog = ProgressDialog.show(activity, "",
                            activity.getString(R.string.loading), true);
                }
            });

        }
    }	
    
    /**
     * Any exception thrown by dismiss is caught and ignored.
     */
    public static void dismissProgressDialog() 
    {
        try
        {
            if (progressDialog != null)
            {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
	
	/**
	 * Updates both the static copy and the persisted value. The live notification is rebuilt, with
	 * its own sample SensorData, only when notifications are enabled.
	 */
	public static void changeNotification(Context context
			, int notificationId
			, int appWidgetId, boolean isNotificationEnabled
			, boolean isUseMetricEnabled)
	{
		selectedNotificationId = notificationId;
		ConstantsNotificationLibrary.setSelectedNotificationId(context, notificationId);
		SensorData sensorData=new SensorData(10, 45, 2000);
		if(isNotificationEnabled)
		{
			HelperNotificationLibrary.createNotification(context, appWidgetId, isUseMetricEnabled, context.getString(R.string.notification_click_launch_activity), sensorData);
		}
	}
	
	/**
	 * Extras are read only when a bundle exists. Otherwise appWidgetId stays 0 and both flags stay
	 * false.
	 */
	private void processIntent(Intent intent){
		if(intent!=null){
			Bundle bundle=intent.getExtras();
			if(bundle!=null)
			{
				appWidgetId=intent.getIntExtra("selected_weather_appwidgetid", 0);
				isUseMetricEnabled=intent.getBooleanExtra("is_use_metric_enabled", false);
				isNotificationEnabled=intent.getBooleanExtra("is_notification_enabled", false);
			}
		}
	}
	 
	/**
	 * Installs a brand-new adapter instead of notifying the old one. The given activity's layout
	 * must contain listViewNotificationsList.
	 */
	public static void refreshNotificationListView(Activity activity, int appWidgetId, boolean isUseMetricEnabled, boolean isNotificationEnabled)
	{
		ListViewNotificationAdapter listViewNotificationAdapter=new ListViewNotificationAdapter(activity, R.layout.list_view_notification_element, appWidgetId, isUseMetricEnabled, isNotificationEnabled);
		ListView listViewNotificationsList=(ListView)activity.findViewById(R.id.listViewNotificationsList);
		listViewNotificationsList.setAdapter(listViewNotificationAdapter);
	}
	
	/**
	 * The count of files in the widget41 asset folder, cached after the first non-zero result. If
	 * the listing is null or empty, the count stays 0 and the folder is listed again on the next
	 * call.
	 */
	public static int getTotalNotificationNumber(Context context)
	{
		if(totalNotificationNumber!=0)
		{
			return totalNotificationNumber;
		}else
		{
			String[] assetFileWidget41= HelperNotificationLibrary.getAssetFilesList(context, "widget41");
			if(assetFileWidget41!=null)
			{
				totalNotificationNumber=assetFileWidget41.length;
			}else
			{
				totalNotificationNumber=0;
			}
			return totalNotificationNumber;
		}
	}
	
    @Override
	protected void onResume() {
        // Recomputed on each resume, so the date stays current when the activity returns to the
        // foreground.
        String dateText=getDateText();

		TextView textViewSelectNotificationDate=(TextView)findViewById(R.id.textViewSelectNotificationDate);
		textViewSelectNotificationDate.setText(dateText+"\n");
		setCurrentLocationName();
		super.onResume();
	}
    
    private void setCurrentLocationName()
    {
		HelperWeatherLibrary helperWeatherLibrary = new HelperWeatherLibrary();
		GeoPoint currentLocationGeoPoint=helperWeatherLibrary.readGeoPointFromSharedPreferences(getApplicationContext(), appWidgetId);
		if(currentLocationGeoPoint!=null)
		{
			WeatherInfo weatherInfo=helperWeatherLibrary.readWeatherInfoFromSharedPreferences(getApplicationContext(), currentLocationGeoPoint);
			if(weatherInfo!=null)
			{
				//set location name
				TextView textViewSelectNotificationLocationName=(TextView)findViewById(R.id.textViewSelectNotificationLocationName);
				// The name shown comes from the geo point, while isLocationChanged compares the
				// name held in the weather info.
				textViewSelectNotificationLocationName.setText(currentLocationGeoPoint.getLocationName());

				//set current temperature
				TextView textViewSelectNotificationCurrentTemperatureAndCondition=(TextView)findViewById(R.id.textViewSelectNotificationCurrentTemperatureAndCondition);
				String textTemperatureSymbol;
				// The unit follows the metric flag from the launching intent.
				if(isUseMetricEnabled)
				{
					textTemperatureSymbol=weatherInfo.getCurrent().getTempatureCelcius()+" \u00b0C\n";
				}
				else
				{
					textTemperatureSymbol=weatherInfo.getCurrent().getTempatureFahrenheit()+" \u00b0F\n";
				}
				
				String conditionCode=weatherInfo.getCurrent().getCondition();
				
				// fall back to the first forecast day when the current condition is missing
				if(conditionCode==null)
					conditionCode=weatherInfo.getDays()[0].getCondition();

				// Turns the condition code into the display text shown after the temperature.
				WeatherIconObject weatherIconObject = HelperWWO.getWeatherIconObject(getApplicationContext(), conditionCode);
				String conditionCodename=weatherIconObject.getWeatherConditionText();

				textViewSelectNotificationCurrentTemperatureAndCondition.setText(textTemperatureSymbol+conditionCodename);
			}
		}
    }
	
	public static String getDateText()
	{
		// Formats as abbreviated weekday, two-digit day, abbreviated month and four-digit year,
		// using the default locale.
		SimpleDateFormat dateFormat=new SimpleDateFormat("E, dd MMM, yyyy");
		
		Calendar calendar=Calendar.getInstance();
		
		return dateFormat.format(calendar.getTime());
	}	

    /**
     * Pairs an asset index, which is used as the notification id, with its rendered preview
     * bitmap.
     */
    public static class NotificationsPojo
    {
    	int notificationId;
    	Bitmap notificationBitmap;
    	public NotificationsPojo(int notificationId, Bitmap notificationBitmap)
    	{
    		this.notificationId=notificationId;
    		this.notificationBitmap=notificationBitmap;
    	}
		public int getNotificationId() {
			return notificationId;
		}
		public void setNotificationId(int notificationId) {
			this.notificationId = notificationId;
		}
		public Bitmap getNotificationBitmap() {
			return notificationBitmap;
		}
		public void setNotificationBitmap(Bitmap notificationBitmap) {
			this.notificationBitmap = notificationBitmap;
		}
    }
	
    /**
     * Shows the progress dialog, fills the static table off the UI thread, then on the UI thread
     * records the location, refreshes the list and dismisses the dialog.
     */
    private class AllNotificationBitmapsAsyncTask extends AsyncTask<String, Void, Hashtable<Integer,NotificationsPojo>> {
        @Override
        protected void onPreExecute() 
        {	                    
        	showProgressDialog(SelectNotificationActivity.this);
        }
        
        @Override
        protected Hashtable<Integer,NotificationsPojo> doInBackground(String... params) {
        	hashtableNotificationsPojo=getAllNotificationBitmaps
            (getApplicationContext(), appWidgetId, isUseMetricEnabled);
        	return hashtableNotificationsPojo;
        }
        
        @Override
        protected void onPostExecute(Hashtable<Integer,NotificationsPojo> returnValue)
        {
            // The location is recorded only after the previews are rebuilt, so a name change
            // during the rebuild is caught by the next isLocationChanged check.
            setStaticLocationName(getApplicationContext(), appWidgetId);
        	// returnValue is the same static table that doInBackground filled, so this assignment
        	// does not change which object the adapter reads.
        	hashtableNotificationsPojo=returnValue;
        	refreshNotificationListView(SelectNotificationActivity.this, appWidgetId, isUseMetricEnabled, isNotificationEnabled);
            dismissProgressDialog();
        }
        
        @Override
        protected void onProgressUpdate(Void... values) {
        }
            
    }

}
