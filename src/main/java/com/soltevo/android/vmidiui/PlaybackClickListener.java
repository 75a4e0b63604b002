/*
 * Play and pause toggle: nothing happens until checkSongLoaded reports a song; after that it
 * pauses if isPlayingNow is true and starts playback otherwise.
 */
package com.soltevo.android.vmidiui;

import android.view.View;

class PlaybackClickListener implements View.OnClickListener {
    final MidiPlayerActivity host;

    PlaybackClickListener(MidiPlayerActivity host) {
        this.host = host;
    }

	@Override
	public void onClick(View v) {
        	if (host.checkSongLoaded()){
        		if (host.isPlayingNow()) {
        			host.pausePlayback();
             	}
             	else {
             	  	host.startPlayback();
             	}
        	}
    }
}
