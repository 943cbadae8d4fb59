package com.ixvadex.weather.imp.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherWithoutCityOpensLocationScreenForFirstPage() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(application, MainFragmentActivity.class.getName());
		Robolectric.buildActivity(MainFragmentActivity.class, launcher).setup();
		AppTestSupport.waitUntil(() -> true);

		Intent next = shadowOf(application).getNextStartedActivity();
		assertEquals(SetLocationActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(-1, next.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
	}
}
