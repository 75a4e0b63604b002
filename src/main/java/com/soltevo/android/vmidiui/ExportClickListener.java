/*
 * Starts a new ExportThreadRunner on each click so the host's exportMidi runs off the UI thread;
 * two quick clicks start two exports at once.
 */
package com.soltevo.android.vmidiui;

import android.view.View;

class ExportClickListener implements View.OnClickListener {
    final MidiPlayerActivity host;

    ExportClickListener(MidiPlayerActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        ExportThreadRunner runnable = new ExportThreadRunner(this);
        runnable.start();
    }
}
