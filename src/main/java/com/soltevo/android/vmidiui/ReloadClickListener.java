/*
 * Turns a click into a call to the host activity's reloadSong; the clicked view is ignored.
 */
package com.soltevo.android.vmidiui;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final MidiPlayerActivity host;

    ReloadClickListener(MidiPlayerActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
    	host.reloadSong();
    }
}
