/*
 * Caches typefaces loaded from the app's assets, keyed by asset path, behind one shared instance:
 * the first request for a path loads and stores it, and later requests return the stored object.
 */
package com.ixvadex.widgetdesigncommonlibrary;

import android.content.Context;
import android.graphics.Typeface;

import com.ixvadex.mobilerisecommonlibrary.Log;

import java.util.HashMap;

public class TypefaceFactory {

	private static TypefaceFactory instance = new TypefaceFactory();

	public static TypefaceFactory getInstance() {
		return instance;
	}

	private HashMap<String, Typeface> fontMap = new HashMap<String, Typeface>();

	public Typeface getFont(Context context, String font) {
		Typeface typefaceReturn = fontMap.get(font);
		// A null lookup means this path has not been loaded yet.
		if (typefaceReturn == null) {
			Log.d("WidgetDesignCommonLibrary", "TypeFaceFactory getFont() font= " + font);
			typefaceReturn = Typeface.createFromAsset(context.getResources()
					.getAssets(), font);
			fontMap.put(font, typefaceReturn);
		}
		return typefaceReturn;
	}
}
