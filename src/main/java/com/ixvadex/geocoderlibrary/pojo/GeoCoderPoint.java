/*
 * Serializable holder for one geocoded place: its name, coordinates, full and short address,
 * country and time-zone offset. It also carries per-place display flags (24-hour clock, metric
 * units, use of the device location) and a fetch time. Each constructor sets only its own
 * argument, either the name or the coordinates, and leaves every other field at its default until
 * a setter fills it. getId builds an identity from whichever of these is present.
 */
package com.ixvadex.geocoderlibrary.pojo;

import java.io.Serializable;

public class GeoCoderPoint implements Serializable {

	/**
	 * The fixed value keeps Java from deriving an ID from the class shape, so editing fields does
	 * not change it by itself.
	 */
	private static final long serialVersionUID = 6710368381603085371L;
	private String locationName;
	/**
	 * Stays null until setId is called, and getId falls back to other fields while it is null.
	 */
	private String Id;
	private double latitude;
	private double longitude;
	private String address;
	private String addressShort;
	private String countryName;
	/**
	 * Stored as text exactly as set. No parsing or range check is done here.
	 */
	private String timeZoneOffset;
	private boolean is24HrEnabled;
	private long fetchTime;
	private boolean isUseMyLocationEnabled;
	private boolean isUseMetricEnabled;

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getTimeZoneOffset() {
		return timeZoneOffset;
	}

	public void setTimeZoneOffset(String timeZoneOffset) {
		this.timeZoneOffset = timeZoneOffset;
	}

	public boolean isIs24HrEnabled() {
		return is24HrEnabled;
	}

	public void setIs24HrEnabled(boolean is24HrEnabled) {
		this.is24HrEnabled = is24HrEnabled;
	}

	public long getFetchTime() {
		return fetchTime;
	}

	public void setFetchTime(long fetchTime) {
		this.fetchTime = fetchTime;
	}

	public boolean isUseMyLocationEnabled() {
		return isUseMyLocationEnabled;
	}

	public void setUseMyLocationEnabled(boolean isUseMyLocationEnabled) {
		this.isUseMyLocationEnabled = isUseMyLocationEnabled;
	}

	public boolean isUseMetricEnabled() {
		return isUseMetricEnabled;
	}

	public void setUseMetricEnabled(boolean isUseMetricEnabled) {
		this.isUseMetricEnabled = isUseMetricEnabled;
	}

	/**
	 * Leaves locationName null, so getId falls back to the joined coordinates unless setId or
	 * setLocationName is called.
	 */
	public GeoCoderPoint(double latitude, double longitude) {

		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * Coordinates stay at 0.0, so getId returns this name unless an id is set.
	 */
	public GeoCoderPoint(String locationName) {

		this.locationName = locationName;
	}

	public String getAddressShort() {
		return addressShort;
	}

	public void setAddressShort(String addressShort) {
		this.addressShort = addressShort;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getId() {
		// Returns the id set with setId, else the location name when it is set. Otherwise it joins
		// latitude and longitude with no separator, so 41.0 and 29.0 give "41.029.0".
		return Id != null ? Id : getLocationName() != null ? getLocationName() : latitude + "" + longitude;
	}

	public void setId(String id) {
		Id = id;
	}

}
