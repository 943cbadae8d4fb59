/*
 * A serializable container of three element lists. Each list starts empty, and the getters return
 * the live lists, so callers add elements by changing the lists themselves.
 */
package com.ixvadex.widgetdesign.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One layer of a style. GenerateBitmap draws its images first, then its weather icons, then its
 * texts.
 */
public class LayerObject implements Serializable
{
	/**
	 * Changing this id makes layers serialized earlier unreadable.
	 */
	private static final long	serialVersionUID	= 1L;
	private List<FontObject>	listFontObject		= new ArrayList<FontObject>();
	private List<ImageObject>	listImageObject		= new ArrayList<ImageObject>();
	private List<WeatherObject>	listWeatherObject	= new ArrayList<WeatherObject>();

	public LayerObject()
	{
	}

	public List<FontObject> getListFontObject()
	{
		return listFontObject;
	}

	public List<ImageObject> getListImageObject()
	{
		return listImageObject;
	}

	public List<WeatherObject> getListWeatherObject()
	{
		return listWeatherObject;
	}
}
