/*
 * Body of the weather answer: the current observation list and the list of forecast days. Either
 * list is null when its key is missing.
 */
package com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.premium.pojo;

import java.util.List;

/**
 * An error answer carries no current_condition, so the caller sees null.
 */
public class Data {

    private List<Current_condition> current_condition;
    private List<Weather> weather;

    public List<Current_condition> getCurrent_condition() {
        return current_condition;
    }

    public List<Weather> getWeather() {
        return weather;
    }
}
