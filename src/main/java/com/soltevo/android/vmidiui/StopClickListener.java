package com.soltevo.android.vmidiui;

import android.view.View;

/**
 * Forwards a click to the host's stopPlayback; the view is ignored.
 */
class StopClickListener implements View.OnClickListener {
    final MidiPlayerActivity host;

    StopClickListener(MidiPlayerActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.stopPlayback();
    }
}
