/*
 * Root parse target that getWorldWeatherOnline returns. getData is null for an answer without
 * data.
 */
package com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.premium.pojo;

/**
 * The weather answer, {"data":{...}}. Field names are the JSON keys.
 */
public class WorldWeatherOnline {

    private Data data;

    public Data getData() {
        return data;
    }
}
