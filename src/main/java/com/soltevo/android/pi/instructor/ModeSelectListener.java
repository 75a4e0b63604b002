/*
 * Routes a mode dialog choice: 0 and 1 open the root note dialog for a chord or a scale, 2 opens
 * the instrument list. The index is stored so the dialog preselects it next time.
 */
package com.soltevo.android.pi.instructor;

import android.content.DialogInterface;

class ModeSelectListener implements DialogInterface.OnClickListener {

	final ChordScaleActivity activity;
	
	ModeSelectListener(
		ChordScaleActivity	chordScaleActivity
	) {
		activity = chordScaleActivity;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int item) {    	
    	activity.modeIndex = item;
    	if(item==0) {
    		ChordScaleActivity.showRootNoteDialogFrom(activity,true);
    	}
    	else if(item==1) {
    		ChordScaleActivity.showRootNoteDialogFrom(activity,false);
    	}
    	else if(item==2) {
    		activity.startInstrumentListActivity();
    	}
        dialog.cancel();
	}
}
