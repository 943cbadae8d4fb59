/*
 * Three readings fixed at construction. There are no setters, so a new reading needs a new object.
 */
package com.ixvadex.widgetdesign.pojo;

import java.io.Serializable;

/**
 * Ambient readings drawn by the sensor layers: temperature in degrees Celsius, relative humidity
 * in percent and pressure in hPa (mbar).
 */
public class SensorData implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	/**
	 * Kept as float exactly as passed in, with no rounding or unit conversion.
	 */
	private float				temperature;
	private float				humidity;
	private float				pressure;

	public SensorData(float temperature, float humidity, float pressure)
	{
		this.temperature = temperature;
		this.humidity = humidity;
		this.pressure = pressure;
	}

	public float getTemperature()
	{
		return temperature;
	}

	public float getHumidity()
	{
		return humidity;
	}

	public float getPressure()
	{
		return pressure;
	}
}
