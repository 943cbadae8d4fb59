package com.ixvadex.weatherlibrary.weatherapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.ixvadex.geocoderlibrary.GeoCoderIxvaDex;
import com.ixvadex.mobilerisecommonlibrary.CommonLibrary;
import com.ixvadex.mobilerisecommonlibrary.Log;
import com.ixvadex.weatherapi.Current;
import com.ixvadex.weatherapi.Day;
import com.ixvadex.weatherapi.GeoPoint;
import com.ixvadex.weatherapi.Hourly;
import com.ixvadex.weatherapi.WeatherInfo;
import com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.HelperWWO;
import com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.WeatherIconObject;
import com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.WeatherJsonToObject;
import com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.premium.pojo.Current_condition;
import com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.premium.pojo.Data;
import com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.premium.pojo.Weather;
import com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.premium.pojo.WorldWeatherOnline;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Fetches weather for app widgets one request at a time. All bookkeeping is static, so every
 * instance shares one queue, one table and one in-process flag.
 */
public class FetchWeatherTask {

    public static final int ERROR_CODE_NO_ERROR = 0;
    public static final int ERROR_CODE_GEOPOINT_IS_NULL = 1;
    public static final int ERROR_CODE_NO_NETWORK_AVAILABLE = 3;

    static Context context;
    /**
     * Widget ids that are waiting or in progress, in arrival order. The head is the request being
     * fetched, and it stays at the head until onPostExecute polls it.
     */
    static ConcurrentLinkedQueue<Integer> queueWeatherTaskAppWidgetId = new ConcurrentLinkedQueue<Integer>();
    /**
     * Set in onPreExecute and cleared in onPostExecute. It keeps a second FetchWeather from
     * starting while one runs.
     */
    static boolean isWeatherTaskInProcess = false;
    /**
     * One pending request per widget id. A present key rejects further requests for that widget,
     * so the entry must be removed when its request finishes or the widget can never be fetched
     * again.
     */
    static Hashtable<Integer, FetchWeatherTaskPojo> hashtableWeatherTask = new Hashtable<Integer, FetchWeatherTaskPojo>();

    // Create object and start fetching weatherInfo
    public FetchWeatherTask(Context context,
            TaskFinishedListener taskFinishedListener, int appWidgetId, GeoPoint geoPoint) {
        // Creating an instance is enough to enqueue the request and possibly start it.
        startWeatherTask(context, taskFinishedListener, appWidgetId, geoPoint);
    }

    // Start task
    public void startWeatherTask(Context context,
            TaskFinishedListener taskFinishedListener, int appWidgetId, GeoPoint geoPoint) {

        Log.d("Weather_Library", "FetchWeatherTask startWeatherTask appWidgetId="
                + appWidgetId);

        // if another asynctask with same appwidgetid is in progress, leave do
        // not add it
        if (hashtableWeatherTask.containsKey(appWidgetId))
            Log.d("Weather_Library",
                    "FetchWeatherTask startWeatherTask hashtable contains="
                            + appWidgetId);

        // geopoint is fake so skip it
        else if (geoPoint != null && geoPoint.getLatitude() == 0 && geoPoint.getLongitude() == 0)
            Log.d("Weather_Library",
                    "FetchWeatherTask startWeatherTask geopoint is 0,0");
        else {
            // The last caller's context wins. isNeedFetchWeatherInfo and onPostExecute read this
            // static field instead of each request's own context.
            FetchWeatherTask.context = context;

            // create task pojo object and put it into hash table
            FetchWeatherTaskPojo fetchWeatherTaskPojo = new FetchWeatherTaskPojo(context, taskFinishedListener, appWidgetId, geoPoint);
            // The table entry and the queue entry are added together, so onPreExecute, which looks
            // up the queue head in the table, finds a pojo for it.
            hashtableWeatherTask.put(appWidgetId, fetchWeatherTaskPojo);
            queueWeatherTaskAppWidgetId.add(appWidgetId);

            // A new FetchWeather starts only when none is running. Otherwise this id waits in the
            // queue until the running task finishes.
            Log.d("Weather_Library",
                    "FetchWeatherTask startWeatherTask isWeatherTaskInProcess="
                            + isWeatherTaskInProcess());

            // if there is no another asynctask in progress, start it
            if (isWeatherTaskInProcess() == false)
                new FetchWeather().execute(0);
        }
    }

    // Return an error code if device has a problem, ERROR_CODE_NO_ERROR if no
    // problem occured
    public int getErrorCodeIfDeviceHaveAnyProblem(Context context, GeoPoint geoPoint) {
        HelperWeatherLibrary helper = new HelperWeatherLibrary();

        // Null is tested before the network, so a missing geopoint reports
        // ERROR_CODE_GEOPOINT_IS_NULL even when offline.
        if (geoPoint == null)
            return ERROR_CODE_GEOPOINT_IS_NULL;
        else if (!helper.isNetworkAvailable(context))
            return ERROR_CODE_NO_NETWORK_AVAILABLE;
        return ERROR_CODE_NO_ERROR;
    }

    // return error message according to the error code
    public String getErrorMessage(int errorCode) {
        String errorMessage = "";
        // Any code other than the two handled here, including ERROR_CODE_NO_ERROR, yields the
        // lat/long message.
        if (errorCode == ERROR_CODE_GEOPOINT_IS_NULL)
            errorMessage = "No setted location";

        else if (errorCode == ERROR_CODE_NO_NETWORK_AVAILABLE)
            errorMessage = "No network available";
        else
            errorMessage = "error. lat=0  long=0";

        return errorMessage;
    }

    // refresh the location name of the geopoint if it is empty, expired or
    // refresh is requested manually, and device location is enabled
    private GeoPoint setLocationNameIfNeeded(Context context, GeoPoint geoPoint, int appWidgetId, boolean isRefreshRequestedManually) {
        boolean isLocationNameNeedsFetch = false;
        String locationName;
        HelperWeatherLibrary helper = new HelperWeatherLibrary();

        // if location name in shared prefs is empty, it needs must update
        if (geoPoint.getLocationName() == null || geoPoint.getLocationName().equals(""))
            isLocationNameNeedsFetch = true;
        // if location name in shared prefs is older than an hour, it
        // needs update
        else if (isLocationNameFromDeviceLocationExpired(context, geoPoint))
            isLocationNameNeedsFetch = true;

        // if refresh requested manually, refresh location name forcely
        if (isRefreshRequestedManually)
            isLocationNameNeedsFetch = true;

        Log.d("Weather_Library",
                "FetchWeatherTask setLocationNameIfNeeded isLocationNameNeedsFetch="
                        + isLocationNameNeedsFetch);

        // if location name needs to update and location is enabled, fetch new
        // location name via geocoder
        if (isLocationNameNeedsFetch
                && helper.isDeviceLocationEnabled(context) == true) {
            GeoCoderIxvaDex geocoder = new GeoCoderIxvaDex(context, geoPoint.getLatitude() + "," + geoPoint.getLongitude());
            WeatherInfo weatherInfoFromSharedPrefs = helper.readWeatherInfoFromSharedPreferences(context, geoPoint);

            // set current location
            locationName = geocoder.getCurrentLocationName(context, geoPoint.getLatitude(), geoPoint.getLongitude());
            // The name and fetch time are set on the caller's geopoint object itself.
            // isLocationNameFromDeviceLocationExpired measures from this fetch time.
            geoPoint.setLocationName(locationName);
            // update fetchtime
            geoPoint.setFetchTime(System.currentTimeMillis());
            // write geopoint into shared prefs
            helper.writeGeoPointIntoSharedPreferences(context, geoPoint, appWidgetId);

            // if weather info is does not exist in shared prefs, do not update
            // location name. it will be written automaticly when it is created
            if (weatherInfoFromSharedPrefs != null) {
                // lets update the new location name if weather info is already
                // in shared prefs
                weatherInfoFromSharedPrefs.setLocationName(locationName);
            }
            helper.writeWeatherInfoIntoSharedPreferences(context,
                    weatherInfoFromSharedPrefs, geoPoint);

        }

        return geoPoint;
    }

    // get weather info from shared prefs if exist, or fetch info from world
    // weather if not exist or expired. leave it empty if error occurred.
    public FetchWeatherTaskPojo getWeatherInfo(Context context, int appWidgetId, FetchWeatherTaskPojo fetchWeatherTaskPojo) {

        WeatherInfo weatherInfo = null;
        String errorMessage = "";
        HelperWeatherLibrary helper = new HelperWeatherLibrary();
        GeoPoint geoPoint = fetchWeatherTaskPojo.getGeoPoint();

        Log.d("Weather_Library",
                "FetchWeatherTask getWeatherInfo widgetId=" + appWidgetId);

        int errorCodeIfDeviceHaveAnyProblemForNewWeather = getErrorCodeIfDeviceHaveAnyProblem(context, geoPoint);

        Log.d("Weather_Library",
                "FetchWeatherTask getWeatherInfo errorCodeIfDeviceHaveAnyProblemForNewWeather="
                        + errorCodeIfDeviceHaveAnyProblemForNewWeather);

        // if no problem occured, continue
        if (errorCodeIfDeviceHaveAnyProblemForNewWeather == ERROR_CODE_NO_ERROR) {

            weatherInfo = helper.readWeatherInfoFromSharedPreferences(context, geoPoint);

            // check if refresh requested manually. if
            // manually force refresh new weather info

            boolean isRefreshRequestedManually = false;
            // The manual refresh flag lives on the saved weather info. With nothing saved, it
            // counts as not requested.
            if (weatherInfo != null)
                isRefreshRequestedManually = weatherInfo
                        .isRefreshRequestedManually();

            // use my location is enabled. if settings is old enough, we need to
            // re-fetch location name and save it to shared prefs
            if (geoPoint.isUseMyLocationEnabled() == true
                    && helper.isNetworkAvailable(context)) {
                // This runs before isNeedFetchWeatherInfo, so a newly fetched location name can
                // differ from the saved info's name and trigger a fetch.
                geoPoint = setLocationNameIfNeeded(context, geoPoint, appWidgetId, isRefreshRequestedManually);
            }

            boolean isNeedFetchWeatherInfo = isNeedFetchWeatherInfo(weatherInfo, geoPoint);
            Log.d("Weather_Library",
                    "FetchWeatherTask getWeatherInfo isNeedFetchWeatherInfo="
                            + isNeedFetchWeatherInfo);

            // if needfetchweather is true, then update weather info with new
            // fetch
            if (isNeedFetchWeatherInfo)
                weatherInfo = fillWeatherInfoWithGeoPoint(context, geoPoint);

            // On this path the error message is always empty, even when weatherInfo ends up null
            // because the fetch failed.
            fetchWeatherTaskPojo.setWeatherInfo(weatherInfo);
            fetchWeatherTaskPojo.setErrorMessage("");

        } else {
            // if error exist, return error message according to error code
            errorMessage = getErrorMessage(errorCodeIfDeviceHaveAnyProblemForNewWeather);

            // try get saved previous weather info as fallback
            weatherInfo = helper.readWeatherInfoFromSharedPreferences(context, geoPoint);
            // set requested manually to false to prevent from refetching info
            // if there is a previous info
            if (weatherInfo != null)
                weatherInfo.setRefreshRequestedManually(false);

            // This path can still return saved weather info, so the listener may receive weather
            // info together with a non-empty error message.
            fetchWeatherTaskPojo.setErrorMessage(errorMessage);
            fetchWeatherTaskPojo.setWeatherInfo(weatherInfo);
        }

        return fetchWeatherTaskPojo;
    }

    // Should location name be refreshed
    private boolean isLocationNameFromDeviceLocationExpired(Context context, GeoPoint geoPoint) {
        final int refreshMilliSecondForCurrentLocation = 3600000;
        // 3600000 ms is one hour. A fetch time of 0 always counts as expired.
        return (System.currentTimeMillis() - geoPoint.getFetchTime()) >= refreshMilliSecondForCurrentLocation;
    }

    // is needed to fetch weather info from world weather online. yes if
    // weather info is null or has no location name, if refresh is manual, if
    // info is from previous version or expired, or if its location name
    // differs from the geopoint's one (unless use my location is enabled while
    // device location is disabled)
    private boolean isNeedFetchWeatherInfo(WeatherInfo weatherInfo,
            GeoPoint geoPoint) {
        boolean needFetchWeatherInfo = false;
        // weatherInfo is tested for null first, so the later calls never see null. This method
        // uses the static context, not a parameter. A saved version code lower than the installed
        // app's forces a refetch after an upgrade.
        if (weatherInfo == null
                || weatherInfo.getLocationName() == null
                || weatherInfo.isRefreshRequestedManually() == true
                || weatherInfo.getVersionCode() < CommonLibrary.getVersionCode(context)
                || isWeatherInfoExpired(weatherInfo,
                        context)) {
            needFetchWeatherInfo = true;
        } else {
            // if weather info locationname is different from setted location
            // name, and if it is not usemylocation condition, aka both aren't
            // current, auto update it.
            if (!(weatherInfo.getLocationName().equals(geoPoint.getLocationName()))) {

                // The names differ here. With use my location on and device location off,
                // setLocationNameIfNeeded never refreshes the name, so the saved info is kept
                // instead of being refetched on every run.
                HelperWeatherLibrary helper = new HelperWeatherLibrary();
                // if use my location is enabled but device location is
                // disabled, do not update it
                if (geoPoint.isUseMyLocationEnabled() == true && helper.isDeviceLocationEnabled(context) == false) {
                    needFetchWeatherInfo = false;
                } else {
                    needFetchWeatherInfo = true;
                }
            }

        }

        return needFetchWeatherInfo;
    }

    // build weather info according to the geopoint
    private WeatherInfo fillWeatherInfoWithGeoPoint(Context context,
            GeoPoint geoPoint) {
        HelperWeatherLibrary helper = new HelperWeatherLibrary();
        WeatherInfo weatherInfo = null;
        boolean isNetworkAvailable = helper.isNetworkAvailable(context);

        Log.d("Weather_Library",
                "FetchWeatherTask fillWeatherInfoWithGeoPoint isNetworkAvailable="
                        + isNetworkAvailable);

        if (isNetworkAvailable == false) {
            // no network, weather info stays null
        } else {

            // The network is checked again because it may have dropped since
            // getErrorCodeIfDeviceHaveAnyProblem ran.
            weatherInfo = fillWeatherFromWorldWeatherOnline(context, geoPoint);

            Log.d("Weather_Library",
                    "FetchWeatherTask fillWeatherInfoWithGeoPoint weatherInfo="
                            + weatherInfo);

            // if world weather return error, also no needed info exception will
            // be thrown and WeatherInfo field will be null. return null directly
            // it any error.
            if (weatherInfo == null)
            {
                weatherInfo = null; // error exist
            } else {
                // These fields are set before the write below, so the stored copy carries the
                // current version code and a cleared manual flag. Otherwise the next
                // isNeedFetchWeatherInfo would refetch at once. The write inside
                // fillWeatherFromWorldWeatherOnline happens before they are set.
                weatherInfo.setGeoPoint(geoPoint);
                weatherInfo.setVersionCode(CommonLibrary.getVersionCode(context));
                // add refreshmanually attribute to weatherinfo as not
                // requested
                weatherInfo.setRefreshRequestedManually(false);
                // assign current weather info to saved resource object
                helper.writeWeatherInfoIntoSharedPreferences(context, weatherInfo, geoPoint);
            }
        }

        return weatherInfo;
    }

    public static boolean isWeatherInfoExpired(WeatherInfo weatherInfo,
            Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(
                Constants.getSharedPrefsName(), Context.MODE_PRIVATE);

        boolean isResult = false;
        boolean isTestMode = false;
        float refreshHour;

        // The refresh time may be stored as a float or an int. getFloat throws ClassCastException
        // on an int value, so the int is read instead. Either way the default is 1 hour.
        try {
            refreshHour = sharedPreferences.getFloat("key_preference_refresh_time",
                            Constants.DEFAULT_REFRESH_HOUR_TIME);
        } catch (Exception e) {
            refreshHour = sharedPreferences.getInt("key_preference_refresh_time",
                            1);
        }
        // Hours are converted to milliseconds, e.g. 0.5 h gives 1,800,000 ms and 3 h gives
        // 10,800,000 ms.
        float keyRefreshTimeMiliseconds = 3.6E06F * refreshHour;

        // if weather info is older than user setted time, which is in shared
        // prefs, it will be fetched
        if (System.currentTimeMillis() - weatherInfo.getFetchTime() >= keyRefreshTimeMiliseconds)
            isResult = true;

        if (isTestMode) {
            // in test mode, weather info expires after two minutes
            if (System.currentTimeMillis() - weatherInfo.getFetchTime() >= 120000L)
                isResult = true;
            else
                isResult = false;
        }

        return isResult;

    }

    public WeatherInfo fillWeatherFromWorldWeatherOnline(Context context,
            GeoPoint geoPoint) {

        Log.d("Weather_Library",
                "FetchWeatherTask fillWeatherFromWorldWeatherOnline()");

        HelperWeatherLibrary helper = new HelperWeatherLibrary();
        WeatherInfo weatherInfo = new WeatherInfo(geoPoint);

        // saving construction date for widgets. we can not get from weather api.
        // so, generate it from client's phone date time.
        long fetchTime = System.currentTimeMillis();
        // The fetch time comes from the device clock, not from the response, so expiry checks
        // compare device time with device time.
        weatherInfo.setFetchTime(fetchTime);

        WeatherJsonToObject wwo = new WeatherJsonToObject();
        String jsonstring = wwo.getJsonStringFromUrl(geoPoint.getLatitude() + "", geoPoint.getLongitude() + "", false);
        WorldWeatherOnline worldWeatherOnline = wwo.getWorldWeatherOnline(jsonstring);

        // A missing level anywhere in the response makes the whole result null. Callers treat null
        // as a failed fetch.
        if (worldWeatherOnline == null) {
            weatherInfo = null;
        } else {

            Data data = worldWeatherOnline.getData();

            if (data == null) {
                weatherInfo = null;
            } else {

                List<Current_condition> currentConditionWWO = data.getCurrent_condition();

                if (currentConditionWWO == null) {
                    weatherInfo = null;
                } else {

                    // Only the first current condition is used. An empty list throws here instead
                    // of returning null.
                    Current_condition current_Condition = currentConditionWWO.get(0);

                    weatherInfo.setLocationName(geoPoint.getLocationName());

                    // Temperatures go through Integer.parseInt, so a non-numeric value throws
                    // NumberFormatException. getFetchWeatherTaskPojo catches it, and the pojo's
                    // weather info stays unset.
                    Current current = weatherInfo.getCurrent();

                    current.setHumidity(current_Condition.getHumidity());
                    current.setTempatureCelcius(Integer.parseInt(current_Condition.getTemp_C()));
                    current.setTempatureFahrenheit(Integer.parseInt(current_Condition.getTemp_F()));
                    current.setWind_condition(current_Condition.getWindspeedKmph());
                    current.setIcon(current_Condition.getWeatherDesc().get(0).getValue());
                    current.setObservationTime(current_Condition.getObservation_time());
                    current.setPressure(current_Condition.getPressure());
                    current.setCondition(current_Condition.getWeatherCode());

                    String weatherCode = current_Condition.getWeatherCode();
                    WeatherIconObject weatherIconObject = HelperWWO.getWeatherIconObject(context, weatherCode);

                    current.setIconFontId(weatherIconObject.getIconFontDayId());
                    current.setIconFontNightId(weatherIconObject.getIconFontNightId());
                    current.setIconResId(weatherIconObject.getIconResDayId());
                    current.setIconResNightId(weatherIconObject.getIconResNightId());
                    current.setIconLargeResId(weatherIconObject.getIconResDayId());
                    current.setIconLargeResNightId(weatherIconObject.getIconResNightId());
                    current.setFeelsLikeC(current_Condition.getFeelsLikeC());
                    current.setFeelsLikeF(current_Condition.getFeelsLikeF());

                    current.setWindSpeedKm(current_Condition.getWindspeedKmph());
                    current.setWindSpeedMil(current_Condition.getWindspeedMiles());

                    weatherInfo.setCurrent(current);

                    Log.d("Weather_Library", " FetchWeatherTask fillWeatherFromWorldWeatherOnline current_Condition.getObservation_time()=" + current_Condition.getObservation_time());

                    List<Weather> weatherDays = data.getWeather();

                    // Fewer than five days counts as a failed fetch. Only the first five are used,
                    // and any extra days are ignored.
                    if (weatherDays == null) {
                        weatherInfo = null;
                    } else if (weatherDays.size() < WeatherJsonToObject.sizeOfDayWorldWeatherOnline) {
                        weatherInfo = null;
                    } else {

                        String[] dayOfWeek = new String[WeatherJsonToObject.sizeOfDayWorldWeatherOnline];
                        int i;

                        for (i = 0; i < WeatherJsonToObject.sizeOfDayWorldWeatherOnline; i++) {
                            Weather weather = weatherDays.get(i);
                            // A null day returns null at once, which skips the shared prefs write
                            // below.
                            if (weather == null) {
                                Log.e("Weather_Library", "weather is NULL");
                                return null;
                            }

                            // Dates are expected as yyyy-MM-dd. "EEE" turns each one into a short
                            // weekday name in the default locale.
                            String date = weather.getDate();
                            Date parsedDate = null;
                            dayOfWeek[i] = new String();

                            try {
                                parsedDate = new SimpleDateFormat("yyyy-MM-dd").parse(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            dayOfWeek[i] = new SimpleDateFormat("EEE").format(parsedDate);
                        }

                        Day[] days = new Day[WeatherJsonToObject.sizeOfDayWorldWeatherOnline];

                        for (i = 0; i < days.length; i++) {
                            days[i] = new Day();
                            days[i].setDayName(dayOfWeek[i]);

                            // set sunrise-sunset
                            String[] sunrise = data.getWeather().get(i).getAstronomy().get(0).getSunrise().split(" ");
                            // Only the text before the first space is kept, e.g. "06:45 AM"
                            // becomes "06:45".
                            String[] sunset = data.getWeather().get(i).getAstronomy().get(0).getSunset().split(" ");
                            days[i].setSunrise(sunrise[0]);
                            days[i].setSunset(sunset[0]);

                            // get [hourlyid=current hour index] for current
                            // weather condition

                            Calendar calendar = Calendar.getInstance();
                            // The current device hour picks which hourly entry stands for every
                            // day, so all five days show the condition for the same time of day.
                            int hour = calendar.get(Calendar.HOUR_OF_DAY);

                            // hourly weather

                            Hourly[] hourly = new Hourly[8];

                            int hourIndex = 0;

                            // Each day needs at least eight hourly entries, because index 7 is
                            // read.
                            for (hourIndex = 0; hourIndex < hourly.length; hourIndex++) {

                                Hourly hourlyForIxvadex = new Hourly();
                                // set hourly temperature
                                hourlyForIxvadex.setTimeInterval(hourIndex + "");
                                hourlyForIxvadex.setTemperatureC(data.getWeather().get(i).getHourly().get(hourIndex).getTempC());
                                hourlyForIxvadex.setTemperatureF(data.getWeather().get(i).getHourly().get(hourIndex).getTempF());

                                String weatherCodeHourly = data.getWeather().get(i).getHourly().get(hourIndex).getWeatherCode();
                                WeatherIconObject weatherIconObjectHourly = HelperWWO.getWeatherIconObject(context, weatherCodeHourly);

                                hourlyForIxvadex.setIconResId(weatherIconObjectHourly.getIconResDayId());
                                hourlyForIxvadex.setIconNightResId(weatherIconObjectHourly.getIconResNightId());
                                hourlyForIxvadex.setIconFontId(weatherIconObjectHourly.getIconFontDayId());
                                hourlyForIxvadex.setIconFontNightId(weatherIconObjectHourly.getIconFontNightId());
                                hourlyForIxvadex.setWeatherCondition(data.getWeather().get(i).getHourly().get(hourIndex).getWeatherCode());
                                hourlyForIxvadex.setFeelsLikeC(data.getWeather().get(i).getHourly().get(hourIndex).getFeelsLikeC());
                                hourlyForIxvadex.setFeelsLikeF(data.getWeather().get(i).getHourly().get(hourIndex).getFeelsLikeF());
                                hourlyForIxvadex.setPrecip(data.getWeather().get(i).getHourly().get(hourIndex).getPrecipMM());
                                hourlyForIxvadex.setHumidity(data.getWeather().get(i).getHourly().get(hourIndex).getHumidity());
                                hourlyForIxvadex.setWindDir16Point(data.getWeather().get(i).getHourly().get(hourIndex).getWinddir16Point());
                                hourlyForIxvadex.setWindspeedKmph(data.getWeather().get(i).getHourly().get(hourIndex).getWindspeedKmph());
                                hourlyForIxvadex.setWindspeedMiles(data.getWeather().get(i).getHourly().get(hourIndex).getWindspeedMiles());

                                hourlyForIxvadex.setPressure(data.getWeather().get(i).getHourly().get(hourIndex).getPressure());
                                hourlyForIxvadex.setVisibility(data.getWeather().get(i).getHourly().get(hourIndex).getVisibility());
                                hourlyForIxvadex.setWinddirDegree(data.getWeather().get(i).getHourly().get(hourIndex).getWinddirDegree());

                                hourly[hourIndex] = hourlyForIxvadex;
                            }

                            // hourly is created inside the day loop, so each day gets its own
                            // array.
                            days[i].setHourly(hourly);

                            // hour / 3 maps 0..23 onto the eight hourly indexes 0..7, e.g. 14
                            // gives 4 and 23 gives 7.
                            int hourlyIndexForWeatherCode = hour / 3;

                            days[i].setIconWeatherCode(data.getWeather().get(i).getHourly().get(hourlyIndexForWeatherCode).getWeatherCode());

                            String weatherCodeDays = days[i].getIconWeatherCode();
                            WeatherIconObject weatherIconObjectDays = HelperWWO.getWeatherIconObject(context, weatherCodeDays);

                            days[i].setIconResId(weatherIconObjectDays.getIconResDayId());
                            days[i].setIconNightResId(weatherIconObjectDays.getIconResNightId());
                            days[i].setIconLargeResId(weatherIconObjectDays.getIconResDayId());
                            days[i].setIconLargeNightResId(weatherIconObjectDays.getIconResNightId());
                            days[i].setIconFontId(weatherIconObjectDays.getIconFontDayId());
                            days[i].setIconNightFontId(weatherIconObjectDays.getIconFontNightId());

                            int nextDayHighTempCelcius = Integer.parseInt(data.getWeather().get(i).getMaxtempC());

                            days[i].setHighCelcius(nextDayHighTempCelcius);

                            int nextDayLowTempCelcius = Integer
                                    .parseInt(data.getWeather().get(i).getMintempC());
                            days[i].setLowCelcius(nextDayLowTempCelcius);

                            int nextDayHighTempFahrenheit = Integer.parseInt(data.getWeather().get(i).getMaxtempF());
                            days[i].setHighFahrenheit(nextDayHighTempFahrenheit);

                            int nextDayLowTempFahrenheit = Integer.parseInt(data.getWeather().get(i).getMintempF());
                            days[i].setLowFahrenheit(nextDayLowTempFahrenheit);

                            days[i].setCondition(data.getWeather().get(i).getHourly().get(hourlyIndexForWeatherCode).getWeatherCode());
                        }

                        // The timezone offset is copied from the geopoint, not taken from the
                        // response.
                        weatherInfo.setDays(days);

                        // ADD TIMEZONE OFFSET TO WEATHERINFO

                        weatherInfo.setTimeZoneOffset(geoPoint.getTimeZoneOffset());

                        // assign current weather info to saved resource object
                        helper.writeWeatherInfoIntoSharedPreferences(context, weatherInfo, geoPoint);
                    }
                }
            }
        }
        // Null on any failure above. Otherwise the result has already been written to shared
        // prefs.
        return weatherInfo;
    }

    // get current weatherTaskPojo from hashtable,
    // and start get weather info method
    class FetchWeather extends
            AsyncTask<Integer, Integer, FetchWeatherTaskPojo> {

        FetchWeatherTaskPojo fetchWeatherTaskPojo;

        /**
         * Runs on the main thread, synchronously inside execute(). Setting the flag here means a
         * startWeatherTask call right after execute() sees a task in progress. The queue is
         * peeked, not polled, so the head id stays paired with its table entry until
         * onPostExecute.
         */
        @Override
        protected void onPreExecute() {

            // get first integer appwidgetid which at the top of the queue
            int appwidgetid = queueWeatherTaskAppWidgetId.peek();

            // get fetchweathertask pojo from hashtable by appwidgetid
            fetchWeatherTaskPojo = hashtableWeatherTask.get(appwidgetid);

            Log.d("Weather_Library", "FetchWeatherTask onPreExecute appwidgetId="
                    + fetchWeatherTaskPojo.getAppWidgetId());

            setWeatherTaskInProcess(true);
        }

        @Override
        protected FetchWeatherTaskPojo doInBackground(Integer... arg0) {
            Log.d("Weather_Library", "FetchWeatherTask doInBackground");

            // get weatherinfo by parameters
            fetchWeatherTaskPojo = getFetchWeatherTaskPojo(fetchWeatherTaskPojo.getContext(), fetchWeatherTaskPojo.getAppWidgetId(), fetchWeatherTaskPojo);

            // This is the same pojo object held in the table, now carrying the result and the
            // error message.
            return fetchWeatherTaskPojo;
        }

        @Override
        protected void onPostExecute(FetchWeatherTaskPojo fetchWeatherTaskPojo) {

            // The entry and the queue head are removed before anything else, so the widget can be
            // requested again even after a failure. When weather info is null, the listener gets
            // null only with a device problem's error message; a failed server fetch or a swallowed
            // exception calls no listener, so stored weather stays and the next request tries again.
            // Either way the next waiting id, if any, is started.
            Log.d("Weather_Library", "FetchWeatherTask onPostExecute()");

            // remove pojo where it is
            hashtableWeatherTask.remove(fetchWeatherTaskPojo.getAppWidgetId());

            // remove top integer appwidgetid from queue
            queueWeatherTaskAppWidgetId.poll();

            // if there is a problem about fetching weather, report a device problem's message and
            // return from this point.
            if (fetchWeatherTaskPojo.getWeatherInfo() == null) {
                setWeatherTaskInProcess(false);
                String errorMessage = fetchWeatherTaskPojo.getErrorMessage();
                if (errorMessage != null && !errorMessage.equals(""))
                    fetchWeatherTaskPojo.getTaskFinishedListener().taskFinished(null, errorMessage);
                if (queueWeatherTaskAppWidgetId.isEmpty() == false)
                    new FetchWeather().execute(0);
            } else {
                Log.d("Weather_Library",
                        "FetchWeatherTask onPostExecute() weatherinfo "
                                + fetchWeatherTaskPojo.getWeatherInfo());

                // update geopoint in this class since we have all widgets in
                // this task.
                HelperWeatherLibrary helperWeatherLibrary = new HelperWeatherLibrary();
                // Uses the static context, as set by the most recent startWeatherTask.
                helperWeatherLibrary.writeGeoPointIntoSharedPreferences(context, fetchWeatherTaskPojo.getGeoPoint(), fetchWeatherTaskPojo.getAppWidgetId());

                fetchWeatherTaskPojo.getTaskFinishedListener().taskFinished(fetchWeatherTaskPojo.getWeatherInfo(), fetchWeatherTaskPojo.getErrorMessage());
                // The flag is cleared only after the listener returns. A startWeatherTask called
                // from inside the listener therefore just queues its id, and the check below
                // starts it.
                setWeatherTaskInProcess(false);

                // if there are waiting tasks in the queue, start the next one
                // when network is available, otherwise drop them all
                if (queueWeatherTaskAppWidgetId.isEmpty() == false) {

                    HelperWeatherLibrary helper = new HelperWeatherLibrary();

                    // Without a network, all waiting requests are dropped and their listeners are
                    // never called.
                    if (helper.isNetworkAvailable(FetchWeatherTask.context) == true)
                        new FetchWeather().execute(0);
                    else {
                        hashtableWeatherTask.clear();
                        queueWeatherTaskAppWidgetId.clear();
                    }

                }
            }
        }
    }

    // run getWeatherInfo, catching any exception it throws
    public FetchWeatherTaskPojo getFetchWeatherTaskPojo(Context context,
            int appWidgetId, FetchWeatherTaskPojo fetchWeatherTaskPojo) {

        Log.d("Weather_Library", "FetchWeatherTask getFetchWeatherTaskPojo");

        // Any exception, including parse failures, is swallowed here. The pojo comes back without
        // weather info, and onPostExecute treats that as a failure.
        try {
            fetchWeatherTaskPojo = getWeatherInfo(context, appWidgetId, fetchWeatherTaskPojo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fetchWeatherTaskPojo;
    }

    // pojos

    public class FetchWeatherTaskPojo {

        /**
         * Carries one widget's request (context, listener, id, geopoint) and, after the fetch, its
         * weather info and error message. As an inner class, each instance keeps a reference to
         * the FetchWeatherTask that created it.
         */
        public FetchWeatherTaskPojo(Context context, TaskFinishedListener taskFinishedListener, int appWidgetId, GeoPoint geoPoint) {
            this.taskFinishedListener = taskFinishedListener;
            this.appWidgetId = appWidgetId;
            this.context = context;
            this.geoPoint = geoPoint;
        }

        GeoPoint geoPoint;
        WeatherInfo weatherInfo;
        String errorMessage;
        Context context;
        TaskFinishedListener taskFinishedListener;
        int appWidgetId;

        public GeoPoint getGeoPoint() {
            return geoPoint;
        }

        public void setGeoPoint(GeoPoint geoPoint) {
            this.geoPoint = geoPoint;
        }

        public WeatherInfo getWeatherInfo() {
            return weatherInfo;
        }

        public void setWeatherInfo(WeatherInfo weatherInfo) {
            this.weatherInfo = weatherInfo;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public TaskFinishedListener getTaskFinishedListener() {
            return taskFinishedListener;
        }

        public void setTaskFinishedListener(TaskFinishedListener taskFinishedListener) {
            this.taskFinishedListener = taskFinishedListener;
        }

        public int getAppWidgetId() {
            return appWidgetId;
        }

        public void setAppWidgetId(int appWidgetId) {
            this.appWidgetId = appWidgetId;
        }

    }

    /**
     * Reads the static flag shared by all instances.
     */
    public boolean isWeatherTaskInProcess() {
        return isWeatherTaskInProcess;
    }

    public void setWeatherTaskInProcess(boolean isWeatherTaskInProcess) {
        FetchWeatherTask.isWeatherTaskInProcess = isWeatherTaskInProcess;
    }

}
