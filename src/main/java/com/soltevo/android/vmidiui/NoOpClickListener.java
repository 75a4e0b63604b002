/*
 * A dialog button listener with an empty click handler, used as the Cancel action of the plain
 * Load dialog.
 */
package com.soltevo.android.vmidiui;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    NoOpClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
    }
}
