package com.soltevo.android.vmidiui;

import android.view.View;

class PlayToggleClickListener implements View.OnClickListener {
    final MidiPlayerActivity host;

    PlayToggleClickListener(MidiPlayerActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // host.playShown decides the action: pause when false, start when true.
        if (!host.playShown) {
            host.pausePlayback();
        }
        else{
        	host.startPlayback();
        }
    }
}
