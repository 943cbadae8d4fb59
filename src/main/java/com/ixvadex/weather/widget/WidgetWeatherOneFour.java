/*
 * Exposes the library's WidgetWeatherOneFour under this app package, adding no behaviour.
 */
package com.ixvadex.weather.widget;

public class WidgetWeatherOneFour extends
		com.ixvadex.weather.library.widget.WidgetWeatherOneFour {
}
