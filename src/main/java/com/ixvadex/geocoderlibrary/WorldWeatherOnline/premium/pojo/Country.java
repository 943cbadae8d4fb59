/*
 * Holds the text of one {"value": ...} entry of a result's countries.
 */
package com.ixvadex.geocoderlibrary.WorldWeatherOnline.premium.pojo;

public class Country {

	private String value;

	public String getValue() {
		return value;
	}
}
