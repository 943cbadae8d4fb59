/*
 * Stand-in for svg-android's com.larvalabs.svgandroid.SVG (1.x API; the served 2.0.3 lacks it):
 * a parsed image that com.caverock:androidsvg renders into a Picture.
 */
package com.larvalabs.svgandroid;

import android.graphics.drawable.PictureDrawable;

/**
 * Renders a new Picture on every call, unlike svg-android, which reuses its parsed one.
 */
public class SVG {

	private final com.caverock.androidsvg.SVG svg;

	SVG(com.caverock.androidsvg.SVG svg) {
		this.svg = svg;
	}

	public PictureDrawable createPictureDrawable() {
		return new PictureDrawable(svg.renderToPicture());
	}
}
