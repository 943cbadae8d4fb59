package com.ixvadex.widgetdesigncommonlibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.PictureDrawable;
import android.os.Build;

import com.ixvadex.mobilerisecommonlibrary.Log;
import com.ixvadex.widgetdesign.pojo.FontObject;

public class GenerateFontBitmap
{
	/**
	 * This method produces a picture object for the text of the font object.
	 * 
	 * @param context
	 *            in order to access resources
	 * @param fontObject
	 *            font object that contain all necessary details to produce
	 *            bitmap
	 * @param scaleWidgetRatio
	 *            width ratio for advanced widget design
	 * @return the recorded picture, or null if there is no text to draw
	 */
	public Picture getPictureByFontObjects(final Context context, final FontObject fontObject, float scaleWidgetRatio)
	{
		Canvas pictureCanvas;
		int padding;
		Picture picture;
		Typeface typeface;
		Rect bounds;
		String stringtoDraw;

		// Null object, null text or empty text gives null, and callers must handle it.
		if (null == fontObject || null == fontObject.getItemText() || fontObject.getItemText().equals(""))
		{
			return null;
		}

		stringtoDraw = fontObject.getItemText();

		picture = new Picture();

		Paint paint = new Paint();

		paint.setAntiAlias(true);

		// With no font name the paint keeps its default typeface. Otherwise the name is looked up
		// under "fonts/".
		if (null != fontObject.getFontName())
		{
			typeface = getTypeFace(context, "fonts/" + fontObject.getFontName());
			paint.setTypeface(typeface);
		}

		// compute scale on sizeText
		int textSize = fontObject.getSizeText();
		textSize = WidgetDesignHelper.getScaledValue(context, textSize, scaleWidgetRatio);

		paint.setTextSize(textSize);

		paint.setUnderlineText(false);

		paint.setTextAlign(Paint.Align.CENTER);

		bounds = new Rect();

		// for finding bitmap size for base color text
		if (fontObject.getColorBase() != 0)
		{
			String baseText = "";
			int baseTextLength = 0;

			// Build base string from # and minus sign
			baseTextLength = fontObject.getItemText().length();
			// Non-numeric text throws and drops one character from the count, sign included: "-5°"
			// gives "##".
			try
			{
				// negative number so decrease
				if (Integer.parseInt(fontObject.getItemText()) < 0)
				{
					baseText = "-";
					baseTextLength--;
				}
			}
			catch (Exception e)
			{
				baseTextLength--;
				e.printStackTrace();
			}

			for (int i = 0; i < baseTextLength; i++)
			{
				baseText += "#";
			}

			// set font object base text
			// save it for later drawing
			fontObject.setBaseText(baseText);
			baseTextLength = baseText.length();

			Log.d("", "GenerateFontBitmap getBitmapByFontObjects baseText=" + baseText + " baseTextLength=" + baseTextLength);
			paint.getTextBounds(baseText, 0, baseTextLength, bounds);

		} // if (fontObject.getColorBase() != 0)
		else
		{
			// just for real font string
			paint.getTextBounds(stringtoDraw, 0, stringtoDraw.length(), bounds);
		}

		// bitmap size
		int width = bounds.width();
		int scaledSizeGlow = WidgetDesignHelper.getScaledValue(context, fontObject.getSizeGlow(), scaleWidgetRatio);

		int tolerance = 18;
		tolerance = WidgetDesignHelper.getScaledValue(context, tolerance, scaleWidgetRatio);

		// Glow on both sides plus a fixed scaled margin. Unscaled, sizeGlow 3 gives 3*2+18 = 24.
		padding = scaledSizeGlow * 2 + tolerance;

		int scaledAdditionalTolerance = WidgetDesignHelper.getScaledValue(context, fontObject.getAdditionalTolerance(), scaleWidgetRatio);
		padding += scaledAdditionalTolerance;

		width += padding;

		int height = bounds.height();

		height = height + padding;

		// A picture of zero size would yield a bitmap that Bitmap.createBitmap rejects, so both
		// sides are at least 1.
		if (height < 1)
		{
			height = 1;
		}

		if (width < 1)
		{
			width = 1;
		}
		pictureCanvas = picture.beginRecording(width, height);

		// Baseline at two thirds of the height: height 60 gives y 40.
		int textY = (int) (height / 1.5);

		// Works out to about width/2, matching Paint.Align.CENTER. Width 100 and glow 3 give 47+3
		// = 50.
		int textX = (width - scaledSizeGlow * 2) / 2 + (scaledSizeGlow);// same
																			// as
																			// centering
																			// using
																			// bounds

		// change the x,y location inside widget for fonts
		textX += WidgetDesignHelper.getScaledValue(context, fontObject.getChangeInnerMarginX(), scaleWidgetRatio);
		textY += WidgetDesignHelper.getScaledValue(context, fontObject.getChangeInnerMarginY(), scaleWidgetRatio);

		// draw base color text if exist
		if (fontObject.getColorBase() != 0)
		{
			paint.setColor(fontObject.getColorBase());
			pictureCanvas.drawText(fontObject.getBaseText(), textX, textY, paint);
		}

		// draw main text
		paint.setColor(fontObject.getColorMain());
		pictureCanvas.drawText(stringtoDraw, textX, textY, paint);

		// draw shadow for main text
		if (scaledSizeGlow > 0)
		{
			// Shadow radius grows from 0 by glowInterval while below scaledSizeGlow. With radius 0
			// Android removes the shadow layer, so the first pass is plain text.
			for (int i = 0; i < scaledSizeGlow; i = i + fontObject.getGlowInterval())
			{
				int dx = WidgetDesignHelper.getScaledValue(context, fontObject.getGlowDirectionX(), scaleWidgetRatio);
				int dy = WidgetDesignHelper.getScaledValue(context, fontObject.getGlowDirectionY(), scaleWidgetRatio);
				paint.setShadowLayer(i, dx, dy, fontObject.getColorGlow());
				pictureCanvas.drawText(stringtoDraw, textX, textY, paint);
			}
		}
		picture.endRecording();

		// -1 means no rotation.
		if (-1 != fontObject.getRotateIn())
		{
			picture = rotateInnerPicture(fontObject.getRotateIn(), picture);
		}
		return picture;
	}

	/**
	 * Rotates the picture with a fixed outer translation.
	 * 
	 * @param degree
	 * @param picture
	 * @param canvas
	 * @return
	 */
	public Picture rotateOuterPicture(float degree, Picture picture, Canvas canvas)
	{
		// Moves the picture by its own size, rotates around the origin, then applies a fixed
		// offset that does not depend on the picture size. Content outside the original width and
		// height is clipped.
		Matrix matrix = new Matrix();

		int widthPicture = picture.getWidth();
		int heightPicture = picture.getHeight();

		matrix.reset();

		matrix.postTranslate(widthPicture, heightPicture);
		matrix.postRotate(degree);

		matrix.postTranslate(55, 139); // this line is if you want to keep the
										// image in the view.

		Picture rotatedPicture = new Picture();

		canvas = rotatedPicture.beginRecording(widthPicture, heightPicture);

		canvas.save();

		canvas.setMatrix(matrix);

		picture.draw(canvas);

		canvas.restore();
		rotatedPicture.endRecording();

		return rotatedPicture;
	}

	public Picture rotateInnerPicture(float degree, Picture picture)
	{
		Picture rotatedPicture;
		int widthPicture;
		int heightPicture;
		Canvas canvasRotatedPicture;

		widthPicture = picture.getWidth();
		heightPicture = picture.getHeight();

		rotatedPicture = new Picture();

		canvasRotatedPicture = rotatedPicture.beginRecording(widthPicture, heightPicture);

		canvasRotatedPicture.save();

		// Rotates around the centre but keeps the original size, so rotated corners can be cut
		// off.
		canvasRotatedPicture.rotate(degree, widthPicture / 2, heightPicture / 2);

		picture.draw(canvasRotatedPicture);

		canvasRotatedPicture.restore();
		rotatedPicture.endRecording();

		return rotatedPicture;
	}

	/**
	 * Produces a bitmap from the picture generated for the font object.
	 * 
	 * @param context
	 *            in order to access resources
	 * @param fontObject
	 *            font object that contain all necessary details to produce
	 *            bitmap
	 * @param scaleWidgetRatio
	 *            width ratio for advanced widget design
	 * @return the bitmap, or null if there is no text to draw
	 */
	public Bitmap getBitmapByFontObjects(final Context context, final FontObject fontObject, float scaleWidgetRatio)
	{
		Picture picture = getPictureByFontObjects(context, fontObject, scaleWidgetRatio);

		if (null == picture)
		{
			return null;
		}

		return pictureDrawable2Bitmap(picture);
	}

	public static Bitmap pictureDrawable2Bitmap(Picture picture)
	{
		PictureDrawable pictureDrawable = new PictureDrawable(picture);

		// since PictureDrawable does not have a Bitmap we need to create one
		// and draw the PictureDrawable onto the Bitmap.
		Bitmap bitmap = Bitmap.createBitmap(pictureDrawable.getIntrinsicWidth(), pictureDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawPicture(pictureDrawable.getPicture());

		return bitmap;
	}

	/**
	 * 
	 * @param imageFileName
	 *            path of the image file to load
	 * @param backgroundImageAlpha
	 *            0 totally transparent 255 totally opaque
	 * @return
	 */
	@SuppressLint("NewApi")
	public Bitmap getMutableBitmapFromFilePath(String imageFileName, int backgroundImageAlpha)
	{
		BitmapFactory.Options bitmapLoadOptions = null;
		Bitmap bitmapBackground = null;

		// dynamic set to true for mutable image
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			bitmapLoadOptions = new BitmapFactory.Options();
			bitmapLoadOptions.inMutable = true;
		}

		// load background image resource
		bitmapBackground = BitmapFactory.decodeFile(imageFileName, bitmapLoadOptions);

		if (bitmapBackground != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{
			bitmapBackground = bitmapBackground.copy(Bitmap.Config.ARGB_8888, true);
		}
		// set transparency

		return adjustOpacity(bitmapBackground, backgroundImageAlpha);
	}

	private Bitmap adjustOpacity(Bitmap bitmap, int opacity)
	{
		Bitmap mutableBitmap = null;

		if (bitmap == null)
		{

		}
		else
		{
			// Copies immutable input. A mutable bitmap is changed in place and returned.
			if (bitmap.isMutable() == false)
			{
				mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			}
			else
			{
				mutableBitmap = bitmap;
			}

			Canvas canvas = new Canvas(mutableBitmap);
			// Only the low 8 bits count: 300 acts as 44. DST_IN scales existing alpha by
			// opacity/255, so 128 roughly halves it.
			int colour = (opacity & 0xFF) << 24;
			canvas.drawColor(colour, PorterDuff.Mode.DST_IN);
		}

		return mutableBitmap;
	}

	private Typeface getTypeFace(final Context context, String mainTypeFaceString)
	{
		// Fonts come from the shared TypefaceFactory instance.
		TypefaceFactory typefaceFactory = TypefaceFactory.getInstance();
		return typefaceFactory.getFont(context, mainTypeFaceString);
	}
}
