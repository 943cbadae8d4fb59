package com.ixvadex.weather.imp.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import com.ixvadex.weather.library.widget.WidgetWeatherOneFour;
import com.ixvadex.weather.library.widget.WidgetWeatherOneOne;
import com.ixvadex.weather.library.widget.WidgetWeatherOneOneJustIcon;
import com.ixvadex.weather.library.widget.WidgetWeatherTwoFour;
import com.ixvadex.weather.library.widget.WidgetWeatherTwoOne;
import com.ixvadex.weather.library.widget.WidgetWeatherTwoTwo;
import com.ixvadex.weatherapi.Day;
import com.ixvadex.weatherapi.GeoPoint;
import com.ixvadex.weatherapi.WeatherInfo;
import com.ixvadex.weatherlibrary.weatherapi.HelperWeatherLibrary;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Home-screen widgets and the widget tap popup, driven by the broadcasts Android sends. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest {

	private static final String ANDROID = "http://schemas.android.com/apk/res/android";
	private Application app;
	private ShadowAppWidgetManager widgets;
	private final HelperWeatherLibrary helper = new HelperWeatherLibrary();

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
		widgets = shadowOf(AppWidgetManager.getInstance(app));
	}

	/** Delivers a broadcast the way Android does: to each receiver the manifest resolves it to. */
	private int deliver(Intent intent) throws Exception {
		List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(intent, 0);
		for (ResolveInfo info : found) {
			((BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance()).onReceive(app, intent);
		}
		return found.size();
	}

	private Intent update(Class<?> provider, int id) {
		return new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(new ComponentName(app, provider))
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { id });
	}

	private String text(int id, int viewId) {
		return ((TextView) widgets.getViewFor(id).findViewById(viewId)).getText().toString();
	}

	private List<String> texts(int id, int... viewIds) {
		List<String> texts = new ArrayList<String>();
		for (int viewId : viewIds) {
			texts.add(text(id, viewId));
		}
		return texts;
	}

	private boolean shown(int id, int viewId) {
		return widgets.getViewFor(id).findViewById(viewId).getVisibility() == View.VISIBLE;
	}

	private boolean hasImage(int id, int viewId) {
		return ((ImageView) widgets.getViewFor(id).findViewById(viewId)).getDrawable() instanceof BitmapDrawable;
	}

	/** The provider's appwidget-provider xml, read from its manifest meta-data as the widget service reads it. */
	private XmlResourceParser providerXml(Class<?> provider) throws Exception {
		PackageManager pm = app.getPackageManager();
		XmlResourceParser xml = pm.getReceiverInfo(new ComponentName(app, provider), PackageManager.GET_META_DATA)
				.loadXmlMetaData(pm, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
		while (xml.next() != XmlResourceParser.START_TAG) {
		}
		assertEquals("appwidget-provider", xml.getName());
		return xml;
	}

	/** Delivers the broadcasts the app sent (control intents from its PendingIntents). */
	private int deliverSent() throws Exception {
		int count = 0;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			count += deliver(intent);
		}
		shadowOf(app).clearBroadcastIntents();
		return count;
	}

	/** A widget of the provider showing the city's weather after an APPWIDGET_UPDATE. */
	private int placed(Class provider, int layout, String city, boolean metric) throws Exception {
		final int id = widgets.createWidget(provider, layout);
		AppTestSupport.saveCity(app, id, city, metric);
		deliver(update(provider, id));
		AppTestSupport.waitUntil(() -> !shown(id, R.id.linearLayoutSpinnerContainer));
		return id;
	}

	@Test
	public void updateShowsCityWeatherInEachOfTheSixWidgets() throws Exception {
		ZonedDateTime before = ZonedDateTime.now(ZoneOffset.ofHours(9));
		Class<?>[] providers = { WidgetWeatherOneOne.class, WidgetWeatherOneOneJustIcon.class, WidgetWeatherTwoOne.class,
				WidgetWeatherTwoTwo.class, WidgetWeatherOneFour.class, WidgetWeatherTwoFour.class };
		int[] layouts = { R.layout.widgetweatheroneone, R.layout.widgetweatheroneonejusticon, R.layout.widgetweathertwoone,
				R.layout.widgetweathertwotwo, R.layout.widgetweatheronefour, R.layout.widgetweathertwofour };
		final int[] ids = new int[6];
		for (int i = 0; i < 6; i++) {
			assertEquals(layouts[i], providerXml(providers[i]).getAttributeResourceValue(ANDROID, "initialLayout", 0));
			ids[i] = widgets.createWidget((Class) providers[i], layouts[i]);
			GeoPoint city = AppTestSupport.saveCity(app, ids[i], "Tokyo", true);
			city.setIs24HrEnabled(true);
			helper.writeGeoPointIntoSharedPreferences(app, city, ids[i]);
			assertEquals(1, deliver(update(providers[i], ids[i])));
			assertTrue(shown(ids[i], R.id.linearLayoutSpinnerContainer));
		}
		AppTestSupport.waitUntil(() -> !shown(ids[5], R.id.linearLayoutSpinnerContainer));
		ZonedDateTime after = ZonedDateTime.now(ZoneOffset.ofHours(9));
		WeatherInfo w = AppTestSupport.storedWeather(app, ids[0]);
		String t = w.getCurrent().getTempatureCelcius() + "\u00B0";
		assertEquals(t, text(ids[0], R.id.TextViewDegree));
		assertTrue(hasImage(ids[0], R.id.imageView1) && hasImage(ids[1], R.id.imageViewJustIcon));
		Day[] days = w.getDays();
		assertEquals(Arrays.asList("Tokyo", t, days[1].getDayName()),
				texts(ids[2], R.id.TextViewCity, R.id.TextViewCurrentTempature, R.id.TextViewDay0));
		assertEquals(Arrays.asList("Tokyo", t, days[0].getLowCelcius() + "\u00B0 /" + days[0].getHighCelcius() + "\u00B0"),
				texts(ids[3], R.id.textViewDegreeLocationName, R.id.TextViewDegree, R.id.txtTwoTwoLowandHigh));
		assertEquals(Arrays.asList("Tokyo", t, days[2].getDayName()),
				texts(ids[4], R.id.TextViewCity, R.id.TextViewCurrentTempature, R.id.TextViewDay1));
		assertEquals(Arrays.asList("Tokyo", t), texts(ids[5], R.id.textViewCityName, R.id.textViewCurrentTemperature));
		// 24-hour mode: the 2x4 clock shows Tokyo's hour 0-23 and no AM/PM.
		String hour = text(ids[5], R.id.textViewHour);
		assertTrue(hour, hour.equals(String.format("%02d", before.getHour())) || hour.equals(String.format("%02d", after.getHour())));
		assertFalse(shown(ids[5], R.id.linearLayoutAmPm));
		assertTrue(text(ids[5], R.id.textViewDate).matches(after.getDayOfMonth() + "\\.\\p{L}+\\." + after.getYear()));
	}

	@Test
	public void configureScreenSearchesCityReturnsOkAndRefreshesTheWidget() throws Exception {
		final int id = widgets.createWidget(WidgetWeatherOneFour.class, R.layout.widgetweatheronefour);
		// The home screen opens the provider's configure activity for the new id.
		String configureClass = providerXml(WidgetWeatherOneFour.class).getAttributeValue(ANDROID, "configure");
		Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClassName(app, configureClass)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
		assertEquals(1, app.getPackageManager().queryIntentActivities(configure, 0).size());
		final Activity screen = Robolectric.buildActivity(SetLocationActivity.class, configure).setup().get();
		screen.findViewById(R.id.linearLayoutAddToWidget).performClick();
		AppTestSupport.waitUntil(() -> AppTestSupport.texts(screen.findViewById(R.id.linearLayoutForCrouton))
				.contains("You have to set a location first"));
		assertFalse(screen.isFinishing());
		((SearchView) screen.findViewById(R.id.searchViewSearchLocation)).setQuery("Tokyo", true);
		final View preview = screen.findViewById(R.id.linearLayoutTemporaryWeatherInformation);
		AppTestSupport.waitUntil(() -> preview.getVisibility() == View.VISIBLE);
		shadowOf(app).clearBroadcastIntents();
		screen.findViewById(R.id.linearLayoutAddToWidget).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(id, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		assertTrue(screen.isFinishing());
		assertEquals(6, deliverSent());
		AppTestSupport.waitUntil(() -> !shown(id, R.id.linearLayoutSpinnerContainer));
		assertEquals("Tokyo", text(id, R.id.TextViewCity));
	}

	@Test
	public void minuteAlarmsRefreshControlRedrawsOnlyTheClockWidget() throws Exception {
		ZonedDateTime now = ZonedDateTime.now(ZoneOffset.ofHours(-5));
		final int clock = widgets.createWidget(WidgetWeatherTwoFour.class, R.layout.widgetweathertwofour);
		int other = widgets.createWidget(WidgetWeatherOneOne.class, R.layout.widgetweatheroneone);
		AppTestSupport.saveCity(app, clock, "New York", false);
		AppTestSupport.saveCity(app, other, "Paris", true);
		shadowOf(app).clearBroadcastIntents();

		new OneMinuteBroadcastReceiver().onReceive(app, new Intent(app, OneMinuteBroadcastReceiver.class));
		assertEquals(6, deliverSent());
		AppTestSupport.waitUntil(() -> !shown(clock, R.id.linearLayoutSpinnerContainer));
		assertEquals(Arrays.asList("New York", AppTestSupport.storedWeather(app, clock).getCurrent().getTempatureFahrenheit() + "\u00B0"),
				texts(clock, R.id.textViewCityName, R.id.textViewCurrentTemperature));
		// 12-hour mode: hour 01-12 and am/pm after New York's hour.
		assertTrue(text(clock, R.id.textViewHour).matches("0[1-9]|1[0-2]"));
		assertEquals(now.getHour() < 12 ? "am" : "pm", text(clock, R.id.textViewAmPm));
		assertTrue(shown(other, R.id.linearLayoutSpinnerContainer));
		assertEquals("", text(other, R.id.TextViewDegree));

		// each update comes to a new provider instance; the clock registers for the time tick once
		deliver(update(WidgetWeatherTwoFour.class, clock));
		deliver(update(WidgetWeatherTwoFour.class, clock));
		AppTestSupport.waitUntil(() -> !shown(clock, R.id.linearLayoutSpinnerContainer));
		assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_TIME_TICK)).size());
	}

	@Test
	public void tapOpensPopupWithCityWeatherWhoseButtonsRefetchAndOpenSettings() throws Exception {
		int id = placed(WidgetWeatherTwoTwo.class, R.layout.widgetweathertwotwo, "Paris", true);
		shadowOf(app).clearBroadcastIntents();
		widgets.getViewFor(id).findViewById(R.id.widgetLayoutTwoTwo).performClick();
		deliverSent();
		Intent popup = shadowOf(app).getNextStartedActivity();
		assertEquals(WidgetClickActivity.class.getName(), popup.getComponent().getClassName());

		final Activity activity = Robolectric.buildActivity(WidgetClickActivity.class, popup).setup().get();
		final WeatherInfo cached = AppTestSupport.storedWeather(app, id);
		List<String> texts = AppTestSupport.texts(activity.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("Paris") && texts.contains(cached.getCurrent().getTempatureCelcius() + "\u00B0"));
		AppTestSupport.screenshot(activity, "target/widget-popup.png");

		activity.findViewById(R.id.refreshButton).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayoutForWaitSpinner).getVisibility());
		AppTestSupport.waitUntil(() -> activity.findViewById(R.id.linearLayoutForWaitSpinner).getVisibility() != View.VISIBLE);
		assertTrue(AppTestSupport.storedWeather(app, id).getFetchTime() > cached.getFetchTime());

		activity.findViewById(R.id.buttonSettings).performClick();
		Intent settings = shadowOf(app).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
		assertEquals(id, settings.getIntExtra("widgetId", 0));
	}

	@Test
	public void withoutNetworkTapToastsAndWidgetShowsCachedWeatherOrTheError() throws Exception {
		final int id = placed(WidgetWeatherOneFour.class, R.layout.widgetweatheronefour, "Berlin", true);
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		shadowOf(app).clearBroadcastIntents();
		widgets.getViewFor(id).findViewById(R.id.widgetLayout).performClick();
		deliverSent();
		assertTrue(shown(id, R.id.linearLayoutSpinnerContainer));

		assertEquals(app.getString(R.string.toast_need_internet_connection), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
		AppTestSupport.waitUntil(() -> !shown(id, R.id.linearLayoutSpinnerContainer));
		assertEquals("Berlin", text(id, R.id.TextViewCity));

		final int fresh = widgets.createWidget(WidgetWeatherOneOne.class, R.layout.widgetweatheroneone);
		AppTestSupport.saveCity(app, fresh, "Rome", true);
		deliver(update(WidgetWeatherOneOne.class, fresh));
		AppTestSupport.waitUntil(() -> shown(fresh, R.id.linearLayoutErrorMessageContainer));
		assertEquals("No network available", text(fresh, R.id.textViewErrorMessage));
	}
}
