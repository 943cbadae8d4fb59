/*
 * Renders a WidgetStyle into one notification-sized bitmap, using the weather stored for a page or
 * widget id. The entry method loads the city and its weather, works out the city's local time and
 * whether it is daytime, then walks the layers in order. Each layer draws its images, then its
 * weather icons, then its texts. Before each text is drawn, setItemTextByType rewrites it from the
 * weather, clock or sensor values. getIconResId picks the icon for each weather item.
 */
package com.ixvadex.widgetdesigncommonlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.PictureDrawable;

import com.ixvadex.mobilerisecommonlibrary.Log;
import com.ixvadex.weatherapi.Current;
import com.ixvadex.weatherapi.Day;
import com.ixvadex.weatherapi.GeoPoint;
import com.ixvadex.weatherapi.WeatherInfo;
import com.ixvadex.weatherlibrary.weatherapi.HelperWeatherLibrary;
import com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.HelperWWO;
import com.ixvadex.widgetdesign.pojo.FontObject;
import com.ixvadex.widgetdesign.pojo.ImageObject;
import com.ixvadex.widgetdesign.pojo.LayerObject;
import com.ixvadex.widgetdesign.pojo.SensorData;
import com.ixvadex.widgetdesign.pojo.WeatherObject;
import com.ixvadex.widgetdesign.pojo.WidgetObject;
import com.ixvadex.widgetdesign.pojo.WidgetStyle;

import java.io.File;
import java.util.Calendar;

public class GenerateBitmap
{
	// Font layer ids per forecast day, index = day (0 = today)
	private static final int[]	arrayMinTemperature	= { WidgetDesignHelper.layer_font_id_day_0_min_temperature, WidgetDesignHelper.layer_font_id_day_1_min_temperature,
			WidgetDesignHelper.layer_font_id_day_2_min_temperature, WidgetDesignHelper.layer_font_id_day_3_min_temperature, WidgetDesignHelper.layer_font_id_day_4_min_temperature };
	private static final int[]	arrayMaxTemperature	= { WidgetDesignHelper.layer_font_id_day_0_max_temperature, WidgetDesignHelper.layer_font_id_day_1_max_temperature,
			WidgetDesignHelper.layer_font_id_day_2_max_temperature, WidgetDesignHelper.layer_font_id_day_3_max_temperature, WidgetDesignHelper.layer_font_id_day_4_max_temperature };
	private static final int[]	arrayConditionText	= { WidgetDesignHelper.layer_font_id_day_0_weather_condition_text, WidgetDesignHelper.layer_font_id_day_1_weather_condition_text,
			WidgetDesignHelper.layer_font_id_day_2_weather_condition_text, WidgetDesignHelper.layer_font_id_day_3_weather_condition_text, WidgetDesignHelper.layer_font_id_day_4_weather_condition_text };
	/**
	 * Slot 0 of the day-name array is the current weekday and slots 1 to 4 are the next days. All
	 * four arrays have five entries, so at most five forecast days can fill texts.
	 */
	private static final int[]	arrayDayName		= { WidgetDesignHelper.layer_font_id_current_weekday, WidgetDesignHelper.layer_font_id_next_day_text,
			WidgetDesignHelper.layer_font_id_next_second_day_text, WidgetDesignHelper.layer_font_id_next_third_day_text, WidgetDesignHelper.layer_font_id_next_fourth_day_text };

	/**
	 * Draws every layer of the style on a notification-sized bitmap, filled with the weather
	 * stored for appWidgetId. Returns null when no weather is stored for it.
	 */
	public Bitmap getBitmapByWidgetStyle(Context context, WidgetStyle widgetStyle, int appWidgetId, boolean isUseMetricEnabled, SensorData sensorData)
	{
		HelperWeatherLibrary helperWeatherLibrary = new HelperWeatherLibrary();
		// The page or widget id only leads to a GeoPoint; the weather itself is stored under that
		// GeoPoint.
		GeoPoint geoPoint = helperWeatherLibrary.readGeoPointFromSharedPreferences(context, appWidgetId);
		WeatherInfo weatherInfo = helperWeatherLibrary.readWeatherInfoFromSharedPreferences(context, geoPoint);
		if (weatherInfo == null)
		{
			Log.e("WidgetDesignCommonLibrary", "GenerateBitmap getBitmapByWidgetStyle weatherInfo is null appWidgetId=" + appWidgetId);
			return null;
		}

		float scaleWidgetRatio = widgetStyle.getScaleWidgetRatio();
		// local time of the city
		Calendar calendar = HelperWidgetDesignCommonLibrary.getCalenderByTimeZoneOffset(weatherInfo, geoPoint);
		Day[] days = weatherInfo.getDays();
		// days[0] is read unguarded, so stored weather must hold at least one day. The daytime
		// flag only affects the day 0 icon.
		boolean isDayTime = HelperWidgetDesignCommonLibrary.isDayTime(days[0].getSunrise(), days[0].getSunset(), calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE));

		// The canvas size comes from the notification type, not from the style; layer coordinates
		// are scaled onto it.
		Bitmap bitmap = WidgetDesignHelper.getNewMutableBitmapForNotification(context, WidgetDesignHelper.TYPE_NOTIFICATION_NORMAL);
		Canvas canvas = new Canvas(bitmap);
		GenerateFontBitmap generateFontBitmap = new GenerateFontBitmap();

		// Drawing order is list order, and within a layer images come first, then weather icons,
		// then texts. Texts therefore always sit on top of their own layer's pictures.
		for (LayerObject layerObject : widgetStyle.getListLayerObject())
		{
			for (ImageObject imageObject : layerObject.getListImageObject())
			{
				// The folder must have been set on the style; a null folder would turn into the
				// text "null" at the start of the path.
				Bitmap bitmapImage = generateFontBitmap.getMutableBitmapFromFilePath(widgetStyle.getFolderPath() + File.separator + imageObject.getImageFileName(), 255);
				if (bitmapImage == null)
				{
					Log.e("WidgetDesignCommonLibrary", "GenerateBitmap image not found " + imageObject.getImageFileName());
					// A missing image only skips that image; the remaining images and layers are
					// still drawn.
					continue;
				}
				// The image ratio is applied before density scaling, and the cast truncates. For
				// example, a 101 px wide image at ratio 0.75 gives 75.75, cut to 75, before
				// getScaledValue.
				int width = WidgetDesignHelper.getScaledValue(context, (int) (bitmapImage.getWidth() * imageObject.getScaleImageRatio()), scaleWidgetRatio);
				int height = WidgetDesignHelper.getScaledValue(context, (int) (bitmapImage.getHeight() * imageObject.getScaleImageRatio()), scaleWidgetRatio);
				// A null source rect draws the whole image stretched into the destination rect, so
				// the scaled width and height decide the drawn size.
				canvas.drawBitmap(bitmapImage, null, getDestinationRect(context, imageObject, width, height, scaleWidgetRatio), null);
			}

			for (WeatherObject weatherObject : layerObject.getListWeatherObject())
			{
				// Every weather item is an SVG from the app's resources, chosen per day by
				// getIconResId.
				PictureDrawable pictureDrawable = HelperWeatherLibrary.getSvgPictureDrawable(context.getResources(),
						getIconResId(weatherInfo, weatherObject.getDayId(), isDayTime));
				int width = WidgetDesignHelper.getScaledValue(context, weatherObject.getWidth(), scaleWidgetRatio);
				int height = WidgetDesignHelper.getScaledValue(context, weatherObject.getHeight(), scaleWidgetRatio);
				// drawPicture stretches the picture to the rect, so the icon's size comes from the
				// item's own width and height, not from the SVG.
				canvas.drawPicture(pictureDrawable.getPicture(), getDestinationRect(context, weatherObject, width, height, scaleWidgetRatio));
			}

			for (FontObject fontObject : layerObject.getListFontObject())
			{
				// Must come before rendering, since the font bitmap is built from the text this
				// call just set on the same FontObject.
				setItemTextByType(context, fontObject, weatherInfo, geoPoint, calendar, isUseMetricEnabled, sensorData);
				Bitmap bitmapFont = generateFontBitmap.getBitmapByFontObjects(context, fontObject, scaleWidgetRatio);
				if (bitmapFont != null)
				{
					// Unlike images, text is drawn at its rendered size; only its position is
					// scaled.
					canvas.drawBitmap(bitmapFont, WidgetDesignHelper.getScaledValue(context, fontObject.getPositionX(), scaleWidgetRatio),
							WidgetDesignHelper.getScaledValue(context, fontObject.getPositionY(), scaleWidgetRatio), null);
				}
			}
		}

		return bitmap;
	}

	/**
	 * left and top are scaled here, while width and height arrive already scaled. For example,
	 * scaled left 20 and top 30 with width 50 and height 40 give Rect(20, 30, 70, 70).
	 */
	private Rect getDestinationRect(Context context, WidgetObject widgetObject, int width, int height, float scaleWidgetRatio)
	{
		int left = WidgetDesignHelper.getScaledValue(context, widgetObject.getPositionX(), scaleWidgetRatio);
		int top = WidgetDesignHelper.getScaledValue(context, widgetObject.getPositionY(), scaleWidgetRatio);
		return new Rect(left, top, left + width, top + height);
	}

	/**
	 * Day 0 is the current condition (day or night icon, today's icon when it has none); other
	 * days use their forecast icon.
	 */
	private int getIconResId(WeatherInfo weatherInfo, int dayId, boolean isDayTime)
	{
		Day[] days = weatherInfo.getDays();
		// Any dayId above 0 indexes days directly, so it must be below days.length. Zero and
		// negative ids both take the current-condition path.
		if (dayId > 0)
			return days[dayId].getIconResId();

		// An icon id of 0 means the current condition has no icon, so today's forecast icon for
		// the same day or night is used instead.
		int iconResId = isDayTime ? weatherInfo.getCurrent().getIconResId() : weatherInfo.getCurrent().getIconResNightId();
		if (iconResId == 0)
			iconResId = isDayTime ? days[0].getIconResId() : days[0].getIconNightResId();
		return iconResId;
	}

	/**
	 * Replaces the text of the font layers that show data. Other types keep the text from the
	 * style (labels, signs).
	 */
	private void setItemTextByType(Context context, FontObject fontObject, WeatherInfo weatherInfo, GeoPoint geoPoint, Calendar calendar, boolean isUseMetricEnabled,
			SensorData sensorData)
	{
		int type = fontObject.getTypeFontObject();
		Current current = weatherInfo.getCurrent();
		Day[] days = weatherInfo.getDays();

		// The loop stops at the shorter of the stored days and the five id slots. With three
		// stored days, layers for days 3 and 4 are never matched and keep the style's text.
		for (int day = 0; day < days.length && day < arrayMinTemperature.length; day++)
		{
			if (type == arrayMinTemperature[day])
				fontObject.setItemText((isUseMetricEnabled ? days[day].getLowCelcius() : days[day].getLowFahrenheit()) + "\u00B0");
			else if (type == arrayMaxTemperature[day])
				fontObject.setItemText((isUseMetricEnabled ? days[day].getHighCelcius() : days[day].getHighFahrenheit()) + "\u00B0");
			else if (type == arrayConditionText[day])
			{
				// Only day 0 prefers the live condition; it falls back to the forecast when the
				// current condition is null.
				String condition = (day == 0 && current.getCondition() != null) ? current.getCondition() : days[day].getCondition();
				// The shown text is the localized condition text looked up from the raw condition,
				// not the raw string itself.
				fontObject.setItemText(HelperWWO.getWeatherIconObject(context, condition).getWeatherConditionText());
			}
			else if (type == arrayDayName[day])
				fontObject.setItemText(days[day].getDayName());
		}

		// This is an else-if chain, so at most one of these fixed types sets the text. It runs
		// after the loop whether or not a day id matched.
		if (type == WidgetDesignHelper.layer_font_id_day_0_temperature)
			fontObject.setItemText((isUseMetricEnabled ? current.getTempatureCelcius() : current.getTempatureFahrenheit()) + "\u00B0");
		else if (type == WidgetDesignHelper.layer_font_id_degree_type)
			fontObject.setItemText(isUseMetricEnabled ? "C" : "F");
		else if (type == WidgetDesignHelper.layer_font_id_location_name)
			fontObject.setItemText(geoPoint.getLocationName());
		else if (type == WidgetDesignHelper.layer_font_id_digital_main_clock)
			fontObject.setItemText(String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));
		else if (type == WidgetDesignHelper.layer_font_id_main_clock_hour)
			fontObject.setItemText(String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)));
		else if (type == WidgetDesignHelper.layer_font_id_main_clock_minute)
			fontObject.setItemText(String.format("%02d", calendar.get(Calendar.MINUTE)));
		else if (sensorData != null && type == WidgetDesignHelper.layer_font_id_ambient_temperature)
			fontObject.setItemText(Math.round(isUseMetricEnabled ? sensorData.getTemperature() : sensorData.getTemperature() * 9 / 5 + 32) + "\u00B0");
		else if (sensorData != null && type == WidgetDesignHelper.layer_font_id_ambient_humidity)
			fontObject.setItemText(Math.round(sensorData.getHumidity()) + "%");
		else if (sensorData != null && type == WidgetDesignHelper.layer_font_id_pressure)
			fontObject.setItemText(Math.round(sensorData.getPressure()) + "");
	}
}
