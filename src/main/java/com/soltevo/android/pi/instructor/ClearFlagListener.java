/*
 * Clears owner.alertShown whenever a button of the dialog it is attached to is clicked.
 */
package com.soltevo.android.pi.instructor;

import android.content.DialogInterface;

class ClearFlagListener implements DialogInterface.OnClickListener {
    final PianoInstructorActivity owner;

    ClearFlagListener(PianoInstructorActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.alertShown = false;
    }
}
