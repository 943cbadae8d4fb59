/*
 * Stand-in for svg-android's com.larvalabs.svgandroid.SVGParseException (1.x API, beside the
 * SVG and SVGParser stand-ins, whose API the served 2.0.3 lacks): thrown when an image can't be
 * parsed.
 */
package com.larvalabs.svgandroid;

public class SVGParseException extends RuntimeException {

	public SVGParseException(Throwable cause) {
		super(cause);
	}
}
