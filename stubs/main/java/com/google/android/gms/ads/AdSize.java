// Stand-in for the Google Mobile Ads library (outside code, not served here): only the members
// this app calls. It sizes a banner the way the library does; it never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

	/** The standard banner, 320x50 dp. */
	public static final AdSize BANNER = new AdSize(320, 50);

	private final int width;
	private final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getHeightInPixels(Context context) {
		return (int) (height * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public int getWidthInPixels(Context context) {
		return (int) (width * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
