package com.soltevo.android.vmidiui;

import android.view.View;

/**
 * Forwards a click to the host's buildTrackList; the view is ignored.
 */
class TrackClickListener implements View.OnClickListener {
    final MidiPlayerActivity host;

    TrackClickListener(MidiPlayerActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.buildTrackList();
    }
}
