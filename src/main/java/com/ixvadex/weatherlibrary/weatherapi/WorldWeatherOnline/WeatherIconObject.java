/*
 * Holds one weather condition's description: a numeric code, its condition text, and separate day
 * and night icon identifiers. Each identifier is kept both as a string and as an int, and all of
 * it is exposed through plain getters and setters with no checks.
 */
package com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline;

public class WeatherIconObject {

	private int weatherCode;
	private String weatherConditionText;
	/**
	 * Day and night variants are stored separately so a caller can pick one per time of day;
	 * nothing here chooses between them.
	 */
	private String iconFontDayId;
	private String iconFontNightId;
	private int iconResDayId;
	private int iconResNightId;

	public int getWeatherCode() {
		return weatherCode;
	}

	public void setWeatherCode(int weatherCode) {
		this.weatherCode = weatherCode;
	}

	public String getWeatherConditionText() {
		return weatherConditionText;
	}

	public void setWeatherConditionText(String weatherConditionText) {
		this.weatherConditionText = weatherConditionText;
	}

	public String getIconFontDayId() {
		return iconFontDayId;
	}

	public void setIconFontDayId(String iconFontDayId) {
		this.iconFontDayId = iconFontDayId;
	}

	public String getIconFontNightId() {
		return iconFontNightId;
	}

	public void setIconFontNightId(String iconFontNightId) {
		this.iconFontNightId = iconFontNightId;
	}

	public int getIconResDayId() {
		return iconResDayId;
	}

	public void setIconResDayId(int iconResDayId) {
		this.iconResDayId = iconResDayId;
	}

	public int getIconResNightId() {
		return iconResNightId;
	}

	public void setIconResNightId(int iconResNightId) {
		this.iconResNightId = iconResNightId;
	}

}
