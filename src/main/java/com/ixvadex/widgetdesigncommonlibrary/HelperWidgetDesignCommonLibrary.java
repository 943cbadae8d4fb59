package com.ixvadex.widgetdesigncommonlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.SensorManager;

import com.ixvadex.weatherapi.GeoPoint;
import com.ixvadex.weatherapi.WeatherInfo;
import com.ixvadex.widgetdesign.pojo.FontObject;
import com.ixvadex.widgetdesign.pojo.LayerObject;
import com.ixvadex.widgetdesign.pojo.WeatherObject;
import com.ixvadex.widgetdesign.pojo.WidgetObject;
import com.ixvadex.widgetdesign.pojo.WidgetStyle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class HelperWidgetDesignCommonLibrary {

	/**
	 * Determines whether the widget is containing the weather, date etc.
	 * 
	 * @return true if containing, otherwise false.
	 */
	public static boolean isWidgetContains(WidgetStyle widget, int widgetCode) {

		// A zero code matches nothing. Otherwise it returns true if any bit of widgetCode is set,
		// not only when all bits are set.
		if (widget == null || widget.getBitwiseContainsCode() == 0) {
			return false;
		} else {
			return ((widget.getBitwiseContainsCode() & widgetCode) != 0);
		}
	}
	
	public static boolean isWidgetContainsWeather(WidgetStyle widget) {
		 
		boolean iswidgetcontainsweather = false;
		boolean iswidgetcontains = true;
		
		if(widget != null) {
			 // A code of zero or less means no bits were stored, so the layers are scanned
			 // instead.
			 if(widget.getBitwiseContainsCode() <=0 ){
				 //the widget does not have the Bitwise code set it so we search the elements
	    		 //check if the widget contains weather data
	    		 List<LayerObject> listlayerobjects = widget.getListLayerObject();
	    		 Iterator<LayerObject> layerobjectsIterator = listlayerobjects.iterator();
	    		 while (layerobjectsIterator.hasNext()) {
	    			 LayerObject layerobject = layerobjectsIterator.next();

	    			 List<WidgetObject> listwidgetobject = new ArrayList<WidgetObject>();
	    			 // Only each layer's font objects are copied here, so the WeatherObject check
	    			 // below sees only that list.
	    			 listwidgetobject.addAll(layerobject.getListFontObject());
	    			//check if any of the layer objects is a weather object
	    			 iswidgetcontains = isLayerContainsWeatherObject(listwidgetobject);
	    			 if (iswidgetcontains) return true;

	    			 //then check for weather font objects
	    			 iswidgetcontains = isLayerContainsThisTypeOfFontObjects(listwidgetobject, WidgetDesignHelper.arrayWidgetsObjectsWeather);
	    			 if (iswidgetcontains) return true;
	    		 }
			 }else{
				 //the widget has the bitwise code set, so we just check its weather bit
				 return isWidgetContains(widget, WidgetDesignHelper.ID_CONTAINS_WEATHER);
			 }

		}
		
		// Reached only for a null widget or when no layer matches.
		return iswidgetcontainsweather;
		
	}

	/**
	 * Find if any layer of the widget contains a FontObject of one of the given types.
	 * 
	 * @param widget which is given..
	 * @param arrayTypesFontObjects which is types of FontObjects to look for..
	 * 
	 * @return true if containing, otherwise false.
	 */
	public static boolean isWidgetContainsThisTypeOfFontObjects(WidgetStyle widget, int[] arrayTypesFontObjects) {

		  // The widget must be non-null. Layers are checked in order, and the first match returns.
		  List<LayerObject> listlayerobjects = widget.getListLayerObject();
		  Iterator<LayerObject> layerobjectsIterator = listlayerobjects.iterator();
		  
		while (layerobjectsIterator.hasNext()) {
			 LayerObject layerobject = layerobjectsIterator.next();

			 List<WidgetObject> listwidgetobject = new ArrayList<WidgetObject>();
			 listwidgetobject.addAll(layerobject.getListFontObject());

			if (isLayerContainsThisTypeOfFontObjects (listwidgetobject,arrayTypesFontObjects)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Find if layer object is contains the FontObject which is specific Type.
	 * 
	 * @param listwidgetobject widget objects of the layer..
	 * @param arrayTypesFontObjects which is types of FontObjects to look for..
	 * 
	 * @return true if containing, otherwise false.
	 */
	public static boolean isLayerContainsThisTypeOfFontObjects (List<WidgetObject>  listwidgetobject, int[] arrayTypesFontObjects) {
		
		for(int i = 0; i < listwidgetobject.size(); i++) {
			
			// Entries that are not FontObjects are skipped. An empty type array always gives
			// false.
			if (FontObject.class.isInstance(listwidgetobject.get(i))) {
				FontObject fo = (FontObject) listwidgetobject.get(i);
			
				for (int j = 0; j < arrayTypesFontObjects.length; j++) {
					if (fo.getTypeFontObject() == arrayTypesFontObjects[j]) {
						return true;
					}
				}
			}
		}	
		return false;
	}
	
	/**
	 * Find if layer object is contains the Object of the weather
	 * 
	 * @param listwidgetobject List of widgetobjects in a layer object
	 * 
	 * @return true if containing, otherwise false.
	 */
	private static boolean isLayerContainsWeatherObject (List<WidgetObject>  listwidgetobject) {
		

		for(int i = 0; i < listwidgetobject.size(); i++) {
			
			if (WeatherObject.class.isInstance(listwidgetobject.get(i))) {
				
					return true;
			}
		}
		return false;
	}

	
	
	/**
	 * Each letter covers a band of ten levels, T..K while charging and J..A otherwise. Anything
	 * not in 0..89, including negatives and values over 100, falls into the last band.
	 */
	public static String getBatteryLevelTypeFaceStringByBatteryLevel(int batteryLevel, boolean isCharging) {
		String value = "";
		if (isCharging) {
			if (batteryLevel >= 0 && batteryLevel <= 9) {
				value = "T";
			} else if	(batteryLevel >= 10 && batteryLevel <= 19)		{
				value = "S";
			} else if	(batteryLevel >= 20 && batteryLevel <= 29)		{
				value = "R";
			} else if	(batteryLevel >= 30 && batteryLevel <= 39)		{
				value = "Q";
			} else if	(batteryLevel >= 40 && batteryLevel <= 49)		{
				value = "P";
			} else if	(batteryLevel >= 50 && batteryLevel <= 59)		{
				value = "O";
			} else if	(batteryLevel >= 60 && batteryLevel <= 69)		{
				value = "N";
			} else if	(batteryLevel >= 70 && batteryLevel <= 79)		     {
				value = "M";
			} else if	(batteryLevel >= 80 && batteryLevel <= 89)		     {
				value = "L";
			} else	{
				value = "K";
			}
		} else {
			if (batteryLevel >= 0 && batteryLevel <= 9) {
				value = "J";
			} else if	(batteryLevel >= 10 && batteryLevel <= 19)		{
				value = "I";
			} else if	(batteryLevel >= 20 && batteryLevel <= 29)		{
				value = "H";
			} else if	(batteryLevel >= 30 && batteryLevel <= 39)		{
				value = "G";
			} else if	(batteryLevel >= 40 && batteryLevel <= 49)		{
				value = "F";
			} else if	(batteryLevel >= 50 && batteryLevel <= 59)		{
				value = "E";
			} else if	(batteryLevel >= 60 && batteryLevel <= 69)		{
				value = "D";
			} else if	(batteryLevel >= 70 && batteryLevel <= 79)		     {
				value = "C";
			} else if	(batteryLevel >= 80 && batteryLevel <= 89)		     {
				value = "B";
			} else	{
				value = "A";
			}
		}
		return value;
	}
	
	
	
	public static boolean isAmbientTemperatureAvailable(Context context) {
	    boolean available = true;
	    try{
	        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	        available = ( sm.getDefaultSensor(android.hardware.Sensor.TYPE_AMBIENT_TEMPERATURE) !=  null);
	    }catch(Exception e){
	        available = false;
	    }
	    return available;
	}
	
	public static boolean isAmbientHumidityAvailable(Context context) {
	    boolean available = true;
	    try{
	        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	        available = ( sm.getDefaultSensor(android.hardware.Sensor.TYPE_RELATIVE_HUMIDITY) !=  null);
	    }catch(Exception e){
	        available = false;
	    }
	    return available;
	}
	
	public static boolean isAmbientPressureAvailable(Context context) {
	    boolean available = true;
	    try{
	        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	        available = ( sm.getDefaultSensor(android.hardware.Sensor.TYPE_PRESSURE) !=  null);
	    }catch(Exception e){
	        available = false;
	    }
	    return available;
	}	

	
	/**
	 * 
	 * @param bitmap The source Bitmap.
	 * @param newhue The new hue. Must be between 0 and 360  
	 * @param bitmapWidth width of the area to recolor
	 * @param bitmapHeight height of the area to recolor
	 * @return the recolored bitmap, or null if the bitmap is null or the hue is out of range
	 */
	public static Bitmap changeHue(Bitmap bitmap, int newhue, int bitmapWidth, int bitmapHeight){
		if(bitmap ==null || newhue < 0 ||  newhue >360) return null;
		
	    int width    = bitmapWidth;
	    int height   = bitmapHeight;

	    // The region starts at the top-left corner and must fit inside the bitmap, or getPixels
	    // throws.
	    int colors[] = new int[width * height];
	    int alpha;

	    bitmap.getPixels(colors, 0, width, 0, 0, width, height);
	    float hsv[] = new float[3];

	    for(int n=0; n<colors.length; n++){
	       alpha = Color.alpha(colors[n]);

	       Color.colorToHSV(colors[n], hsv);
	          hsv[0] = newhue;
	          // Saturation is forced to 1 so grey and white pixels take the new hue too.
	          // Brightness comes from the source pixel, and alpha is kept.
	          hsv[1] = 1f;
	          colors[n] = Color.HSVToColor(alpha, hsv);
	       }

	    // The source bitmap is changed in place and returned, so it must be mutable.
	    bitmap.setPixels(colors, 0, width, 0, 0, width, height);
	    return bitmap;
	}
	
	

	/**
	 * This is very important function. This return Calender object with right timeZone offset for weather api..
	 * 
	 * @return Calender object. 
	 */
	public static Calendar getCalenderByTimeZoneOffset(WeatherInfo weatherInfo, GeoPoint geoPoint) {
		
		Calendar cal = null;
		// A null or missing geo point, the "use my location" setting, or a missing or empty offset
		// all fall back to the device's default time zone.
		if(geoPoint == null || geoPoint.isUseMyLocationEnabled() || weatherInfo == null || weatherInfo.getTimeZoneOffset() == null || weatherInfo.getTimeZoneOffset().equals("")) {
			cal = Calendar.getInstance();
		} else {
			
			String timeZoneGMT = "";
			String timeZoneOffset = weatherInfo.getTimeZoneOffset().trim();
			
			// Only the integer part before the first "." is used, and it must parse as an int or
			// parseInt throws. For example "3.0" becomes "GMT+3" and "-5.0" becomes "GMT-5".
			String[] timeZone = timeZoneOffset.split("\\.");
			// Positive values get an explicit "+" added, while negative values already carry their
			// own minus sign.
			if (Integer.parseInt(timeZone[0]) > 0) {
				timeZoneGMT = "GMT+"+timeZone[0];
			} else {
				timeZoneGMT = "GMT"+ timeZone[0];
			}
			TimeZone tz = TimeZone.getTimeZone(timeZoneGMT);
			cal = new GregorianCalendar(tz);
		}
		
		return cal;
	}
	
	/**
	 * Returns true if the given time is between sunrise and sunset, otherwise false.
	 * The sunset hour is taken as a PM hour.
	 */
	public static boolean isDayTime(String stringSunrise, String stringSunset, 
			int currentHour, int currentMinute) {
		boolean isDayTime = true;
		
		// Only the sunset parse is guarded. A non-numeric sunrise, or a sunrise without ":",
		// throws to the caller.
		String[] sunrise = stringSunrise.split(":");
		int sunriseHour = Integer.parseInt(sunrise[0]);
		int sunriseMinute = Integer.parseInt(sunrise[1]);
		
		String[] sunset = stringSunset.split(":");
		int sunsetHour = 0;
		int sunsetMinute = 0;
		try {
			// The sunset hour is read as a 12-hour PM value, so "7:45" becomes 19:45. The sunrise
			// hour is used exactly as given.
			sunsetHour = Integer.parseInt(sunset[0])+12;
			sunsetMinute = Integer.parseInt(sunset[1]);
		} catch (NumberFormatException ex) {
			isDayTime = false;
			return isDayTime;
		}
		// Both boundary minutes count as night. With sunrise "6:30" and sunset "7:45", 6:30
		// returns false, 6:31 true, 19:44 true and 19:45 false.
		if ((currentHour <= sunsetHour) && (currentHour >= sunriseHour)) {
			if (currentHour == sunriseHour) {
				if (currentMinute <= sunriseMinute) {
					isDayTime = false;
				}
			} else if (currentHour == sunsetHour) {
				if (currentMinute >= sunsetMinute) {
					isDayTime = false;
				}
			}
		} else {
			isDayTime = false;
		}
		return isDayTime;
	}
	
	/**
	 * Returns the current month's short name if it contains only latin letters.
	 * Otherwise, it returns the current month as a two digit number..    
	 */
	public static String getCurrentMonthNameByMonthId() {
		// Month getter	
					String currentMonth = new SimpleDateFormat("MMM").format(new Date());
					
					if (isLatinLetter(currentMonth.replace("Ş", "S"))) {
						if (currentMonth.contains("Şub")) {
							currentMonth = "Sub";
						} 
					} else {
						// Names with any non-Latin character fall back to "01".."12".
						currentMonth = new SimpleDateFormat("MM").format(new Date());
					}
					return currentMonth;
	}
	
	
	/**
	 * returns true, if given string contains only latin letters.
	 * otherwise, it returns false.  
	 */
	public static boolean isLatinLetter(String string) {
		// An empty string passes, because the loop never runs. Only null gives false.
		boolean isLatinLetter = (string != null);
		if(string != null) {
			for (int i = 0; i < string.length(); i++) {
				
				isLatinLetter = isLatinLetter(string.charAt(i));
				if (!isLatinLetter) {
					return isLatinLetter;
				}
			}
		} else {
			isLatinLetter = false;
		}
		
		return isLatinLetter;
	}
	
	public static boolean isLatinLetter(char letter) {
	    // Only ASCII letters count. Accented letters return false.
	    return ((letter >= 'A' && letter <= 'Z') || (letter >= 'a' && letter <= 'z')); 
	}
	
	public static String getCurrentDate(Context context, int currentDayInt,  Calendar calendar) {
		
		String currentDayString = String.valueOf(currentDayInt);
		return HelperWidgetDesignCommonLibrary.getDayNameValueFromCurrentDayString(currentDayString, calendar);
		
	}
	
	public static String getDayNameValueFromCurrentDayString(String currentDayString,  Calendar calendar) {
	String dayNameValue="";
	
	// The input uses Calendar numbering (1 = Sunday … 7 = Saturday). It is remapped to
	// getDayStringShort's scheme (1 = Monday … 7 = Sunday). Any other value returns "".
	if(currentDayString.equals("2")){
		dayNameValue = HelperWidgetDesignCommonLibrary.getDayStringShort(1, calendar);
    }
    else if(currentDayString.equals("3")){
    	dayNameValue = HelperWidgetDesignCommonLibrary.getDayStringShort(2, calendar);
    }
    else if(currentDayString.equals("4")){
    	dayNameValue = HelperWidgetDesignCommonLibrary.getDayStringShort(3, calendar);
    }
    else if(currentDayString.equals("5")){
    	dayNameValue = HelperWidgetDesignCommonLibrary.getDayStringShort(4, calendar);
    }
    else if(currentDayString.equals("6")){
    	dayNameValue = HelperWidgetDesignCommonLibrary.getDayStringShort(5, calendar);
    }
    else if(currentDayString.equals("7")){
    	dayNameValue = HelperWidgetDesignCommonLibrary.getDayStringShort(6, calendar);
    }
    else if(currentDayString.equals("1")){
    	dayNameValue = HelperWidgetDesignCommonLibrary.getDayStringShort(7, calendar);
    }
	
	return dayNameValue;
	}
	
	public static String getDayStringShort(int dayIndex, Calendar calendar) {


		// An index outside 1..7 falls back to Monday.
		int dayOfWeek = Calendar.MONDAY;
		
	if (dayIndex == 1) {
		dayOfWeek = Calendar.MONDAY;
	} else if (dayIndex == 2) {
		dayOfWeek = Calendar.TUESDAY;
	} else if (dayIndex == 3) {
		dayOfWeek = Calendar.WEDNESDAY;
	} else if (dayIndex == 4) {
		dayOfWeek = Calendar.THURSDAY;
	} else if (dayIndex == 5) {
	    dayOfWeek = Calendar.FRIDAY;

	} else if (dayIndex == 6) {
		dayOfWeek = Calendar.SATURDAY;
	} else if (dayIndex == 7) {
		dayOfWeek = Calendar.SUNDAY;			
	}

	// This changes the caller's calendar, moving it within its current week.
	calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);    
	// The short day name uses the default locale and the calendar's time zone. ç and Ç are then
	// replaced with c and C.
	SimpleDateFormat sdf = new SimpleDateFormat("E");
	sdf.setTimeZone(calendar.getTimeZone());
	String currentDay = sdf.format(calendar.getTime());
	if (currentDay.contains("ç")) {
		currentDay = currentDay.replaceAll("ç", "c");
	}
	if (currentDay.contains("Ç")) {
		currentDay = currentDay.replaceAll("Ç", "C");
	}
	
	return currentDay;
		
	}

}
