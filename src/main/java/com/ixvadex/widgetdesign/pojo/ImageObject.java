/*
 * Describes an image item of a widget by a type code, two file names and a scale ratio. It extends
 * the shared widget object and is serializable, like the text and weather item classes.
 */
package com.ixvadex.widgetdesign.pojo;

import java.io.Serializable;

public class ImageObject extends WidgetObject implements Serializable
{
	private static final long	serialVersionUID	= 1L;

	private int					typeImageObject;
	private String				imageFileName;
	/**
	 * Kept separately from imageFileName; the two are set independently and nothing here links
	 * them.
	 */
	private String				fileName;
	private float				scaleImageRatio		= 2.0f;
	private int					additionalTolerance	= 0;

	public ImageObject(String menuImageName, int typeImageObject)
	{
		this.setMenuImageName(menuImageName);
		this.typeImageObject = typeImageObject;
	}

	public int getAdditionalTolerance()
	{
		return additionalTolerance;
	}

	public void setAdditionalTolerance(int additionalTolerance)
	{
		this.additionalTolerance = additionalTolerance;
	}

	public String getFileName()
	{
		return fileName;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	/**
	 * Leaves the type at 0 and the menu image name unset, unlike the two-argument constructor, so
	 * callers must fill the fields through setters.
	 */
	public ImageObject()
	{
	}

	public String getImageFileName()
	{
		return imageFileName;
	}

	public void setImageFileName(String imageFileName)
	{
		this.imageFileName = imageFileName;
	}

	public int getTypeImageObject()
	{
		return typeImageObject;
	}

	public void setTypeImageObject(int typeImageObject)
	{
		this.typeImageObject = typeImageObject;
	}

	/**
	 * 
	 * @return Returns float for scaling image resolution. For example if you
	 *         want to scale your image x2 times set to 2.0f. Default value is
	 *         2.0f.
	 */
	public float getScaleImageRatio()
	{
		return scaleImageRatio;
	}

	public void setScaleImageRatio(float scaleImageRatio)
	{
		this.scaleImageRatio = scaleImageRatio;
	}

}
