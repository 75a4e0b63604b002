package com.soltevo.android.vmidiui;

import android.view.View;

/**
 * Forwards a click to the host's pausePlayback; the view is ignored.
 */
class RewindClickListener implements View.OnClickListener {
    final MidiPlayerActivity host;

    RewindClickListener(MidiPlayerActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.pausePlayback();
    }
}
