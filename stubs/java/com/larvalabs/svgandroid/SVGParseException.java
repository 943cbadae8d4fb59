/*
 * Stand-in for svg-android's com.larvalabs.svgandroid.SVGParseException (not served here): thrown
 * when an image can't be parsed.
 */
package com.larvalabs.svgandroid;

public class SVGParseException extends RuntimeException {

	public SVGParseException(Throwable cause) {
		super(cause);
	}
}
