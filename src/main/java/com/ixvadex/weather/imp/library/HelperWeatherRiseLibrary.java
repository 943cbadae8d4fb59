/*
 * Static helpers for a weather app's home-screen widgets and its weather notification. They map
 * widget ids to widget classes and size types, refresh the 2x4 widgets, fetch notification weather
 * again once it expires, turn dp sizes into scaled, rotated or picture-drawn bitmaps, unpack zip
 * assets once, and decide day or night from sunrise and sunset strings. State is shared through
 * the "Weather" SharedPreferences file, which holds the page count and the zip-unpacked flags, and
 * through the geopoints and weather info that HelperWeatherLibrary stores. WidgetClasses and
 * AppWidgetTypes are parallel arrays read with the same index.
 */
package com.ixvadex.weather.imp.library;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.RectF;
import android.graphics.drawable.PictureDrawable;
import android.os.PowerManager;
import android.util.Log;

import com.ixvadex.notificationlibrary.ConstantsNotificationLibrary;
import com.ixvadex.notificationlibrary.HelperNotificationLibrary;
import com.ixvadex.weather.library.widget.WidgetWeatherOneFour;
import com.ixvadex.weather.library.widget.WidgetWeatherOneOne;
import com.ixvadex.weather.library.widget.WidgetWeatherOneOneJustIcon;
import com.ixvadex.weather.library.widget.WidgetWeatherTwoFour;
import com.ixvadex.weather.library.widget.WidgetWeatherTwoOne;
import com.ixvadex.weather.library.widget.WidgetWeatherTwoTwo;
import com.ixvadex.weatherapi.GeoPoint;
import com.ixvadex.weatherapi.WeatherInfo;
import com.ixvadex.weatherlibrary.weatherapi.FetchWeatherTask;
import com.ixvadex.weatherlibrary.weatherapi.GPSTracker;
import com.ixvadex.weatherlibrary.weatherapi.HelperWeatherLibrary;
import com.ixvadex.weatherlibrary.weatherapi.TaskFinishedListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class HelperWeatherRiseLibrary

{
	/**
	 * Parallel to AppWidgetTypes, so the class at index i has the type at index i. The second six
	 * classes repeat the first six in the same order from another package. Lookups stop at the
	 * first match, so order decides which entry wins.
	 */
	public static Class[] WidgetClasses = { WidgetWeatherOneOne.class, WidgetWeatherOneOneJustIcon.class, WidgetWeatherTwoOne.class, WidgetWeatherTwoFour.class, WidgetWeatherOneFour.class, WidgetWeatherTwoTwo.class, com.ixvadex.weather.widget.WidgetWeatherOneOne.class,
			com.ixvadex.weather.widget.WidgetWeatherOneOneJustIcon.class, com.ixvadex.weather.widget.WidgetWeatherTwoOne.class, com.ixvadex.weather.widget.WidgetWeatherTwoFour.class, com.ixvadex.weather.widget.WidgetWeatherOneFour.class, com.ixvadex.weather.widget.WidgetWeatherTwoTwo.class };

	/**
	 * Must keep the same length and order as WidgetClasses, because getAppWidgetType reads both
	 * arrays with the same index. Entries 6 to 11 repeat entries 0 to 5.
	 */
	public static int[] AppWidgetTypes = { Constants.Source_Widget_1x1, Constants.Source_Widget_1x1_Just_Icon, Constants.Source_Widget_2x1, Constants.Source_Widget_2x4, Constants.Source_Widget_1x4, Constants.Source_Widget_2x2,
			Constants.Source_Widget_1x1, Constants.Source_Widget_1x1_Just_Icon, Constants.Source_Widget_2x1, Constants.Source_Widget_2x4, Constants.Source_Widget_1x4, Constants.Source_Widget_2x2 };

	public static boolean IsScreenOn(Context context)
	{
		Log.d("WeatherRiseLibrary", "HelperWeatherClockLibrary IsScreenOn");

		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return pm.isScreenOn();
	}

	/**
	 * Returns true as soon as either 2x4 component has at least one placed widget id. The log line
	 * is reached only when none is found, so it always prints false.
	 */
	public static boolean isTwoFourClockWidgetAdded(Context context)
	{
		boolean isAnyWidgetAdded = false;

		final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		ComponentName[] componentNames = getTwoFourClockWidgetComponentNames(context);

		for (ComponentName componentName : componentNames)
		{
			int[] ids = appWidgetManager.getAppWidgetIds(componentName);

			if (ids.length > 0)
			{
				isAnyWidgetAdded = true;
				return isAnyWidgetAdded;
			}
		}

		Log.d("WeatherRiseLibrary", "WidgetHelper refreshAllWidgets isAnyWidgetAdded=" + isAnyWidgetAdded);

		return isAnyWidgetAdded;
	}

	/**
	 * Both 2x4 widget components, the library-package class first and the
	 * com.ixvadex.weather.widget class second. Callers only iterate the array, so the order has no
	 * effect on the result.
	 */
	public static ComponentName[] getTwoFourClockWidgetComponentNames(Context context)
	{
		ComponentName componentNameTwoFourWidget = new ComponentName(context, WidgetWeatherTwoFour.class);
		ComponentName componentNameTwoFourWidgetForPro = new ComponentName(context, com.ixvadex.weather.widget.WidgetWeatherTwoFour.class);

		return new ComponentName[] { componentNameTwoFourWidget, componentNameTwoFourWidgetForPro };
	}

	/**
	 * Only one variant is refreshed, chosen by Constants.isPro. Each of its placed ids is passed
	 * to the library WidgetWeatherTwoFour.refreshAppWidgets, whichever component the ids came
	 * from.
	 */
	public static void refreshTwoFourClockWidget(Context context)
	{
		ComponentName componentName;

		if (Constants.isPro(context))
		{
			componentName = new ComponentName(context, com.ixvadex.weather.widget.WidgetWeatherTwoFour.class);
		}
		else
		{
			componentName = new ComponentName(context, WidgetWeatherTwoFour.class);
		}

		final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);

		for (int appWidgetId : appWidgetIds)
		{
			WidgetWeatherTwoFour.refreshAppWidgets(context, appWidgetId);
		}
	}

	/**
	 * The flow first reads the geopoint for the notification's selected weather id, which is
	 * refreshed from GPS when current location is in use, and then the cached weather info. When
	 * the info has expired or a manual refresh was flagged, a FetchWeatherTask is set up whose
	 * listener stores the result and rebuilds the notification. Otherwise the notification is
	 * rebuilt from cached data only for notification style 6. A missing geopoint or weather info
	 * only logs an error.
	 */
	public static void refreshNotificationWeatherInfoIfExpired(final Context context)
	{
		boolean isNotificationEnabled = SettingsActivity.isNotificationEnabled(context);
		if (isNotificationEnabled)
		{
			Log.d("WeatherRiseLibrary", "HelperWeatherClockLibrary refreshNotificationWeatherInfoIfExpired");

			if (context == null)
			{
				Log.e("WeatherRiseLibrary", "HelperWeatherClockLibrary refreshNotificationWeatherInfoIfExpired context is null");
			}
			else
			{
				// Fetch data
				final HelperWeatherLibrary helperWeatherLibrary = new HelperWeatherLibrary();
				// Uses the HelperWeatherLibrary version of this lookup, not the static method of
				// the same name further down in this class.
				final GeoPoint geoPoint = helperWeatherLibrary.getGeopointAndRefreshItByAppWidgetId(context, SettingsActivity.getSelectedWeatherIdForNotification(context));

				if (geoPoint == null)
				{
					Log.e("WeatherRiseLibrary", "HelperWeatherClockLibrary refreshNotificationWeatherInfoIfExpired geoPoint is null");
				}
				else
				{
					final WeatherInfo weatherInfo = helperWeatherLibrary.readWeatherInfoFromSharedPreferences(context, geoPoint);

					if (weatherInfo == null)
					{
						Log.e("WeatherRiseLibrary", "HelperWeatherClockLibrary refreshNotificationWeatherInfoIfExpired weatherInfo is null");
					}
					else
					{
						// A manual refresh flag, as set by setRefreshFlagToWeatherInfo, forces a
						// fetch even while the cached data is still valid.
						boolean isNeedFetch = FetchWeatherTask.isWeatherInfoExpired(weatherInfo, context) || weatherInfo.isRefreshRequestedManually();
						Log.d("WeatherRiseLibrary", "HelperWeatherClockLibrary refreshNotificationWeatherInfoIfExpired is need fetch" + isNeedFetch);

						if (isNeedFetch)
						{
							TaskFinishedListener taskFinishedListener = new TaskFinishedListener()
							{
								// The selected weather id and the notification setting are read
								// again when the callback runs, so turning notifications off while
								// the fetch is running means no notification is built.
								public void taskFinished(WeatherInfo weatherInfoFromAsyncTask, String errorStatue)
								{
									// Update location into shared preferences
									helperWeatherLibrary.writeGeoPointIntoSharedPreferences(context, geoPoint, SettingsActivity.getSelectedWeatherIdForNotification(context));

									helperWeatherLibrary.writeWeatherInfoIntoSharedPreferences(context, weatherInfoFromAsyncTask, geoPoint);

									boolean isNotificationEnabled = SettingsActivity.isNotificationEnabled(context);
									if (isNotificationEnabled)
									{
										HelperNotificationLibrary.createNotification(context, SettingsActivity.getSelectedWeatherIdForNotification(context), geoPoint.isUseMetricEnabled(),
												context.getString(R.string.notification_click_launch_activity), null);
									}
								}

							};

							// Background execution
							boolean isSuitableToUse = (geoPoint != null && geoPoint.getLatitude() != 0 && geoPoint.getLongitude() != 0) ? true : false;
							Log.d("WeatherRiseLibrary", "HelperWeatherClockLibrary refreshSelectedWeatherInfoIfExpiredOrManuallyRequested is geopoint suitable=" + isSuitableToUse);
							// A zero latitude or longitude counts as an unset point, so a location
							// exactly on the equator or the prime meridian is never fetched.
							if (geoPoint != null && geoPoint.getLatitude() != 0 && geoPoint.getLongitude() != 0)
							{
								new FetchWeatherTask(context, taskFinishedListener, SettingsActivity.getSelectedWeatherIdForNotification(context), geoPoint);
							}

						}
						else
						{
							// With fresh data, the notification is rebuilt only for style 6. Other
							// styles are left as they are until the next fetch.
							if (isNotificationContainsHour(context) && isNotificationEnabled)
							{
								HelperNotificationLibrary.createNotification(context, SettingsActivity.getSelectedWeatherIdForNotification(context), geoPoint.isUseMetricEnabled(), context.getString(R.string.notification_click_launch_activity),
										null);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * True only when the notification library's selected id equals 6. The log prints the selected
	 * weather id instead.
	 */
	private static boolean isNotificationContainsHour(Context context)
	{

		Log.d("WeatherRiseLibrary", "HelperWeatherClockLibrary isNotificationContainsHour is geopoint suitable=" + SettingsActivity.getSelectedWeatherIdForNotification(context));

		return ConstantsNotificationLibrary.getSelectedNotificationId(context) == 6 ? true : false;
	}

	/**
	 * Both sizes are in dp and are converted to pixels with getScaledValue, so 48x48 at density
	 * 2.0 gives a 96x96 ARGB_8888 bitmap. drawPicture with a RectF stretches the picture to fill
	 * the whole bitmap, without keeping its aspect ratio.
	 */
	public static Bitmap getScaledBitmapFromSVGZPictureDrawable(Context context, PictureDrawable pictureDrawable, int newWidth, int newHeght)
	{
		Bitmap mutableBitmap;
		int intNewWidth = getScaledValue(context, newWidth);
		int intNewHeght = getScaledValue(context, newHeght);

		Picture picture = pictureDrawable.getPicture();

		mutableBitmap = Bitmap.createBitmap(intNewWidth, intNewHeght, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(mutableBitmap);
		RectF rectF = new RectF(0, 0, intNewWidth, intNewHeght);
		canvas.drawPicture(picture, rectF);

		return mutableBitmap;
	}

	/**
	 * Linear scan over WidgetClasses. The first class whose placed ids include appWidgetId gives
	 * the type at the same index, and each step queries AppWidgetManager again, up to 12 queries.
	 */
	public static int getAppWidgetType(Context context, int appWidgetId)
	{
		for (int i = 0; i < WidgetClasses.length; i++)
		{
			if (isAppWidgetIdInTheClass(context, WidgetClasses[i], appWidgetId))
			{
				return AppWidgetTypes[i];
			}
		}

		// An id not found under any widget class falls back to the 2x2 type, which matches
		// WidgetWeatherTwoTwo, the class fallback in getAppWidgetClassByAppWidgetId.
		return Constants.Source_Widget_2x2;
	}

	/**
	 * Same scan as getAppWidgetType but returns the class. An unknown id falls back to the library
	 * WidgetWeatherTwoTwo, which matches the 2x2 type fallback there.
	 */
	public static Class getAppWidgetClassByAppWidgetId(Context context, int appWidgetId)
	{
		for (int i = 0; i < WidgetClasses.length; i++)
		{
			if (isAppWidgetIdInTheClass(context, WidgetClasses[i], appWidgetId))
			{
				Log.d("WeatherRiseLibrary", "HelperWeatherRiseLibrary getAppWidgetClassByAppWidgetId WidgetClasses[i]=" + WidgetClasses[i]);
				return WidgetClasses[i];
			}
		}
		return WidgetWeatherTwoTwo.class;
	}

	/**
	 * Fetches every id placed for the class's component and searches them linearly. Returns false
	 * when the component has no placed widgets.
	 */
	private static boolean isAppWidgetIdInTheClass(Context context, Class<?> widgetClass, int appWidgetId)
	{
		boolean isSuccess = false;
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		ComponentName componentName = new ComponentName(context, widgetClass);

		int[] appWidgetIdsSupported = appWidgetManager.getAppWidgetIds(componentName);

		for (int appWidgetIdSupported : appWidgetIdsSupported)
		{
			Log.d("WeatherRiseLibrary", "HelperWeatherRiseLibrary isAppWidgetIdInTheClass appWidgetId=" + appWidgetId + " appWidgetIdSupported=" + appWidgetIdSupported);

			if ((appWidgetIdSupported == appWidgetId))
			{
				isSuccess = true;
				break;
			}

		}

		return isSuccess;
	}

	/**
	 * Returns null when no geopoint is stored for the id. With current location enabled, a last
	 * known GPS fix overwrites the stored coordinates first. The point is then always read back
	 * from preferences, so without a fix the caller gets the last saved coordinates.
	 */
	public static GeoPoint getGeopointAndRefreshItByAppWidgetId(Context context, int appWidgetId)
	{
		HelperWeatherLibrary helperWeatherLibrary = new HelperWeatherLibrary();

		// Get location
		GeoPoint geoPoint = helperWeatherLibrary.readGeoPointFromSharedPreferences(context, appWidgetId);

		if (geoPoint == null){
			return null;
		}
		
		// Get current location if we are set to use current location
		if (geoPoint.isUseMyLocationEnabled())
		{
			GPSTracker gpsTracker = new GPSTracker(context);
			if (gpsTracker.isLastKnownLocationAvailable())
			{
				double latMyPosition = gpsTracker.getLatitude();
				double lngMyPosition = gpsTracker.getLongitude();
				geoPoint.setLatitude(latMyPosition);
				geoPoint.setLongitude(lngMyPosition);

				helperWeatherLibrary.writeGeoPointIntoSharedPreferences(context, geoPoint, appWidgetId);
			}

			// If we cannot get current location then use last known location from geopoint
			geoPoint = helperWeatherLibrary.readGeoPointFromSharedPreferences(context, appWidgetId);
		}

		return geoPoint;
	}

	public static int getFragmentCount(Context context)
	{
		// Defaults to 1 when setFragmentCount has never run.
		return context.getSharedPreferences("Weather", Context.MODE_PRIVATE).getInt("fragment_max_page_number", 1);
	}

	public static void setFragmentCount(Context context, int value)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("Weather", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putInt("fragment_max_page_number", value);

		// commit writes synchronously, so a following getFragmentCount already sees the new value.
		editor.commit();
	}

	/**
	 * Rotates about the centre into a bitmap of the same size. Corners that turn outside the
	 * bounds are clipped, and uncovered areas stay transparent. Pivot coordinates use integer
	 * division, so a width of 101 gives a pivot x of 50.
	 */
	public static Bitmap getRotatedBitmap(float degree, Bitmap src)
	{
		Bitmap target = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(target);
		Paint paint = new Paint();
		Matrix matrix = new Matrix();
		matrix.setRotate(degree, src.getWidth() / 2, src.getHeight() / 2);
		canvas.drawBitmap(src, matrix, paint);
		return target;
	}

	public static Bitmap getNewMutableBitmap(Context context, int bitmapWidth, int bitmapHeight)
	{
		return Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Converts dp to pixels by multiplying by density and adding 0.5 before truncating, which
	 * rounds positive values to the nearest pixel. For example, 15 dp at density 1.5 gives 22.5 +
	 * 0.5 = 23. At density 1.0 the input is returned unchanged.
	 */
	public static int getScaledValue(Context context, int valueDpi)
	{
		int valueScaled;
		float density = context.getResources().getDisplayMetrics().density;
		if (density != 1.0f)
		{
			valueScaled = (int) ((valueDpi * density) + 0.5f);
		}
		else
		{
			valueScaled = valueDpi;
		}

		return valueScaled;
	}

	/**
	 * Index i means the same asset in both lists, because both are filtered from the same array
	 * with the same "zip" test. A failing unzip is tried once more, and the flag is then set to
	 * true whatever the outcome, so that asset is not attempted on later calls.
	 */
	public static void openZipIfNeeded(Context context)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("Weather", Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
		String[] assetFilesList = HelperNotificationLibrary.getAssetFilesList(context, "");
		ArrayList<String> arrayListZipNames = getArrayListZipNames(assetFilesList);
		ArrayList<String> arrayListSharedPrefNameIsZipUnpacked = getArrayListSharedPrefNamesForZipFiles(assetFilesList);
		boolean isZipUnpacked;
		for (int i = 0; i < arrayListSharedPrefNameIsZipUnpacked.size(); i++)
		{
			isZipUnpacked = sharedPreferences.getBoolean(arrayListSharedPrefNameIsZipUnpacked.get(i), false);
			if (!isZipUnpacked)
			{
				try
				{
					Log.d("WeatherRiseLibrary", "WidgetAlarmClockConfigure openZipIfNeeded zipName=" + arrayListZipNames.get(i));
					unzipFromAssets(context, arrayListZipNames.get(i));
				}
				catch (Exception e2)
				{
					try
					{
						unzipFromAssets(context, arrayListZipNames.get(i));
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
					e2.printStackTrace();
				}
				// Committing inside the loop records each zip as soon as it is handled, so an
				// interruption leaves the earlier flags saved.
				sharedPreferencesEditor.putBoolean(arrayListSharedPrefNameIsZipUnpacked.get(i), true);
				sharedPreferencesEditor.commit();
			}
		}
	}

	/**
	 * Each entry is written under the directory that holds getFileStreamPath(zipFile), which is
	 * the app's private files directory. Existing files are overwritten, not appended. An error is
	 * logged and ends extraction at that entry, and files already written stay in place. The same
	 * 64-byte size is used for the input buffer, the output buffer and the copy array.
	 */
	public static void unzipFromAssets(Context context, String zipFile) throws IOException
	{
		final int BUFFER_SIZE = 64;
		BufferedOutputStream dest = null;
		InputStream is = null;
		ZipInputStream zis = null;
		try
		{
			is = context.getAssets().open(zipFile);
			zis = new ZipInputStream(new BufferedInputStream(is, BUFFER_SIZE));
			ZipEntry ze;
			byte[] buffer = new byte[BUFFER_SIZE];
			int count;

			while ((ze = zis.getNextEntry()) != null)

			{
				File fileStreamPath = context.getFileStreamPath(zipFile);
				Log.d("WeatherRiseLibrary", "HelperWeatherClockLibrary unzipFromAssets file=" + fileStreamPath);
				String targetDirectory = fileStreamPath.toString();
				// Keeps the path up to and including the last slash, so ".../files/a.zip" becomes
				// ".../files/". The same directory is recomputed for every entry.
				int lastSlashIndex = (targetDirectory.lastIndexOf("/"));
				if (lastSlashIndex > 0)
				{
					targetDirectory = targetDirectory.substring(0, lastSlashIndex + 1);
				}
				Log.d("WeatherRiseLibrary", "HelperWeatherClockLibrary unzipFromAssets input=" + targetDirectory);
				// Entry names that contain slashes become subdirectories under the target
				// directory. Their parents are created below.
				String filename = targetDirectory + ze.getName();
				File unzipFile = new File(filename);

				if (ze.isDirectory())
				{

					if (unzipFile.isDirectory() == false)
					{
						unzipFile.mkdirs();
					}

					continue;
				}

				// check for and create parent directories if they don't exist
				File parentDir = unzipFile.getParentFile();

				if (null != parentDir)
				{

					if (parentDir.isDirectory() == false)
					{

						parentDir.mkdirs();
					}
				}

				// unzip the file
				FileOutputStream out = new FileOutputStream(unzipFile, false);
				dest = new BufferedOutputStream(out, BUFFER_SIZE);

				try
				{
					// read returns -1 at the end of the current entry, not the whole archive, so
					// this loop copies one entry.
					while ((count = zis.read(buffer, 0, BUFFER_SIZE)) != -1)
					{
						dest.write(buffer, 0, count);
					}
				}
				finally
				{
					// Flushing and closing in finally releases the file even when a read fails.
					// The failure then reaches the outer catch and stops extraction.
					dest.flush();
					dest.close();
				}

				zis.closeEntry();
			}
		}
		catch (Exception e)
		{

			Log.e("WeatherRiseLibrary", "Unzip exception", e);
		}
		finally
		{

			try
			{
				// Closing the ZipInputStream also closes the asset stream it wraps.
				if (zis != null)
				{
					zis.close();
				}
			}
			catch (Exception ez)
			{
				// closing failure is ignored
			}
		}
	}

	/**
	 * Keeps any name that contains "zip" anywhere, not only as a suffix.
	 */
	public static ArrayList<String> getArrayListZipNames(String[] assetFilesList)
	{
		ArrayList<String> arrayListZipNames = new ArrayList<String>();
		for (int i = 0; i < assetFilesList.length; i++)
		{
			if (assetFilesList[i].contains("zip"))
			{
				arrayListZipNames.add(assetFilesList[i]);
			}
		}
		return arrayListZipNames;
	}

	/**
	 * Same filter as getArrayListZipNames, so the lists line up by index. The last four characters
	 * are dropped as the extension, so "a.zip" gives "a_isWidgetZipUnpacked". Matching names must
	 * be at least four characters long or substring throws.
	 */
	public static ArrayList<String> getArrayListSharedPrefNamesForZipFiles(String[] assetFilesList)
	{
		ArrayList<String> arrayListSharedPrefNameIsZipUnpacked = new ArrayList<String>();
		for (int i = 0; i < assetFilesList.length; i++)
		{
			if (assetFilesList[i].contains("zip"))
			{
				String fileName = assetFilesList[i].substring(0, assetFilesList[i].length() - 4);
				arrayListSharedPrefNameIsZipUnpacked.add(fileName + "_isWidgetZipUnpacked");
			}
		}
		return arrayListSharedPrefNameIsZipUnpacked;
	}

	/**
	 * Marks the widget's cached weather info as manually requested, which makes
	 * refreshNotificationWeatherInfoIfExpired fetch regardless of expiry. Nothing is written when
	 * the geopoint or the weather info is missing.
	 */
	public static void setRefreshFlagToWeatherInfo(Context context, int appWidgetId)
	{
		HelperWeatherLibrary helperWeatherLibrary = new HelperWeatherLibrary();

		Log.d("WeatherRiseLibrary", "WeatherImpWidgetActivity appWidgetId=" + appWidgetId);

		GeoPoint geoPointForRefreshMainActivity = helperWeatherLibrary.readGeoPointFromSharedPreferences(context, appWidgetId);
		if (geoPointForRefreshMainActivity != null)
		{
			WeatherInfo weatherInfoRefreshMainActivity = helperWeatherLibrary.readWeatherInfoFromSharedPreferences(context, geoPointForRefreshMainActivity);
			if (weatherInfoRefreshMainActivity != null)
			{
				weatherInfoRefreshMainActivity.setRefreshRequestedManually(true);
				helperWeatherLibrary.writeWeatherInfoIntoSharedPreferences(context, weatherInfoRefreshMainActivity, geoPointForRefreshMainActivity);
			}
		}
	}

	/**
	 * Uses the device's default calendar when current location is in use or the offset is null or
	 * empty. Otherwise only the integer part of the offset is kept: "5.5" becomes "GMT+5", "-3.0"
	 * stays "GMT-3", and "0" becomes "GMT0", which resolves to GMT either way. A non-numeric
	 * integer part makes Integer.parseInt throw.
	 */
	public static Calendar getCalenderByTimeZoneOffset(WeatherInfo weatherInfo, GeoPoint geoPoint)
	{
		Calendar calendar;
		TimeZone timeZone;

		if (geoPoint.isUseMyLocationEnabled() || weatherInfo.getTimeZoneOffset() == null || weatherInfo.getTimeZoneOffset().equals(""))
		{
			calendar = Calendar.getInstance();
		}
		else
		{
			String[] timeZoneOffsetArray = weatherInfo.getTimeZoneOffset().trim().split("\\.");
			String timeZoneOffsetCombined;
			if (Integer.parseInt(timeZoneOffsetArray[0]) > 0)
			{
				timeZoneOffsetCombined = "GMT+" + timeZoneOffsetArray[0];
			}
			else
			{
				timeZoneOffsetCombined = "GMT" + timeZoneOffsetArray[0];
			}

			timeZone = TimeZone.getTimeZone(timeZoneOffsetCombined);

			calendar = new GregorianCalendar(timeZone);
		}

		return calendar;
	}

	/**
	 * Reads the hour and minute in the location's calendar and passes them to isDayTime.
	 */
	public static boolean isDayTimeWithLocalHour(WeatherInfo weatherInfo, GeoPoint geoPoint, String sunrise, String sunset){

			Calendar calendar = getCalenderByTimeZoneOffset(weatherInfo, geoPoint);

			int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
			int currentMinute = calendar.get(Calendar.MINUTE);

		 return isDayTime(sunrise, sunset, currentHour, currentMinute);
	}
	
	/**
	 * Expects "h:mm" strings and adds 12 to the sunset hour, so sunset is read as afternoon time.
	 * For example, sunrise "6:30" and sunset "7:45" give a day window from 6:31 to 19:44: 6:30 is
	 * night because of <=, and 19:45 is night because of >=. A string without a colon or with
	 * non-numeric parts throws.
	 */
	public static boolean isDayTime(String sunrise, String sunset, int localHour, int localMinute)
	{

		String[] sunriseStrings = sunrise.split(":");
		int intSunriseHour = Integer.parseInt(sunriseStrings[0]);
		int intSunriseMinute = Integer.parseInt(sunriseStrings[1]);

		String[] sunsetStrings = sunset.split(":");
		int intSunsetHour = Integer.parseInt(sunsetStrings[0]);
		int intSunsetMinute = Integer.parseInt(sunsetStrings[1]);

		intSunsetHour += 12;

		boolean isDayTime = true;
		Log.d("WeatherRiseLibrary", "currentHour=" + localHour + " intSunriseHour=" + intSunriseHour + " intSunsetHour=" + intSunsetHour);

		if (localHour > intSunsetHour || localHour < intSunriseHour)
		{
			isDayTime = false;
		}
		else
		{
			if (localHour == intSunriseHour)
			{
				if (localMinute <= intSunriseMinute)
				{
					isDayTime = false;
				}
			}
			else if (localHour == intSunsetHour)
			{
				if (localMinute >= intSunsetMinute)
				{
					isDayTime = false;
				}
			}

		}

		return isDayTime;
	}

}
