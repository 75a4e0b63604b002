/*
 * Shows the interstitial ad held in AdsHelper, but only if it exists and has finished loading, and
 * logs a debug line through DialogHelper first.
 */
package com.soltevo.android.utils;

class InterstitialAdRunnable implements Runnable
{
	InterstitialAdRunnable() {
	}

	@Override
	public void run()
	{
		if (AdsHelper.interstitialAd != null &&
             AdsHelper.interstitialAd.isLoaded()) {
             DialogHelper.logDebug("AdsHelper", "displayInterstitial, Showing AdMob Ad");             
             AdsHelper.interstitialAd.show();
		}   
	}
}
