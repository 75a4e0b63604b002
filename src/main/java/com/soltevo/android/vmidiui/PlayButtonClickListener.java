/*
 * Routes each click on its view to togglePlayback on the owning player activity; it keeps no state
 * of its own.
 */
package com.soltevo.android.vmidiui;

import android.view.View;

class PlayButtonClickListener implements View.OnClickListener {
    final MidiPlayerActivity owner;

    PlayButtonClickListener(MidiPlayerActivity midiPlayerActivity) {
        this.owner = midiPlayerActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.owner.togglePlayback();
    }
}
