/*
 * Posts an ongoing status-bar notification that shows the current weather for one home-screen
 * widget, and supplies the helpers it needs. createNotification reads the stored location and
 * weather for a widget id, picks a small icon from the whole-number temperature, and takes the
 * ticker text from the weather condition. It then sets a custom content view whose only image is a
 * bitmap drawn from a notification style. That style is JSON packed in a zip among the app assets,
 * parsed with Gson, and passed to GenerateBitmap with the unit choice and sensor data. The other
 * static helpers read files into objects, check a style against the device's sensors, choose day
 * or night icon-font ids, and draw a font glyph into a bitmap sized for screen density.
 */
package com.ixvadex.notificationlibrary;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixvadex.mobilerisecommonlibrary.HelperFile;
import com.ixvadex.mobilerisecommonlibrary.Log;
import com.ixvadex.weather.imp.library.R;
import com.ixvadex.weatherapi.Current;
import com.ixvadex.weatherapi.GeoPoint;
import com.ixvadex.weatherapi.WeatherInfo;
import com.ixvadex.weatherlibrary.weatherapi.HelperWeatherLibrary;
import com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.HelperWWO;
import com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.WeatherIconObject;
import com.ixvadex.widgetdesign.pojo.SensorData;
import com.ixvadex.widgetdesign.pojo.WidgetStyle;
import com.ixvadex.widgetdesigncommonlibrary.GenerateBitmap;
import com.ixvadex.widgetdesigncommonlibrary.HelperWidgetDesignCommonLibrary;
import com.ixvadex.widgetdesigncommonlibrary.WidgetDesignHelper;
import com.ixvadex.widgetdesigncommonlibrary.TypefaceFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * Holds only static methods and no fields, so each call works from its arguments, the assets and
 * what is stored in shared preferences.
 */
public class HelperNotificationLibrary {

	/**
	 * Returns null when no style can be loaded for notificationId; otherwise a new GenerateBitmap
	 * renders the style, using the widget id, the metric choice and the sensor data it is given.
	 */
	public static Bitmap getNotificationBitmapById(Context context, boolean isUseMetricEnabled, int appWidgetId, int notificationId,
			SensorData sensorDataObject) {

		WidgetStyle notificationWidgetStyle = HelperNotificationLibrary.getNotificationWidgetStyleById(context, notificationId);
		Log.d("Notification Library", "HelperNotificationLibrary getNotificationBitmap notificationWidgetStyle=" + notificationWidgetStyle);
		Bitmap bitmap = null;
		if (notificationWidgetStyle == null)
			return null;

		else {
			GenerateBitmap generateBitmap = new GenerateBitmap();
			bitmap = generateBitmap.getBitmapByWidgetStyle(context, notificationWidgetStyle, appWidgetId, isUseMetricEnabled, sensorDataObject);
		}

		return bitmap;
	}

	/**
	 * Builds both asset names from the id: id 3 reads entry "notificationstyle_3.json" out of
	 * asset "notification_3_zip.zip". It returns null when the entry is missing or Gson yields
	 * nothing. Any exception is printed and the current value is returned, which is null unless
	 * parsing had already succeeded.
	 */
	public static WidgetStyle getNotificationWidgetStyleById(Context context, int notificationId) {
		WidgetStyle widgetStyle = null;

		try {
			String zipFileName = "notification_" + notificationId + "_zip.zip";
			String textFileName = "notificationstyle_" + notificationId + ".json";

			long startTime = System.currentTimeMillis();

			String json = HelperFile.getFileAsStringFromAssetsZip(context, zipFileName, textFileName);

			// Logs how many milliseconds the zip read took.
			Log.w("Notification Library", "timeforReadingFromAssetszip=" + (System.currentTimeMillis() - startTime));

			if (json == null)
				return null;
			else {

				widgetStyle = (WidgetStyle) jSonToObject(json, WidgetStyle.class);
				if (widgetStyle == null)
					return null;

				// The style is pointed at the app's private files directory, which GenerateBitmap
				// receives as part of the style.
				widgetStyle.setFolderPath(context.getFileStreamPath("").getPath());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return widgetStyle;
	}

	/**
	 * Lists the entry names under an assets folder, and gives an empty array instead of failing
	 * when the listing throws IOException.
	 */
	public static String[] getAssetFilesList(Context context, String assetFolderName) {

		String[] folderList = new String[0];
		try {
			Log.d("Notification Library", "HelperNotificationLibrary getAssetFilesList assetFolderName=" + assetFolderName);

			folderList = context.getAssets().list(assetFolderName);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return folderList;
	}

	/**
	 * Returns without posting when the widget has no stored location or weather, or when no style
	 * bitmap can be made. In every other case it replaces notification 0 with a fresh one.
	 */
	public static void createNotification(Context context, int appWidgetId, boolean isUseMetricEnabled, String launcherActivityWhenClick,
			SensorData sensorDataObject) {

		Log.d("Notification Library", "HelperNotificationLibrary createNotification()");

		Intent intent = new Intent();

		// launcherActivityWhenClick must be a full class name for an activity inside this app's
		// own package, since the component is built from getPackageName().
		intent.setComponent(new ComponentName(context.getPackageName(), launcherActivityWhenClick));

		// A fixed request code of 1 with FLAG_UPDATE_CURRENT makes repeated calls reuse one
		// PendingIntent and refresh its intent. FLAG_IMMUTABLE supplies the mutability flag that
		// recent Android versions require.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = null;
		Notification.Builder builder = new Notification.Builder(context);

		HelperWeatherLibrary helperWeatherLibrary = new HelperWeatherLibrary();
		// The location is stored per widget id, and the weather below is stored per location, so a
		// widget must already have both saved before a notification can appear.
		GeoPoint geoPoint = helperWeatherLibrary.readGeoPointFromSharedPreferences(context, appWidgetId);

		if (geoPoint == null) {
			Log.e("Notification Library", "HelperNotificationLibrary createNotification geoPoint is null");
			return;
		} else {
			WeatherInfo weatherInfo = helperWeatherLibrary.readWeatherInfoFromSharedPreferences(context, geoPoint);

			if (weatherInfo == null) {
				Log.e("Notification Library", "HelperNotificationLibrary createNotification weatherInfo is null");
				return;
			}

			// The calendar uses the location's own time-zone offset, so hour is local time there
			// (0 to 23), not device time.
			Calendar calendar = HelperWidgetDesignCommonLibrary.getCalenderByTimeZoneOffset(weatherInfo, geoPoint);

			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			Current current = weatherInfo.getCurrent();

			// The value is turned into text here and parsed back to an int inside
			// getNotificationIcon, so it must be whole-number text in the chosen unit.
			String temperature = "";
			if (isUseMetricEnabled)
				temperature = "" + current.getTempatureCelcius();
			else
				temperature = "" + current.getTempatureFahrenheit();

			int iconId = getNotificationIcon(temperature);
			String condition = weatherInfo.getCurrent().getCondition();
			// When the current reading has no condition, hour / 3 selects a three-hour slot of the
			// first day: hour 14 gives slot 4, and hour 23 gives slot 7.
			if (condition == null) {
				// fall back to today's forecast for the current three-hour slot
				condition = weatherInfo.getDays()[0].getHourly()[hour / 3].getWeatherCondition();
			}
			// The condition maps to an icon object, and that object's text becomes the ticker
			// shown as the notification arrives.
			WeatherIconObject weatherIconObject = HelperWWO.getWeatherIconObject(context, condition);
			String contentTickerForNotification = weatherIconObject.getWeatherConditionText();
			// The content intent, small icon, ticker and timestamp are only set here, once both
			// the location and the weather have been found.
			builder.setContentIntent(contentIntent).setSmallIcon(iconId).setTicker(contentTickerForNotification).setWhen(System.currentTimeMillis());
		}

		notification = builder.getNotification();

		// Plain assignment replaces any flags the builder set; ongoing plus no-clear keeps the
		// notification in place until the app cancels or replaces it.
		notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;

		// The style id comes from the saved selection in ConstantsNotificationLibrary, not from a
		// parameter; if that style yields no view, nothing is posted.
		RemoteViews remoteViews = getNotificationBackgroundRemoteViewById(context, isUseMetricEnabled, appWidgetId, ConstantsNotificationLibrary.getSelectedNotificationId(context),
				sensorDataObject);
		if (remoteViews == null)
			return;
		notification.contentView = remoteViews;
		// The id is always 0, so each call updates the one existing notification instead of adding
		// another.
		nm.notify(0, notification);
	}

	/**
	 * Returns null when the file is missing or unreadable. Otherwise the bytes are decoded with
	 * the platform default charset and handed to jSonToObject, which also gives null when parsing
	 * fails.
	 */
	public static Object readfileToJsonObject(String filePath, Class<?> myClass) throws IOException {

		final byte[] bytes = readFile(filePath);

		Log.d("Notification Library", "HelperFile readfileToJsonObject filePath=" + filePath);

		Log.d("Notification Library", "HelperFile readfileToJsonObject bytes=" + bytes);
		if (bytes == null)
			return null;

		String json = new String(bytes);

		return jSonToObject(json, myClass);
	}

	/**
	 * A new Gson is built on each call; parse errors are printed and turned into a null result, so
	 * callers must cast and null-check.
	 */
	public static Object jSonToObject(String jString, Class<?> myClass) {
		GsonBuilder gsonBuilder = new GsonBuilder();
		Gson gson = gsonBuilder.create();

		Object myGsonObject = null;
		try {
			myGsonObject = gson.fromJson(jString, myClass);

		} catch (Exception e) {
			e.printStackTrace();

		}
		return myGsonObject;
	}

	public static byte[] readFile(String filePath) throws IOException {

		final File rFile = new File(filePath);
		Log.d("Notification Library", "HelperFile readFile rFile=" + rFile);
		return readFile(rFile);
	}

	/**
	 * Gives null without opening the file when it does not exist or cannot be read. Otherwise the
	 * array is sized by fis.available() and filled by read calls until one returns 0 or -1.
	 * SecurityException and IOException are printed and whatever data holds is returned; only an
	 * error from close() in the finally block reaches the caller.
	 */
	public static byte[] readFile(File rFile) throws IOException {

		byte[] data = null;
		FileInputStream fis = null;
		try {
			Log.d("Notification Library", "HelperFile readFile rFile.exists()=" + rFile.exists());
			Log.d("Notification Library", "HelperFile readFile rFile.canRead()=" + rFile.canRead());
			if (rFile.exists() && rFile.canRead()) {

				fis = new FileInputStream(rFile);
				data = new byte[fis.available()];
				while (fis.read(data) > 0) {
				}
			}
		} catch (final SecurityException ex) {
			ex.printStackTrace();
		} catch (final IOException ex) {
			ex.printStackTrace();
		} finally {
			if (fis != null) {
				fis.close();
			}
		}
		return data;
	}

	/**
	 * Turns whole-number temperature text into one of the drawables covering -45 through 120.
	 * Values outside that range keep the default, so 130 and -50 both give icon_120. Text that is
	 * not an int, such as "21.5" or "", makes Integer.parseInt throw NumberFormatException.
	 */
	public static int getNotificationIcon(String temperature) {

		int iconId = R.drawable.icon_120;

		switch (Integer.parseInt(temperature)) {

		// Negative temperatures use names ending in an underscore: -7 selects icon_7_, while 7
		// selects icon_7.
		case -45:
			iconId = R.drawable.icon_45_;
			break;
		case -44:
			iconId = R.drawable.icon_44_;
			break;
		case -43:
			iconId = R.drawable.icon_43_;
			break;

		case -42:
			iconId = R.drawable.icon_42_;

			break;
		case -41:
			iconId = R.drawable.icon_41_;
			break;
		case -40:
			iconId = R.drawable.icon_40_;
			break;
		case -39:
			iconId = R.drawable.icon_39_;
			break;

		case -38:
			iconId = R.drawable.icon_38_;
			break;
		case -37:
			iconId = R.drawable.icon_37_;
			break;
		case -36:
			iconId = R.drawable.icon_36_;
			break;

		case -35:
			iconId = R.drawable.icon_35_;
			break;
		case -34:
			iconId = R.drawable.icon_34_;
			break;
		case -33:
			iconId = R.drawable.icon_33_;
			break;
		case -32:
			iconId = R.drawable.icon_32_;
			break;
		case -31:
			iconId = R.drawable.icon_31_;
			break;

		case -30:
			iconId = R.drawable.icon_30_;
			break;
		case -29:
			iconId = R.drawable.icon_29_;
			break;
		case -28:
			iconId = R.drawable.icon_28_;
			break;
		case -27:
			iconId = R.drawable.icon_27_;
			break;
		case -26:
			iconId = R.drawable.icon_26_;
			break;

		case -25:
			iconId = R.drawable.icon_25_;
			break;

		case -24:
			iconId = R.drawable.icon_24_;
			break;
		case -23:
			iconId = R.drawable.icon_23_;
			break;
		case -22:
			iconId = R.drawable.icon_22_;
			break;
		case -21:
			iconId = R.drawable.icon_21_;
			break;

		case -20:
			iconId = R.drawable.icon_20_;
			break;

		case -19:
			iconId = R.drawable.icon_19_;
			break;
		case -18:
			iconId = R.drawable.icon_18_;
			break;
		case -17:
			iconId = R.drawable.icon_17_;
			break;
		case -16:
			iconId = R.drawable.icon_16_;
			break;

		case -15:
			iconId = R.drawable.icon_15_;
			break;
		case -14:
			iconId = R.drawable.icon_14_;
			break;
		case -13:
			iconId = R.drawable.icon_13_;
			break;
		case -12:
			iconId = R.drawable.icon_12_;
			break;
		case -11:
			iconId = R.drawable.icon_11_;
			break;
		case -10:
			iconId = R.drawable.icon_10_;
			break;
		case -9:
			iconId = R.drawable.icon_9_;
			break;
		case -8:
			iconId = R.drawable.icon_8_;
			break;
		case -7:
			iconId = R.drawable.icon_7_;
			break;
		case -6:
			iconId = R.drawable.icon_6_;
			break;
		case -5:
			iconId = R.drawable.icon_5_;
			break;
		case -4:
			iconId = R.drawable.icon_4_;
			break;
		case -3:
			iconId = R.drawable.icon_3_;
			break;
		case -2:
			iconId = R.drawable.icon_2_;
			break;
		case -1:
			iconId = R.drawable.icon_1_;
			break;
		// Zero and positive values use names with no trailing underscore.
		case 0:
			iconId = R.drawable.icon_0;
			break;
		case 1:
			iconId = R.drawable.icon_1;
			break;
		case 2:
			iconId = R.drawable.icon_2;
			break;
		case 3:
			iconId = R.drawable.icon_3;
			break;
		case 4:
			iconId = R.drawable.icon_4;
			break;
		case 5:
			iconId = R.drawable.icon_5;
			break;
		case 6:
			iconId = R.drawable.icon_6;
			break;
		case 7:
			iconId = R.drawable.icon_7;
			break;
		case 8:
			iconId = R.drawable.icon_8;
			break;
		case 9:
			iconId = R.drawable.icon_9;
			break;
		case 10:
			iconId = R.drawable.icon_10;
			break;
		case 11:
			iconId = R.drawable.icon_11;
			break;
		case 12:
			iconId = R.drawable.icon_12;
			break;
		case 13:
			iconId = R.drawable.icon_13;
			break;
		case 14:
			iconId = R.drawable.icon_14;
			break;
		case 15:
			iconId = R.drawable.icon_15;
			break;
		case 16:
			iconId = R.drawable.icon_16;
			break;
		case 17:
			iconId = R.drawable.icon_17;
			break;
		case 18:
			iconId = R.drawable.icon_18;
			break;

		case 19:
			iconId = R.drawable.icon_19;
			break;
		case 20:
			iconId = R.drawable.icon_20;
			break;
		case 21:
			iconId = R.drawable.icon_21;
			break;

		case 22:
			iconId = R.drawable.icon_22;
			break;

		case 23:
			iconId = R.drawable.icon_23;
			break;

		case 24:
			iconId = R.drawable.icon_24;
			break;

		case 25:
			iconId = R.drawable.icon_25;
			break;

		case 26:
			iconId = R.drawable.icon_26;
			break;
		case 27:
			iconId = R.drawable.icon_27;
			break;

		case 28:
			iconId = R.drawable.icon_28;
			break;

		case 29:
			iconId = R.drawable.icon_29;
			break;

		case 30:
			iconId = R.drawable.icon_30;
			break;

		case 31:
			iconId = R.drawable.icon_31;
			break;

		case 32:
			iconId = R.drawable.icon_32;
			break;
		case 33:
			iconId = R.drawable.icon_33;
			break;
		case 34:
			iconId = R.drawable.icon_34;
			break;

		case 35:
			iconId = R.drawable.icon_35;
			break;
		case 36:
			iconId = R.drawable.icon_36;
			break;
		case 37:
			iconId = R.drawable.icon_37;
			break;
		case 38:
			iconId = R.drawable.icon_38;
			break;
		case 39:
			iconId = R.drawable.icon_39;
			break;
		case 40:
			iconId = R.drawable.icon_40;
			break;

		case 41:
			iconId = R.drawable.icon_41;
			break;

		case 42:
			iconId = R.drawable.icon_42;
			break;

		case 43:
			iconId = R.drawable.icon_43;
			break;

		case 44:
			iconId = R.drawable.icon_44;
			break;

		case 45:
			iconId = R.drawable.icon_45;
			break;

		case 46:
			iconId = R.drawable.icon_46;
			break;

		case 47:
			iconId = R.drawable.icon_47;
			break;
		case 48:
			iconId = R.drawable.icon_48;
			break;

		case 49:
			iconId = R.drawable.icon_49;
			break;
		case 50:
			iconId = R.drawable.icon_50;
			break;
		case 51:
			iconId = R.drawable.icon_51;
			break;

		case 52:
			iconId = R.drawable.icon_52;
			break;

		case 53:
			iconId = R.drawable.icon_53;
			break;

		case 54:
			iconId = R.drawable.icon_54;
			break;

		case 55:
			iconId = R.drawable.icon_55;
			break;

		case 56:
			iconId = R.drawable.icon_56;
			break;

		case 57:
			iconId = R.drawable.icon_57;
			break;
		case 58:
			iconId = R.drawable.icon_58;
			break;

		case 59:
			iconId = R.drawable.icon_59;
			break;
		case 60:
			iconId = R.drawable.icon_60;
			break;
		case 61:
			iconId = R.drawable.icon_61;
			break;
		case 62:
			iconId = R.drawable.icon_62;
			break;
		case 63:
			iconId = R.drawable.icon_63;
			break;
		case 64:
			iconId = R.drawable.icon_64;
			break;
		case 65:
			iconId = R.drawable.icon_65;
			break;

		case 66:
			iconId = R.drawable.icon_66;
			break;

		case 67:
			iconId = R.drawable.icon_67;
			break;

		case 68:
			iconId = R.drawable.icon_68;
			break;

		case 69:
			iconId = R.drawable.icon_69;
			break;
		case 70:
			iconId = R.drawable.icon_70;
			break;
		case 71:
			iconId = R.drawable.icon_71;
			break;
		case 72:
			iconId = R.drawable.icon_72;
			break;

		case 73:
			iconId = R.drawable.icon_73;
			break;

		case 74:
			iconId = R.drawable.icon_74;
			break;

		case 75:
			iconId = R.drawable.icon_75;
			break;
		case 76:
			iconId = R.drawable.icon_76;
			break;

		case 77:
			iconId = R.drawable.icon_77;
			break;

		case 78:
			iconId = R.drawable.icon_78;
			break;

		case 79:
			iconId = R.drawable.icon_79;
			break;

		case 80:
			iconId = R.drawable.icon_80;
			break;

		case 81:
			iconId = R.drawable.icon_81;
			break;

		case 82:
			iconId = R.drawable.icon_82;
			break;

		case 83:
			iconId = R.drawable.icon_83;
			break;
		case 84:
			iconId = R.drawable.icon_84;
			break;

		case 85:
			iconId = R.drawable.icon_85;
			break;
		case 86:
			iconId = R.drawable.icon_86;
			break;
		case 87:
			iconId = R.drawable.icon_87;
			break;
		case 88:
			iconId = R.drawable.icon_88;
			break;
		case 89:
			iconId = R.drawable.icon_89;
			break;
		case 90:
			iconId = R.drawable.icon_90;
			break;
		case 91:
			iconId = R.drawable.icon_91;
			break;

		case 92:
			iconId = R.drawable.icon_92;
			break;

		case 93:
			iconId = R.drawable.icon_93;
			break;

		case 94:
			iconId = R.drawable.icon_94;
			break;

		case 95:
			iconId = R.drawable.icon_95;
			break;

		case 96:
			iconId = R.drawable.icon_96;
			break;

		case 97:
			iconId = R.drawable.icon_97;
			break;
		case 98:
			iconId = R.drawable.icon_98;
			break;

		case 99:
			iconId = R.drawable.icon_99;
			break;
		case 100:
			iconId = R.drawable.icon_100;
			break;
		case 101:
			iconId = R.drawable.icon_101;
			break;
		case 102:
			iconId = R.drawable.icon_102;
			break;
		case 103:
			iconId = R.drawable.icon_103;
			break;
		case 104:
			iconId = R.drawable.icon_104;
			break;
		case 105:
			iconId = R.drawable.icon_105;
			break;

		case 106:
			iconId = R.drawable.icon_106;
			break;

		case 107:
			iconId = R.drawable.icon_107;
			break;

		case 108:
			iconId = R.drawable.icon_108;
			break;

		case 109:
			iconId = R.drawable.icon_109;
			break;

		case 110:
			iconId = R.drawable.icon_110;
			break;

		case 111:
			iconId = R.drawable.icon_111;
			break;
		case 112:
			iconId = R.drawable.icon_112;
			break;

		case 113:
			iconId = R.drawable.icon_113;
			break;
		case 114:
			iconId = R.drawable.icon_114;
			break;
		case 115:
			iconId = R.drawable.icon_115;
			break;
		case 116:
			iconId = R.drawable.icon_116;
			break;

		case 117:
			iconId = R.drawable.icon_117;
			break;

		case 118:
			iconId = R.drawable.icon_118;
			break;

		case 119:
			iconId = R.drawable.icon_119;
			break;

		// This case gives the same drawable as the default set before the switch.
		case 120:
			iconId = R.drawable.icon_120;
			break;
		}

		return iconId;
	}

	/**
	 * Returns false as soon as the style uses a sensor kind the device lacks. It checks the
	 * thermometer first, then humidity, then pressure. A style that uses none of the three is
	 * always suitable.
	 */
	public static boolean isWidgetSuitableForDevice(Context context, WidgetStyle widgetStyle) {

		// if device is not containing ambient thermometer sensor and selected
		// notification has thermometer sensor
		if (!(HelperWidgetDesignCommonLibrary.isAmbientTemperatureAvailable(context)) && HelperWidgetDesignCommonLibrary.isWidgetContains(widgetStyle, WidgetDesignHelper.ID_CONTAINS_AMBIENT_THERMOMETER)) {

			return false;
		}
		// if device is not containing ambient Humidity sensor and selected
		// notification has Humidity sensor
		else if (!(HelperWidgetDesignCommonLibrary.isAmbientHumidityAvailable(context)) && HelperWidgetDesignCommonLibrary.isWidgetContains(widgetStyle, WidgetDesignHelper.ID_CONTAINS_AMBIENT_HUMIDITY)) {

			return false;
		}
		// if device is not containing Barometer sensor and selected
		// notification has Barometer sensor
		else if (!(HelperWidgetDesignCommonLibrary.isAmbientPressureAvailable(context)) && HelperWidgetDesignCommonLibrary.isWidgetContains(widgetStyle, WidgetDesignHelper.ID_CONTAINS_AMBIENT_PRESSURE)) {

			return false;
		}

		return true;
	}

	/**
	 * For daytime it uses the current reading's font id and falls back to the first day's id when
	 * that is null; night works the same way with the night ids. If both are null, the result is
	 * null.
	 */
	public static String getWeatherIconFontId(WeatherInfo weatherInfo, int hour, boolean isDayTime) {
		String iconId;

		if (isDayTime) {
			iconId = weatherInfo.getCurrent().getIconFontId();
			if (iconId == null)
				iconId = weatherInfo.getDays()[0].getIconFontId();
		} else {
			iconId = weatherInfo.getCurrent().getIconFontNightId();
			if (iconId == null)
				iconId = weatherInfo.getDays()[0].getIconNightFontId();
		}

		return iconId;
	}

	/**
	 * Puts the style bitmap into the image view of the custom_notification_with_zip layout. It
	 * returns null when there is no bitmap, and createNotification then posts nothing.
	 */
	private static RemoteViews getNotificationBackgroundRemoteViewById(Context context, boolean isUseMetricEnabled, int appWidgetId, int notificationId, SensorData sensorDataObject) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.custom_notification_with_zip);
		Bitmap bitmap = getNotificationBitmapById(context, isUseMetricEnabled, appWidgetId, notificationId, sensorDataObject);
		if (bitmap == null)
			return null;
		else {
			Log.d("Notification Library", "HelperNotificationLibrary getNotificationBackgroundRemoteView bitmap=" + bitmap.getWidth());
			remoteViews.setImageViewBitmap(R.id.imageViewZipNotificationBackground, bitmap);
		}

		return remoteViews;
	}

	/**
	 * Draws the text, usually a glyph from WeatherFont.ttf, centered in a 65 dp square whose text
	 * size equals the side length. At density 2 both the canvas and the text size are 130 px.
	 */
	public static Bitmap getBitmapNotificationInformationIcon(Context context, final String text, int mainColor) {

		int canvasWidth = getScaledValue(context, 65);
		int canvasHeight = getScaledValue(context, 65);

		int textSize = getScaledValue(context, 65);
		Log.d("Notification Library", "HelperNotificationLibrary getBitmapNotificationInformationIcon canvasWidth=" + canvasWidth);

		Paint.Align align = Paint.Align.CENTER;

		String mainTypeFaceString = "WeatherFont.ttf";

		Bitmap myBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, getBitmapConfig());
		Canvas myCanvas = new Canvas(myBitmap);
		Paint paint = new Paint();

		Typeface weatherTypeface = getTypeFace(context, mainTypeFaceString);

		paint.setAntiAlias(true);
		paint.setSubpixelText(true);
		paint.setTypeface(weatherTypeface);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setTextSize(textSize);
		paint.setTextAlign(align);
		paint.setColor(mainColor);

		// The width is halved with integer division before the conversion to float, so an odd
		// pixel width rounds the center down by half a pixel.
		float xPos = (myCanvas.getWidth() / 2);
		// vertically center the text around the canvas midline
		float yPos = (myCanvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2.0F);
		// ascent is negative and descent positive. With a 130 px canvas, ascent -100 and descent
		// 30, yPos is 65 + 35 = 100, which centers the glyph's height on the midline.
		myCanvas.drawText(text, xPos, yPos, paint);

		return myBitmap;

	}

	/**
	 * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before the truncating
	 * cast. At density 1.5, 65 gives 97.5 + 0.5 = 98. At density 1 the early return gives the same
	 * value without the arithmetic.
	 */
	public static int getScaledValue(Context context, int value) {

		float scale = context.getResources().getDisplayMetrics().density;

		if (scale == 1)
			return value;
		return (int) (value * scale + 0.5f);
	}

	/**
	 * Every bitmap made here uses 32-bit ARGB with an alpha channel, so areas the text does not
	 * touch stay transparent.
	 */
	public static Bitmap.Config getBitmapConfig() {

		return Bitmap.Config.ARGB_8888;
	}

	/**
	 * The typeface comes from the shared TypefaceFactory instance, looked up by the font's asset
	 * file name.
	 */
	private static Typeface getTypeFace(Context context, String mainTypeFaceString) {

		TypefaceFactory typefaceFactory = TypefaceFactory.getInstance();

		return typefaceFactory.getFont(context, mainTypeFaceString);
	}

}
