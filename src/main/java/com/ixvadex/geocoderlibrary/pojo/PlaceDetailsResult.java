/*
 * Parse target for place details, nested as result, then geometry, then location, then lat and
 * lng. The coordinates and the offset are boxed, so an absent key stays null.
 * getGeoCoderPointFromPlaceDetailsResult checks for that null level by level.
 */
package com.ixvadex.geocoderlibrary.pojo;

/**
 * The place details answer, {"status":"OK","result":{...}}. An answer without a place has no
 * result. Field names are the JSON keys.
 */
public class PlaceDetailsResult {

	private Result result;

	public Result getResult() {
		return result;
	}

	public static class Result {

		private String name;
		private String formatted_address;
		private Geometry geometry;
		/** Minutes east of UTC, e.g. 180 or -300. */
		private Integer utc_offset;

		public String getName() {
			return name;
		}

		public String getFormatted_address() {
			return formatted_address;
		}

		public Geometry getGeometry() {
			return geometry;
		}

		public Integer getUtc_offset() {
			return utc_offset;
		}
	}

	/**
	 * Of the geometry, only location is read.
	 */
	public static class Geometry {

		private Location location;

		public Location getLocation() {
			return location;
		}
	}

	public static class Location {

		private Double lat;
		private Double lng;

		public Double getLat() {
			return lat;
		}

		public Double getLng() {
			return lng;
		}
	}
}
