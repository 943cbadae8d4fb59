package com.ixvadex.weather.imp.library;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test suite): starts the stand-in server, saves the
 * cities of -Dstart.cities="A;B" if given, launches the launcher as Android would, writes
 * target/screen.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppTestSupport.startServer();
		Application application = RuntimeEnvironment.getApplication();
		String[] cities = System.getProperty("start.cities", "").split(";");
		int count = 0;
		for (String city : cities) {
			if (city.trim().length() > 0) {
				AppTestSupport.saveCity(application, -(count + 1), city.trim(), true);
				count++;
			}
		}
		if (count > 0) {
			HelperWeatherRiseLibrary.setFragmentCount(application, count);
		}

		Activity shown = AppTestSupport.launch(application).get();
		final Activity main = shown;
		if (count > 0) {
			AppTestSupport.waitUntil(() -> ((TextView) main.findViewById(R.id.textViewCurrentTemperature)).getText().length() > 0);
		} else {
			AppTestSupport.waitUntil(() -> true);
		}
		Intent next = shadowOf(application).getNextStartedActivity();
		if (next != null && SetLocationActivity.class.getName().equals(next.getComponent().getClassName())) {
			System.out.println("MainFragmentActivity opened SetLocationActivity (no city saved)");
			shown = Robolectric.buildActivity(SetLocationActivity.class, next).setup().get();
		}
		AppTestSupport.screenshot(shown, "target/screen.png");
		System.out.println("Screen: " + shown.getClass().getSimpleName() + " -> target/screen.png");
		if (shown.getActionBar() != null && shown.getActionBar().getTitle() != null) {
			System.out.println("Action bar: " + shown.getActionBar().getTitle());
		}
		for (String text : AppTestSupport.texts(shown.getWindow().getDecorView())) {
			System.out.println("  " + text);
		}
	}
}
