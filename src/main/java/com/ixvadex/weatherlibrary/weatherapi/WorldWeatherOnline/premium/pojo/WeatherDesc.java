/*
 * Wraps one {"value": ...} description of the current condition.
 */
package com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.premium.pojo;

public class WeatherDesc {

    private String value;

    public String getValue() {
        return value;
    }
}
