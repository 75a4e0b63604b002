package com.soltevo.android.vmidiui;

import android.view.View;

/**
 * Forwards a click to the host's addToFavorites; the view is ignored.
 */
class SaveClickListener implements View.OnClickListener {
    final MidiPlayerActivity host;

    SaveClickListener(MidiPlayerActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
    	host.addToFavorites();
    }
}
