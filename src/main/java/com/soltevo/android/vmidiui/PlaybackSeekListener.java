/*
 * Connects a SeekBar to the player activity: each progress change calls onSeekProgress, and
 * seekTracking is true only between the start and the end of a touch drag.
 */
package com.soltevo.android.vmidiui;

import android.widget.SeekBar;

class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MidiPlayerActivity owner;

    PlaybackSeekListener(MidiPlayerActivity midiPlayerActivity) {
        this.owner = midiPlayerActivity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.owner.onSeekProgress();
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.owner.seekTracking = true;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
        // onSeekReleased runs while seekTracking is still true; only after it returns is the flag
        // cleared and the view's rawScore reset to 0.
        this.owner.onSeekReleased();
        this.owner.seekTracking = false;
        this.owner.midiView.rawScore = 0;
    }
}
