package com.soltevo.android.pi.instructor;

import android.content.DialogInterface;

import com.soltevo.android.pi.lib.PianoView2;

class DialogChoiceListener implements DialogInterface.OnClickListener {
    final PianoInstructorActivity owner;

    DialogChoiceListener(PianoInstructorActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Choices 0 and 1 stop playback first, but only when a player exists, its status is not 1
        // and the play icon is not shown.
        if (which == 0) {
            if (((PianoView2) owner.pianoView).player != null
                    && ((PianoView2) owner.pianoView).player.playbackState != 1 && !owner.playShown) {
                owner.stopPlayback();
            }
            ((PianoView2) owner.pianoView).setPlayMode();
        } else if (which == 1) {
            if (((PianoView2) owner.pianoView).player != null
                    && ((PianoView2) owner.pianoView).player.playbackState != 1 && !owner.playShown) {
                owner.stopPlayback();
            }
            ((PianoView2) owner.pianoView).setPracticeMode();
        } else if (which == 2) {
            // Choice 2 offers step mode as a Pro upgrade, without stopping playback.
            owner.showStepByStepUpgrade();
        }
        // Stores the raw index, so any value, including ones above 2, is kept as the mode.
        owner.selectedMode = which;
        dialog.cancel();
        ((PianoView2) owner.pianoView).sendUpdateMessage();
    }
}
