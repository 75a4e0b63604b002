// Stand-in for the Google Mobile Ads library (outside code, not served here): only the members
// this app calls. It never loads an ad, so isLoaded() stays false and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	private final Context context;
	private String adUnitId;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** Never loads an ad: there is no ad network behind this stand-in. */
	public void loadAd(AdRequest request) {
	}

	/**
	 * Always false here; the library returns true once an ad loads.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
