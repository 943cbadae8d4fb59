/*
 * Holds a coordinate pair as strings. Both start null, and GeocellGenerator.compute parses them as
 * doubles, so both must be numeric text first.
 */
package com.ixvadex.geocoderlibrary;

/**
 * A coordinate as the text of a double, e.g. "41.0" and "29.0", which GeocellGenerator reads.
 */
public class Point {

	private String latitude;
	private String longitude;

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
