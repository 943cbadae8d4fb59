/*
 * Turns a point's text coordinates into a 13-character hex string by repeatedly narrowing a box
 * that starts as the whole world. Each pass splits the current box into a 4x4 grid, appends the
 * digit of the sub-box holding the point, then shrinks north, south, east and west to that
 * sub-box. Latitude must lie in -90..90 and longitude in -180..180.
 */
package com.ixvadex.geocoderlibrary;

/**
 * Computes the geocell of a point: the world is cut into a 4x4 grid of latitude and longitude, the
 * cell holding the point is cut again, and so on. Each level adds one hex character (row * 4 +
 * column), so nearby points share a prefix and the cell works as a cache key.
 */
public class GeocellGenerator {

	private static final String ALPHABET = "0123456789abcdef";
	private static final int GRID_SIZE = 4;
	private static final int RESOLUTION = 13;

	public static String compute(Point point) {
		double latitude = Double.parseDouble(point.getLatitude());
		double longitude = Double.parseDouble(point.getLongitude());
		double north = 90.0, south = -90.0, east = 180.0, west = -180.0;
		StringBuilder cell = new StringBuilder();

		while (cell.length() < RESOLUTION) {
			double latSpan = (north - south) / GRID_SIZE;
			double lngSpan = (east - west) / GRID_SIZE;
			// A point on the north or east edge stays in the last row or column.
			int row = Math.min((int) ((latitude - south) / latSpan), GRID_SIZE - 1);
			int column = Math.min((int) ((longitude - west) / lngSpan), GRID_SIZE - 1);
			// E.g. 41.0, 29.0 on the first pass: spans 45 and 90, row (41+90)/45 gives 2, column
			// (29+180)/90 gives 2, digit 2*4+2 = 10 is 'a', and the box becomes 0..45 by 0..90.
			cell.append(ALPHABET.charAt(row * GRID_SIZE + column));
			south += row * latSpan;
			north = south + latSpan;
			west += column * lngSpan;
			east = west + lngSpan;
		}
		return cell.toString();
	}
}
