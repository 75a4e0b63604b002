/*
 * Applies a playback speed chosen from a dialog by index. Indexes below 3 set the rate directly,
 * and index 3 leads to the upgrade dialog.
 */
package com.soltevo.android.pi.instructor;

import android.content.DialogInterface;

class SpeedChoiceListener implements DialogInterface.OnClickListener {
    final PianoInstructorActivity owner;

    SpeedChoiceListener(PianoInstructorActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The position is read before the rate changes, then sought to again, so playback resumes
        // at the same point.
        long timeStampMs = owner.pianoView.getPlayerRealPosition();
        if (which < 3) {
            // The rate is 1.0 minus a tenth per index: index 0 gives 1.0, 1 gives 0.9, and 2 gives
            // 0.8.
            owner.pianoView.setPlaybackRate(1.0 - which / 10.0);
            owner.pianoView.seekToMillis(timeStampMs);
            dialog.cancel();
        } else if (which == 3) {
            dialog.cancel();
            // Index 3 offers custom speed as a Pro upgrade; any index is still stored as
            // selectedSpeed.
            owner.showProUpgradeDialog("Custom Speed");
        }
        owner.selectedSpeed = which;
    }
}
