/*
 * Describes a weather item of a widget by an icon code, a day id and a weather set id. It extends
 * the shared widget object and is serializable like the other widget item classes.
 */
package com.ixvadex.widgetdesign.pojo;

import java.io.Serializable;

public class WeatherObject extends WidgetObject implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	private String				weatherIconCode;
	private int					dayId;
	/**
	 * Not set by the constructor, so it stays 0 until setWeatherSetId is called.
	 */
	private int					weatherSetId;
	private int					additionalTolerance	= 0;

	/**
	 * The day id is stored exactly as given; no range is checked.
	 */
	public WeatherObject(String menuImageName, String weatherIconCode, int dayId)
	{
		this.setMenuImageName(menuImageName);
		this.weatherIconCode = weatherIconCode;
		this.dayId = dayId;
	}

	public int getAdditionalTolerance()
	{
		return additionalTolerance;
	}

	public void setAdditionalTolerance(int additionalTolerance)
	{
		this.additionalTolerance = additionalTolerance;
	}

	public String getWeatherIconCode()
	{
		return weatherIconCode;
	}

	public void setWeatherIconCode(String weatherIconCode)
	{
		this.weatherIconCode = weatherIconCode;
	}

	public int getDayId()
	{
		return dayId;
	}

	public void setDayId(int dayId)
	{
		this.dayId = dayId;
	}

	public int getWeatherSetId()
	{
		return weatherSetId;
	}

	public void setWeatherSetId(int weatherSetId)
	{
		this.weatherSetId = weatherSetId;
	}

}
