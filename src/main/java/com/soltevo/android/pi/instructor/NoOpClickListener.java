/*
 * A dialog click listener whose onClick does nothing, for buttons that need no action of their
 * own.
 */
package com.soltevo.android.pi.instructor;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final PianoInstructorActivity owner;

    NoOpClickListener(PianoInstructorActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
