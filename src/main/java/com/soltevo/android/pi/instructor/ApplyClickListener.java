package com.soltevo.android.pi.instructor;

import android.content.DialogInterface;

class ApplyClickListener implements DialogInterface.OnClickListener {
    final PianoInstructorActivity owner;

    ApplyClickListener(PianoInstructorActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Shows an interstitial ad on every adInterval-th call, whichever button was clicked.
        owner.maybeShowAd(owner.activity);
    }
}
