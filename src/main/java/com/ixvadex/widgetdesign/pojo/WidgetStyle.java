/*
 * Holds one loaded design: its ordered layers, the design density its coordinates assume, and a
 * bit code of what it contains. It also keeps the image folder, which must be set with
 * setFolderPath before drawing because the renderer builds every image path from it.
 */
package com.ixvadex.widgetdesign.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A widget or notification design, read with Gson from notificationstyle_<id>.json. Layers are
 * drawn in list order.
 */
public class WidgetStyle implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	/**
	 * WidgetDesignHelper.ID_CONTAINS_* bits, or 0 when not set.
	 */
	private int					bitwiseContainsCode;
	/**
	 * Must be present in the JSON: the renderer iterates it, and each layer's image, weather and
	 * font lists, without a null check.
	 */
	private List<LayerObject>	listLayerObject;
	/**
	 * Density the positions and sizes were designed at. It must not be 0.
	 */
	private float				scaleWidgetRatio	= 1.0f;
	/**
	 * Folder holding the unpacked images; set after reading, not part of the JSON.
	 */
	private String				folderPath;

	public WidgetStyle()
	{
	}

	public int getBitwiseContainsCode()
	{
		return bitwiseContainsCode;
	}

	public List<LayerObject> getListLayerObject()
	{
		return listLayerObject;
	}

	public float getScaleWidgetRatio()
	{
		return scaleWidgetRatio;
	}

	public String getFolderPath()
	{
		return folderPath;
	}

	public void setFolderPath(String folderPath)
	{
		this.folderPath = folderPath;
	}
}
