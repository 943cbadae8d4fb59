/*
 * Shows and saves the settings of one weather location, picked by an id: positive ids belong to
 * home-screen widgets, and zero or negative ids to pages of the main activity, where -1 is the
 * first page and -n the last of n pages. On each resume it reads the id from the launching intent
 * and loads that location's GeoPoint from shared preferences. It then binds rows for units,
 * 24-hour clock, notification, deletion, refresh interval, further settings and the pro upgrade,
 * and checkbox changes write the GeoPoint back under the same id. One global "selected_weather_id"
 * preference names the city shown in the notification, with 0 meaning none. The activity finishes
 * on pause, so each visit binds everything afresh.
 */
package com.ixvadex.weather.imp.library;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.ixvadex.mobilerisecommonlibrary.CommonLibrary;
import com.ixvadex.mobilerisecommonlibrary.Log;
import com.ixvadex.notificationlibrary.HelperNotificationLibrary;
import com.ixvadex.notificationlibrary.SelectNotificationActivity;
import com.ixvadex.weatherapi.GeoPoint;
import com.ixvadex.weatherlibrary.weatherapi.HelperWeatherLibrary;

public class SettingsActivity extends ActivityAbstractAds {

	// SharedPreferences
	protected SharedPreferences sharedPreferences;
	/**
	 * Editor on the "Weather" preferences file, the same file that holds "selected_weather_id".
	 */
	protected SharedPreferences.Editor editor;	
	// End of SharedPreferences
	
	private int appWidgetId = 0;
	LinearLayout linearLayoutSetLocationContainer;
	
	CheckBox checkBoxUseMetric;
	CheckBox checkBoxUse24Hour;
	
	/**
	 * Shared helper used to load the GeoPoint in onResume and to check the network in
	 * onCreateDialog.
	 */
	HelperWeatherLibrary helperWeatherLibrary = new HelperWeatherLibrary();
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);	

		sharedPreferences = getSharedPreferences("Weather",
                Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
		
		// Must run before setContentView; Android rejects window features requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.settings_activity);
		
	}
		
	@Override
	protected void onResume() {

		MainFragmentActivity.isButtonAddLocked = false;
		
		// Must come first: every later step reads getAppWidgetId, which this sets from the intent.
		processIntent(getIntent());

		manageAdView();

		GeoPoint myGeoPoint = helperWeatherLibrary.readGeoPointFromSharedPreferences(getApplicationContext(), getAppWidgetId());
		
		manageSettingsLocationName(myGeoPoint);

		// Assigns the checkBoxUseMetric field. The 24-hour step assigns checkBoxUse24Hour, and
		// onCheckBoxChanged and the notification listeners read both fields, so both steps must
		// run before any user click.
		manageUseMetricCheckBox(myGeoPoint);
		
		manageSelectNotification(myGeoPoint);
		
		manageDeleteCity(myGeoPoint);
		
		manageUse24Hour(myGeoPoint);

		setRefreshTimeSettings();
		
		manageOtherButton();
		
		manageBuyPro();
		
		super.onResume();
	}


	


	private void manageBuyPro() {
		LinearLayout linearLayoutBuyProContainer = (LinearLayout) findViewById(R.id.linearLayoutBuyProContainer);
		
		// Non-pro users get a row that opens the store listing; for pro users the row is hidden.
		if (!Constants.isPro(getApplicationContext())){
			
			linearLayoutBuyProContainer.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String newVersion = "com.ixvadex.weatherriseclock";
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + newVersion)));					
				}
			});
		}else{
			linearLayoutBuyProContainer.setVisibility(View.GONE);
		}
		
	}

	private void manageOtherButton() {
		LinearLayout linearLayoutOtherContainer = (LinearLayout) findViewById(R.id.linearLayoutOtherContainer);
		
			linearLayoutOtherContainer.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intentSettingsOther = new Intent(SettingsActivity.this, SettingsOtherActivity.class);
                	
                    startActivity(intentSettingsOther);
				}
			});
	}

	private void manageUse24Hour(final GeoPoint myGeoPoint) {
		
		
		LinearLayout linearLayoutUse24HourContainer = (LinearLayout) findViewById(R.id.linearLayoutUse24HourContainer);

		// The 24 hour option is shown only for 2x4 widgets
		if (getAppWidgetId() > 0 && HelperWeatherRiseLibrary.getAppWidgetType(getApplicationContext(), getAppWidgetId())==Constants.Source_Widget_2x4) {
			linearLayoutUse24HourContainer.setVisibility(View.VISIBLE);
		}else{
			linearLayoutUse24HourContainer.setVisibility(View.GONE);
		}
		
		checkBoxUse24Hour = (CheckBox) findViewById(R.id.checkBoxUse24Hour);
		// Set before the listener is attached, so loading the saved value does not trigger a
		// write.
		checkBoxUse24Hour.setChecked(myGeoPoint.isIs24HrEnabled());
		
		// Tapping the row only flips the checkbox, which fires the listener below, so a tap on the
		// row and a tap on the box save the same way.
		linearLayoutUse24HourContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				checkBoxUse24Hour.setChecked(!checkBoxUse24Hour.isChecked());
			}
		});
		
		checkBoxUse24Hour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				myGeoPoint.setIs24HrEnabled(isChecked);
				
				onCheckBoxChanged(getApplicationContext(), getAppWidgetId(), myGeoPoint);
			}
		});
	}
	
	private void manageDeleteCity(final GeoPoint myGeoPoint) {
		final LinearLayout linearLayoutDeleteCityContainer = (LinearLayout) findViewById(R.id.linearLayoutDeleteCityContainer);

		setConfirmAndDenyButtons(myGeoPoint);		

		// Widget ids cannot delete a city; a disabled row ignores clicks, so the confirmation
		// never opens for them.
		if (getAppWidgetId() > 0) {
			
			linearLayoutDeleteCityContainer.setEnabled(false);
		}else{
			linearLayoutDeleteCityContainer.setEnabled(true);
		}
		
		linearLayoutDeleteCityContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only reveals the confirm/deny row; deletion waits for the confirm listener set
				// above.
				findViewById(R.id.linearLayoutDeleteConfirmContainer).setVisibility(View.VISIBLE);
			}
		});
	}

	private void setConfirmAndDenyButtons(final GeoPoint myGeoPoint) {
		LinearLayout linearLayoutDeleteCityConfirm = (LinearLayout) findViewById(R.id.linearLayoutDeleteCityConfirm);
		linearLayoutDeleteCityConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				removeThisCity();
				
				// The name comes from the GeoPoint loaded at resume, so it is still available
				// after the stored entry is shifted or cleared.
				Toast.makeText(SettingsActivity.this, getString(R.string.toast_city_deleted)+" ("+myGeoPoint.getLocationName()+")", Toast.LENGTH_LONG).show();
			}
			
		});
		
		LinearLayout linearLayoutDeleteCityDeny = (LinearLayout) findViewById(R.id.linearLayoutDeleteCityDeny);
		linearLayoutDeleteCityDeny.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				findViewById(R.id.linearLayoutDeleteConfirmContainer).setVisibility(View.GONE);
			}
		});
		
	}

	/**
	 * Deletes the current main-activity page by copying each later page's GeoPoint one slot back,
	 * clearing the last slot and lowering the page count. It then adjusts the notification
	 * selection and relaunches the main activity.
	 */
	private void removeThisCity() {

		int countFragment = HelperWeatherRiseLibrary
		.getFragmentCount(getApplicationContext());
		
		// Maps id to page index: id -1 gives page 0, and id -3 gives page 2.
		int currentPage = -(getAppWidgetId() + 1);

		
		Log.d(
				"WeatherRiseLibrary",
				"SettingsActivity removeThisCity getAppWidgetId()="
						+ getAppWidgetId() + " currentPage=" + getAppWidgetId()
						+ " countFragment" + countFragment);
		
		
		HelperWeatherLibrary helperWeatherLibrary = new HelperWeatherLibrary();
		
		// Shift the following cities one page back
		for (int i = currentPage; i < (countFragment - 1); i++) {
			// Reads the next page's id, -(currentPage+2), and writes it into the current id. With
			// 3 pages and id -1 deleted: -2 goes to -1, then -3 goes to -2, and the loop stops at
			// page 2.
			GeoPoint geoPointReplace = helperWeatherLibrary
			.readGeoPointFromSharedPreferences(
					getApplicationContext(), (-(currentPage + 1) - 1));
			helperWeatherLibrary.writeGeoPointIntoSharedPreferences(
					getApplicationContext(), geoPointReplace,
					-(currentPage + 1));
			currentPage++;
		}

		// After the shift, the entry under the last id, -countFragment, is a duplicate and is
		// cleared.
		helperWeatherLibrary.writeGeoPointIntoSharedPreferences(
				getApplicationContext(), null,
				-(countFragment ));

		countFragment--;

		// Update count
		HelperWeatherRiseLibrary.setFragmentCount(getApplicationContext(),
				countFragment);
		
		
		// Captured before the selection is changed below.
		boolean isNotificationEnabledForThisWeather = isNotificationEnabledForThisWeather(getApplicationContext(), getAppWidgetId());
		// A notification city after the deleted one has moved one page back with it.
		int selectedWeatherIdForNotification = getSelectedWeatherIdForNotification(getApplicationContext());
		// Example: deleting id -1 while id -3 is selected changes the selection to -2, the id
		// under which that city now sits.
		if (selectedWeatherIdForNotification < getAppWidgetId())
			setSelectedWeatherIdForNotification(getApplicationContext(), selectedWeatherIdForNotification + 1);
		if (isNotificationEnabledForThisWeather && countFragment>=1){

			// The deleted city had the notification, so it moves to the first page, id -1. The
			// notification is rebuilt with that page's unit setting. commit is synchronous, so the
			// read on the next line sees -1.
			setSelectedWeatherIdForNotification(getApplicationContext(), -1);
			
			HelperNotificationLibrary.createNotification(getApplicationContext(),
					getSelectedWeatherIdForNotification(getApplicationContext()),
					helperWeatherLibrary.readGeoPointFromSharedPreferences(getApplicationContext(), -1).isUseMetricEnabled(),
					getString(R.string.notification_click_launch_activity), null);
		}		

		// With no pages left, the selection becomes 0 (none), every notification is cancelled, and
		// the repeating one-minute alarm is stopped.
		if (countFragment == 0) {

			setSelectedWeatherIdForNotification(getApplicationContext(), 0);

			NotificationManager notificationManager =  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			
			notificationManager.cancelAll();


			OneMinuteBroadcastReceiver oneMinuteBroadcastReceiver = new OneMinuteBroadcastReceiver();
			oneMinuteBroadcastReceiver.cancelOneMinuteRecursiveAlarm(getApplicationContext(), false);
		}
		
		// Restarts the main activity with a refresh flag so it rebuilds its pages from the updated
		// preferences.
		Intent intent = new Intent(this, MainFragmentActivity.class);
		intent.putExtra("isActivityRefreshNeeded", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		startActivity(intent);
		finish();
	}

	/**
	 * Binds the notification checkbox, the notification picker row, and the delete-city labels,
	 * and disables the notification controls for widget ids.
	 */
	private void manageSelectNotification(final GeoPoint myGeoPoint) {

		final LinearLayout linearLayoutSelectNotificationContainer = (LinearLayout) findViewById(R.id.linearLayoutSelectNotificationContainer);

		LinearLayout linearLayoutNotificationContainer = (LinearLayout) findViewById(R.id.linearLayoutNotificationContainer);

		final CheckBox checkBoxNotification = (CheckBox) findViewById(R.id.checkBoxNotification);
		// Checked only when this id equals the global selection, so at most one city shows as
		// checked.
		checkBoxNotification.setChecked(isNotificationEnabledForThisWeather(
				getApplicationContext(), appWidgetId));

		final TextView textViewNotificationSummary = (TextView) findViewById(R.id.textViewNotificationSummary);

		textViewNotificationSummary.setText(getString(R.string.notification) + " ("
				+ myGeoPoint.getLocationName() + ")");

		linearLayoutNotificationContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				checkBoxNotification.setChecked(!checkBoxNotification
						.isChecked());
			}
		});


		checkBoxNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (isChecked) {

					linearLayoutSelectNotificationContainer
					.setVisibility(View.VISIBLE);

					// The selection is a single value, so checking here also moves the
					// notification away from any other city.
					setSelectedWeatherIdForNotification(
							getApplicationContext(), appWidgetId);
					HelperNotificationLibrary.createNotification(getApplicationContext(),
							getSelectedWeatherIdForNotification(getApplicationContext()), checkBoxUseMetric.isChecked(),
							getString(R.string.notification_click_launch_activity), null);

					OneMinuteBroadcastReceiver oneMinuteBroadcastReceiver = new OneMinuteBroadcastReceiver();
					// Schedules the next alarm so the new notification keeps being updated.
					oneMinuteBroadcastReceiver.setNextAlarm(getApplicationContext());

				} else {

					linearLayoutSelectNotificationContainer
							.setVisibility(View.GONE);

					// 0 marks "no city selected"; see isNotificationEnabled.
					setSelectedWeatherIdForNotification(
							getApplicationContext(), 0);
					NotificationManager notificationManager =  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
					notificationManager.cancelAll();
					
				}

			}
		});
	
		
		TextView textViewDeleteCity = (TextView) findViewById(R.id.textViewDeleteCity);

		textViewDeleteCity.setText(" ("+ myGeoPoint.getLocationName() + ")");
		
		TextView textViewDeleteCitySummary = (TextView) findViewById(R.id.textViewDeleteCitySummary);
		
		// For widgets the delete summary is replaced, and the notification row and checkbox are
		// disabled with a widget-specific summary.
		if (getAppWidgetId()>0){
			textViewDeleteCitySummary.setText(getString(R.string.delete_city_summary_for_widget));
			linearLayoutNotificationContainer.setEnabled(false);			
			
			textViewNotificationSummary.setText(getString(R.string.settings_refresh_time_summary_second_part_for_widget));
			checkBoxNotification.setEnabled(false);			
			
		}else{
			textViewDeleteCitySummary.setText(getString(R.string.delete_city_summary_for_main));
			linearLayoutNotificationContainer.setEnabled(true);
			checkBoxNotification.setEnabled(true);
		}
		
		
		// The picker row is hidden when this city has no notification; otherwise it keeps its
		// layout visibility.
		if (!checkBoxNotification.isChecked()) {

			linearLayoutSelectNotificationContainer.setVisibility(View.GONE);
		}

		linearLayoutSelectNotificationContainer
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(),
								SelectNotificationActivity.class);
						// Passes the id, the current units and the global enabled state to the
						// picker screen.
						intent.putExtra("selected_weather_appwidgetid", appWidgetId);
						intent.putExtra("is_use_metric_enabled", checkBoxUseMetric.isChecked());
						intent.putExtra("is_notification_enabled", isNotificationEnabled(getApplicationContext()));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);

					}

				});
	}
	
	/**
	 * Loads the metric flag, lets the row toggle it, and saves changes through onCheckBoxChanged.
	 */
	private void manageUseMetricCheckBox(final GeoPoint myGeoPoint) {

		checkBoxUseMetric = (CheckBox) findViewById(R.id.checkBoxUseMetric);
		checkBoxUseMetric.setChecked(myGeoPoint.isUseMetricEnabled());

		LinearLayout linearLayoutUseMetricContainer = (LinearLayout) findViewById(R.id.linearLayoutUseMetricContainer);
		
		linearLayoutUseMetricContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				checkBoxUseMetric.setChecked(!checkBoxUseMetric.isChecked());
			}
		});

		checkBoxUseMetric.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				myGeoPoint.setUseMetricEnabled(isChecked);
				
				onCheckBoxChanged(getApplicationContext(), getAppWidgetId(), myGeoPoint);
				
				boolean isNotificationEnabled = isNotificationEnabled(getApplicationContext());
				// If this city owns the notification, the notification is rebuilt so its units
				// follow the new setting.
				boolean isNotificationEnabledForThisWeather = (getAppWidgetId() == getSelectedWeatherIdForNotification(getApplicationContext()));
				
				if (isNotificationEnabled && isNotificationEnabledForThisWeather){

					HelperNotificationLibrary.createNotification(getApplicationContext(),
							getSelectedWeatherIdForNotification(getApplicationContext()), myGeoPoint.isUseMetricEnabled(),
							getString(R.string.notification_click_launch_activity), null);
				}		
				
				
			}

		});
	}

	private void manageSettingsLocationName(final GeoPoint myGeoPoint) {
		
		TextView textViewSettingsLocation = (TextView) findViewById(R.id.textViewSettingsLocation);
		textViewSettingsLocation.setText(myGeoPoint.getLocationName()+" "+getString(R.string.settings));
		// 25 is scaled by a helper in MainFragment so the title grows on tablets.
		textViewSettingsLocation.setTextSize(MainFragment.getScaledValueForTablet(getApplicationContext(),25));
		textViewSettingsLocation.setTextColor(0xff12c3f4);
		
	}
	
	private void manageAdView() {
		
		LinearLayout linearLayoutBannerContainer = (LinearLayout) findViewById(R.id.linearLayoutBannerContainer);
		
		if (!Constants.isPro(getApplicationContext())){
			
			linearLayoutBannerContainer.setVisibility(View.VISIBLE);
			
	        AdView adBanner = (AdView) findViewById(R.id.adsBanner);			
			
			manageAds(SettingsActivity.this, adBanner, linearLayoutBannerContainer);
			
		}else{
			linearLayoutBannerContainer.setVisibility(View.GONE);
		}
	}
	/**
	 * Shows the banner container again and hands the ad view to the parent class for loading.
	 */
	public void manageAds(Context context, AdView adView, LinearLayout linearLayoutContainer) {
		
			linearLayoutContainer.setVisibility(View.VISIBLE);
			
			initComponentsAdsRelated_PLAYSERVICES(adView);	  
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// Finishing on pause means the next visit runs onCreate and onResume again, with a fresh
		// intent and bindings.
		finish();
	}
	
	/**
	 * Only a stored 0 counts as disabled. A missing key reads as -1, which counts as enabled.
	 */
	public static boolean isNotificationEnabled(Context context) {

		boolean isNotificationEnabled = false;

		if (getSelectedWeatherIdForNotification(context) != 0) {

			isNotificationEnabled = true;
		}

		return isNotificationEnabled;
	}
	
	private static boolean isNotificationEnabledForThisWeather(
			Context context, int appWidgetId) {

		boolean isNotificationEnabledForThisWeather = false;

		if (appWidgetId == getSelectedWeatherIdForNotification(context)) {

			isNotificationEnabledForThisWeather = true;
		}

		return isNotificationEnabledForThisWeather;
	}
	
	public static int getSelectedWeatherIdForNotification(Context context) {

		SharedPreferences sharedPrefs = context.getSharedPreferences("Weather", Context.MODE_PRIVATE);
		// Returns -1 when the key has never been written.
		return sharedPrefs.getInt("selected_weather_id", -1);
	}
	
	public static void setSelectedWeatherIdForNotification(Context context,
			int appWidgetId) {
		SharedPreferences sharedPrefs = context.getSharedPreferences("Weather", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putInt("selected_weather_id", appWidgetId);
		// commit writes synchronously, so a read right after this call returns the new value.
		editor.commit();

	}
	
	/**
	 * Reads the global refresh interval in hours, repairs values above 4, checks the matching
	 * radio button, and saves a new value whenever the choice changes.
	 */
	private void setRefreshTimeSettings() {

		SharedPreferences settings = getSharedPreferences(com.ixvadex.weatherlibrary.weatherapi.Constants.getSharedPrefsName(),
                0);
		final SharedPreferences.Editor editor = settings.edit();
		
		float selectedRefreshTime;

        try{
        	// getFloat throws if the key holds a value of another type; the catch then reads it as
        	// an int.
        	selectedRefreshTime = settings.getFloat("key_preference_refresh_time", 1.0f);
            
        }catch (Exception e) {

        	// Older versions may have stored the value as an int
        	selectedRefreshTime = settings.getInt("key_preference_refresh_time", 1);
        
        	e.printStackTrace();
        }
        
        // Values above 4 hours are reset to 1 hour and saved, so the stored value stays within the
        // offered choices.
        if (selectedRefreshTime >4){        	
			selectedRefreshTime = 1.0f;
			editor.putFloat("key_preference_refresh_time", 1.0f);
			editor.commit();
        }		
        
		final RadioGroup radioGroupRafreshTimeChoice = (RadioGroup) findViewById(R.id.radioGroupRafreshTimeChoice);
		// Checked before the listener is attached, so loading does not write the value back.
		radioGroupRafreshTimeChoice.check(getSelectedRefreshTimeResId(selectedRefreshTime));

		final TextView textViewRefreshTimeSummary = (TextView) findViewById(R.id.textViewRefreshTimeSummary);
		
		// Whole hours are shown for 1 and above; below 1 the value is converted to minutes, so 0.5
		// shows as 30.
		if (selectedRefreshTime >=1f){
			int roundValue = (int) selectedRefreshTime;
			textViewRefreshTimeSummary.setText(getString(R.string.settings_refresh_time_summary_first_part)+" "+roundValue+" "+getString(R.string.settings_refresh_time_summary_second_part_hour));
		}else{

			int roundValue = (int) (60 * selectedRefreshTime);
			textViewRefreshTimeSummary.setText(getString(R.string.settings_refresh_time_summary_first_part)+" "+roundValue+" "+getString(R.string.settings_refresh_time_summary_second_part_minute));			
		}
		
		radioGroupRafreshTimeChoice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				int radioButtonID = radioGroupRafreshTimeChoice.getCheckedRadioButtonId();
			    View radioButton = radioGroupRafreshTimeChoice.findViewById(radioButtonID);
			    // The choice is mapped by the button's position in the group, so the buttons must
			    // stay in layout order: 30 minutes, 1 hour, 2 hours, 4 hours.
			    int index = radioGroupRafreshTimeChoice.indexOfChild(radioButton);
			    if (index == 0){
			    	textViewRefreshTimeSummary.setText(getString(R.string.settings_refresh_time_summary_first_part)+" "+30+" "+getString(R.string.settings_refresh_time_summary_second_part_minute));
			    	editor.putFloat("key_preference_refresh_time", 0.5f);
					editor.commit();


					Log.d("WeatherRiseLibrary", "Refresh Time 30 minutes");
			    }else if (index == 1){
			    	textViewRefreshTimeSummary.setText(getString(R.string.settings_refresh_time_summary_first_part)+" "+1+" "+getString(R.string.settings_refresh_time_summary_second_part_hour));
			    	editor.putFloat("key_preference_refresh_time", 1);
					editor.commit();

					Log.d("WeatherRiseLibrary", "Refresh Time 1 Hour");
			    }else if (index == 2){
			    	textViewRefreshTimeSummary.setText(getString(R.string.settings_refresh_time_summary_first_part)+" "+2+" "+getString(R.string.settings_refresh_time_summary_second_part_hour));
			    	editor.putFloat("key_preference_refresh_time", 2);
					editor.commit();

					Log.d("WeatherRiseLibrary", "Refresh Time 2 hour");
			    }else {
			    	textViewRefreshTimeSummary.setText(getString(R.string.settings_refresh_time_summary_first_part)+" "+4+" "+getString(R.string.settings_refresh_time_summary_second_part_hour));
			    	editor.putFloat("key_preference_refresh_time", 4);
					editor.commit();

					Log.d("WeatherRiseLibrary", "Refresh Time 4 hour");
			    }

			}});
	}
		
	/**
	 * Exact float comparison works here because 0.5, 1 and 2 are stored exactly. Any other value,
	 * such as 3 or 0.25, selects the 4-hour button.
	 */
	private int getSelectedRefreshTimeResId(float selectedRefreshTime) {
		
		int selectedRefreshTimeResId = R.id.radioButton30Minutes;
		
		if (selectedRefreshTime==0.5f){
			selectedRefreshTimeResId = R.id.radioButton30Minutes;
		}else if (selectedRefreshTime==1.0f){
			selectedRefreshTimeResId = R.id.radioButton1Hour;
		}else if (selectedRefreshTime==2.0f){
			selectedRefreshTimeResId = R.id.radioButton2Hour;
		}else {
			selectedRefreshTimeResId = R.id.radioButton4Hour;
		}
		
		return selectedRefreshTimeResId;
	}
	
	/**
	 * Copies both checkbox states into the GeoPoint and writes it under the given id. It reads
	 * both checkbox fields even when only one changed, so both must already be assigned. A null
	 * GeoPoint writes nothing.
	 */
	public void onCheckBoxChanged(Context context, int appWidgetId, GeoPoint geoPoint){
		
		HelperWeatherLibrary helperWeatherLibrary = new HelperWeatherLibrary();
					
		if (geoPoint != null) {
			
			boolean isUseMyLocationEnabled = geoPoint.isUseMyLocationEnabled();
			boolean isUseMetricEnabled = checkBoxUseMetric.isChecked();
			boolean is24HrEnabled = checkBoxUse24Hour.isChecked();
			
			geoPoint.setUseMyLocationEnabled(isUseMyLocationEnabled);
			geoPoint.setUseMetricEnabled(isUseMetricEnabled);
			
			geoPoint.setIs24HrEnabled(is24HrEnabled);
			
			helperWeatherLibrary.writeGeoPointIntoSharedPreferences(context, geoPoint, appWidgetId);
					
		}
	}
	
	@Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog=null;
        Log.d("WeatherRiseLibrary", "Settings onCreateDialog");
        CommonLibrary commonLibrary = new CommonLibrary();
        
        // Unknown ids return a null dialog.
        switch(id) {
        
	        case Constants.DIALOG_KEY_WAIT:
	        	// Without a network only a toast is shown and no wait dialog is created.
	        	if (!helperWeatherLibrary.isNetworkAvailable(getApplicationContext())){
	        		Toast.makeText(this, getString(R.string.toast_need_internet_connection), Toast.LENGTH_SHORT).show();
	        	}else{
	        		dialog = commonLibrary.getDIALOG_KEY_WAIT(this);	
	        	}	            
	            
	            break;           
	        
            case 41:
                dialog = commonLibrary.getDIALOG_INFO(this);
                break;
            case 42:
                dialog = commonLibrary.getDIALOG_HELP(this);
                break;
         
         }
        
        return dialog;
    }	

	@Override
	protected void onNewIntent(Intent intent) {
		Log.d("WeatherRiseLibrary", "SettingsAbstract onNewIntent");
		// Updates the id from the new intent; onResume then reads getIntent() again.
		processIntent(intent);
		super.onNewIntent(intent);
	}
	
	public void processIntent(Intent intent){

		// Without a "widgetId" extra the id defaults to the last page, -fragmentCount.
		int weatherInfoWidgetId = intent.getIntExtra("widgetId",
				getLastAppWidgetId());

		Log.d("WeatherRiseLibrary",
				"SettingsAbstract onNewIntent weatherInfoWidgetId= " + weatherInfoWidgetId);

		

		setAppWidgetId(weatherInfoWidgetId);
		
	}
	
	
	/**
	 * Returns the negated page count, the id of the last main-activity page. For example, 4 pages
	 * give -4.
	 */
	public int getLastAppWidgetId() {

		int lastAppWidgetId = 0;

		if (lastAppWidgetId <= 0) {

			lastAppWidgetId = -HelperWeatherRiseLibrary.getFragmentCount(getApplicationContext());
		}

		Log.d("WeatherRiseLibrary",
				"SettingsAbstract getLastAppWidgetId lastAppWidgetId= "
						+ lastAppWidgetId);

		return lastAppWidgetId;
	}

	

	public int getAppWidgetId() {
		return appWidgetId;
	}

	public void setAppWidgetId(int appWidgetId) {
		this.appWidgetId = appWidgetId;
	}		

}
