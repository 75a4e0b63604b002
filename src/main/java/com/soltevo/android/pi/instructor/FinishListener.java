/*
 * Closes the owner activity from a dialog button. An interstitial ad is shown first, but only if
 * ads are enabled.
 */
package com.soltevo.android.pi.instructor;

import android.content.DialogInterface;

import com.soltevo.android.config.AppSettings;
import com.soltevo.android.utils.AdsHelper;

class FinishListener implements DialogInterface.OnClickListener {
    final PianoInstructorActivity owner;

    FinishListener(PianoInstructorActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The ad call comes before finish(), while owner.activity is still running.
        if (AppSettings.adsEnabled) {
            AdsHelper.displayInterstitial(owner.activity);
        }
        owner.finish();
    }
}
