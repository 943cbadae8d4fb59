/*
 * Serializable holder of one forecast slot's display values. Every field has a setter. Only the
 * temperatures, the two icon resource ids and the condition have getters; the other fields are
 * written and serialized with the object but never read back here.
 */
package com.ixvadex.weatherapi;

import java.io.Serializable;

/**
 * One three-hourly forecast slot of a day.
 */
public class Hourly implements Serializable {
	/**
	 * A fixed id means that adding or removing fields still lets Java serialization read objects
	 * written earlier, with missing fields left at their defaults.
	 */
	private static final long serialVersionUID = 1L;

	private String timeInterval;
	/**
	 * The temperatures and other measures are kept as text, so no unit conversion or rounding
	 * happens in this class.
	 */
	private String temperatureC;
	private String temperatureF;
	/**
	 * Android resource ids as ints. A slot whose icon was never set holds 0, the int default.
	 */
	private int iconResId;
	private int iconNightResId;
	private String iconFontId;
	private String iconFontNightId;
	private String weatherCondition;
	private String feelsLikeC;
	private String feelsLikeF;
	private String precip;
	private String humidity;
	private String windDir16Point;
	private String windspeedKmph;
	private String windspeedMiles;
	private String pressure;
	private String visibility;
	private String winddirDegree;

	public void setTimeInterval(String timeInterval) {
		this.timeInterval = timeInterval;
	}

	public String getTemperatureC() {
		return temperatureC;
	}

	public void setTemperatureC(String temperatureC) {
		this.temperatureC = temperatureC;
	}

	public String getTemperatureF() {
		return temperatureF;
	}

	public void setTemperatureF(String temperatureF) {
		this.temperatureF = temperatureF;
	}

	public int getIconResId() {
		return iconResId;
	}

	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}

	public int getIconNightResId() {
		return iconNightResId;
	}

	public void setIconNightResId(int iconNightResId) {
		this.iconNightResId = iconNightResId;
	}

	public void setIconFontId(String iconFontId) {
		this.iconFontId = iconFontId;
	}

	public void setIconFontNightId(String iconFontNightId) {
		this.iconFontNightId = iconFontNightId;
	}

	public String getWeatherCondition() {
		return weatherCondition;
	}

	public void setWeatherCondition(String weatherCondition) {
		this.weatherCondition = weatherCondition;
	}

	public void setFeelsLikeC(String feelsLikeC) {
		this.feelsLikeC = feelsLikeC;
	}

	public void setFeelsLikeF(String feelsLikeF) {
		this.feelsLikeF = feelsLikeF;
	}

	public void setPrecip(String precip) {
		this.precip = precip;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public void setWindDir16Point(String windDir16Point) {
		this.windDir16Point = windDir16Point;
	}

	public void setWindspeedKmph(String windspeedKmph) {
		this.windspeedKmph = windspeedKmph;
	}

	public void setWindspeedMiles(String windspeedMiles) {
		this.windspeedMiles = windspeedMiles;
	}

	public void setPressure(String pressure) {
		this.pressure = pressure;
	}

	public void setVisibility(String visibility) {
		this.visibility = visibility;
	}

	public void setWinddirDegree(String winddirDegree) {
		this.winddirDegree = winddirDegree;
	}
}
