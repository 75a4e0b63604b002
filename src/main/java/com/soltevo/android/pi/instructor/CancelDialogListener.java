/*
 * Closes a dialog when one of its buttons is clicked. It cancels the AlertDialog given to the
 * constructor, not the DialogInterface passed to onClick.
 */
package com.soltevo.android.pi.instructor;

import android.app.AlertDialog;
import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final PianoInstructorActivity owner;
    private final AlertDialog alert;

    CancelDialogListener(PianoInstructorActivity owner, AlertDialog alertdialog) {
        this.owner = owner;
        alert = alertdialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        alert.cancel();
    }
}
