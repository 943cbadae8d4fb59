/*
 * Robolectric tests of the ongoing weather notification for one city, Paris under page id -1. They
 * cover posting it from the settings row and switching its style. They also cover the alarm,
 * unlock, screen and boot paths that refetch stale weather, rebuild the notification and rearm the
 * per-minute alarm. setUp saves Paris, unpacks the style archives, fetches its weather once and
 * leaves the selected id at 0, which keeps the notification off until a test selects -1. The
 * notification is always read at id 0 through the shadow manager, and alarms through the shadow
 * alarm manager.
 */
package com.ixvadex.weather.imp.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.PowerManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixvadex.notificationlibrary.ConstantsNotificationLibrary;
import com.ixvadex.notificationlibrary.SelectNotificationActivity;
import com.ixvadex.weatherapi.GeoPoint;
import com.ixvadex.weatherapi.WeatherInfo;
import com.ixvadex.weatherlibrary.weatherapi.FetchWeatherTask;
import com.ixvadex.weatherlibrary.weatherapi.HelperWeatherLibrary;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** The weather notification, its styles and the receivers that keep it fresh. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationTest {

	private Application app;
	private NotificationManager notificationManager;
	private ShadowAlarmManager alarms;
	private final HelperWeatherLibrary helper = new HelperWeatherLibrary();
	private GeoPoint paris;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
		notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// The table is static, so it is cleared to keep styles loaded by an earlier test out of
		// this one.
		SelectNotificationActivity.hashtableNotificationsPojo.clear();
		// Paris on page 1 with its weather fetched, the styles unpacked as the launcher does, notification off.
		paris = AppTestSupport.saveCity(app, -1, "Paris", true);
		HelperWeatherRiseLibrary.setFragmentCount(app, 1);
		SettingsActivity.setSelectedWeatherIdForNotification(app, 0);
		HelperWeatherRiseLibrary.openZipIfNeeded(app);
		List<WeatherInfo> fetched = new ArrayList<WeatherInfo>();
		new FetchWeatherTask(app, (weatherInfo, error) -> fetched.add(weatherInfo), -1, paris);
		// Waits for the first fetch so stored weather exists with a fresh fetch time;
		// freshWeatherIsNotRefetchedOnUnlock depends on that freshness.
		AppTestSupport.waitUntil(() -> !fetched.isEmpty());
	}

	/** Turns the notification on for page 1 as the settings row does, with weather fetched two hours ago. */
	private long enableWithExpiredWeather() {
		// -1 selects page 1's city for the notification.
		SettingsActivity.setSelectedWeatherIdForNotification(app, -1);
		WeatherInfo old = AppTestSupport.storedWeather(app, -1);
		// 2 * 3600000 ms moves the fetch time back two hours, old enough that every refresh path
		// in these tests refetches.
		old.setFetchTime(System.currentTimeMillis() - 2 * 3600000L);
		helper.writeWeatherInfoIntoSharedPreferences(app, old, paris);
		return old.getFetchTime();
	}

	private void assertRefetchedAndPosted(long oldFetchTime) throws Exception {
		// Requires both a strictly newer fetch time and a posted notification, so a refetch alone
		// or a rebuild from old data does not pass.
		AppTestSupport.waitUntil(() -> AppTestSupport.storedWeather(app, -1).getFetchTime() > oldFetchTime && shadowOf(notificationManager).getNotification(0) != null);
	}

	/** Whether a weather fetch runs: the flag is shared by all tasks, and a task for 0,0 starts none. */
	private boolean isFetchRunning() {
		return new FetchWeatherTask(app, null, 0, new GeoPoint(0, 0)).isWeatherTaskInProcess();
	}

	private void assertAlarmAtNextMinute() {
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertNotNull(alarm);
		// The alarm must fall on a whole minute within the next minute. For example, at 90,500 ms
		// it is set for 120,000 ms.
		assertEquals(0, alarm.getTriggerAtMs() % 60000);
		assertTrue(alarm.getTriggerAtMs() <= System.currentTimeMillis() + 60000);
	}

	private Bitmap notificationBitmap(Notification notification, String png) throws Exception {
		// Applies the notification's remote views into a throwaway parent so the rendered
		// background bitmap can be read.
		ImageView image = (ImageView) notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.imageViewZipNotificationBackground);
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return bitmap;
	}

	private SettingsActivity settings() {
		// The page id tells the settings screen which city its rows act on.
		Intent intent = new Intent(app, SettingsActivity.class).putExtra("widgetId", -1);
		return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
	}

	@Test
	public void notificationRowPostsOngoingWeatherNotificationWithTemperatureIcon() throws Exception {
		SettingsActivity activity = settings();
		// Tapping the notification row turns the notification on for this page.
		activity.findViewById(R.id.linearLayoutNotificationContainer).performClick();

		assertEquals(-1, SettingsActivity.getSelectedWeatherIdForNotification(app));
		Notification notification = shadowOf(notificationManager).getNotification(0);
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		int celsius = AppTestSupport.storedWeather(app, -1).getCurrent().getTempatureCelcius();
		// The small icon is named after the current Celsius value; negatives get a trailing
		// underscore. For example, -3 gives "icon_3_" and 21 gives "icon_21".
		String iconName = celsius < 0 ? "icon_" + (-celsius) + "_" : "icon_" + celsius;
		assertEquals(iconName, app.getResources().getResourceEntryName(notification.getSmallIcon().getResId()));
		Bitmap bitmap = notificationBitmap(notification, "target/notification.png");
		// The rendered notification is wider than it is tall.
		assertTrue(bitmap.getWidth() > bitmap.getHeight());
		assertAlarmAtNextMinute();
	}

	@Test
	public void chooseStyleListsEveryStyleAndPickingOneRebuildsTheNotification() throws Exception {
		SettingsActivity activity = settings();
		activity.findViewById(R.id.linearLayoutNotificationContainer).performClick();
		Bitmap before = notificationBitmap(shadowOf(notificationManager).getNotification(0), "target/notification-style0.png");
		activity.findViewById(R.id.linearLayoutSelectNotificationContainer).performClick();

		Intent next = shadowOf(app).getNextStartedActivity();
		SelectNotificationActivity select = Robolectric.buildActivity(SelectNotificationActivity.class, next).setup().get();
		ListView list = (ListView) select.findViewById(R.id.listViewNotificationsList);
		// Styles are listed asynchronously; the test waits for both entries.
		AppTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		AppTestSupport.screenshot(select, "target/select-notification.png");
		// One list row per style folder in the widget41 assets.
		assertEquals(app.getAssets().list("widget41").length, list.getChildCount());

		list.getChildAt(1).findViewById(R.id.linearLayoutCheckBoxSelectNotification).performClick();
		AppTestSupport.screenshot(select, "target/select-notification-picked.png");

		// Picking the second row stores style id 1, swaps the selected and unselected check
		// backgrounds, and rebuilds the notification with a different bitmap.
		assertEquals(1, ConstantsNotificationLibrary.getSelectedNotificationId(app));
		assertEquals(R.drawable.select_notification_icon_selected,
				shadowOf(list.getChildAt(1).findViewById(R.id.linearLayoutCheckBoxSelectNotification).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.select_notification_icon_unselected,
				shadowOf(list.getChildAt(0).findViewById(R.id.linearLayoutCheckBoxSelectNotification).getBackground()).getCreatedFromResId());
		Bitmap after = notificationBitmap(shadowOf(notificationManager).getNotification(0), "target/notification-style1.png");
		assertFalse(before.sameAs(after));
	}

	@Test
	public void minuteAlarmRefetchesExpiredWeatherRebuildsAndRearms() throws Exception {
		long oldFetchTime = enableWithExpiredWeather();
		new OneMinuteBroadcastReceiver().setNextAlarm(app);

		alarms.fireAlarm(alarms.peekNextScheduledAlarm());

		assertRefetchedAndPosted(oldFetchTime);
		assertAlarmAtNextMinute();
	}

	@Test
	public void failedRefreshKeepsTheStoredWeatherAndTheNextAlarmFetchesAgain() throws Exception {
		long oldFetchTime = enableWithExpiredWeather();
		String server = System.getProperty("weather.cache.domain");
		// Takes a free port and closes it again, so fetches sent to it fail to connect.
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("weather.cache.domain", "127.0.0.1:" + closed.getLocalPort());
		closed.close();
		new OneMinuteBroadcastReceiver().setNextAlarm(app);

		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		// The fetch flag clearing marks the failed fetch as finished.
		AppTestSupport.waitUntil(() -> !isFetchRunning());
		// A failed fetch leaves the stored weather and its fetch time unchanged.
		assertEquals(oldFetchTime, AppTestSupport.storedWeather(app, -1).getFetchTime());

		System.setProperty("weather.cache.domain", server);
		// The alarm was rearmed despite the failure, so firing it again with the real server
		// refetches.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		assertRefetchedAndPosted(oldFetchTime);
	}

	@Test
	public void minuteAlarmWithScreenOffStopsTheChain() throws Exception {
		SettingsActivity.setSelectedWeatherIdForNotification(app, -1);
		new OneMinuteBroadcastReceiver().setNextAlarm(app);
		// A non-interactive screen makes the fired alarm schedule no successor.
		shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);

		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		AppTestSupport.waitUntil(() -> true);

		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void unlockRefetchesExpiredWeatherRebuildsAndRearms() throws Exception {
		long oldFetchTime = enableWithExpiredWeather();
		// Creating the service is what lets the user-present broadcast below reach a receiver.
		Robolectric.buildService(UserPresentService.class).create();

		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));

		assertRefetchedAndPosted(oldFetchTime);
		assertAlarmAtNextMinute();
	}

	@Test
	public void screenOffCancelsTheAlarmAndScreenOnRefreshesAndRearms() throws Exception {
		long oldFetchTime = enableWithExpiredWeather();
		// Starting the service arms the minute alarm, checked right after.
		Robolectric.buildService(UserPresentService.class).create().startCommand(0, 1);
		assertAlarmAtNextMinute();

		// Screen off cancels the alarm, and screen on refetches and rearms it.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		AppTestSupport.waitUntil(() -> true);
		assertNull(alarms.peekNextScheduledAlarm());

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		assertRefetchedAndPosted(oldFetchTime);
		assertAlarmAtNextMinute();
	}

	@Test
	public void bootRearmsTheAlarmAndPostsTheNotification() throws Exception {
		SettingsActivity.setSelectedWeatherIdForNotification(app, -1);

		// After boot the notification is posted and the alarm armed without any screen or unlock
		// event.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		AppTestSupport.waitUntil(() -> true);

		assertNotNull(shadowOf(notificationManager).getNotification(0));
		assertAlarmAtNextMinute();
	}

	@Test
	public void freshWeatherIsNotRefetchedOnUnlock() throws Exception {
		// The weather fetched in setUp is still fresh here.
		SettingsActivity.setSelectedWeatherIdForNotification(app, -1);

		// Calls the receiver directly rather than by broadcast, so its whole effect happens within
		// this call.
		new UserPresentBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));

		// a fetch would have started at once (its task marks itself in process on the main thread)
		assertFalse(isFetchRunning());
		// No notification is posted, since nothing here rebuilds it.
		assertNull(shadowOf(notificationManager).getNotification(0));
	}

	@Test
	public void cancellingOutsideScreenOffKeepsTheAlarmWhileTheNotificationIsOn() throws Exception {
		OneMinuteBroadcastReceiver receiver = new OneMinuteBroadcastReceiver();
		SettingsActivity.setSelectedWeatherIdForNotification(app, -1);
		receiver.setNextAlarm(app);
		// With false as the screen-off argument, the alarm survives while a notification city is
		// selected. Once the selection is 0, the same call removes the alarm.
		receiver.cancelOneMinuteRecursiveAlarm(app, false);
		assertNotNull(alarms.peekNextScheduledAlarm());

		SettingsActivity.setSelectedWeatherIdForNotification(app, 0);
		receiver.cancelOneMinuteRecursiveAlarm(app, false);
		assertNull(alarms.peekNextScheduledAlarm());
	}
}
