/*
 * Turns a click into a call to the host activity's clearMarkers; the clicked view is not
 * consulted.
 */
package com.soltevo.android.vmidiui;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final MidiPlayerActivity host;

    ClearClickListener(MidiPlayerActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
    	host.clearMarkers();
    }
}
