package com.soltevo.android.vmidiui;

import android.view.View;

/**
 * Forwards a click to the host's openFileBrowser; the view is ignored.
 */
class ZoomOutClickListener implements View.OnClickListener {
    final MidiPlayerActivity host;

    ZoomOutClickListener(MidiPlayerActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.openFileBrowser();
    }
}
