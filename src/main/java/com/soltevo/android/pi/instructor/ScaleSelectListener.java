/*
 * Handles a pick in the scale picker: switches the activity to scale playback, stores the index
 * for preselection and toggleMarker's check, closes the dialog and marks the scale.
 */
package com.soltevo.android.pi.instructor;

import android.content.DialogInterface;

class ScaleSelectListener implements DialogInterface.OnClickListener {
	
	final ChordScaleActivity activity;
	
	ScaleSelectListener(
		ChordScaleActivity	chordScaleActivity
	) {
		activity = chordScaleActivity;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int item) {
    	activity.playMode = activity.modeScale;
    	activity.scaleIndex = item;
    	dialog.cancel();
        activity.selectScale(activity.scaleIndex);
    }
}
