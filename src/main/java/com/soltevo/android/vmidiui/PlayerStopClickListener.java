/*
 * On click, moves the host's midiView selection to the next track; the clicked view is not used.
 */
package com.soltevo.android.vmidiui;

import android.view.View;

class PlayerStopClickListener implements View.OnClickListener {
    final MidiPlayerActivity host;

    PlayerStopClickListener(MidiPlayerActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
    	host.midiView.selectNextTrack();
    }
}
