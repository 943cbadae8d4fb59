/*
 * Parsed sunrise and sunset texts of one day. No time parsing happens here, and an absent key
 * leaves null.
 */
package com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.premium.pojo;

/**
 * Times as "06:45 AM" and "07:30 PM".
 */
public class Astronomy {

    private String sunrise;
    private String sunset;

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }
}
