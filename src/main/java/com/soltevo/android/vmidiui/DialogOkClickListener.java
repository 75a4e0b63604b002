package com.soltevo.android.vmidiui;

import android.content.DialogInterface;

/**
 * Any dialog button, whichever is pressed, triggers the host's openFileBrowser.
 */
class DialogOkClickListener implements DialogInterface.OnClickListener {
    final MidiPlayerActivity host;

    DialogOkClickListener(MidiPlayerActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.openFileBrowser();
    }
}
