/*
 * Runs the view's loadSong on its own thread.
 */
package com.soltevo.android.midi;

class MidiThread extends Thread {

    final MidiView midi;

    MidiThread( MidiView s ) {
        midi = s;
    }

    @Override
    public void run(){

        midi.loadSong();
    }
}
