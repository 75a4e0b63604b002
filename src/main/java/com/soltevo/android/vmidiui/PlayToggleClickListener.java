package com.soltevo.android.vmidiui;

import android.view.View;

class PlayToggleClickListener implements View.OnClickListener {
    final MidiPlayerActivity host;

    PlayToggleClickListener(MidiPlayerActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // host.playing decides the action: pause when true, start when false.
        if (host.playing) {
            host.pausePlayback();
        }
        else{
        	host.startPlayback();
        }
    }
}
