/*
 * Stores the picked root's name and semitone index, 0 for C to 11 for B, in the activity, then
 * opens the chord or scale picker as chosen by isChord at construction.
 */
package com.soltevo.android.pi.instructor;

import android.content.DialogInterface;

class RootNoteSelectListener implements DialogInterface.OnClickListener {

	final ChordScaleActivity activity;
	private final CharSequence[] items;
	private final boolean isChord;
	
	RootNoteSelectListener(
		ChordScaleActivity	chordScaleActivity,
		CharSequence[]	aItems,
		boolean 		aIsChord
	) {
		activity = chordScaleActivity;
		items = aItems;
		isChord = aIsChord;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int item) {    	
    	// items must be the same array the dialog shows, so the index names the right note.
    	activity.rootNoteLabel = items[item];
    	activity.rootNote = item;
    	if(isChord) {
    		activity.showChordPicker();
    	}
    	else {
    		activity.showScalePicker();
    	}
        dialog.cancel();
	}
}
