/*
 * One slot of a day's hourly list, as parsed text; e.g. index 5 is the slot starting at 15:00. The
 * capitalized FeelsLike keys must keep their JSON spelling.
 */
package com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.premium.pojo;

/**
 * One three-hour slot of a day; index i starts at 3 * i o'clock.
 */
public class Hourly {

    private String tempC;
    private String tempF;
    private String FeelsLikeC;
    private String FeelsLikeF;
    private String weatherCode;
    private String precipMM;
    private String humidity;
    /**
     * Spelled with a lowercase d, unlike windDir16Point in com.ixvadex.weatherapi.Hourly, so
     * values are copied between the two by hand.
     */
    private String winddir16Point;
    private String windspeedKmph;
    private String windspeedMiles;
    private String pressure;
    private String visibility;
    private String winddirDegree;

    public String getTempC() {
        return tempC;
    }

    public String getTempF() {
        return tempF;
    }

    public String getFeelsLikeC() {
        return FeelsLikeC;
    }

    public String getFeelsLikeF() {
        return FeelsLikeF;
    }

    public String getWeatherCode() {
        return weatherCode;
    }

    public String getPrecipMM() {
        return precipMM;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getWinddir16Point() {
        return winddir16Point;
    }

    public String getWindspeedKmph() {
        return windspeedKmph;
    }

    public String getWindspeedMiles() {
        return windspeedMiles;
    }

    public String getPressure() {
        return pressure;
    }

    public String getVisibility() {
        return visibility;
    }

    public String getWinddirDegree() {
        return winddirDegree;
    }
}
