/*
 * Resets the playback position through the host, then sets the progress bar to 0 so the bar
 * matches at once instead of waiting for a progress message.
 */
package com.soltevo.android.vmidiui;

import android.view.View;

class ResetProgressClickListener implements View.OnClickListener {
    final MidiPlayerActivity host;

    ResetProgressClickListener(MidiPlayerActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.resetPosition();

      	host.progressBar.setProgress(0);
        
    }
}
