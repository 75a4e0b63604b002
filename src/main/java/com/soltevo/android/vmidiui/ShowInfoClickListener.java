package com.soltevo.android.vmidiui;

import android.view.View;

/**
 * Forwards a click to the host's updateStartLabel; the view is ignored.
 */
class ShowInfoClickListener implements View.OnClickListener {
    final MidiPlayerActivity host;

    ShowInfoClickListener(MidiPlayerActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.updateStartLabel();
    }
}
