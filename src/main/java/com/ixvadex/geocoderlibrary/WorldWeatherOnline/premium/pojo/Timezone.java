/*
 * Used as a list element in v1 results and as a single object in v2 results.
 */
package com.ixvadex.geocoderlibrary.WorldWeatherOnline.premium.pojo;

/**
 * The offset from UTC in hours as text, e.g. "3.0" or "-5.0".
 */
public class Timezone {

	private String offset;

	public String getOffset() {
		return offset;
	}
}
