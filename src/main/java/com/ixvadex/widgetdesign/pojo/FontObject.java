/*
 * Carries every setting needed to render one text item of a widget. GenerateFontBitmap reads it to
 * record a Picture: it sizes the canvas from the text bounds plus glow and tolerance padding, then
 * draws optional base text, the main text and stacked glow shadows. The object is mutable and
 * shared, and rendering overwrites baseText.
 */
package com.ixvadex.widgetdesign.pojo;

import java.io.Serializable;

public class FontObject extends WidgetObject implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	private int					typeFontObject;
	private String				itemText;
	/**
	 * Opaque black in ARGB, since colors here are packed ARGB ints; a colorBase of 0 turns off the
	 * base-text layer.
	 */
	private int					colorMain			= 0xff000000;
	private int					colorGlow;
	private int					colorBase;
	/**
	 * Unscaled size; rendering scales it by the widget ratio before use, as it does sizeGlow, the
	 * margins, the glow direction and the tolerance.
	 */
	private int					sizeText			= 50;
	private int					sizeGlow;
	/**
	 * Step between glow radii: with a scaled glow size of 4 and interval 1, shadows of radius 0,
	 * 1, 2 and 3 are drawn, while interval 2 draws 0 and 2.
	 */
	private int					glowInterval		= 1;
	private int					changeInnerMarginX	= 0;
	private int					changeInnerMarginY	= 0;
	private String				fontName;
	private int					glowDirectionX		= 0;
	private int					glowDirectionY		= 0;
	/**
	 * Extra padding added to both the width and the height of the recorded canvas, on top of twice
	 * the glow size and a fixed scaled margin.
	 */
	private int					additionalTolerance	= 0;
	private int					fontType;
	/**
	 * Replaced during rendering when colorBase is set: "-12" becomes "-##", while non-numeric
	 * "abc" becomes "##" because the failed parse drops one character.
	 */
	private String				baseText;
	private String				fileName;

	public String getFileName()
	{
		return fileName;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	public int getAdditionalTolerance()
	{
		return additionalTolerance;
	}

	public void setAdditionalTolerance(int additionalTolerance)
	{
		this.additionalTolerance = additionalTolerance;
	}

	public int getFontType()
	{
		return fontType;
	}

	public void setFontType(int fontType)
	{
		this.fontType = fontType;
	}

	public int getGlowDirectionX()
	{
		return glowDirectionX;
	}

	public void setGlowDirectionX(int glowDirectionX)
	{
		this.glowDirectionX = glowDirectionX;
	}

	public int getGlowDirectionY()
	{
		return glowDirectionY;
	}

	public void setGlowDirectionY(int glowDirectionY)
	{
		this.glowDirectionY = glowDirectionY;
	}

	public String getBaseText()
	{
		return baseText;
	}

	public void setBaseText(String baseText)
	{
		this.baseText = baseText;
	}

	public int getChangeInnerMarginX()
	{
		return changeInnerMarginX;
	}

	public void setChangeInnerMarginX(int changeInnerMarginX)
	{
		this.changeInnerMarginX = changeInnerMarginX;
	}

	public int getChangeInnerMarginY()
	{
		return changeInnerMarginY;
	}

	public void setChangeInnerMarginY(int changeInnerMarginY)
	{
		this.changeInnerMarginY = changeInnerMarginY;
	}

	public int getGlowInterval()
	{
		return glowInterval;
	}

	public void setGlowInterval(int glowInterval)
	{
		this.glowInterval = glowInterval;
	}

	public FontObject(String menuImageName, int typeFontObject, String itemText, String fontName, String baseText, int fontType)
	{
		this.setMenuImageName(menuImageName);
		this.typeFontObject = typeFontObject;
		this.itemText = itemText;
		this.fontName = fontName;
		this.baseText = baseText;
		this.fontType = fontType;
	}

	public String getFontName()
	{
		return fontName;
	}

	public void setFontName(String fontName)
	{
		this.fontName = fontName;
	}

	public int getTypeFontObject()
	{
		return typeFontObject;
	}

	public void setTypeFontObject(int typeFontObject)
	{
		this.typeFontObject = typeFontObject;
	}

	public int getColorMain()
	{
		return colorMain;
	}

	public void setColorMain(int colorMain)
	{
		this.colorMain = colorMain;
	}

	public int getColorGlow()
	{
		return colorGlow;
	}

	public void setColorGlow(int colorGlow)
	{
		this.colorGlow = colorGlow;
	}

	public int getColorBase()
	{
		return colorBase;
	}

	public void setColorBase(int colorBase)
	{
		this.colorBase = colorBase;
	}

	public int getSizeText()
	{
		return sizeText;
	}

	public void setSizeText(int sizeText)
	{
		this.sizeText = sizeText;
	}

	public int getSizeGlow()
	{
		return sizeGlow;
	}

	public void setSizeGlow(int sizeGlow)
	{
		this.sizeGlow = sizeGlow;
	}

	public String getItemText()
	{
		return itemText;
	}

	public void setItemText(String itemText)
	{
		this.itemText = itemText;
	}
}
