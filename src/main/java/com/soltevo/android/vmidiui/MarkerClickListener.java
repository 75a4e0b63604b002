/*
 * Turns a click into a call to the host activity's toggleMarker; the clicked view is ignored.
 */
package com.soltevo.android.vmidiui;

import android.view.View;

class MarkerClickListener implements View.OnClickListener {
    final MidiPlayerActivity host;

    MarkerClickListener(MidiPlayerActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
    	host.toggleMarker();
    }
}
