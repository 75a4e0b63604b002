/*
 * Switches the practised track between muted and unmuted through the host's background methods,
 * choosing by midiView.mutedTrack.
 */
package com.soltevo.android.vmidiui;

import android.view.View;

class MuteToggleClickListener implements View.OnClickListener {
    final MidiPlayerActivity host;

    MuteToggleClickListener(MidiPlayerActivity host) {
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
