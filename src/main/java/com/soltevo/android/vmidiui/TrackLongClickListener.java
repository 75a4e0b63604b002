/*
 * A long click builds the host's track list; returning true marks the long click as consumed, so
 * no further handling follows.
 */
package com.soltevo.android.vmidiui;

import android.view.View;

class TrackLongClickListener implements View.OnLongClickListener {
    final MidiPlayerActivity host;

    TrackLongClickListener(MidiPlayerActivity host) {
        this.host = host;
    }

    @Override
    public boolean onLongClick(View view) {
        host.buildTrackList();
        return true;
    }
}
