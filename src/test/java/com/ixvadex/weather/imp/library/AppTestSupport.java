/*
 * Helpers shared by the Robolectric tests. They start the local weather cache server and point the
 * weather and geo-suggest domains at it through system properties. They also save cities by
 * running the real geocoder search, drive the main looper until async work completes, and read or
 * capture what a screen shows. startServer must run before saveCity or any launch, since both
 * reach the server through those properties.
 */
package com.ixvadex.weather.imp.library;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvadex.geocoderlibrary.GeoCoderIxvaDex;
import com.ixvadex.geocoderlibrary.pojo.GeoCoderPoint;
import com.ixvadex.stubserver.WeatherCacheServer;
import com.ixvadex.weatherapi.GeoPoint;
import com.ixvadex.weatherapi.WeatherInfo;
import com.ixvadex.weatherlibrary.weatherapi.HelperWeatherLibrary;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the stand-in server, saves cities the way the location screen does, waits for async work. */
final class AppTestSupport {

	private AppTestSupport() {
	}

	/** Starts the stand-in server on 127.0.0.1 and points the app at it by its settings. */
	static void startServer() throws Exception {
		// The value start returns is used as the port in the host:port string both domains are set
		// to.
		String host = "127.0.0.1:" + WeatherCacheServer.start(0);
		System.setProperty("weather.cache.domain", host);
		System.setProperty("geo.suggest.domain", host);
	}

	/** Runs the main looper while background tasks work, until the condition holds. */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// Thirty-second deadline. The condition is checked before the deadline, so a condition
		// that is already true returns after a single looper idle; tests use waitUntil(() -> true)
		// for exactly that.
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			// Callbacks that background tasks post to the main thread only run when the main
			// looper is idled here, so the condition could never become true without this step.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// The short sleep gives background threads time to progress between looper idles.
			Thread.sleep(20);
		}
	}

	/** Starts the launcher activity as Android does from the home screen. */
	static ActivityController<MainFragmentActivity> launch(Context context) {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(context, MainFragmentActivity.class.getName());
		// setup drives the activity through create, start and resume, so the returned controller
		// holds a visible activity.
		return Robolectric.buildActivity(MainFragmentActivity.class, launcher).setup();
	}

	/** The weather stored for the city of a page or widget id. */
	static WeatherInfo storedWeather(Context context, int id) {
		HelperWeatherLibrary helper = new HelperWeatherLibrary();
		return helper.readWeatherInfoFromSharedPreferences(context, helper.readGeoPointFromSharedPreferences(context, id));
	}

	/** Searches the name on the server and saves the first match for the page or widget id. */
	static GeoPoint saveCity(Context context, int id, String name, boolean metric) throws InterruptedException {
		// A list serves as a holder the listener can write into; it becoming non-empty is the
		// signal the search has answered.
		final List<ArrayList<GeoCoderPoint>> found = new ArrayList<ArrayList<GeoCoderPoint>>();
		new GeoCoderIxvaDex(context, name).setOnResultReceivedListener(new GeoCoderIxvaDex.OnResultReceivedListener() {
			public void onResultReceived(ArrayList<GeoCoderPoint> list) {
				found.add(list);
			}

			// A network failure adds nothing, so waitUntil then times out after thirty seconds.
			public void onNetworkFailed(String message) {
			}
		});
		waitUntil(() -> !found.isEmpty());
		// Takes the first match; an empty result list would throw here.
		GeoPoint geoPoint = SetLocationActivity.getGeoPointByGeoCoderPoint(found.get(0).get(0));
		geoPoint.setUseMetricEnabled(metric);
		// The id is the key later reads use, for example storedWeather and GenerateBitmap.
		new HelperWeatherLibrary().writeGeoPointIntoSharedPreferences(context, geoPoint, id);
		return geoPoint;
	}

	/** The texts of the shown TextViews under a view, in layout order. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A view that is not VISIBLE is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// TextViews with empty text are left out, so the list holds only the texts actually shown.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Draws the activity's window at 480x800 into a PNG file. */
	static void screenshot(Activity activity, String path) throws Exception {
		View root = activity.getWindow().getDecorView();
		// EXACTLY specs force 480x800 whatever the content wants. Measure and layout must run
		// before draw, or the views have no size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(path);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
