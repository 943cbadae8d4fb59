/*
 * One match of the v2 search answer. It reuses the v1 value wrappers and Timezone, and only the
 * shape of timezone differs. Parsing a v2 answer into the v1 classes fails in the same way.
 */
package com.ixvadex.geocoderlibrary.WorldWeatherOnline.premium.v2.pojo;

import com.ixvadex.geocoderlibrary.WorldWeatherOnline.premium.pojo.AreaName;
import com.ixvadex.geocoderlibrary.WorldWeatherOnline.premium.pojo.Country;
import com.ixvadex.geocoderlibrary.WorldWeatherOnline.premium.pojo.Region;
import com.ixvadex.geocoderlibrary.WorldWeatherOnline.premium.pojo.Timezone;

import java.util.List;

/**
 * Same as the v1 result except that timezone is a single object, so a v1 answer fails to parse here.
 */
public class Result {

	private List<AreaName> areaName;
	private List<Country> country;
	private List<Region> region;
	private String latitude;
	private String longitude;
	/**
	 * A single object here, so the offset is read as getTimezone().getOffset() with no list index.
	 */
	private Timezone timezone;

	public List<AreaName> getAreaName() {
		return areaName;
	}

	public List<Country> getCountry() {
		return country;
	}

	public List<Region> getRegion() {
		return region;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public Timezone getTimezone() {
		return timezone;
	}
}
