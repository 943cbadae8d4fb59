/*
 * One forecast day: the date, minimum and maximum temperatures in both units, and the lists of
 * astronomy entries and hourly slots.
 */
package com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.premium.pojo;

import java.util.List;

/**
 * One day: date is yyyy-MM-dd, the temperatures are whole numbers.
 */
public class Weather {

    private String date;
    /**
     * Astronomy arrives as a list, so the sunrise and sunset times are read from its elements.
     */
    private List<Astronomy> astronomy;
    private String maxtempC;
    private String maxtempF;
    private String mintempC;
    private String mintempF;
    /**
     * Slots come in index order, three hours apart, following the rule in Hourly.
     */
    private List<Hourly> hourly;

    public String getDate() {
        return date;
    }

    public List<Astronomy> getAstronomy() {
        return astronomy;
    }

    public String getMaxtempC() {
        return maxtempC;
    }

    public String getMaxtempF() {
        return maxtempF;
    }

    public String getMintempC() {
        return mintempC;
    }

    public String getMintempF() {
        return mintempF;
    }

    public List<Hourly> getHourly() {
        return hourly;
    }
}
