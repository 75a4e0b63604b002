/*
 * Runs the player of one track on its own thread, as started by
 * MidiSequencer.startListenerThreads.
 */
package com.soltevo.android.midi;

import com.soltevo.android.utils.DialogHelper;

class EventListenerTask implements Runnable {

    private final int trackIndex;
    final MidiSequencer sequencer;

    EventListenerTask( MidiSequencer s, int index ) {
        sequencer = s;
        this.trackIndex = index;
    }

    @Override
    public void run() {
    	DialogHelper.logDebug("VMidiSequencer", "Starting event listener thread for track: " + this.trackIndex);

        // Nothing runs if stopListenerThreads dropped the listeners or this track got no player.
        if(sequencer.trackListeners != null && sequencer.trackListeners[trackIndex] != null)
            sequencer.trackListeners[trackIndex].play();
    }
}
