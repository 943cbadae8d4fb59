/*
 * Holds the present-conditions part of a forecast as a serializable bean. It stores day and night
 * icon resource ids, font icon ids, temperatures in both scales and text fields such as pressure,
 * humidity and wind. Each accessor only reads or writes its field with no conversion, so whoever
 * sets the Celsius and Fahrenheit values must keep them in step. The widget reads this through
 * WeatherInfo.getCurrent for the temperature and icons.
 */
package com.ixvadex.weatherapi;

import java.io.Serializable;

public class Current implements Serializable
{
	/**
	 * Serialized Current objects written under a different serialVersionUID fail to deserialize,
	 * so keep this value when changing fields compatibly.
	 */
	private static final long serialVersionUID = -2409659082552757861L;

	/**
	 * Defaults to 0, which the two-by-two widget treats as no icon and replaces with the day's
	 * icon.
	 */
	private int iconResId;

	private int iconResNightId;

	private int iconLargeResId;

	private int iconLargeResNightId;

	private String iconFontId;

	private String iconFontNightId;

	private String pressure;

	private String wind_condition;

	private String humidity;

	private String windSpeedKm;

	private String windSpeedMil;

	private String icon;

	private String condition;

	/**
	 * Whole degrees, 0 unless set. The widget shows it only when it is above -1000 and otherwise
	 * shows the day's high.
	 */
	private int tempatureCelcius;

	private int tempatureFahrenheit;
	
	/**
	 * The feels-like values start as empty strings, while the other String fields start as null.
	 */
	private String feelsLikeC ="";
	
	private String feelsLikeF ="";

	private String observationTime;
	
	public String getWindSpeedKm() {
		return windSpeedKm;
	}

	public void setWindSpeedKm(String windSpeedKm) {
		this.windSpeedKm = windSpeedKm;
	}

	public String getWindSpeedMil() {
		return windSpeedMil;
	}

	public void setWindSpeedMil(String windSpeedMil) {
		this.windSpeedMil = windSpeedMil;
	}

	public String getFeelsLikeC() {
		return feelsLikeC;
	}

	public void setFeelsLikeC(String feelsLikeC) {
		this.feelsLikeC = feelsLikeC;
	}

	public String getFeelsLikeF() {
		return feelsLikeF;
	}

	public void setFeelsLikeF(String feelsLikeF) {
		this.feelsLikeF = feelsLikeF;
	}

	public int getIconResId() {
		return iconResId;
	}

	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}

	public int getIconResNightId() {
		return iconResNightId;
	}

	public void setIconResNightId(int iconResNightId) {
		this.iconResNightId = iconResNightId;
	}


	public int getIconLargeResId() {
		return iconLargeResId;
	}

	public void setIconLargeResId(int iconLargeResId) {
		this.iconLargeResId = iconLargeResId;
	}

	public int getIconLargeResNightId() {
		return iconLargeResNightId;
	}

	public void setIconLargeResNightId(int iconLargeResNightId) {
		this.iconLargeResNightId = iconLargeResNightId;
	}

	public String getIconFontId() {
		return iconFontId;
	}

	public void setIconFontId(String iconFontId) {
		this.iconFontId = iconFontId;
	}

	public String getIconFontNightId() {
		return iconFontNightId;
	}

	public void setIconFontNightId(String iconFontNightId) {
		this.iconFontNightId = iconFontNightId;
	}

	public String getPressure() {
		return pressure;
	}

	public void setPressure(String pressure) {
		this.pressure = pressure;
	}

	

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public int getTempatureCelcius() {
		return tempatureCelcius;
	}

	public void setTempatureCelcius(int tempatureCelcius) {
		this.tempatureCelcius = tempatureCelcius;
	}

	public int getTempatureFahrenheit() {
		return tempatureFahrenheit;
	}

	public void setTempatureFahrenheit(int tempatureFahrenheit) {
		this.tempatureFahrenheit = tempatureFahrenheit;
	}

	public String getHumidity() {
		return humidity;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public String getWind_condition() {
		return wind_condition;
	}

	public void setWind_condition(String wind_condition) {
		this.wind_condition = wind_condition;
	}

	public String getObservationTime() {
		return observationTime;
	}

	public void setObservationTime(String observationTime) {
		this.observationTime = observationTime;
	}
	
	
	

}
