/*
 * Robolectric tests of the main screen with two saved cities: Paris in metric under page id -1 and
 * New York in Fahrenheit under -2. They check the menu, pages, page dots, banner, unpacked style
 * files, rating prompt, weather texts against the server's JSON, refresh, the hourly toggle,
 * adding a page and the help dialog. twoCities starts the server and saves both cities before any
 * launch. The launch helper then waits until both pages show a current temperature, so assertions
 * never see half-filled views.
 */
package com.ixvadex.weather.imp.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PictureDrawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvadex.geocoderlibrary.ConstantsGeoCoderLibrary;
import com.ixvadex.weatherapi.Current;
import com.ixvadex.weatherapi.GeoPoint;
import com.ixvadex.weatherapi.WeatherInfo;
import com.ixvadex.weatherlibrary.weatherapi.HelperWeatherLibrary;
import com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.HelperWWO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

	private Application app;
	private GeoPoint paris;
	private GeoPoint newYork;

	@Before
	public void twoCities() throws Exception {
		AppTestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
		// This is a static flag, reset so every test starts from the same value whatever an
		// earlier test left.
		MainFragmentActivity.isButtonAddLocked = false;
		paris = AppTestSupport.saveCity(app, -1, "Paris", true);
		newYork = AppTestSupport.saveCity(app, -2, "New York", false);
		// The page count must match the two saved cities so the pager builds exactly two pages.
		HelperWeatherRiseLibrary.setFragmentCount(app, 2);
	}

	private MainFragmentActivity launch() throws Exception {
		MainFragmentActivity activity = AppTestSupport.launch(app).get();
		// Page views are built and filled asynchronously; waiting on the current temperature text
		// of both pages covers both.
		AppTestSupport.waitUntil(() -> filled(activity, 0) && filled(activity, 1));
		return activity;
	}

	private static View page(MainFragmentActivity activity, int n) {
		// getView is null until the fragment's view is created, which is why filled checks for
		// null first.
		return activity.mAdapter.getItem(n).getView();
	}

	private static boolean filled(MainFragmentActivity activity, int n) {
		return page(activity, n) != null && !text(page(activity, n), R.id.textViewCurrentTemperature).isEmpty();
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static boolean lit(LinearLayout dots, int i) {
		// A dot counts as lit when its drawable was created from the selected-point resource.
		return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.page_selected_point;
	}

	/** The options menu as the window builds it from the activity. */
	private static Menu optionsMenu(MainFragmentActivity activity) {
		Menu menu = new RoboMenu(activity);
		// Builds the menu the way the window does, so item order and titles match what a user
		// sees.
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		return menu;
	}

	@Test
	public void launchShowsMenuPagesDotsBannerAndUnpacksZips() throws Exception {
		MainFragmentActivity activity = launch();
		AppTestSupport.screenshot(activity, "target/mainscreen-two-cities.png");

		Menu menu = optionsMenu(activity);
		// Item order matters: later tests select index 0 as Add.
		assertEquals("Add", menu.getItem(0).getTitle());
		assertEquals("Settings", menu.getItem(1).getTitle());
		assertEquals("Paris", text(page(activity, 0), R.id.textViewMainActivityLocation));
		assertEquals("New York", text(page(activity, 1), R.id.textViewMainActivityLocation));
		LinearLayout dots = (LinearLayout) activity.findViewById(R.id.linearLayoutForPagePoint);
		assertEquals(2, dots.getChildCount());
		// Only the first dot is lit, because the pager starts on page 0.
		assertTrue(lit(dots, 0) && !lit(dots, 1));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayoutBannerContainer).getVisibility());
		assertEquals("Ad", ((TextView) activity.findViewById(R.id.adsBanner)).getText().toString());
		// The launch also unpacks the bundled style archives into the files folder; one style JSON
		// and one of its images are checked.
		for (String name : new String[] { "notificationstyle_0.json", "notification_1_background.png" }) {
			assertTrue(name, new File(app.getFilesDir(), name).isFile());
		}
	}

	@Test
	public void ratingPromptFromFifthLaunchButNeverAfterNo() throws Exception {
		// no city: repeated launches stay off the notification rebuild (see the branch report)
		app.getSharedPreferences("Weather", 0).edit().clear().commit();
		for (int i = 0; i < 4; i++) {
			Robolectric.buildActivity(MainFragmentActivity.class).setup();
		}
		// The first four launches show no prompt.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		Robolectric.buildActivity(MainFragmentActivity.class).setup();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		// Answering No must suppress the prompt for good.
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppTestSupport.waitUntil(() -> !prompt.isShowing());
		// After the reset, the latest dialog stays null unless another launch creates a new one.
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(MainFragmentActivity.class).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void pagesShowServerWeatherInEachCitysUnitAndDayIconToastsCondition() throws Exception {
		MainFragmentActivity activity = launch();
		// Each array is indexed by day, 0 being today.
		int[] names = { R.id.textViewDayOfWeek, R.id.textViewDayOfWeek1, R.id.textViewDayOfWeek2, R.id.textViewDayOfWeek3,
				R.id.textViewDayOfWeek4 };
		int[] mins = { R.id.textViewMinimumTemperatureValue, R.id.textViewDayOfWeek1MinTemperature,
				R.id.textViewDayOfWeek2MinTemperature, R.id.textViewDayOfWeek3MinTemperature, R.id.textViewDayOfWeek4MinTemperature };
		int[] maxs = { R.id.textViewMaximumTemperatureValue, R.id.textViewDayOfWeek1MaxTemperature,
				R.id.textViewDayOfWeek2MaxTemperature, R.id.textViewDayOfWeek3MaxTemperature, R.id.textViewDayOfWeek4MaxTemperature };
		int[] icons = { R.id.imageViewTodayConditionIcon, R.id.imageViewWeekDay1ConditionIcon, R.id.imageViewWeekDay2ConditionIcon,
				R.id.imageViewWeekDay3ConditionIcon, R.id.imageViewWeekDay4ConditionIcon };
		GeoPoint[] points = { paris, newYork };
		for (int p = 0; p < 2; p++) {
			View page = page(activity, p);
			String unit = p == 0 ? "C" : "F";
			JsonArray weather = serverWeather(points[p]).getAsJsonArray("weather");
			Current current = new HelperWeatherLibrary().readWeatherInfoFromSharedPreferences(app, points[p]).getCurrent();
			// The current temperature is compared with stored weather, but the day rows are
			// compared with the server's JSON. Each city uses its own unit.
			assertEquals((p == 0 ? current.getTempatureCelcius() : current.getTempatureFahrenheit()) + "°",
					text(page, R.id.textViewCurrentTemperature));
			assertEquals(HelperWWO.getWeatherIconObject(app, current.getCondition()).getWeatherConditionText(),
					text(page, R.id.textViewWeatherCondition));
			for (int d = 0; d <= 4; d++) {
				JsonObject day = weather.get(d).getAsJsonObject();
				// Day 0 is named with the full weekday of today's date; later days use the short
				// name of the server's date. Both use the default locale.
				Date date = d == 0 ? new Date() : new SimpleDateFormat("yyyy-MM-dd").parse(day.get("date").getAsString());
				assertEquals(new SimpleDateFormat(d == 0 ? "EEEE" : "EEE").format(date), text(page, names[d]));
				// Minimum and maximum texts start with a space before the number.
				assertEquals(" " + day.get("mintemp" + unit).getAsString() + "°", text(page, mins[d]));
				assertEquals(" " + day.get("maxtemp" + unit).getAsString() + "°", text(page, maxs[d]));
				// Every day icon is an SVG picture drawable.
				assertTrue(((ImageView) page.findViewById(icons[d])).getDrawable() instanceof PictureDrawable);
			}
		}
		View page = page(activity, 1);
		WeatherInfo stored = new HelperWeatherLibrary().readWeatherInfoFromSharedPreferences(app, newYork);
		((View) page.findViewById(R.id.imageViewWeekDay3ConditionIcon).getParent()).performClick();
		assertEquals(HelperWWO.getWeatherIconObject(app, stored.getDays()[3].getCondition()).getWeatherConditionText(),
				ShadowToast.getTextOfLatestToast());
	}

	private static JsonObject serverWeather(GeoPoint point) throws Exception {
		// Fetches the same endpoint the app uses, keyed by the city's coordinates.
		URL url = new URL("http://" + ConstantsGeoCoderLibrary.getWeatherCacheDomain() + "/weather/v3/weather.php?lat="
				+ point.getLatitude() + "&lng=" + point.getLongitude());
		return JsonParser.parseReader(new InputStreamReader(url.openStream(), "UTF-8")).getAsJsonObject().getAsJsonObject("data");
	}

	@Test
	public void refreshShowsSpinnerThenFetchesAgain() throws Exception {
		MainFragmentActivity activity = launch();
		View page = page(activity, 0);
		HelperWeatherLibrary helper = new HelperWeatherLibrary();
		long before = helper.readWeatherInfoFromSharedPreferences(app, paris).getFetchTime();
		// The pause makes sure a new fetch time can be strictly greater than the old one on a
		// millisecond clock.
		Thread.sleep(5);
		page.findViewById(R.id.refreshButton).performClick();
		View spinner = page.findViewById(R.id.linearLayoutForWaitSpinner);
		// The spinner shows at once on click, before any fetch completes.
		assertEquals(View.VISIBLE, spinner.getVisibility());
		AppTestSupport.waitUntil(() -> spinner.getVisibility() == View.GONE);
		WeatherInfo after = helper.readWeatherInfoFromSharedPreferences(app, paris);
		assertTrue(after.getFetchTime() > before);
		assertEquals(after.getCurrent().getTempatureCelcius() + "°", text(page, R.id.textViewCurrentTemperature));
	}

	@Test
	public void todayIconTogglesHourlyClock() throws Exception {
		MainFragmentActivity activity = launch();
		View page = page(activity, 0);
		ImageView today = (ImageView) page.findViewById(R.id.imageViewTodayConditionIcon);
		String weekday = text(page, R.id.textViewDayOfWeek);
		((View) today.getParent()).performClick();
		// In hourly mode the weekday label is replaced by the next-12-hours string and the current
		// temperature is hidden.
		assertEquals(app.getString(R.string.next_12_hr), text(page, R.id.textViewDayOfWeek));
		assertEquals(View.INVISIBLE, page.findViewById(R.id.textViewCurrentTemperature).getVisibility());
		// The hourly view is drawn as a bitmap, unlike the SVG day icon, so the drawable type
		// shows which mode is on.
		AppTestSupport.waitUntil(() -> today.getDrawable() instanceof BitmapDrawable);
		AppTestSupport.screenshot(activity, "target/mainscreen-hourly.png");

		((View) today.getParent()).performClick();
		assertTrue(today.getDrawable() instanceof PictureDrawable);
		assertEquals(weekday, text(page, R.id.textViewDayOfWeek));
		assertEquals(View.VISIBLE, page.findViewById(R.id.textViewCurrentTemperature).getVisibility());
	}

	@Test
	public void addOpensLocationScreenAndDotsAndBackLinkFollowPager() throws Exception {
		// 0 keeps the notification off, so adding a page triggers no notification rebuild.
		SettingsActivity.setSelectedWeatherIdForNotification(app, 0);
		MainFragmentActivity activity = launch();
		LinearLayout dots = (LinearLayout) activity.findViewById(R.id.linearLayoutForPagePoint);
		activity.mPager.setCurrentItem(1);
		assertTrue(!lit(dots, 0) && lit(dots, 1));
		// The back link on any page returns the pager to page 0, and the dots follow.
		page(activity, 1).findViewById(R.id.linearLayoutReturnToFirstScreen).performClick();
		assertEquals(0, activity.mPager.getCurrentItem());
		assertTrue(lit(dots, 0));

		// Clears earlier starts, so the next started activity is the one opened by Add.
		shadowOf(app).clearNextStartedActivities();
		Menu menu = optionsMenu(activity);
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(0));
		// Idles the main looper once so work posted by Add runs.
		AppTestSupport.waitUntil(() -> true);
		assertEquals(3, HelperWeatherRiseLibrary.getFragmentCount(app));
		assertEquals(2, activity.mPager.getCurrentItem());
		assertEquals(3, dots.getChildCount());
		assertTrue(lit(dots, 2));
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(SetLocationActivity.class.getName(), next.getComponent().getClassName());
		// New pages continue the negative ids, so the third page is -3.
		assertEquals(-3, next.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
	}

	@Test
	public void helpDialogImagesEnlargeAndDontShowAgainIsStored() throws Exception {
		SettingsOtherActivity settings = Robolectric.buildActivity(SettingsOtherActivity.class).setup().get();
		settings.findViewById(R.id.linearLayoutHelpContainer).performClick();
		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(help.isShowing());
		int[] ids = { R.id.ImageViewTutorial1, R.id.ImageViewTutorial2, R.id.ImageViewTutorial3, R.id.ImageViewTutorial4,
				R.id.ImageViewTutorial5, R.id.ImageViewTutorial6, R.id.ImageViewTutorial7, R.id.ImageViewTutorial8 };
		for (int id : ids) {
			assertNotNull(((ImageView) help.findViewById(id)).getDrawable());
		}
		ImageView fifth = (ImageView) help.findViewById(R.id.ImageViewTutorial5);
		// Clicking a tutorial image opens a second dialog showing the same drawable as the
		// background of its custom view's first child.
		fifth.performClick();
		AlertDialog large = ShadowAlertDialog.getLatestAlertDialog();
		assertNotEquals(help, large);
		assertTrue(large.isShowing());
		ViewGroup custom = (ViewGroup) large.findViewById(android.R.id.custom);
		assertSame(fifth.getDrawable(), custom.getChildAt(0).getBackground());

		((CheckBox) help.findViewById(R.id.checkBoxDontShowAgain)).setChecked(true);
		help.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.waitUntil(() -> !help.isShowing());
		assertTrue(app.getSharedPreferences(Constants.KEY_PREFERENCES_ISDONTSHOWAGAIN_TUTORIAL, 0)
				.getBoolean(Constants.KEY_PREFERENCES_ISDONTSHOWAGAIN_TUTORIAL, false));
		assertEquals(app.getString(R.string.toast_to_see_help), ShadowToast.getTextOfLatestToast());
	}
}
