package com.soltevo.android.vmidiui;

import android.view.View;

class TempoToggleClickListener implements View.OnClickListener {
    final MidiPlayerActivity host;

    TempoToggleClickListener(MidiPlayerActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        	// mutedTrack -1 means no track is muted, so mute the selected one, else unmute; a null
        	// midiView does nothing.
        	if (host.midiView!=null && host.midiView.mutedTrack==-1){
        		host.muteBackground();
        	}
        	else if (host.midiView!=null && host.midiView.mutedTrack!=-1){
        		host.unmuteBackground();
        	}
        
    }
}
