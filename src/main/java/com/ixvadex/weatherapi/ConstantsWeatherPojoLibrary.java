/*
 * Build-target ids. APP_BUILD_FOR_SELECTED is set to one of the three, the WEATHERRISE value 0.
 */
package com.ixvadex.weatherapi;

public class ConstantsWeatherPojoLibrary {

	public static final int APP_BUILD_FOR_WEATHERRISE = 0;

	public static final int APP_BUILD_FOR_SMARTCUBE = 1;

	public static final int APP_BUILD_FOR_DIGITALALARMCLOCK = 2;

	public static final int APP_BUILD_FOR_SELECTED = APP_BUILD_FOR_WEATHERRISE;

}
