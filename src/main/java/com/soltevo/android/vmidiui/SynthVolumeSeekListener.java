/*
 * Feeds the synth volume seek bar to midiView.setSynthVolume as progress divided by 100 and calls
 * midiView.onDetach when the user releases the bar.
 */
package com.soltevo.android.vmidiui;

import android.widget.SeekBar;

class SynthVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MidiPlayerActivity host;

    SynthVolumeSeekListener(MidiPlayerActivity host) {
        this.host = host;
    }

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Progress 75 becomes 0.75f; dividing by 100.0 happens in double before the cast, so
			// integer division does not truncate it to 0.
			host.midiView.setSynthVolume((float)(progress/100.0));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
			host.midiView.onDetach();
	}
}
