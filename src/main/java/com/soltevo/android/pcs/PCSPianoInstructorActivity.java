/*
 * Sets up the app's main chord-and-scale screen. On creation it runs the one-time global setup in
 * AppConfig before the inherited setup. It points the inherited settings, file-browser and
 * instrument-picker hooks at this package's activities. In onResumeCheck it adds an ad banner to
 * the root layout and prepares an interstitial when banners are enabled.
 */
package com.soltevo.android.pcs;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.soltevo.android.config.AppSettings;
import com.soltevo.android.pcs.config.AppConfig;
import com.soltevo.android.pcs.config.PCSSettings;
import com.soltevo.android.pi.instructor.ChordScaleActivity;
import com.soltevo.android.utils.AdsHelper;

public class PCSPianoInstructorActivity extends ChordScaleActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
    	// activity is assigned first because AppConfig.initialize receives it as its Context.
    	activity = this;
    	AppConfig.initialize(activity);
    	// super.onCreate comes after initialize, so the global settings, ad unit ids and chord and
    	// scale maps are already set when the inherited setup runs.
    	super.onCreate(savedInstanceState);

    	// The settings entry is switched on only after the inherited onCreate has returned.
    	showSettings= true;
	}

    @Override
    public Intent settingsIntent()
    {
    	return new Intent(activity, PCSSettings.class);
    }
    @Override
    public Intent fileBrowserIntent() {
		return new Intent(activity, PCSFileManagerTabbedActivity.class);
	}
    
    @Override
    public Intent newInstrumentIntent() {
 		return new Intent(activity, PCSPianoInstrumentDialogActivity.class);
 	}

    
    @Override
    public void onResumeCheck() {
		// The banner is built only when bannerEnabled is set, which AppConfig.initialize switches on.
		if(AppSettings.bannerEnabled)
      {
      	adView = AdsHelper.createAdView(this, 0);
      
            // banner centred horizontally at the top of the root layout
            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, AppSettings.adHeight);
            // The banner height comes from AppSettings.adHeight, not a fixed size.
            adParams.addRule(RelativeLayout.CENTER_HORIZONTAL, rootLayout.getId());
           adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, rootLayout.getId());
          rootLayout.addView(adView,adParams);
           adView.setId(1011);
           // The interstitial is prepared inside the same branch, so it also depends on
           // bannerEnabled.
           AdsHelper.createInterstitial(this);
          // Records that the banner view now sits in rootLayout.
          adAdded=true;
      }    
	}

}
