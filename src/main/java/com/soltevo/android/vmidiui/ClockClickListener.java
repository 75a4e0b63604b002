/*
 * Turns a click into a call to the host activity's toggleClockDisplay; the clicked view is not
 * used.
 */
package com.soltevo.android.vmidiui;

import android.view.View;

class ClockClickListener implements View.OnClickListener {
    final MidiPlayerActivity host;

    ClockClickListener(MidiPlayerActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {

        host.toggleClockDisplay();
    }
}
