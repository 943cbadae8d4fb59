/*
 * Stores one forecast day as a serializable bean. It holds the day name, condition and weather
 * code, and day and night icon ids in small, large and font forms. It also holds high and low
 * temperatures in both scales, sunrise and sunset text and an optional hourly array. The widget
 * reads the first Day for its low/high text, fallback temperature and icon, and uses its sunrise
 * and sunset to choose day or night icons.
 */
package com.ixvadex.weatherapi;

import java.io.Serializable;

public class Day implements Serializable {
	/**
	 * Fixed at 1. Serialized Days written with another value will not deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String dayName;

	private String iconWeatherCode;

	/**
	 * 0 means unset. The widget reads it only when the current block's icon id is 0.
	 */
	private int iconResId;

	private int iconNightResId;

	private int iconLargeResId;

	private int iconLargeNightResId;

	private String iconFontId;

	private String iconNightFontId;

	private String condition;

	private int highCelcius;

	private int lowCelcius;

	private int highFahrenheit;

	private int lowFahrenheit;

	/**
	 * Kept as text and passed as-is, together with sunset, to the widget's day-time check.
	 */
	private String sunrise;

	private String sunset;
	

	/**
	 * Null until setHourly is called. The setter stores the caller's array reference itself, so
	 * later changes to that array show through getHourly.
	 */
	private Hourly[] hourly = null;
	public String getIconNightFontId() {
		return iconNightFontId;
	}

	public void setIconNightFontId(String iconNightFontId) {
		this.iconNightFontId = iconNightFontId;
	}

	public int getIconNightResId() {
		return iconNightResId;
	}

	public void setIconNightResId(int iconNightResId) {
		this.iconNightResId = iconNightResId;
	}



	public int getIconLargeNightResId() {
		return iconLargeNightResId;
	}

	public void setIconLargeNightResId(int iconLargeNightResId) {
		this.iconLargeNightResId = iconLargeNightResId;
	}

	public String getSunrise() {
		return sunrise;
	}

	public void setSunrise(String sunrise) {
		this.sunrise = sunrise;
	}

	public String getSunset() {
		return sunset;
	}

	public void setSunset(String sunset) {
		this.sunset = sunset;
	}

	public Hourly[] getHourly() {
		return hourly;
	}

	public void setHourly(Hourly[] hourly) {
		this.hourly = hourly;
	}

	public String getIconWeatherCode() {
		return iconWeatherCode;
	}

	public void setIconWeatherCode(String iconWeatherCode) {
		this.iconWeatherCode = iconWeatherCode;
	}

	public int getIconLargeResId() {
		return iconLargeResId;
	}

	public void setIconLargeResId(int iconLargeResId) {
		this.iconLargeResId = iconLargeResId;
	}

	public String getIconFontId() {
		return iconFontId;
	}

	public void setIconFontId(String iconFontId) {
		this.iconFontId = iconFontId;
	}

	public int getIconResId() {
		return iconResId;
	}

	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}

	public String getDayName() {
		return dayName;
	}

	public void setDayName(String dayName) {
		this.dayName = dayName;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public int getHighCelcius() {
		return highCelcius;
	}

	public void setHighCelcius(int highCelcius) {
		this.highCelcius = highCelcius;
	}

	public int getLowCelcius() {
		return lowCelcius;
	}

	public void setLowCelcius(int lowCelcius) {
		this.lowCelcius = lowCelcius;
	}

	public int getHighFahrenheit() {
		return highFahrenheit;
	}

	public void setHighFahrenheit(int highFahrenheit) {
		this.highFahrenheit = highFahrenheit;
	}

	public int getLowFahrenheit() {
		return lowFahrenheit;
	}

	public void setLowFahrenheit(int lowFahrenheit) {
		this.lowFahrenheit = lowFahrenheit;
	}

}
