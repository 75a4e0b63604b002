/*
 * Button listener for the nothing-loaded prompt from toggleMarker; pressing it opens the mode
 * dialog so a chord or scale can be chosen.
 */
package com.soltevo.android.pi.instructor;

import android.content.DialogInterface;

class ReopenModeListener implements DialogInterface.OnClickListener {
	
	final ChordScaleActivity activity;
	
	ReopenModeListener(
		ChordScaleActivity	chordScaleActivity
	) {
		activity = chordScaleActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		activity.showModeDialog();				
	}
}
