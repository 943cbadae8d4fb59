/*
 * Bundles one location's forecast: the days array, the current-conditions block, the GeoPoint it
 * was built for, fetch time, time-zone offset text and selection flags. The constructor records
 * only the GeoPoint, and every other field is filled through setters. The widget receives one of
 * these from the fetch listener and reads getCurrent and getDays()[0].
 */
package com.ixvadex.weatherapi;

import java.io.Serializable;

public class WeatherInfo implements Serializable {

	static final long serialVersionUID = -4285700979645825055L;

	/**
	 * Null until setDays is called, so readers that index days[0] need setDays first with at least
	 * one entry.
	 */
	private Day[] days = null;
	
	private String locationName;

	private int versionCode = -1;

	private GeoPoint geoPoint;

	private long fetchTime;

	private String timeZoneOffset;

	private boolean isSelectedWeather = false;

	private boolean isSelectedWeatherForWidget = false;

	private boolean isRefreshRequestedManually;
	
	/**
	 * Starts as an empty Current, so getCurrent is non-null unless setCurrent(null) is called. Its
	 * int fields then read 0.
	 */
	private Current current  = new Current();
	public boolean isSelectedWeatherForWidget() {
		return isSelectedWeatherForWidget;
	}

	public void setSelectedWeatherForWidget(boolean isSelectedWeatherForWidget) {
		this.isSelectedWeatherForWidget = isSelectedWeatherForWidget;
	}

	public boolean isSelectedWeather() {
		return isSelectedWeather;
	}

	public void setSelectedWeather(boolean isSelectedWeather) {
		this.isSelectedWeather = isSelectedWeather;
	}

	public String getTimeZoneOffset() {
		return timeZoneOffset;
	}

	public void setTimeZoneOffset(String timeZoneOffset) {
		this.timeZoneOffset = timeZoneOffset;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public boolean isRefreshRequestedManually() {
		return isRefreshRequestedManually;
	}

	public void setRefreshRequestedManually(boolean isRefreshRequestedManually) {
		this.isRefreshRequestedManually = isRefreshRequestedManually;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public long getFetchTime() {
		return fetchTime;
	}

	public void setFetchTime(long fetchTime) {
		this.fetchTime = fetchTime;
	}

	public GeoPoint getGeoPoint() {
		return geoPoint;
	}

	public void setGeoPoint(GeoPoint geoPoint) {
		this.geoPoint = geoPoint;
	}

	public Current getCurrent() {
		return current;
	}

	public void setCurrent(Current current) {
		this.current = current;
	}

	public Day[] getDays() {
		return days;
	}

	public void setDays(Day[] days) {
		this.days = days;
	}

	/**
	 * Only geoPoint is set here. days stays null and current is a fresh empty Current.
	 */
	public WeatherInfo(GeoPoint geoPoint) {
		this.geoPoint = geoPoint;

	}

	

}
