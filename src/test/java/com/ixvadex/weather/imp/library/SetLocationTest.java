/*
 * Drives the location screen under Robolectric against the test server started before each test:
 * search by name, the list of several matches, typed suggestions, my location, no network, confirm
 * and Back. Each test opens SetLocationActivity with a widget id, either directly or from the
 * intent the launcher starts. It then types or picks a place, waits for the preview panel and
 * reads back the GeoPoint stored under that id through HelperWeatherLibrary. setUp clears static
 * state that outlives a test: the activity's shared progress dialog, the geocoder shadow's flag
 * and FetchWeatherTask's in-flight bookkeeping.
 */
package com.ixvadex.weather.imp.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.SearchView;

import com.ixvadex.weatherapi.GeoPoint;
import com.ixvadex.weatherlibrary.weatherapi.FetchWeatherTask;
import com.ixvadex.weatherlibrary.weatherapi.HelperWeatherLibrary;

import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The location screen: search, suggestions, my location, preview, confirm, Back, widget setup. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB", shadows = SetLocationTest.ShadowSearchManagerFromManifest.class)
public class SetLocationTest {

	/**
	 * The system's search service (Robolectric's answers null): an activity that handles
	 * ACTION_SEARCH gets the SearchableInfo the framework builds from its android.app.searchable
	 * meta-data.
	 */
	@Implements(SearchManager.class)
	public static class ShadowSearchManagerFromManifest {
		/**
		 * Finds, among this app's activities with an ACTION_SEARCH filter, the one whose class
		 * name equals the component's, and has SearchableInfo's own getActivityMetaData build the
		 * configuration from its meta-data; the SearchView needs that configuration before it can
		 * show suggestions.
		 */
		@Implementation
		protected SearchableInfo getSearchableInfo(ComponentName component) {
			Context context = RuntimeEnvironment.getApplication();
			// GET_META_DATA makes each activityInfo carry the meta-data bundle the parser reads,
			// and setPackage limits the query to this app's own activities.
			for (ResolveInfo info : context.getPackageManager().queryIntentActivities(
					new Intent(Intent.ACTION_SEARCH).setPackage(context.getPackageName()), PackageManager.GET_META_DATA)) {
				if (info.activityInfo.name.equals(component.getClassName())) {
					// The method is hidden from the public SDK, so it is called by reflection;
					// each ClassParameter pairs a value with its declared type so the matching
					// signature is found.
					return ReflectionHelpers.callStaticMethod(SearchableInfo.class, "getActivityMetaData",
							ClassParameter.from(Context.class, context),
							ClassParameter.from(info.activityInfo.getClass(), info.activityInfo),
							ClassParameter.from(int.class, 0));
				}
			}
			// Activities that do not handle search get null, as from the default shadow.
			return null;
		}
	}

	private Application application;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		application = RuntimeEnvironment.getApplication();
		// progressDialog is static, so a dialog left by an earlier test would otherwise be what
		// the isShowing checks below see.
		SetLocationActivity.progressDialog = null;
		// Back to failing lookups by name; only the Paris test asks for an empty answer instead.
		ShadowGeocoderWithoutService.findsNothing = false;
		// a fetch a former test left running never finishes in this one: forget it
		ReflectionHelpers.setStaticField(FetchWeatherTask.class, "isWeatherTaskInProcess", false);
		// The table and the queue are replaced together with the flag, so no id queued by a former
		// test waits for a fetch that never runs.
		ReflectionHelpers.setStaticField(FetchWeatherTask.class, "hashtableWeatherTask", new Hashtable<Integer, Object>());
		ReflectionHelpers.setStaticField(FetchWeatherTask.class, "queueWeatherTaskAppWidgetId", new ConcurrentLinkedQueue<Integer>());
	}

	/**
	 * Launches the launcher activity for the tests that need the SetLocationActivity intent it
	 * starts on its own.
	 */
	private ActivityController<MainFragmentActivity> launch() throws InterruptedException {
		ActivityController<MainFragmentActivity> main = AppTestSupport.launch(application);
		AppTestSupport.waitUntil(() -> true);
		return main;
	}

	/** The next activity the app started for the class, skipping others. */
	private Intent nextStarted(Class<? extends Activity> activity) {
		// getNextStartedActivity removes each intent it returns, so skipped ones are gone for
		// later calls; with [other, SetLocationActivity] queued, the first pass drops the other
		// one. Returns null when the queue runs out without a match.
		Intent intent;
		do {
			intent = shadowOf(application).getNextStartedActivity();
		} while (intent != null && !activity.getName().equals(intent.getComponent().getClassName()));
		return intent;
	}

	private SetLocationActivity open(Intent intent) {
		// setup() takes the activity through create, start and resume, so its views exist before a
		// test touches them.
		return Robolectric.buildActivity(SetLocationActivity.class, intent).setup().get();
	}

	private SetLocationActivity open(int id) {
		// The id goes in as EXTRA_APPWIDGET_ID; the tests use -1, the id the launcher gives its
		// first page.
		return open(new Intent(application, SetLocationActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
	}

	private static SearchView searchView(Activity activity) {
		return (SearchView) activity.findViewById(R.id.searchViewSearchLocation);
	}

	/** Waits for the preview and returns its texts: the city name and "T °C, condition". */
	private static List<String> preview(SetLocationActivity activity) throws InterruptedException {
		// The panel stays GONE when nothing is found, so waiting for VISIBLE is how a test knows a
		// preview arrived.
		final View preview = activity.findViewById(R.id.linearLayoutTemporaryWeatherInformation);
		AppTestSupport.waitUntil(() -> preview.getVisibility() == View.VISIBLE);
		assertNotNull(((ImageView) activity.findViewById(R.id.imageViewTemporaryWeatherIcon)).getDrawable());
		return AppTestSupport.texts(preview);
	}

	private GeoPoint stored(int id) {
		return new HelperWeatherLibrary().readGeoPointFromSharedPreferences(application, id);
	}

	@Test
	public void oneMatchFromLauncherIsPreviewedAndConfirmShowsItsWeatherOnThePage() throws Exception {
		// the device's geocoder knows no such place: the server is asked instead
		ShadowGeocoderWithoutService.findsNothing = true;
		ActivityController<MainFragmentActivity> main = launch();
		Intent setLocation = nextStarted(SetLocationActivity.class);
		// Default 0 makes a missing extra fail; the launcher asks for page -1 when no city is
		// saved.
		assertEquals(-1, setLocation.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		// The launcher is paused and stopped as if the location screen covered it; it is restarted
		// after confirm.
		main.pause().stop();
		SetLocationActivity activity = open(setLocation);

		// Passing true submits the query, as pressing search on the keyboard would.
		searchView(activity).setQuery("Paris", true);
		List<String> preview = preview(activity);
		assertEquals("Paris", preview.get(0));
		// Requires e.g. "-3 °C, Cloudy": an optional minus, digits, " °C, " and a non-blank
		// condition; the actual text is the failure message.
		assertTrue(preview.get(1), preview.get(1).matches("-?\\d+ °C, \\S.*"));

		// The confirm row finishes the screen and starts the launcher again.
		activity.findViewById(R.id.linearLayoutAddToWidget).performClick();
		assertTrue(activity.isFinishing());
		// The launcher gets the intent confirm started and comes back through restart and resume,
		// as from the background.
		main.newIntent(nextStarted(MainFragmentActivity.class)).restart().resume();
		final MainFragmentActivity page = main.get();
		// Waits for the temperature view to hold text, which shows the confirmed city's weather
		// reached the page.
		AppTestSupport.waitUntil(() -> AppTestSupport.texts(page.findViewById(R.id.textViewCurrentTemperature)).size() > 0);
		List<String> shown = AppTestSupport.texts(page.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("Paris"));
	}

	@Test
	public void severalMatchesAreListedAndThePickedOneIsPreviewed() throws Exception {
		SetLocationActivity activity = open(-1);
		searchView(activity).setQuery("Springfield", true);
		// Waits until the dialog with the list of matches is up; a dialog without a list view
		// would be the loading one.
		AppTestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
		// Back on the list closes the loading dialog under it
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		AppTestSupport.waitUntil(() -> true);
		// After cancel no progress dialog may stay open behind the closed list.
		assertFalse(SetLocationActivity.progressDialog.isShowing());
		// Searches again so the list shows once more for the pick.
		searchView(activity).setQuery("Springfield", true);
		AppTestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Three matches, each written as name/region/country; position 1 is the second.
		assertEquals(3, dialog.getListView().getCount());
		assertEquals("Springfield/Massachusetts/United States of America", dialog.getListView().getItemAtPosition(1));

		shadowOf(dialog).clickOnItem(1);
		assertEquals("Springfield", preview(activity).get(0));
		// The stored point is the pick's, with latitude 42.101, compared within 1e-9.
		assertEquals(42.101, stored(-1).getLatitude(), 1e-9);
	}

	@Test
	public void unknownNameToastsAndPreviewsNothing() throws Exception {
		SetLocationActivity activity = open(-1);
		searchView(activity).setQuery("Atlantis", true);
		AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		// startsWith leaves room for whatever follows the name in the toast.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No result found: Atlantis"));
		assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutTemporaryWeatherInformation).getVisibility());
		// A failed search stores nothing under the id.
		assertNull(stored(-1));
	}

	/** Native graphics: under the legacy ones the window reports GONE and SuggestionsAdapter asks nothing. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void typedTextShowsSuggestionsAndThePickedOneIsPreviewed() throws Exception {
		Intent intent = new Intent(application, SetLocationActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		// The window gets focus, as on a device once the screen shows, before the text field asks
		// for its drop-down.
		SetLocationActivity activity = Robolectric.buildActivity(SetLocationActivity.class, intent).setup()
				.windowFocusChanged(true).get();
		SearchView searchView = searchView(activity);
		// search_src_text is the SearchView's inner text field, looked up by its framework id
		// name; it must hold focus for the drop-down to open.
		searchView.findViewById(activity.getResources().getIdentifier("android:id/search_src_text", null, null)).requestFocus();
		// false types without submitting, so only suggestions run and no search starts.
		searchView.setQuery("lond", false);
		AppTestSupport.waitUntil(() -> shadowOf(application).getLatestListPopupWindow() != null);
		ListPopupWindow dropDown = shadowOf(application).getLatestListPopupWindow();
		// Waits until the drop-down has drawn both suggestion rows.
		AppTestSupport.waitUntil(() -> dropDown.getListView().getChildCount() == 2);
		assertTrue(AppTestSupport.texts(dropDown.getListView()).contains("London, Ontario, Canada"));

		// Picks the second row; the preview shows the short city name while the stored address
		// keeps the full suggestion text.
		dropDown.performItemClick(1);
		assertEquals("London", preview(activity).get(0));
		assertEquals("London, Ontario, Canada", stored(-1).getAddress());
	}

	@Test
	public void myLocationNamesTheLastKnownFixByTheServerAndPreviewsIt() throws Exception {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(47.4);
		fix.setLongitude(8.5);
		LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
		// Sets a GPS fix at 47.4, 8.5 as the last known location, so my location needs no live
		// update.
		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		SetLocationActivity activity = open(-1);

		activity.findViewById(R.id.textViewUseMyLocation).performClick();
		// My location hides the search box.
		assertEquals(View.GONE, activity.findViewById(R.id.relativeLayoutSearchContainer).getVisibility());
		// The shadow geocoder fails every lookup by coordinates, so this name comes from the
		// server; the escape keeps the source ASCII.
		assertEquals("Z\u00FCrich", preview(activity).get(0));
		assertTrue(stored(-1).isUseMyLocationEnabled());
	}

	@Test
	public void withoutNetworkTheLoadingDialogClosesAndNothingIsPreviewed() throws Exception {
		shadowOf((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SetLocationActivity activity = open(-1);
		searchView(activity).setQuery("Paris", true);
		AppTestSupport.waitUntil(() -> activity.getGeoPointTemp() != null && !SetLocationActivity.progressDialog.isShowing());
		assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutTemporaryWeatherInformation).getVisibility());
	}

	@Test
	public void backClearsTheCityBeingSetAndTheMainScreenDropsItsPage() throws Exception {
		// One city on page -1 and a count of 2 leaves page two without a city, so the launcher
		// asks for id -2.
		AppTestSupport.saveCity(application, -1, "Paris", true);
		HelperWeatherRiseLibrary.setFragmentCount(application, 2);
		ActivityController<MainFragmentActivity> main = launch();
		Intent setLocation = nextStarted(SetLocationActivity.class);
		assertEquals(-2, setLocation.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		main.pause().stop();
		SetLocationActivity activity = open(setLocation);
		searchView(activity).setQuery("Tokyo", true);
		preview(activity);
		// Tokyo's point is read before Back so its stored weather can still be looked up
		// afterwards.
		GeoPoint tokyo = stored(-2);

		activity.onBackPressed();
		// Back drops both the point and the weather stored for the city that was being set.
		assertNull(stored(-2));
		assertNull(new HelperWeatherLibrary().readWeatherInfoFromSharedPreferences(application, tokyo));
		assertEquals(1, HelperWeatherRiseLibrary.getFragmentCount(application));
		Intent back = nextStarted(MainFragmentActivity.class);
		// The intent back to the launcher carries isActivityRefreshNeeded, which makes it rebuild
		// its pages.
		assertTrue(back.getBooleanExtra("isActivityRefreshNeeded", false));
		main.newIntent(back).restart().resume();
		// mPager is static; its adapter shows the one page left.
		assertEquals(1, MainFragmentActivity.mPager.getAdapter().getCount());
	}
}
