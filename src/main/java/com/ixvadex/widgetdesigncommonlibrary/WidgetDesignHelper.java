/*
 * Holds the integer codes that widget designs use for file sources, font kinds, widget sizes,
 * categories and layer ids, and creates blank ARGB_8888 bitmaps sized for widgets, notifications
 * and applications. Widget type codes put the column count in the tens digit and the row count in
 * the units digit. getNewMutableBitmapForWidget turns a type code into 72 dp per cell, then
 * getScaledValue converts dp to pixels using the screen density. getDayStringShort maps a 1-to-7
 * day number to a short weekday name, using a calendar from HelperWidgetDesignCommonLibrary. Calls
 * are independent; the only shared data is the public static fields and arrays.
 */
package com.ixvadex.widgetdesigncommonlibrary;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import com.ixvadex.mobilerisecommonlibrary.Log;
import com.ixvadex.weatherapi.GeoPoint;
import com.ixvadex.weatherapi.WeatherInfo;
import com.ixvadex.widgetdesign.pojo.WeatherObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Static-only helper; every method reads what it needs from the Context or its arguments.
 */
public class WidgetDesignHelper
{
	/**
	 * Source codes 0 to 9 for where a design file is read from, with 0 meaning no source has been
	 * set. Each ZIP source has its own code next to its plain one (for example 1 and 2), so the
	 * two forms are told apart by value alone.
	 */
	public static final int FILE_DESTINATION_NOT_ASSIGNED = 0;
	public static final int FILE_DESTINATION_ASSET = 1;
	public static final int FILE_DESTINATION_ASSET_ZIP = 2;
	public static final int FILE_DESTINATION_CONTEXT = 3;
	public static final int FILE_DESTINATION_CONTEXT_ZIP = 4;
	public static final int FILE_DESTINATION_SDCARD = 5;
	public static final int FILE_DESTINATION_SDCARD_ZIP = 6;
	public static final int FILE_DESTINATION_RESOURCE_DRAWABLE = 7;
	public static final int FILE_DESTINATION_RESOURCE_RAW_ZIP = 8;
	public static final int FILE_DESTINATION_RESOURCE_RAW = 9;

	/**
	 * Font kind codes 0 to 8; 0 means the layer uses none of these fonts.
	 */
	public static final int FONT_TYPE_NONE = 0;
	public static final int FONT_TYPE_WEATHER = 1;
	public static final int FONT_TYPE_ICON = 2;
	public static final int FONT_TYPE_DATE = 3;
	public static final int FONT_TYPE_NUMBER = 4;
	public static final int FONT_TYPE_TEXT = 5;
	public static final int FONT_TYPE_ANALOG = 6;
	public static final int FONT_TYPE_BATTERY = 7;
	public static final int FONT_TYPE_NUMBER_AND_TEXT = 8;

	/**
	 * Each value after NONE is a distinct power of two, so several can be combined into one bit
	 * mask and tested with AND. For example HOUR | MINUTE = 3, and WEATHER | BATTERY = 32 + 128 =
	 * 160. A mask of 0 equals ID_CONTAINS_NONE.
	 */
	public static final int ID_CONTAINS_NONE = 0;
	public static final int ID_CONTAINS_HOUR = 1;
	public static final int ID_CONTAINS_MINUTE = 2;
	public static final int ID_CONTAINS_AMBIENT_PRESSURE = 4;
	public static final int ID_CONTAINS_AMBIENT_HUMIDITY = 8;
	public static final int ID_CONTAINS_AMBIENT_THERMOMETER = 16;
	public static final int ID_CONTAINS_WEATHER = 32;
	public static final int ID_CONTAINS_GEOPOINT = 64;
	public static final int ID_CONTAINS_BATTERY = 128;

	/**
	 * Category levels in rising order from 0 to 2.
	 */
	public static final int WIDGET_CATEGORY_BRONZE = 0;
	public static final int WIDGET_CATEGORY_SILVER = 1;
	public static final int WIDGET_CATEGORY_GOLD = 2;

	/**
	 * Tens digit is the number of columns and units digit the number of rows. For example
	 * TYPE_WIDGET_3X2 = 32 gives 3 * 72 by 2 * 72, that is 216 by 144 dp, in
	 * getNewMutableBitmapForWidget.
	 */
	public static final int TYPE_WIDGET_1X1 = 11;
	public static final int TYPE_WIDGET_1X2 = 12;
	public static final int TYPE_WIDGET_1X3 = 13;
	public static final int TYPE_WIDGET_1X4 = 14;
	public static final int TYPE_WIDGET_2X1 = 21;
	public static final int TYPE_WIDGET_2X2 = 22;
	public static final int TYPE_WIDGET_2X3 = 23;
	public static final int TYPE_WIDGET_2X4 = 24;
	public static final int TYPE_WIDGET_3X1 = 31;
	public static final int TYPE_WIDGET_3X2 = 32;
	public static final int TYPE_WIDGET_3X3 = 33;
	public static final int TYPE_WIDGET_3X4 = 34;
	public static final int TYPE_WIDGET_4X1 = 41;
	public static final int TYPE_WIDGET_4X2 = 42;
	public static final int TYPE_WIDGET_4X3 = 43;
	public static final int TYPE_WIDGET_4X4 = 44;

	/**
	 * Of these four codes, only TYPE_APPLICATION_1 gets a size in the bitmap methods below; the
	 * others fall to the defaults of those methods.
	 */
	public static final int TYPE_APPLICATION_1 = 70;
	public static final int TYPE_APPLICATION_2 = 71;
	public static final int TYPE_APPLICATION_3 = 72;
	public static final int TYPE_APPLICATION_4 = 73;

	/**
	 * Same value 41 as TYPE_WIDGET_4X1, so a code alone cannot tell a normal notification from a
	 * 4x1 widget. getNewMutableBitmapForWidget uses its isNotification flag to choose between 320
	 * by 64 and 288 by 72 dp for this value.
	 */
	public static final int TYPE_NOTIFICATION_NORMAL = 41;

	/**
	 * Anchor codes 1 to 5 for rotation; there is no code 0.
	 */
	public static int ROTATE_POINT_CENTER = 1;
	public static int ROTATE_POINT_TOP_LEFT = 2;
	public static int ROTATE_POINT_BOTTOM_LEFT = 3;
	public static int ROTATE_POINT_BOTTOM_CENTER = 4;
	public static int ROTATE_POINT_BOTTOM_RIGHT = 5;

	/**
	 * Sensor kind codes 1 to 3.
	 */
	public static int SENSOR_TYPE_TEMPERATURE = 1;
	public static int SENSOR_TYPE_HUMIDITY = 2;
	public static int SENSOR_TYPE_PRESSURE = 3;

	/**
	 * Font layer ids. The values are not in declaration order and skip some numbers, so look an id
	 * up by its value rather than by its place in this list.
	 */
	public static final int layer_font_id_backgroung = 0;
	public static final int layer_font_id_digital_main_clock = 1;
	public static final int layer_font_id_date = 2;
	public static final int layer_font_id_next_alarm = 3;
	public static final int layer_font_id_next_alarm_icon = 4;
	public static final int layer_font_id_day_0_icon = 5;
	public static final int layer_font_id_day_0_temperature = 6;
	public static final int layer_font_id_day_0_min_temperature = 7;
	public static final int layer_font_id_day_0_max_temperature = 8;
	public static final int layer_font_id_day_1_icon = 9;
	public static final int layer_font_id_day_1_min_temperature = 10;
	public static final int layer_font_id_day_1_max_temperature = 11;
	public static final int layer_font_id_day_2_icon = 12;
	public static final int layer_font_id_day_2_min_temperature = 13;
	public static final int layer_font_id_day_2_max_temperature = 14;
	public static final int layer_font_id_day_3_icon = 15;
	public static final int layer_font_id_day_3_min_temperature = 16;
	public static final int layer_font_id_day_3_max_temperature = 17;
	public static final int layer_font_id_am = 18;
	public static final int layer_font_id_pm = 19;
	public static final int layer_font_id_batarya_level = 20;
	public static final int layer_font_id_battery_icon = 21;
	public static final int layer_font_id_location_name = 22;
	public static final int layer_font_id_main_clock_hour = 23;
	public static final int layer_font_id_main_clock_minute = 24;
	public static final int layer_font_id_main_clock_second = 25;
	public static final int layer_font_id_day_0_weather_condition_text = 26;
	public static final int layer_font_id_rss_feed = 27;
	public static final int layer_font_id_current_weekday = 28;
	public static final int layer_font_id_two_dots = 36;
	public static final int layer_font_id_slash = 37;
	public static final int layer_font_id_min_text = 38;
	public static final int layer_font_id_max_text = 39;
	public static final int layer_font_id_wset_7_1 = 40;
	public static final int layer_font_id_wset_7_2 = 41;
	public static final int layer_font_id_wset_7_3 = 42;
	public static final int layer_font_id_wset_7_4 = 43;
	public static final int layer_font_id_wset_7_5 = 44;
	public static final int layer_font_id_wset_7_6 = 45;
	public static final int layer_font_id_wset_7_7 = 46;
	public static final int layer_font_id_wset_7_current = 47;
	public static final int layer_font_id_day1_humidity_text_and_value = 158;
	public static final int layer_font_id_day1_wind_text_and_value = 153;
	public static final int layer_font_id_day2_humidity_text_and_value = 159;
	public static final int layer_font_id_day2_wind_text_and_value = 154;
	public static final int layer_font_id_day3_humidity_text_and_value = 160;
	public static final int layer_font_id_day3_wind_text_and_value = 155;
	public static final int layer_font_id_day4_humidity_text_and_value = 161;
	public static final int layer_font_id_day4_wind_text_and_value = 156;
	public static final int layer_font_id_day0_wind_text_and_value = 152;
	public static final int layer_font_id_day0_humidity_text_and_value = 157;
	public static final int layer_font_id_year = 52;
	public static final int layer_font_id_ambient_temperature = 54;
	public static final int layer_font_id_ambient_humidity = 55;
	public static final int layer_font_id_percentage = 57;
	public static final int layer_font_id_mbar = 59;
	public static final int layer_font_id_background_rectangle = 96;
	public static final int layer_font_id_under_score = 49;
	public static final int layer_font_id_km_or_mil = 106;
	public static final int layer_font_id_day_0_min_max = 147;
	public static final int layer_font_id_day_1_min_max = 148;
	public static final int layer_font_id_day_2_min_max = 149;
	public static final int layer_font_id_day_3_min_max = 150;
	public static final int layer_font_id_day_4_min_max = 151;
	public static final int layer_font_id_day_4_weather_condition_text = 77;
	public static final int layer_font_id_day_2_weather_condition_text = 75;
	public static final int layer_font_id_day_3_weather_condition_text = 76;
	public static final int layer_font_id_day_4_icon = 71;
	public static final int layer_font_id_day_4_min_temperature = 72;
	public static final int layer_font_id_day_4_max_temperature = 73;
	public static final int layer_font_id_day_1_weather_condition_text = 74;
	public static final int layer_font_id_bitcoin_value_currency_text = 83;
	public static final int layer_font_id_day_0_humidity_percentage = 78;
	public static final int layer_font_id_next_day_text = 84;
	public static final int layer_font_id_next_second_day_text = 85;
	public static final int layer_font_id_next_third_day_text = 86;
	public static final int layer_font_id_next_fourth_day_text = 87;
	public static final int layer_font_id_humidity_text = 88;
	public static final int layer_font_id_battery_icon_1 = 101;
	public static final int layer_font_id_temperature_text = 100;
	public static final int layer_font_id_fells_like_text = 102;
	public static final int layer_font_id_fells_like_value = 103;
	public static final int layer_font_id_wind_text = 104;
	public static final int layer_font_id_wind_value = 105;
	public static final int layer_font_id_analogclock_1203_icon = 139;
	public static final int layer_font_id_analogclock_0306_icon = 140;
	public static final int layer_font_id_analogclock_0609_icon = 141;
	public static final int layer_font_id_analogclock_0912_icon = 142;
	public static final int layer_font_id_analogclock_1203_temperature = 143;
	public static final int layer_font_id_analogclock_0306_temperature = 144;
	public static final int layer_font_id_analogclock_0609_temperature = 145;
	public static final int layer_font_id_analogclock_0912_temperature = 146;
	public static final int layer_font_id_next3hour_0_icon = 123;
	public static final int layer_font_id_next3hour_1_icon = 124;
	public static final int layer_font_id_next3hour_2_icon = 125;
	public static final int layer_font_id_next3hour_3_icon = 126;
	public static final int layer_font_id_next3hour_4_icon = 127;
	public static final int layer_font_id_next3hour_5_icon = 128;
	public static final int layer_font_id_next3hour_6_icon = 129;
	public static final int layer_font_id_next3hour_7_icon = 130;
	public static final int layer_font_id_next3hour_0_temperature = 131;
	public static final int layer_font_id_next3hour_1_temperature = 132;
	public static final int layer_font_id_next3hour_2_temperature = 133;
	public static final int layer_font_id_next3hour_3_temperature = 134;
	public static final int layer_font_id_next3hour_4_temperature = 135;
	public static final int layer_font_id_next3hour_5_temperature = 136;
	public static final int layer_font_id_next3hour_6_temperature = 137;
	public static final int layer_font_id_next3hour_7_temperature = 138;
	public static final int layer_font_id_fix3hour_0_icon = 107;
	public static final int layer_font_id_fix3hour_1_icon = 108;
	public static final int layer_font_id_fix3hour_2_icon = 109;
	public static final int layer_font_id_fix3hour_3_icon = 110;
	public static final int layer_font_id_fix3hour_4_icon = 111;
	public static final int layer_font_id_fix3hour_5_icon = 112;
	public static final int layer_font_id_fix3hour_6_icon = 113;
	public static final int layer_font_id_fix3hour_7_icon = 114;
	public static final int layer_font_id_fix3hour_0_temperature = 115;
	public static final int layer_font_id_fix3hour_1_temperature = 116;
	public static final int layer_font_id_fix3hour_2_temperature = 117;
	public static final int layer_font_id_fix3hour_3_temperature = 118;
	public static final int layer_font_id_fix3hour_4_temperature = 119;
	public static final int layer_font_id_fix3hour_5_temperature = 120;
	public static final int layer_font_id_fix3hour_6_temperature = 121;
	public static final int layer_font_id_fix3hour_7_temperature = 122;

	public static final int layer_font_id_weather_pressure_value = 90;
	public static final int layer_font_id_weather_pressure_icon = 91;
	public static final int layer_font_id_vertical_line = 92;
	public static final int layer_font_id_horizontal_line = 93;
	public static final int layer_font_id_circle = 94;
	public static final int layer_font_id_rectangle = 95;
	
	public static final int layer_font_id_temperature_min = 60;
	public static final int layer_font_id_temperature_avg = 61;
	public static final int layer_font_id_temperature_max = 62;
	public static final int layer_font_id_temperature_icon = 63;
	public static final int layer_font_id_humidity_icon = 64;
	public static final int layer_font_id_pressure_icon = 65;
	public static final int layer_font_id_average_text = 66;
	public static final int layer_font_id_pressure_text = 89;
	public static final int layer_font_id_temperature_sign = 67;
	public static final int layer_font_id_humidity_min = 68;
	public static final int layer_font_id_humidity_avg = 69;
	public static final int layer_font_id_humidity_max = 70;
	public static final int layer_font_id_bitcoin_value = 79;
	public static final int layer_font_id_bitcoin_value_fetch_time = 80;
	public static final int layer_font_id_bitcoin_value_today_min = 81;
	public static final int layer_font_id_bitcoin_value_today_max = 82;
	public static final int layer_font_id_dot = 48;
	public static final int layer_font_id_day_of_week_long = 53;
	public static final int layer_font_id_pressure = 56;
	public static final int layer_font_id_degree_type = 58;
	public static final int layer_font_id_day_with_number = 30;
	public static final int layer_font_id_month_with_number = 31;
	public static final int layer_font_id_month_with_text = 32;
	public static final int layer_font_id_analog_base = 33;
	public static final int layer_font_id_analog_hour_hand = 34;
	public static final int layer_font_id_analog_minute_hand = 35;

	/**
	 * Image layer ids, numbered 0 to 85 in declaration order and apart from the font ids. An int
	 * is only meaningful once you know which set it comes from: 6 is the digital main clock here
	 * but the day 0 temperature among font ids.
	 */
	public static final int layer_image_id_static = 0;
	public static final int layer_image_id_night_day = 1;
	public static final int layer_image_id_current_hour_slice_hour1 = 2;
	public static final int layer_image_id_current_hour_slice_hour3 = 3;
	public static final int layer_image_id_current_hour_slice_hour12 = 4;
	public static final int layer_image_id_current_hour_slice_hour24 = 5;
	public static final int layer_image_id_digital_main_clock = 6;
	public static final int layer_image_id_date = 7;
	public static final int layer_image_id_next_alarm = 8;
	public static final int layer_image_id_day_0_temperature = 9;
	public static final int layer_image_id_day_0_min_temperature = 10;
	public static final int layer_image_id_day_0_max_temperature = 11;
	public static final int layer_image_id_day_1_min_temperature = 12;
	public static final int layer_image_id_day_1_max_temperature = 13;
	public static final int layer_image_id_day_2_min_temperature = 14;
	public static final int layer_image_id_day_2_max_temperature = 15;
	public static final int layer_image_id_day_3_min_temperature = 16;
	public static final int layer_image_id_day_3_max_temperature = 17;
	public static final int layer_image_id_day_4_min_temperature = 18;
	public static final int layer_image_id_day_4_max_temperature = 19;
	public static final int layer_image_id_am = 20;
	public static final int layer_image_id_pm = 21;
	public static final int layer_image_id_batarya_level = 22;
	public static final int layer_image_id_main_clock_hour = 23;
	public static final int layer_image_id_main_clock_minute = 24;
	public static final int layer_image_id_main_clock_second = 25;
	public static final int layer_image_id_day_with_number = 26;
	public static final int layer_image_id_month_with_number = 27;
	public static final int layer_image_id_two_dots = 28;
	public static final int layer_image_id_slash = 29;
	public static final int layer_image_id_dot = 30;
	public static final int layer_image_id_under_score = 31;
	public static final int layer_image_id_year = 32;
	public static final int layer_image_id_ambient_temperature = 33;
	public static final int layer_image_id_ambient_humidity = 34;
	public static final int layer_image_id_pressure = 35;
	public static final int layer_image_id_percentage = 36;
	public static final int layer_image_id_degree_type = 37;
	public static final int layer_image_id_temperature_min = 38;
	public static final int layer_image_id_temperature_avg = 39;
	public static final int layer_image_id_temperature_max = 40;
	public static final int layer_image_id_temperature_sign = 41;
	public static final int layer_image_id_humidity_min = 42;
	public static final int layer_image_id_humidity_avg = 43;
	public static final int layer_image_id_humidity_max = 44;
	public static final int layer_image_id_day_0_humidity_percentage = 45;
	public static final int layer_image_id_weather_pressure_value = 46;
	public static final int layer_image_id_fells_like_value = 47;
	public static final int layer_image_id_wind_value = 48;
	public static final int layer_image_id_fix3hour_0_temperature = 49;
	public static final int layer_image_id_fix3hour_1_temperature = 50;
	public static final int layer_image_id_fix3hour_2_temperature = 51;
	public static final int layer_image_id_fix3hour_3_temperature = 52;
	public static final int layer_image_id_fix3hour_4_temperature = 53;
	public static final int layer_image_id_fix3hour_5_temperature = 54;
	public static final int layer_image_id_fix3hour_6_temperature = 55;
	public static final int layer_image_id_fix3hour_7_temperature = 56;
	public static final int layer_image_id_next3hour_0_temperature = 57;
	public static final int layer_image_id_next3hour_1_temperature = 58;
	public static final int layer_image_id_next3hour_2_temperature = 59;
	public static final int layer_image_id_next3hour_3_temperature = 60;
	public static final int layer_image_id_next3hour_4_temperature = 61;
	public static final int layer_image_id_next3hour_5_temperature = 62;
	public static final int layer_image_id_next3hour_6_temperature = 63;
	public static final int layer_image_id_next3hour_7_temperature = 64;
	public static final int layer_image_id_analogclock_1203_temperature = 65;
	public static final int layer_image_id_analogclock_0306_temperature = 66;
	public static final int layer_image_id_analogclock_0609_temperature = 67;
	public static final int layer_image_id_analogclock_0912_temperature = 68;
	public static final int layer_image_id_analogclock_1203_image = 69;
	public static final int layer_image_id_analogclock_0306_image = 70;
	public static final int layer_image_id_analogclock_0609_image = 71;
	public static final int layer_image_id_analogclock_0912_image = 72;
	public static final int layer_image_id_analogclock_selected_segment = 73;
	public static final int layer_image_id_current_hour_slice_hour3_0003 = 74;
	public static final int layer_image_id_current_hour_slice_hour3_0306 = 75;
	public static final int layer_image_id_current_hour_slice_hour3_0609 = 76;
	public static final int layer_image_id_current_hour_slice_hour3_0912 = 77;
	public static final int layer_image_id_current_hour_slice_hour3_1215 = 78;
	public static final int layer_image_id_current_hour_slice_hour3_1518 = 79;
	public static final int layer_image_id_current_hour_slice_hour3_1821 = 80;
	public static final int layer_image_id_current_hour_slice_hour3_2124 = 81;
	public static final int layer_image_id_analog_hour_hand = 82;
	public static final int layer_image_id_analog_minute_hand = 83;
	public static final int layer_image_id_analog_second_hand = 84;
	public static final int layer_image_id_analog_dot = 85;

	// Clock font layers
	public static final int[] arrayWidgetsObjectsClock = new int[] {
			layer_font_id_digital_main_clock,
			layer_font_id_main_clock_hour,
			layer_font_id_main_clock_minute,
			layer_font_id_main_clock_second,

			layer_font_id_analog_hour_hand,
			layer_font_id_analog_minute_hand,
			layer_font_id_analog_minute_hand };

	/**
	 * Font layers grouped under the hour; unlike the minute group it does not include the digital
	 * main clock layer.
	 */
	public static final int[] arrayWidgetsObjectsHour = new int[] {
			layer_font_id_main_clock_hour,
			layer_font_id_analog_hour_hand };

	/**
	 * Font layers grouped under the minute, including the digital main clock as well as the
	 * separate minute layers.
	 */
	public static final int[] arrayWidgetsObjectsMinute = new int[] {
			layer_font_id_digital_main_clock,
			layer_font_id_main_clock_minute,
			layer_font_id_analog_minute_hand };

	// Weather fonts
	public static final int[] arrayWidgetsObjectsWeather = new int[] {
			layer_font_id_day_0_humidity_percentage,
			layer_font_id_day_0_icon,
			layer_font_id_day_0_max_temperature,
			layer_font_id_day_0_min_temperature,
			layer_font_id_day_0_temperature,
			layer_font_id_day_0_weather_condition_text,
			layer_font_id_day_1_icon,
			layer_font_id_day_1_max_temperature,
			layer_font_id_day_1_min_temperature,
			layer_font_id_day_1_weather_condition_text,
			layer_font_id_day_2_icon,
			layer_font_id_day_2_max_temperature,
			layer_font_id_day_2_min_temperature,
			layer_font_id_day_2_weather_condition_text,
			layer_font_id_day_3_icon,
			layer_font_id_day_3_max_temperature,
			layer_font_id_day_3_min_temperature,
			layer_font_id_day_3_weather_condition_text,
			layer_font_id_day_4_icon,
			layer_font_id_day_4_max_temperature,
			layer_font_id_day_4_min_temperature,
			layer_font_id_day_4_weather_condition_text,
			layer_font_id_location_name,

			layer_font_id_fix3hour_0_icon,
			layer_font_id_fix3hour_1_icon,
			layer_font_id_fix3hour_2_icon,
			layer_font_id_fix3hour_3_icon,
			layer_font_id_fix3hour_4_icon,
			layer_font_id_fix3hour_5_icon,
			layer_font_id_fix3hour_6_icon,
			layer_font_id_fix3hour_7_icon,

			layer_font_id_fix3hour_0_temperature,
			layer_font_id_fix3hour_1_temperature,
			layer_font_id_fix3hour_2_temperature,
			layer_font_id_fix3hour_3_temperature,
			layer_font_id_fix3hour_4_temperature,
			layer_font_id_fix3hour_5_temperature,
			layer_font_id_fix3hour_6_temperature,
			layer_font_id_fix3hour_7_temperature,

			layer_font_id_next3hour_0_icon,
			layer_font_id_next3hour_1_icon,
			layer_font_id_next3hour_2_icon,
			layer_font_id_next3hour_3_icon,
			layer_font_id_next3hour_4_icon,
			layer_font_id_next3hour_5_icon,
			layer_font_id_next3hour_6_icon,
			layer_font_id_next3hour_7_icon,

			layer_font_id_next3hour_0_temperature,
			layer_font_id_next3hour_1_temperature,
			layer_font_id_next3hour_2_temperature,
			layer_font_id_next3hour_3_temperature,
			layer_font_id_next3hour_4_temperature,
			layer_font_id_next3hour_5_temperature,
			layer_font_id_next3hour_6_temperature,
			layer_font_id_next3hour_7_temperature

	};

	/**
	 * Font layers grouped under the battery: the level text and both battery icon layers.
	 */
	public static final int[] arrayWidgetsObjectsBattery = new int[] {
			layer_font_id_batarya_level,
			layer_font_id_battery_icon,
			layer_font_id_battery_icon_1,
	};

	/**
	 * Five entries, one for the current day and one for each of the next four days. The third
	 * argument, 0 to 4, matches the day number in the file name, and every entry starts with the
	 * same second argument. The array is public and not final, so any change made through it is
	 * seen by every user of the class.
	 */
	public static WeatherObject[] arrayWeatherObject = new WeatherObject[] {
			new WeatherObject("layer_weather_object_current_day_icon.png", "113", 0),
			new WeatherObject("layer_weather_object_day_1_icon.png", "113", 1),
			new WeatherObject("layer_weather_object_day_2_icon.png", "113", 2),
			new WeatherObject("layer_weather_object_day_3_icon.png", "113", 3),
			new WeatherObject("layer_weather_object_day_4_icon.png", "113", 4),

	};

	/**
	 * Returns the short weekday name for day 1 (Monday) through 7 (Sunday), formatted in the
	 * default locale on a calendar built from the weather data's time zone offset for the given
	 * point. Any other day number gives Monday's name.
	 */
	public static String getDayStringShort(int day, WeatherInfo weatherInfo, GeoPoint geoPoint)
	{
		int calendarDay;
		// Day numbers here start at Monday, while Calendar constants start at SUNDAY = 1, so each
		// number is mapped explicitly rather than passed straight to the calendar.
		if (day == 1)
		{
			calendarDay = Calendar.MONDAY;
		}
		else if (day == 2)
		{
			calendarDay = Calendar.TUESDAY;
		}
		else if (day == 3)
		{
			calendarDay = Calendar.WEDNESDAY;
		}
		else if (day == 4)
		{
			calendarDay = Calendar.THURSDAY;
		}
		else if (day == 5)
		{
			calendarDay = Calendar.FRIDAY;
		}
		else if (day == 6)
		{
			calendarDay = Calendar.SATURDAY;
		}
		else if (day == 7)
		{
			calendarDay = Calendar.SUNDAY;
		}
		else
		{
			// Out-of-range input such as 0 or 8 falls back to Monday instead of failing.
			calendarDay = Calendar.MONDAY;
		}

		// The calendar comes from the helper so the weekday is taken in the location's own time,
		// not the device's.
		final Calendar calendar = HelperWidgetDesignCommonLibrary.getCalenderByTimeZoneOffset(
				weatherInfo,
				geoPoint);

		// Setting DAY_OF_WEEK moves the date within the calendar's current week and keeps the
		// other fields, so only the resulting weekday matters for the name.
		calendar.set(Calendar.DAY_OF_WEEK, calendarDay);

		// Pattern "E" gives the abbreviated weekday, in the JVM's default locale. For example, day
		// 3 maps to Calendar.WEDNESDAY and formats as "Wed" in an English locale.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E");

		String dayName = simpleDateFormat.format(calendar.getTime());
		
		// Lowercase c-cedilla is swapped for a plain c, and the uppercase form just below for C,
		// so the returned name has neither letter. The contains checks skip the regex-based
		// replaceAll when there is nothing to replace.
		if (dayName.contains("\u00e7"))
		{
			dayName=dayName.replaceAll("\u00e7", "c");
		}
		if (dayName.contains("\u00c7"))
		{
			dayName=dayName.replaceAll("\u00c7", "C");
		}
		
		return dayName;

	}

	/**
	 * Creates an empty ARGB_8888 bitmap in pixels for a notification type. Only
	 * TYPE_NOTIFICATION_NORMAL has a size, 320 by 64 dp.
	 */
	public static Bitmap getNewMutableBitmapForNotification(Context context,
			int typeNotification)
	{
		// Any other type leaves both sizes at 0, and Bitmap.createBitmap throws
		// IllegalArgumentException when width or height is not positive.
		int width = 0;
		int height = 0;
		if (typeNotification == TYPE_NOTIFICATION_NORMAL)
		{
			width = 320;
			height = 64;
		}

		// Converts dp to pixels. At density 2.0 the 320 by 64 dp size becomes 640 by 128 pixels.
		width = getScaledValue(context, width);
		height = getScaledValue(context, height);

		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);

		return bitmap;
	}

	/**
	 * Creates a 72 by 72 ARGB_8888 bitmap. Unlike the other bitmap methods it does not scale by
	 * density, so the size is 72 by 72 pixels on every device.
	 */
	public static Bitmap getNewMutableBitmapForNotificationIconGenerator(Context context)
	{
		int width = 72;
		int height = 72;


		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);

		return bitmap;
	}

	/**
	 * Creates an empty ARGB_8888 bitmap in pixels for a widget type code. Sizes are 72 dp per
	 * column and per row, then scaled by screen density.
	 */
	public static Bitmap getNewMutableBitmapForWidget(Context context,
			int typeWidget,
			boolean isNotification)
	{
		int width = 0;
		int height = 0;
		// Each branch sets columns * 72 by rows * 72 dp, read from the two digits of the type
		// code; for example 1X3 (13) gives 72 by 216 dp.
		if (typeWidget == TYPE_WIDGET_1X1)
		{
			width = 72;
			height = 72;
		}
		else if (typeWidget == TYPE_WIDGET_1X2)
		{
			width = 72;
			height = 144;
		}
		else if (typeWidget == TYPE_WIDGET_1X3)
		{
			width = 72;
			height = 216;
		}
		else if (typeWidget == TYPE_WIDGET_1X4)
		{
			width = 72;
			height = 288;
		}
		else if (typeWidget == TYPE_WIDGET_2X1)
		{
			width = 144;
			height = 72;
		}
		else if (typeWidget == TYPE_WIDGET_2X2)
		{
			width = 144;
			height = 144;
		}
		else if (typeWidget == TYPE_WIDGET_2X3)
		{
			width = 144;
			height = 216;
		}
		else if (typeWidget == TYPE_WIDGET_2X4)
		{
			width = 144;
			height = 288;
		}
		else if (typeWidget == TYPE_WIDGET_3X1)
		{
			width = 216;
			height = 72;
		}
		else if (typeWidget == TYPE_WIDGET_3X2)
		{
			width = 216;
			height = 144;
		}
		else if (typeWidget == TYPE_WIDGET_3X3)
		{
			width = 216;
			height = 216;
		}
		else if (typeWidget == TYPE_WIDGET_3X4)
		{
			width = 216;
			height = 288;
		}
		else if (typeWidget == TYPE_WIDGET_4X1)
		{
			// Because TYPE_NOTIFICATION_NORMAL is also 41, the flag is what separates the
			// notification size, 320 by 64 dp, from the 4x1 widget size, 288 by 72 dp.
			if (isNotification)
			{
				width = 320;
				height = 64;
			}
			else
			{
				width = 288;
				height = 72;
			}
		}
		else if (typeWidget == TYPE_WIDGET_4X2)
		{
			width = 288;
			height = 144;
		}
		else if (typeWidget == TYPE_WIDGET_4X3)
		{
			width = 288;
			height = 216;

		}
		else if (typeWidget == TYPE_APPLICATION_1)
		{
			// The application code shares this method and gets a square 360 by 360 dp canvas.
			width = 360;
			height = 360;
		}
		else if (typeWidget == 99)
		{
			// Code 99 gets the same 320 by 64 dp size as a normal notification, with no flag
			// needed.
			width = 320;
			height = 64;

		}
		else
		{
			// Covers TYPE_WIDGET_4X4, which has no branch of its own, and any unknown code, so
			// every input here yields a 288 by 288 dp bitmap rather than a zero size.
			width = 288;
			height = 288;
		}

		// Same dp to pixel step as the notification method. At density 1.5 a 4x2 widget becomes
		// 432 by 216 pixels.
		width = getScaledValue(context, width);
		height = getScaledValue(context, height);

		Log.d("WidgetDesignCommonLibrary", "WidgetDesignHelper width=" + width + " height=" + height);

		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);

		return bitmap;
	}

	/**
	 * Creates an empty ARGB_8888 bitmap in pixels for an application code; only TYPE_APPLICATION_1
	 * has a size, 360 by 360 dp.
	 */
	public static Bitmap getNewMutableBitmapForApplication(Context context,
			int typeWidget)
	{
		int width = 0;
		int height = 0;
		// Any other code keeps 0 by 0, which makes Bitmap.createBitmap throw
		// IllegalArgumentException.
		if (typeWidget == TYPE_APPLICATION_1)
		{
			width = 360;
			height = 360;
		}
		width = getScaledValue(context, width);
		height = getScaledValue(context, height);

		Log.d("WidgetDesignCommonLibrary", "WidgetDesignHelper width=" + width + " height=" + height);

		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);

		return bitmap;
	}

	/**
	 * Returns true when the screen size class is large or xlarge, and false for small, normal or
	 * undefined.
	 */
	public static boolean isTablet(Context context)
	{
		// SCREENLAYOUT_SIZE_MASK keeps only the size bits of screenLayout, so the other layout
		// flags in that field do not affect the comparison.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}

	/**
	 * Converts a dp value to pixels with the display density, rounding to the nearest whole pixel
	 * for non-negative values.
	 */
	public static int getScaledValue(Context context, int value)
	{
		// Density is pixels per dp, for example 1.0, 1.5, 2.0 or 3.0.
		final float scale = context.getResources().getDisplayMetrics().density;
		// convert the dp to pixels
		if (scale != 1)
		{
			// Adding 0.5 before the int cast rounds instead of truncating. At density 1.5, 72
			// gives 108.5 and becomes 108; at 1.33125, 72 gives 96.35 and becomes 96. At density 1
			// the value is returned as is.
			value = (int) (value * scale + 0.5f);
		}

		return value;
	}

	/**
	 * Tells whether a design made for density scaleWidgetRatio must be resized for this device.
	 * The floats are compared exactly, so 2.0 against 2.0 gives false, while any difference at all
	 * gives true.
	 */
	public static boolean isScaleBitmapNeeded(Context context, float scaleWidgetRatio)
	{
		float scaleDevice = context.getResources().getDisplayMetrics().density;
		return scaleWidgetRatio != scaleDevice;
	}

	/**
	 * Converts a length laid out for density scaleWidgetRatio into pixels for this device's
	 * density. When the two match exactly, the value is returned unchanged.
	 */
	public static int getScaledValue(Context context, int value, float scaleWidgetRatio)
	{
		final float scaleDevice = context.getResources().getDisplayMetrics().density;
		// rescale from the density the widget was designed for to the device density
		if (scaleWidgetRatio != scaleDevice)
		{
			// Ratio of device density to design density. A design made at 2.0 shown at 3.0 gives
			// 1.5, and at 2.0 shown at 1.5 gives 0.75.
			float scaleNew = scaleDevice / scaleWidgetRatio;
			// Scales and rounds to the nearest pixel for non-negative values. With ratio 1.5, 100
			// gives 150.5 and becomes 150; with ratio 0.75, 144 gives 108.5 and becomes 108.
			value = (int) (value * scaleNew + 0.5f);
		}

		return value;
	}

}
