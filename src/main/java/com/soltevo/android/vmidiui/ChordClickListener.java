/*
 * Turns a click on its view into a call to the host activity's toggleChords; the clicked view is
 * not consulted.
 */
package com.soltevo.android.vmidiui;

import android.view.View;

class ChordClickListener implements View.OnClickListener {
    final MidiPlayerActivity host;

    ChordClickListener(MidiPlayerActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {

        host.toggleChords();
    }
}
