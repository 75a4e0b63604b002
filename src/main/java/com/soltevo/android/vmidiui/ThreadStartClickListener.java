/*
 * Each click starts a fresh ClickThreadRunner, so host.startThread runs off the UI thread and
 * repeated clicks start several threads.
 */
package com.soltevo.android.vmidiui;

import android.view.View;

class ThreadStartClickListener implements View.OnClickListener {
    final MidiPlayerActivity host;

    ThreadStartClickListener(MidiPlayerActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
		ClickThreadRunner runnable = new ClickThreadRunner(this);
        runnable.start();
    }
}
