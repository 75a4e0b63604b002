/*
 * Builds a Paint with the default typeface in the requested style and the given text size. It then
 * measures text with it, in whole pixels.
 */
package com.soltevo.android.utils;

import android.graphics.Paint;
import android.graphics.Typeface;

public class TextPaintHelper {
	public static int STYLE_BOLD = 1;
	public static int STYLE_ITALIC = 2;
	public static int STYLE_BOLD_ITALIC = 3;
	/**
	 * STYLE_TITLE shares the value 1 with STYLE_BOLD, so it selects the bold typeface.
	 */
	public static int STYLE_TITLE = 1;
	
	public Paint paint = new Paint();
	
	public static TextPaintHelper createPaint (int color, int style, int size) {
		TextPaintHelper helper = new TextPaintHelper();
		if (style == STYLE_BOLD) {
		    helper.paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));    
		} else if (style == STYLE_ITALIC) {
		    helper.paint.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
		} else if (style == STYLE_BOLD_ITALIC) {
		    helper.paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
		} else {
		    // Any other style value, such as 0, gives the normal typeface.
		    helper.paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));    
		}
		helper.paint.setTextSize(size);
		return helper;
	}
	
	public int measureTextWidth(String text) {
		return (int) paint.measureText(text);
	}

	public int getTextHeight() {
		// The top font metric is negative because it lies above the baseline, so its absolute
		// value is the height from top to baseline.
		return (int) Math.abs(paint.getFontMetrics().top);
	}
}
