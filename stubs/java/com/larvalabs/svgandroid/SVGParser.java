/*
 * Stand-in for svg-android's com.larvalabs.svgandroid.SVGParser (1.x API; the served 2.0.3
 * lacks it): only the member the app calls. Parsing is handed on to the served com.caverock:androidsvg.
 */
package com.larvalabs.svgandroid;

import java.io.InputStream;

/**
 * Unlike svg-android, changes the JVM-wide SAXParserFactory choice unless one is already set.
 */
public class SVGParser {

	static {
		if (System.getProperty("javax.xml.parsers.SAXParserFactory") == null) {
			System.setProperty("javax.xml.parsers.SAXParserFactory", NamespaceAwareSAXParserFactory.class.getName());
		}
	}

	public static SVG getSVGFromInputStream(InputStream svgData) throws SVGParseException {
		try {
			return new SVG(com.caverock.androidsvg.SVG.getFromInputStream(svgData));
		} catch (com.caverock.androidsvg.SVGParseException e) {
			throw new SVGParseException(e);
		}
	}
}
