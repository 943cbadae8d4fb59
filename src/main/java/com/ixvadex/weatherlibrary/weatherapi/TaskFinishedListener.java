/*
 * Callback that receives a finished task's WeatherInfo and an error string.
 */
package com.ixvadex.weatherlibrary.weatherapi;

import com.ixvadex.weatherapi.WeatherInfo;

public interface TaskFinishedListener {
	public void taskFinished(WeatherInfo weatherInfo, String error);
}
