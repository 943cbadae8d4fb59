/*
 * Holds the placement every drawable item of a layer shares: a top-left position, a drawn size and
 * a rotation. The bitmap renderer reads these through getters and scales them before drawing. Only
 * the menu image name can be set after loading; every other value comes from the JSON the item was
 * read from.
 */
package com.ixvadex.widgetdesign.pojo;

import java.io.Serializable;

/**
 * Base of the items drawn in a layer. Positions and sizes are in design pixels at the style's
 * scaleWidgetRatio. Gson fills FontObject and WeatherObject without running any constructor, so
 * their JSON must give every field, rotateIn included.
 */
public class WidgetObject implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	private String				menuImageName;
	/**
	 * Degrees; -1 means no rotation.
	 */
	private float				rotateIn			= -1;
	private int					positionX;
	private int					positionY;
	/**
	 * Drawn size, read for weather icons only.
	 */
	private int					width;
	private int					height;

	public WidgetObject()
	{
	}

	public void setMenuImageName(String menuImageName)
	{
		this.menuImageName = menuImageName;
	}

	public float getRotateIn()
	{
		return rotateIn;
	}

	public int getPositionX()
	{
		return positionX;
	}

	public int getPositionY()
	{
		return positionY;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}
}
