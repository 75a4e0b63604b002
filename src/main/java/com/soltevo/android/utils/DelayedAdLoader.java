/*
 * Defers loading an ad: it holds a request builder and an AdView, and when run builds the request
 * and passes it to loadAd.
 */
package com.soltevo.android.utils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Builds the banner's request and loads it into the view when run; AdsHelper posts it with a
 * delay on the main looper.
 */
class DelayedAdLoader implements Runnable
{
	private final AdRequest.Builder builder;
	private final AdView view;

	DelayedAdLoader(AdRequest.Builder builder, AdView view) {
		this.builder = builder;
		this.view = view;
	}

	@Override
	public void run()
	{
		// Built at run time, so changes made to the builder before the delay ends are included.
		view.loadAd(builder.build());
	}
}
