package com.soltevo.android.utils;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.soltevo.android.config.AdNetwork;
import com.soltevo.android.config.AppSettings;
import com.soltevo.android.resources.DrawableIds;

/**
 * Every public entry point picks the network the same way: API levels above 8 use
 * AppSettings.primaryAdNetwork, older ones AppSettings.fallbackAdNetwork. This keeps create, show
 * and destroy aimed at one network.
 */
public class AdsHelper {

	/**
	 * Shared across calls; loadInterstitial only replaces it when no loaded ad is waiting.
	 */
	static InterstitialAd interstitialAd;
	
	/**
	 * Returns null for MILLENIALMEDIA, JUMPTAP, TAPIT and MOPUB, so callers must accept a null
	 * view.
	 */
	public static View createAdView(Activity activity, int orientation) {
		View adView = null;
		if (Build.VERSION.SDK_INT>8) {
			adView = buildAdView(activity, AppSettings.primaryAdNetwork, orientation);
		} else {
			adView = buildAdView(activity, AppSettings.fallbackAdNetwork, orientation);
		}
		return adView;
	}

	private static View buildAdView(Activity activity, AdNetwork network, int orientation) {
		View adView = null;
		// AppSettings.adHeight receives the banner height and AppSettings.adWidth the width,
		// both in pixels for this screen. The CUSTOM image below is sized as width adWidth,
		// height adHeight.
		AppSettings.adHeight =AdSize.BANNER.getHeightInPixels(activity);
		AppSettings.adWidth = AdSize.BANNER.getWidthInPixels(activity);
        if (network==AdNetwork.CUSTOM) {
				
			ImageView imageView = new ImageView(activity);
				
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppSettings.adWidth, AppSettings.adHeight);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			imageView.setLayoutParams(layoutParams);
			imageView.setImageResource(DrawableIds.custom_ad_view);
			adView = imageView;
		} else if (network==AdNetwork.ADMOB) {
	        // Create a banner ad. The ad size and ad unit ID must be set before calling loadAd.
	        AdView adMobView = new AdView(activity);

        	adMobView.setAdSize(AppSettings.bannerAdSize);
        	// Only orientation 0 or 1 sets an ad unit ID; any other value leaves it unset.
        	if (orientation==0) {
        		adMobView.setAdUnitId(AppSettings.bannerAdUnitId);
        	} else if (orientation==1) {
        		adMobView.setAdUnitId(AppSettings.altBannerAdUnitId);
        	}
        	
	        // Test ads on the emulator and, if enabled, on the listed test devices.
        	AdRequest.Builder adRequest = new AdRequest.Builder();
        	adRequest.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
        	// Extra test devices are added only when isPremium, and each testDeviceIds element must
        	// be a String or the cast throws.
        	if (AppSettings.isPremium) {
	        	for (int i=0; i<AppSettings.testDeviceIds.size(); i++) {
	        		adRequest.addTestDevice((String) AppSettings.testDeviceIds.get(i));
	        	}
        	}

        	// When delayAdLoad, loading waits 2000 ms and runs on the main looper. Otherwise it loads
        	// at once on the calling thread.
        	if (!AppSettings.delayAdLoad) {
		        adMobView.loadAd(adRequest.build());
        	} else {
		        // Load the ad request into the ad view after a delay, on the main thread.
        		Handler handler = new Handler(Looper.getMainLooper()); 
        		handler.postDelayed(new DelayedAdLoader(adRequest, adMobView), 2000);
        	}
	        
	        adView = adMobView;
		} else if (network==AdNetwork.MILLENIALMEDIA)  {
			// no view for this network
		} else if (network==AdNetwork.JUMPTAP)  {
			// no view for this network
		} else if (network==AdNetwork.TAPIT)  {
			// no view for this network
		} else if (network==AdNetwork.MOPUB)  {
			// no view for this network
		} else {
	        // Networks not listed above get an empty placeholder View rather than null.
	        adView = new View(activity);
		}
		return adView;
	}

	public static void createInterstitial(Activity activity) {
		DialogHelper.logDebug("AdsHelper", "createInterstitialAdMob");
		if (Build.VERSION.SDK_INT>8) {
			loadInterstitial(activity, AppSettings.primaryAdNetwork);
		} else {
			loadInterstitial(activity, AppSettings.fallbackAdNetwork);
		}
	}

	private static void loadInterstitial(Activity activity, AdNetwork network) {
        if (network==AdNetwork.CUSTOM) {
		
		} else if (network==AdNetwork.ADMOB) {
			// A loaded ad that has not been shown yet is kept rather than replaced by a new
			// request.
			if ((interstitialAd!=null) && (interstitialAd.isLoaded())) {
				DialogHelper.logDebug("AdsHelper", "createInterstitialAdMob, ad already loaded");
				return;
			}
			// The ad outlives this call in a static field, so it is built on the application
			// context rather than the activity.
			interstitialAd = new InterstitialAd(activity.getApplicationContext());
			interstitialAd.setAdUnitId(AppSettings.interstitialAdUnitId); 

			AdRequest adRequest = new AdRequest.Builder().build();

			// Begin loading your interstitial.
			interstitialAd.loadAd(adRequest);
		} else if (network==AdNetwork.MILLENIALMEDIA)  {

	        
		} else if (network==AdNetwork.JUMPTAP)  {

	        
		} else if (network==AdNetwork.TAPIT)  {

	        
		} else if (network==AdNetwork.MOPUB)  {

	        
		} else {

		}

	}

	private static void showInterstitial(Activity activity, AdNetwork network) {
        if (network==AdNetwork.CUSTOM) {
		} else if (network==AdNetwork.ADMOB) {
			// Showing is posted to the main looper, so this may be called from any thread.
			Handler handler = new Handler(activity.getApplicationContext().getMainLooper());
			handler.post(new InterstitialAdRunnable());
		} else if (network==AdNetwork.MILLENIALMEDIA)  {

	        
		} else if (network==AdNetwork.JUMPTAP)  {

	        
		} else if (network==AdNetwork.TAPIT)  {

	        
		} else if (network==AdNetwork.MOPUB)  {

	        
		} else {

		}
	}

	public static void displayInterstitial(Activity activity) {
		DialogHelper.logDebug("AdsHelper", "displayInterstitial");
		if (Build.VERSION.SDK_INT>8) {
			showInterstitial(activity, AppSettings.primaryAdNetwork);
		} else {
			showInterstitial(activity, AppSettings.fallbackAdNetwork);
		}
	}

	/**
	 * A null view is ignored, so passing the null that createAdView returns for some networks is
	 * harmless.
	 */
	public static void destroyAdView(Activity activity, View view) {
		if (view==null) {
			return;
		}
		
		if (Build.VERSION.SDK_INT>8) {
			destroyAdViewOfType(activity, AppSettings.primaryAdNetwork, view);
		} else {
			destroyAdViewOfType(activity, AppSettings.fallbackAdNetwork, view);
		}
	}

	/**
	 * The network is chosen again from the API level, so it matches the one used in createAdView.
	 * For ADMOB the view must be the AdView built there, or the cast throws ClassCastException.
	 */
	private static void destroyAdViewOfType(Activity activity, AdNetwork network, View adView) {
        if (network==AdNetwork.CUSTOM) {
		} else if (network==AdNetwork.ADMOB) {
			((com.google.android.gms.ads.AdView) adView).destroy();
		} else if (network==AdNetwork.MILLENIALMEDIA)  {

	        
		} else if (network==AdNetwork.JUMPTAP)  {

	        
		} else if (network==AdNetwork.TAPIT)  {

	        
		} else if (network==AdNetwork.MOPUB)  {

	        
		} else {

		}
	}

}
