package com.ixvadex.weather.imp.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherWithoutCityOpensLocationScreenForFirstPage() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		AppTestSupport.launch(application);
		AppTestSupport.waitUntil(() -> true);

		Intent next = shadowOf(application).getNextStartedActivity();
		assertEquals(SetLocationActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(-1, next.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
	}
}
