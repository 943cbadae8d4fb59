/*
 * Exercises the settings screens as a user taps them: choosing Settings from the launcher's
 * options menu, tapping rows of SettingsActivity and SettingsOtherActivity, then checking shared
 * preferences, notifications, toasts and what the launcher shows afterwards. launch saves one city
 * per page under ids -1, -2 and so on, with a matching page count, and waits for the first page's
 * weather. openSettings then stops the launcher, and back restarts it, with the intent settings
 * started when there is one. Some tests build SettingsActivity straight from an intent carrying
 * widgetId, for page 1 or for a bound widget.
 */
package com.ixvadex.weather.imp.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvadex.weather.library.widget.WidgetWeatherTwoFour;
import com.ixvadex.weatherapi.WeatherInfo;
import com.ixvadex.weatherlibrary.weatherapi.FetchWeatherTask;
import com.ixvadex.weatherlibrary.weatherapi.HelperWeatherLibrary;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** City settings (menu Settings) and other settings, driven as the user taps them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final HelperWeatherLibrary helper = new HelperWeatherLibrary();
	private Application app;
	/**
	 * Set by launch; openSettings and back need a launch first.
	 */
	private ActivityController<MainFragmentActivity> main;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
	}

	/** Saves the cities for pages 1.., launches the launcher and waits for the first page's weather. */
	private void launch(String... cities) throws Exception {
		for (int i = 0; i < cities.length; i++) {
			// Page i+1 gets id -(i+1): ("Paris", "Tokyo") saves Paris under -1 and Tokyo under -2.
			AppTestSupport.saveCity(app, -(i + 1), cities[i], true);
		}
		// The count must equal the saved cities, or the launcher opens the location screen for the
		// page without one.
		HelperWeatherRiseLibrary.setFragmentCount(app, cities.length);
		main = AppTestSupport.launch(app);
		AppTestSupport.waitUntil(() -> temperature().length() > 0);
	}

	private String temperature() {
		return ((TextView) main.get().findViewById(R.id.textViewCurrentTemperature)).getText().toString();
	}

	/** Taps the action bar's Settings item as the framework dispatches it and opens the started screen. */
	private SettingsActivity openSettings() {
		// The PopupMenu only supplies an empty Menu; a null anchor is enough because it is never
		// shown.
		Menu menu = new PopupMenu(main.get(), null).getMenu();
		main.get().onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		// Index 1 is taken to be Settings; the class check below fails if the menu order changes.
		main.get().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(1));
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
		main.pause().stop();
		return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
	}

	private void back(SettingsActivity settings, Intent mainIntent) {
		// onPause is called directly, so what SettingsActivity does on pause happens before the
		// launcher comes back.
		settings.onPause();
		if (mainIntent != null) {
			main.newIntent(mainIntent);
		}
		main.restart().start().resume();
	}

	@Test
	public void metricOffRedrawsThePageInFahrenheit() throws Exception {
		launch("Paris");
		SettingsActivity settings = openSettings();
		// The menu opens settings for page 1 with widgetId -1.
		assertEquals(-1, settings.getIntent().getIntExtra("widgetId", 0));
		assertEquals("Paris Settings", ((TextView) settings.findViewById(R.id.textViewSettingsLocation)).getText().toString());
		// The 24-hour row is hidden for a page; the TwoFour widget test shows it for a widget.
		assertEquals(View.GONE, settings.findViewById(R.id.linearLayoutUse24HourContainer).getVisibility());

		// The city was saved with metric on, so one tap turns it off.
		settings.findViewById(R.id.linearLayoutUseMetricContainer).performClick();
		back(settings, null);

		// The expected text is the stored Fahrenheit value plus "°", e.g. 64 gives "64°".
		String fahrenheit = AppTestSupport.storedWeather(app, -1).getCurrent().getTempatureFahrenheit() + "°";
		AppTestSupport.waitUntil(() -> temperature().equals(fahrenheit));
		assertFalse(helper.readGeoPointFromSharedPreferences(app, -1).isUseMetricEnabled());
	}

	@Test
	public void refreshIntervalIsStoredAsTheHoursTheFetchReads() throws Exception {
		launch("Paris");
		SettingsActivity settings = openSettings();
		TextView summary = (TextView) settings.findViewById(R.id.textViewRefreshTimeSummary);
		assertEquals("Weather is refreshed every 1 hour(s)", summary.getText().toString());

		settings.findViewById(R.id.radioButton30Minutes).performClick();

		assertEquals("Weather is refreshed every 30 minutes", summary.getText().toString());
		// The interval is stored as hours in a float: 30 minutes is 0.5f, compared exactly.
		assertEquals(0.5f, app.getSharedPreferences("Weather", 0).getFloat("key_preference_refresh_time", 0), 0f);
		WeatherInfo weatherInfo = AppTestSupport.storedWeather(app, -1);
		// A fetch 45 minutes old is past the 30-minute interval, so it counts as expired.
		weatherInfo.setFetchTime(System.currentTimeMillis() - 45 * 60 * 1000L);
		assertTrue(FetchWeatherTask.isWeatherInfoExpired(weatherInfo, app));
	}

	/** Settings for page 1 as the menu opens them, with one saved city and no launch. */
	private SettingsActivity settingsForFirstPage() throws Exception {
		AppTestSupport.saveCity(app, -1, "Paris", true);
		HelperWeatherRiseLibrary.setFragmentCount(app, 1);
		Intent intent = new Intent(app, SettingsActivity.class).putExtra("widgetId", -1);
		return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
	}

	@Test
	public void refreshTimeStoredAsIntByOlderVersionsIsStillShown() throws Exception {
		// An int under the same key the float is written to; settings still shows it as 2 hours.
		app.getSharedPreferences("Weather", 0).edit().putInt("key_preference_refresh_time", 2).commit();
		SettingsActivity settings = settingsForFirstPage();
		assertEquals(R.id.radioButton2Hour, ((RadioGroup) settings.findViewById(R.id.radioGroupRafreshTimeChoice)).getCheckedRadioButtonId());
		assertEquals("Weather is refreshed every 2 hour(s)",
				((TextView) settings.findViewById(R.id.textViewRefreshTimeSummary)).getText().toString());
	}

	@Test
	public void deletingTheLastCityTurnsTheNotificationOff() throws Exception {
		SettingsActivity settings = settingsForFirstPage();
		settings.findViewById(R.id.linearLayoutDeleteCityContainer).performClick();
		// Delete only asks for confirmation; the second tap deletes.
		settings.findViewById(R.id.linearLayoutDeleteCityConfirm).performClick();
		// Deleting the only city leaves no page, and the notification goes off with it.
		assertEquals(0, HelperWeatherRiseLibrary.getFragmentCount(app));
		assertFalse(SettingsActivity.isNotificationEnabled(app));
		assertNull(helper.readGeoPointFromSharedPreferences(app, -1));
	}

	@Test
	public void notificationOffRemovesItAndHidesTheStyleRow() throws Exception {
		launch("Paris");
		// back on the page once its weather is stored, onResume posts the notification (on by default)
		main.pause().resume();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		SettingsActivity settings = openSettings();
		View chooseStyle = settings.findViewById(R.id.linearLayoutSelectNotificationContainer);
		// One notification is posted before the tap.
		assertEquals(1, shadowOf(manager).size());
		assertEquals(View.VISIBLE, chooseStyle.getVisibility());

		// Tapping the row turns notifications off, removes the posted one and hides the style row.
		settings.findViewById(R.id.linearLayoutNotificationContainer).performClick();

		assertEquals(0, shadowOf(manager).size());
		assertEquals(View.GONE, chooseStyle.getVisibility());
		assertFalse(SettingsActivity.isNotificationEnabled(app));
	}

	@Test
	public void deleteCityMovesTheLaterCityDownAndReopensOnePage() throws Exception {
		launch("Paris", "Tokyo");
		// The notification follows page 2 before page 1 is deleted.
		SettingsActivity.setSelectedWeatherIdForNotification(app, -2);
		SettingsActivity settings = openSettings();
		// The confirm row stays hidden until delete is tapped.
		View confirm = settings.findViewById(R.id.linearLayoutDeleteConfirmContainer);
		assertEquals(View.GONE, confirm.getVisibility());
		settings.findViewById(R.id.linearLayoutDeleteCityContainer).performClick();
		assertEquals(View.VISIBLE, confirm.getVisibility());

		settings.findViewById(R.id.linearLayoutDeleteCityConfirm).performClick();

		assertEquals("City deleted (Paris)", ShadowToast.getTextOfLatestToast());
		assertTrue(settings.isFinishing());
		// The later city moves down: Tokyo is now stored under -1 and nothing under -2.
		assertEquals("Tokyo", helper.readGeoPointFromSharedPreferences(app, -1).getLocationName());
		assertNull(helper.readGeoPointFromSharedPreferences(app, -2));
		// the notification follows Tokyo to the first page
		assertEquals(-1, SettingsActivity.getSelectedWeatherIdForNotification(app));
		// The reopen intent carries the refresh flag; it is handed to back so the launcher
		// rebuilds with one page.
		Intent reopen = shadowOf(app).getNextStartedActivity();
		assertTrue(reopen.getBooleanExtra("isActivityRefreshNeeded", false));
		back(settings, reopen);
		AppTestSupport.waitUntil(() -> "Tokyo".equals(((TextView) main.get().findViewById(R.id.textViewMainActivityLocation)).getText().toString()));
		assertEquals(1, MainFragmentActivity.mPager.getAdapter().getCount());
	}

	@Test
	public void twentyFourHourRowIsShownAndSavedForTheTwoFourWidget() throws Exception {
		// Any positive id works here; it only has to match the binding and the saved city.
		int widgetId = 7;
		// The id is bound to the TwoFour provider, which settings checks to show the 24-hour row.
		shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(widgetId, new ComponentName(app, WidgetWeatherTwoFour.class));
		AppTestSupport.saveCity(app, widgetId, "Paris", true);
		// The intent the widget popup's settings button sends.
		Intent intent = new Intent(app, SettingsActivity.class).putExtra("widgetId", widgetId);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		View row = settings.findViewById(R.id.linearLayoutUse24HourContainer);
		assertEquals(View.VISIBLE, row.getVisibility());
		// A widget has no notification, so its checkbox is disabled.
		assertFalse(settings.findViewById(R.id.checkBoxNotification).isEnabled());

		row.performClick();

		// One tap on the row stores 24-hour time in the widget's point.
		assertTrue(helper.readGeoPointFromSharedPreferences(app, widgetId).isIs24HrEnabled());
	}

	@Test
	public void buyProRowOpensTheStoreLink() throws Exception {
		launch("Paris");
		SettingsActivity settings = openSettings();
		settings.findViewById(R.id.linearLayoutBuyProContainer).performClick();
		// The store link is started as ACTION_VIEW on a market URI naming the pro package.
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.ixvadex.weatherriseclock", store.getDataString());
	}

	@Test
	public void otherSettingsRowsOpenMailAndDialogs() throws Exception {
		launch("Paris");
		// The other row starts SettingsOtherActivity, which is built from that started intent.
		openSettings().findViewById(R.id.linearLayoutOtherContainer).performClick();
		SettingsOtherActivity other = Robolectric.buildActivity(SettingsOtherActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();

		other.findViewById(R.id.linearLayoutBugReportContainer).performClick();
		Intent chooser = shadowOf(app).getNextStartedActivity();
		// The mail intent travels inside the chooser as EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());

		// Rows and titles pair by index; each dialog is dismissed so only one is open at a time.
		int[] rows = { R.id.linearLayoutOtherApplicationContainer, R.id.linearLayoutHelpContainer, R.id.linearLayoutAboutContainer };
		String[] titles = { "Other applications", "Help", "About" };
		for (int i = 0; i < rows.length; i++) {
			other.findViewById(rows[i]).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(titles[i], dialog.isShowing());
			assertEquals(titles[i], shadowOf(dialog).getTitle().toString());
			dialog.dismiss();
		}
	}
}
