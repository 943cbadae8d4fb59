package com.ixvadex.weather.imp.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvadex.weatherapi.GeoPoint;
import com.ixvadex.weatherapi.WeatherInfo;
import com.ixvadex.weatherlibrary.weatherapi.FetchWeatherTask;
import com.ixvadex.weatherlibrary.weatherapi.HelperWeatherLibrary;
import com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.WeatherJsonToObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeatherFetchTest {

	private Application application;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		application = RuntimeEnvironment.getApplication();
	}

	private WeatherInfo fetch(int id, GeoPoint geoPoint) throws InterruptedException {
		final List<WeatherInfo> finished = new ArrayList<WeatherInfo>();
		new FetchWeatherTask(application, (weatherInfo, errorMessage) -> finished.add(weatherInfo), id, geoPoint);
		AppTestSupport.waitUntil(() -> !finished.isEmpty());
		return finished.get(0);
	}

	@Test
	public void fetchGivesTheServersWeatherForEachCity() throws Exception {
		GeoPoint paris = AppTestSupport.saveCity(application, -1, "Paris", true);
		GeoPoint sydney = AppTestSupport.saveCity(application, -2, "Sydney", true);

		WeatherInfo parisWeather = fetch(-1, paris);
		JsonObject current = JsonParser.parseString(new WeatherJsonToObject().getJsonStringFromUrl(
				paris.getLatitude() + "", paris.getLongitude() + "", false)).getAsJsonObject()
				.getAsJsonObject("data").getAsJsonArray("current_condition").get(0).getAsJsonObject();
		assertEquals(current.get("temp_C").getAsInt(), parisWeather.getCurrent().getTempatureCelcius());
		assertEquals(current.get("temp_F").getAsInt(), parisWeather.getCurrent().getTempatureFahrenheit());
		assertEquals(5, parisWeather.getDays().length);
		assertTrue(parisWeather.getCurrent().getIconResId() != 0);
		assertEquals(parisWeather.getCurrent().getTempatureCelcius(), new HelperWeatherLibrary()
				.readWeatherInfoFromSharedPreferences(application, paris).getCurrent().getTempatureCelcius());

		WeatherInfo sydneyWeather = fetch(-2, sydney);
		assertNotEquals(parisWeather.getCurrent().getTempatureCelcius(), sydneyWeather.getCurrent().getTempatureCelcius());
	}

	@Test
	public void responseWithFewerThanFiveDaysGivesNoWeatherAndTheQueuedRequestStillRuns() throws Exception {
		GeoPoint reykjavik = AppTestSupport.saveCity(application, -1, "Reykjavik", true);
		final String server = System.getProperty("weather.cache.domain");
		final int[] served = new int[1];
		HttpServer shortForecast = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		shortForecast.createContext("/", exchange -> {
			served[0]++;
			InputStream in = new URL("http://" + server + exchange.getRequestURI()).openStream();
			JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			answer.getAsJsonObject("data").getAsJsonArray("weather").remove(4);
			byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		shortForecast.start();
		System.setProperty("weather.cache.domain", "127.0.0.1:" + shortForecast.getAddress().getPort());
		try {
			final List<String> finished = new ArrayList<String>();
			FetchWeatherTask task = new FetchWeatherTask(application, (weatherInfo, errorMessage) -> finished.add(errorMessage), -1, reykjavik);
			// queued behind it, a widget with no location set: it still runs and reports that
			new FetchWeatherTask(application, (weatherInfo, errorMessage) -> finished.add(errorMessage), -3, null);
			AppTestSupport.waitUntil(() -> served[0] == 1 && !finished.isEmpty() && !task.isWeatherTaskInProcess());
			assertEquals(Arrays.asList("No setted location"), finished);
			assertNull(new HelperWeatherLibrary().readWeatherInfoFromSharedPreferences(application, reykjavik));
		} finally {
			System.setProperty("weather.cache.domain", server);
			shortForecast.stop(0);
		}
	}
}
