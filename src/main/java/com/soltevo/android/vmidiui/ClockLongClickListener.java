/*
 * Long pressing the view it is set on toggles the host activity's clock display; nothing else is
 * done with the press.
 */
package com.soltevo.android.vmidiui;

import android.view.View;

class ClockLongClickListener implements View.OnLongClickListener {
    final MidiPlayerActivity host;

    ClockLongClickListener(MidiPlayerActivity host) {
        this.host = host;
    }

    @Override
    public boolean onLongClick(View view) {
        // Toggles the clock display; returning true consumes the long press.
        host.toggleClockDisplay();
        return true;
    }
}
