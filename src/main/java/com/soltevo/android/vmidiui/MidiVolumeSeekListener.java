/*
 * Forwards the volume seek bar's raw progress to midiView.setMidiFileVolume on every change,
 * whether the user or code moved it; touch start and stop do nothing.
 */
package com.soltevo.android.vmidiui;

import android.widget.SeekBar;

class MidiVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MidiPlayerActivity host;

    MidiVolumeSeekListener(MidiPlayerActivity host) {
        this.host = host;
    }

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        	// The progress value is passed unscaled, so the seek bar's maximum sets the volume
        	// range.
        	host.midiView.setMidiFileVolume(progress);
	
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
}
