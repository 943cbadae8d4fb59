/*
 * Exposes the library's WidgetWeatherOneOneJustIcon under this package, adding no behaviour.
 */
package com.ixvadex.weather.widget;

public class WidgetWeatherOneOneJustIcon extends
		com.ixvadex.weather.library.widget.WidgetWeatherOneOneJustIcon {
}
