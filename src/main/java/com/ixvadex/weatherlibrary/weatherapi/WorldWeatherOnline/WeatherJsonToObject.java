/*
 * Adds the weather-cache request and the weather-answer parse to the geocoder library's HTTP and
 * JSON helper. A caller first fetches the JSON text, then passes that text to
 * getWorldWeatherOnline.
 */
package com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline;

import com.ixvadex.geocoderlibrary.ConstantsGeoCoderLibrary;
import com.ixvadex.geocoderlibrary.GeocellGenerator;
import com.ixvadex.geocoderlibrary.Point;
import com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.premium.pojo.WorldWeatherOnline;

/**
 * Weather requests to the weather cache. The HTTP reading and the Gson parsing are the geocoder
 * library's, which asks the same server for its location searches.
 */
public class WeatherJsonToObject extends com.ixvadex.geocoderlibrary.WeatherJsonToObject {

    /**
     * The URL is built like the geocoder's searchlatlng one: the geocell right after the "?",
     * then "&lat=..&lng=..". No caller says what the flag means (FetchWeatherTask always passes
     * false), so it leaves the request unchanged. Returns "" when the server does not answer 200.
     */
    public String getJsonStringFromUrl(String latitude, String longitude, boolean unusedFlag) {
        String rootUrl = "http://" + ConstantsGeoCoderLibrary.getWeatherCacheDomain() + "/weather/v3/weather.php?";

        // GeocellGenerator takes a Point, so the strings are wrapped unchanged; they must parse as
        // doubles.
        Point point = new Point();
        point.setLatitude(latitude);
        point.setLongitude(longitude);

        // E.g. latitude "41.0" and longitude "29.0" give weather.php? followed by 13 hex digits
        // starting with 'a', then &lat=41.0&lng=29.0. The coordinates go into the URL without
        // encoding.
        return getJsonStringFromUrl(rootUrl + GeocellGenerator.compute(point) + "&lat=" + latitude + "&lng=" + longitude);
    }

    // null for an empty or unparsable string
    public WorldWeatherOnline getWorldWeatherOnline(String jsonString) {
        return (WorldWeatherOnline) jSonToObject(jsonString, WorldWeatherOnline.class);
    }
}
