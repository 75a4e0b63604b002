// Stand-in for the Google Mobile Ads library (outside code, not served here): only the members
// this app calls. A plain, empty View that never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	private AdSize adSize;
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** Never loads an ad: there is no ad network behind this stand-in. */
	public void loadAd(AdRequest request) {
	}

	/**
	 * Empty here, unlike the library, where destroy tears down the ad view.
	 */
	public void destroy() {
	}
}
