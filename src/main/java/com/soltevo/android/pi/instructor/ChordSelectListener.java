/*
 * Handles a pick in the chord picker: switches the activity to chord playback, stores the index
 * for preselection and toggleMarker's check, closes the dialog and marks the chord.
 */
package com.soltevo.android.pi.instructor;

import android.content.DialogInterface;

class ChordSelectListener implements DialogInterface.OnClickListener {
	
	final ChordScaleActivity activity;
	
	ChordSelectListener(
		ChordScaleActivity	chordScaleActivity
	) {
		activity = chordScaleActivity;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int item) {
    	activity.playMode = activity.modeChord;
    	activity.chordIndex = item;
    	dialog.cancel();
        activity.selectChord(activity.chordIndex);
    }
}
