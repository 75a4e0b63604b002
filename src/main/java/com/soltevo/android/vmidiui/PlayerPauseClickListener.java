/*
 * On click, moves the host's midiView selection to the previous track; the clicked view is not
 * used.
 */
package com.soltevo.android.vmidiui;

import android.view.View;

class PlayerPauseClickListener implements View.OnClickListener {
    final MidiPlayerActivity host;

    PlayerPauseClickListener(MidiPlayerActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
    	host.midiView.selectPreviousTrack();
    }
}
