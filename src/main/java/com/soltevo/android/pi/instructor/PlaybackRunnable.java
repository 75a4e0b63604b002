/*
 * Runs the activity's synchronized chord or scale playback on the thread toggleMarker starts.
 */
package com.soltevo.android.pi.instructor;

class PlaybackRunnable implements Runnable {
	
	final ChordScaleActivity activity;
	
	PlaybackRunnable(
		ChordScaleActivity	chordScaleActivity
	) {
		activity = chordScaleActivity;
	}
	
	@Override
	public void run() {
		activity.runPlayback();
	}
}
