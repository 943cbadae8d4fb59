/*
 * Current observation parsed from the weather answer. Field names must match the JSON keys
 * exactly, including the capitalized FeelsLikeC and FeelsLikeF, or those values stay null.
 */
package com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.premium.pojo;

import java.util.List;

/**
 * All values are strings; temp_C and temp_F hold whole numbers.
 */
public class Current_condition {

    /**
     * temp_C and temp_F are read separately from the answer; neither is computed from the other.
     */
    private String temp_C;
    private String temp_F;
    private String FeelsLikeC;
    private String FeelsLikeF;
    private String humidity;
    private String pressure;
    private String windspeedKmph;
    private String windspeedMiles;
    private String weatherCode;
    private String observation_time;
    /**
     * A list of {"value": ...} wrappers; each element holds its description text in getValue().
     */
    private List<WeatherDesc> weatherDesc;

    public String getTemp_C() {
        return temp_C;
    }

    public String getTemp_F() {
        return temp_F;
    }

    public String getFeelsLikeC() {
        return FeelsLikeC;
    }

    public String getFeelsLikeF() {
        return FeelsLikeF;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getPressure() {
        return pressure;
    }

    public String getWindspeedKmph() {
        return windspeedKmph;
    }

    public String getWindspeedMiles() {
        return windspeedMiles;
    }

    public String getWeatherCode() {
        return weatherCode;
    }

    public String getObservation_time() {
        return observation_time;
    }

    public List<WeatherDesc> getWeatherDesc() {
        return weatherDesc;
    }
}
