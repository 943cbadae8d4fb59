/*
 * Turns a weather code string into localized condition text and a WeatherIconObject, and
 * separately reports whether the screen falls in Android's large or extra-large size class. The
 * public getWeatherIconObject first calls the private code-to-text lookup, then matches that text
 * against the same string resources to choose the day and night raw icons, the day and night font
 * glyph letters and the numeric code. The class has no fields, so every call works only from its
 * arguments and the resources of the supplied Context, and no call order is needed. Condition text
 * comes from context.getString, so it follows that Context's locale, apart from one hard-coded
 * fallback.
 */
package com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline;

import android.content.Context;
import android.content.res.Configuration;

import com.ixvadex.weatherlibrary.R;

/**
 * Holds no state, so the two static methods can be called from any thread that may read the
 * Context's resources; isTablet is the one instance method and needs an object to be created
 * before it can be called.
 */
public class HelperWWO {
    /**
     * Decides only from the configuration's screen size bucket, not from pixel dimensions or
     * density, by masking screenLayout twice and comparing each result with one size constant.
     */
    public boolean isTablet(Context context) {
        // The value reflects the Context's current configuration when the call is made.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        // Small, normal and undefined size classes make this method return false.
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE);
        // For example, a configuration whose masked size equals SCREENLAYOUT_SIZE_LARGE sets large
        // to true and returns true, while SCREENLAYOUT_SIZE_NORMAL leaves both flags false and
        // returns false.
        return (xlarge || large);
    }

    /**
     * Matches the code by exact string equality, so the input must be the bare digits: " 113" or
     * "0113" match no branch and fall through to the fallback, and a null weatherCode throws
     * NullPointerException at the first equals call because the call is made on the argument. Each
     * match returns the localized string for the Context's current locale, so the same code can
     * give different text under different configurations.
     */
    private static String getWeatherConditionFromWeatherCode(Context context, String weatherCode) {
        // The fallback is a literal, not a string resource, so it is never translated;
        // getWeatherIconObject relies on it matching none of the condition resources, which sends
        // unknown codes to its final else branch.
        String weatherConditionText = "Unknown Weather";

        // Each code appears in only one branch, so the order of the chain does not change the
        // result; it only sets how many comparisons run before a match. A new code needs a branch
        // here and a matching branch in getWeatherIconObject: if it is added only here, its text
        // reaches the icon method's else branch and gets the unknown icons and code -1 while
        // keeping its real text.
        if (weatherCode.equals("113"))
            weatherConditionText = context.getString(R.string.weather_condition_clear_sunny);
        else if (weatherCode.equals("116"))
            weatherConditionText = context.getString(R.string.weather_condition_partly_cloudy);
        else if (weatherCode.equals("119"))
            weatherConditionText = context.getString(R.string.weather_condition_cloudy);
        else if (weatherCode.equals("122"))
            weatherConditionText = context.getString(R.string.weather_condition_overcast);
        else if (weatherCode.equals("143"))
            weatherConditionText = context.getString(R.string.weather_condition_mist);
        else if (weatherCode.equals("176"))
            weatherConditionText = context.getString(R.string.weather_condition_patchy_rain_nearby);
        else if (weatherCode.equals("179"))
            weatherConditionText = context.getString(R.string.weather_condition_patchy_snow_nearby);
        else if (weatherCode.equals("182"))
            weatherConditionText = context.getString(R.string.weather_condition_patchy_sleet_nearby);
        else if (weatherCode.equals("185"))
            weatherConditionText = context.getString(R.string.weather_condition_patchy_freezing_drizzle_nearby);
        else if (weatherCode.equals("200"))
            weatherConditionText = context.getString(R.string.weather_condition_thundery_outbreaks_in_nearby);
        else if (weatherCode.equals("227"))
            weatherConditionText = context.getString(R.string.weather_condition_blowing_snow);
        else if (weatherCode.equals("230"))
            weatherConditionText = context.getString(R.string.weather_condition_blizzard);
        else if (weatherCode.equals("248"))
            weatherConditionText = context.getString(R.string.weather_condition_fog);
        else if (weatherCode.equals("260"))
            weatherConditionText = context.getString(R.string.weather_condition_freezing_fog);
        else if (weatherCode.equals("263"))
            weatherConditionText = context.getString(R.string.weather_condition_patchy_light_drizzle);
        else if (weatherCode.equals("266"))
            weatherConditionText = context.getString(R.string.weather_condition_light_drizzle);
        else if (weatherCode.equals("281"))
            weatherConditionText = context.getString(R.string.weather_condition_freezing_drizzle);
        else if (weatherCode.equals("284"))
            weatherConditionText = context.getString(R.string.weather_condition_heavy_freezing_drizzle);
        else if (weatherCode.equals("293"))
            weatherConditionText = context.getString(R.string.weather_condition_patchy_light_rain);
        else if (weatherCode.equals("296"))
            weatherConditionText = context.getString(R.string.weather_condition_light_rain);
        else if (weatherCode.equals("299"))
            weatherConditionText = context.getString(R.string.weather_condition_moderate_rain_at_times);
        else if (weatherCode.equals("302"))
            weatherConditionText = context.getString(R.string.weather_condition_moderate_rain);
        else if (weatherCode.equals("305"))
            weatherConditionText = context.getString(R.string.weather_condition_heavy_rain_at_times);
        else if (weatherCode.equals("308"))
            weatherConditionText = context.getString(R.string.weather_condition_heavy_rain);
        else if (weatherCode.equals("311"))
            weatherConditionText = context.getString(R.string.weather_condition_light_freezing_rain);
        else if (weatherCode.equals("314"))
            weatherConditionText = context.getString(R.string.weather_condition_moderate_or_heavy_freezing_rain);
        else if (weatherCode.equals("317"))
            weatherConditionText = context.getString(R.string.weather_condition_light_sleet);
        else if (weatherCode.equals("320"))
            weatherConditionText = context.getString(R.string.weather_condition_moderate_or_heavy_sleet);
        else if (weatherCode.equals("323"))
            weatherConditionText = context.getString(R.string.weather_condition_patchy_light_snow);
        else if (weatherCode.equals("326"))
            weatherConditionText = context.getString(R.string.weather_condition_light_snow);
        else if (weatherCode.equals("329"))
            weatherConditionText = context.getString(R.string.weather_condition_patchy_moderate_snow);
        else if (weatherCode.equals("332"))
            weatherConditionText = context.getString(R.string.weather_condition_moderate_snow);
        else if (weatherCode.equals("335"))
            weatherConditionText = context.getString(R.string.weather_condition_patchy_heavy_snow);
        else if (weatherCode.equals("338"))
            weatherConditionText = context.getString(R.string.weather_condition_heavy_snow);
        else if (weatherCode.equals("350"))
            weatherConditionText = context.getString(R.string.weather_condition_ice_pellets);
        else if (weatherCode.equals("353"))
            weatherConditionText = context.getString(R.string.weather_condition_light_rain_shower);
        else if (weatherCode.equals("356"))
            weatherConditionText = context.getString(R.string.weather_condition_moderate_or_heavy_rain_shower);
        else if (weatherCode.equals("359"))
            weatherConditionText = context.getString(R.string.weather_condition_torrential_rain_shower);
        else if (weatherCode.equals("362"))
            weatherConditionText = context.getString(R.string.weather_condition_light_sleet_showers);
        else if (weatherCode.equals("365"))
            weatherConditionText = context.getString(R.string.weather_condition_moderate_or_heavy_sleet_showers);
        else if (weatherCode.equals("368"))
            weatherConditionText = context.getString(R.string.weather_condition_light_snow_showers);
        else if (weatherCode.equals("371"))
            weatherConditionText = context.getString(R.string.weather_condition_moderate_or_heavy_snow_showers);
        else if (weatherCode.equals("374"))
            weatherConditionText = context.getString(R.string.weather_condition_light_showers_of_ice_pellets);
        else if (weatherCode.equals("377"))
            weatherConditionText = context.getString(R.string.weather_condition_moderate_or_heavy_showers_of_ice_pellets);
        else if (weatherCode.equals("386"))
            weatherConditionText = context.getString(R.string.weather_condition_patchy_light_rain_in_area_with_thunder);
        else if (weatherCode.equals("389"))
            weatherConditionText = context.getString(R.string.weather_condition_moderate_or_heavy_rain_in_area_with_thunder);
        else if (weatherCode.equals("392"))
            weatherConditionText = context.getString(R.string.weather_condition_patchy_light_snow_in_area_with_thunder);
        else if (weatherCode.equals("395"))
            weatherConditionText = context.getString(R.string.weather_condition_moderate_or_heavy_snow_in_area_with_thunder);

        // The result is either one of the condition resource strings or the fallback literal,
        // never null, because every branch and the default assign a non-null value.
        return weatherConditionText;
    }

    /**
     * Works in two stages, code to text and then text to icons, so the text is the key that
     * selects the branch. The numeric weather code stored on the result is a literal written in
     * each branch, not parsed from the input: "113" yields 113, and any code the lookup does not
     * know yields -1. A null weatherCode throws from the lookup before any icon is chosen.
     */
    public static WeatherIconObject getWeatherIconObject(Context context, String weatherCode) {
        // A new object is built on each call, so callers never share an instance through this
        // method.
        WeatherIconObject weatherIconObject = new WeatherIconObject();
        // Both this lookup and every comparison below use the same Context, so the text and the
        // resources it is compared with come from one locale within a call.
        String weatherConditionText = getWeatherConditionFromWeatherCode(context, weatherCode);

        // Each condition re-reads its resource with getString, so an unknown code fetches and
        // compares every condition before reaching the else branch. The first equal string wins:
        // if two condition resources had identical text in the active locale, the later
        // condition's code would be matched by the earlier branch, so "119" would give weatherCode
        // 116 if cloudy and partly cloudy were translated the same.
        if (weatherConditionText.equals(context.getString(R.string.weather_condition_clear_sunny))) {
            // The day and night raw resource ids are chosen separately, so a branch may use one
            // image for both or a separate night image.
            weatherIconObject.setIconResDayId(R.raw.ic_sunny);
            weatherIconObject.setIconResNightId(R.raw.ic_night_starry);

                // Day glyph ids are lower-case letters; where the night raw icon differs from the
                // day one the night id is the upper-case form of the same letter, and where both
                // raw ids are the same resource both glyph ids are the same lower-case letter, as
                // in the overcast and freezing drizzle branches below.
                weatherIconObject.setIconFontDayId("a");
                weatherIconObject.setIconFontNightId("A");
            // This literal must equal the code string that produced this branch's text in
            // getWeatherConditionFromWeatherCode, since the input itself is never converted to an
            // int.
            weatherIconObject.setWeatherCode(113);
            // Storing the looked-up text keeps the result in the Context's locale rather than in a
            // fixed language.
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_partly_cloudy))) {
            // Partly cloudy shares its raw icons and glyphs b and B with the cloudy branch below,
            // so only weatherCode and the text tell 116 and 119 apart.
            weatherIconObject.setIconResDayId(R.raw.ic_sunny_cloudy);
            weatherIconObject.setIconResNightId(R.raw.ic_night_cloudy);

                weatherIconObject.setIconFontDayId("b");
                weatherIconObject.setIconFontNightId("B");
            weatherIconObject.setWeatherCode(116);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_cloudy))) {
            weatherIconObject.setIconResDayId(R.raw.ic_sunny_cloudy);
            weatherIconObject.setIconResNightId(R.raw.ic_night_cloudy);

                weatherIconObject.setIconFontDayId("b");
                weatherIconObject.setIconFontNightId("B");
            weatherIconObject.setWeatherCode(119);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_overcast))) {
            // Overcast uses one raw resource for day and night, which is why both glyph ids are
            // the same letter c.
            weatherIconObject.setIconResDayId(R.raw.ic_very_cloudy);
            weatherIconObject.setIconResNightId(R.raw.ic_very_cloudy);

                weatherIconObject.setIconFontDayId("c");
                weatherIconObject.setIconFontNightId("c");
            weatherIconObject.setWeatherCode(122);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_mist))) {
            // Mist shares its day and night raw icons and glyphs d and D with the fog branch, so
            // 143 and 248 differ only in code and text.
            weatherIconObject.setIconResDayId(R.raw.ic_misty_3);
            weatherIconObject.setIconResNightId(R.raw.ic_night_misty_2);

                weatherIconObject.setIconFontDayId("d");
                weatherIconObject.setIconFontNightId("D");
            weatherIconObject.setWeatherCode(143);
            // This getString call returns the same string the branch condition just matched, so
            // the stored text is the same as using weatherConditionText as the other branches do.
            weatherIconObject.setWeatherConditionText(context.getString(R.string.weather_condition_mist));
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_patchy_rain_nearby))) {
            // The chance-of-rain raw icons with glyphs e and E are shared by codes 176, 293, 299,
            // 305 and 353, which all resolve to the same images.
            weatherIconObject.setIconResDayId(R.raw.ic_chance_of_rain);
            weatherIconObject.setIconResNightId(R.raw.ic_night_chance_of_rain);

                weatherIconObject.setIconFontDayId("e");
                weatherIconObject.setIconFontNightId("E");
            weatherIconObject.setWeatherCode(176);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_patchy_snow_nearby))) {
            // The chance-of-snow raw icons with glyphs f and F are also used by codes 329 and 368.
            weatherIconObject.setIconResDayId(R.raw.ic_chance_of_snow);
            weatherIconObject.setIconResNightId(R.raw.ic_night_chance_of_snow);

                weatherIconObject.setIconFontDayId("f");
                weatherIconObject.setIconFontNightId("F");
            weatherIconObject.setWeatherCode(179);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_patchy_sleet_nearby))) {
            // These chance-of-sleet raw icons and glyphs g and G appear in no other branch.
            weatherIconObject.setIconResDayId(R.raw.ic_chance_of_sleet);
            weatherIconObject.setIconResNightId(R.raw.ic_night_chance_of_sleet);

                weatherIconObject.setIconFontDayId("g");
                weatherIconObject.setIconFontNightId("G");
            weatherIconObject.setWeatherCode(182);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_patchy_freezing_drizzle_nearby))) {
            // Patchy freezing drizzle uses the single sleet raw icon for both day and night with
            // glyph h, and the same set serves codes 281, 317, 320 and 362.
            weatherIconObject.setIconResDayId(R.raw.ic_sleet);
            weatherIconObject.setIconResNightId(R.raw.ic_sleet);

                weatherIconObject.setIconFontDayId("h");
                weatherIconObject.setIconFontNightId("h");
            weatherIconObject.setWeatherCode(185);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_thundery_outbreaks_in_nearby))) {
            // These thunderstorm raw icons and glyphs j and J appear in no other branch.
            weatherIconObject.setIconResDayId(R.raw.ic_chance_of_thunderstorms);
            weatherIconObject.setIconResNightId(R.raw.ic_night_chance_of_thunderstorms);

                weatherIconObject.setIconFontDayId("j");
                weatherIconObject.setIconFontNightId("J");
            weatherIconObject.setWeatherCode(200);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_blowing_snow))) {
            // The snowy raw icons with glyphs k and K serve code 227 and also 332, 392 and 395, so
            // the two snow-with-thunder codes get the same images as plain snow.
            weatherIconObject.setIconResDayId(R.raw.ic_snowy);
            weatherIconObject.setIconResNightId(R.raw.ic_night_snowy);

                weatherIconObject.setIconFontDayId("k");
                weatherIconObject.setIconFontNightId("K");
            weatherIconObject.setWeatherCode(227);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_blizzard))) {
            // The blizzard raw icons and glyphs l and L are used by code 230 alone.
            weatherIconObject.setIconResDayId(R.raw.ic_blizzard);
            weatherIconObject.setIconResNightId(R.raw.ic_night_blizzard);

                weatherIconObject.setIconFontDayId("l");
                weatherIconObject.setIconFontNightId("L");
            weatherIconObject.setWeatherCode(230);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_fog))) {
            weatherIconObject.setIconResDayId(R.raw.ic_misty_3);
            weatherIconObject.setIconResNightId(R.raw.ic_night_misty_2);

                weatherIconObject.setIconFontDayId("d");
                weatherIconObject.setIconFontNightId("D");
            weatherIconObject.setWeatherCode(248);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_freezing_fog))) {
            // Freezing fog takes the plain misty raw icons with glyphs m and M, not the misty_3
            // set that mist and fog share.
            weatherIconObject.setIconResDayId(R.raw.ic_misty);
            weatherIconObject.setIconResNightId(R.raw.ic_night_misty);

                weatherIconObject.setIconFontDayId("m");
                weatherIconObject.setIconFontNightId("M");
            weatherIconObject.setWeatherCode(260);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_patchy_light_drizzle))) {
            // The drizzle raw icon is one resource for day and night with glyph n, and it is used
            // again for codes 266 and 302.
            weatherIconObject.setIconResDayId(R.raw.ic_drizzle);
            weatherIconObject.setIconResNightId(R.raw.ic_drizzle);

                weatherIconObject.setIconFontDayId("n");
                weatherIconObject.setIconFontNightId("n");
            weatherIconObject.setWeatherCode(263);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_light_drizzle))) {
            weatherIconObject.setIconResDayId(R.raw.ic_drizzle);
            weatherIconObject.setIconResNightId(R.raw.ic_drizzle);

                weatherIconObject.setIconFontDayId("n");
                weatherIconObject.setIconFontNightId("n");
            weatherIconObject.setWeatherCode(266);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_freezing_drizzle))) {
            weatherIconObject.setIconResDayId(R.raw.ic_sleet);
            weatherIconObject.setIconResNightId(R.raw.ic_sleet);

                weatherIconObject.setIconFontDayId("h");
                weatherIconObject.setIconFontNightId("h");
            weatherIconObject.setWeatherCode(281);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_heavy_freezing_drizzle))) {
            // The very-rainy raw icon with glyph o is one resource for day and night and is shared
            // by codes 284, 308, 311, 356 and 359.
            weatherIconObject.setIconResDayId(R.raw.ic_very_rainy);
            weatherIconObject.setIconResNightId(R.raw.ic_very_rainy);

                weatherIconObject.setIconFontDayId("o");
                weatherIconObject.setIconFontNightId("o");
            weatherIconObject.setWeatherCode(284);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_patchy_light_rain))) {
            weatherIconObject.setIconResDayId(R.raw.ic_chance_of_rain);
            weatherIconObject.setIconResNightId(R.raw.ic_night_chance_of_rain);

                weatherIconObject.setIconFontDayId("e");
                weatherIconObject.setIconFontNightId("E");
            weatherIconObject.setWeatherCode(293);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_light_rain))) {
            // Light rain is the only code using the sunny-rainy day icon with the rainy night
            // icon, and the only one with glyphs p and P.
            weatherIconObject.setIconResDayId(R.raw.ic_sunny_rainy);
            weatherIconObject.setIconResNightId(R.raw.ic_night_rainy);

                weatherIconObject.setIconFontDayId("p");
                weatherIconObject.setIconFontNightId("P");
            weatherIconObject.setWeatherCode(296);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_moderate_rain_at_times))) {
            weatherIconObject.setIconResDayId(R.raw.ic_chance_of_rain);
            weatherIconObject.setIconResNightId(R.raw.ic_night_chance_of_rain);

                weatherIconObject.setIconFontDayId("e");
                weatherIconObject.setIconFontNightId("E");
            weatherIconObject.setWeatherCode(299);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_moderate_rain))) {
            weatherIconObject.setIconResDayId(R.raw.ic_drizzle);
            weatherIconObject.setIconResNightId(R.raw.ic_drizzle);

                weatherIconObject.setIconFontDayId("n");
                weatherIconObject.setIconFontNightId("n");
            weatherIconObject.setWeatherCode(302);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_heavy_rain_at_times))) {
            weatherIconObject.setIconResDayId(R.raw.ic_chance_of_rain);
            weatherIconObject.setIconResNightId(R.raw.ic_night_chance_of_rain);

                weatherIconObject.setIconFontDayId("e");
                weatherIconObject.setIconFontNightId("E");
            weatherIconObject.setWeatherCode(305);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_heavy_rain))) {
            weatherIconObject.setIconResDayId(R.raw.ic_very_rainy);
            weatherIconObject.setIconResNightId(R.raw.ic_very_rainy);

                weatherIconObject.setIconFontDayId("o");
                weatherIconObject.setIconFontNightId("o");
            weatherIconObject.setWeatherCode(308);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_light_freezing_rain))) {
            weatherIconObject.setIconResDayId(R.raw.ic_very_rainy);
            weatherIconObject.setIconResNightId(R.raw.ic_very_rainy);

                weatherIconObject.setIconFontDayId("o");
                weatherIconObject.setIconFontNightId("o");
            weatherIconObject.setWeatherCode(311);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_moderate_or_heavy_freezing_rain))) {
            // The heavy-rain raw icon with glyph r is used by code 314 alone, with the same image
            // day and night.
            weatherIconObject.setIconResDayId(R.raw.ic_heavy_rain);
            weatherIconObject.setIconResNightId(R.raw.ic_heavy_rain);

                weatherIconObject.setIconFontDayId("r");
                weatherIconObject.setIconFontNightId("r");
            weatherIconObject.setWeatherCode(314);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_light_sleet))) {
            weatherIconObject.setIconResDayId(R.raw.ic_sleet);
            weatherIconObject.setIconResNightId(R.raw.ic_sleet);

                weatherIconObject.setIconFontDayId("h");
                weatherIconObject.setIconFontNightId("h");
            weatherIconObject.setWeatherCode(317);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_moderate_or_heavy_sleet))) {
            weatherIconObject.setIconResDayId(R.raw.ic_sleet);
            weatherIconObject.setIconResNightId(R.raw.ic_sleet);

                weatherIconObject.setIconFontDayId("h");
                weatherIconObject.setIconFontNightId("h");
            weatherIconObject.setWeatherCode(320);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_patchy_light_snow))) {
            // The light-snow raw icon with glyph s is one resource for day and night and covers
            // codes 323 and 326.
            weatherIconObject.setIconResDayId(R.raw.ic_light_snow);
            weatherIconObject.setIconResNightId(R.raw.ic_light_snow);

                weatherIconObject.setIconFontDayId("s");
                weatherIconObject.setIconFontNightId("s");
            weatherIconObject.setWeatherCode(323);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_light_snow))) {
            weatherIconObject.setIconResDayId(R.raw.ic_light_snow);
            weatherIconObject.setIconResNightId(R.raw.ic_light_snow);

                weatherIconObject.setIconFontDayId("s");
                weatherIconObject.setIconFontNightId("s");
            weatherIconObject.setWeatherCode(326);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_patchy_moderate_snow))) {
            weatherIconObject.setIconResDayId(R.raw.ic_chance_of_snow);
            weatherIconObject.setIconResNightId(R.raw.ic_night_chance_of_snow);

                weatherIconObject.setIconFontDayId("f");
                weatherIconObject.setIconFontNightId("F");
            weatherIconObject.setWeatherCode(329);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_moderate_snow))) {
            weatherIconObject.setIconResDayId(R.raw.ic_snowy);
            weatherIconObject.setIconResNightId(R.raw.ic_night_snowy);

                weatherIconObject.setIconFontDayId("k");
                weatherIconObject.setIconFontNightId("K");
            weatherIconObject.setWeatherCode(332);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_patchy_heavy_snow))) {
            // The heavy-snow raw icon with glyph t is one resource for day and night and covers
            // codes 335 and 338.
            weatherIconObject.setIconResDayId(R.raw.ic_heavy_snow);
            weatherIconObject.setIconResNightId(R.raw.ic_heavy_snow);

                weatherIconObject.setIconFontDayId("t");
                weatherIconObject.setIconFontNightId("t");
            weatherIconObject.setWeatherCode(335);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_heavy_snow))) {
            weatherIconObject.setIconResDayId(R.raw.ic_heavy_snow);
            weatherIconObject.setIconResNightId(R.raw.ic_heavy_snow);

                weatherIconObject.setIconFontDayId("t");
                weatherIconObject.setIconFontNightId("t");
            weatherIconObject.setWeatherCode(338);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_ice_pellets))) {
            // The rain-and-hail raw icons with glyphs u and U serve code 350 and also 374 and 377.
            weatherIconObject.setIconResDayId(R.raw.ic_rain_hail);
            weatherIconObject.setIconResNightId(R.raw.ic_night_rain_hail);

                weatherIconObject.setIconFontDayId("u");
                weatherIconObject.setIconFontNightId("U");
            weatherIconObject.setWeatherCode(350);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_light_rain_shower))) {
            weatherIconObject.setIconResDayId(R.raw.ic_chance_of_rain);
            weatherIconObject.setIconResNightId(R.raw.ic_night_chance_of_rain);

                weatherIconObject.setIconFontDayId("e");
                weatherIconObject.setIconFontNightId("E");
            weatherIconObject.setWeatherCode(353);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_moderate_or_heavy_rain_shower))) {
            weatherIconObject.setIconResDayId(R.raw.ic_very_rainy);
            weatherIconObject.setIconResNightId(R.raw.ic_very_rainy);

                weatherIconObject.setIconFontDayId("o");
                weatherIconObject.setIconFontNightId("o");
            weatherIconObject.setWeatherCode(356);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_torrential_rain_shower))) {
            weatherIconObject.setIconResDayId(R.raw.ic_very_rainy);
            weatherIconObject.setIconResNightId(R.raw.ic_very_rainy);

                weatherIconObject.setIconFontDayId("o");
                weatherIconObject.setIconFontNightId("o");
            weatherIconObject.setWeatherCode(359);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_light_sleet_showers))) {
            weatherIconObject.setIconResDayId(R.raw.ic_sleet);
            weatherIconObject.setIconResNightId(R.raw.ic_sleet);

                weatherIconObject.setIconFontDayId("h");
                weatherIconObject.setIconFontNightId("h");
            weatherIconObject.setWeatherCode(362);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_moderate_or_heavy_sleet_showers))) {
            // Code 365 uses one rainy-snowy-sunny raw resource for both times of day, so both
            // glyph ids are v.
            weatherIconObject.setIconResDayId(R.raw.ic_rainy_snowy_sunny);
            weatherIconObject.setIconResNightId(R.raw.ic_rainy_snowy_sunny);

                weatherIconObject.setIconFontDayId("v");
                weatherIconObject.setIconFontNightId("v");
            weatherIconObject.setWeatherCode(365);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_light_snow_showers))) {
            weatherIconObject.setIconResDayId(R.raw.ic_chance_of_snow);
            weatherIconObject.setIconResNightId(R.raw.ic_night_chance_of_snow);

                weatherIconObject.setIconFontDayId("f");
                weatherIconObject.setIconFontNightId("F");
            weatherIconObject.setWeatherCode(368);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_moderate_or_heavy_snow_showers))) {
            // Code 371 pairs the snowy-sunny day icon with the light-snow night icon, each a
            // different resource, hence glyphs w and W.
            weatherIconObject.setIconResDayId(R.raw.ic_snowy_sunny);
            weatherIconObject.setIconResNightId(R.raw.ic_night_light_snow);

                weatherIconObject.setIconFontDayId("w");
                weatherIconObject.setIconFontNightId("W");
            weatherIconObject.setWeatherCode(371);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_light_showers_of_ice_pellets))) {
            weatherIconObject.setIconResDayId(R.raw.ic_rain_hail);
            weatherIconObject.setIconResNightId(R.raw.ic_night_rain_hail);

                weatherIconObject.setIconFontDayId("u");
                weatherIconObject.setIconFontNightId("U");
            weatherIconObject.setWeatherCode(374);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_moderate_or_heavy_showers_of_ice_pellets))) {
            weatherIconObject.setIconResDayId(R.raw.ic_rain_hail);
            weatherIconObject.setIconResNightId(R.raw.ic_night_rain_hail);

                weatherIconObject.setIconFontDayId("u");
                weatherIconObject.setIconFontNightId("U");
            weatherIconObject.setWeatherCode(377);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_patchy_light_rain_in_area_with_thunder))) {
            // Code 386 has separate day and night lightning-storm raw icons, giving glyphs x and
            // X.
            weatherIconObject.setIconResDayId(R.raw.ic_lightning_storm_rainy);
            weatherIconObject.setIconResNightId(R.raw.ic_night_lightning_storm_rainy);

                weatherIconObject.setIconFontDayId("x");
                weatherIconObject.setIconFontNightId("X");
            weatherIconObject.setWeatherCode(386);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_moderate_or_heavy_rain_in_area_with_thunder))) {
            // Code 389 uses one lightning-rainy raw resource for day and night, so both glyph ids
            // are y.
            weatherIconObject.setIconResDayId(R.raw.ic_lightning_rainy);
            weatherIconObject.setIconResNightId(R.raw.ic_lightning_rainy);

                weatherIconObject.setIconFontDayId("y");
                weatherIconObject.setIconFontNightId("y");
            weatherIconObject.setWeatherCode(389);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_patchy_light_snow_in_area_with_thunder))) {
            weatherIconObject.setIconResDayId(R.raw.ic_snowy);
            weatherIconObject.setIconResNightId(R.raw.ic_night_snowy);

                weatherIconObject.setIconFontDayId("k");
                weatherIconObject.setIconFontNightId("K");
            weatherIconObject.setWeatherCode(392);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_moderate_or_heavy_snow_in_area_with_thunder))) {
            weatherIconObject.setIconResDayId(R.raw.ic_snowy);
            weatherIconObject.setIconResNightId(R.raw.ic_night_snowy);

                weatherIconObject.setIconFontDayId("k");
                weatherIconObject.setIconFontNightId("K");
            weatherIconObject.setWeatherCode(395);
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        } else {
            // This branch is reached when the text matches no condition resource, which for text
            // from the lookup means the fallback literal: for example "999" yields "Unknown
            // Weather", the unknown raw icon for both times of day, glyph z and code -1.
            weatherIconObject.setIconResDayId(R.raw.ic_unknown_weather);
            weatherIconObject.setIconResNightId(R.raw.ic_unknown_weather);

                weatherIconObject.setIconFontDayId("z");
                weatherIconObject.setIconFontNightId("z");
            // -1 differs from every code set by the other branches, so it alone marks a code that
            // the lookup did not recognise.
            weatherIconObject.setWeatherCode(-1);
            // Here the text is the untranslated fallback literal, not a localized resource.
            weatherIconObject.setWeatherConditionText(weatherConditionText);
        }

        // Every path through the chain sets all six properties (both raw ids, both glyph ids, the
        // code and the text), so the returned object is always fully filled in.
        return weatherIconObject;
    }
}
