/*
 * A dialog button listener with an empty click handler, used as the Cancel action of the Load Song
 * dialog.
 */
package com.soltevo.android.vmidiui;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    CancelClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
    }
}
