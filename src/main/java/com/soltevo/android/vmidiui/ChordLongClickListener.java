package com.soltevo.android.vmidiui;

import android.view.View;

class ChordLongClickListener implements View.OnLongClickListener {
    final MidiPlayerActivity host;

    ChordLongClickListener(MidiPlayerActivity host) {
        this.host = host;
    }

    @Override
    public boolean onLongClick(View view) {
        // Toggles the clock display; returning true consumes the long press.
        host.toggleClockDisplay();
        return true;
    }
}
