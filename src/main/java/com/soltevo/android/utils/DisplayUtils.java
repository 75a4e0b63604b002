/*
 * Wraps one Canvas and a single shared Paint. Every fill or stroke call sets the paint's style
 * first, so the two kinds can be mixed freely. Colour, font and stroke width persist between calls
 * until they are set again, and drawArc restores the width it changes.
 */
package com.soltevo.android.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws on a Canvas the way a J2ME Graphics object does: one current colour, font and stroke
 * width, rectangles and arcs given as x, y, width, height, and strings placed by an anchor.
 */
public class DisplayUtils {

	/**
	 * Anchor bits for drawString, with the J2ME values. LEFT and RIGHT say which end of the text
	 * sits at x; TOP and BASELINE say whether y is the top of the text or its baseline.
	 */
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BASELINE = 64;

	public Canvas canvas;

	public Paint paint = new Paint();

	/**
	 * The int is the starting colour (ARGB) of the paint.
	 */
	public DisplayUtils(Canvas canvas, int color) {
		this.canvas = canvas;
		paint.setAntiAlias(true);
		paint.setColor(color);
	}

	/**
	 * Rounds to the nearest pixel, so 48 dp on a 1.5 density screen gives 72.
	 */
	public static int dpToPx(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Takes the alpha too, so a colour such as 0x00FF0000 draws nothing.
	 */
	public void setColor(int color) {
		paint.setColor(color);
	}

	/**
	 * Takes the typeface and size of the font's paint; the colour stays the current one.
	 */
	public void setFont(TextPaintHelper font) {
		paint.setTypeface(font.paint.getTypeface());
		paint.setTextSize(font.paint.getTextSize());
	}

	public void setStrokeWidth(int width) {
		paint.setStrokeWidth(width);
	}

	public void drawString(String text, int x, int y, int anchor) {
		paint.setStyle(Paint.Style.FILL);
		// Without RIGHT the text is left-aligned; BASELINE changes nothing, because drawText
		// already takes y as the baseline.
		paint.setTextAlign((anchor & RIGHT) != 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
		// fontMetrics.top is negative, so subtracting it moves the baseline below a TOP y.
		if ((anchor & TOP) != 0) {
			// With a font top of -30, a TOP anchor at y 10 puts the baseline at 40.
			y -= (int) paint.getFontMetrics().top;
		}
		canvas.drawText(text, x, y, paint);
	}

	public void fillRect(int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.FILL);
		// Width and height are sizes, not corners: fillRect(10, 10, 5, 5) covers 10 to 15 on both
		// axes.
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		// Uses the current colour and stroke width.
		canvas.drawLine(x1, y1, x2, y2, paint);
	}

	public void fillRoundRect(int x, int y, int width, int height, float rx, float ry) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(new RectF(x, y, x + width, y + height), rx, ry, paint);
	}

	public void drawRoundRect(int x, int y, int width, int height, float rx, float ry) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRoundRect(new RectF(x, y, x + width, y + height), rx, ry, paint);
	}

	/**
	 * Angles are in degrees, counter-clockwise from three o'clock as in J2ME.
	 */
	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		paint.setStyle(Paint.Style.FILL);
		// Negated because Canvas angles run clockwise, so startAngle 0 with arcAngle 90 sweeps
		// from three o'clock up to twelve; useCenter true draws a pie slice.
		canvas.drawArc(new RectF(x, y, x + width, y + height), -startAngle, -arcAngle, true, paint);
	}

	/**
	 * A null strokeWidth keeps the current stroke width; any other value is used for this arc only.
	 */
	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle, Integer strokeWidth) {
		float oldWidth = paint.getStrokeWidth();
		if (strokeWidth != null) {
			paint.setStrokeWidth(strokeWidth);
		}
		paint.setStyle(Paint.Style.STROKE);
		// useCenter false draws only the curve, without the radii.
		canvas.drawArc(new RectF(x, y, x + width, y + height), -startAngle, -arcAngle, false, paint);
		// Restores the width so the next call is unaffected.
		paint.setStrokeWidth(oldWidth);
	}
}
